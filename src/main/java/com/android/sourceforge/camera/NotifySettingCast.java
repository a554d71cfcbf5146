/*
 * Broadcast receiver that calls onSettingsChanged on the activity's cameraController for every
 * intent it receives. It ignores the intent's action and extras, so any filtering belongs to its
 * registration.
 */
package com.android.sourceforge.camera;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NotifySettingCast extends BroadcastReceiver {
    final MainActivity activity;

    public NotifySettingCast(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.cameraController.onSettingsChanged();
    }
}
