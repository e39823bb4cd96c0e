// Stand-in for the GroMore ad SDK (not served by any registry; see README).
package com.bytedance.msdk.api.v2.ad.nativeAd;

import android.app.Activity;

import com.bytedance.msdk.api.v2.ad.GMBaseAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;

import java.util.ArrayList;
import java.util.List;

public class GMUnifiedNativeAd extends GMBaseAd {
    public GMUnifiedNativeAd(Activity activity, String slotId) {
        super(activity, slotId);
    }

    /** The slot's sizes are in dp; each of its ad count of ads gets a placeholder of that size. */
    public void loadAd(GMAdSlotNative slot, GMNativeAdLoadCallback callback) {
        load(callback::onAdLoadedFail, () -> {
            float density = context.getResources().getDisplayMetrics().density;
            List<GMNativeAd> ads = new ArrayList<>();
            for (int i = 0; i < slot.getAdCount(); i++) {
                ads.add(new GMNativeAd(context, slotId, (int) (slot.getWidth() * density), (int) (slot.getHeight() * density)));
            }
            callback.onAdLoaded(ads);
        });
    }
}
