/*
 * Keeps one process-wide manager that shows the consent dialog once and starts the ad SDK.
 * showSplashDialog checks a SharedPreferences flag and posts dialog creation to the main thread.
 * initPangolinSDK moves onto the activity's UI thread before initImpl builds the SDK
 * configuration. The custom controller passed to the SDK only delegates to its defaults.
 */
package com.bytedance.android;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTCustomController;
import com.bytedance.sdk.openadsdk.TTLocation;
import com.ixrelor.pangolin.R;

/**
 *  描述：弹窗展示管理
 */
public class SplashDialogManager {

    /**
     * volatile lets the double-checked locking in getManager see a fully built instance. The
     * second null check inside the lock stops two threads from each creating one.
     */
    private static volatile SplashDialogManager sManager;

    /**
     * Bound to the main looper, so posted work runs on the UI thread whichever thread calls
     * showSplashDialog.
     */
    private Handler mHandler;
    private Context mContext;

    public static SplashDialogManager getManager() {
        if (sManager == null) {
            synchronized (SplashDialogManager.class) {
                if (sManager == null) {
                    sManager = new SplashDialogManager();
                }
            }
        }
        return sManager;
    }

    private SplashDialogManager() {
        if (mHandler == null) {
            //初始化mHandler
            mHandler = new Handler(Looper.getMainLooper());
        }
    }

    public void showSplashDialog(Activity activity) {
        Log.e("PangolinAd[Unity]", "showSplashDialog");
        // The flag reads 0 until the first call, which sets it to 1 with commit, so it is stored
        // before the dialog is posted. Every later call shows nothing until app data is cleared,
        // even if the user never tapped a button.
        SharedPreferences preferences = activity.getSharedPreferences("sp_splash_dialog", Context.MODE_PRIVATE);
        int hasShow = preferences.getInt("key_first_time", 0);
        if (hasShow == 0) {
            preferences.edit().putInt("key_first_time", 1).commit();

            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    SplashDialog dialog = new SplashDialog(activity);
                    dialog.show();
                }
            });
        }
    }
    public void initPangolinSDK(Activity activity, String appId, boolean autoAd) {
        Log.e("PangolinAd[Unity]", "appId:" + appId + " " + "autoAd:" + autoAd);
        // If the caller is already on the UI thread this runs at once; otherwise it is queued and
        // this method returns before the SDK is initialised.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                initImpl(activity, appId, autoAd);
            }
        });
    }

    private void initImpl(Activity activity, String appId, boolean autoAd) {
        TTAdConfig.Builder builder = new TTAdConfig.Builder()
                .appId(appId)
                //可选参数，是否使用TextureView播放视频，如果广告位在ListView、ScrollView、Dialog等容器类使用了Textureview可能会导致内容无法正常展示
                .useTextureView(false)
                .appName(activity.getResources().getString(R.string.app_name))
                .titleBarTheme(1)
                //可选参数，展示通知栏
                .allowShowNotify(true)
                //可选参数，锁屏显示页面
                .allowShowPageWhenScreenLock(true)
                .debug(false)
                //可选参数，是否支持多进程
                .supportMultiProcess(false)
                //可选参数，用户自定义信息
                .customController(getController());
        //autoAd 为 true 时设置允许直接下载的网络类型
        if (autoAd) {
            builder.directDownloadNetworkType(4, 3);
        } else {
            // With autoAd false, the call is made with no network types at all.
            builder.directDownloadNetworkType();
        }
        TTAdConfig config = builder.build();
        // Passes the application context rather than the activity, so the SDK gets a context that
        // outlives this activity.
        TTAdSdk.init(activity.getApplicationContext(), config);
    }

    /**
     * Creates a new stateless controller on each call.
     */
    private static TTCustomController getController() {
        return new MyTTCustomController();
    }

    /**
     * Every override returns the superclass result, so the location, phone state, Wi-Fi, storage
     * and other answers are TTCustomController's defaults.
     */
    private static class MyTTCustomController extends TTCustomController {
        @Override
        public boolean isCanUseLocation() {
            return super.isCanUseLocation();
        }

        @Override
        public TTLocation getTTLocation() {
            return super.getTTLocation();
        }

        @Override
        public boolean alist() {
            return super.alist();
        }

        @Override
        public boolean isCanUsePhoneState() {
            return super.isCanUsePhoneState();
        }

        @Override
        public String getDevImei() {
            return super.getDevImei();
        }

        @Override
        public boolean isCanUseWifiState() {
            return super.isCanUseWifiState();
        }

        @Override
        public boolean isCanUseWriteExternal() {
            return super.isCanUseWriteExternal();
        }
    }
}
