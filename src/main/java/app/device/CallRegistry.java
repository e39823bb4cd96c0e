/*
 * Maps integer call codes to CallHandler objects in a concurrent map, so handlers can be
 * registered and looked up from any thread. register replaces any earlier handler for the same
 * code, and get returns null for a code never registered.
 */
package app.device;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class CallRegistry {
  static final int DEVICE_ID = 16777218;

  static final int LOCALE = 16777219;

  static final int TIMEZONE = 16777220;

  private static final Map<Integer, CallHandler> handlers = new ConcurrentHashMap<>();

  private CallRegistry() {
  }

  static void register(int code, CallHandler handler) {
    handlers.put(code, handler);
  }

  static CallHandler get(int code) {
    return handlers.get(code);
  }

  abstract static class CallHandler {
    public abstract Object handle(int code, long value, String text, Object arg);
  }
}
