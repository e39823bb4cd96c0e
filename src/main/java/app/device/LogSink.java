/*
 * Logging target with one method per level, each taking a message and a Throwable.
 */
package app.device;

interface LogSink {
  void verbose(String message, Throwable e);

  void debug(String message, Throwable e);

  void warn(String message, Throwable e);

  void info(String message, Throwable e);

  void error(String message, Throwable e);
}
