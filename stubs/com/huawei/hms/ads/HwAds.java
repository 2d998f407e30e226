/* Stand-in for the Huawei Ads SDK (ad service, no registry serves it): lets the library compile and run here. Not shipped. */
package com.huawei.hms.ads;

import android.content.Context;
import android.util.Log;

public class HwAds {
    /**
     * Only logs, whereas Huawei's HwAds.init initialises the SDK.
     */
    public static void init(Context context) {
        Log.i("HwAds", "init " + context);
    }
}
