/*
 * Watches every activity in the process through the lifecycle callbacks that AppApplication
 * registers. It tracks at most one foreign activity at a time in adActivity. Only
 * onActivityStarted and onActivityDestroyed act; the other callbacks are empty.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

/**
 * Puts a skip button (jumpAdLayout) over a full-screen ad's activity, one that is not this app's
 * own, when it comes up while MyAdManager.isCanJump. The button stays GONE until
 * MyAdManager.setJumpADButton(true).
 */
public class GlobalActivityLifecycle implements Application.ActivityLifecycleCallbacks {
    /**
     * Static so MyAdManager can show or hide the button. It is null whenever no foreign activity
     * is tracked.
     */
    public static FrameLayout jumpAdLayout;
    private Activity adActivity;

    @Override
    public void onActivityStarted(final Activity activity) {
        // An activity whose class name starts with the app's package counts as the app's own and
        // is skipped. So is any activity started while another is still tracked. onActivityStarted
        // runs again each time an activity returns from the background, and the adActivity check
        // keeps a second button from being added.
        if (!MyAdManager.isCanJump || adActivity != null
                || activity.getClass().getName().startsWith(activity.getPackageName())) {
            return;
        }
        adActivity = activity;
        jumpAdLayout = new FrameLayout(activity);
        Button jumpButton = new Button(activity);
        jumpButton.setText("跳过");
        jumpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reward callback runs before the activity is closed.
                MyAdManager.getInstance().myJumpRewardVideo();
                activity.finish();
            }
        });
        jumpAdLayout.addView(jumpButton);
        jumpAdLayout.setVisibility(View.GONE);
        // addContentView lays the button's frame over the activity's own content, in the top end
        // corner.
        activity.addContentView(jumpAdLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Only the end of the tracked activity clears the state; other activities ending leave it
        // alone.
        if (activity == adActivity) {
            adActivity = null;
            jumpAdLayout = null;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
