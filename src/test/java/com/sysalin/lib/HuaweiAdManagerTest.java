/*
 * Checks HuaweiAdManager against the Huawei stubs, which load a blank ad for any non-empty id and
 * fail for an empty one, always through a post to the main looper. setUp resets the singleton by
 * reflection and installs a listener that appends each callback to heard. That lets tests compare
 * the exact callback order. Outcomes are read from the content frame's children, heard,
 * isRewardLoaded and the log lines.
 */
package com.sysalin.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.huawei.hms.ads.splash.SplashView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class HuaweiAdManagerTest {
    private final HuaweiAdManager manager = HuaweiAdManager.getInstance();
    private final ShadowLooper looper = shadowOf(Looper.getMainLooper());
    private final List<String> heard = new ArrayList<>();
    private Activity activity;

    /** The singleton keeps its first activity and ads across tests: each test starts it afresh. */
    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // getDeclaredField throws NoSuchFieldException if any of these private fields is renamed,
        // which fails every test at setup.
        for (String name : new String[] {"mActivity", "rewardAd", "interstitialAd"}) {
            Field field = HuaweiAdManager.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(manager, null);
        }
        // A new listener is needed per test. Otherwise the singleton keeps the previous one, whose
        // heard list belongs to another test instance.
        manager.setHuaweiAdListener(new HuaweiAdListener() {
            public void onRewardedLoaded() { heard.add("loaded"); }
            public void onRewardAdFailedToLoad() { heard.add("failed"); }
            public void onRewarded() { heard.add("rewarded"); }
        });
    }

    private static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    @Test
    public void initHandsTheActivityToHwAds() {
        manager.init(activity);
        assertEquals(List.of("init " + activity), logs("HwAds"));
    }

    @Test
    public void splashAdCoversTheContentUntilDismissed() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        manager.loadSplashAd(activity, "splash");
        // Four seconds falls short of the stub's five-second display time, counted from the load
        // that ran at time zero, so the view is still attached. The next ten seconds pass the
        // dismissal.
        looper.idleFor(Duration.ofSeconds(4));
        assertEquals(1, content.getChildCount());
        assertTrue(content.getChildAt(0) instanceof SplashView);
        looper.idleFor(Duration.ofSeconds(10));
        assertEquals(0, content.getChildCount());
    }

    @Test
    public void secondSplashLoadReplacesTheAttachedView() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        manager.loadSplashAd(activity, "splash");
        // Two loads before any idle still leave one child, so the second load must replace the
        // first view rather than add another.
        manager.loadSplashAd(activity, "splash");
        looper.idle();
        assertEquals(1, content.getChildCount());
        looper.idleFor(Duration.ofSeconds(10));
        assertEquals(0, content.getChildCount());
    }

    /** Unity's thread has no looper: a manager first made there still times out on the main looper. */
    @Test
    public void managerMadeOnABackgroundThreadTimesOutOnTheMainLooper() throws Exception {
        Constructor<HuaweiAdManager> constructor = HuaweiAdManager.class.getDeclaredConstructor();
        constructor.setAccessible(true);
        // Calls the private constructor on a new thread that has no Looper, bypassing getInstance.
        // creation.get() waits for that thread and rethrows any constructor failure wrapped in
        // ExecutionException.
        FutureTask<HuaweiAdManager> creation = new FutureTask<>(constructor::newInstance);
        new Thread(creation).start();
        Field timeout = HuaweiAdManager.class.getDeclaredField("timeoutHandler");
        timeout.setAccessible(true);
        assertEquals(Looper.getMainLooper(), ((Handler) timeout.get(creation.get())).getLooper());
    }

    @Test
    public void failedSplashAdLeavesTheContentFrame() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        manager.loadSplashAd(activity, "");
        looper.idle();
        assertEquals(0, content.getChildCount());
        // An empty id makes the stub SplashView report failure. List.contains needs this exact
        // message, trailing space included.
        assertTrue(logs(HuaweiAdManager.TAG).contains("onAdFailedToLoad "));
    }

    @Test
    public void rewardAdLoadsAndRewards() {
        manager.loadRewardAd(activity, "reward");
        looper.idle();
        assertTrue(manager.isRewardLoaded());
        manager.showRewardAd(activity);
        assertEquals(List.of("loaded", "rewarded"), heard);
        // The stub RewardAd clears its loaded flag when shown, so isRewardLoaded is false after
        // one show.
        assertFalse(manager.isRewardLoaded());
    }

    @Test
    public void failedRewardLoadReachesTheListenerAndShowsNothing() {
        manager.loadRewardAd(activity, "");
        looper.idle();
        assertFalse(manager.isRewardLoaded());
        manager.showRewardAd(activity);
        // Showing with nothing loaded adds no callback, so heard holds only the load failure.
        assertEquals(List.of("failed"), heard);
    }

    @Test
    public void interstitialAdLoadsAndShows() {
        manager.loadInterstitial(activity, "interstitial");
        looper.idle();
        manager.showInterstitialAd(activity);
        assertTrue(logs(HuaweiAdManager.TAG).contains("[interstitial]onAdLoaded "));
        // The stub logs "show " plus its ad id under InterstitialAd, so this proves exactly one
        // show of the "interstitial" id.
        assertEquals(List.of("show interstitial"), logs("InterstitialAd"));
    }

    @Test
    public void interstitialWithNothingLoadedOnlyLogs() {
        manager.showInterstitialAd(activity);
        assertTrue(logs(HuaweiAdManager.TAG).contains("[interstitial]showInterstitialAd not loaded"));
        assertEquals(List.of(), logs("InterstitialAd"));
    }
}
