/*
 * Shows the user's stored promo code and gives two ways to pass it on. The share button builds a
 * plain-text message that holds the code and a store link, then opens the system chooser. The copy
 * text puts the code on the clipboard. The code is read once from the app preferences in
 * initActivity and captured by both listeners.
 */
package com.callalin.makemoney;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.callalin.makemoney.Util.AppConstant;

public class ActivityReferEarn extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refer_earn);
        initActivity();
    }

    private void initActivity() {
        try {
            SharedPreferences settings = getSharedPreferences(AppConstant.SharedPreference, MODE_PRIVATE);
            // Falls back to an empty string when no code is stored, and then both share and copy
            // pass an empty code. It is final so the anonymous listeners can use it; they keep the
            // value read at creation.
            final String promoCode = settings.getString("promo_code", "");
            TextView tvPromoCode = findViewById(R.id.tvActivityReferEarnPromoCode);
            tvPromoCode.setText("" + promoCode);
            Button btnShare = findViewById(R.id.btnActivityReferEarnShare);
            btnShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // ACTION_SEND with text/plain lets any app that accepts plain text receive it.
                    // The message is an intro line, then the code on its own line, then the store
                    // link.
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Crack The Egg");
                    String shareMessage = "\n I recommend you to use this amazing app and use below PROMO CODE while doing Signup \n\n";
                    shareMessage = shareMessage + promoCode + "\n";
                    shareMessage = shareMessage + "https://play.google.com/store/apps/details?id=com.agrawalsuneet.dotsloader" + " \n\n";
                    shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                    startActivity(Intent.createChooser(shareIntent, "choose one"));
                }
            });

            TextView tvCopy = findViewById(R.id.tvActivityReferEarn);

            tvCopy.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    // Below HONEYCOMB only the older text ClipboardManager exists, so it sets the
                    // text directly. Newer versions wrap the code in a labelled plain-text
                    // ClipData. Both paths show the same toast.
                    int sdk = android.os.Build.VERSION.SDK_INT;
                    if (sdk < android.os.Build.VERSION_CODES.HONEYCOMB) {
                        @SuppressWarnings("deprecation")
                        android.text.ClipboardManager clipboard = (android.text.ClipboardManager) getSystemService
                                (Context.CLIPBOARD_SERVICE);
                        clipboard.setText(promoCode);
                        Toast.makeText(getApplicationContext(),
                                "Copied to Clipboard!", Toast.LENGTH_SHORT).show();

                    } else {
                        android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getSystemService
                                (Context.CLIPBOARD_SERVICE);
                        android.content.ClipData clip = android.content.ClipData
                                .newPlainText("Text Label", promoCode);
                        clipboard.setPrimaryClip(clip);
                        Toast.makeText(getApplicationContext(),
                                "Copied to Clipboard!", Toast.LENGTH_SHORT).show();

                    }
                }
            });

        } catch (Exception e) {
            // A setup failure is shown as a toast with the exception message; nothing is logged.
            Toast.makeText(this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
