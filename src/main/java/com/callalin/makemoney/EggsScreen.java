/*
 * Shows four eggs. Tapping any one recomputes the reward amount from the "eggGame" preferences,
 * constructs a CurrentEgg with that egg's label, the fixed value 500000 and the amount, then
 * starts PlayScreen. checkPrice runs once on create and again before each tap, so the amount
 * always reflects the preferences at the moment of the tap.
 */
package com.callalin.makemoney;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.callalin.makemoney.ads.IntertitalAds;
import com.callalin.makemoney.helpers.CurrentEgg;

public class EggsScreen extends AppCompatActivity implements View.OnClickListener {

    private final String TAG = "play_screen";
    private ImageView egg1, egg2, egg3, egg4;
    private IntertitalAds intertitalAds;
    SharedPreferences sharedPreferences;

    /**
     * Holds the amount last chosen by checkPrice: 2, 1 or 0.
     */
    int earnAmount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_eggs);

        checkPrice();

        egg1 = findViewById(R.id.egg_1);
        egg2 = findViewById(R.id.egg_2);
        egg3 = findViewById(R.id.egg_3);
        egg4 = findViewById(R.id.egg_4);

        egg1.setOnClickListener(this);
        egg2.setOnClickListener(this);
        egg3.setOnClickListener(this);
        egg4.setOnClickListener(this);
    }

    /**
     * A 2Dollars value of 0 gives 2. Otherwise a 1Dollars value of 0 or 1 gives 1, and anything
     * else gives 0. Missing keys read as 0, so a fresh install earns 2. With 2Dollars=1 and
     * 1Dollars=1 the amount is 1; with 1Dollars=2 it is 0.
     */
    private void checkPrice() {
        sharedPreferences = getSharedPreferences("eggGame", MODE_PRIVATE);
        if (sharedPreferences.getInt("2Dollars",0)==0) {
            earnAmount = 2;
        } else if (sharedPreferences.getInt( "1Dollars",0)==0||sharedPreferences.getInt( "1Dollars",0)==1) {
             earnAmount = 1;
        } else {
             earnAmount = 0;
        }
        Log.e("eeeeeee",""+earnAmount);
    }

    @Override
    public void onClick(View v) {
        // The four cases differ only in the label passed to CurrentEgg.
        switch (v.getId()) {
            case R.id.egg_1: {
                checkPrice();
                new CurrentEgg(EggsScreen.this, "Egg 1",
                        500000, earnAmount);
                performEggClick();
            }
            break;
            case R.id.egg_2: {
                checkPrice();
                new CurrentEgg(EggsScreen.this, "Egg 2",
                        500000, earnAmount);
                performEggClick();
            }
            break;
            case R.id.egg_3: {
                checkPrice();
                new CurrentEgg(EggsScreen.this, "Egg 3",
                        500000, earnAmount);
                performEggClick();
            }
            break;
            case R.id.egg_4: {
                checkPrice();
                new CurrentEgg(EggsScreen.this, "Egg 4",
                        500000, earnAmount);
                performEggClick();
            }
            break;
        }
    }

    private void performEggClick() {
        startPlayscreen();
    }

    private void startPlayscreen() {
        // This screen is not finished, so Back from PlayScreen returns to the egg choice.
        Intent intent = new Intent(EggsScreen.this, PlayScreen.class);
        startActivity(intent);
    }
}
