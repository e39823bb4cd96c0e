// Stand-in for the GroMore ad SDK (not served by any registry; see README).
// What every slot shares. The stand-in keeps the sizes and the ad count that its ads use; the
// other settings are accepted and left alone.
package com.bytedance.msdk.api.v2.slot;

import com.bytedance.msdk.api.v2.slot.paltform.GMAdSlotBaiduOption;
import com.bytedance.msdk.api.v2.slot.paltform.GMAdSlotGDTOption;

import java.util.Map;

public class GMAdSlotBase {
    int width;
    int height;
    int adCount = 1;

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getAdCount() {
        return adCount;
    }

    public static class Builder<S extends GMAdSlotBase> {
        private final S slot;

        protected Builder(S slot) {
            this.slot = slot;
        }

        public Builder<S> setImageAdSize(int width, int height) {
            slot.width = width;
            slot.height = height;
            return this;
        }

        public Builder<S> setAdCount(int adCount) {
            slot.adCount = adCount;
            return this;
        }

        public Builder<S> setGMAdSlotGDTOption(GMAdSlotGDTOption option) { return this; }
        public Builder<S> setGMAdSlotBaiduOption(GMAdSlotBaiduOption option) { return this; }
        public Builder<S> setAdmobNativeAdOptions(Object options) { return this; }
        public Builder<S> setAdStyleType(int type) { return this; }
        public Builder<S> setBannerSize(int size) { return this; }
        public Builder<S> setRefreshTime(int seconds) { return this; }
        public Builder<S> setAllowShowCloseBtn(boolean allow) { return this; }
        public Builder<S> setMuted(boolean muted) { return this; }
        public Builder<S> setVolume(float volume) { return this; }
        public Builder<S> setCustomData(Map<String, String> data) { return this; }
        /**
         * Ignored in this stub, unlike the SDK, which passes name and amount on in the reward;
         * GMRewardAd reports the slot id and 1 instead.
         */
        public Builder<S> setRewardName(String name) { return this; }
        public Builder<S> setRewardAmount(int amount) { return this; }
        public Builder<S> setUserID(String userId) { return this; }
        public Builder<S> setOrientation(int orientation) { return this; }
        public Builder<S> setSplashPreLoad(boolean preload) { return this; }
        public Builder<S> setTimeOut(int millis) { return this; }
        public Builder<S> setSplashButtonType(int type) { return this; }
        public Builder<S> setDownloadType(int type) { return this; }

        public S build() {
            return slot;
        }
    }
}
