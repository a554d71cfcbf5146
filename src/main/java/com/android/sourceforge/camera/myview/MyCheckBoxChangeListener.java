package com.android.sourceforge.camera.myview;

import android.widget.CompoundButton;

class MyCheckBoxChangeListener implements CompoundButton.OnCheckedChangeListener {
    final MyCheckBoxPreference preference;

    MyCheckBoxChangeListener(MyCheckBoxPreference preference) {
        this.preference = preference;
    }

    @Override
    public void onCheckedChanged(CompoundButton paramCompoundButton, boolean paramBoolean) {
        // Stores every toggle at once under the preference key. apply() writes to disk
        // asynchronously.
        this.preference.getSharedPreferences().edit().putBoolean(this.preference.getKey(), paramBoolean).apply();
    }
}
