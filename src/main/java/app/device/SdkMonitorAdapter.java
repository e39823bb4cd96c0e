/*
 * Passes MonitorBackend calls to an SDKMonitor that init creates from a JSON config string. init
 * reads an id, an extra value and two URL arrays under keys from Bridge.call. It registers the
 * arrays as the config and default report URLs for that id, removes two keys, and starts the
 * monitor with the rest of the JSON. Until init succeeds the monitor field stays null, and every
 * reporting method returns without doing anything.
 */
package app.device;

import android.content.Context;

import com.bytedance.framwork.core.sdkmonitor.SDKMonitor;
import com.bytedance.framwork.core.sdkmonitor.SDKMonitorUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SdkMonitorAdapter extends MonitorBackend {
  private SDKMonitor monitor;

  @Override
  public void monitorSla(long start, long end, String url, String host, String traceId, int status, JSONObject extra) {
    // A local copy means the null check and the call use the same reference.
    SDKMonitor current = monitor;
    if (current == null)
      return;
    current.monitorSLA(start, end, url, host, traceId, status, extra);
  }

  @Override
  public void monitorApiError(long start, long end, String url, String host, String traceId, int status, JSONObject extra) {
    SDKMonitor current = monitor;
    if (current == null)
      return;
    current.monitorApiError(start, end, url, host, traceId, status, extra);
  }

  @Override
  public void monitorEvent(String serviceName, JSONObject category, JSONObject metric, JSONObject extra) {
    if (this.monitor == null)
      return;
    // An event is sent only when category or metric has at least one entry; extra alone is not
    // enough.
    if (category != null && category.length() > 0 || metric != null && metric.length() > 0) {
      this.monitor.monitorEvent(serviceName, category, metric, extra);
    }
  }

  @Override
  public boolean init(String config) {
    Context context = SdkEnvironment.getInstance().getContext();
    String extraValue = null;
    JSONObject json;
    if (config != null) {
      try {
        json = new JSONObject(config);
      } catch (JSONException e) {
        e.printStackTrace();
        json = null;
      }
    } else {
      json = null;
    }
    // Returns false for a null config or one that does not parse as a JSON object.
    if (json == null)
      return false;
    String monitorId = null;
    try {
      // getString and getJSONArray throw JSONException when a key is missing, so any absent field
      // makes init return false before any monitor is set up.
      monitorId = json.getString((String) Bridge.call(16777217, 0, 0L, "", new byte[]{}));
      extraValue = json.getString((String) Bridge.call(16777217, 0, 0L, "",
          new byte[]{}));
      List<String> configUrls = new ArrayList<>();
      List<String> reportUrls = new ArrayList<>();
      JSONArray configArray = json.getJSONArray((String) Bridge.call(16777217, 0, 0L, "",
          new byte[]{}));
      JSONArray reportArray = json.getJSONArray((String) Bridge.call(16777217, 0, 0L, "",
          new byte[]{}));
      for (int i = 0; i < configArray.length(); i++) {
        configUrls.add(configArray.getString(i));
      }
      for (int i = 0; i < reportArray.length(); i++) {
        reportUrls.add(reportArray.getString(i));
      }
      // Both arrays need at least one URL; otherwise init returns false before touching
      // SDKMonitorUtils.
      if (configUrls.size() <= 0 || reportUrls.size() <= 0)
        return false;
      SDKMonitorUtils.setConfigUrl(monitorId, configUrls);
      SDKMonitorUtils.setDefaultReportUrl(monitorId, reportUrls);
    } catch (JSONException e) {
      e.printStackTrace();
      return false;
    }
    // Two keys are removed from the JSON before it goes to initMonitor, and the URL lists are
    // registered before initMonitor runs.
    json.remove((String) Bridge.call(16777217, 0, 0L, "", new byte[]{}));
    json.remove((String) Bridge.call(16777217, 0, 0L, "", new byte[]{}));
    SDKMonitorUtils.initMonitor(context, monitorId, json, new SDKMonitor.IGetExtendParams() {});
    // The instance is fetched by the same id used for setup, and both flush calls run on it right
    // away.
    this.monitor = SDKMonitorUtils.getInstance(monitorId);
    this.monitor.flushBuffer();
    this.monitor.flushReport();
    return true;
  }
}
