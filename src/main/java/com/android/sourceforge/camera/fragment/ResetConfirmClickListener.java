/*
 * OK handler of the reset dialog: wipes the stored preferences, passes them to
 * MediaUtils.applyDeviceQuirks, then restarts the app from its package launch intent.
 */
package com.android.sourceforge.camera.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

import com.android.sourceforge.camera.background.MediaUtils;

class ResetConfirmClickListener implements DialogInterface.OnClickListener {
    final ResetPreferenceClickListener listener;

    ResetConfirmClickListener(ResetPreferenceClickListener resetPreferenceClickListener) {
        this.listener = resetPreferenceClickListener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        SharedPreferences.Editor edit = this.listener.fragment.sharedPreferences.edit();
        edit.clear();
        // Clear and this put land in one edit, so done_first_time is the only key left after the
        // reset.
        edit.putBoolean("done_first_time", true);
        edit.apply();
        // Runs after apply, which updates the in-memory preferences at once, so it sees the
        // cleared state.
        MediaUtils.applyDeviceQuirks(this.listener.fragment.sharedPreferences);
        // Relaunch the app so the cleared settings take effect
        Intent launchIntentForPackage = this.listener.fragment.activity.getBaseContext().getPackageManager().getLaunchIntentForPackage(this.listener.fragment.activity.getBaseContext().getPackageName());
        // FLAG_ACTIVITY_CLEAR_TOP, so activities above the launched one are closed.
        launchIntentForPackage.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The relaunched activity receives isShowAdv as false.
        launchIntentForPackage.putExtra("isShowAdv", false);
        this.listener.fragment.startActivity(launchIntentForPackage, null);
    }
}
