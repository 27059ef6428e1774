// Stand-in for Google Mobile Ads' rewarded video (see MobileAds): the app loads none, so it never is.
package com.google.android.gms.ads.reward;

public class RewardedVideoAd {
    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
