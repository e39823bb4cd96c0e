/*
 * Registers the handlers for device id, locale and time zone in CallRegistry once per process. The
 * compareAndSet turns repeated or concurrent prepare calls into no-ops after the first.
 */
package app.device;

import java.util.concurrent.atomic.AtomicBoolean;

final class Bootstrap {
  private static final AtomicBoolean prepared = new AtomicBoolean(false);

  private Bootstrap() {
  }

  static void prepare() {
    if (prepared.compareAndSet(false, true)) {
      CallRegistry.register(CallRegistry.DEVICE_ID, new DeviceIdProvider());
      CallRegistry.register(CallRegistry.LOCALE, new LocaleInfo());
      CallRegistry.register(CallRegistry.TIMEZONE, new TimezoneInfo());
    }
  }
}
