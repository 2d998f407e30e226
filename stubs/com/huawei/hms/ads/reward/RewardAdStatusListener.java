/* Stand-in for the Huawei Ads SDK (ad service, no registry serves it): lets the library compile and run here. Not shipped. */
package com.huawei.hms.ads.reward;

public interface RewardAdStatusListener {
    void onRewardAdOpened();

    void onRewardAdFailedToShow(int errorCode);

    void onRewardAdClosed();

    void onRewarded(Reward reward);
}
