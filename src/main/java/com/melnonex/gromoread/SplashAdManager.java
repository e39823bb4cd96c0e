/*
 * Loads a splash ad for a slot and shows it in the caller's container as soon as loading succeeds,
 * reporting through an optional SplashAdListener. The display listener is set before the load
 * starts. Show failure, skip, dismiss, load failure and load timeout all end in onAdFinished, so a
 * caller waiting for the splash to end gets one signal for every outcome.
 */
package com.melnonex.gromoread;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.bytedance.msdk.adapter.pangle.PangleNetworkRequestInfo;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.GMNetworkRequestInfo;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAd;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdListener;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;

/**
 * 开屏广告
 */
public class SplashAdManager {
    GMSplashAd splashAd;
    /**
     * Passed to loadAd together with the slot and the load callback.
     */
    GMNetworkRequestInfo networkRequestInfo;


    private static final SplashAdManager instance;

    static {
        instance = new SplashAdManager();
    }

    public static SplashAdManager getInstance() {
        return instance;
    }
    private SplashAdManager() {
    }

    /**
     * Read when each callback fires, so it may be set before or after loadSplash; events that fire
     * while it is null are dropped.
     */
    private SplashAdListener listener;

    public void loadSplash(Activity activity,String slotId,ViewGroup container) {
        splashAd = new GMSplashAd(activity, slotId);

        // Preloading is on, sound plays at full volume, and the load times out after 3000 ms,
        // which leads to onAdLoadTimeout.
        GMAdSlotSplash adSlot = new GMAdSlotSplash.Builder()
                .setImageAdSize(1080, 1920)
                .setSplashPreLoad(true)//开启预加载
                .setMuted(false)//不静音
                .setVolume(1.0f)//音量
                .setTimeOut(3_000)
                .setSplashButtonType(1)//跳转按钮样式
                .setDownloadType(1)//下载弹框样式
                .build();
        networkRequestInfo = new PangleNetworkRequestInfo("YOUR_APP_ID", "YOUR_SLOT_ID");
        //设置开屏广告监听器
        splashAd.setAdSplashListener(new GMSplashAdListener() {
            @Override
            public void onAdClicked() {
                Log.i("PangleSplash","onAdClicked");
                if(listener!=null){
                    listener.onAdClicked();
                }
            }

            @Override
            public void onAdShow() {
                Log.i("PangleSplash","onAdShow");
                if(listener!=null){
                    listener.onAdShown();
                }
            }

            @Override
            public void onAdShowFail(@NonNull AdError adError) {
                Log.i("PangleSplash","onAdShowFail code:" + adError.code + " msg:" + adError.message);

                if(listener!=null){
                    // A failed show counts as the end of the splash, the same as a skip or a
                    // dismiss.
                    listener.onAdFinished();
                }
            }

            @Override
            public void onAdSkip() {
                Log.i("PangleSplash","onAdSkip");

                if(listener!=null){
                    listener.onAdFinished();
                }
            }

            @Override
            public void onAdDismiss() {
                Log.i("PangleSplash","onAdDismiss");

                if(listener!=null){
                    listener.onAdFinished();
                }
            }
        });
        //请求开屏广告
        splashAd.loadAd(adSlot, networkRequestInfo,new GMSplashAdLoadCallback() {
            @Override
            public void onSplashAdLoadFail(@NonNull AdError adError) {
                Log.i("PangleSplash","onSplashAdLoadFail code:" + adError.code + " msg:" + adError.message);

                if(listener!=null){
                    listener.onAdFinished();
                }
            }

            @Override
            public void onSplashAdLoadSuccess() {
                Log.i("PangleSplash","onSplashAdLoadSuccess");
                // The ad is shown directly in the container passed to loadSplash; the caller makes
                // no separate show call.
                splashAd.showAd(container);
            }

            @Override
            public void onAdLoadTimeout() {
                Log.i("PangleSplash","onAdLoadTimeout");

                if(listener!=null){
                    // A timeout ends the splash through the same onAdFinished signal as a load
                    // failure.
                    listener.onAdFinished();
                }
            }

        });
    }

    public void setListener(SplashAdListener listener) {
        this.listener = listener;
    }

    /**
     * onAdFinished is the single exit signal. onAdShown and onAdClicked are informational only.
     */
    public interface SplashAdListener{
        default void onAdShown() {}

        default void onAdFinished() {}


        default void onAdClicked() {}
    }
}
