/*
 * Returns the default time zone ID, a separator from Bridge.call and the raw UTC offset in whole
 * hours, which leaves out daylight saving.
 */
package app.device;

import java.util.TimeZone;

final class TimezoneInfo
  extends CallRegistry.CallHandler
{
  @Override
  public Object handle(int code, long value, String text, Object arg)
  {
    String zoneId = null;
    int offsetHours;
    try
    {
      TimeZone zone = TimeZone.getDefault();
      zoneId = zone.getID();
      // Integer division truncates toward zero: 19800000 ms for +5:30 gives 5, and -12600000 ms
      // for -3:30 gives -3.
      offsetHours = zone.getRawOffset() / 60 / 60 / 1000;
    }
    catch (Throwable e)
    {
      // On failure the offset is 0, and the zone ID is whatever was read before the throw,
      // possibly null.
      offsetHours = 0;
    }
    return Builders.of(zoneId).append((String) Bridge.call(16777217, 0, 0L, "", new byte[]{100})).append(offsetHours).toString();
  }
}
