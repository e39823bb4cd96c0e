// Stand-in for the Cocos2d-x engine's activity (the engine is not served by any registry; see
// README). It holds the running activity for getContext(), puts a plain view where the game's GL
// view would be, and runs "GL thread" work on the UI thread.
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

public class Cocos2dxActivity extends Activity {
    private static Context sContext;
    protected FrameLayout mFrameLayout;

    public static Context getContext() {
        return sContext;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // No native library or GL renderer starts here, unlike Cocos2d-x, whose onCreate loads the
        // game's native code.
        super.onCreate(savedInstanceState);
        sContext = this;
        mFrameLayout = new FrameLayout(this);
        View gameView = new View(this);
        gameView.setBackgroundColor(Color.rgb(20, 24, 32));
        mFrameLayout.addView(gameView);
        setContentView(mFrameLayout);
        Log.i("Cocos2dxActivity", "game view ready");
    }

    public void runOnGLThread(Runnable runnable) {
        runOnUiThread(runnable);
    }
}
