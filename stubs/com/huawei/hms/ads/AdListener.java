/* Stand-in for the Huawei Ads SDK (ad service, no registry serves it): lets the library compile and run here. Not shipped. */
package com.huawei.hms.ads;

public class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailed(int errorCode) {
    }
}
