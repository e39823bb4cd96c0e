/*
 * Base for collectors that write values into a JSONObject through collect, each carrying two
 * boolean flags fixed at construction.
 */
package app.device;

import org.json.JSONException;
import org.json.JSONObject;

abstract class BaseCollector {
  final boolean first;

  final boolean second;

  BaseCollector(boolean first, boolean second) {
    this.first = first;
    this.second = second;
  }

  protected abstract boolean collect(JSONObject json) throws JSONException;
}
