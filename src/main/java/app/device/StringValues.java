/*
 * Turns null into an empty string and returns any other text unchanged.
 */
package app.device;

final class StringValues {
  private StringValues() {
  }

  static String wrap(String text) {
    return text == null ? "" : text;
  }
}
