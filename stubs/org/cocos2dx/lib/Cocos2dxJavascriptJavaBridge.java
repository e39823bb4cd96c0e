// Stand-in for the Cocos2d-x script engine's bridge (not served by any registry; see README): it
// logs each script it is given, which is how a run sees what the game's script receives.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
    public static final String TAG = "Cocos2dxJavascriptJavaBridge";

    /**
     * Nothing runs; Cocos2d-x evaluates the script.
     */
    public static void evalString(String script) {
        Log.i(TAG, script);
    }
}
