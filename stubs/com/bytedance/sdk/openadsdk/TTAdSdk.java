/* Stand-in for the Pangle SDK (ad service, no registry serves it): lets the library compile and run here. Not shipped. */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.util.Log;

import java.util.Arrays;

public class TTAdSdk {
    /**
     * Only logs here, whereas Pangle's TTAdSdk.init starts the SDK.
     */
    public static void init(Context context, TTAdConfig config) {
        Log.i("TTAdSdk", "init " + context + " appId:" + config.getAppId() + " appName:" + config.getAppName()
                + " networkTypes:" + Arrays.toString(config.getDirectDownloadNetworkType()));
    }
}
