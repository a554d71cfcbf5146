/*
 * Sets up process-wide services at application start. attachBaseContext runs first and configures
 * push notifications targeting MainActivity. onCreate then queues a warm-up task on the background
 * executor, initializes crash handling, GiftManager, ads and CameraPreferences, and resets the
 * banner and ad-loaded flags.
 */
package com.android.sourceforge.camera;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.os.Process;

import com.android.sourceforge.camera.background.AdHelper;
import com.android.sourceforge.camera.background.CameraPreferences;
import com.android.sourceforge.camera.background.executor.BackgroundExecutor;
import com.cameraforphone11.camerapromax.R;
import com.lb.library.CrashHandler;
import com.zendavo.appwall.GiftConfig;
import com.zendavo.appwall.GiftManager;
import push.core.PushConfig;
import push.core.PushManager;

public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Resources activityRes = getResources();
        // Without resources the setup below cannot load strings or IDs, so the process is ended
        // before reaching it.
        if (activityRes == null) {
            Process.killProcess(Process.myPid());
        }

        // The warm-up runs off the main thread, so it may still be running while the rest of
        // onCreate and the first activity start.
        BackgroundExecutor.execute(new AppWarmupTask(this));
        // crash记录
        CrashHandler.getInstance().init("CameraError!");
        GiftManager.getInstance().init(this, new GiftConfig());
        // 广告初始化
        AdHelper.initAds(this);
        // initialize must come before the two setters, which write through the same singleton.
        CameraPreferences.getInstance().initialize(this);
        CameraPreferences.getInstance().setBannerInit(true);
        CameraPreferences.getInstance().setAdLoaded(false);
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Push is configured once per process; the base context is attached every time.
        super.attachBaseContext(base);
        if (!PushManager.getInstance().isInitialized()) {
            PushManager pushManager = PushManager.getInstance();
            PushConfig config = new PushConfig();
            // Five string resources supply the notification texts.
            config.setMessageIds(new int[]{R.string.push_notification_1, R.string.push_notification_2, R.string.push_notification_3, R.string.push_notification_4, R.string.push_notification_5});
            // 259200000 ms is 72 hours.
            config.setIntervalMillis(259200000L);
            config.setDisplayMode(1);
            config.setPersistent(false);
            config.setSmallIconResId(R.mipmap.notify_small_icon);
            config.setActionTextResId(R.string.common_open_on_phone);
            config.setTargetClass(MainActivity.class);
            config.setDaemonEnabled(false);
            config.setTitleResId(R.string.app_name);
            pushManager.init(this, config);
        }
    }
}
