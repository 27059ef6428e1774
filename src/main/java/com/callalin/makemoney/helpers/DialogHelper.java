/*
 * Builds and shows the privacy policy alert on whatever Context it was given, with the policy
 * title, the policy text and a close button.
 */
package com.callalin.makemoney.helpers;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.callalin.makemoney.R;

/**
 * Dialogs shown from more than one screen.
 */
public class DialogHelper {
    private Context context;

    public DialogHelper(Context context) {
        this.context = context;
    }

    public void showPrivacyPolicyDialog() {
        // A null listener on the positive button only dismisses the dialog.
        new AlertDialog.Builder(context)
                .setTitle(R.string.privacy_policy)
                .setMessage(R.string.privacy_policy_text)
                .setPositiveButton(R.string.close, null)
                .create().show();
    }
}
