// Stand-in for the GroMore ad SDK (not served by any registry; see README).
package com.bytedance.msdk.api.v2.ad.reward;

import android.app.Activity;

import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.ad.GMAdActivity;
import com.bytedance.msdk.api.v2.ad.GMBaseAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;

public class GMRewardAd extends GMBaseAd {
    private GMRewardedAdListener listener;
    private boolean ready;

    public GMRewardAd(Activity activity, String slotId) {
        super(activity, slotId);
    }

    public void loadAd(GMAdSlotRewardVideo slot, GMRewardedAdLoadCallback callback) {
        load(callback::onRewardVideoLoadFail, () -> {
            callback.onRewardVideoAdLoad();
            ready = true;
            callback.onRewardVideoCached();
        });
    }

    public void setRewardAdListener(GMRewardedAdListener listener) {
        this.listener = listener;
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Shows the cached video once: show, the video's completion, the reward, then close, each told
     * to the listener set when it happens.
     */
    public void showRewardAd(Activity activity) {
        ready = false;
        GMAdActivity.start(activity, () -> listener.onRewardedAdShow(), () -> {
            listener.onVideoComplete();
            // In this stub the reward is always named by the slot id with amount 1; the SDK
            // reports what the slot set.
            listener.onRewardVerify(new RewardItem(slotId, 1));
        }, () -> listener.onRewardedAdClosed());
    }
}
