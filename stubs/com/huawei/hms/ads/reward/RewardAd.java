/* Stand-in for the Huawei Ads SDK (ad service, no registry serves it): lets the library compile and run here. Not shipped. */
package com.huawei.hms.ads.reward;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.huawei.hms.ads.AdParam;

/** There is no ad network here: a non-empty ad id loads a blank ad, later, on the main looper. */
public class RewardAd {
    private static final int NO_AD = 3;
    private final String adId;
    private boolean loaded;

    public RewardAd(Context context, String adId) {
        this.adId = adId;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void loadAd(AdParam adParam, RewardAdLoadListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            loaded = !TextUtils.isEmpty(adId);
            if (loaded) {
                listener.onRewardedLoaded();
            } else {
                listener.onRewardAdFailedToLoad(NO_AD);
            }
        });
    }

    /**
     * Fires opened, rewarded and closed at once, with nothing shown. The Huawei SDK reports these
     * as the user watches the ad.
     */
    public void show(Activity activity, RewardAdStatusListener listener) {
        if (!loaded) {
            listener.onRewardAdFailedToShow(NO_AD);
            return;
        }
        loaded = false;
        listener.onRewardAdOpened();
        listener.onRewarded(new Reward());
        listener.onRewardAdClosed();
    }
}
