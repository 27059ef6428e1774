/*
 * Runs the egg-tapping play screen: each tap subtracts minusOnClick times the current multiplier
 * from the click count stored through SharedHelper, redraws the egg by the share of clicks left,
 * and at zero credits the egg's prize and switches the UI to the collect buttons. The 2X and 3X
 * buttons show a Unity ad and raise currentX for about 70 seconds, timed by one shared
 * CountDownTimer. Once a button's stored use count reaches two, further use is refused until its
 * saved unlock time, and the same timer counts that wait down. Use counts and unlock times persist
 * in the "eggGame" preferences. onCreate wires the views, ads and listeners, and onDestroy cancels
 * the timer, the repeating runnable and the Unity listener.
 */
package com.callalin.makemoney;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.callalin.makemoney.ads.RewardVideoAds;
import com.callalin.makemoney.constants.consts;
import com.callalin.makemoney.helpers.NetworkUtils;
import com.callalin.makemoney.helpers.SharedHelper;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

/**
 * Receives the Google rewarded-video callbacks directly; Unity ad callbacks arrive through the
 * listener built in loadUnityAdsInitializer.
 */
public class PlayScreen extends AppCompatActivity implements RewardedVideoAdListener{

    private ImageView egg, twoxbutton, threexbutton, collect;
    private TextView click_counter_view, timer_view, earn_price_view;
    private LinearLayout button_holder, xholder;
    private RelativeLayout timer_holder;

    /**
     * Read once in onCreate to pick the untouched egg image; setEggImage reads the name again from
     * SharedHelper on every call.
     */
    private String currentEggName;


    private Runnable secondClickRunnable;
    private Handler secondClickHandler;
    private SharedHelper sharedHelper;
    private Dialog waitDialog;

    private MediaPlayer player;

    private Handler timerHandler;
    private Runnable timerRunnable;
    /**
     * Seconds left for setTimer's runnable, decremented once per second on the main thread.
     */
    private int time;
    /**
     * Starting click count of the current egg, used as the divisor for the crack percentage in
     * setEggImage, so it must be nonzero.
     */
    private int totalclick;
    private final String TAG = "playscreen";
    /**
     * currentX multiplies every tap (1 normally, 2 or 3 during a boost); requestx holds the
     * multiplier an ad method picked before it is copied into currentX.
     */
    private int currentX = 1, minusOnClick = 1, requestx = 1;

    private RewardVideoAds rewardedVideoAd;
    private RewardedVideoAd googleRewardVideoAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_play);
        // Initializes the Google Mobile Ads SDK with the app id from resources before the
        // rewarded-video instance is requested.
        MobileAds.initialize(PlayScreen.this, getResources().getString(R.string.google_admob_application_id));

        // This activity is the listener, so onRewardedVideoAdLoaded shows the ad as soon as a load
        // completes.
        googleRewardVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        googleRewardVideoAd.setRewardedVideoAdListener(this);
        egg = findViewById(R.id.egg);
        sharedHelper = new SharedHelper(this);
        rewardedVideoAd = new RewardVideoAds(this);
        // LOADED and ERROR both close the wait dialog; ERROR also shows a retry alert, and
        // COMPLETED changes nothing.
        rewardedVideoAd.setRewardedVideoAdListener(new RewardVideoAds.MyRewardVideoAdListener() {
            @Override
            public void OnRewardVideoAdListener(String action) {
                switch (action) {
                    case "COMPLETED":
                        break;
                    case "ERROR":
                        waitDialog.dismiss();
                        showAlert("Somthing went wrong...Please try again...", false);
                        break;
                    case "LOADED":
                        waitDialog.dismiss();
                        break;
                }
            }
        });
        player = MediaPlayer.create(this, R.raw.egg);
        // Marks a game in progress; the play-again button sets it back to false before leaving.
        sharedHelper.putBoolean("is_playing", true);
        // Title-less dialog with a transparent window, shown while an ad request is pending and
        // closed by the ad callbacks or the not-ready paths.
        waitDialog = new Dialog(this);
        waitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        waitDialog.setContentView(R.layout.layout_wait);
        waitDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        twoxbutton = findViewById(R.id.twoxbutton);
        threexbutton = findViewById(R.id.threexbutton);


        click_counter_view = findViewById(R.id.click_counter);
        timer_view = findViewById(R.id.timer);
        earn_price_view = findViewById(R.id.earn_price);
        collect = findViewById(R.id.collect);
        xholder = findViewById(R.id.xholder);
        timer_holder = findViewById(R.id.timer_holder);
        button_holder = findViewById(R.id.button_holder);

        // Unity must be initialized before ApplyCount2X/3X can find a ready placement; the
        // listener registered next supplies placementId.
        UnityAds.initialize(this, unityGameID, testMode);
        loadUnityAdsInitializer();

        currentEggName = sharedHelper.getString("current_egg_name");

        totalclick = sharedHelper.getInt(consts.current_egg_original_click);


        earn_price_view.setText("$ " + String.valueOf(sharedHelper.getInt("earn_price")));
        // Zero-pads the count to six digits, e.g. 1234 becomes "001234".
        click_counter_view.setText(String.format("%06d", sharedHelper.getInt("current_egg_click")));
        // Equal counts mean the egg has not been tapped yet, so the intact image is shown instead
        // of a cracked stage.
        if (sharedHelper.getInt("current_egg_click") == sharedHelper.getInt(consts.current_egg_original_click)) {
            // Any name other than "Egg 1" to "Egg 4" falls back to the first egg's image.
            egg.setImageResource(currentEggName.equals("Egg 1") ? R.drawable.e1 : currentEggName.equals("Egg 2") ?
                    R.drawable.e2 : currentEggName.equals("Egg 3") ? R.drawable.e3 : currentEggName.equals("Egg 4") ? R.drawable.e4 : R.drawable.e1);
        } else {
            Log.d(TAG, "current egg click ?? " + sharedHelper.getInt("current_egg_click"));
            setEggImage(sharedHelper.getInt("current_egg_click"));
        }

        twoxbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("dsdsdsd", "dsdsd");
                // currentX above 1 means a boost is still running, so the else branch asks the
                // player to wait.
                if (currentX == 1) {
                    // twoXLocked is 1 only while the two-hour lock countdown runs; onFinish of the
                    // countdown clears it.
                    if (currentX == 1 && twoXLocked == 1) {
                        showAlert("Next ad will be available in 2 hours", false);
                    } else {
                        ApplyCount2X();
                    }
                } else {
                    showAlert("Please Wait 60 Seconds for next Ad", false);
                }
            }
        });

        threexbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("dsdsdsd", "dsdsd");
                // Same gating as the 2X button, using threeXLocked for the lock.
                if (currentX == 1) {
                    if (currentX == 1 && threeXLocked == 1) {
                        showAlert("Next ad will be available in 2 hours", false);
                    } else {
                        ApplyCount3X();
                    }
                } else {
                    showAlert("Please Wait 60 Seconds for next Ad", false);
                }
            }
        });

        egg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One tap removes minusOnClick * currentX clicks, e.g. 1 * 3 = 3 during a 3X
                // boost.
                decreaseEggClick(minusOnClick * currentX);
                click_counter_view.animate().alpha(0).y(-100).setDuration(250);
                // Runs after decreaseEggClick so setEggImage can replace the generic win image
                // with the egg-specific one once the count reaches zero.
                setClickCounter();
            }
        });


        // Opens a dialog whose play-again button ends the current game.
        collect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog dialog = new Dialog(PlayScreen.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.layout_update);
                dialog.setCancelable(true);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.findViewById(R.id.play_again).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        sharedHelper.putBoolean("is_playing", false);
                        // CLEAR_TASK with NEW_TASK empties the back stack, so Back cannot return
                        // to this finished egg.
                        startActivity(new Intent(PlayScreen.this, EggsScreen.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    }
                });
                dialog.show();

            }
        });

        findViewById(R.id.withdraw).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(PlayScreen.this, WithdrawScreen.class));
            }
        });

        // Writes 1 to "per_second_click" every 500 ms until onDestroy removes the callback.
        secondClickRunnable = new Runnable() {
            @Override
            public void run() {
                sharedHelper.putInt("per_second_click", 1);
                secondClickHandler.postDelayed(secondClickRunnable, 500);
            }
        };

        secondClickHandler = new Handler();
        secondClickHandler.post(secondClickRunnable);

    }


    /**
     * Lowers "per_second_click" by one; the runnable above resets it to 1 on its next run.
     */
    private void decreaseSecondClick() {
        sharedHelper.putInt("per_second_click", sharedHelper.getInt("per_second_click") - 1);
    }

    /**
     * Drops references to any previous handler and runnable, splits the duration into hours,
     * minutes and seconds, then counts the seconds value down once a second.
     */
    private void setTimer(long timeInMilis) {
        Log.e("SDSDSDSD", "rerererere");
        if (timerRunnable != null)
            timerRunnable = null;
        if (timerHandler != null)
            timerHandler = null;

        // E.g. 70,000 ms gives totalSeconds 70, time 10, minutes 1 and hours 0.
        long totalSeconds = timeInMilis / 1000;
        time = (int) (totalSeconds % 60);
        int minutes = (int) ((totalSeconds / 60) % 60);
        int hours = (int) ((totalSeconds / 60) / 60);
        timer_holder.setVisibility(View.VISIBLE);
        timer_view.setText(currentX + "X : " + String.format("%2d", hours) + String.format("%2d", minutes) + String.format("%2d", time % 60));
        timerRunnable = new Runnable() {
            @Override
            public void run() {
                // At zero the timer hides itself and restores the normal multiplier instead of
                // posting again.
                if (time == 0) {
                    timerHandler.removeCallbacks(timerRunnable);
                    timer_holder.setVisibility(View.INVISIBLE);
                    currentX = 1;
                } else {
                    time--;
                    timer_view.setText(currentX + "X : " + String.format("%02d:%02d", time / 60, time % 60));
                    timerHandler.postDelayed(timerRunnable, 1000);
                }
            }
        };

        timerHandler = new Handler();
        timerHandler.postDelayed(timerRunnable, 1000);
    }

    /**
     * Set to 1 on each tick and back to 0 in onFinish; callers check it before cancelling, since
     * countDownTimer is null until the first start.
     */
    int countdownRunning = 0;
    /**
     * One timer serves both the boost countdown and the lock countdown; starting either cancels
     * the one already running.
     */
    CountDownTimer countDownTimer;


    /**
     * Ticks every 1000 ms, showing the remaining time with the current multiplier, e.g. 70,000 ms
     * shows "2X : 00:01:10".
     */
    private void startCountDownTimer(long timeInMilis) {
        countDownTimer = new CountDownTimer(timeInMilis, 1000) {
            public void onTick(long millisUntilFinished) {
                countdownRunning = 1;
                // Days are subtracted first so hours stay below 24; the day count itself is not
                // shown.
                long days = TimeUnit.MILLISECONDS.toDays(millisUntilFinished);
                millisUntilFinished -= TimeUnit.DAYS.toMillis(days);

                long hours = TimeUnit.MILLISECONDS.toHours(millisUntilFinished);
                millisUntilFinished -= TimeUnit.HOURS.toMillis(hours);

                long minutes = TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished);
                millisUntilFinished -= TimeUnit.MINUTES.toMillis(minutes);

                long seconds = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished);

                Log.e("Current Remain ", "" + hours + ":" + minutes + ":" + seconds);

                timer_holder.setVisibility(View.VISIBLE);
                timer_view.setText(currentX + "X : " + String.format("%02d:%02d:%02d", hours, minutes, seconds));
            }

            // Ends any boost or lock: restores 1X, hides the timer and unlocks both buttons.
            public void onFinish() {
                timer_holder.setVisibility(View.INVISIBLE);
                currentX = 1;
                countdownRunning = 0;
                twoXLocked = 0;
                threeXLocked = 0;
            }
        }.start();


    }

    /**
     * twoXLocked is 1 while the 2X button is refused for its lock window.
     */
    int twoHourAdd = 0, twoXLocked = 0;

    /**
     * Shows a Unity ad and starts a 2X boost, tracking uses in "btn2xIncrementor" and an unlock
     * time in "savedbtn2xTime" (ad time plus 2 h 1 min, i.e. 7,260,000 ms later).
     */
    private void ApplyCount2X() {

        if (NetworkUtils.isConnected(PlayScreen.this)) {
            waitDialog.show();

            // placementId is whatever onUnityAdsReady last reported.
            if (UnityAds.isReady(placementId)) {

                SharedPreferences mPreferences = getSharedPreferences("eggGame", MODE_PRIVATE);
                int btn2xIncrementor = mPreferences.getInt("btn2xIncrementor", 0);
                Log.e("btnbtnbtnbtn", btn2xIncrementor + "");
                // 0 means no unlock time has been stored yet.
                long savedTime = mPreferences.getLong("savedbtn2xTime", 0);
                // after two ads the button stays locked until the saved time has passed
                if (btn2xIncrementor == 2) {
                    long currentTimeMilli = System.currentTimeMillis();
                    if (savedTime != 0) {
                        // savedTime lies in the future while locked, so a negative difference
                        // means the lock is still active.
                        long timeDifference = currentTimeMilli - savedTime;
                        Log.e("timedifffff", "" + timeDifference);
                        if (timeDifference < 0) {
                            waitDialog.dismiss();
                            showAlert("Next ad will be available in 2 hours", false);

                            // Drops to 1X and locks the button; the countdown now shows the
                            // remaining lock time.
                            requestx = 1;
                            twoXLocked = 1;
                            currentX = requestx;
                            if (countdownRunning == 1) {
                                countDownTimer.cancel();
                            }
                            // Remaining lock, e.g. savedTime 7,260,000 ms ahead of now counts down
                            // from "1X : 02:01:00".
                            timeDifference = savedTime - currentTimeMilli;
                            startCountDownTimer(timeDifference);
                        } else {
                            // Lock has expired: the count restarts at 1 and a new unlock time is
                            // stored before the ad is shown.
                            SharedPreferences.Editor edit = mPreferences.edit();
                            Calendar cal = Calendar.getInstance();
                            cal.add(Calendar.HOUR, 2);
                            cal.add(Calendar.MINUTE, 1);
                            Calendar now = Calendar.getInstance();
                            edit.putInt("btn2xIncrementor", 1);
                            edit.putLong("savedbtn2xTime", cal.getTimeInMillis());

                            edit.commit();
                            // The boost starts right away; onUnityAdsFinish cancels it if the ad
                            // is not completed.
                            UnityAds.show(PlayScreen.this, placementId);
                            Log.e("60 Sec Break ", "60");


                            Calendar boostEnd = Calendar.getInstance();

                            // multiplier stays active for 1 minute 10 seconds
                            boostEnd.add(Calendar.MINUTE, 1);
                            boostEnd.add(Calendar.SECOND, 10);


                            requestx = 2;
                            twoXLocked = 0;
                            currentX = requestx;
                            if (countdownRunning == 1) {
                                countDownTimer.cancel();

                            }
                            // Difference between boostEnd and now, about 70,000 ms.
                            startCountDownTimer(boostEnd.getTimeInMillis() - now.getTimeInMillis());
                        }

                    }
                } else {
                    // Fewer than two uses so far: raise the count and move the unlock time to 2 h
                    // 1 min from now.
                    SharedPreferences.Editor edit = mPreferences.edit();
                    Calendar cal = Calendar.getInstance();
                    cal.add(Calendar.HOUR, 2);
                    cal.add(Calendar.MINUTE, 1);
                    // E.g. 0 becomes 1 and 1 becomes 2, so the third press goes through the lock
                    // check.
                    edit.putInt("btn2xIncrementor", btn2xIncrementor + 1);
                    edit.putLong("savedbtn2xTime", cal.getTimeInMillis());
                    edit.commit();
                    edit.apply();
                    UnityAds.show(PlayScreen.this, placementId);
                    requestx = 2;
                    twoXLocked = 0;
                    Log.e("60 Sec Break ", "60");

                    Calendar boostEnd = Calendar.getInstance();
                    Calendar now = Calendar.getInstance();
                    boostEnd.add(Calendar.MINUTE, 1);
                    boostEnd.add(Calendar.SECOND, 10);


                    currentX = requestx;
                    if (countdownRunning == 1) {
                        countDownTimer.cancel();
                    }
                    // About 70,000 ms, since boostEnd and now are taken a moment apart.
                    startCountDownTimer(boostEnd.getTimeInMillis() - now.getTimeInMillis());
                }
            } else {
                waitDialog.dismiss();
                showAlert("Ad not loaded Yet", false);
            }
        } else {
            showAlert("You need to connect internet", false);
        }
    }

    /**
     * threeXLocked is 1 while the 3X button is refused for its lock window.
     */
    int threeXLocked = 0;

    /**
     * Same flow as ApplyCount2X, with keys "btn3xIncrementor" and "savedbtn3xTime" and a
     * multiplier of 3.
     */
    private void ApplyCount3X() {
        if (NetworkUtils.isConnected(PlayScreen.this)) {
            waitDialog.show();
            if (UnityAds.isReady(placementId)) {
                SharedPreferences mPreferences = getSharedPreferences("eggGame", MODE_PRIVATE);
                int btn3xIncrementor = mPreferences.getInt("btn3xIncrementor", 0);

                long savedTime = mPreferences.getLong("savedbtn3xTime", 0);
                Log.e("Incrementor", btn3xIncrementor + "");


                // after two ads the button stays locked until the saved time has passed
                if (btn3xIncrementor == 2) {
                    long currentTimeMilli = System.currentTimeMillis();
                    if (savedTime != 0) {
                        long timeDifference = currentTimeMilli - savedTime;
                        // Still before the stored unlock time, so the button is locked and the
                        // remaining wait is counted down.
                        if (timeDifference < 0) {
                            waitDialog.dismiss();
                            showAlert("Next ad will be available in 2 hours", false);

                            requestx = 1;
                            threeXLocked = 1;
                            currentX = requestx;
                            if (countdownRunning == 1) {
                                countDownTimer.cancel();
                            }
                            // Remaining lock in milliseconds, positive because savedTime is later
                            // than now.
                            timeDifference = savedTime - currentTimeMilli;
                            startCountDownTimer(timeDifference);
                        } else {
                            SharedPreferences.Editor edit = mPreferences.edit();
                            Calendar cal = Calendar.getInstance();
                            cal.add(Calendar.HOUR, 2);

                            cal.add(Calendar.MINUTE, 1);
                            Calendar now = Calendar.getInstance();

                            // Lock expired: the count restarts at 1 and a fresh unlock time 2 h 1
                            // min ahead is stored.
                            edit.putInt("btn3xIncrementor", 1);
                            edit.putLong("savedbtn3xTime", cal.getTimeInMillis());
                            edit.commit();
                            UnityAds.show(PlayScreen.this, placementId);
                            Log.e("60 Sec Break ", "60");


                            Calendar boostEnd = Calendar.getInstance();

                            // multiplier stays active for 1 minute 10 seconds
                            boostEnd.add(Calendar.MINUTE, 1);
                            boostEnd.add(Calendar.SECOND, 10);


                            requestx = 3;
                            threeXLocked = 0;
                            currentX = requestx;
                            if (countdownRunning == 1) {
                                countDownTimer.cancel();
                            }
                            startCountDownTimer(boostEnd.getTimeInMillis() - now.getTimeInMillis());
                        }
                    }
                } else {

                    SharedPreferences.Editor edit = mPreferences.edit();
                    Calendar cal = Calendar.getInstance();
                    cal.add(Calendar.HOUR, 2);

                    cal.add(Calendar.MINUTE, 1);

                    // Counts this ad; the press after the second ad reaches the equals-2 branch.
                    edit.putInt("btn3xIncrementor", btn3xIncrementor + 1);
                    edit.putLong("savedbtn3xTime", cal.getTimeInMillis());
                    edit.commit();
                    edit.apply();
                    UnityAds.show(PlayScreen.this, placementId);
                    mPreferences.getLong("savedbtn3xTime", 0);
                    requestx = 3;
                    threeXLocked = 0;
                    Log.e("60 Sec Break ", "60");

                    Calendar boostEnd = Calendar.getInstance();
                    Calendar now = Calendar.getInstance();

                    boostEnd.add(Calendar.MINUTE, 1);
                    boostEnd.add(Calendar.SECOND, 10);


                    currentX = requestx;
                    if (countdownRunning == 1) {
                        countDownTimer.cancel();
                    }
                    startCountDownTimer(boostEnd.getTimeInMillis() - now.getTimeInMillis());
                }


            } else {
                waitDialog.dismiss();
                showAlert("Ad not loaded Yet", false);
            }
        } else {
            showAlert("You need to connect internet", false);
        }
    }

    /**
     * Shows a titled alert; when back is true the OK button also closes this activity.
     */
    private void showAlert(String msg, final boolean back) {
        try {
            new AlertDialog.Builder(PlayScreen.this)
                    .setTitle("Oooops!!!")
                    .setMessage(msg)
                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (back) {
                                finish();
                            }

                        }
                    })
                    .create().show();
        } catch (Exception e) {

            // Any exception while building or showing the dialog is printed and dropped, so the
            // caller continues.
            e.printStackTrace();
        }
    }

    /**
     * Updates the egg image now and refreshes the counter text after 50 ms, when the fade-out from
     * the tap has begun.
     */
    private void setClickCounter() {
        setEggImage(sharedHelper.getInt("current_egg_click"));

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                int value;
                // The stored count can go negative when a multiplied tap overshoots, so the
                // display is clamped to 0.
                if (sharedHelper.getInt("current_egg_click") < 0) {
                    value = 0;
                } else {
                    value = sharedHelper.getInt("current_egg_click");
                }
                click_counter_view.setText(String.format("%06d", value));
                click_counter_view.animate().alpha(1).y(0).setDuration(250);
            }
        }, 50);

    }

    /**
     * Picks one of four crack stages from the share of clicks left, then swaps in a win image once
     * the count is at or below zero; an unknown egg name leaves the image unchanged.
     */
    private void setEggImage(final int current_egg_click) {
        String eggName = sharedHelper.getString("current_egg_name");
        Log.d(TAG, "click in set Image ?? " + current_egg_click);
        // Integer percentage, e.g. 450 of 1000 clicks gives 45.
        int percent = (current_egg_click * 100) / totalclick;
        Log.d(TAG, eggName);
        if (eggName.equals("Egg 1")) {
            // 80 and above is stage 1, 60 to 79 stage 2, 40 to 59 stage 3, below 40 stage 4.
            egg.setImageResource(percent >= 80 ? R.drawable.egg1_1 : percent >= 60 && percent < 80 ? R.drawable.egg1_2 : percent >= 40 && percent < 60 ? R.drawable.egg1_3 : R.drawable.egg1_4);
            // The win image depends on the prize: 2 and 1 have their own images, and any other
            // value uses the plain win image.
            if (current_egg_click <= 0) {
                if (sharedHelper.getInt("earn_price") == 2) {
                    egg.setImageResource(R.drawable.winegg1dollar2);

                } else if (sharedHelper.getInt("earn_price") == 1) {
                    egg.setImageResource(R.drawable.winegg1dollar1);

                } else {
                    egg.setImageResource(R.drawable.winegg_1);
                }

            }

        } else if (eggName.equals("Egg 2")) {
            egg.setImageResource(percent >= 80 ? R.drawable.egg2_1 : percent >= 60 && percent < 80 ? R.drawable.egg2_2 : percent >= 40 && percent < 60 ? R.drawable.egg2_3 : R.drawable.egg2_4);
            if (current_egg_click <= 0) {
                if (sharedHelper.getInt("earn_price") == 2) {
                    egg.setImageResource(R.drawable.winegg2dollar2);

                } else if (sharedHelper.getInt("earn_price") == 1) {
                    egg.setImageResource(R.drawable.winegg2dollar1);

                } else {
                    egg.setImageResource(R.drawable.winegg_2);
                }

            }

        } else if (eggName.equals("Egg 3")) {
            egg.setImageResource(percent >= 80 ? R.drawable.egg3_1 : percent >= 60 && percent < 80 ? R.drawable.egg3_2 : percent >= 40 && percent < 60 ? R.drawable.egg3_3 : R.drawable.egg3_4);
            if (current_egg_click <= 0) {
                if (sharedHelper.getInt("earn_price") == 2) {
                    egg.setImageResource(R.drawable.winegg3dollar2);

                } else if (sharedHelper.getInt("earn_price") == 1) {
                    egg.setImageResource(R.drawable.winegg3dollar1);

                } else {
                    egg.setImageResource(R.drawable.winegg_3);
                }
            }

        } else if (eggName.equals("Egg 4")) {
            egg.setImageResource(percent >= 80 ? R.drawable.egg4_1 : percent >= 60 && percent < 80 ? R.drawable.egg4_2 : percent >= 40 && percent < 60 ? R.drawable.egg4_3 : R.drawable.egg4_4);
            if (current_egg_click <= 0) {
                if (sharedHelper.getInt("earn_price") == 2) {
                    egg.setImageResource(R.drawable.winegg4dollar2);

                } else if (sharedHelper.getInt("earn_price") == 1) {
                    egg.setImageResource(R.drawable.winegg4dollar1);

                } else {
                    egg.setImageResource(R.drawable.winegg_4);
                }
            }

        }
    }

    /**
     * Subtracts the given amount from "current_egg_click" and, on the tap that reaches zero or
     * below, credits the prize once and shows the finished-egg UI.
     */
    public void decreaseEggClick(final int minusOnClick) {
        SharedPreferences mPreferences = getSharedPreferences("eggGame", MODE_PRIVATE);


        int clicksLeft = sharedHelper.getInt("current_egg_click");
        sharedHelper.putInt("current_egg_click", clicksLeft - minusOnClick);
        // E.g. clicksLeft 2 and a 3X tap store -1, which enters this branch.
        if (sharedHelper.getInt("current_egg_click") <= 0) {

            if (clicksLeft <= 0) {
                // Already broken, e.g. reopened before Collect: its prize was credited then.
            } else if (sharedHelper.getInt("earn_price") == 2) {
                SharedPreferences.Editor editor = mPreferences.edit();
                // Stored as a flag set to 1, not added to a running total.
                editor.putInt("2Dollars", 1);
                editor.commit();
                editor.apply();
            } else if (sharedHelper.getInt("earn_price") == 1) {
                // Adds one to the running count of one-dollar prizes in "eggGame".
                int get1Dollars = mPreferences.getInt("1Dollars", 0);
                Log.e("One Dollar Inside", sharedHelper.getInt("earn_price") + " SHared Perefercnes " + get1Dollars);
                SharedPreferences.Editor editor = mPreferences.edit();
                editor.putInt("1Dollars", get1Dollars + 1);
                editor.commit();
                editor.apply();
            } else {
                // Any other prize value gets the dialog instead of a credit.
                showNewAlert();
            }

            // Generic win image; setClickCounter then replaces it with the egg-specific one for
            // the four named eggs.
            egg.setImageResource(R.drawable.winegg);
            egg.setClickable(false);
            click_counter_view.setVisibility(View.INVISIBLE);
            if (timer_holder.getVisibility() == View.VISIBLE) {
                timer_holder.setVisibility(View.INVISIBLE);
            }

            button_holder.setVisibility(View.VISIBLE);

            xholder.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Shows the layout_new_alert dialog; it has no buttons wired here.
     */
    private void showNewAlert() {
        final Dialog dialog = new Dialog(PlayScreen.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_new_alert);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialog.show();
    }

    /**
     * Closes the wait dialog and plays the Google rewarded ad straight away if it is ready.
     */
    public void onRewardedVideoAdLoaded() {
        waitDialog.dismiss();
        if (googleRewardVideoAd.isLoaded()) {
            googleRewardVideoAd.show();
        }
    }

    @Override
    public void onRewardedVideoAdOpened() {

    }

    public void onRewardedVideoAdClosed() {

    }

    public void onRewarded(RewardItem rewardItem) {
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {
        // Appends the SDK error code to the alert text.
        waitDialog.dismiss();
        showAlert("Something went wrong...Please try again..." + errorCode, false);
    }

    @Override
    public void onRewardedVideoStarted() {

    }

    @Override
    public void onRewardedVideoCompleted() {

    }

    private String unityGameID = "YOUR_UNITY_GAME_ID";
    private Boolean testMode = false;
    /**
     * Empty until onUnityAdsReady stores the ready placement id.
     */
    private String placementId = "";

    private IUnityAdsListener unityAdsListener;

    /**
     * Builds the Unity listener and registers it; onDestroy removes the same instance.
     */
    private void loadUnityAdsInitializer() {
        unityAdsListener = new IUnityAdsListener() {
            @Override
            public void onUnityAdsReady(String s) {
                waitDialog.dismiss();
                // The last ready placement becomes the one ApplyCount2X/3X show.
                placementId = s;
            }

            @Override
            public void onUnityAdsStart(String s) {

            }

            @Override
            public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
                // A skipped or failed ad takes back the boost that ApplyCount2X/ApplyCount3X started.
                if (finishState != UnityAds.FinishState.COMPLETED && countdownRunning == 1) {
                    countDownTimer.cancel();
                    // Calling onFinish by hand resets the multiplier, the locks and
                    // countdownRunning, since cancel alone does not run it.
                    countDownTimer.onFinish();
                }
            }

            @Override
            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
                waitDialog.dismiss();
                showAlert("Somthing went wrong...Please try again...", false);
            }
        };
        // Registration with the Unity SDK persists beyond this activity, which is why onDestroy
        // removes it.
        UnityAds.addListener(unityAdsListener);
    }

    /**
     * Stops every repeating callback and releases the media player so nothing runs against the
     * destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Stops the 500 ms loop that otherwise keeps reposting itself.
        secondClickHandler.removeCallbacks(secondClickRunnable);
        UnityAds.removeListener(unityAdsListener);
        if (player != null) {
            player.release();
        }
    }
}
