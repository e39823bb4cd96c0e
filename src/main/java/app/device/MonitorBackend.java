/*
 * Contract for a monitoring backend. init takes a configuration string and reports whether it was
 * accepted. The other methods report request timing, API errors and custom events.
 */
package app.device;

import org.json.JSONObject;

abstract class MonitorBackend {
  public abstract void monitorSla(long start, long end, String url, String host, String traceId, int status, JSONObject extra);

  public abstract void monitorApiError(long start, long end, String url, String host, String traceId, int status, JSONObject extra);

  public abstract void monitorEvent(String serviceName, JSONObject category, JSONObject metric, JSONObject extra);

  public abstract boolean init(String config);
}
