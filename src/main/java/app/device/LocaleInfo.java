/*
 * Returns the configuration locale's language and country joined by a separator from Bridge.call,
 * for example "en" and "US", passed through StringValues.wrap. If any step throws, such as a null
 * locale, null is wrapped instead.
 */
package app.device;

import android.content.Context;

import java.util.Locale;

final class LocaleInfo
  extends CallRegistry.CallHandler
{
  @Override
  public Object handle(int code, long value, String text, Object arg) {
    Context context = SdkEnvironment.getInstance().getContext();
    String localeText = null;
    try {
      Locale locale = context.getResources().getConfiguration().locale;
      String language = locale.getLanguage();
      String country = locale.getCountry();
      localeText = new StringBuilder().append(language).append((String) Bridge.call(16777217, 0, 0L, "", new byte[]{22}))
          .append(country).toString();
    } catch (Throwable throwable) {}
    return StringValues.wrap(localeText);
  }
}
