package com.applovin.mediation;

/**
 * Stands in for the AppLovin MAX listener of rewarded ads.
 */
public interface MaxRewardedAdListener extends MaxAdListener {
    void onUserRewarded(String placementId, MaxReward reward);
}
