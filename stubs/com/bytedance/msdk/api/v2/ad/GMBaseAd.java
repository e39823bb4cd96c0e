// Stand-in for the GroMore ad SDK (not served by any registry; see README).
// What every ad shares: it answers on the main looper as the SDK does, a load whose slot id is
// empty fails, and what it shows is a plain placeholder.
package com.bytedance.msdk.api.v2.ad;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.msdk.api.AdError;

import java.util.function.Consumer;

public abstract class GMBaseAd {
    public static final String TAG = "GMAdSdk";
    public static final int ERROR_EMPTY_SLOT = 40001;

    protected final Context context;
    protected final String slotId;
    private final Handler handler = new Handler(Looper.getMainLooper());

    protected GMBaseAd(Context context, String slotId) {
        this.context = context;
        this.slotId = slotId;
    }

    protected void load(Consumer<AdError> fail, Runnable loaded) {
        Log.i(TAG, getClass().getSimpleName() + " load " + slotId);
        handler.post(() -> {
            if (slotId == null || slotId.isEmpty()) {
                fail.accept(new AdError(ERROR_EMPTY_SLOT, "slot id is empty"));
            } else {
                loaded.run();
            }
        });
    }

    protected void post(Runnable runnable, long delayMillis) {
        handler.postDelayed(runnable, delayMillis);
    }

    public static View placeholder(Context context, int width, int height) {
        TextView view = new TextView(context);
        view.setText("广告");
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(Color.rgb(211, 84, 0));
        view.setLayoutParams(new ViewGroup.LayoutParams(width, height));
        return view;
    }
}
