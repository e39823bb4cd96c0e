/*
 * Loads and shows a rewarded video for one slot, and reports readiness, completion, close and
 * failure to an optional RewardVideoListener. loadAd stores the slot, creates a new ad with muted
 * playback, reward settings and custom data, and starts loading; the show listener is attached
 * once the video is cached. showAd plays the ad if it is ready. Otherwise it marks a pending show
 * and reloads, and the cached callback then signals onAdReady. Closing the ad triggers a reload
 * with the stored slot id.
 */
package com.melnonex.gromoread;

import android.app.Activity;
import android.util.Log;

import androidx.annotation.NonNull;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdListener;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;

import java.util.HashMap;

public class RewardVideoManager {
    /**
     * Every method has an empty default, so callers override only the events they need.
     */
    public interface RewardVideoListener{
        default void onRewardClosed() {}

        default void onVideoComplete() {}

        default void onAdFailed() {}

        default void onAdReady() {}
    }

    GMRewardAd rewardAd;

    //是否等待展示
    private boolean pendingShow=false;

    private static final RewardVideoManager instance;

    static {
        instance = new RewardVideoManager();
    }

    public static RewardVideoManager getInstance() {
        return instance;
    }

    private RewardVideoManager() {
    }

    private RewardVideoListener listener;
    /**
     * Kept so that showAd and the reload after a close can call loadAd without the caller passing
     * the slot again.
     */
    String slotId;

    public void loadAd(Activity activity,String slotId) {
        this.slotId = slotId;
        rewardAd = new GMRewardAd(activity, slotId);
        // Custom data keyed by network, passed to the slot through setCustomData.
        HashMap<String, String> serverSideVerificationOptions = new HashMap<>();
        serverSideVerificationOptions.put("pangle", "pangle media_extra");
        serverSideVerificationOptions.put("gdt", "gdt custom data");
        serverSideVerificationOptions.put("ks", "ks custom data");
        GMAdSlotRewardVideo adSlot = new GMAdSlotRewardVideo.Builder()
                .setMuted(true)//静音
                .setVolume(0f)//音量
                .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())
                .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
                .setCustomData(serverSideVerificationOptions)
                .setRewardName("金币") //奖励的名称
                .setRewardAmount(3)   //奖励的数量
                .setUserID("user123")//用户id
                .setOrientation(1)//期望视频的播放方向
                .build();

        rewardAd.loadAd(adSlot, new GMRewardedAdLoadCallback() {
            @Override
            public void onRewardVideoLoadFail(@NonNull AdError adError) {
                Log.i("PangleRewardVideo", "onRewardVideoLoadFail code:" + adError.code + " msg:" + adError.message);
                if(listener!=null){
                    listener.onAdFailed();
                }
            }

            @Override
            public void onRewardVideoAdLoad() {
                Log.i("PangleRewardVideo", "onRewardVideoAdLoad");



            }

            @Override
            public void onRewardVideoCached() {
                Log.i("PangleRewardVideo", "onRewardVideoCached");
                //如果调用了广告展示，且已缓存完成，则回调开始展示
                if(listener!=null &&pendingShow){
                    pendingShow = false;
                    listener.onAdReady();
                }


                // The show listener is attached after caching, so display events come from the ad
                // that has just been cached.
                rewardAd.setRewardAdListener(new GMRewardedAdListener(){
                    @Override
                    public void onRewardedAdShow() {
                        Log.i("PangleRewardVideo", "onRewardedAdShow");

                    }

                    @Override
                    public void onRewardedAdShowFail(@NonNull AdError adError) {
                        Log.i("PangleRewardVideo", "onRewardedAdShowFail code:" + adError.code + " msg:" + adError.message);

                        if(listener!=null ){
                            listener.onAdFailed();
                        }
                    }

                    @Override
                    public void onRewardClick() {
                        Log.i("PangleRewardVideo", "onRewardClick");

                    }

                    @Override
                    public void onRewardedAdClosed() {
                        Log.i("PangleRewardVideo", "onRewardedAdClosed");

                        if(listener!=null ){
                            listener.onRewardClosed();
                        }

                        //关闭后重新加载
                        loadAd(activity,RewardVideoManager.this.slotId);

                    }

                    @Override
                    public void onVideoComplete() {
                        Log.i("PangleRewardVideo", "onVideoComplete");

                        //播放完成
                        if(listener!=null){
                            // Completion is passed on to the listener. Rewards verified in
                            // onRewardVerify are only logged.
                            listener.onVideoComplete();
                        }

                    }

                    @Override
                    public void onVideoError() {
                        Log.i("PangleRewardVideo", "onVideoError");
                        if(listener!=null ){
                            listener.onAdFailed();
                        }
                    }

                    @Override
                    public void onRewardVerify(@NonNull RewardItem rewardItem) {
                        Log.i("PangleRewardVideo", "onRewardVerify");

                    }

                    @Override
                    public void onSkippedVideo() {
                        Log.i("PangleRewardVideo", "onRewardVerify");

                    }
                });
            }
        });
    }

    public void showAd(Activity activity) {
        // rewardAd and slotId are set by loadAd, so loadAd must have run before this call.
        if(rewardAd.isReady()){
            rewardAd.showRewardAd(activity);
        }else{
            //未就绪：标记待展示并重新加载
            pendingShow = true;
            // Reloading replaces rewardAd. Because pendingShow is now true, onAdReady fires once
            // the new ad is cached.
            loadAd(activity,slotId);
        }
    }

    public void setListener(RewardVideoListener listener) {
        this.listener = listener;
    }
}
