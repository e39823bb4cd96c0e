/*
 * Checks rules the app's features build on, each against the real code under Robolectric. These
 * are initAllAdRate parsing the rate JSON into MyAdManager's static fields and saving it under
 * ADRATE, and MarketUtils choosing a store package from the device brand. The tests also cover
 * MarketUtils filtering a package list by what is installed, and DisplayUtil's conversions on a
 * fixed screen.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;

import com.melnonex.gromoread.DisplayUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;

import java.util.ArrayList;
import java.util.List;

/** The rules the jobs rest on: the ad rates, the store lookup and the screen sizes. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void fullAdRatesSetEveryRateAndAreSaved() {
        // Rates 1 to 14 in reading order let the assertion below show that each key went to its
        // own field.
        String rates = "{\"kp\":{\"csj\":1,\"ks\":2,\"gdt\":3},\"jl\":{\"csj\":4,\"ks\":5,\"gdt\":6},"
                + "\"ys\":{\"csj\":7,\"ks\":8,\"gdt\":9},\"cp\":{\"csj\":10,\"ks\":11,\"gdt\":12},\"banner\":{\"csj\":13,\"gdt\":14}}";
        MyAdManager.getInstance().initAllAdRate(rates, Phone.start(), false);
        assertEquals(List.of(1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14), List.of(
                MyAdManager.ttOpenScreenRate, MyAdManager.ksOpenScreenRate, MyAdManager.gdtOpenScreenRate,
                MyAdManager.ttRewardVideoRate, MyAdManager.ksRewardVideoRate, MyAdManager.gdtRewardVideoRate,
                MyAdManager.ttInfoDrawRate, MyAdManager.ksInfoDrawRate, MyAdManager.gdtInfoDrawRate,
                MyAdManager.ttInsertScreenRate, MyAdManager.ksInsertScreenRate, MyAdManager.gdtInsertScreenRate,
                MyAdManager.ttBannerRate, MyAdManager.gdtBannerRate));
        assertEquals(rates, Util.getLocalDataS(app, "ADRATE"));
    }

    @Test
    public void aMissingKeyKeepsTheRatesAfterItAndSavesNothing() {
        AppActivity activity = Phone.start();
        // The two gdt fields get marker values first, so the assertions can tell an untouched
        // field from one the call set.
        MyAdManager.gdtRewardVideoRate = 60;
        MyAdManager.gdtBannerRate = 70;
        // jl has no gdt: the csj and ks rates, read before it, are set; the gdt rates are not.
        MyAdManager.getInstance().initAllAdRate("{\"kp\":{\"csj\":1,\"ks\":2,\"gdt\":3},\"jl\":{\"csj\":4,\"ks\":5},"
                + "\"ys\":{\"csj\":7,\"ks\":8,\"gdt\":9},\"cp\":{\"csj\":10,\"ks\":11,\"gdt\":12},\"banner\":{\"csj\":13,\"gdt\":14}}", activity, false);
        // Sections after jl are still read: banner csj and cp ks take their new values.
        assertEquals(13, MyAdManager.ttBannerRate);
        assertEquals(11, MyAdManager.ksInsertScreenRate);
        assertEquals(60, MyAdManager.gdtRewardVideoRate);
        assertEquals(70, MyAdManager.gdtBannerRate);
        // With a key missing, ADRATE stays unsaved.
        assertNull(Util.getLocalDataS(activity, "ADRATE"));
    }

    @Test
    public void theBrandPicksItsStoreAndAnUnknownOneYingyongbao() {
        // The brand is given in upper case, and the test expects it still to map to its store.
        ShadowBuild.setBrand("XIAOMI");
        assertEquals("com.xiaomi.market", MarketUtils.getShopPackage());
        // A brand with no store of its own falls back to the default store package.
        ShadowBuild.setBrand("nokia");
        assertEquals("com.tencent.android.qqdownloader", MarketUtils.getShopPackage());
    }

    @Test
    public void onlyInstalledPackagesAreKeptInTheirOrder() {
        // Only two of the three wanted packages are installed, through the shadow package manager.
        for (String name : new String[]{"com.huawei.appmarket", "com.oppo.market"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = name;
            shadowOf(app.getPackageManager()).installPackage(info);
        }
        ArrayList<String> wanted = new ArrayList<>(List.of("com.oppo.market", "com.xiaomi.market", "com.huawei.appmarket"));
        // The result keeps the order of the wanted list, not the install order, and drops the
        // package that is not installed.
        assertEquals(List.of("com.oppo.market", "com.huawei.appmarket"), MarketUtils.filterInstalledPkgs(app, wanted));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void screenSizesRoundAsTheyShould() {
        // 1.5 dp times 3 is 4.5 pixels, and the expected 5 shows a half is rounded up.
        assertEquals(5, DisplayUtil.dpToPx(app, 1.5f));
        // 1080 / 3 is exactly 360 dp, so no tolerance is allowed.
        assertEquals(360.0f, DisplayUtil.pxToDp(app, 1080), 0f);
        assertEquals(1080, DisplayUtil.getScreenWidth(app));
    }
}
