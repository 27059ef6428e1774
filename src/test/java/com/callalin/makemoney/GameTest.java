/*
 * Exercises the game screens under Robolectric without starting a server: the home menu, the email
 * screen, choosing an egg, tapping it down with boosts and ads, recording prizes and the withdraw
 * total. The game's state lives in values read through SharedHelper and in the "eggGame"
 * preferences, which tests write directly to set up a case such as prizes already won or an ad
 * button on cooldown. Timers, countdowns and ad callbacks run on the paused main looper, so idle
 * advances its clock instead of sleeping. play prepares an egg as EggsScreen does, then opens
 * PlayScreen.
 */
package com.callalin.makemoney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.callalin.makemoney.helpers.CurrentEgg;
import com.callalin.makemoney.helpers.SharedHelper;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The home menu, the email, the eggs, cracking one, its prize, the boosts and the withdraw total. */
@RunWith(RobolectricTestRunner.class)
public class GameTest {
    /**
     * Robolectric gives each test a fresh application, so these preferences start empty in every
     * test.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedHelper helper = new SharedHelper(app);
    /**
     * "eggGame" holds the prize counts (2Dollars, 1Dollars) and each ad button's counter and lock
     * time.
     */
    private final SharedPreferences game = app.getSharedPreferences("eggGame", 0);

    private static void idle(long millis) {
        // Moves the main looper's clock forward by millis and runs everything that falls due, so
        // delayed posts and countdowns fire at once; idle(0) runs only what is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** PlayScreen for an egg as EggsScreen makes it, once its ad is ready. */
    private PlayScreen play(String egg, int taps, int prize) {
        // The constructor is called only for what it stores; the object itself is dropped.
        new CurrentEgg(app, egg, taps, prize);
        PlayScreen play = Robolectric.setupActivity(PlayScreen.class);
        // Running posted work lets the ad report ready; boostsNeedANetworkAndAReadyAd shows the
        // boost buttons refusing before that happens.
        idle(0);
        return play;
    }

    private static void click(PlayScreen play, int id) {
        play.findViewById(id).performClick();
        // 50 ms is enough for updates posted by the click to run without ending a 70 second boost.
        idle(50);
    }

    private static String text(PlayScreen play, int id) {
        return ((TextView) play.findViewById(id)).getText().toString();
    }

    private static int eggImage(PlayScreen play) {
        // Compares images by the drawable resource id the ImageView was created from, not by
        // pixels.
        return shadowOf(((ImageView) play.findViewById(R.id.egg)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void homeMenuOpensEachScreen() {
        SplashScreen home = Robolectric.setupActivity(SplashScreen.class);
        home.findViewById(R.id.withdraw).performClick();
        assertEquals(WithdrawScreen.class.getName(), Screens.lastStarted());
        home.findViewById(R.id.tvScreenSplashShare).performClick();
        assertEquals(ActivityReferEarn.class.getName(), Screens.lastStarted());
        home.findViewById(R.id.tvScreenSplashPromoUsers).performClick();
        assertEquals(ActivityPromoCodeUsers.class.getName(), Screens.lastStarted());
        home.findViewById(R.id.play).performClick();
        // With no stored email, play first asks for one on WelcomeScreen and finishes the home
        // screen.
        assertEquals(WelcomeScreen.class.getName(), Screens.lastStarted());
        assertTrue(home.isFinishing());

        helper.putString("user_email", "player@example.com");
        Robolectric.setupActivity(SplashScreen.class).findViewById(R.id.play).performClick();
        // Once user_email is stored, play goes straight to the eggs.
        assertEquals(EggsScreen.class.getName(), Screens.lastStarted());
    }

    @Test
    public void welcomeTakesAValidEmailAndKeepsTheFirst() {
        WelcomeScreen welcome = Robolectric.setupActivity(WelcomeScreen.class);
        String uniqueId = helper.getString("unique_id");
        // Opening the welcome screen creates unique_id; the reopened screen below must keep the
        // same value.
        assertFalse(uniqueId.isEmpty());
        EditText email = welcome.findViewById(R.id.email);
        welcome.findViewById(R.id.playbutton).performClick();
        // An empty field only changes the hint; nothing is stored.
        assertEquals("Enter Email", email.getHint().toString());
        email.setText("not an email");
        welcome.findViewById(R.id.playbutton).performClick();
        assertEquals("Invalid Email", email.getHint().toString());
        // An invalid address is cleared from the field and the hint reports it.
        assertEquals("", email.getText().toString());
        email.setText("player@example.com");
        welcome.findViewById(R.id.playbutton).performClick();
        assertEquals("player@example.com", helper.getString("user_email"));
        assertEquals(EggsScreen.class.getName(), Screens.lastStarted());
        assertTrue(welcome.isFinishing());

        WelcomeScreen again = Robolectric.setupActivity(WelcomeScreen.class);
        assertEquals(uniqueId, helper.getString("unique_id"));
        ((EditText) again.findViewById(R.id.email)).setText("other@example.com");
        again.findViewById(R.id.playbutton).performClick();
        // A second valid email leaves the first one stored.
        assertEquals("player@example.com", helper.getString("user_email"));
    }

    @Test
    public void pickingAnEggStartsItsGame() {
        // Egg 3 stores 500000 taps both as the count left and as the original, and a prize of 2
        // while no prize has been recorded.
        Robolectric.setupActivity(EggsScreen.class).findViewById(R.id.egg_3).performClick();
        assertEquals("Egg 3", helper.getString("current_egg_name"));
        assertEquals(500000, helper.getInt("current_egg_click"));
        assertEquals(500000, helper.getInt("current_egg_original_click"));
        assertEquals(2, helper.getInt("earn_price"));
        assertEquals(PlayScreen.class.getName(), Screens.lastStarted());
    }

    @Test
    public void prizesGoTwoThenOneTwiceThenNothing() {
        EggsScreen eggs = Robolectric.setupActivity(EggsScreen.class);
        game.edit().putInt("2Dollars", 1).commit();
        eggs.findViewById(R.id.egg_1).performClick();
        assertEquals(1, helper.getInt("earn_price"));
        game.edit().putInt("1Dollars", 1).commit();
        eggs.findViewById(R.id.egg_2).performClick();
        assertEquals(1, helper.getInt("earn_price"));
        game.edit().putInt("1Dollars", 2).commit();
        eggs.findViewById(R.id.egg_4).performClick();
        assertEquals(0, helper.getInt("earn_price"));
    }

    @Test
    public void tapsCountDownAndTheEggFollowsTheShareLeft() {
        PlayScreen play = play("Egg 2", 100, 2);
        // The counter is zero-padded to six digits.
        assertEquals("$ 2", text(play, R.id.earn_price));
        assertEquals("000100", text(play, R.id.click_counter));
        assertEquals(R.drawable.e2, eggImage(play));
        click(play, R.id.egg);
        assertEquals("000099", text(play, R.id.click_counter));
        // With 99 of 100 taps left the egg shows its first crack.
        assertEquals(R.drawable.egg2_1, eggImage(play));
        // A tap reads the stored count, not a copy held by the screen, so 50 here becomes 49 after
        // the next tap rather than 98.
        helper.putInt("current_egg_click", 50);
        click(play, R.id.egg);
        assertEquals("000049", text(play, R.id.click_counter));
        assertEquals(R.drawable.egg2_3, eggImage(play));
        // A newly opened screen picks the image from the stored count, so it matches the cracked
        // egg.
        assertEquals(R.drawable.egg2_3, eggImage(Robolectric.setupActivity(PlayScreen.class)));
    }

    @Test
    public void aBrokenEggRecordsItsPrize() {
        PlayScreen play = play("Egg 1", 1, 2);
        click(play, R.id.egg);
        // A one-tap egg breaks on the first tap and adds one to the $2 prize count.
        assertEquals(1, game.getInt("2Dollars", 0));
        assertEquals(R.drawable.winegg1dollar2, eggImage(play));
        // A broken egg hides the counter and boosts and shows the buttons.
        assertEquals(View.INVISIBLE, play.findViewById(R.id.click_counter).getVisibility());
        assertEquals(View.INVISIBLE, play.findViewById(R.id.xholder).getVisibility());
        assertEquals(View.VISIBLE, play.findViewById(R.id.button_holder).getVisibility());
        click(play, R.id.withdraw);
        assertEquals(WithdrawScreen.class.getName(), Screens.lastStarted());

        game.edit().putInt("1Dollars", 1).commit();
        play = play("Egg 4", 1, 1);
        click(play, R.id.egg);
        // The $1 count goes from 1 to 2.
        assertEquals(2, game.getInt("1Dollars", 0));
        assertEquals(R.drawable.winegg4dollar1, eggImage(play));
        // Reopened while the game is marked as playing, as LoginActivity does: a tap shows Collect
        // and credits no second prize.
        play = Robolectric.setupActivity(PlayScreen.class);
        // No CurrentEgg is set up before this tap.
        click(play, R.id.egg);
        // The count stays 2.
        assertEquals(2, game.getInt("1Dollars", 0));
        assertEquals(View.VISIBLE, play.findViewById(R.id.button_holder).getVisibility());

        // A prize of 0 shows the no_prize text in a dialog and leaves the prize counts unchanged.
        play = play("Egg 3", 1, 0);
        click(play, R.id.egg);
        assertEquals(R.drawable.winegg_3, eggImage(play));
        Dialog noPrize = ShadowDialog.getLatestDialog();
        assertTrue(shadowOf(noPrize.getWindow().getDecorView()).innerText().contains(app.getString(R.string.no_prize)));
        assertEquals(2, game.getInt("1Dollars", 0));
    }

    @Test
    public void collectThenPlayAgainOpensTheEggs() {
        PlayScreen play = play("Egg 1", 1, 2);
        click(play, R.id.egg);
        click(play, R.id.collect);
        // Play again clears is_playing and opens EggsScreen with FLAG_ACTIVITY_CLEAR_TASK, which
        // removes the finished game from the back stack.
        ShadowDialog.getLatestDialog().findViewById(R.id.play_again).performClick();
        assertFalse(helper.getBoolean("is_playing"));
        Intent eggs = shadowOf(app).getNextStartedActivity();
        assertEquals(EggsScreen.class.getName(), eggs.getComponent().getClassName());
        assertTrue((eggs.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    @Test
    public void boostsMultiplyTapsFor70Seconds() {
        PlayScreen play = play("Egg 1", 1000, 2);
        // The timer starts at 70 seconds; it reads 1:10 or 1:09 depending on whether a tick fell
        // within the 50 ms idle.
        click(play, R.id.twoxbutton);
        assertEquals(View.VISIBLE, play.findViewById(R.id.timer_holder).getVisibility());
        assertTrue(text(play, R.id.timer).matches("2X : 00:01:(09|10)"));
        click(play, R.id.egg);
        // Under 2X one tap takes 2 off: 1000 to 998.
        assertEquals("000998", text(play, R.id.click_counter));
        click(play, R.id.threexbutton);
        // While a boost runs, the other button shows the wait alert instead of an ad.
        assertEquals("Please Wait 60 Seconds for next Ad", Screens.alertMessage());

        idle(70000);
        // After 70 seconds the timer is hidden and taps count one each: 998 to 997. Under 3X a tap
        // takes 3: 997 to 994.
        assertEquals(View.INVISIBLE, play.findViewById(R.id.timer_holder).getVisibility());
        click(play, R.id.egg);
        assertEquals("000997", text(play, R.id.click_counter));
        click(play, R.id.threexbutton);
        assertTrue(text(play, R.id.timer).matches("3X : 00:01:(09|10)"));
        click(play, R.id.egg);
        assertEquals("000994", text(play, R.id.click_counter));
    }

    @Test
    public void aThirdAdOnOneButtonWaitsTwoHours() {
        PlayScreen play = play("Egg 1", 1000, 2);
        // Two rounds of ad plus full boost use up the 2X button's two ads.
        for (int ad = 0; ad < 2; ad++) {
            click(play, R.id.twoxbutton);
            idle(70000);
        }
        click(play, R.id.twoxbutton);
        assertEquals("Next ad will be available in 2 hours", Screens.alertMessage());
        click(play, R.id.egg);
        // The refused third ad gives no boost: 1000 to 999.
        assertEquals("000999", text(play, R.id.click_counter));

        // Writing a use count of 2 and a lock time an hour ahead puts the 3X button in the same
        // locked state.
        game.edit().putInt("btn3xIncrementor", 2).putLong("savedbtn3xTime", System.currentTimeMillis() + 3600000).commit();
        click(play, R.id.threexbutton);
        assertEquals("Next ad will be available in 2 hours", Screens.alertMessage());

        // Once the lock's countdown has ended and the two hours are over, the same screen plays an ad again.
        idle(3600000);
        // The lock time is set just past, so the two hours count as over.
        game.edit().putLong("savedbtn2xTime", System.currentTimeMillis() - 1).commit();
        click(play, R.id.twoxbutton);
        // The ad plays again and the counter restarts at 1; the boost takes the next tap from 999
        // to 997.
        assertEquals(1, game.getInt("btn2xIncrementor", 0));
        click(play, R.id.egg);
        assertEquals("000997", text(play, R.id.click_counter));
    }

    @SuppressWarnings("unchecked")
    @Test
    public void aSkippedAdGivesNoBoost() throws Exception {
        PlayScreen play = play("Egg 1", 1000, 2);
        // listeners is a private static field of the ads SDK, so it is made accessible and read
        // with get(null).
        Field field = UnityAds.class.getDeclaredField("listeners");
        field.setAccessible(true);
        List<IUnityAdsListener> listeners = (List<IUnityAdsListener>) field.get(null);
        // A copy keeps the registered listeners so they can be put back and told of the skip.
        List<IUnityAdsListener> watching = new ArrayList<>(listeners);
        // The ad plays on, so it reports nothing until the viewer closes it early.
        listeners.clear();
        click(play, R.id.twoxbutton);
        // Listeners are restored before the skip is reported, leaving the SDK as it was for later
        // tests.
        listeners.addAll(watching);
        for (IUnityAdsListener listener : watching) {
            listener.onUnityAdsFinish("rewardedVideo", UnityAds.FinishState.SKIPPED);
        }
        // A skipped ad starts no timer and no boost: a tap takes 1, 1000 to 999.
        assertEquals(View.INVISIBLE, play.findViewById(R.id.timer_holder).getVisibility());
        click(play, R.id.egg);
        assertEquals("000999", text(play, R.id.click_counter));
    }

    @Test
    public void aClosedPlayScreenStopsItsClickTimer() {
        new CurrentEgg(app, "Egg 1", 1000, 2);
        // Runs the screen through its whole lifecycle up to destroy.
        Robolectric.buildActivity(PlayScreen.class).setup().pause().stop().destroy();
        // Zeroing per_second_click after destroy and idling a second checks that nothing from the
        // closed screen writes it again.
        helper.putInt("per_second_click", 0);
        idle(1000);
        assertEquals(0, helper.getInt("per_second_click"));
    }

    @Test
    public void boostsNeedANetworkAndAReadyAd() {
        new CurrentEgg(app, "Egg 1", 1000, 2);
        // Created only: the looper has not run, so the ad has not reported ready.
        PlayScreen play = Robolectric.buildActivity(PlayScreen.class).create().get();
        play.findViewById(R.id.twoxbutton).performClick();
        assertEquals("Ad not loaded Yet", Screens.alertMessage());

        // A null active network means no connection; the network check is made before the ad check
        // here.
        shadowOf(play.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        play.findViewById(R.id.threexbutton).performClick();
        assertEquals("You need to connect internet", Screens.alertMessage());
    }

    @Test
    public void withdrawShowsTheTotalAndTheMinimum() {
        WithdrawScreen withdraw = Robolectric.setupActivity(WithdrawScreen.class);
        // With no prizes the total shows $ 5; adding one $2 and three $1 prizes gives 5 + 2 + 3 =
        // $ 10.
        assertEquals("$ 5", ((TextView) withdraw.findViewById(R.id.tvActivityWidrawScreenTotalAmount)).getText().toString());
        game.edit().putInt("2Dollars", 1).putInt("1Dollars", 3).commit();
        withdraw = Robolectric.setupActivity(WithdrawScreen.class);
        assertEquals("$ 10", ((TextView) withdraw.findViewById(R.id.tvActivityWidrawScreenTotalAmount)).getText().toString());
        // Clicking withdraw then shows the minimum amount alert.
        withdraw.findViewById(R.id.withdraw).performClick();
        assertEquals("Minimum amount to withdraw $10. please break an egg first", Screens.alertMessage());
    }
}
