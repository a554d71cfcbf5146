package com.android.sourceforge.camera;

import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * Applies the focus mode picked in the pro focus row. Each button's tag, set when the row opens,
 * names its mode: "0x40" auto, "0x41" infinity, "0x42" macro, "0x43" locked and "0x44"
 * continuous, which is continuous-video while recording video and continuous-picture otherwise.
 */
class FocusModeListener implements RadioGroup.OnCheckedChangeListener {

    final MainActivity activity;

    FocusModeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        RadioButton radioButton = (RadioButton) radioGroup.findViewById(checkedId);
        if (radioButton == null || radioButton.getTag() == null) {
            return;
        }
        String mode;
        switch ((String) radioButton.getTag()) {
            case "0x40":
                mode = "focus_mode_auto";
                break;
            case "0x41":
                mode = "focus_mode_infinity";
                break;
            case "0x42":
                mode = "focus_mode_macro";
                break;
            case "0x43":
                mode = "focus_mode_locked";
                break;
            case "0x44":
                mode = activity.cameraController.isVideo() ? "focus_mode_continuous_video" : "focus_mode_continuous_picture";
                break;
            default:
                return;
        }
        activity.tv_focus.setText(radioButton.getText());
        activity.cameraController.updateFocus(mode, false, true);
    }
}
