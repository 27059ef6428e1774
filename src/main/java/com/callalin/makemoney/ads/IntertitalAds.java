/*
 * Loads a Facebook Audience Network interstitial ad and reports how it ends to one caller-supplied
 * listener as a string code. The caller sets the listener and then calls showFaceBookIntertitial,
 * which builds a new ad for the placement ID held in string resources, attaches callbacks and
 * starts loading. Dismissal sends DISMISS and errors send ERROR, while the other callbacks only
 * log the placement ID. destroyIntertitial releases whichever ad the field holds last.
 */
package com.callalin.makemoney.ads;

import android.content.Context;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.callalin.makemoney.R;

public class IntertitalAds {
    private Context context;
    private final String TAG = "INTERTITIAL_ADS";
    /**
     * Replaced on every showFaceBookIntertitial call, so only the most recent ad can be reached
     * here or by destroyIntertitial.
     */
    public  com.facebook.ads.InterstitialAd faceBookInterstitialAd;
    private MyIntertitalAdListener myIntertitalAdListener;

    public IntertitalAds(Context context){
        this.context = context;
    }


    /**
     * Must run before the ad is dismissed or fails, because both callbacks call the listener
     * without a null check.
     */
    public void setInterstitialAdListener(MyIntertitalAdListener myIntertitalAdListener){
        this.myIntertitalAdListener = myIntertitalAdListener;
    }

    /**
     * Receives DISMISS after the user closes the ad and ERROR when loading or showing fails.
     */
    public interface MyIntertitalAdListener{
        //CODE LIKE: ERROR,DISMISS
        void OnIntertitalAdListener(String code);
    }
    public void showFaceBookIntertitial(){

        // The placement ID comes from resources, so each call targets the same placement.
        faceBookInterstitialAd = new InterstitialAd(context,context.getResources().getString(R.string.facebook_intertitial_id));

        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                Log.d(TAG, "ADS ID : "+ad.getPlacementId());
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                Log.d(TAG, "ADS ID : "+ad.getPlacementId());
                Log.d(TAG, "Dismissed");
                myIntertitalAdListener.OnIntertitalAdListener("DISMISS");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.d(TAG, "ADS ID : "+ad.getPlacementId());
                Log.d(TAG, "ADS ERROR CODE : "+adError.getErrorCode());
                Log.d(TAG, "ADS ERROR : "+adError.getErrorMessage());
                myIntertitalAdListener.OnIntertitalAdListener("ERROR");
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.d(TAG, "ADS ID : "+ad.getPlacementId());
            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.d(TAG, "ADS ID : "+ad.getPlacementId());

            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.d(TAG, "ADS ID : "+ad.getPlacementId());
            }
        };
        faceBookInterstitialAd.setAdListener(interstitialAdListener);
        // Loading runs asynchronously, and its results arrive later through the callbacks set just
        // above.
        faceBookInterstitialAd.loadAd();
    }


    /**
     * Does nothing when no ad has been created yet.
     */
    public void destroyIntertitial(){
        if (faceBookInterstitialAd != null){
            faceBookInterstitialAd.destroy();
        }
    }

}
