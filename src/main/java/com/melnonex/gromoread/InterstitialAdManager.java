/*
 * Loads and shows a full-screen interstitial ad for one slot and reports load, failure and close
 * to an optional InterstitialCallback. loadAd creates a new ad, configures the slot and starts
 * loading; the show listener is attached only when loading succeeds. showAd displays the loaded
 * ad. Closing it starts a fresh load with the same activity and slot, so the shared instance gets
 * a new ad loading after each close.
 */
package com.melnonex.gromoread;

import android.app.Activity;
import android.util.Log;

import androidx.annotation.NonNull;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAd;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdListener;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitialFull;

public class InterstitialAdManager {
    /**
     * Read when each SDK callback fires and skipped while null; a failure to load and a failure to
     * show both map to onAdFailed.
     */
    InterstitialCallback listener;
    /**
     * Replaced on every loadAd call, including the reload that follows a close.
     */
    GMInterstitialFullAd interstitialAd;
    private static final InterstitialAdManager instance;

    static {
        instance = new InterstitialAdManager();
    }

    public static InterstitialAdManager getInstance() {
        return instance;
    }

    private InterstitialAdManager() {
    }

    public void loadAd(Activity activity, String slotId) {
        interstitialAd = new GMInterstitialFullAd(activity, slotId);
        // Requests a 600 by 600 image size at half volume, with default option builders for two ad
        // networks.
        GMAdSlotInterstitialFull adSlot = new GMAdSlotInterstitialFull.Builder()
                .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
                .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())
                .setImageAdSize(600,600)
                .setVolume(0.5f)
                .build();
        interstitialAd.loadAd(adSlot, new GMInterstitialFullAdLoadCallback() {
            @Override
            public void onInterstitialFullLoadFail(@NonNull AdError adError) {
                Log.i("PangInterstitialFull","onInterstitialFullLoadFail code:" + adError.code + " msg:" + adError.message);
                if(listener!=null){
                    listener.onAdFailed();
                }
            }

            @Override
            public void onInterstitialFullAdLoad() {
                Log.i("PangInterstitialFull","onInterstitialFullAdLoad");
                if(listener!=null){
                    listener.onAdLoaded();
                }

                // The show listener is attached only after a successful load, so display events
                // are tied to an ad that has finished loading.
                interstitialAd.setAdInterstitialFullListener(new GMInterstitialFullAdListener() {
                    @Override
                    public void onInterstitialFullShow() {
                        Log.i("PangInterstitialFull","onInterstitialFullShow");
                    }

                    @Override
                    public void onInterstitialFullShowFail(@NonNull AdError adError) {
                        Log.i("PangInterstitialFull","onInterstitialFullShowFail code:" + adError.code + " msg:" + adError.message);

                        if(listener!=null){
                            listener.onAdFailed();
                        }
                    }

                    @Override
                    public void onInterstitialFullClick() {
                        Log.i("PangInterstitialFull","onInterstitialFullClick");

                    }

                    @Override
                    public void onInterstitialFullClosed() {
                        Log.i("PangInterstitialFull","onInterstitialFullClosed");

                        if(listener!=null){
                            listener.onAdClosed();
                        }

                        // Reloading here prepares the next ad, and it replaces interstitialAd with
                        // a new instance that the next showAd will use.
                        loadAd(activity,slotId);
                    }

                    @Override
                    public void onVideoComplete() {
                        Log.i("PangInterstitialFull","onVideoComplete");

                    }

                    @Override
                    public void onVideoError() {
                        Log.i("PangInterstitialFull","onVideoError");

                    }

                    @Override
                    public void onSkippedVideo() {
                        Log.i("PangInterstitialFull","onSkippedVideo");
                    }

                    @Override
                    public void onAdOpened() {
                        Log.i("PangInterstitialFull","onAdOpened");
                    }

                    @Override
                    public void onAdLeftApplication() {
                        Log.i("PangInterstitialFull","onAdLeftApplication");
                    }
                });
            }

            @Override
            public void onInterstitialFullCached() {
                Log.i("PangInterstitialFull","onInterstitialFullCached");
            }
        });
    }


    /**
     * Every method has an empty default, so callers override only the events they need.
     */
    public interface InterstitialCallback{
        default void onAdLoaded() {}

        default void onAdFailed() {}

        default void onAdClosed() {}
    }


    /**
     * Dereferences interstitialAd, so loadAd must have run at least once before this call.
     */
    public void showAd(Activity activity) {
        interstitialAd.showAd(activity);
    }
}
