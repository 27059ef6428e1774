/*
 * Drives the account screens under Robolectric against the local server replacement, filling in
 * their fields, clicking their buttons and waiting for the background reply before checking
 * toasts, alerts, started screens and the "SP" preferences. ServerReplacement.start launches the
 * server once and leaves it running for later tests in the same JVM. Because that server outlives
 * each test, every test signs up with fresh emails from newEmail and only reuses an email on
 * purpose. signUp and signIn return their screen, so a test can check whether it finished
 * (success) or stayed open (an alert).
 */
package com.callalin.makemoney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.callalin.makemoney.Util.AsyncRequest;
import com.callalin.makemoney.Util.ConfigFiles;
import com.callalin.makemoney.helpers.SharedHelper;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Sign up, sign in, staying signed in, logout and promo code users, against the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * Mode 0 is MODE_PRIVATE; "SP" is the preferences file whose session keys the sign-in tests
     * assert on.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences sp = app.getSharedPreferences("SP", 0);

    /**
     * When the port already answers, start returns at once, so only the first test waits for the
     * server to come up.
     */
    @Before
    public void startServer() throws Exception {
        ServerReplacement.start(app);
    }

    private static String newEmail() {
        // nanoTime differs on every call within the JVM, so no two calls give the same address.
        return "player" + System.nanoTime() + "@example.com";
    }

    private static void awaitReply(Activity screen) throws InterruptedException {
        // The wait ends on success, when the screen is finishing, or when the latest dialog is no
        // longer the progress dialog, for example because an alert replaced it. Screens.await
        // gives up silently after 400 rounds of 25 ms, about 10 seconds, so a stuck request shows
        // up as a failed assertion, not as a hang.
        Screens.await(() -> screen.isFinishing() || !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
    }

    /**
     * An empty promoCode means the account is made without anyone's code.
     */
    private static ActivitySignup signUp(String email, String password, String promoCode) throws InterruptedException {
        ActivitySignup screen = Robolectric.setupActivity(ActivitySignup.class);
        ((EditText) screen.findViewById(R.id.etActivitySignupEmail)).setText(email);
        ((EditText) screen.findViewById(R.id.etActivitySignupPassword)).setText(password);
        ((EditText) screen.findViewById(R.id.edActivitySignUpPromoCode)).setText(promoCode);
        screen.findViewById(R.id.btnActivitySignup).performClick();
        // The click only starts the request; the reply comes back on a background thread, so the
        // main looper has to be run until it lands.
        awaitReply(screen);
        return screen;
    }

    private static LoginActivity signIn(String email, String password) throws InterruptedException {
        LoginActivity screen = Robolectric.setupActivity(LoginActivity.class);
        ((EditText) screen.findViewById(R.id.etActivityLoginEmail)).setText(email);
        ((EditText) screen.findViewById(R.id.etActivityLoginPassword)).setText(password);
        screen.findViewById(R.id.btnActivityLoginSignin).performClick();
        awaitReply(screen);
        return screen;
    }

    /**
     * Leaves the new account signed in, so "SP" holds its promo_code for the promo code tests.
     */
    private static void signUpAndIn() throws InterruptedException {
        String email = newEmail();
        signUp(email, "secret", "");
        signIn(email, "secret");
    }

    @Test
    public void signUpSendsTheUserToSignIn() throws Exception {
        // A successful sign up finishes its screen, toasts and starts LoginActivity.
        assertTrue(signUp(newEmail(), "secret", "").isFinishing());
        assertEquals("Signed up: please sign in", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), Screens.lastStarted());

        // A fresh sign up screen's sign-in link also starts LoginActivity.
        Robolectric.setupActivity(ActivitySignup.class).findViewById(R.id.tvActivitySignupSignIn).performClick();
        assertEquals(LoginActivity.class.getName(), Screens.lastStarted());
    }

    @Test
    public void signUpAlertsOnAnEmptyFieldAndATakenEmail() throws Exception {
        // An empty email is refused before any request: the screen stays open with an alert.
        assertFalse(signUp("", "secret", "").isFinishing());
        assertEquals("Please Enter Email", Screens.alertMessage());

        String email = newEmail();
        signUp(email, "secret", "");
        // The second sign up with the same email is refused even though its password differs.
        assertFalse(signUp(email, "other", "").isFinishing());
        assertEquals("This email is already registered", Screens.alertMessage());
    }

    @Test
    public void signInKeepsTheAccountAndOpensHome() throws Exception {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        login.findViewById(R.id.tvActivityLoginSignup).performClick();
        assertEquals(ActivitySignup.class.getName(), Screens.lastStarted());

        String email = newEmail();
        signUp(email, "secret", "");
        assertTrue(signIn(email, "secret").isFinishing());
        assertEquals(SplashScreen.class.getName(), Screens.lastStarted());
        // After sign in, login_session is 1, user_id is positive and promo_code is not empty.
        assertEquals(1, sp.getInt("login_session", 0));
        assertEquals(email, sp.getString("email", ""));
        assertTrue(sp.getInt("user_id", 0) > 0);
        assertFalse(sp.getString("promo_code", "").isEmpty());
        // The first account to sign in also sets the user_email that the game reads through
        // SharedHelper.
        assertEquals(email, new SharedHelper(app).getString("user_email"));

        // A later account keeps the first player's email.
        String other = newEmail();
        signUp(other, "secret", "");
        // The session is cleared first, because a stored session makes LoginActivity finish at
        // once (see aStoredSessionSkipsSignIn).
        sp.edit().putInt("login_session", 0).commit();
        signIn(other, "secret");
        assertEquals(other, sp.getString("email", ""));
        assertEquals(email, new SharedHelper(app).getString("user_email"));
    }

    @Test
    public void signInAlertsOnAnEmptyFieldAndAWrongPassword() throws Exception {
        // The empty password alert comes before any request is sent.
        assertFalse(signIn("someone@example.com", "").isFinishing());
        assertEquals("Please Enter Password", Screens.alertMessage());

        String email = newEmail();
        signUp(email, "secret", "");
        assertFalse(signIn(email, "wrong").isFinishing());
        assertEquals("Wrong email or password", Screens.alertMessage());
        // A refused sign in stores no session.
        assertEquals(0, sp.getInt("login_session", 0));
    }

    @Test
    public void aStoredSessionSkipsSignIn() {
        // With login_session 1 the login screen finishes during setup and opens SplashScreen.
        sp.edit().putInt("login_session", 1).commit();
        assertTrue(Robolectric.setupActivity(LoginActivity.class).isFinishing());
        assertEquals(SplashScreen.class.getName(), Screens.lastStarted());

        // When is_playing is also true, it opens PlayScreen instead.
        new SharedHelper(app).putBoolean("is_playing", true);
        Robolectric.setupActivity(LoginActivity.class);
        assertEquals(PlayScreen.class.getName(), Screens.lastStarted());
    }

    @Test
    public void logoutEndsTheSession() {
        sp.edit().putInt("login_session", 1).commit();
        SplashScreen home = Robolectric.setupActivity(SplashScreen.class);
        // Logout sets login_session to 0, reopens LoginActivity and finishes the home screen.
        home.findViewById(R.id.tvScreenSplashLogout).performClick();
        assertEquals(0, sp.getInt("login_session", 1));
        assertEquals(LoginActivity.class.getName(), Screens.lastStarted());
        assertTrue(home.isFinishing());
    }

    @Test
    public void eachRequestPostsToItsOwnAddress() throws Exception {
        LoginActivity screen = Robolectric.setupActivity(LoginActivity.class);
        // A one-element array, because the lambda can only capture an effectively final local but
        // still has to hand the reply back.
        JSONObject[] reply = new JSONObject[1];
        AsyncRequest signIn = new AsyncRequest(screen, ConfigFiles.URL_LOGIN, new ContentValues(), false, result -> reply[0] = result);
        // A second request to the list address is built but never run; the reply checked below
        // must still come from the login address, which refuses the empty form.
        new AsyncRequest(screen, ConfigFiles.URL_LIST, new ContentValues(), false, result -> { });
        signIn.execute();
        // The callback runs on the main looper, so await keeps idling it until reply[0] is filled.
        Screens.await(() -> reply[0] != null);
        assertEquals("Wrong email or password", reply[0].getString("message"));
    }

    @Test
    public void promoCodeUsersListsWhoSignedUpWithTheCode() throws Exception {
        signUpAndIn();
        String first = newEmail();
        // Two sign ups use the signed-in account's code and one uses none, so exactly two users
        // should be listed.
        signUp(first, "secret", sp.getString("promo_code", ""));
        signUp(newEmail(), "secret", sp.getString("promo_code", ""));
        signUp(newEmail(), "secret", "");

        ActivityPromoCodeUsers screen = Robolectric.setupActivity(ActivityPromoCodeUsers.class);
        RecyclerView list = screen.findViewById(R.id.rvActivityPromoCodeUsers);
        // The adapter is set once the list reply arrives; idling afterwards lays out the rows so
        // getChildCount counts them.
        Screens.await(() -> list.getAdapter() != null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, list.getChildCount());
        assertEquals(first, ((TextView) list.getChildAt(0).findViewById(R.id.tvElementPromoCodeUserName)).getText().toString());
        // Each listed user shows 0.3$, and the total is 2 × 0.3 = 0.6$.
        assertEquals("0.3$", ((TextView) list.getChildAt(0).findViewById(R.id.tvElementPromoCodeAmount)).getText().toString());
        assertEquals("0.6$", ((TextView) screen.findViewById(R.id.tvActivityPromoCodeTotal)).getText().toString());
        // With users to show, the empty view stays hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.llActivityPromoCodeUsers).getVisibility());

        screen.findViewById(R.id.withdraw).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void promoCodeUsersShowsTheEmptyViewWhenNobodyUsedTheCode() throws Exception {
        signUpAndIn();
        ActivityPromoCodeUsers screen = Robolectric.setupActivity(ActivityPromoCodeUsers.class);
        View empty = screen.findViewById(R.id.llActivityPromoCodeUsers);
        // With no users, the empty view becomes visible and both the list and the bottom layout
        // stay hidden.
        Screens.await(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.rvActivityPromoCodeUsers).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.llActivityPromoCodeBottomLayout).getVisibility());
    }
}
