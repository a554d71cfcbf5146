/*
 * Turns a change of the checked white-balance radio button into a mode string and applies it.
 * First the button's label is shown in tv_wb. The button is then matched with equals against the
 * eight bound buttons to pick a fixed key. The first entry of whiteBalanceValues that contains
 * that key becomes whiteBalanceMode, goes to appController, and triggers a preview reset.
 */
package com.android.sourceforge.camera;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.util.List;

class WhiteBalanceListener implements RadioGroup.OnCheckedChangeListener {
    final MainActivity activity;

    WhiteBalanceListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        RadioButton radioButton = (RadioButton) radioGroup.findViewById(checkedId);
        // For a button that is not one of the eight fields, this label text stays the key.
        String key = radioButton.getText().toString();
        activity.tv_wb.setText(key);
        if (radioButton.equals(activity.rb_wbauto)) {
            key = "auto";
        } else if (activity.rb_incandescent.equals(radioButton)) {
            key = "incandescent";
        } else if (activity.rb_fluorescent.equals(radioButton)) {
            key = "fluorescent";
        } else if (activity.rb_cloudy.equals(radioButton)) {
            key = "cloudy";
        } else if (activity.rb_daylight.equals(radioButton)) {
            key = "daylight";
        } else if (activity.rb_shade.equals(radioButton)) {
            key = "shade";
        } else if (activity.rb_twilight.equals(radioButton)) {
            key = "twilight";
        } else if (activity.rb_warm.equals(radioButton)) {
            key = "warm";
        }
        // Matching is by substring, and the first hit wins. If no entry contains the key, nothing
        // is applied, and only the label has changed.
        for (String value : (List<String>) activity.whiteBalanceValues) {
            if (value.contains(key)) {
                activity.whiteBalanceMode = value;
                activity.appController.setWhiteBalance(value);
                activity.resetPreview();
                return;
            }
        }
    }
}
