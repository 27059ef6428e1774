/*
 * Shows a dollar total read from the eggGame preferences and answers the withdraw button with a
 * fixed dialog stating a ten-dollar minimum. The total is the stored 1Dollars value plus 7 when
 * the 2Dollars flag equals 1, otherwise plus 5; nothing is written back.
 */
package com.callalin.makemoney;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.callalin.makemoney.helpers.DialogHelper;

public class WithdrawScreen extends AppCompatActivity {
   private DialogHelper dialogHelper;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_screen);
        dialogHelper =new DialogHelper(this);

        findViewById(R.id.withdraw).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shown on every tap whatever the total; OK only dismisses it.
                new AlertDialog.Builder(WithdrawScreen.this).setTitle("Oooops!!!").setMessage("Minimum amount to withdraw $10. please break an egg first").setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();
            }
        });

        // A separate file from the SP file that holds the login data.
        SharedPreferences prefs = getSharedPreferences("eggGame", Context.MODE_PRIVATE);
       TextView amount = findViewById(R.id.tvActivityWidrawScreenTotalAmount);
        // e.g. 1Dollars 2 with 2Dollars 1 shows $ 9; with 2Dollars unset it shows $ 7.
        if(prefs.getInt("2Dollars",0) == 1){
           amount.setText("$ "+(prefs.getInt("1Dollars",0)+7));
        }else{
            amount.setText("$ "+(prefs.getInt("1Dollars",0)+5));

        }
    }
}
