// Stand-in for UMeng's analytics agent (not served by any registry; see README): logs each event
// with its attributes and the app key and channel it would be sent under.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import com.umeng.commonsdk.UMConfigure;

import java.util.Map;

public class MobclickAgent {
    public static final String TAG = "MobclickAgent";

    public enum PageMode { AUTO, MANUAL }

    public static void setPageCollectionMode(PageMode mode) {
        Log.i(TAG, "page collection " + mode);
    }

    public static void onEventObject(Context context, String event, Map<String, Object> attributes) {
        Log.i(TAG, "event " + event + " " + attributes + " appKey=" + UMConfigure.appKey + " channel=" + UMConfigure.channel);
    }
}
