/*
 * Registers a new account. The sign-up button checks that email and password are not empty, then
 * posts them with the promo code field to the signup endpoint through AsyncRequest. On status 1
 * the callback opens LoginActivity and finishes this screen; otherwise it shows the server's
 * message in a dialog. A sign-in link also opens LoginActivity but keeps this screen on the back
 * stack.
 */
package com.callalin.makemoney;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.callalin.makemoney.Util.AsyncRequest;
import com.callalin.makemoney.Util.ConfigFiles;

import org.json.JSONObject;

public class ActivitySignup extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup);
        try {
            // Keeps the soft keyboard closed when the window takes focus, so it only appears once
            // a field is tapped.
            getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
            );
            final EditText etActivitySignupEmail = findViewById(R.id.etActivitySignupEmail);
            final EditText etActivitySignupPassword = findViewById(R.id.etActivitySignupPassword);
            final EditText edActivitySignUpPromoCode = findViewById(R.id.edActivitySignUpPromoCode);
            TextView tvActivitySignupSignIn = findViewById(R.id.tvActivitySignupSignIn);
            Button btnActivitySignup = findViewById(R.id.btnActivitySignup);
            btnActivitySignup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only emptiness is checked; whitespace-only text and any email format pass
                    // and are left for the server to judge.
                    if (etActivitySignupEmail.getText().toString().length() == 0) {
                        alertUser("Please Enter Email");
                        return;
                    }
                    if (etActivitySignupPassword.getText().toString().length() == 0) {
                        alertUser("Please Enter Password");
                        return;
                    }
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("email", etActivitySignupEmail.getText().toString());
                    contentValues.put("password", etActivitySignupPassword.getText().toString());
                    // The promo code is optional and is sent as an empty string when the field is
                    // blank.
                    contentValues.put("promo_code", edActivitySignUpPromoCode.getText().toString());
                    new AsyncRequest(ActivitySignup.this, ConfigFiles.URL_SIGNUP, contentValues, true, new AsyncRequest.AsyncResponse() {
                        @Override
                        public void onProcessFinish(JSONObject jsonObject) {
                            try {
                                // Only a status of exactly 1 counts as success. A missing status
                                // or message key throws and is reported as a toast.
                                if (jsonObject.getInt("status") == 1) {
                                    Toast.makeText(ActivitySignup.this, "" + jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                                    // Finishing after starting LoginActivity keeps Back from
                                    // returning to the filled form.
                                    startActivity(new Intent(ActivitySignup.this, LoginActivity.class));
                                    finish();
                                } else {
                                    alertUser("" + jsonObject.getString("message"));
                                }
                            } catch (Exception e) {
                                Toast.makeText(ActivitySignup.this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                                e.printStackTrace();
                            }
                        }
                    }).execute();
                }
            });
            tvActivitySignupSignIn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This screen is not finished here, so Back from LoginActivity returns to the
                    // sign-up form.
                    startActivity(new Intent(ActivitySignup.this, LoginActivity.class));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a message whose Dismiss button only closes the dialog, so the user stays on the form
     * to correct it.
     */
    private void alertUser(String s) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(ActivitySignup.this);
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
