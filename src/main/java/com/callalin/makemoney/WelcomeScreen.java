/*
 * Collects the player's email before the egg game. On first launch it stores a random unique_id;
 * the play button then checks the typed address against a simple pattern, saves it under
 * user_email only when none is stored yet, opens the game and finishes this screen. Empty or
 * invalid input clears the field and shows the error through its hint.
 */
package com.callalin.makemoney;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.callalin.makemoney.ads.IntertitalAds;
import com.callalin.makemoney.helpers.SharedHelper;

import java.util.Random;

public class WelcomeScreen extends AppCompatActivity {

    private final String TAG = "welcome_screen";
    private ImageView playbutton;
    private ImageView ratebutton;
    private IntertitalAds intertitalAds;
    private EditText email;
    private TextView userid;
    private  String emailPattern ="[a-zA-Z0-9._-]+@[a-z]+\\.+[a-z]+";
    private SharedHelper sharedHelper;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_welcome);
        sharedHelper=new SharedHelper(this);
        // Generated only when the stored value is empty, so the id stays fixed later;
        // nextInt(999999) yields 0 to 999998, at most six digits.
        if(sharedHelper.getString("unique_id").equals(""))
            sharedHelper.putString("unique_id",String.valueOf(new Random().nextInt(999999)));
        playbutton=findViewById(R.id.playbutton);
        email=findViewById(R.id.email);
        playbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(email.getText().toString().trim().isEmpty()) {
                    // Clearing the text lets the hint show as the message.
                    email.setText(null);
                    email.setHint("Enter Email");
                    email.requestFocus();
                }
                else if(!email.getText().toString().trim().matches(emailPattern))
                {
                    email.setText(null);
                    email.setHint("Invalid Email");
                    email.requestFocus();
                }else {

                    String email_id=sharedHelper.getString("user_email");

                    // An address already stored is kept, so a different one typed later passes
                    // validation but is not saved.
                    if(email_id.equals("")) {
                        sharedHelper.putString("user_email", email.getText().toString().trim());
                    }
                    startPlayScreen();
                }
            }
        });
    }

    // open the play screen and close this one
    private void startPlayScreen() {
        startActivity(new Intent(WelcomeScreen.this,EggsScreen.class));
        finish();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
