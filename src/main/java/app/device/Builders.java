/*
 * Starts a StringBuilder that already holds the given text, ready for chained appends.
 */
package app.device;

final class Builders {
  private Builders() {
  }

  static StringBuilder of(String text) {
    return new StringBuilder().append(text);
  }
}
