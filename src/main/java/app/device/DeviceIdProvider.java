/*
 * Answers every registry call with the stored device ID and ignores all call arguments.
 */
package app.device;

final class DeviceIdProvider
  extends CallRegistry.CallHandler
{
  @Override
  public Object handle(int code, long value, String text, Object arg) {
    return DeviceIdStore.get(SdkEnvironment.getInstance().getContext()).read();
  }
}
