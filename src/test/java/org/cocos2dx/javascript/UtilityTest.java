/*
 * Checks the Utility calls the script makes, each after a fresh Phone.start so Utility reads the
 * newly built activity. Results come from what Robolectric records: scripts sent to the bridge and
 * log lines by tag, the clipboard, shadowed system services given preset ids, dialogs, and the
 * activities Phone started. PhoneGeocoder replaces the platform geocoder in the location test with
 * a fixed answer. The last test restarts the app to show that the opening ad setting takes effect
 * on the next start.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.bytedance.msdk.api.v2.ad.splash.GMSplashAd;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

/** The script's Utility calls, each from the start. */
@RunWith(RobolectricTestRunner.class)
public class UtilityTest {
    /** The phone's geocoder: the address of one place in Shenzhen, none elsewhere. */
    @Implements(Geocoder.class)
    public static class PhoneGeocoder {
        /**
         * Makes Geocoder.isPresent report true, so code that checks it goes on to call
         * getFromLocation.
         */
        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            // Points within 0.01 degree of the test's coordinates on both axes match; 22.56 is
            // 0.02 away and gets an empty list.
            if (Math.abs(latitude - 22.54) > 0.01 || Math.abs(longitude - 113.93) > 0.01) {
                return Collections.emptyList();
            }
            // Only the admin area, locality and sub-locality are filled, the three fields the test
            // reads back as province, city and district.
            Address address = new Address(Locale.CHINA);
            address.setAdminArea("广东省");
            address.setLocality("深圳市");
            address.setSubLocality("南山区");
            return Collections.singletonList(address);
        }
    }

    @Test
    public void scriptCallsReachTheBridge() {
        Phone.start();
        Utility.callJavaScript("Game.resume()");
        Utility.setLoginfo("hello");
        // callJavaScript passes its text unchanged, while setLoginfo wraps its argument in a
        // Utility.setLog call with single quotes.
        assertEquals(List.of("Game.resume()", "Utility.setLog('hello')"), Phone.scripts());
    }

    @Test
    public void copyToClipboardPutsTheText() {
        AppActivity activity = Phone.start();
        Utility.copyToClipboard("invite-123");
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("invite-123", clipboard.getPrimaryClip().getItemAt(0).getText());
    }

    @Test
    public void appAndPhoneInfo() {
        // The build values are set before the start, so the phone info calls read them.
        ShadowBuild.setModel("MI 9");
        ShadowBuild.setBrand("Xiaomi");
        ShadowBuild.setVersionRelease("11");
        Phone.start();
        assertEquals("org.cocos2dx.javascript", Utility.getPackageName());
        assertEquals("1.0.0", Utility.getVersionName());
        assertEquals("MI 9", Utility.getPhoneModel());
        assertEquals("Xiaomi", Utility.getDeviceBrand());
        assertEquals("11", Utility.getSystemVersion());
        assertEquals("YOUR_CHANNEL", Utility.getChannel());
        assertEquals("toutiao", Utility.getPlatform());
    }

    @Test
    public void phoneIds() {
        Application app = RuntimeEnvironment.getApplication();
        Phone.start();
        // Without READ_PHONE_STATE the IMEI comes back as an empty string.
        assertEquals("", Utility.getIMEI());
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // The permission is granted first, then the shadow telephony manager is given a device id.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("861234567890123");
        assertEquals("861234567890123", Utility.getIMEI());
        // ANDROID_ID is written to the shadowed secure settings, where getAndroidId reads it.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        assertEquals("a1b2c3d4e5f60718", Utility.getAndroidId());
        // The MAC address is taken from the WiFi manager's connection info, set here through the
        // shadow.
        WifiInfo wifiInfo = ShadowWifiInfo.newInstance();
        shadowOf(wifiInfo).setMacAddress("aa:bb:cc:dd:ee:ff");
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifiInfo);
        assertEquals("aa:bb:cc:dd:ee:ff", Utility.getMac());
        String oaid = Utility.getOAID();
        // The test does not fix the value, so only its length, 36, is checked.
        assertEquals(36, oaid.length());
        Phone.start();
        // The same value after a restart shows that the OAID is kept across starts.
        assertEquals(oaid, Utility.getOAID());
        String bdDeviceId = Utility.getBDDeviceID();
        assertEquals(36, bdDeviceId.length());
        // Two calls in a row return the same device id.
        assertEquals(bdDeviceId, Utility.getBDDeviceID());
    }

    @Test
    public void sendEventInfoSendsTheEventWithItsPlaySource() {
        Phone.start();
        Utility.sendEventInfo("level_up", "home");
        // The analytics SDK's entries are read by its log tag; the last one must begin with the
        // event name, its playSource map and the app key.
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(MobclickAgent.TAG);
        assertTrue(logs.get(logs.size() - 1).msg.startsWith("event level_up {playSource=home} appKey=YOUR_UMENG_APPKEY"));
    }

    @Test
    @Config(shadows = PhoneGeocoder.class)
    public void locationInfoComesFromThePhonesLocation() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The permission and a simulated GPS fix are in place before the start, so they are ready
        // when Utility looks for the location.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(22.54);
        location.setLongitude(113.93);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        Phone.start();
        // getLocationInfo returns JSON text holding province, city and district from the
        // geocoder's address.
        JSONObject info = new JSONObject(Utility.getLocationInfo());
        assertEquals("广东省", info.getString("province"));
        assertEquals("深圳市", info.getString("city"));
        assertEquals("南山区", info.getString("district"));
    }

    @Test
    public void haoPingDialogOpensTheStorePage() {
        Phone.start();
        // The positive button opens this package's store page; with no known brand set, the
        // default store package is used.
        Utility.showHaoPingDialog();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // startedActivities is filled only by Phone's step, so the phone runs before the list is
        // read.
        Phone.run(100);
        Intent intent = Phone.startedActivities.get(0);
        assertEquals("market://details?id=org.cocos2dx.javascript", intent.getDataString());
        assertEquals("com.tencent.android.qqdownloader", intent.getPackage());
    }

    @Test
    public void openKefuShowsTheFeedbackPage() {
        Phone.start();
        // The feedback page's title goes into a TextView and the URL into a WebView, the first two
        // children of its layout.
        Utility.openKefu("客服", "https://example.com/feedback", "");
        Phone.run(100);
        TuXiaoChaoFeedbackActivity page = Phone.activity(TuXiaoChaoFeedbackActivity.class);
        ViewGroup layout = (ViewGroup) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("客服", ((TextView) layout.getChildAt(0)).getText().toString());
        // The shadow records the URL the WebView was asked to load, with no network used.
        assertEquals("https://example.com/feedback", shadowOf((WebView) layout.getChildAt(1)).getLastLoadedUrl());
    }

    @Test
    public void openAdStateDecidesTheNextStartsSplash() {
        Phone.start();
        Utility.setOpenAdState(true);
        // The setting is read on the next start, so the app is started again to see it.
        AppActivity activity = Phone.start();
        Phone.run(100);
        ViewGroup game = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        // With the opening ad on, the game's root holds four views, one more than without. After
        // GMSplashAd.SHOW_MILLIS the splash view is gone, leaving three.
        assertEquals(4, game.getChildCount());
        Phone.run(GMSplashAd.SHOW_MILLIS);
        assertEquals(3, game.getChildCount());
        Utility.setOpenAdState(false);
        // With the setting turned off, a new start adds no extra view.
        activity = Phone.start();
        Phone.run(100);
        assertEquals(3, ((ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0)).getChildCount());
    }
}
