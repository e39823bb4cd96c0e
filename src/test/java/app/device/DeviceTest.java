/*
 * Robolectric tests of app.device through its entry points. Each test first gives SdkEnvironment
 * the application and runs Bootstrap.prepare, whose guard makes every call after the first a
 * no-op. The tests then check the device id, locale and time zone calls through Bridge, an unknown
 * code, ConfigStore listeners, SdkMonitorAdapter's config check and the values DisplayInfo
 * collects.
 */
package app.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * app.device's jobs through its own classes. Bridge's stand-in leaves the hidden strings as the
 * empty text they are given, so each hidden name reads as "" (see README).
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void giveTheContext() {
        SdkEnvironment.getInstance().setContext(app);
        Bootstrap.prepare();
    }

    @Test
    public void theDeviceIdIsTheSameOnTheSecondRead() {
        String id = (String) Bridge.call(CallRegistry.DEVICE_ID, 0, 0L, "", null);
        // The text form of a UUID is 36 characters long. The second call must return the stored
        // id, not a new one.
        assertEquals(36, id.length());
        assertEquals(id, Bridge.call(CallRegistry.DEVICE_ID, 0, 0L, "", null));
    }

    @Test
    public void localeAndTimezoneAnswerThroughTheBridge() {
        assertEquals("enUS", Bridge.call(CallRegistry.LOCALE, 0, 0L, "", null));
        assertEquals("Etc/UTC0", Bridge.call(CallRegistry.TIMEZONE, 0, 0L, "", null));
    }

    @Test
    public void anUnknownCodeGivesNull() {
        // 42 is not one of the registered codes.
        assertNull(Bridge.call(42, 0, 0L, "", null));
    }

    @Test
    public void aValuePutIsHeardByItsKeysListener() {
        List<String> heard = new ArrayList<>();
        List<String> other = new ArrayList<>();
        ConfigStore store = ConfigStore.getInstance(app);
        store.register("level", heard::add);
        store.register("coins", other::add);
        // The change is delivered through the main looper, so the looper has to be idled before
        // the lists are checked. "coins" must hear nothing.
        store.put("level", "7");
        shadowOf(Looper.getMainLooper()).idle();
        // The key and the value go into the change's URI under their two hidden names, which are
        // both "" here, so the value read back is the key's.
        assertEquals(List.of("level"), heard);
        assertTrue(other.isEmpty());
    }

    @Test
    public void theMonitorStartsOnlyFromAWholeConfig() {
        // Each required key is hidden and so reads as "": one array under "" fills them all.
        assertTrue(new SdkMonitorAdapter().init("{\"\":[\"https://monitor.example.com/report\"]}"));
        // An empty object lacks the required keys and is refused.
        assertFalse(new SdkMonitorAdapter().init("{}"));
    }

    /**
     * The qualifiers fix a 320 by 470 dp screen at mdpi, whose density is 160, so the expected
     * values below stay fixed.
     */
    @Test
    @Config(qualifiers = "w320dp-h470dp-mdpi")
    public void displayInfoFillsTheJsonFromTheDisplay() throws JSONException {
        List<Object> values = new ArrayList<>();
        // Overrides both put overloads and records each value in call order. This shows what
        // DisplayInfo writes without relying on the key names.
        JSONObject json = new JSONObject() {
            @Override
            public JSONObject put(String name, int value) throws JSONException {
                values.add(value);
                return super.put(name, value);
            }

            @Override
            public JSONObject put(String name, Object value) throws JSONException {
                values.add(value);
                return super.put(name, value);
            }
        };
        assertTrue(new DisplayInfo(app).collect(json));
        // The density, its name, the size, the density bucket, then the real size, for which the
        // window service is asked for under a hidden name and so not found.
        assertEquals(List.of(160, "", "470320", "", "00"), values);
    }
}
