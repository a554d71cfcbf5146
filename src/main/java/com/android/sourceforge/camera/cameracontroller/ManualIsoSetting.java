/*
 * Wraps one opened Android camera device and translates between the app's setting names and
 * Camera.Parameters strings. The constructor opens the device and turns any failure into a
 * CameraException. Every getter reads a fresh parameter set from the device. Every setter reads,
 * changes one field and writes back through setParameters, which prints and swallows rejections.
 * Flash and focus names go through paired switch conversions, ISO is found by probing vendor keys,
 * and locked focus has no device mode: it is kept as auto plus the lockedFocus flag, which
 * getFocusValue consults.
 */
package com.android.sourceforge.camera.cameracontroller;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * One open camera device (Android's Camera API) and its parameters. Values use the app's names:
 * flash "flash_off|auto|on|torch|red_eye", focus "focus_mode_auto|infinity|macro|locked|fixed|edof|
 * continuous_picture|continuous_video"; white balance, scene and ISO use the camera's own
 * strings. The ISO is the vendor "iso" parameter, whose values the camera lists under one of
 * several keys.
 */
public class ManualIsoSetting {

    /**
     * Probed in this order for a comma-separated ISO list, and the first key present and non-empty
     * wins; a device publishing only "iso-mode-values" is still read.
     */
    private static final String[] ISO_VALUES_KEYS = {"iso-values", "iso-mode-values", "iso-speed-values", "nv-picture-iso-values"};
    /**
     * Keys holding the current ISO; getIsoKey takes the first one the parameters contain.
     */
    private static final String[] ISO_KEYS = {"iso", "iso-speed", "nv-picture-iso"};

    public final int cameraId;
    /**
     * Assigned once in the constructor and never null once it returns, since both failure paths
     * throw.
     */
    final Camera camera;

    /** Opens camera {@code cameraId}. */
    public ManualIsoSetting(int cameraId) throws CameraException {
        this.cameraId = cameraId;
        try {
            // Camera.open throws a RuntimeException when the device is busy or absent; wrapping it
            // gives callers a single checked type to handle.
            this.camera = Camera.open(cameraId);
        } catch (RuntimeException e) {
            throw new CameraException("cannot open camera " + cameraId, e);
        }
        // A null from Camera.open is treated like a missing camera and has no cause attached.
        if (camera == null) {
            throw new CameraException("no camera " + cameraId, null);
        }
    }

    /**
     * Each call returns a new copy, so edits to it reach the device only through setParameters.
     */
    public Camera.Parameters getParameters() {
        return camera.getParameters();
    }

    /** Applies parameters; a value the device rejects is left out rather than failing. */
    public void setParameters(Camera.Parameters parameters) {
        try {
            // The exception is only printed, so callers cannot tell a rejected write from an
            // accepted one.
            camera.setParameters(parameters);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    public void release() {
        camera.release();
    }

    public void applyTo(SurfaceHolder holder) throws CameraException {
        try {
            // The preview surface has to be set before startPreview for frames to reach it; both
            // IOException and RuntimeException become a CameraException.
            camera.setPreviewDisplay(holder);
        } catch (IOException | RuntimeException e) {
            throw new CameraException("cannot set preview display", e);
        }
    }

    public void applyTo(SurfaceTexture texture) throws CameraException {
        try {
            camera.setPreviewTexture(texture);
        } catch (IOException | RuntimeException e) {
            throw new CameraException("cannot set preview texture", e);
        }
    }

    public void startPreview() {
        camera.startPreview();
    }

    public void stopPreview() {
        camera.stopPreview();
    }

    public void setDisplayOrientation(int degrees) {
        camera.setDisplayOrientation(degrees);
    }

    public void setPreviewCallback(Camera.PreviewCallback callback) {
        camera.setPreviewCallback(callback);
    }

    public void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback jpeg) {
        // The middle null is the raw-image callback, so only the shutter and JPEG callbacks are
        // delivered.
        camera.takePicture(shutter, null, jpeg);
    }

    public void startFaceDetection() {
        camera.startFaceDetection();
    }

    public void stopFaceDetection() {
        camera.stopFaceDetection();
    }

    public void enableShutterSound(boolean enabled) {
        camera.enableShutterSound(enabled);
    }

    public void autoFocus(Camera.AutoFocusCallback callback) {
        camera.autoFocus(callback);
    }

    /** Hands the device to a MediaRecorder. */
    public Camera unlock() {
        // After unlock another client such as a MediaRecorder may drive the device; reconnect
        // takes it back.
        camera.unlock();
        return camera;
    }

    public void reconnect() throws CameraException {
        try {
            camera.reconnect();
        } catch (IOException e) {
            throw new CameraException("cannot reconnect", e);
        }
    }

    public String getParametersString() {
        // flatten joins every parameter as "key=value" pairs separated by semicolons.
        return getParameters().flatten();
    }

    public String getSceneMode() {
        return getParameters().getSceneMode();
    }

    public int getExposureCompensation() {
        return getParameters().getExposureCompensation();
    }

    /** The distance the camera now focuses at, as it reports it (the optimal focus distance). */
    public double getFocusDistance() {
        // getFocusDistances fills near, optimal and far distances in meters, so the array needs
        // exactly three slots.
        float[] distances = new float[3];
        getParameters().getFocusDistances(distances);
        return distances[Camera.Parameters.FOCUS_DISTANCE_OPTIMAL_INDEX];
    }

    /** Sets the flash by the app's name; a mode the camera lacks is ignored. */
    public void setFlashMode(String flashValue) {
        Camera.Parameters parameters = getParameters();
        String mode = convertFlashValue(flashValue);
        List<String> supported = parameters.getSupportedFlashModes();
        // Writes only a supported mode that differs from the current one, so repeating a value
        // costs no device write; an unknown app name converts to null and is ignored.
        if (mode != null && supported != null && supported.contains(mode) && !mode.equals(parameters.getFlashMode())) {
            parameters.setFlashMode(mode);
            setParameters(parameters);
        }
    }

    /** The flash by the app's name, or null without a flash. */
    public String getFlashValue() {
        return convertFlashMode(getParameters().getFlashMode());
    }

    /** The camera's flash modes by the app's names, or null without a flash. */
    public List<String> getSupportedFlashValues() {
        List<String> modes = getParameters().getSupportedFlashModes();
        // A single mode, for example just "off", counts as having no flash, so callers get null.
        if (modes == null || modes.size() <= 1) {
            return null;
        }
        List<String> values = new ArrayList<>();
        for (String mode : modes) {
            String value = convertFlashMode(mode);
            // Device modes without an app name are dropped, so the list can be shorter than the
            // device's.
            if (value != null) {
                values.add(value);
            }
        }
        return values;
    }

    /** The camera's focus modes by the app's names; "locked" comes with "auto". Null if none. */
    public List<String> getSupportedFocusValues() {
        List<String> modes = getParameters().getSupportedFocusModes();
        if (modes == null) {
            return null;
        }
        List<String> values = new ArrayList<>();
        for (String mode : modes) {
            String value = convertFocusMode(mode);
            if (value != null) {
                values.add(value);
                // Locked follows auto directly: a device with [auto, macro] gives
                // [focus_mode_auto, focus_mode_locked, focus_mode_macro].
                if (mode.equals(Camera.Parameters.FOCUS_MODE_AUTO)) {
                    values.add("focus_mode_locked");
                }
            }
        }
        return values.isEmpty() ? null : values;
    }

    public String getFocusValue() {
        String mode = getParameters().getFocusMode();
        // Locked is reported only while the flag is set and the device is still in auto; any other
        // device mode is reported as itself.
        return mode == null ? null : (lockedFocus && mode.equals(Camera.Parameters.FOCUS_MODE_AUTO) ? "focus_mode_locked" : convertFocusMode(mode));
    }

    /**
     * True only when the last successful setFocusValue asked for "focus_mode_locked".
     */
    private boolean lockedFocus;

    /** Sets the focus by the app's name; false if the camera lacks it. */
    public boolean setFocusValue(String focusValue) {
        Camera.Parameters parameters = getParameters();
        // Locked runs the device in auto mode; the lock lives in lockedFocus alone.
        String mode = "focus_mode_locked".equals(focusValue) ? Camera.Parameters.FOCUS_MODE_AUTO : toFocusMode(focusValue);
        List<String> supported = parameters.getSupportedFocusModes();
        if (mode == null || supported == null || !supported.contains(mode)) {
            return false;
        }
        // Updated only once the mode is known to be supported, so a failed call keeps the earlier
        // lock state.
        lockedFocus = "focus_mode_locked".equals(focusValue);
        parameters.setFocusMode(mode);
        setParameters(parameters);
        return true;
    }

    public List<String> getSupportedWhiteBalance() {
        return getParameters().getSupportedWhiteBalance();
    }

    public void setWhiteBalance(String value) {
        Camera.Parameters parameters = getParameters();
        List<String> supported = parameters.getSupportedWhiteBalance();
        // The value is passed through unchanged; an unsupported one is ignored without any signal
        // to the caller.
        if (supported != null && supported.contains(value)) {
            parameters.setWhiteBalance(value);
            setParameters(parameters);
        }
    }

    public List<String> getSupportedSceneModes() {
        return getParameters().getSupportedSceneModes();
    }

    public void setSceneMode(String value) {
        Camera.Parameters parameters = getParameters();
        List<String> supported = parameters.getSupportedSceneModes();
        if (supported != null && supported.contains(value)) {
            parameters.setSceneMode(value);
            setParameters(parameters);
        }
    }

    /** The ISO values the camera lists, or null. */
    public List<String> getSupportedIsos() {
        Camera.Parameters parameters = getParameters();
        for (String key : ISO_VALUES_KEYS) {
            String values = parameters.get(key);
            if (values != null && values.length() > 0) {
                List<String> list = new ArrayList<>();
                // Splits on commas and trims, so "auto, 100,200" gives ["auto", "100", "200"].
                for (String value : values.split(",")) {
                    list.add(value.trim());
                }
                return list;
            }
        }
        return null;
    }

    private String getIsoKey() {
        Camera.Parameters parameters = getParameters();
        for (String key : ISO_KEYS) {
            if (parameters.get(key) != null) {
                return key;
            }
        }
        // When the device lists ISO values but holds no current key, "iso" is assumed.
        return getSupportedIsos() != null ? ISO_KEYS[0] : null;
    }

    /** Sets the ISO ("auto", "800", or the camera's "ISO800" form); false if there is none. */
    public boolean setIsoValue(String value) {
        String key = getIsoKey();
        List<String> supported = getSupportedIsos();
        if (key == null || supported == null) {
            return false;
        }
        String chosen = null;
        // Matches the value exactly or with an "ISO" or "ISO_" prefix ignoring case, so "800"
        // finds "ISO800" or "iso_800"; the loop does not stop, so the last match wins.
        for (String iso : supported) {
            if (iso.equals(value) || iso.equalsIgnoreCase("ISO" + value) || iso.equalsIgnoreCase("ISO_" + value)) {
                chosen = iso;
            }
        }
        if (chosen == null) {
            return false;
        }
        Camera.Parameters parameters = getParameters();
        // Written under whichever key getIsoKey found, keeping reads and writes on the same key.
        parameters.set(key, chosen);
        setParameters(parameters);
        return true;
    }

    public String getIsoValue() {
        String key = getIsoKey();
        return key == null ? null : getParameters().get(key);
    }

    /** True when the camera reports a numeric ISO, as opposed to "auto" or none. */
    public boolean hasIso() {
        return parseIso(getIsoValue()) > 0;
    }

    public int getIso() {
        return parseIso(getIsoValue());
    }

    private static int parseIso(String value) {
        if (value == null) {
            return 0;
        }
        // Keeps digits only: "ISO800" gives 800, while "auto" leaves an empty string and gives 0;
        // a digit run too long for int fails to parse and also gives 0.
        String digits = value.replaceAll("[^0-9]", "");
        try {
            return digits.length() == 0 ? 0 : Integer.parseInt(digits);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * App flash names to device modes; any name outside the five listed gives null.
     */
    static String convertFlashValue(String value) {
        switch (value) {
            case "flash_off":
                return Camera.Parameters.FLASH_MODE_OFF;
            case "flash_auto":
                return Camera.Parameters.FLASH_MODE_AUTO;
            case "flash_on":
                return Camera.Parameters.FLASH_MODE_ON;
            case "flash_torch":
                return Camera.Parameters.FLASH_MODE_TORCH;
            case "flash_red_eye":
                return Camera.Parameters.FLASH_MODE_RED_EYE;
            default:
                return null;
        }
    }

    /**
     * Inverse of convertFlashValue; null or an unknown device mode gives null, which callers read
     * as no flash.
     */
    static String convertFlashMode(String mode) {
        if (mode == null) {
            return null;
        }
        switch (mode) {
            case Camera.Parameters.FLASH_MODE_OFF:
                return "flash_off";
            case Camera.Parameters.FLASH_MODE_AUTO:
                return "flash_auto";
            case Camera.Parameters.FLASH_MODE_ON:
                return "flash_on";
            case Camera.Parameters.FLASH_MODE_TORCH:
                return "flash_torch";
            case Camera.Parameters.FLASH_MODE_RED_EYE:
                return "flash_red_eye";
            default:
                return null;
        }
    }

    /**
     * Device focus modes to app names; "focus_mode_locked" never comes from here, since it exists
     * only through lockedFocus.
     */
    static String convertFocusMode(String mode) {
        switch (mode) {
            case Camera.Parameters.FOCUS_MODE_AUTO:
                return "focus_mode_auto";
            case Camera.Parameters.FOCUS_MODE_INFINITY:
                return "focus_mode_infinity";
            case Camera.Parameters.FOCUS_MODE_MACRO:
                return "focus_mode_macro";
            case Camera.Parameters.FOCUS_MODE_FIXED:
                return "focus_mode_fixed";
            case Camera.Parameters.FOCUS_MODE_EDOF:
                return "focus_mode_edof";
            case Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE:
                return "focus_mode_continuous_picture";
            case Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO:
                return "focus_mode_continuous_video";
            default:
                return null;
        }
    }

    /**
     * Inverse of convertFocusMode; "focus_mode_locked" gives null here, which is why setFocusValue
     * maps it to auto before calling.
     */
    static String toFocusMode(String value) {
        if (value == null) {
            return null;
        }
        switch (value) {
            case "focus_mode_auto":
                return Camera.Parameters.FOCUS_MODE_AUTO;
            case "focus_mode_infinity":
                return Camera.Parameters.FOCUS_MODE_INFINITY;
            case "focus_mode_macro":
                return Camera.Parameters.FOCUS_MODE_MACRO;
            case "focus_mode_fixed":
                return Camera.Parameters.FOCUS_MODE_FIXED;
            case "focus_mode_edof":
                return Camera.Parameters.FOCUS_MODE_EDOF;
            case "focus_mode_continuous_picture":
                return Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE;
            case "focus_mode_continuous_video":
                return Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO;
            default:
                return null;
        }
    }
}
