/*
 * The game's main activity. On create it stores itself in a static field, adds two hidden ad
 * containers over the game view and initialises UMengTongji and WXManager. It then preloads a
 * reward video and an interstitial, loads the stored ad rates, and looks up the location and the
 * OAID. When the stored flag is set, it covers the game with a splash ad. Other classes reach the
 * activity and its containers through appActivity.
 */
package org.cocos2dx.javascript;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.melnonex.gromoread.InterstitialAdManager;
import com.melnonex.gromoread.RewardVideoManager;
import com.melnonex.gromoread.SplashAdManager;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AppActivity extends Cocos2dxActivity {
    /**
     * Assigned in onCreate and never cleared here, so it refers to the most recently created
     * instance.
     */
    public static AppActivity appActivity;
    // Over the game view, INVISIBLE until an ad shows: the banner at the bottom, the native ad
    // placed by MyAdManager.showNativeExpressAd.
    public FrameLayout bannerLayout;
    public FrameLayout xinxiLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appActivity = this;
        // Runs before the ad calls below, so bannerLayout and xinxiLayout are never null once
        // onCreate has returned.
        initAdLayout();
        UMengTongji.getInstance().init();
        WXManager.getInstance().regToWx();
        RewardVideoManager.getInstance().loadAd(this, ChannelSDK.getAdRewardVideoId(this));
        InterstitialAdManager.getInstance().loadAd(this, ChannelSDK.getAdInterstitialId(this));
        // The rates come from local data under "ADRATE". This is null until something saves it,
        // and it is passed on unchanged.
        MyAdManager.getInstance().initAllAdRate(Util.getLocalDataS(this, "ADRATE"), this, true);
        GaodeManager.init(this);
        DuoyouManager.init(this);
        // getLocalDataB gives false for a key never saved, so the splash only shows once
        // "OPENSCREENAD" has been stored as true.
        if (Util.getLocalDataB(this, "OPENSCREENAD")) {
            showSplashAd();
        }
    }

    private void initAdLayout() {
        bannerLayout = new FrameLayout(this);
        bannerLayout.setVisibility(View.INVISIBLE);
        // mFrameLayout is the base activity's root layout. The banner container spans the full
        // width and sits at the bottom, with its height set by its content.
        mFrameLayout.addView(bannerLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        xinxiLayout = new FrameLayout(this);
        xinxiLayout.setVisibility(View.INVISIBLE);
        // The native-ad container sits at the top centre and lies above the game view because it
        // is added after it.
        mFrameLayout.addView(xinxiLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
    }

    // 开屏广告：盖在游戏上，结束后移除
    private void showSplashAd() {
        // Full-screen container added last, so it lies over the game and both ad containers.
        final FrameLayout splashLayout = new FrameLayout(this);
        mFrameLayout.addView(splashLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        SplashAdManager.getInstance().setListener(new SplashAdManager.SplashAdListener() {
            @Override
            public void onAdFinished() {
                // Removing the container gives the game view back. The listener is set before
                // loadSplash so that it is already in place when the ad ends.
                mFrameLayout.removeView(splashLayout);
            }
        });
        SplashAdManager.getInstance().loadSplash(this, ChannelSDK.getAdSplashId(this), splashLayout);
    }
}
