// Stand-in for the GroMore ad SDK (not served by any registry; see README).
package com.bytedance.msdk.api.v2.ad.banner;

import android.app.Activity;
import android.view.View;

import com.bytedance.msdk.api.v2.ad.GMBaseAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotBanner;

/**
 * Loading makes a local placeholder view of the slot's size, where the GroMore SDK fetches a real
 * ad.
 */
public class GMBannerAd extends GMBaseAd {
    private GMBannerAdListener listener;
    private View bannerView;

    public GMBannerAd(Activity activity, String slotId) {
        super(activity, slotId);
    }

    public void setAdBannerListener(GMBannerAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(GMAdSlotBanner slot, GMBannerAdLoadCallback callback) {
        load(callback::onAdFailedToLoad, () -> {
            bannerView = placeholder(context, slot.getWidth(), slot.getHeight());
            callback.onAdLoaded();
            if (listener != null) {
                listener.onAdShow();
            }
        });
    }

    public View getBannerView() {
        return bannerView;
    }
}
