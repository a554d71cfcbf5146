/*
 * Saves each check change straight into the preference's SharedPreferences under its key; apply
 * writes to disk asynchronously without blocking the caller.
 */
package com.android.sourceforge.camera.myview;

import android.widget.CompoundButton;

class MyCheckBoxChangeListener implements CompoundButton.OnCheckedChangeListener {
    final MyCheckBoxPreference preference;

    MyCheckBoxChangeListener(MyCheckBoxPreference preference) {
        this.preference = preference;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        this.preference.getSharedPreferences().edit().putBoolean(this.preference.getKey(), isChecked).apply();
    }
}
