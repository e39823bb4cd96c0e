/*
 * Holds the province, city and district of the phone's location in static strings for other
 * classes to read. AppActivity fills them once through init at start.
 */
package org.cocos2dx.javascript;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.util.Log;

import java.util.List;

public class GaodeManager {
    public static String province = "";
    public static String city = "";
    public static String district = "";

    /**
     * Fills province, city and district from the phone's last known location, through the
     * platform's Geocoder. They stay as they were when there is no location or no address.
     */
    public static void init(Context context) {
        try {
            LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            Location location = null;
            // getProviders(true) lists only enabled providers. The first one with a cached fix
            // wins, and no new fix is ever requested.
            for (String provider : locationManager.getProviders(true)) {
                location = locationManager.getLastKnownLocation(provider);
                if (location != null) {
                    break;
                }
            }
            if (location == null || !Geocoder.isPresent()) {
                return;
            }
            // The Geocoder lookup can block on the network, and it runs on the calling thread,
            // which here is AppActivity.onCreate.
            List<Address> addresses = new Geocoder(context).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (addresses == null || addresses.isEmpty()) {
                return;
            }
            // Any of the three can be null when the address lacks that level, and the null then
            // replaces the earlier value.
            Address address = addresses.get(0);
            province = address.getAdminArea();
            city = address.getLocality();
            district = address.getSubLocality();
            Log.i("==GaodeManager=", province + "=" + city + "=" + district);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
