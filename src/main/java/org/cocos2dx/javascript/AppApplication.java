/*
 * Process start-up, run before any activity is created. It reads the channel, registers the
 * activity lifecycle watcher, pre-initialises UMengTongji and sets up FileDownloader.
 */
package org.cocos2dx.javascript;

import android.app.Application;

import com.liulishuo.filedownloader.FileDownloader;

public class AppApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        ChannelSDK.init(this);
        registerActivityLifecycleCallbacks(new GlobalActivityLifecycle());
        UMengTongji.getInstance().preInit(this);
        FileDownloader.setup(this);
    }
}
