/*
 * Loads a Facebook Audience Network rewarded video, shows it as soon as it loads and reports
 * progress to one listener through the codes LOADED, ERROR and COMPLETED. The caller sets the
 * listener and then calls showFacebookRewardVideoAds. Afterwards isVideoLoaded and showAds let it
 * check the current ad and show it again, and destroyRewardedVideo releases it.
 */
package com.callalin.makemoney.ads;

import android.content.Context;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;
import com.callalin.makemoney.R;

public class RewardVideoAds {
    private Context context;
    private final String TAG = "REWARD_VIDEO";
    /**
     * Null until the first showFacebookRewardVideoAds call, and replaced by each later call.
     */
    private RewardedVideoAd facebookRewardVideoAd;
    private MyRewardVideoAdListener myRewardVideoAdListener;

    public RewardVideoAds(Context context){
        this.context = context;
    }


    /**
     * True only when an ad exists and the SDK reports it loaded, so it is false before the first
     * load call.
     */
    public boolean isVideoLoaded(){
        boolean isLoaded = false;
        if (facebookRewardVideoAd != null && facebookRewardVideoAd.isAdLoaded()){
            isLoaded = true;
        }
        return isLoaded;
    }

    /**
     * Needs a prior showFacebookRewardVideoAds call because the field is null until then; checking
     * isVideoLoaded first avoids showing an ad that has not loaded.
     */
    public void showAds(){
        facebookRewardVideoAd.show();
    }

    /**
     * LOADED comes before the ad appears, ERROR on any load or display failure, and COMPLETED when
     * the video plays to its end.
     */
    public interface MyRewardVideoAdListener{
        //CODE LIKE: LOADED,ERROR,COMPLETED
        void OnRewardVideoAdListener(String code);
    }

    public void setRewardedVideoAdListener(MyRewardVideoAdListener myRewardVideoAdListener){
        this.myRewardVideoAdListener = myRewardVideoAdListener;
    }

    /**
     * Set the listener before calling this. Completion, error and load callbacks use it without a
     * null check. Each call destroys and replaces the previous ad.
     */
    public void showFacebookRewardVideoAds(){
        // Releases the previous ad before the field is overwritten, since it cannot be reached
        // afterwards.
        destroyRewardedVideo();

        facebookRewardVideoAd = new RewardedVideoAd(context,context.getString(R.string.facebook_reward_video_id));
        RewardedVideoAdListener rewardedVideoAdListener = new RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoCompleted() {
                Log.d(TAG, "Rewared video successfully completed");
                myRewardVideoAdListener.OnRewardVideoAdListener("COMPLETED");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.d(TAG, "AD ID : "+ad.getPlacementId());
            }

            @Override
            public void onRewardedVideoClosed() {
                Log.d(TAG, "Rewared video closed");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.d(TAG, "AD ID : "+ad.getPlacementId());
                Log.d(TAG, "AD ERROR CODE : "+adError.getErrorCode());
                Log.d(TAG, "AD ERROR MASSEGE : "+adError.getErrorMessage());
                myRewardVideoAdListener.OnRewardVideoAdListener("ERROR");
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.d(TAG, "AD ID : "+ad.getPlacementId());
                // The listener hears LOADED before show is called, so it learns of the load before
                // the video appears.
                myRewardVideoAdListener.OnRewardVideoAdListener("LOADED");
                facebookRewardVideoAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.d(TAG, "AD ID : "+ad.getPlacementId());
            }
        };

        // The listener is attached before loadAd so that no callback from this load is missed.
        facebookRewardVideoAd.setAdListener(rewardedVideoAdListener);
        facebookRewardVideoAd.loadAd();

    }

    /**
     * Does nothing when no ad has been created yet.
     */
    public void destroyRewardedVideo(){
        if (facebookRewardVideoAd != null){
            facebookRewardVideoAd.destroy();
        }
    }

}
