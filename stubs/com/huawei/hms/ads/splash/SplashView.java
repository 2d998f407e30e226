/* Stand-in for the Huawei Ads SDK (ad service, no registry serves it): lets the library compile and run here. Not shipped. */
package com.huawei.hms.ads.splash;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import com.huawei.hms.ads.AdParam;

/**
 * There is no ad network here: a non-empty ad id loads a blank ad, later, on the main looper. It
 * shows the slogan on white and is dismissed when its display time is over.
 */
public class SplashView extends ImageView {
    private static final int NO_AD = 3;
    private static final int DISPLAY_TIME = 5 * 1000;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int sloganResId;

    public SplashView(Context context) {
        super(context);
    }

    public void setSloganResId(int sloganResId) {
        this.sloganResId = sloganResId;
    }

    /** A blank ad plays no sound, so it takes no audio focus. */
    public void setAudioFocusType(int audioFocusType) {
    }

    /**
     * Orientation and adParam are ignored here. The Huawei SDK uses them when it requests the
     * splash ad.
     */
    public void load(String adId, int orientation, AdParam adParam, SplashAdLoadListener listener) {
        handler.post(() -> {
            if (TextUtils.isEmpty(adId)) {
                listener.onAdFailedToLoad(NO_AD);
                return;
            }
            setBackgroundColor(Color.WHITE);
            setImageResource(sloganResId);
            listener.onAdLoaded();
            handler.postDelayed(listener::onAdDismissed, DISPLAY_TIME);
        });
    }

    public interface SplashAdLoadListener {
        void onAdLoaded();

        void onAdFailedToLoad(int errorCode);

        void onAdDismissed();
    }
}
