/*
 * Loads one banner ad for a slot and puts its view into the caller's container once loading
 * succeeds. A single shared instance holds the latest GMBannerAd. Each loadBanner call replaces
 * that ad, attaches a listener that only logs display events, builds the slot settings and starts
 * the load.
 */
package com.melnonex.gromoread;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAd;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAdListener;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdSlotBanner;

/**
 * 横幅类
 */
public class BannerAdManager {
    /**
     * Holds the ad from the most recent loadBanner call; a new call overwrites it and leaves the
     * earlier ad alone.
     */
    GMBannerAd bannerAd;
    private static final BannerAdManager instance;
    static {
        instance = new BannerAdManager();
    }
    public static BannerAdManager getInstance() {
        return instance;
    }
    private BannerAdManager() {
    }

    public void loadBanner(Activity activity,String slotId,ViewGroup container){
        bannerAd = new GMBannerAd(activity,slotId);
        // The load callback below uses this local copy, so the view it adds belongs to the ad this
        // call created, even if a later call has replaced the field.
        GMBannerAd ad = bannerAd;
        //设置广告状态监听
        bannerAd.setAdBannerListener(new GMBannerAdListener() {
            @Override
            public void onAdOpened() {
                Log.i("PangleBanner", "onAdOpened");
            }

            @Override
            public void onAdLeftApplication() {
                Log.i("PangleBanner", "onAdLeftApplication");
            }

            @Override
            public void onAdClosed() {
                Log.i("PangleBanner", "onAdClosed");
            }

            @Override
            public void onAdClicked() {
                Log.i("PangleBanner", "onAdClicked");
            }

            @Override
            public void onAdShow() {
                Log.i("PangleBanner", "onAdShow");
            }

            @Override
            public void onAdShowFail(@NonNull AdError adError) {
                Log.i("PangleBanner", "onAdShowFail code:" + adError.code + " msg:" + adError.message);
            }
        });

        // The width is the screen width in pixels. The height comes from the dpToPx overload
        // without a context, which uses system display metrics, so 30dp at 480 dpi gives 90px.
        GMAdSlotBanner adSlotBanner = new GMAdSlotBanner.Builder()
                .setBannerSize(6)//广告位类型
                .setImageAdSize(DisplayUtil.getScreenWidth(activity), DisplayUtil.dpToPx(30f))
                .setRefreshTime(30)
                .setAllowShowCloseBtn(true)//显示关闭按钮
                .build();
        bannerAd.loadAd(adSlotBanner, new GMBannerAdLoadCallback() {
            @Override
            public void onAdLoaded() {
                Log.i("PangleBanner", "onAdLoaded");
                View bannerView = ad.getBannerView();
                // Clearing first keeps the container to a single banner view when loadBanner runs
                // again on the same container.
                container.removeAllViews();
                container.addView(bannerView);
            }

            @Override
            public void onAdFailedToLoad(@NonNull AdError adError) {
                Log.i("PangleBanner", "onAdShowFail code:" + adError.code + " msg:" + adError.message);
            }
        });

    }
}
