/*
 * Static helpers that convert between dp and pixels using the display density, and that read the
 * screen size in pixels from the window manager.
 */
package com.melnonex.gromoread;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * 屏幕工具
 */
public class DisplayUtil {
    /**
     * A null context falls back to the system resources, so the conversions still work without an
     * activity.
     */
    public static Resources getResources(Context context) {
        if (context == null) {
            return Resources.getSystem();
        }
        return context.getResources();
    }

    public static int dpToPx(float dp) {
        return dpToPx(null, dp);
    }

    public static int dpToPx(Context context, float dp) {
        // Scales by densityDpi over the 160 dpi baseline and adds 0.5 before the cast to round to
        // the nearest pixel; at 480 dpi, 13dp gives 39.5, which becomes 39.
        return (int) (dp * ((float)getResources(context).getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_DEFAULT) + 0.5f);
    }

    public static float pxToDp(Context context, float px){
        // The inverse scaling, with no rounding; at 480 dpi, 270px gives 90dp.
        return px * DisplayMetrics.DENSITY_DEFAULT/getResources(context).getDisplayMetrics().densityDpi;
    }

    /**
     * 获取屏幕的宽度px
     *
     * @param context 上下文
     * @return 屏幕的宽度px
     */
    public static int getScreenWidth(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE) ;
        DisplayMetrics outMetrics = new DisplayMetrics();
        // Fills outMetrics from the default display. The context must not be null here, unlike in
        // the conversion helpers.
        windowManager.getDefaultDisplay().getMetrics(outMetrics) ;
        return outMetrics.widthPixels ;
    }

    /**
     * 获取屏幕的高度px
     *
     * @param context 上下文
     * @return 屏幕的高度px
     */
    public static int getScreenHeight(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE) ;
        DisplayMetrics outMetrics = new DisplayMetrics() ;
        windowManager.getDefaultDisplay().getMetrics(outMetrics) ;
        return outMetrics.heightPixels ;
    }
}
