/*
 * When a group's checked radio button changes, shows that button's label in tv_scene_mode and
 * passes its String tag to appController as the scene mode. It then resets the preview and stores
 * the same string on the activity.
 */
package com.android.sourceforge.camera;

import android.widget.RadioButton;
import android.widget.RadioGroup;

class SceneModeListener implements RadioGroup.OnCheckedChangeListener {
    final MainActivity activity;

    SceneModeListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        activity.tv_scene_mode.setText(((RadioButton) radioGroup.findViewById(checkedId)).getText());
        String sceneMode = (String) radioGroup.findViewById(checkedId).getTag();
        activity.appController.setSceneMode(sceneMode);
        activity.resetPreview();
        activity.sceneMode = sceneMode;
    }
}
