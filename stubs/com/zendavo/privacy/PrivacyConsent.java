package com.zendavo.privacy;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * Stand-in for the consent library's privacy dialog. No consent is required here; when asked to
 * show anyway it offers a plain Agree / Exit choice.
 */
public final class PrivacyConsent {
    private PrivacyConsent() {
    }

    public static boolean isRequired(Activity activity) {
        return false;
    }

    public static void show(Activity activity, final PrivacyCallback callback) {
        new AlertDialog.Builder(activity)
                .setMessage("Please read and agree to the privacy policy.")
                .setCancelable(false)
                .setPositiveButton("Agree", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.openPrivacyPolicy();
                    }
                })
                .setNegativeButton("Exit", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.exitApp();
                    }
                })
                .show();
    }
}
