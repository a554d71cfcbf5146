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
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        RadioButton radioButton = (RadioButton) radioGroup.findViewById(i);
        // The visible label goes to tv_wb as is. It is then replaced by a fixed key for matching.
        // If no button matches, the label text itself becomes the search key.
        String charSequence = radioButton.getText().toString();
        activity.tv_wb.setText(charSequence);
        if (radioButton.equals(activity.rb_wbauto)) {
            charSequence = "auto";
        } else if (activity.rb_incandescent.equals(radioButton)) {
            charSequence = "incandescent";
        } else if (activity.rb_fluorescent.equals(radioButton)) {
            charSequence = "fluorescent";
        } else if (activity.rb_cloudy.equals(radioButton)) {
            charSequence = "cloudy";
        } else if (activity.rb_daylight.equals(radioButton)) {
            charSequence = "daylight";
        } else if (activity.rb_shade.equals(radioButton)) {
            charSequence = "shade";
        } else if (activity.rb_twilight.equals(radioButton)) {
            charSequence = "twilight";
        } else if (activity.rb_warm.equals(radioButton)) {
            charSequence = "warm";
        }
        // The match is by substring, and the first supported value containing the key wins. With a
        // list holding "warm-fluorescent" before "fluorescent", choosing fluorescent applies
        // "warm-fluorescent". If nothing matches, no value is applied, but tv_wb still shows the
        // new label.
        for (String str : (List<String>) activity.whiteBalanceValues) {
            if (str.contains(charSequence)) {
                activity.whiteBalanceMode = str;
                activity.appController.setWhiteBalance(str);
                // Returning after the first match means only one value is stored and applied.
                activity.resetPreview();
                return;
            }
        }
    }
}
