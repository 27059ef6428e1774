/*
 * Signs a user in and skips the form when a session is already stored. On create, a stored
 * login_session of 1 routes to PlayScreen when the SharedHelper flag is_playing is set, and to
 * SplashScreen otherwise. The sign-in button checks that the fields are not empty and posts email
 * and password to the login endpoint through AsyncRequest. On status 1 it saves email, user_id,
 * login_session and promo_code to the app preferences, which ActivityPromoCodeUsers and
 * ActivityReferEarn later read, then opens SplashScreen.
 */
package com.callalin.makemoney;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.callalin.makemoney.Util.AppConstant;
import com.callalin.makemoney.Util.AsyncRequest;
import com.callalin.makemoney.Util.ConfigFiles;
import com.callalin.makemoney.helpers.SharedHelper;

import org.json.JSONObject;

public class LoginActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Kept in a local that the login callback captures, so it must not be reassigned.
        SharedHelper sharedHelper = new SharedHelper(this);

        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
        );
        SharedPreferences settings = getSharedPreferences(AppConstant.SharedPreference, MODE_PRIVATE);
        int session = settings.getInt("login_session", 0);
        // A session value of 1 is written only by a successful login below, so a returning user
        // never sees the form.
        if (session == 1) {
            if(sharedHelper.getBoolean("is_playing")){
                startActivity(new Intent(this, PlayScreen.class));
                finish();
                return;
            }else{
                startActivity(new Intent(this, SplashScreen.class));
                finish();
            }
        }
        TextView tvActivityLoginSignup = findViewById(R.id.tvActivityLoginSignup);
        tvActivityLoginSignup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // LoginActivity stays on the back stack beneath the sign-up screen.
                startActivity(new Intent(LoginActivity.this, ActivitySignup.class));
            }
        });
        final EditText etActivityLoginEmail = findViewById(R.id.etActivityLoginEmail);
        final EditText etActivityLoginPassword = findViewById(R.id.etActivityLoginPassword);
        Button btnActivityLoginSignin = findViewById(R.id.btnActivityLoginSignin);
        btnActivityLoginSignin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // As in sign-up, only empty fields are rejected before the request.
                if (etActivityLoginEmail.getText().toString().length() == 0) {
                    alertUser("Please Enter Email");
                    return;
                }
                if (etActivityLoginPassword.getText().toString().length() == 0) {
                    alertUser("Please Enter Password");
                    return;
                }
                ContentValues contentValues = new ContentValues();
                contentValues.put("email", etActivityLoginEmail.getText().toString());
                contentValues.put("password", etActivityLoginPassword.getText().toString());
                new AsyncRequest(LoginActivity.this, ConfigFiles.URL_LOGIN, contentValues, true, new AsyncRequest.AsyncResponse() {
                    @Override
                    public void onProcessFinish(JSONObject jsonObject) {
                        try {
                            // Any status other than 1 shows the server's message and saves
                            // nothing.
                            if (jsonObject.getInt("status") == 1) {
                                SharedPreferences settings = getSharedPreferences(AppConstant.SharedPreference, MODE_PRIVATE);
                                SharedPreferences.Editor editor = settings.edit();
                                // Each getString throws when its key is missing. For example, a
                                // reply without promo_code throws before commit, so none of these
                                // values are saved and a toast shows the error.
                                editor.putString("email", "" + jsonObject.getString("email"));
                                editor.putInt("user_id", jsonObject.getInt("user_id"));
                                editor.putInt("login_session", 1);
                                editor.putString("promo_code", "" + jsonObject.getString("promo_code"));
                                // commit writes synchronously, so the values are stored before
                                // SplashScreen and later screens read them.
                                editor.commit();
                                // user_email is only set while the helper returns an empty string
                                // for it, so the first signed-in email is kept across later
                                // logins.
                                if (sharedHelper.getString("user_email").equals("")) {
                                    sharedHelper.putString("user_email", "" + jsonObject.getString("email"));
                                }
                                startActivity(new Intent(LoginActivity.this, SplashScreen.class));
                                finish();
                            } else {
                                alertUser("" + jsonObject.getString("message"));
                            }
                        } catch (Exception e) {
                            Toast.makeText(LoginActivity.this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                    }
                }).execute();
            }
        });
    }

    /**
     * Shows a message whose Dismiss button only closes the dialog and leaves the form open.
     */
    private void alertUser(String s) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(LoginActivity.this);
        dialog.setMessage(s);
        dialog.setPositiveButton("Dismiss",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        dialog.show();
    }
}
