/*
 * Checks the refer-and-earn screen, the privacy policy dialog and the two ad wrapper classes,
 * starting no server. The refer test seeds the promo code in "SP" and follows both the share
 * chooser and the clipboard copy. The ad tests register heard::add as the listener, so every event
 * name a wrapper reports is collected in order and compared as a list. Removing the active network
 * makes each wrapper report ERROR instead.
 */
package com.callalin.makemoney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.callalin.makemoney.ads.IntertitalAds;
import com.callalin.makemoney.ads.RewardVideoAds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Refer and earn, the privacy policy and the Facebook ad wrappers. */
@RunWith(RobolectricTestRunner.class)
public class ReferAndAdsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Event names in the order the wrappers report them; a fresh list for each test.
     */
    private final List<String> heard = new ArrayList<>();

    @Test
    public void referAndEarnSharesAndCopiesThePromoCode() {
        // The code is seeded directly, as sign in would store it.
        app.getSharedPreferences("SP", 0).edit().putString("promo_code", "K7P2QX").commit();
        ActivityReferEarn refer = Robolectric.setupActivity(ActivityReferEarn.class);
        assertEquals("K7P2QX", ((TextView) refer.findViewById(R.id.tvActivityReferEarnPromoCode)).getText().toString());

        refer.findViewById(R.id.btnActivityReferEarnShare).performClick();
        // Share opens a chooser that wraps an ACTION_SEND intent whose text contains the code.
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("K7P2QX"));

        // Clicking the code copies it to the clipboard and toasts.
        refer.findViewById(R.id.tvActivityReferEarn).performClick();
        assertEquals("K7P2QX", app.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copied to Clipboard!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void privacyPolicyOpensAndCloses() {
        Robolectric.setupActivity(SplashScreen.class).findViewById(R.id.privacy_policy).performClick();
        AlertDialog policy = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(policy.isShowing());
        // Screens.alertMessage also reads androidx dialogs through android.R.id.message.
        assertEquals(app.getString(R.string.privacy_policy_text), Screens.alertMessage());
        policy.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The dismiss is posted, so the looper has to run before the dialog stops showing.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(policy.isShowing());
    }

    @Test
    public void rewardVideoLoadsThenCompletes() {
        RewardVideoAds video = new RewardVideoAds(app);
        video.setRewardedVideoAdListener(heard::add);
        // Nothing is loaded before show is called.
        assertFalse(video.isVideoLoaded());
        video.showFacebookRewardVideoAds();
        // Both events have arrived when the call returns, with no looper idling, LOADED before
        // COMPLETED.
        assertEquals(Arrays.asList("LOADED", "COMPLETED"), heard);
        assertTrue(video.isVideoLoaded());
    }

    @Test
    public void interstitialLoadsAndIsDestroyedSafely() {
        IntertitalAds interstitial = new IntertitalAds(app);
        interstitial.setInterstitialAdListener(heard::add);
        // Destroying before anything was shown must not throw.
        interstitial.destroyIntertitial();
        interstitial.showFaceBookIntertitial();
        assertTrue(interstitial.faceBookInterstitialAd.isAdLoaded());
        interstitial.destroyIntertitial();
        // Loading and destroying report nothing to the listener.
        assertTrue(heard.isEmpty());
    }

    @Test
    public void withoutANetworkTheAdsReportAnError() {
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        RewardVideoAds video = new RewardVideoAds(app);
        video.setRewardedVideoAdListener(heard::add);
        video.showFacebookRewardVideoAds();
        IntertitalAds interstitial = new IntertitalAds(app);
        interstitial.setInterstitialAdListener(heard::add);
        interstitial.showFaceBookIntertitial();
        // Each wrapper reports ERROR once, and the video stays unloaded.
        assertEquals(Arrays.asList("ERROR", "ERROR"), heard);
        assertFalse(video.isVideoLoaded());
    }
}
