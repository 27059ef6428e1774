/*
 * Main menu screen that routes each button to another screen: withdraw, refer-and-earn, promo-code
 * users, or the privacy-policy dialog. Logout writes login_session as 0 into the shared
 * preferences file, opens the login screen and finishes this one. Play picks the welcome screen or
 * the egg game depending on whether an email is stored under user_email. Both helpers are built in
 * onCreate before the listeners that use them are attached.
 */
package com.callalin.makemoney;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.callalin.makemoney.Util.AppConstant;
import com.callalin.makemoney.helpers.DialogHelper;
import com.callalin.makemoney.helpers.SharedHelper;

public class SplashScreen extends AppCompatActivity {
    private final String TAG = "splash_screen";
    private SharedHelper sharedHelper;
    private DialogHelper dialogHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_splash);
        sharedHelper = new SharedHelper(this);
        dialogHelper =new DialogHelper(this);


        findViewById(R.id.withdraw).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    startActivity(new Intent(SplashScreen.this,WithdrawScreen.class));
            }
        });
        findViewById(R.id.privacy_policy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogHelper.showPrivacyPolicyDialog();
            }
        });

        findViewById(R.id.tvScreenSplashShare).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SplashScreen.this,ActivityReferEarn.class));

            }
        });

        findViewById(R.id.tvScreenSplashPromoUsers).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SplashScreen.this,ActivityPromoCodeUsers.class));

            }
        });

        findViewById(R.id.tvScreenSplashLogout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same preferences file that AsyncRequest and JSONParser read the user id and
                // auth key from.
                SharedPreferences user=getSharedPreferences(AppConstant.SharedPreference, MODE_PRIVATE);
                SharedPreferences.Editor user_edit=user.edit();
                user_edit.putInt("login_session",0);
                // commit writes synchronously, so login_session is already 0 when LoginActivity
                // starts.
                user_edit.commit();
                startActivity(new Intent(SplashScreen.this,LoginActivity.class));
                // Finishing removes the menu from the back stack, so Back from the login screen
                // does not return to it.
                finish();
            }
        });

        findViewById(R.id.play).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String email=sharedHelper.getString("user_email");
                Log.d("Splash",email);
                // An empty stored email, as before WelcomeScreen has saved one, sends the player
                // to enter an address first; otherwise play goes straight to the egg game.
                if(email.equals("")){
                    startActivity(new Intent(SplashScreen.this,WelcomeScreen.class));
                }else{
                    startActivity(new Intent(SplashScreen.this,EggsScreen.class));
                }
                // Runs on both branches, so the menu is dropped whichever screen opens.
                finish();
            }
        });
    }
}
