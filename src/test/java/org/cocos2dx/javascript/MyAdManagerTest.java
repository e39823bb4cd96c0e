/*
 * Checks each ad call the script makes, starting the app fresh with Phone.start and letting the
 * main looper run with Phone.run. Results are read from the scripts the app sent to the bridge,
 * from the activities still running and from the app's layouts. Video and interstitial ads get
 * GMAdActivity.PLAY_MILLIS plus a margin to play through. The rate test also restarts the app to
 * show that saved rates are read back on start.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.msdk.api.v2.ad.GMAdActivity;
import com.melnonex.gromoread.RewardVideoManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.Set;

/** The script's ad calls, each from the start, on the ad SDK's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MyAdManagerTest {
    /**
     * Each value encodes its place: the tens digit is the section (kp 1, jl 2, ys 3, cp 4, banner
     * 5) and the units digit the network (csj 1, ks 2, gdt 3). A wrong mapping therefore shows in
     * the number; jl.csj is 21, which ttRewardVideoRate must become.
     */
    private static final String RATES = "{\"kp\":{\"csj\":11,\"ks\":12,\"gdt\":13},\"jl\":{\"csj\":21,\"ks\":22,\"gdt\":23},"
            + "\"ys\":{\"csj\":31,\"ks\":32,\"gdt\":33},\"cp\":{\"csj\":41,\"ks\":42,\"gdt\":43},\"banner\":{\"csj\":51,\"gdt\":53}}";

    @Test
    public void showVideoReportsAFullVideo() {
        Phone.start();
        // The half second lets the app load its first video before showVideo asks for it.
        Phone.run(500);
        MyAdManager.showVideo();
        Phone.run(GMAdActivity.PLAY_MILLIS + 1000);
        assertTrue(Phone.scripts().contains("MyAdManager.showVideoBack(1)"));
    }

    @Test
    public void showVideoReportsAFailedLoadThenShowsOnceLoaded() {
        AppActivity activity = Phone.start();
        // Loading with an empty id makes the load fail, so the following showVideo reports code 4
        // and nothing else.
        RewardVideoManager.getInstance().loadAd(activity, "");
        MyAdManager.showVideo();
        Phone.run(500);
        assertEquals(Set.of("MyAdManager.showVideoBack(4)"), new HashSet<>(Phone.scripts()));
        // A second load with the real reward video id succeeds, and the show still waiting plays
        // through, ending with code 1 as the last script.
        RewardVideoManager.getInstance().loadAd(activity, ChannelSDK.getAdRewardVideoId(activity));
        Phone.run(GMAdActivity.PLAY_MILLIS + 1000);
        assertEquals("MyAdManager.showVideoBack(1)", Phone.scripts().get(Phone.scripts().size() - 1));
    }

    @Test
    public void skipButtonEndsTheVideo() {
        Phone.start();
        Phone.run(500);
        // The skip flag is static and outlives the test, so it is set back to false at the end.
        MyAdManager.setCanJumpAD(true);
        MyAdManager.showVideo();
        Phone.run(500);
        MyAdManager.setJumpADButton(true);
        assertEquals(View.VISIBLE, GlobalActivityLifecycle.jumpAdLayout.getVisibility());
        // Clicking the skip layout's first child reports -1 and finishes the ad activity, which
        // Phone.run then tears down.
        GlobalActivityLifecycle.jumpAdLayout.getChildAt(0).performClick();
        Phone.run(500);
        assertEquals("MyAdManager.showVideoBack(-1)", Phone.scripts().get(0));
        assertEquals(null, Phone.activity(GMAdActivity.class));
        MyAdManager.setCanJumpAD(false);
    }

    @Test
    public void showInsertAdShowsTheInterstitialAndLoadsTheNext() {
        Phone.start();
        Phone.run(500);
        MyAdManager.showInsertAd();
        Phone.run(500);
        assertNotNull(Phone.activity(GMAdActivity.class));
        // After its play time the interstitial activity finishes, and Phone's step removes it from
        // the running list.
        Phone.run(GMAdActivity.PLAY_MILLIS);
        assertEquals(null, Phone.activity(GMAdActivity.class));
    }

    @Test
    public void bannerShowsOnceAtTheBottomAndGoes() {
        AppActivity activity = Phone.start();
        // The second call checks that the banner is not added twice: the layout keeps one child.
        MyAdManager.showBannerAd();
        MyAdManager.showBannerAd();
        Phone.run(500);
        assertEquals(View.VISIBLE, activity.bannerLayout.getVisibility());
        assertEquals(1, activity.bannerLayout.getChildCount());
        MyAdManager.removeBannerAd();
        assertEquals(View.INVISIBLE, activity.bannerLayout.getVisibility());
        assertEquals(0, activity.bannerLayout.getChildCount());
    }

    @Test
    public void nativeAdIsPlacedByItsFractionsAndClosesItself() {
        AppActivity activity = Phone.start();
        // Judging by the asserted margins, the fractions scale a 1600 pixel height: 0.5 gives a
        // top margin of 800 and 0.2 a height of 400.
        MyAdManager.showNativeExpressAd(0.5f, 0.2f, 0f, 0.5f, 2000);
        Phone.run(500);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) activity.xinxiLayout.getLayoutParams();
        assertEquals(800, params.topMargin);
        assertEquals(400, params.height);
        assertEquals(View.VISIBLE, activity.xinxiLayout.getVisibility());
        assertTrue(Phone.scripts().contains("MyAdManager.showNativeAdBack(1)"));
        ViewGroup ad = (ViewGroup) activity.xinxiLayout.getChildAt(0);
        // Clicking the ad's second child removes the ad and hides the layout at once, without
        // running the looper.
        ad.getChildAt(1).performClick();
        assertEquals(0, activity.xinxiLayout.getChildCount());
        assertEquals(View.INVISIBLE, activity.xinxiLayout.getVisibility());
    }

    @Test
    public void removeNativeExpressAdEmptiesItsLayout() {
        AppActivity activity = Phone.start();
        MyAdManager.showNativeExpressAd(0.5f, 0.2f, 0f, 0.5f, 2000);
        Phone.run(500);
        MyAdManager.removeNativeExpressAd();
        assertEquals(0, activity.xinxiLayout.getChildCount());
        assertEquals(View.INVISIBLE, activity.xinxiLayout.getVisibility());
    }

    @Test
    public void initRateSetsTheRatesAndTheNextStartRestoresThem() {
        AppActivity activity = Phone.start();
        MyAdManager.initRate(RATES);
        assertEquals(21, MyAdManager.ttRewardVideoRate);
        assertEquals(RATES, Util.getLocalDataS(activity, "ADRATE"));
        // Changing the field in memory and then restarting shows that the start reads the saved
        // ADRATE text back, restoring 21.
        MyAdManager.ttRewardVideoRate = 80;
        Phone.start();
        assertEquals(21, MyAdManager.ttRewardVideoRate);
    }
}
