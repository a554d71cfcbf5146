/*
 * Keeps the camera's settings in the default shared preferences, with flash and focus stored per
 * camera id, and turns captured JPEG bytes into saved files. savePhoto decodes the bytes only when
 * DRO, a stamp or auto level will change the pixels, and saveHdrPhoto always merges its series.
 * writePhoto then levels, stamps and recompresses, writes the file, adds GPS EXIF tags, registers
 * it with storage, posts a thumbnail and answers an image capture intent. Each saved photo or
 * finished video becomes lastSaved, which share and delete act on and which is kept across
 * recreation by its path. A Timer drives the subtitle writer during a recording.
 */
package com.android.sourceforge.camera;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.android.sourceforge.camera.background.CameraPreferences;
import com.android.sourceforge.camera.background.MediaUtils;
import com.android.sourceforge.camera.background.PreferenceKeys;
import com.android.sourceforge.camera.background.StorageDirs;
import com.android.sourceforge.camera.ui.OverlayHost;
import com.cameraforphone11.camerapromax.R;
import com.lb.library.AndroidUtil;
import com.lb.library.permission.PermissionHelper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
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
    /**
     * Starts true and is only set and read through setReady and isReady.
     */
    private boolean ready = true;
    /**
     * The capture that share and delete act on. Each written photo and each finished video
     * replaces it, and a confirmed delete clears it.
     */
    private SavedMediaFile lastSaved;
    /**
     * The timer and the task are both non-null only while a recording writes subtitles;
     * stopSubtitles cancels and clears both.
     */
    private Timer subtitleTimer;
    private SubtitleWriterTask subtitleTask;

    public CaptureSession(MainActivity mainActivity, Bundle savedInstanceState) {
        this.mainActivity = mainActivity;
        this.preferences = PreferenceManager.getDefaultSharedPreferences(mainActivity);
        this.storage = new StorageDirs(mainActivity);
        this.thumbnailView = new OverlayHost(mainActivity);
        this.locationSupplier = new LocationSupplier(mainActivity);
        // Only the path is kept in the saved state, so the File is rebuilt from it. Share checks
        // later that it still exists.
        if (savedInstanceState != null && savedInstanceState.getString("last_saved_path") != null) {
            String path = savedInstanceState.getString("last_saved_path");
            lastSaved = new SavedMediaFile(new File(path), path, false);
        }
    }

    // ---------------------------------------------------------------- preferences

    public String getFlashPref() {
        // The key carries the camera id, so each camera keeps its own flash mode, auto by default.
        // This needs cameraController to be set.
        return preferences.getString("flash_value_" + mainActivity.cameraController.getCameraId(), "flash_auto");
    }

    public void setFlashPref(String flashValue) {
        preferences.edit().putString("flash_value_" + mainActivity.cameraController.getCameraId(), flashValue).apply();
    }

    /** While recording the flash is a light: on means torch, anything else off. */
    public String getRecordingFlashMode() {
        String flash = getFlashPref();
        // For example, flash_auto and flash_red_eye both give flash_off, while flash_on gives
        // flash_torch.
        return "flash_on".equals(flash) || "flash_torch".equals(flash) ? "flash_torch" : "flash_off";
    }

    public String getFocusPref(boolean video) {
        // The key depends on the camera and on the mode, and the default is the continuous focus
        // of that mode.
        return preferences.getString(PreferenceKeys.getFocusValueKey(mainActivity.cameraController.getCameraId(), video),
                video ? "focus_mode_continuous_video" : "focus_mode_continuous_picture");
    }

    /** The app's name of a focus mode, given the app's or the camera's name. */
    public String translateFocusMode(String focusMode) {
        // A null mode falls back to continuous picture focus.
        if (focusMode == null) {
            return "focus_mode_continuous_picture";
        }
        if (focusMode.startsWith("focus_mode_")) {
            return focusMode;
        }
        // A camera name such as continuous-picture becomes focus_mode_continuous_picture.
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
            // The value is stored as text; any unparsable text reads as 0.
            return Integer.parseInt(preferences.getString("preference_exposure", "0"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public void setExposureCompensationPref(int exposure) {
        // Written as a string, so getExposureCompensationPref can parse it back.
        preferences.edit().putString("preference_exposure", String.valueOf(exposure)).apply();
    }

    public void setVideoPref(boolean video) {
        preferences.edit().putBoolean("is_video", video).apply();
    }

    /** Leaving video mode ends the subtitle writer. */
    public void exitVideoMode() {
        // The subtitle timer is cancelled before the mode preference changes.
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
        // Pausing only ends the subtitle writer; the location listeners stay until onDestroy.
        stopSubtitles();
    }

    public void onDestroy() {
        stopSubtitles();
        // This also forgets the held location, so getLocation returns null afterwards.
        locationSupplier.freeLocationListeners();
    }

    public void onSaveInstanceState(Bundle state) {
        // Nothing is stored when there is no last capture, and the constructor then restores none.
        if (lastSaved != null && lastSaved.path != null) {
            state.putString("last_saved_path", lastSaved.path);
        }
    }

    public LocationSupplier getLocationSupplier() {
        return locationSupplier;
    }

    /** The last known location when saving it is on, else null. */
    public Location getLocation() {
        // Returns whatever the supplier holds without checking the location setting; drawStamp and
        // writeLocation check that setting themselves.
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
        // The controls update before anything else reacts to the opening.
        mainActivity.updateControls();
        if (preferences.getBoolean("preference_location", false)) {
            // setupLocationListeners returns early when listeners already exist, so each later
            // opening adds no second set.
            locationSupplier.setupLocationListeners();
        }
        if (firstTime) {
            // Any pending message of this kind is removed first, so only one stays queued.
            mainActivity.uiHandler.removeMessages(6);
            mainActivity.uiHandler.sendEmptyMessage(6);
            // A video-capture start enters the screen's video mode the way the REC button does.
            String action = mainActivity.getIntent().getAction();
            if (MediaStore.ACTION_VIDEO_CAPTURE.equals(action) || "android.media.action.VIDEO_CAMERA".equals(action)) {
                // Posting to the switch's queue runs the task later on the UI thread instead of
                // inside this callback.
                mainActivity.switch_video.post(new SwitchVideoTask(mainActivity));
            }
        }
    }

    /**
     * A second of the photo timer: a beep, a high one for the last second, and the seconds left
     * spoken when the settings ask for it.
     */
    public void onTimerBeep(long secondsLeft) {
        if (preferences.getBoolean("preference_timer_beep", true)) {
            // With 3 seconds left the normal beep plays; at 1 second or less the high beep plays.
            mainActivity.playSound(secondsLeft <= 1 ? R.raw.beep_hi : R.raw.beep);
        }
        if (preferences.getBoolean("preference_timer_speak", false)) {
            mainActivity.speak(String.valueOf(secondsLeft));
        }
    }

    /**
     * Saves a JPEG of the camera; in DRO mode its shadows are brightened, and a stamp or auto
     * level is applied when they are on.
     */
    public File savePhoto(byte[] data) {
        boolean dro = "preference_photo_mode_dro".equals(CameraPreferences.getInstance().getPhotoMode());
        // When nothing will change the pixels, no bitmap is decoded and writePhoto stores the
        // camera's bytes as they are.
        Bitmap bitmap = dro || isStampOn() || isAutoStabiliseOn() ? decodeUpright(data) : null;
        if (dro && bitmap != null) {
            // DRO runs the single-image algorithm on a one-element list.
            bitmap = HdrProcessor.process(Collections.singletonList(bitmap), HdrAlgorithm.HDRALGORITHM_SINGLE_IMAGE);
        }
        return writePhoto(data, bitmap);
    }

    /** Saves one photo merged from an exposure series, darkest first, with its middle JPEG as base. */
    public File saveHdrPhoto(List<byte[]> series) {
        // The middle index is size / 2: with 3 frames that is index 1, and with 2 frames it is
        // also index 1, the second frame.
        byte[] base = series.get(series.size() / 2);
        List<Bitmap> bitmaps = new ArrayList<>();
        for (byte[] data : series) {
            Bitmap bitmap = decodeUpright(data);
            // If any frame fails to decode, the merge is dropped and the base JPEG is saved
            // unprocessed.
            if (bitmap == null) {
                return writePhoto(base, null);
            }
            bitmaps.add(bitmap);
        }
        return writePhoto(base, HdrProcessor.process(bitmaps, HdrAlgorithm.HDRALGORITHM_STANDARD));
    }

    private boolean isStampOn() {
        // Only the exact value preference_stamp_yes turns the stamp on; the stored default is off.
        return "preference_stamp_yes".equals(preferences.getString("preference_stamp", "preference_stamp_no"));
    }

    private boolean isAutoStabiliseOn() {
        // Both the setting and a level angle from the controller are needed.
        return preferences.getBoolean("preference_auto_stabilise", false) && mainActivity.cameraController.hasLevelAngle();
    }

    /** The JPEG's picture turned as its EXIF orientation says, or null when it cannot be read. */
    private static Bitmap decodeUpright(byte[] data) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A mutable bitmap lets drawStamp draw into it directly when no rotation creates a new
        // one.
        options.inMutable = true;
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
        if (bitmap == null) {
            return null;
        }
        int orientation = ExifInterface.ORIENTATION_NORMAL;
        try {
            // The EXIF is read from the same bytes; if reading fails, the orientation stays normal
            // and the picture is kept as decoded.
            orientation = new ExifInterface(new ByteArrayInputStream(data)).getAttributeInt(ExifInterface.TAG_ORIENTATION, orientation);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Only the three pure rotations are handled; every other orientation, the mirrored ones
        // included, gives 0 degrees.
        int degrees = orientation == ExifInterface.ORIENTATION_ROTATE_90 ? 90
                : orientation == ExifInterface.ORIENTATION_ROTATE_180 ? 180
                : orientation == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0;
        if (degrees == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // The filter flag smooths the rotated pixels; width and height swap for 90 and 270
        // degrees.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Turns the picture level by the level angle less the calibration, cut to the largest
     * upright rectangle of the picture's own shape inside it.
     */
    private Bitmap levelPicture(Bitmap bitmap) {
        // The calibration offset is subtracted, so a calibrated device reads 0 when held level.
        double angle = mainActivity.cameraController.getLevelAngleUncalibrated()
                - preferences.getFloat("preference_calibrate_level_angle", 0f);
        double cos = Math.abs(Math.cos(Math.toRadians(angle)));
        double sin = Math.abs(Math.sin(Math.toRadians(angle)));
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Scale is the largest factor at which the rotated rectangle still fits in the original.
        // At 4000 by 3000 and 10 degrees the two ratios are about 0.897 and 0.822, so the output
        // is 3288 by 2466. At 0 degrees the scale is 1.
        double scale = Math.min(width / (width * cos + height * sin), height / (width * sin + height * cos));
        Bitmap level = Bitmap.createBitmap((int) (width * scale), (int) (height * scale), Bitmap.Config.ARGB_8888);
        Matrix matrix = new Matrix();
        // The post calls apply in order: centre the picture on the origin, rotate it there, then
        // move it to the middle of the smaller output, which cuts off the corners.
        matrix.postTranslate(-width / 2f, -height / 2f);
        matrix.postRotate((float) angle);
        matrix.postTranslate(level.getWidth() / 2f, level.getHeight() / 2f);
        new Canvas(level).drawBitmap(bitmap, matrix, new Paint(Paint.FILTER_BITMAP_FLAG));
        return level;
    }

    /** Draws the date and time, the location and the text of the stamp settings, bottom right. */
    private void drawStamp(Bitmap bitmap) {
        Date now = new Date();
        // trim removes the joining space when one of the two formatted parts is empty.
        String dateTime = (MediaUtils.formatDateStamp(preferences.getString("preference_stamp_dateformat", "preference_stamp_dateformat_default"), now)
                + " " + MediaUtils.formatTimeStamp(preferences.getString("preference_stamp_timeformat", "preference_stamp_timeformat_default"), now)).trim();
        // The location is used only with the location setting on; otherwise the GPS line is built
        // without one.
        Location location = preferences.getBoolean("preference_location", false) ? getLocation() : null;
        boolean direction = preferences.getBoolean("preference_location_direction", false) && mainActivity.cameraController.hasGeoDirection();
        String gps = MediaUtils.buildLocationStamp(preferences.getString("preference_stamp_gpsformat", "preference_stamp_gpsformat_default"),
                location != null, location, direction, mainActivity.cameraController.getGeoDirection(), mainActivity);
        // The last line is the user's free text. Empty lines are skipped when drawing.
        String[] lines = {dateTime, gps, preferences.getString("preference_textstamp", "")};
        int fontSize;
        try {
            fontSize = Integer.parseInt(preferences.getString("preference_stamp_fontsize", "12"));
        } catch (NumberFormatException e) {
            fontSize = 12;
        }
        // The font size is taken for a picture 360 pixels wide and scaled with it.
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The scale never goes below 1: size 12 on a 4000-pixel-wide picture gives about 133
        // pixels, and on a 300-pixel-wide one it stays 12.
        paint.setTextSize(fontSize * Math.max(1f, bitmap.getWidth() / 360f));
        paint.setTextAlign(Paint.Align.RIGHT);
        // The black stroke is one eighth of the text size wide, so it shows as an outline around
        // the white fill.
        paint.setStrokeWidth(paint.getTextSize() / 8f);
        Canvas canvas = new Canvas(bitmap);
        // The text is right-aligned, half a text size in from the right and bottom edges.
        float x = bitmap.getWidth() - paint.getTextSize() / 2f;
        float y = bitmap.getHeight() - paint.getTextSize() / 2f;
        // Lines are drawn from the last upwards, so the last non-empty line sits at the bottom.
        // Each drawn line moves y up by 1.2 times the text size.
        for (int i = lines.length - 1; i >= 0; i--) {
            if (lines[i].length() > 0) {
                // The stroke goes first and the white fill over it, which keeps the text readable
                // on light and dark backgrounds.
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(Color.BLACK);
                canvas.drawText(lines[i], x, y, paint);
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(Color.WHITE);
                canvas.drawText(lines[i], x, y, paint);
                y -= paint.getTextSize() * 1.2f;
            }
        }
    }

    /**
     * Writes a photo into the save folder, has it scanned and shows its thumbnail; a processed
     * picture replaces the camera's JPEG. A capture intent gets the photo back.
     */
    private File writePhoto(byte[] data, Bitmap bitmap) {
        if (bitmap != null) {
            // Levelling comes before the stamp, so the stamp is neither turned nor cut off.
            if (isAutoStabiliseOn()) {
                bitmap = levelPicture(bitmap);
            }
            if (isStampOn()) {
                drawStamp(bitmap);
            }
            ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
            // The recompressed JPEG carries none of the camera's EXIF; its pixels are already
            // upright from decodeUpright.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, jpeg);
            data = jpeg.toByteArray();
        }
        // The millisecond time stamp keeps the names of quick successive captures apart.
        File file = new File(storage.getImageFolder(), "IMG_" + timeStamp() + ".jpg");
        FileOutputStream output = null;
        try {
            output = new FileOutputStream(file);
            output.write(data);
        } catch (IOException e) {
            // On failure the user sees a toast and null is returned; lastSaved, the thumbnail and
            // the intent result stay untouched.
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
        // The GPS tags are written into the finished file after its stream has closed.
        writeLocation(file);
        lastSaved = new SavedMediaFile(file, file.getAbsolutePath(), false);
        storage.addFile(file, true, false, true);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 8;
        // Decoding at one eighth per side gives a small thumbnail, such as 500 by 375 for a 4000
        // by 3000 photo.
        Bitmap thumbnail = BitmapFactory.decodeByteArray(data, 0, data.length, options);
        if (thumbnail != null) {
            // The thumbnail view changes only on the UI thread.
            mainActivity.runOnUiThread(new BitmapUpdateTask(this, thumbnail));
        }
        String action = mainActivity.getIntent().getAction();
        if (MediaStore.ACTION_IMAGE_CAPTURE.equals(action) || MediaStore.ACTION_IMAGE_CAPTURE_SECURE.equals(action)) {
            // returnPhoto ends the activity, so this happens after the file has been saved and
            // registered.
            returnPhoto(data);
        }
        return file;
    }

    /** With the location setting on, the photo's EXIF GPS tags get the location, and the direction if asked. */
    private void writeLocation(File file) {
        Location location = getLocation();
        // Without the setting or a held location, the file keeps no GPS tags.
        if (!preferences.getBoolean("preference_location", false) || location == null) {
            return;
        }
        try {
            ExifInterface exif = new ExifInterface(file.getAbsolutePath());
            exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE, toExifDegrees(location.getLatitude()));
            exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE_REF, location.getLatitude() < 0 ? "S" : "N");
            exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE, toExifDegrees(location.getLongitude()));
            exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF, location.getLongitude() < 0 ? "W" : "E");
            if (preferences.getBoolean("preference_location_direction", false) && mainActivity.cameraController.hasGeoDirection()) {
                // The direction comes in radians and is folded into 0 to 360 degrees; for example,
                // -π/2 becomes 270.
                double degrees = (Math.toDegrees(mainActivity.cameraController.getGeoDirection()) + 360) % 360;
                // Stored as a rational in hundredths: 270.125 degrees becomes 27013/100.
                exif.setAttribute(ExifInterface.TAG_GPS_IMG_DIRECTION, Math.round(degrees * 100) + "/100");
                // M marks the direction as magnetic.
                exif.setAttribute(ExifInterface.TAG_GPS_IMG_DIRECTION_REF, "M");
            }
            exif.saveAttributes();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** Degrees as EXIF's degrees, minutes and seconds, e.g. "48/1,51/1,29580/1000". */
    private static String toExifDegrees(double value) {
        double minutes = Math.abs(value) % 1 * 60;
        // The sign is dropped here and carried by the REF tags. For example, -33.5 gives
        // 33/1,30/1,0/1000.
        return (int) Math.abs(value) + "/1," + (int) minutes + "/1," + Math.round(minutes % 1 * 60000) + "/1000";
    }

    /**
     * Started for a result by an image capture intent: the JPEG goes to EXTRA_OUTPUT, or a small
     * bitmap into the "data" extra, and the camera closes.
     */
    private void returnPhoto(byte[] data) {
        Intent result = new Intent();
        Uri output = mainActivity.getIntent().getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        if (output != null) {
            // The JPEG goes to the caller's Uri. If the write fails, a toast shows and no result
            // is set, so the activity stays open.
            try (OutputStream stream = mainActivity.getContentResolver().openOutputStream(output)) {
                stream.write(data);
            } catch (IOException e) {
                e.printStackTrace();
                mainActivity.cameraController.showToast(null, R.string.failed_to_save_photo);
                return;
            }
        } else {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(data, 0, data.length, options);
            options.inSampleSize = 1;
            // The sample size doubles until the long side fits 256: 4000 wide needs 16, which
            // gives about 250 by 187.
            while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > 256) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            result.putExtra("data", BitmapFactory.decodeByteArray(data, 0, data.length, options));
        }
        // The result is set before ending, so the caller receives it.
        mainActivity.setResult(Activity.RESULT_OK, result);
        AndroidUtil.end(mainActivity);
    }

    public File createVideoFile() {
        // The video uses the same folder and time stamp scheme as photos. The Uri has the file
        // scheme.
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
            // The last argument is 1 when storage goes through the storage access framework, else
            // 0.
            subtitleTask = new SubtitleWriterTask(this,
                    preferences.getString("preference_stamp_dateformat", "preference_stamp_dateformat_default"),
                    preferences.getString("preference_stamp_timeformat", "preference_stamp_timeformat_default"),
                    preferences.getBoolean("preference_location", false),
                    preferences.getBoolean("preference_location_direction", false),
                    preferences.getString("preference_stamp_gpsformat", "preference_stamp_gpsformat_default"),
                    storage.isUsingSAF() ? 1 : 0);
            subtitleTimer = new Timer();
            // The task runs at once and then every second on the Timer's own thread, until
            // stopSubtitles cancels it.
            subtitleTimer.schedule(subtitleTask, 0, 1000);
        }
    }

    /** A recording ended: it is scanned and becomes the last capture. */
    public void onVideoStopped(File file) {
        // Subtitles stop even when no file came back.
        stopSubtitles();
        if (file == null) {
            return;
        }
        lastSaved = new SavedMediaFile(file, file.getAbsolutePath(), false);
        // Only from Android 7.0 on is the video passed to storage here.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            storage.addFile(file, false, true, true);
        }
    }

    private void stopSubtitles() {
        // Both are cancelled and cleared, so a second call does nothing.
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
        // Only an .mp4 path is shared as video; everything else is shared as JPEG.
        boolean video = lastSaved.path.endsWith(".mp4");
        // The file goes out through the app's FileProvider authority, and the read grant lets the
        // chosen app open the content Uri.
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
        // The Uri is read before the file is deleted.
        Uri scanned = storage.getLastMediaScanned();
        if (lastSaved.file.delete()) {
            // The media store row is removed only after a successful file delete, and only for a
            // non-file Uri.
            if (scanned != null && !"file".equals(scanned.getScheme())) {
                mainActivity.getContentResolver().delete(scanned, null, null);
            }
            mainActivity.cameraController.showToast(null, R.string.photo_deleted);
        }
        // lastSaved is cleared and the message is sent even when the delete failed.
        lastSaved = null;
        mainActivity.uiHandler.sendEmptyMessage(6);
    }

    /** The location listeners, which run while the location setting is on. */
    public static class LocationSupplier {

        private final Context context;
        private LocationListener listener;
        /**
         * The newest fix from any provider, or an initial last known fix; null before the first
         * and after freeLocationListeners.
         */
        private Location location;

        LocationSupplier(Context context) {
            this.context = context;
        }

        void setupLocationListeners() {
            // Without fine location permission nothing is registered, so the location stays null.
            if (listener != null || !PermissionHelper.hasPermissions(context, Manifest.permission.ACCESS_FINE_LOCATION)) {
                return;
            }
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            listener = new LastLocationListener(this);
            try {
                for (String provider : manager.getProviders(true)) {
                    // Updates are asked from each enabled provider at most every second, with no
                    // minimum distance.
                    manager.requestLocationUpdates(provider, 1000, 0, listener);
                    Location last = manager.getLastKnownLocation(provider);
                    // The first non-null last known fix is kept only until a location is held;
                    // later providers do not replace it.
                    if (last != null && location == null) {
                        location = last;
                    }
                }
            } catch (SecurityException e) {
                // A permission revoked in the meantime is only logged, and any providers already
                // registered keep their updates.
                e.printStackTrace();
            }
        }

        public void freeLocationListeners() {
            if (listener != null) {
                LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                manager.removeUpdates(listener);
                listener = null;
            }
            // The location is dropped even when no listener was registered.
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
            // Each fix replaces the held one, whatever its provider or accuracy.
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

        /**
         * Does nothing; it can be called at any time.
         */
        public void stopRecording() {
        }
    }
}
