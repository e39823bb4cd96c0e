/*
 * Lazily makes one instance per Singleton object, using double-checked locking on a volatile
 * field. Only the get call that creates the instance uses its args; later arguments are ignored.
 * If create returns null, the next get calls it again.
 */
package app.device;

abstract class Singleton<T> {
  private volatile T instance;

  protected abstract Object create(Object[] args);

  @SuppressWarnings("unchecked")
  T get(Object... args) {
    if (instance == null) {
      synchronized (this) {
        if (instance == null) {
          instance = (T) create(args);
        }
      }
    }
    return instance;
  }
}
