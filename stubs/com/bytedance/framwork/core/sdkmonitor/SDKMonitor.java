// Stand-in for ByteDance's SDK monitor (not served by any registry; see README): it buffers what it
// is given, and a flush logs the buffer with the report urls set for its id, then empties it.
package com.bytedance.framwork.core.sdkmonitor;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SDKMonitor {
    public interface IGetExtendParams {
    }

    private final String id;
    private final List<String> buffer = new ArrayList<>();

    SDKMonitor(String id) {
        this.id = id;
    }

    public void monitorSLA(long start, long end, String url, String host, String traceId, int status, JSONObject extra) {
        add("sla " + url + " " + host + " " + traceId + " " + status + " " + (end - start) + "ms " + extra);
    }

    public void monitorApiError(long start, long end, String url, String host, String traceId, int status, JSONObject extra) {
        add("apiError " + url + " " + host + " " + traceId + " " + status + " " + (end - start) + "ms " + extra);
    }

    public void monitorEvent(String serviceName, JSONObject category, JSONObject metric, JSONObject extra) {
        add("event " + serviceName + " " + category + " " + metric + " " + extra);
    }

    private synchronized void add(String entry) {
        Log.i("SDKMonitor", id + " buffered " + entry);
        buffer.add(entry);
    }

    public void flushBuffer() {
        flush();
    }

    public void flushReport() {
        flush();
    }

    private synchronized void flush() {
        for (String entry : buffer) {
            Log.i("SDKMonitor", id + " -> " + SDKMonitorUtils.reportUrls.get(id) + ": " + entry);
        }
        buffer.clear();
    }
}
