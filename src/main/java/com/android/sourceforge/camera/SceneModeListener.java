package com.android.sourceforge.camera;

import android.widget.RadioButton;
import android.widget.RadioGroup;

class SceneModeListener implements RadioGroup.OnCheckedChangeListener {
    final MainActivity activity;

    SceneModeListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        activity.tv_scene_mode.setText(((RadioButton) radioGroup.findViewById(i)).getText());
        // The checked button's tag is the scene value. A missing tag passes null along, and a
        // non-String tag throws ClassCastException.
        String str = (String) radioGroup.findViewById(i).getTag();
        activity.appController.setSceneMode(str);
        activity.resetPreview();
        // sceneMode is updated only after the controller and preview have taken the new value.
        activity.sceneMode = str;
    }
}
