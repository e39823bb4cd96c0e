/*
 * Wraps the analytics SDK in a lazy singleton. preInit must run first, because it stores the
 * Application that init and sendEventObject pass to the SDK. Both setup calls use the channel from
 * ChannelSDK.
 */
package org.cocos2dx.javascript;

import android.app.Application;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.HashMap;
import java.util.Map;

public class UMengTongji {
    public static UMengTongji uMengTongji;
    Application app = null;

    public static UMengTongji getInstance() {
        if (uMengTongji == null) {
            uMengTongji = new UMengTongji();
        }
        return uMengTongji;
    }

    public void preInit(Application app) {
        this.app = app;
        Log.i("===preInit=", ChannelSDK.channel);
        UMConfigure.preInit(app, Constants.UMengAppkey, ChannelSDK.channel);
        UMConfigure.setLogEnabled(false);
    }

    public void init() {
        UMConfigure.init(app, Constants.UMengAppkey, ChannelSDK.channel, UMConfigure.DEVICE_TYPE_PHONE, null);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        UMConfigure.setProcessEvent(true);
    }

    /**
     * Each event carries a single attribute, playSource, set to str.
     */
    public void sendEventObject(String event, String str) {
        Log.d("==sendEventObject=", event + "=" + str);
        Map<String, Object> map = new HashMap<>();
        map.put("playSource", str);
        MobclickAgent.onEventObject(app, event, map);
    }


}
