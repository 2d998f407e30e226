/*
 * Wraps the Huawei HMS Ads SDK for splash, rewarded and interstitial ads behind one lazily created
 * singleton. Splash and interstitial loads are posted to the main looper. A splash view is added
 * full-screen into the activity's content view and removed when loading fails, when the ad is
 * dismissed, or when a three-second timeout message fires first. The activity is held weakly and
 * is set only by checkActivity during a splash load; removeAdView and addAdView read it from
 * there. The reward and interstitial objects are built once and reused, and reward results go to
 * the listener given to setHuaweiAdListener.
 */
package com.sysalin.lib;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ixrelor.pangolin.R;
import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.HwAds;
import com.huawei.hms.ads.InterstitialAd;
import com.huawei.hms.ads.reward.Reward;
import com.huawei.hms.ads.reward.RewardAd;
import com.huawei.hms.ads.reward.RewardAdLoadListener;
import com.huawei.hms.ads.reward.RewardAdStatusListener;
import com.huawei.hms.ads.splash.SplashView;

import java.lang.ref.WeakReference;

public class HuaweiAdManager {

	public static final String TAG = "HuaweiAd";
	/**
	 * Splash timeout in milliseconds: 3 * 1000 = 3000, so a splash not loaded within three seconds
	 * is removed.
	 */
	private static final int AD_TIMEOUT = 3 * 1000;
	private static final int MSG_AD_TIMEOUT = 1001;
	private InterstitialAd interstitialAd;
	/**
	 * Weakly held so this singleton does not keep a finished activity alive.
	 */
	private WeakReference<Activity> mActivity;
	private Handler mHandler;
	private RewardAd rewardAd;
	private HuaweiAdListener mListener;

	private HuaweiAdManager() {
		if (mHandler == null) {
			mHandler = new Handler(Looper.getMainLooper());
		}
	}

	/**
	 * Holder class: sInstance is built when getInstance first touches this class, and class
	 * initialisation runs it only once.
	 */
	private static class HuaweiAdManagerImpl {
		public static HuaweiAdManager sInstance = new HuaweiAdManager();
	}

	public static HuaweiAdManager getInstance() {
		return HuaweiAdManagerImpl.sInstance;
	}
	
	public void setHuaweiAdListener(HuaweiAdListener listener) {
		Log.i(TAG, "setHuaweiAdListener");
		mListener = listener;
	}

	public void init(Activity activity) {
		HwAds.init(activity);
		Log.i(TAG, "init");
	}
	
	/**
	 * Keeps an activity that is still alive, so a different activity passed later is ignored until
	 * the first one has been collected.
	 */
	void checkActivity(Activity activity) {
		if (mActivity == null || mActivity.get() == null) {
			mActivity = new WeakReference<>(activity);
			Log.i(TAG, "new activity");
		}
	}

	/**
	 * Posting to the main-looper handler runs the view work on the UI thread whatever thread the
	 * caller is on.
	 */
	public void loadSplashAd(Activity activity, String adId) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				loadAdImpl(activity, adId);
			}
		});
	}
	
	// Removes the splash view if it has not loaded within AD_TIMEOUT
	private Handler timeoutHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			Log.i(TAG, "time out");
			// The posted runnable reads splashView when it runs, so it removes whichever splash
			// view is current at that moment.
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					removeAdView(splashView);
					timeoutHandler.removeMessages(MSG_AD_TIMEOUT);
				}
			});
			return false;
		}
	});

	private SplashView splashView;

	/**
	 * Steps run in this order: remove the previous view, build and load the new one, arm the
	 * timeout, then attach it.
	 */
	private void loadAdImpl(Activity activity, String adId) {
		Log.i(TAG, "loadAdImpl "+adId);
		checkActivity(activity);
		AdParam adParam = new AdParam.Builder().build();
		SplashView.SplashAdLoadListener listener = new SplashView.SplashAdLoadListener() {
			@Override
			public void onAdLoaded() {
				Log.i(TAG, "onAdLoaded ");
				// Cancelling the timeout here lets a loaded ad stay on screen until onAdDismissed
				// removes it.
				timeoutHandler.removeMessages(MSG_AD_TIMEOUT);
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				Log.i(TAG, "onAdFailedToLoad ");
				removeAdView(splashView);
				timeoutHandler.removeMessages(MSG_AD_TIMEOUT);
			}

			@Override
			public void onAdDismissed() {
				Log.i(TAG, "onAdDismissed ");
				removeAdView(splashView);
				timeoutHandler.removeMessages(MSG_AD_TIMEOUT);
			}
		};
		// Removing the old view before replacing the field leaves at most one splash view in the
		// content layout.
		removeAdView(splashView);
		splashView = new SplashView(activity);
		splashView.setSloganResId(R.drawable.default_slogan);
		splashView.setAudioFocusType(1);
		splashView.load(adId, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, adParam, listener);
		// Clearing any pending timeout first restarts the three-second window on a repeated load
		// instead of leaving two timers queued.
		timeoutHandler.removeMessages(MSG_AD_TIMEOUT);
		timeoutHandler.sendEmptyMessageDelayed(MSG_AD_TIMEOUT, AD_TIMEOUT);
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		layoutParams.gravity = Gravity.CENTER;
		addAdView(splashView, layoutParams);
	}
	
	public void removeAdView(View adView) {
		Log.i(TAG, "removeAdView");
		// Precondition: mActivity must already be set by checkActivity, which only happens in
		// loadAdImpl.
		Activity activity = mActivity.get();
		if (activity == null || adView == null) {
			Log.i(TAG, "something null ");
			return;
		}
		ViewGroup group = getRootLayout(activity);
		if (group == null) {
			Log.i(TAG, "group is null ");
			return;
		}
		group.removeView(adView);
	}
	public ViewGroup getRootLayout(Activity activity) {
		if (activity == null) {
			return null;
		}
		// android.R.id.content is the frame holding the activity's layout, so a MATCH_PARENT child
		// covers the whole content area.
		ViewGroup group = activity.findViewById(android.R.id.content);
		return group;
	}
	public void addAdView(View adView, ViewGroup.LayoutParams layoutParams) {
		Activity activity = mActivity.get();
		if (activity == null || adView == null || layoutParams == null) {
			Log.i(TAG, "something null ");
			return;
		}
		ViewGroup group = getRootLayout(activity);
		if (group == null) {
			Log.i(TAG, "group is null ");
			return;
		}
		group.addView(adView, layoutParams);
	}

	/**
	 * The RewardAd is created on the first call with that call's activity and adId; later calls
	 * reload the same object, so their adId is not used.
	 */
	public void loadRewardAd(Activity activity, String adId) {
		Log.i(TAG, "loadRewardAd "+adId);
		if (rewardAd == null) {
			rewardAd = new RewardAd(activity, adId);
		}

		RewardAdLoadListener listener = new RewardAdLoadListener() {
			@Override
			public void onRewardedLoaded() {
				Log.i(TAG, "onRewardedLoaded ");
				if (mListener != null) {
					mListener.onRewardedLoaded();
				}
			}

			@Override
			public void onRewardAdFailedToLoad(int errorCode) {
				Log.i(TAG, "onRewardAdFailedToLoad "+errorCode);
				if (mListener != null) {
					mListener.onRewardAdFailedToLoad();
				}
			}
		};
		AdParam adParam = new AdParam.Builder().build();
		rewardAd.loadAd(adParam, listener);
	}

	/**
	 * Returns false before any load call and while a load is still pending.
	 */
	public boolean isRewardLoaded() {
		return (rewardAd != null && rewardAd.isLoaded());
	}
		
	/**
	 * Does nothing when no ad is loaded; of the status callbacks, only onRewarded is passed on to
	 * mListener.
	 */
	public void showRewardAd(Activity activity) {
		if (rewardAd != null && rewardAd.isLoaded()) {
			rewardAd.show(activity, new RewardAdStatusListener() {
				@Override
				public void onRewardAdOpened() {
					Log.i(TAG, "onRewardAdOpened ");
				}

				@Override
				public void onRewardAdFailedToShow(int errorCode) {
					Log.i(TAG, "onRewardAdFailedToShow "+errorCode);
				}

				@Override
				public void onRewardAdClosed() {
					Log.i(TAG, "onRewardAdClosed ");
				}

				@Override
				public void onRewarded(Reward reward) {
					Log.i(TAG, "onRewarded ");
					if (mListener != null) {
						mListener.onRewarded();
					}
				}
			});
		}
	}
	
	public void loadInterstitial(Activity activity, String adId) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				requestInterstitialImpl(activity, adId);
			}
		});
	}

	/**
	 * As with rewards, the first adId fixes the ad unit. Each call sets a new AdListener that
	 * replaces the one set before.
	 */
	private void requestInterstitialImpl(Activity activity, String adId) {
		if (interstitialAd == null) {
			interstitialAd = new InterstitialAd(activity);
			interstitialAd.setAdId(adId);
		}
		AdParam adParam = new AdParam.Builder().build();
		interstitialAd.loadAd(adParam);
		interstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				Log.i(TAG, "[interstitial]onAdLoaded ");
			}

			@Override
			public void onAdFailed(int errorCode) {
				super.onAdFailed(errorCode);
				Log.i(TAG, "[interstitial]onAdFailed error:"+errorCode);
			}
		});
	}

	/**
	 * Shows only an ad that has finished loading; otherwise the call just logs and returns.
	 */
	public void showInterstitialAd(Activity activity) {
		if (interstitialAd != null && interstitialAd.isLoaded()) {
			interstitialAd.show(activity);
		} else {
			Log.i(TAG, "[interstitial]showInterstitialAd not loaded");
		}
	}

}
