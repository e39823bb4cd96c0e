// Stand-in for the GroMore ad SDK (not served by any registry; see README).
// The screen of a full-screen ad: it shows a placeholder, plays for a few seconds, and reports
// that it was shown, that it played to the end and that it closed. Closing it early (finish) skips
// the end.
package com.bytedance.msdk.api.v2.ad;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.ViewGroup;

public class GMAdActivity extends Activity {
    public static final long PLAY_MILLIS = 5000;

    private static Runnable[] next;
    private Runnable[] events;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static void start(Activity from, Runnable shown, Runnable played, Runnable closed) {
        next = new Runnable[]{shown, played, closed};
        from.startActivity(new Intent(from, GMAdActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        events = next;
        next = null;
        setContentView(GMBaseAd.placeholder(this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Log.i(GMBaseAd.TAG, "full-screen ad shown");
        report(0);
        handler.postDelayed(() -> {
            report(1);
            finish();
        }, PLAY_MILLIS);
    }

    @Override
    public void finish() {
        handler.removeCallbacksAndMessages(null);
        Log.i(GMBaseAd.TAG, "full-screen ad closed");
        report(2);
        events = null;
        super.finish();
    }

    private void report(int event) {
        if (events != null && events[event] != null) {
            events[event].run();
        }
    }
}
