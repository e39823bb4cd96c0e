// Stand-in for ByteDance's SDK monitor set-up (not served by any registry; see README): one monitor
// per id, with the config and report urls set for it.
package com.bytedance.framwork.core.sdkmonitor;

import android.content.Context;
import android.util.Log;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class SDKMonitorUtils {
    static final Map<String, List<String>> configUrls = new ConcurrentHashMap<>();
    static final Map<String, List<String>> reportUrls = new ConcurrentHashMap<>();
    private static final Map<String, SDKMonitor> monitors = new ConcurrentHashMap<>();

    public static void setConfigUrl(String id, List<String> urls) {
        configUrls.put(id, urls);
    }

    public static void setDefaultReportUrl(String id, List<String> urls) {
        reportUrls.put(id, urls);
    }

    public static void initMonitor(Context context, String id, JSONObject params, SDKMonitor.IGetExtendParams extendParams) {
        getInstance(id);
        Log.i("SDKMonitor", "init " + id + " config " + configUrls.get(id) + " params " + params);
    }

    public static SDKMonitor getInstance(String id) {
        return monitors.computeIfAbsent(id, SDKMonitor::new);
    }
}
