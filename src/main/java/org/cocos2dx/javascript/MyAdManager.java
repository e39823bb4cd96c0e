/*
 * Connects script calls to the ad SDK wrappers. The static entry points switch to the UI thread,
 * prepare the banner or native layout on AppActivity.appActivity, and call the singleton's
 * methods, which load or show ads through the manager classes. Results go back to script through
 * Utility.callJavaScript as showVideoBack or showNativeAdBack calls. initAllAdRate fills the
 * static per-network rate fields from a JSON string and saves that string locally.
 * AppActivity.appActivity must exist before any entry point runs, because every one of them uses
 * it.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.app.Application;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.melnonex.gromoread.BannerAdManager;
import com.melnonex.gromoread.DisplayUtil;
import com.melnonex.gromoread.InterstitialAdManager;
import com.melnonex.gromoread.NativeAdManager;
import com.melnonex.gromoread.RewardVideoManager;

import org.json.JSONException;
import org.json.JSONObject;

public class MyAdManager {
    public static MyAdManager myAdManager;
    /**
     * Percentages per ad type and network. Until initAllAdRate overwrites them, the tt fields hold
     * their defaults and the ks and gdt fields hold 0.
     */
    static public int ttRewardVideoRate = 80;
    static public int ttOpenScreenRate = 80;
    static public int ttInfoDrawRate = 80;
    static public int ttBannerRate =50;
    static public int ttInsertScreenRate = 80;
    static public int ksRewardVideoRate;
    static public int ksOpenScreenRate;
    static public int ksInfoDrawRate;
    static public int ksInsertScreenRate;
    static public int gdtRewardVideoRate;
    static public int gdtOpenScreenRate;
    static public int gdtInfoDrawRate;
    static public int gdtBannerRate;
    static public int gdtInsertScreenRate;

    static public boolean isCanJump;
    static public MyAdManager getInstance() {
        if (myAdManager == null) {
            myAdManager = new MyAdManager();
        }
        return myAdManager;
    }

    public void init(boolean isInit) {
    }

    public void initTopOnSdk(Application app) {

    }


    //初始化广告参数
    public void initAllAdRate(String adRate, Activity activity, boolean firstLaunch) {
        // The JSON needs objects kp, jl, ys, cp and banner. Each holds integers csj, ks and gdt,
        // except banner, which needs only csj and gdt. A missing key throws a JSONException, which
        // is caught below. Fields assigned before the throw keep their new values, and the string
        // is then neither saved nor passed on to init.
        if (adRate == "" || adRate == null) {
            return;
        }
        try {
            JSONObject obj = new JSONObject(adRate);
            JSONObject kp = obj.getJSONObject("kp");
            JSONObject jl = obj.getJSONObject("jl");
            JSONObject ys = obj.getJSONObject("ys");
            JSONObject cp = obj.getJSONObject("cp");
            JSONObject banner = obj.getJSONObject("banner");
            // jl feeds the reward-video rates, kp the open-screen rates, ys info-draw, cp
            // insert-screen and banner the banner rates.
            ttRewardVideoRate = jl.getInt("csj");
            ttOpenScreenRate = kp.getInt("csj");
            ttInfoDrawRate = ys.getInt("csj");
            ttBannerRate = banner.getInt("csj");
            ttInsertScreenRate = cp.getInt("csj");

            ksRewardVideoRate = jl.getInt("ks");
            ksOpenScreenRate = kp.getInt("ks");
            ksInfoDrawRate = ys.getInt("ks");
            ksInsertScreenRate = cp.getInt("ks");


            gdtRewardVideoRate = jl.getInt("gdt");
            gdtOpenScreenRate = kp.getInt("gdt");
            gdtInfoDrawRate = ys.getInt("gdt");
            gdtBannerRate = banner.getInt("gdt");
            gdtInsertScreenRate = cp.getInt("gdt");


            Log.i("==initAllAdRate=", ttRewardVideoRate + "=" + ttOpenScreenRate + "=" + ttInfoDrawRate + "=" + ttBannerRate + "=" + ttInsertScreenRate);
            // The string is saved only after every field has parsed.
            Util.saveLocalDataS(activity,"ADRATE",adRate);
            getInstance().init(firstLaunch);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    public static void showVideo() {
        AppActivity.appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MyAdManager.getInstance().showRewardVideo(AppActivity.appActivity);
            }
        });
    }

    private void showRewardVideo(final Activity activity){
        // A one-element array lets the anonymous listener set the flag. A new array is made on
        // each call, so each showing tracks its own completion.
        final boolean[] isVideoOver = {false};
        RewardVideoManager.getInstance().setListener(new RewardVideoManager.RewardVideoListener() {
            // 广告就绪
            @Override
            public void onAdReady() {
                // showAd is called here and also right after the listener is set, so the ad is
                // shown as soon as possible and again once it reports ready.
                RewardVideoManager.getInstance().showAd(activity);
            }

            // 广告关闭
            @Override
            public void onRewardClosed() {
                setJumpADButton(false);
                Utility.setLoginfo("=showRewardVideo=5=onVideoClose=");
                // Reports 1 only if onVideoComplete() ran before the close callback, otherwise -1.
                // onAdFailed() reports 4, so script sees 1, -1 or 4 through showVideoBack.
                if (isVideoOver[0]) {
                    Utility.callJavaScript(String.format("MyAdManager.showVideoBack(%s)", 1));
                } else {
                    Utility.callJavaScript(String.format("MyAdManager.showVideoBack(%s)", -1));
                }
            }

            // 广告加载失败
            @Override
            public void onAdFailed() {
                Utility.callJavaScript(String.format("MyAdManager.showVideoBack(%s)", 4));
            }

            // 视频播放完成
            @Override
            public void onVideoComplete() {
                // Setting this flag is what makes the later close report 1 rather than -1.
                isVideoOver[0] =true;
                setJumpADButton(false);
            }
        });
        RewardVideoManager.getInstance().showAd(activity);
    }



    /**
     * Sends the same -1 as closing before completion, so script treats a skip like an unfinished
     * video.
     */
    public void myJumpRewardVideo() {
        Utility.callJavaScript(String.format("MyAdManager.showVideoBack(%s)", -1));
    }

    public static void initRate(String adRate) {
        Log.i("===initRate=", adRate);
        // The JSON is parsed on the UI thread, with firstLaunch always false on this path.
        AppActivity.appActivity.runOnUiThread(() -> getInstance().initAllAdRate(adRate, AppActivity.appActivity, false));
    }

    public static void setCanJumpAD(boolean canjump) {
        Log.i("===setADJump=", canjump + "");
        MyAdManager.getInstance().isCanJump = canjump;
    }

    public static void setJumpADButton(boolean show) {
        Log.i("===setJumpADButton=", show + "");
        // The skip-button layout belongs to GlobalActivityLifecycle. When it is null, the call
        // does nothing.
        if (GlobalActivityLifecycle.jumpAdLayout==null){
            return;
        }
        if (show){
            GlobalActivityLifecycle.jumpAdLayout.setVisibility(View.VISIBLE);
        }else {
            GlobalActivityLifecycle.jumpAdLayout.setVisibility(View.GONE);
        }

    }

    public static void showInsertAd() {
        AppActivity.appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MyAdManager.getInstance().showInteractionExpressAdUi();

            }
        });
    }

    public static void showBannerAd() {
        AppActivity.appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The layout is made visible and cleared before the new banner loads into it.
                AppActivity.appActivity.bannerLayout.setVisibility(View.VISIBLE);
                AppActivity.appActivity.bannerLayout.removeAllViews();
                MyAdManager.getInstance().showBannerUi();
            }
        });
    }

    public static void removeBannerAd() {
        AppActivity.appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AppActivity.appActivity.bannerLayout.removeAllViews();
                // INVISIBLE keeps the layout's space, unlike the GONE used for the skip button.
                AppActivity.appActivity.bannerLayout.setVisibility(View.INVISIBLE);
            }
        });
    }

    public int screenHeight = 0;
    /**
     * preWXinXi and preHXinXi are fractions of the width and height, h_center is the ad's centre
     * as a fraction of height measured from the bottom, and height is the pixel height the caller
     * supplies.
     */
    public static void showNativeExpressAd(final float preWXinXi, final float preHXinXi, final float h_siwu, final float h_center, final int height) {
        // These values are stored before the post so that showNativeExpressUi can read them on the
        // UI thread.
        MyAdManager.getInstance().preWXinXi = preWXinXi;
        MyAdManager.getInstance().preHXinXi = preHXinXi;
        MyAdManager.getInstance().screenHeight = height;
        Log.d("==showNativeExpressAd", preWXinXi+"="+preHXinXi+"="+height);
        AppActivity.appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AppActivity.appActivity.xinxiLayout.setVisibility(View.VISIBLE);
                AppActivity.appActivity.xinxiLayout.removeAllViews();
                // Color.alpha(0) is 0, so the layout stays transparent until onAdStarted() paints it opaque.
                AppActivity.appActivity.xinxiLayout.setBackgroundColor(Color.alpha(0));
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) AppActivity.appActivity.xinxiLayout.getLayoutParams();
                int screenWidth = DisplayUtil.getScreenWidth(AppActivity.appActivity);
                // The ad is centred at h_center of the height above the bottom. For example, with
                // height 2000, h_center 0.3 and preHXinXi 0.2, the margin is 2000 - 600 - 200 =
                // 1200 and the ad is 400 high, so it spans 1200 to 1600 with its centre 600 above
                // the bottom.
                int topMargin = (int) (height - (h_center * height) - (height * preHXinXi * 0.5));
                Log.d("==initXinXiLayout=", topMargin + "==" + height + "==" + screenWidth);
                params.width = (int) (screenWidth * preWXinXi);
                params.height = (int) (height * preHXinXi);
                params.topMargin = topMargin;
                MyAdManager.getInstance().showNativeExpressUi(AppActivity.appActivity);
            }
        });
    }

    public static void removeNativeExpressAd() {
        AppActivity.appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AppActivity.appActivity.xinxiLayout.removeAllViews();
                AppActivity.appActivity.xinxiLayout.setVisibility(View.INVISIBLE);
            }
        });
    }

    public void showNativeExpressUi(Activity activity) {
        // The load size uses DisplayUtil's screen height, not the height given to
        // showNativeExpressAd, so the ad and its layout can differ in height when those two values
        // differ.
        float screenWidthPx = DisplayUtil.getScreenWidth(activity);
        float screenHeightPx = DisplayUtil.getScreenHeight(activity);
        int width = (int) (screenWidthPx * preWXinXi);
        int height = (int) (screenHeightPx * preHXinXi);

        NativeAdManager.getInstance().setListener(new NativeAdManager.NativeAdListener() {
            // 广告展示
            @Override
            public void onAdStarted() {
                // The opaque background appears only once the ad is shown, and script then
                // receives showNativeAdBack(1).
                AppActivity.appActivity.xinxiLayout.setBackgroundColor(Color.argb(255,65,72,82));
                Utility.callJavaScript(String.format("MyAdManager.showNativeAdBack(%s)", 1));
            }

            // 广告关闭
            @Override
            public void onAdClosed() {
                AppActivity.appActivity.xinxiLayout.removeAllViews();
                AppActivity.appActivity.xinxiLayout.setVisibility(View.INVISIBLE);
            }
        });
        // The ad unit ids for native and banner ads come from ChannelSDK for this activity.
        String nativeAdId = ChannelSDK.getAdFeedId(AppActivity.appActivity);
        NativeAdManager.getInstance().loadNativeAd(activity,nativeAdId, AppActivity.appActivity.xinxiLayout, width, height);
    }

    public float preWXinXi = 0;
    public float preHXinXi = 0;

    public void showBannerUi() {
        String bannerCodeId = ChannelSDK.getAdBannerId(AppActivity.appActivity);
        BannerAdManager.getInstance().loadBanner(AppActivity.appActivity,bannerCodeId, AppActivity.appActivity.bannerLayout);
    }

    public void showInteractionExpressAdUi() {
        InterstitialAdManager.getInstance().showAd(AppActivity.appActivity);
    }
}
