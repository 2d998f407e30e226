/*
 * Declares three callbacks a game registers through HuaweiAdManager.setHuaweiAdListener.
 */
package com.sysalin.lib;

/**
 * Reward ad events that HuaweiAdManager hands on; the Unity game implements this interface.
 */
public interface HuaweiAdListener {
	void onRewardedLoaded();

	void onRewardAdFailedToLoad();

	void onRewarded();
}
