// Stand-in for app.device's binding to its native library, which no package serves (see README).
// Code 16777217 is the native string decoder: this stand-in decodes nothing and hands the text back
// as given, so the package's hidden strings stay hidden. Any other code is passed to the handler
// that CallRegistry holds for it, as the native side calls back into Java; an unknown code gives
// null.
package app.device;

final class Bridge {
  static final int DECODE_STRING = 16777217;

  private Bridge() {
  }

  static Object call(int code, int flags, long value, String text, Object arg) {
    if (code == DECODE_STRING) {
      return text;
    }
    CallRegistry.CallHandler handler = CallRegistry.get(code);
    return handler == null ? null : handler.handle(code, value, text, arg);
  }
}
