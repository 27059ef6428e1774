/*
 * Keeps the context and activity passed to its constructor, next to a field for a Google Mobile
 * Ads rewarded video ad.
 */
package com.callalin.makemoney.ads;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;

public class GoogleRewardedAds {
    private Context context;
    private Activity activity;
    private RewardedVideoAd rewardedVideoAd;

    public GoogleRewardedAds(Context context, Activity activity){
        this.context = context;
        this.activity = activity;
    }

    public void showGoogleRewardAds(){
    }

}
