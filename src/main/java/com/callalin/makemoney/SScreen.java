/*
 * Shows a splash layout and, three seconds after each resume, opens LoginActivity and finishes
 * itself. onResume posts the delayed launch and onPause clears everything pending on the handler,
 * so the countdown starts again from zero on every return.
 */
package com.callalin.makemoney;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.callalin.makemoney.helpers.SharedHelper;

public class SScreen extends AppCompatActivity {

    private final String TAG = "s_screen";
    private SharedHelper sharedHelper;
    /**
     * Created while the activity is constructed on the main thread, so the posted launch runs on
     * the UI thread.
     */
    private final Handler launchHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_s_screen);
        sharedHelper = new SharedHelper(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Posted on every resume and cancelled on pause, so leaving the splash before the delay ends
        // launches nothing until it is back.
        launchHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(SScreen.this, LoginActivity.class));
                finish();
                // Runs after finish and only logs the stored is_playing flag; LoginActivity is the
                // one that acts on it.
                Log.d(TAG, "Game Status ?? " + sharedHelper.getBoolean("is_playing"));
            }
        }, 3000);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A null token removes every pending callback and message on this handler, including the
        // launch.
        launchHandler.removeCallbacksAndMessages(null);
    }

}
