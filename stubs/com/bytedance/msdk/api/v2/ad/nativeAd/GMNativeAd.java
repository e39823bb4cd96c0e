// Stand-in for the GroMore ad SDK (not served by any registry; see README).
// A loaded native ad: render() builds its placeholder, with a close control that reports the
// dislike choice, and reports the render and the show.
package com.bytedance.msdk.api.v2.ad.nativeAd;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.msdk.api.v2.GMDislikeCallback;
import com.bytedance.msdk.api.v2.ad.GMBaseAd;

public class GMNativeAd extends GMBaseAd {
    private final int width;
    private final int height;
    private GMDislikeCallback dislikeCallback;
    private GMNativeExpressAdListener listener;
    private View expressView;

    GMNativeAd(Context context, String slotId, int width, int height) {
        super(context, slotId);
        this.width = width;
        this.height = height;
    }

    /**
     * Activity ignored here; the SDK shows its dislike dialog in it, but render()'s close button
     * reports a fixed choice.
     */
    public void setDislikeCallback(Activity activity, GMDislikeCallback callback) {
        dislikeCallback = callback;
    }

    public void setNativeAdListener(GMNativeExpressAdListener listener) {
        this.listener = listener;
    }

    /**
     * Dropped in this stub, so unlike the SDK no video event ever arrives.
     */
    public void setVideoListener(GMVideoListener listener) {
    }

    public void render() {
        post(() -> {
            FrameLayout view = new FrameLayout(context);
            view.addView(placeholder(context, width, height));
            TextView close = new TextView(context);
            close.setText("×");
            close.setTextColor(Color.BLACK);
            close.setBackgroundColor(Color.LTGRAY);
            close.setOnClickListener(v -> dislikeCallback.onSelected(0, "不感兴趣"));
            view.addView(close, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
            expressView = view;
            listener.onRenderSuccess(width, height);
            listener.onAdShow();
        }, 0);
    }

    public View getExpressView() {
        return expressView;
    }
}
