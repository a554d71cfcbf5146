/*
 * Builds SharedPreferences key strings. Fixed settings return literals, and per-camera settings
 * append the camera id so each camera keeps separate values.
 */
package com.android.sourceforge.camera.background;

import app.common.text.util.StringUtils;

public class PreferenceKeys {

    public static String getFakeFlashKey() {
        return "preference_camera2_fake_flash";
    }

    public static String getCameraResolutionKey(int cameraId) {
        return StringUtils.concat("camera_resolution_", cameraId);
    }

    /**
     * Uses plain string concatenation; for example, camera 1 with video true gives
     * "focus_value_1_true".
     */
    public static String getFocusValueKey(int cameraId, boolean video) {
        return "focus_value_" + cameraId + "_" + video;
    }

    public static String getCameraIdKey() {
        return "preference_camera_id";
    }

    public static String getVideoQualityKey(int cameraId) {
        return StringUtils.concat("video_quality_", cameraId);
    }

    public static String getFaceDetectionKey() {
        return "preference_face_detection";
    }

    public static String getShowToastsKey() {
        return "preference_show_toasts";
    }

    public static String getShutterSoundKey() {
        return "preference_shutter_sound";
    }

    public static String getTouchCaptureKey() {
        return "preference_touch_capture";
    }

}
