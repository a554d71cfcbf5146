/*
 * Writes the switch's new checked state to the preference's SharedPreferences under its key, using
 * apply so the write is asynchronous.
 */
package com.android.sourceforge.camera.myview;

import android.widget.CompoundButton;

class MySwitchChangeListener implements CompoundButton.OnCheckedChangeListener{
    final MySwitchPreference preference;

    MySwitchChangeListener(MySwitchPreference preference) {
        this.preference=preference;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        preference.getSharedPreferences().edit().putBoolean(this.preference.getKey(),isChecked).apply();
    }
}
