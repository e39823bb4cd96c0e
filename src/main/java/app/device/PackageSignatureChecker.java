/*
 * Gets an ID from another app's bound service when a specific package is installed with a positive
 * version code, and otherwise uses a fallback IdSource. The availability check runs once through a
 * Singleton, and its answer is reused. fetch binds through ServiceConnector to a component named
 * by Bridge.call and sends this app's package name with the hex digest of its first signing
 * certificate. The reply goes back inside an IdSource.Result, whose id is null when the service or
 * the signature hash is missing.
 */
package app.device;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;

import java.security.MessageDigest;

final class PackageSignatureChecker
  implements IdSource
{
  private final IdSource fallback;

  /**
   * True only when the package is found and its version code is at least 1; a not-found error or
   * any other exception gives false.
   */
  private Singleton<Boolean> available = new Singleton() {
      @Override
      protected Object create(Object[] args) {
        Boolean result;
        try {
          PackageManager packageManager = ((Context) args[0]).getPackageManager();
          byte[] encoded = new byte[17];
          encoded[0] = 42;
          boolean supported = true;
          encoded[1] = 110;
          encoded[2] = 29;
          encoded[3] = 13;
          encoded[4] = 0;
          encoded[5] = 112;
          encoded[6] = 34;
          encoded[7] = 86;
          encoded[8] = 51;
          encoded[9] = 119;
          encoded[10] = 103;
          encoded[11] = 110;
          encoded[12] = 0;
          encoded[13] = 70;
          encoded[14] = 6;
          encoded[15] = 124;
          encoded[16] = 63;
          PackageInfo packageInfo = packageManager.getPackageInfo((String) Bridge.call(16777217, 0, 0L, "", encoded), 0);
          // Uses getLongVersionCode on API 28 and later, and the int versionCode before that; 0 or
          // a negative value gives false.
          result = packageInfo == null ? Boolean.valueOf(false)
              : Boolean.valueOf((Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? packageInfo.getLongVersionCode()
              : packageInfo.versionCode) < 1L ? false : supported);
        } catch (Exception exception) {
          result = false;
        }
        return result;
      }
    };

  PackageSignatureChecker(IdSource fallback) {
    this.fallback = fallback;
  }

  @Override
  public IdSource.Result fetch(Context context) {
    // The fallback is used only when it exists and the package is unavailable; without a fallback,
    // the service is tried even when the package is missing.
    if (this.fallback != null && !this.available.get().booleanValue())
      return this.fallback.fetch(context);
    Intent intent = new Intent();
    intent.setComponent(new ComponentName((String) Bridge.call(16777217, 0, 0L, "",
        new byte[]{}),
        (String) Bridge.call(16777217, 0, 0L, "",
        new byte[]{})));
    intent.setAction((String) Bridge.call(16777217, 0, 0L, "",
        new byte[]{}));
    // Holds whatever execute returns; the callback yields null when no service interface was
    // obtained or the signature hash is empty.
    String id = (String) new ServiceConnector<>(context, intent, new ServiceConnector.Callback() {
          @Override
          public Object asInterface(IBinder binder) {
            return IdService.Stub.asInterface(binder);
          }

          @Override
          public Object run(Object service) throws RemoteException {
            IdService idService = (IdService) service;
            if (idService != null) {
              String signature = PackageSignatureChecker.this.getSignatureHash(context);
              if (!TextUtils.isEmpty(signature)) {
                return idService.getId(context.getPackageName(), signature,
                    (String) Bridge.call(16777217, 0, 0L, "", new byte[]{}));
              }
            }
            return null;
          }
        }).execute();
    IdSource.Result result = new IdSource.Result();
    result.id = id;
    return result;
  }

  @Override
  public boolean isSupported(Context context) {
    // A null context gives false without computing or reading the cached availability.
    if (context == null)
      return false;
    Boolean supported = this.available.get(context);
    // With a fallback, an unavailable package hands the answer to the fallback instead of
    // returning false.
    if (this.fallback != null && !supported)
      return this.fallback.isSupported(context);
    return supported;
  }

  private String getSignatureHash(Context context) {
    Signature[] signatures;
    try {
      // GET_SIGNATURES returns the signing certificates, and only the first one is hashed below.
      PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
      if (packageInfo != null) {
        signatures = packageInfo.signatures;
      } else {
        signatures = null;
      }
    } catch (Exception exception) {
      exception.printStackTrace();
      signatures = null;
    }
    if (signatures != null && signatures.length > 0) {
      byte[] certificate = signatures[0].toByteArray();
      try {
        MessageDigest messageDigest = MessageDigest.getInstance((String) Bridge.call(16777217, 0, 0L, "",
            new byte[]{}));
        if (messageDigest != null) {
          byte[] hash = messageDigest.digest(certificate);
          StringBuilder stringBuilder = new StringBuilder();
          for (int i = 0; i < hash.length; i++) {
            // Masking to 0–255 and ORing with 0x100 makes toHexString return three digits, and
            // substring keeps the last two. For example, byte -1 becomes 0x1ff, "1ff", then "ff",
            // and byte 10 becomes 0x10a, "10a", then "0a", so leading zeros survive.
            stringBuilder.append(Integer.toHexString(hash[i] & 0xFF | 0x100).substring(1, 3));
          }
          return stringBuilder.toString();
        }
      } catch (Exception exception) {
        exception.printStackTrace();
      }
    }
    // Null when there are no signatures, the package lookup failed, or the digest could not be
    // made.
    return null;
  }
}
