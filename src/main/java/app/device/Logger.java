/*
 * Static logging front end that sends every call to a LogSink that can be replaced. The default
 * sink, built in the static initializer after Bootstrap.prepare runs, writes to android.util.Log
 * under tags from Bridge.call. setSink swaps the sink for all later calls.
 */
package app.device;

import android.util.Log;

public class Logger {
  /**
   * The methods here do not read this flag and forward to the sink whatever its value; callers
   * such as DisplayInfo check it themselves.
   */
  public static boolean enabled;

  public static final int LEVEL;

  private static LogSink sink;

  static {
    String text = (String) Bridge.call(16777217, 0, 0L, "", new byte[]{});
    String otherText = (String) Bridge.call(16777217, 0, 0L, "",
        new byte[]{});
    // The flag starts false each time the class is loaded.
    enabled = false;
    Bootstrap.prepare();
    LEVEL = 10000000;
    sink = new LogSink() {
      public void verbose(String message, Throwable e) {
        Log.v((String) Bridge.call(16777217, 0, 0L, "", new byte[]{}), message, e);
      }

      public void debug(String message, Throwable e) {
        Log.d((String) Bridge.call(16777217, 0, 0L, "", new byte[]{}), message, e);
      }

      public void warn(String message, Throwable e) {
        Log.w((String) Bridge.call(16777217, 0, 0L, "", new byte[]{}), message, e);
      }

      public void info(String message, Throwable e) {
        Log.i((String) Bridge.call(16777217, 0, 0L, "", new byte[]{}), message, e);
      }

      public void error(String message, Throwable e) {
        Log.e((String) Bridge.call(16777217, 0, 0L, "", new byte[]{}), message, e);
      }
    };
  }

  public static void debug(String message) {
    sink.debug(message, null);
  }

  public static void warn(String message, Throwable e) {
    sink.warn(message, e);
  }

  /**
   * Sends a null message along with the throwable; the default sink passes both to Log.e.
   */
  public static void error(Throwable e) {
    sink.error(null, e);
  }

  /**
   * Package-private, and the new sink receives every later call from all of the static methods.
   */
  static void setSink(LogSink sink) {
    Logger.sink = sink;
  }

  public static boolean isEnabled() {
    return enabled;
  }

  public static void verbose(String message) {
    sink.verbose(message, null);
  }

  public static void error(String message, Throwable e) {
    sink.error(message, e);
  }

  public static void error(String message) {
    sink.error(message, null);
  }

  public static void info(String message, Throwable e) {
    sink.info(message, e);
  }

  public static void verbose(String message, Throwable e) {
    sink.verbose(message, e);
  }
}
