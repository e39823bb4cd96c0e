/*
 * Collects screen details into a JSON object. It puts the density in dpi, a label picked by exact
 * density constants, a coarser bucket label chosen by density ranges, the resources size as height
 * and width joined by a separator, and the physical display size. Keys, labels and separators all
 * come from Bridge.call. Failures in the first block and in the real-size lookup are printed and
 * skipped. When that happens, collect still returns true with whatever fields were put, and the
 * real size falls back to 0 and 0.
 */
package app.device;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.json.JSONException;
import org.json.JSONObject;

class DisplayInfo
  extends BaseCollector
{
  private final Context context;

  DisplayInfo(Context context) {
    super(true, false);
    this.context = context;
  }

  @Override
  protected boolean collect(JSONObject json) throws JSONException {
    // These metrics come from resources and can be smaller than the physical panel that is
    // measured further down.
    DisplayMetrics displayMetrics = this.context.getResources().getDisplayMetrics();
    try {
      int densityDpi = displayMetrics.densityDpi;
      String text = (String) Bridge.call(16777217, 0, 0L, "", new byte[]{});
      String input;
      byte[] bytes;
      // Only low, high and extra-high density get their own label inputs; any other value, such as
      // 160 or 480, falls to the shared last branch.
      if (densityDpi != DisplayMetrics.DENSITY_LOW) {
        if (densityDpi != DisplayMetrics.DENSITY_HIGH) {
          if (densityDpi != DisplayMetrics.DENSITY_XHIGH) {
            input = "";
            bytes = new byte[]{};
          } else {
            input = "";
            bytes = new byte[]{};
          }
        } else {
          input = "";
          bytes = new byte[]{};
        }
      } else {
        input = "";
        bytes = new byte[]{};
      }
      String densityName = (String) Bridge.call(16777217, 0, 0L, input, bytes);
      json.put((String) Bridge.call(16777217, 0, 0L, "", new byte[]{}),
          densityDpi);
      json.put((String) Bridge.call(16777217, 0, 0L, "",
          new byte[]{}), densityName);
      json.put((String) Bridge.call(16777217, 0, 0L, "", new byte[]{}),
          new StringBuilder().append(displayMetrics.heightPixels)
          .append((String) Bridge.call(16777217, 0, 0L, "", new byte[]{}))
          .append(displayMetrics.widthPixels).toString());
    } catch (Exception e) {
      e.printStackTrace();
    }
    // Each bound is an inclusive upper limit: 160 dpi lands in medium, 200 dpi in high since 200 ≤
    // 240, and anything above 640 takes the last branch. Unlike the block above, this part is
    // outside any try, so an exception here leaves collect.
    int densityDpi = displayMetrics.densityDpi;
    byte[] bucketBytes;
    String bucketInput;
    if (densityDpi <= DisplayMetrics.DENSITY_LOW) {
      bucketBytes = new byte[]{};
      bucketInput = "";
    } else if (densityDpi <= DisplayMetrics.DENSITY_MEDIUM) {
      bucketBytes = new byte[]{};
      bucketInput = "";
    } else if (densityDpi <= DisplayMetrics.DENSITY_HIGH) {
      bucketBytes = new byte[]{};
      bucketInput = "";
    } else if (densityDpi <= DisplayMetrics.DENSITY_XHIGH) {
      bucketBytes = new byte[]{};
      bucketInput = "";
    } else if (densityDpi <= DisplayMetrics.DENSITY_XXHIGH) {
      bucketBytes = new byte[]{};
      bucketInput = "";
    } else if (densityDpi <= DisplayMetrics.DENSITY_XXXHIGH) {
      bucketBytes = new byte[]{};
      bucketInput = "";
    } else {
      bucketBytes = new byte[]{};
      bucketInput = "";
    }
    String densityBucket = (String) Bridge.call(16777217, 0, 0L, bucketInput, bucketBytes);
    json.put((String) Bridge.call(16777217, 0, 0L, "",
        new byte[]{}), densityBucket);
    // Stay 0 when the lookup below fails, and 0 and 0 is then written.
    int widthPixels = 0;
    int heightPixels = 0;
    try {
      WindowManager windowManager = (WindowManager) this.context.getSystemService((String) Bridge.call(16777217,
          0, 0L, "", new byte[]{}));
      DisplayMetrics metrics = new DisplayMetrics();
      Display defaultDisplay = windowManager.getDefaultDisplay();
      // From API 17, getRealMetrics gives the full display size including system decoration areas.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
        defaultDisplay.getRealMetrics(metrics);
        widthPixels = metrics.widthPixels;
        heightPixels = metrics.heightPixels;
      } else {
        // Older platforms only expose the real size through hidden getters
        Method heightMethod = Display.class
            .getMethod((String) Bridge.call(16777217, 0, 0L, "",
            new byte[]{}));
        // The getter names come from Bridge.call. A missing method makes getMethod throw, and the
        // outer catch handles that.
        Method widthMethod = Display.class
            .getMethod((String) Bridge.call(16777217, 0, 0L, "",
            new byte[]{}));
        try {
          widthPixels = (Integer) widthMethod.invoke(defaultDisplay);
          heightPixels = (Integer) heightMethod.invoke(defaultDisplay);
        } catch (IllegalArgumentException illegalArgumentException) {
          illegalArgumentException.printStackTrace();
        } catch (IllegalAccessException illegalAccessException) {
          illegalAccessException.printStackTrace();
        } catch (InvocationTargetException invocationTargetException) {
          invocationTargetException.printStackTrace();
        }
      }
    } catch (Throwable throwable) {
      throwable.printStackTrace();
    }
    // Written as height, separator, width; for example, 2340 and 1080 give "2340", the separator,
    // then "1080".
    json.put((String) Bridge.call(16777217, 0, 0L, "",
        new byte[]{}),
        heightPixels + (String) Bridge.call(16777217, 0, 0L, "", new byte[]{}) + widthPixels);
    if (Logger.enabled) {
      Logger.debug((String) Bridge.call(16777217, 0, 0L, "", new byte[]{})
          + heightPixels + (String) Bridge.call(16777217, 0, 0L, "", new byte[]{}) + widthPixels);
    }
    return true;
  }
}
