/*
 * Loads a native express ad for a slot, renders it and places the rendered view in the caller's
 * container, reporting start and close to an optional NativeAdListener. loadNativeAd converts the
 * requested view size from pixels to dp, places a logo in the top right and asks for up to three
 * ads. When loading succeeds, the first ad gets a dislike callback, an express listener and a
 * video listener, and is then rendered. The container receives the view only in onRenderSuccess.
 */
package com.melnonex.gromoread;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.GMDislikeCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeExpressAdListener;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMUnifiedNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMVideoListener;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;
import com.bytedance.msdk.api.v2.slot.paltform.GMAdSlotGDTOption;

import java.util.List;

public class NativeAdManager {
    /**
     * Shared by every load because the class has one instance. It is read when each callback
     * fires, so setting it later still affects loads already in progress.
     */
    public NativeAdListener listener;

    public void setListener(NativeAdListener listener) {
        this.listener = listener;
    }

    /**
     * Both methods have empty defaults, so a listener may override only one of them.
     */
    public interface NativeAdListener{
        default void onAdStarted() {}

        default void onAdClosed() {}
    }

    /**
     * Replaced on every loadNativeAd call.
     */
    GMUnifiedNativeAd nativeAd;

    private static final NativeAdManager instance;

    static {
        instance = new NativeAdManager();
    }

    public static NativeAdManager getInstance() {
        return instance;
    }

    private NativeAdManager() {
    }

    public void loadNativeAd(Activity activity, String slotId, ViewGroup container, int viewWidth, int viewHeight){
        nativeAd = new GMUnifiedNativeAd(activity, slotId);

        // The logo's size, placed at the top right. At 480 dpi, 30dp gives 90px and 13dp gives 39px.
        int logoWidth = DisplayUtil.dpToPx(activity, 30f);
        int logoHeight = DisplayUtil.dpToPx(activity, 13f);
        int gravity = Gravity.RIGHT | Gravity.TOP;
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(logoWidth, logoHeight,gravity);
        // viewWidth and viewHeight arrive in pixels and are converted to dp for the slot; at 480
        // dpi, 1080px becomes 360dp. The casts below drop any fractional part.
        float width = DisplayUtil.pxToDp(activity,viewWidth);
        float height = DisplayUtil.pxToDp(activity,viewHeight);
        GMAdSlotGDTOption.Builder gdtBuilder = GMAdOptionUtil.getGMAdSlotGDTOption()
                .setNativeAdLogoParams(layoutParams);
        // The slot asks for style type 1 and up to three ads, and uses the logo layout built above
        // for one network.
        GMAdSlotNative adSlot = new GMAdSlotNative.Builder()
                .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
                .setGMAdSlotGDTOption(gdtBuilder.build())
                .setAdmobNativeAdOptions(GMAdOptionUtil.getAdmobNativeAdOptions())
                .setAdStyleType(1)
                .setImageAdSize((int)width,(int)height)
                .setAdCount(3)
                .build();
        nativeAd.loadAd(adSlot, new GMNativeAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull List<GMNativeAd> list) {
                Log.i("PangleFeed", "onAdLoaded");
                // Only the first ad in the returned list is used; any others are ignored.
                GMNativeAd ad = list.get(0);
                if(ad!=null){
                    //广告开始展示
                    if(listener!=null){
                        // onAdStarted fires as soon as an ad has loaded, before rendering has
                        // succeeded.
                        listener.onAdStarted();
                    }
                    ad.setDislikeCallback(activity, new GMDislikeCallback() {
                        @Override
                        public void onShow() {

                        }

                        @Override
                        public void onSelected(int position, String reason) {
                            // Choosing a dislike reason removes the ad view and reports the ad as
                            // closed.
                            container.removeAllViews();

                            //广告结束展示
                            if(listener!=null){
                                listener.onAdClosed();
                            }
                        }

                        @Override
                        public void onCancel() {

                        }

                        @Override
                        public void onRefuse() {

                        }
                    });
                    ad.setNativeAdListener(new GMNativeExpressAdListener() {
                        @Override
                        public void onAdClick() {
                            Log.i("PangleFeed", "onAdClick");
                        }

                        @Override
                        public void onAdShow() {
                            Log.i("PangleFeed", "onAdShow");
                        }

                        @Override
                        public void onRenderFail(View view, String message, int code) {
                            Log.i("PangleFeed", "onRenderFail:" + message + " - " + code);
                            //广告结束展示
                            if(listener!=null){
                                // A render failure reports the ad as closed but leaves the
                                // container as it is, since this ad has not added a view yet.
                                listener.onAdClosed();
                            }
                        }

                        @Override
                        public void onRenderSuccess(float width, float height) {
                            Log.i("PangleFeed", "onRenderSuccess：$width  $height");
                            View expressView = ad.getExpressView();
                            // Clearing first replaces any view from an earlier load with this ad's
                            // view.
                            container.removeAllViews();
                            container.addView(expressView);

                        }

                    });
                    ad.setVideoListener(new GMVideoListener() {
                        @Override
                        public void onVideoStart() {
                            Log.i("PangleFeed", "onVideoStart");

                        }

                        @Override
                        public void onVideoPause() {
                            Log.i("PangleFeed", "onVideoPause");

                        }

                        @Override
                        public void onVideoResume() {
                            Log.i("PangleFeed", "onVideoResume");
                        }

                        @Override
                        public void onVideoCompleted() {
                            Log.i("PangleFeed", "onVideoCompleted");
                        }

                        @Override
                        public void onVideoError(@NonNull AdError adError) {
                            Log.i("PangleFeed", "onVideoError code:" + adError.code + " msg:" + adError.message);
                        }
                    });
                    //开始渲染，成功后在onRenderSuccess中添加视图
                    ad.render();
                }
            }

            @Override
            public void onAdLoadedFail(@NonNull AdError adError) {
                Log.i("PangleFeed", "onAdLoadedFail code:" + adError.code + " msg:" + adError.message);
            }
        });
    }

}
