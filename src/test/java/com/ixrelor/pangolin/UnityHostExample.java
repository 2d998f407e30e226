/*
 * Runs the whole game-side sequence in one test and prints each outcome instead of asserting it.
 * The sequence covers the consent dialog and its links, agreeing, a repeat launch, Pangle
 * start-up, and then the Huawei splash, reward and interstitial ads. Everything runs on
 * Robolectric's main looper, so each load is followed by idle() or idleFor(). Those calls let the
 * stub SDKs deliver their posted callbacks before the result is read.
 */
package com.ixrelor.pangolin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.android.SplashDialogManager;
import com.sysalin.lib.HuaweiAdListener;
import com.sysalin.lib.HuaweiAdManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

/**
 * Does what a Unity game does with the library: a plain Activity plays Unity's, and the calls are
 * those a game's C# scripts make. Run it with: mvn -B test -Dtest=UnityHostExample
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {

    /**
     * Reads a TextView's text by resource id from the dialog's own layout.
     */
    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void run() {
        // Sends Log output, including the stub SDKs' log lines, to standard output, so a run shows
        // those lines beside the printed results.
        ShadowLog.stream = System.out;
        ShadowLooper mainLooper = shadowOf(Looper.getMainLooper());
        Activity unityActivity = Robolectric.buildActivity(Activity.class).setup().get();

        SplashDialogManager.getManager().showSplashDialog(unityActivity);
        mainLooper.idle();
        Dialog consent = ShadowDialog.getLatestDialog();
        System.out.println("consent dialog: " + text(consent, R.id.tv_title) + "\n" + text(consent, R.id.tv_des)
                + "\n[" + text(consent, R.id.tv_cancel) + "] [" + text(consent, R.id.tv_confirm) + "]");
        TextView des = consent.findViewById(R.id.tv_des);
        // Clicks every ClickableSpan in the description in turn. Each click opens a PrivacyDialog,
        // which is read at once as the newest dialog and dismissed before the next link.
        for (ClickableSpan link : ((Spanned) des.getText()).getSpans(0, des.length(), ClickableSpan.class)) {
            link.onClick(des);
            Dialog agreement = ShadowDialog.getLatestDialog();
            System.out.println("link opens: " + text(agreement, R.id.tv_title) + ": " + text(agreement, R.id.tv_content));
            agreement.dismiss();
        }
        consent.findViewById(R.id.tv_confirm).performClick();
        System.out.println("agreed; consent dialog showing: " + consent.isShowing());
        int shown = ShadowDialog.getShownDialogs().size();
        SplashDialogManager.getManager().showSplashDialog(unityActivity);
        mainLooper.idle();
        // SplashDialogManagerTest expects no new dialog on a repeat call, so this prints false.
        System.out.println("second launch shows it again: " + (ShadowDialog.getShownDialogs().size() > shown));

        SplashDialogManager.getManager().initPangolinSDK(unityActivity, "5001", true);

        HuaweiAdManager ads = HuaweiAdManager.getInstance();
        ads.init(unityActivity);
        ViewGroup content = unityActivity.findViewById(android.R.id.content);
        ads.loadSplashAd(unityActivity, "splash-ad");
        mainLooper.idle();
        System.out.println("splash ad covers the content frame: " + (content.getChildCount() == 1));
        // The stub SplashView dismisses itself five seconds after it loads. Ten idle seconds run
        // that delayed callback, and the view leaves the content frame.
        mainLooper.idleFor(Duration.ofSeconds(10));
        System.out.println("splash ad gone after its display time: " + (content.getChildCount() == 0));

        ads.setHuaweiAdListener(new HuaweiAdListener() {
            @Override
            public void onRewardedLoaded() {
                System.out.println("game hears: onRewardedLoaded");
            }

            @Override
            public void onRewardAdFailedToLoad() {
                System.out.println("game hears: onRewardAdFailedToLoad");
            }

            @Override
            public void onRewarded() {
                System.out.println("game hears: onRewarded");
            }
        });
        ads.loadRewardAd(unityActivity, "reward-ad");
        mainLooper.idle();
        // This is true only after idle() has run the stub's posted load callback.
        System.out.println("reward ad loaded: " + ads.isRewardLoaded());
        ads.showRewardAd(unityActivity);

        // Nothing is loaded yet, so this first call only logs that fact. The second call, after
        // loading and idling, shows the ad.
        ads.showInterstitialAd(unityActivity);
        ads.loadInterstitial(unityActivity, "interstitial-ad");
        mainLooper.idle();
        ads.showInterstitialAd(unityActivity);
    }
}
