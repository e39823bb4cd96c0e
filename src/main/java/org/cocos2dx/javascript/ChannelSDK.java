/*
 * Each getter reads its string resource on every call, so an ad slot id only changes when the
 * resources change. Only channel is cached in a static field, by init, and it keeps its initial
 * value until init runs.
 */
package org.cocos2dx.javascript;

import android.content.Context;

/**
 * The channel and the ad slot ids, read from the settings in res/values/strings.xml.
 */
public class ChannelSDK {
    // Set by AppApplication before UMengTongji.preInit reads it.
    public static String channel = "";

    /**
     * Any Context works here, because the resource lookup goes through it; AppApplication passes
     * the application.
     */
    public static void init(Context context) {
        channel = context.getString(R.string.channel);
    }

    public static String getAdFeedId(Context context) {
        return context.getString(R.string.ad_feed_id);
    }

    public static String getAdBannerId(Context context) {
        return context.getString(R.string.ad_banner_id);
    }

    public static String getAdRewardVideoId(Context context) {
        return context.getString(R.string.ad_reward_video_id);
    }

    public static String getAdInterstitialId(Context context) {
        return context.getString(R.string.ad_interstitial_id);
    }

    public static String getAdSplashId(Context context) {
        return context.getString(R.string.ad_splash_id);
    }
}
