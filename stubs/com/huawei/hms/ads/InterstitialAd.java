/* Stand-in for the Huawei Ads SDK (ad service, no registry serves it): lets the library compile and run here. Not shipped. */
package com.huawei.hms.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

/** There is no ad network here: a non-empty ad id loads a blank ad, later, on the main looper. */
public class InterstitialAd {
    private static final int NO_AD = 3;
    private String adId;
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void loadAd(AdParam adParam) {
        new Handler(Looper.getMainLooper()).post(() -> {
            loaded = !TextUtils.isEmpty(adId);
            if (listener == null) {
                return;
            }
            if (loaded) {
                listener.onAdLoaded();
            } else {
                listener.onAdFailed(NO_AD);
            }
        });
    }

    /**
     * Only logs and clears loaded. The Huawei SDK's show displays the ad full screen and reports
     * it opening and closing to the AdListener.
     */
    public void show(Activity activity) {
        Log.i("InterstitialAd", "show " + adId);
        loaded = false;
    }
}
