package com.android.sourceforge.camera;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.content.FileProvider;

import com.android.sourceforge.camera.background.PreferenceKeys;
import com.android.sourceforge.camera.background.StorageDirs;
import com.android.sourceforge.camera.ui.OverlayHost;
import com.cameraforphone11.camerapromax.R;
import com.lb.library.permission.PermissionHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Timer;

/**
 * The settings, storage and saving layer of the camera: reads and writes the camera preferences,
 * writes photos and videos into the save folder and has the media store scan them, shows the
 * last capture's thumbnail, and shares or deletes the last capture. It also writes the subtitle
 * file of a recording and supplies the location.
 */
public class CaptureSession {

    public final MainActivity mainActivity;
    public final StorageDirs storage;
    public final OverlayHost thumbnailView;
    /** The file and Uri of the current or last recording. */
    File videoFile;
    Uri videoUri;

    private final SharedPreferences preferences;
    private final LocationSupplier locationSupplier;
    private final GyroSensor gyroSensor = new GyroSensor();
    private boolean ready = true;
    private SavedMediaFile lastSaved;
    private Timer subtitleTimer;
    private SubtitleWriterTask subtitleTask;

    public CaptureSession(MainActivity mainActivity, Bundle savedInstanceState) {
        this.mainActivity = mainActivity;
        this.preferences = PreferenceManager.getDefaultSharedPreferences(mainActivity);
        this.storage = new StorageDirs(mainActivity);
        this.thumbnailView = new OverlayHost(mainActivity);
        this.locationSupplier = new LocationSupplier(mainActivity);
        if (savedInstanceState != null && savedInstanceState.getString("last_saved_path") != null) {
            String path = savedInstanceState.getString("last_saved_path");
            lastSaved = new SavedMediaFile(new File(path), path, false);
        }
    }

    // ---------------------------------------------------------------- preferences

    public String getFlashPref() {
        return preferences.getString("flash_value_" + mainActivity.cameraController.getCameraId(), "flash_auto");
    }

    public void setFlashPref(String flashValue) {
        preferences.edit().putString("flash_value_" + mainActivity.cameraController.getCameraId(), flashValue).apply();
    }

    /** While recording the flash is a light: on means torch, anything else off. */
    public String getRecordingFlashMode() {
        String flash = getFlashPref();
        return "flash_on".equals(flash) || "flash_torch".equals(flash) ? "flash_torch" : "flash_off";
    }

    public String getFocusPref(boolean video) {
        return preferences.getString(PreferenceKeys.getFocusValueKey(mainActivity.cameraController.getCameraId(), video),
                video ? "focus_mode_continuous_video" : "focus_mode_continuous_picture");
    }

    /** The app's name of a focus mode, given the app's or the camera's name. */
    public String translateFocusMode(String focusMode) {
        if (focusMode == null) {
            return "focus_mode_continuous_picture";
        }
        if (focusMode.startsWith("focus_mode_")) {
            return focusMode;
        }
        return "focus_mode_" + focusMode.replace('-', '_');
    }

    public String getSceneModePref() {
        return preferences.getString("preference_scene_mode", "auto");
    }

    public void setSceneMode(String sceneMode) {
        preferences.edit().putString("preference_scene_mode", sceneMode).apply();
    }

    public String getWhiteBalancePref() {
        return preferences.getString("preference_white_balance", "auto");
    }

    public void setWhiteBalance(String whiteBalance) {
        preferences.edit().putString("preference_white_balance", whiteBalance).apply();
    }

    public String getIsoPref() {
        return preferences.getString("preference_iso", "auto");
    }

    public int getExposureCompensationPref() {
        try {
            return Integer.parseInt(preferences.getString("preference_exposure", "0"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public void setExposureCompensationPref(int exposure) {
        preferences.edit().putString("preference_exposure", String.valueOf(exposure)).apply();
    }

    public boolean isVideoPref() {
        return preferences.getBoolean("is_video", false);
    }

    public void setVideoPref(boolean video) {
        preferences.edit().putBoolean("is_video", video).apply();
    }

    /** Leaving video mode ends the subtitle writer. */
    public void exitVideoMode() {
        stopSubtitles();
        setVideoPref(false);
    }

    public boolean isShutterSoundOn() {
        return preferences.getBoolean(PreferenceKeys.getShutterSoundKey(), true);
    }

    public boolean isFaceDetectionOn() {
        return preferences.getBoolean(PreferenceKeys.getFaceDetectionKey(), false);
    }

    public boolean isThumbnailAnimationEnabled() {
        return preferences.getBoolean("preference_thumbnail_animation", true);
    }

    // ---------------------------------------------------------------- state

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public boolean isReady() {
        return ready;
    }

    public void pause() {
        stopSubtitles();
    }

    public void onDestroy() {
        stopSubtitles();
        locationSupplier.freeLocationListeners();
    }

    public void onSaveInstanceState(Bundle state) {
        if (lastSaved != null && lastSaved.path != null) {
            state.putString("last_saved_path", lastSaved.path);
        }
    }

    public LocationSupplier getLocationSupplier() {
        return locationSupplier;
    }

    /** The last known location when saving it is on, else null. */
    public Location getLocation() {
        return locationSupplier.getLocation();
    }

    public GyroSensor getGyroSensor() {
        return gyroSensor;
    }

    // ---------------------------------------------------------------- camera events

    /**
     * The camera is open: the controls take its capabilities, and after the first opening the
     * gallery loads.
     */
    public void onCameraOpened(boolean firstTime) {
        mainActivity.updateControls();
        if (preferences.getBoolean("preference_location", false)) {
            locationSupplier.setupLocationListeners();
        }
        if (firstTime) {
            mainActivity.uiHandler.removeMessages(6);
            mainActivity.uiHandler.sendEmptyMessage(6);
        }
    }

    /**
     * A second of the photo timer: a beep, a high one for the last second, and the seconds left
     * spoken when the settings ask for it.
     */
    public void onTimerBeep(long secondsLeft) {
        if (preferences.getBoolean("preference_timer_beep", true)) {
            mainActivity.playSound(secondsLeft <= 1 ? R.raw.beep_hi : R.raw.beep);
        }
        if (preferences.getBoolean("preference_timer_speak", false)) {
            mainActivity.speak(String.valueOf(secondsLeft));
        }
    }

    /** Writes a JPEG into the save folder, has it scanned and shows its thumbnail. */
    public File savePhoto(byte[] data) {
        File file = new File(storage.getImageFolder(), "IMG_" + timeStamp() + ".jpg");
        FileOutputStream output = null;
        try {
            output = new FileOutputStream(file);
            output.write(data);
        } catch (IOException e) {
            e.printStackTrace();
            mainActivity.cameraController.showToast(null, R.string.failed_to_save_photo);
            return null;
        } finally {
            if (output != null) {
                try {
                    output.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        lastSaved = new SavedMediaFile(file, file.getAbsolutePath(), false);
        storage.addFile(file, true, false, true);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 8;
        Bitmap thumbnail = BitmapFactory.decodeByteArray(data, 0, data.length, options);
        if (thumbnail != null) {
            mainActivity.runOnUiThread(new BitmapUpdateTask(this, thumbnail));
        }
        return file;
    }

    public File createVideoFile() {
        videoFile = new File(storage.getImageFolder(), "VID_" + timeStamp() + ".mp4");
        videoUri = Uri.fromFile(videoFile);
        return videoFile;
    }

    private static String timeStamp() {
        return new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date());
    }

    /** A recording started: its subtitles are written if the settings ask for them. */
    public void onVideoStarted() {
        if ("preference_video_subtitle_yes".equals(preferences.getString("preference_video_subtitle", "preference_video_subtitle_no"))) {
            subtitleTask = new SubtitleWriterTask(this,
                    preferences.getString("preference_stamp_dateformat", "preference_stamp_dateformat_default"),
                    preferences.getString("preference_stamp_timeformat", "preference_stamp_timeformat_default"),
                    preferences.getBoolean("preference_location", false),
                    preferences.getBoolean("preference_location_direction", false),
                    preferences.getString("preference_stamp_gpsformat", "preference_stamp_gpsformat_default"),
                    storage.isUsingSAF() ? 1 : 0);
            subtitleTimer = new Timer();
            subtitleTimer.schedule(subtitleTask, 0, 1000);
        }
    }

    /** A recording ended: it is scanned and becomes the last capture. */
    public void onVideoStopped(File file) {
        stopSubtitles();
        if (file == null) {
            return;
        }
        lastSaved = new SavedMediaFile(file, file.getAbsolutePath(), false);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            storage.addFile(file, false, true, true);
        }
    }

    private void stopSubtitles() {
        if (subtitleTask != null) {
            subtitleTask.cancel();
            subtitleTask = null;
        }
        if (subtitleTimer != null) {
            subtitleTimer.cancel();
            subtitleTimer = null;
        }
    }

    /** Shares the last capture. */
    public void shareLastImage() {
        if (lastSaved == null || lastSaved.file == null || !lastSaved.file.exists()) {
            return;
        }
        boolean video = lastSaved.path.endsWith(".mp4");
        Uri uri = FileProvider.getUriForFile(mainActivity, mainActivity.getPackageName() + ".fileprovider", lastSaved.file);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(video ? "video/mp4" : "image/jpeg");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        mainActivity.startActivity(Intent.createChooser(intent, mainActivity.getString(R.string.share)));
    }

    /** The delete dialog was confirmed: the last capture is deleted and the gallery reloads. */
    public void onDialogConfirmed() {
        if (lastSaved == null || lastSaved.file == null) {
            return;
        }
        Uri scanned = storage.getLastMediaScanned();
        if (lastSaved.file.delete()) {
            if (scanned != null && !"file".equals(scanned.getScheme())) {
                mainActivity.getContentResolver().delete(scanned, null, null);
            }
            mainActivity.cameraController.showToast(null, R.string.photo_deleted);
        }
        lastSaved = null;
        mainActivity.uiHandler.sendEmptyMessage(6);
    }

    /** The location listeners, which run while the location setting is on. */
    public static class LocationSupplier {

        private final Context context;
        private LocationListener listener;
        private Location location;

        LocationSupplier(Context context) {
            this.context = context;
        }

        void setupLocationListeners() {
            if (listener != null || !PermissionHelper.hasPermissions(context, Manifest.permission.ACCESS_FINE_LOCATION)) {
                return;
            }
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            listener = new LastLocationListener(this);
            try {
                for (String provider : manager.getProviders(true)) {
                    manager.requestLocationUpdates(provider, 1000, 0, listener);
                    Location last = manager.getLastKnownLocation(provider);
                    if (last != null && location == null) {
                        location = last;
                    }
                }
            } catch (SecurityException e) {
                e.printStackTrace();
            }
        }

        public void freeLocationListeners() {
            if (listener != null) {
                LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                manager.removeUpdates(listener);
                listener = null;
            }
            location = null;
        }

        public boolean hasLocationListeners() {
            return listener != null;
        }

        Location getLocation() {
            return location;
        }

        void setLocation(Location location) {
            this.location = location;
        }
    }

    static class LastLocationListener implements LocationListener {
        final LocationSupplier supplier;

        LastLocationListener(LocationSupplier supplier) {
            this.supplier = supplier;
        }

        @Override
        public void onLocationChanged(Location location) {
            supplier.setLocation(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    }

    /**
     * The gyroscope recorder of the sensor-stamped captures. The camera-API core starts no such
     * recording, so there is nothing to stop.
     */
    public static class GyroSensor {

        public void stopRecording() {
        }
    }
}
