/*
 * Runs one camera device, held in camera, through its whole life. onResume opens it after a
 * permission check, setupCamera copies the session's settings onto it, and startCameraPreview
 * starts frames once a surface exists; onPause closes it. A photo goes takePicturePressed, an
 * optional timer polled by TimerTickTask, takePicture, takeNextPicture, JpegCallback and
 * onPictureTaken; NextPictureTask is posted until picturesLeft reaches zero, then finishPictures
 * frees the shutter. A recording gives the unlocked device to one MediaRecorder per segment and
 * takes it back with reconnectCamera. The flags takingPhoto, videoRecording and timerEndTime
 * decide whether cameras, modes and settings may change.
 */
package com.android.sourceforge.camera.preview;

import android.Manifest;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.android.sourceforge.camera.CaptureSession;
import com.android.sourceforge.camera.MainActivity;
import com.android.sourceforge.camera.background.CameraPreferences;
import com.android.sourceforge.camera.background.MediaUtils;
import com.android.sourceforge.camera.background.PreferenceKeys;
import com.android.sourceforge.camera.cameracontroller.CameraException;
import com.android.sourceforge.camera.cameracontroller.ManualIsoSetting;
import com.android.sourceforge.camera.device.CameraSize;
import com.android.sourceforge.camera.preview.surface.CameraPreview;
import com.android.sourceforge.camera.preview.surface.SurfacePreview;
import com.android.sourceforge.camera.ui.ToastHolder;
import com.cameraforphone11.camerapromax.R;
import com.lb.library.dialog.DialogBuilder;
import com.lb.library.permission.PermissionHelper;
import com.lb.library.permission.PermissionRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The camera core on Android's Camera API: opens and switches the device, shows its preview in
 * the activity's preview frame, takes photos (optionally after a timer) and records videos with
 * pause, and applies flash, focus, exposure, ISO, white balance, scene and zoom. It also turns
 * sensor events into the level angle and the compass direction. The settings and the saving of
 * files belong to the {@link CaptureSession}.
 */
public class CameraController implements SurfaceHolder.Callback, TextureView.SurfaceTextureListener {

    /** What the camera needs before it opens; asked for with request code 1. */
    public static final String[] REQUIRED_PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Supplies the shutter button and the time label this class updates, and the context for
     * strings, preferences and permission checks.
     */
    final MainActivity activity;
    private final CaptureSession session;
    /**
     * Created here and given this controller, which implements both sets of surface callbacks
     * below.
     */
    final CameraPreview previewView;
    /** The rotation with which the on-screen elements are drawn, in degrees. */
    int rotation;

    /** The open device, or null while closed. */
    public ManualIsoSetting camera;
    /** The device again when it reports a numeric ISO, else null. */
    public ManualIsoSetting manualIso;
    /** The last preview frame (NV21). */
    public byte[] previewData;
    /** The file of the current or last recording. */
    public File videoFile;
    public final ToastHolder videoToast = new ToastHolder();
    /** Whether the recording is paused. */
    public boolean videoPauseState;
    /**
     * Set by pausePreview and cleared by startCameraPreview. While it is set, a new surface does
     * not restart the preview.
     */
    public boolean previewPaused;
    /**
     * Set by cancelPendingCapture while a photo is in flight. onPictureTaken then saves nothing,
     * and takeNextPicture ends the series.
     */
    public boolean captureCancelled;

    /**
     * Timer ticks and next-picture steps are posted here on the main thread; cancelTimer and
     * closeCamera remove them.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ScaleGestureDetector scaleDetector;
    private final Paint overlayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Whether a preview surface exists. startCameraPreview attaches the preview target only when
     * one does.
     */
    private boolean hasSurface;
    /**
     * The permission dialog is shown once per controller. Later opens without permission return
     * silently.
     */
    private boolean permissionAsked;
    /**
     * Lets session.onCameraOpened tell the first open apart from later ones.
     */
    private boolean firstOpenDone;
    /**
     * True only while openCamera creates and sets up the device.
     */
    private boolean openingCamera;
    /**
     * Whether the device preview runs, so stopPreview is only called on a running preview.
     */
    private boolean previewStarted;

    /**
     * Selects the recording or photo flash and focus settings, and what the shutter does.
     */
    private boolean isVideo;
    /**
     * True from takePicture until finishPictures. While true it blocks another shutter press,
     * camera switches and settings reloads.
     */
    private boolean takingPhoto;
    /** Pictures still to take for this shutter press: a burst, or an exposure series. */
    private int picturesLeft;
    /** The exposure compensation of each picture of a bracketed series, or null. */
    private int[] seriesExposures;
    /** The JPEGs of an HDR series so far; they are merged into one photo. */
    private final List<byte[]> seriesImages = new ArrayList<>();
    /**
     * Set for an HDR series, so onPictureTaken collects the JPEGs instead of saving each one.
     */
    private boolean hdrSeries;
    private final Runnable nextPicture = new NextPictureTask(this);
    /**
     * Whether face detection was started, so it is stopped only once and restarted with each
     * preview.
     */
    private boolean faceDetectionRunning;
    /**
     * Set while an autofocus run is pending, so requests do not stack up; the callback clears it.
     */
    private boolean focusWaiting;
    private boolean exposureLocked;
    /**
     * The elapsedRealtime at which the timer fires, or -1 while no timer runs.
     */
    private long timerEndTime = -1;
    private final Runnable timerTick = new TimerTickTask(this);

    /**
     * The recorder of the current segment. It is null between segments, including while paused
     * before Android N.
     */
    private MediaRecorder videoRecorder;
    /**
     * The open stream of the segment file; the recorder writes through its descriptor until the
     * segment ends.
     */
    private FileOutputStream videoOutput;
    private boolean videoRecording;
    /**
     * Start of the whole recording. videoPausedTime sums the pauses so far, and videoPauseStart
     * marks when the current pause began.
     */
    private long videoStartTime;
    private long videoPausedTime;
    private long videoPauseStart;
    /**
     * Length of the last finished recording in ms, with pauses left out.
     */
    private long recordingDuration;

    /**
     * Level and compass state, filled in by the sensor methods below.
     */
    private boolean hasLevelAngle;
    private double levelAngle;
    private final float[] gravity = new float[3];
    private final float[] geomagnetic = new float[3];
    private boolean hasGravity;
    private boolean hasGeomagnetic;
    private boolean hasGeoDirection;
    private double geoDirection;

    private final VideoQualityHandler videoQualityHandler = new VideoQualityHandler();
    private final CameraControllerManager cameraControllerManager = new CameraControllerManager();

    public CameraController(MainActivity activity, CaptureSession session, ViewGroup parent) {
        this.activity = activity;
        this.session = session;
        this.previewView = new SurfacePreview(activity, this);
        parent.addView(previewView.getView());
        // Pinch zoom goes through this detector, which handleTouch feeds.
        this.scaleDetector = new ScaleGestureDetector(activity, new PinchZoomListener(this));
    }

    private SharedPreferences getPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(activity);
    }

    // ---------------------------------------------------------------- open, switch, pause

    public void onResume() {
        previewView.onResume();
        openCamera();
    }

    public void onPause() {
        previewView.onPause();
        closeCamera();
    }

    /** Opens the camera after permission code 1 was granted. */
    public void retryOpenCamera() {
        openCamera();
    }

    private void openCamera() {
        // Already open: nothing is done, so a repeated resume never opens the device twice.
        if (camera != null) {
            return;
        }
        if (!PermissionHelper.hasPermissions(activity, REQUIRED_PERMISSIONS)) {
            if (!permissionAsked) {
                permissionAsked = true;
                DialogBuilder dialogBuilder = MediaUtils.createDialogBuilder(activity);
                dialogBuilder.message = activity.getString(R.string.m_permissions_storage_camera_ask);
                PermissionRequest request = new PermissionRequest(activity, 1, REQUIRED_PERMISSIONS);
                request.setDialogBuilder(dialogBuilder);
                PermissionHelper.requestPermissions(request.build());
            }
            return;
        }
        // A device with no camera opens nothing and shows no message.
        int count = Camera.getNumberOfCameras();
        if (count == 0) {
            return;
        }
        int cameraId = getPreferences().getInt(PreferenceKeys.getCameraIdKey(), 0);
        // A stored id outside 0..count-1 falls back to camera 0.
        if (cameraId < 0 || cameraId >= count) {
            cameraId = 0;
        }
        // Set around the open and the setup, so isOpeningCamera can report it meanwhile.
        openingCamera = true;
        try {
            camera = new ManualIsoSetting(cameraId);
        } catch (CameraException e) {
            // A failed open leaves the controller closed and shows a toast.
            e.printStackTrace();
            camera = null;
            openingCamera = false;
            showToast(null, R.string.failed_to_open_camera);
            return;
        }
        exposureLocked = false;
        setupCamera(false);
        openingCamera = false;
        // The session is told true only on the first successful open.
        session.onCameraOpened(!firstOpenDone);
        firstOpenDone = true;
    }

    private void closeCamera() {
        // The order matters. The timer and any recording end first; the recording must end while
        // the device still exists, because ending a segment reconnects it. Then the queued next
        // picture is dropped, and frames, face detection and the preview stop before release.
        cancelTimer();
        if (videoRecording) {
            stopVideo();
        }
        handler.removeCallbacks(nextPicture);
        if (camera != null) {
            camera.setPreviewCallback(null);
            stopFaceDetection();
            if (previewStarted) {
                camera.stopPreview();
            }
            camera.release();
            camera = null;
            manualIso = null;
        }
        // Reset so the next open starts with no capture or focus pending.
        previewStarted = false;
        takingPhoto = false;
        focusWaiting = false;
    }

    /** Closes the current camera and opens camera {@code cameraId}. */
    public void setCamera(int cameraId) {
        // Refused while recording or taking a photo.
        if (videoRecording || takingPhoto) {
            return;
        }
        closeCamera();
        // The id is saved before openCamera, which reads it back.
        getPreferences().edit().putInt(PreferenceKeys.getCameraIdKey(), cameraId).apply();
        openCamera();
    }

    public int getCameraId() {
        // While the camera is closed, the stored id is returned without checking it against the
        // camera count.
        return camera == null ? getPreferences().getInt(PreferenceKeys.getCameraIdKey(), 0) : camera.cameraId;
    }

    /** 0 for a back camera, 1 for a front one. */
    public int getCameraFacing() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(getCameraId(), info);
        return info.facing;
    }

    public CameraControllerManager getCameraControllerManager() {
        return cameraControllerManager;
    }

    public boolean isOpeningCamera() {
        return openingCamera;
    }

    public boolean canSwitchCamera() {
        // Also refused while the timer runs and when there is only one camera.
        return !videoRecording && !takingPhoto && !isOnTimer() && Camera.getNumberOfCameras() > 1;
    }

    public boolean canOpenSettings() {
        return !videoRecording && !hasPendingCapture();
    }

    public boolean isReady() {
        return camera != null;
    }

    // ---------------------------------------------------------------- preview

    /**
     * Applies the session's settings to the device and (re)starts the preview: sizes, display
     * orientation, flash, focus, white balance, scene, ISO, exposure and zoom.
     */
    public void setupCamera(boolean takeStillAfter) {
        if (camera == null) {
            return;
        }
        // The picture size is chosen first because the preview size follows its aspect ratio. Both
        // sizes and the rotation go in with one setParameters call.
        Camera.Parameters parameters = camera.getParameters();
        Camera.Size pictureSize = choosePictureSize(parameters);
        if (pictureSize != null) {
            parameters.setPictureSize(pictureSize.width, pictureSize.height);
        }
        Camera.Size previewSize = choosePreviewSize(parameters, pictureSize);
        if (previewSize != null) {
            parameters.setPreviewSize(previewSize.width, previewSize.height);
        }
        parameters.setRotation(getPictureRotation());
        camera.setParameters(parameters);
        updateDisplayOrientation();

        // Recording and photo modes keep separate flash settings.
        camera.setFlashMode(isVideo ? session.getRecordingFlashMode() : session.getFlashPref());
        String focus = session.getFocusPref(isVideo);
        // If the device rejects the stored focus mode, the mode's continuous focus is tried
        // instead.
        if (!camera.setFocusValue(focus)) {
            camera.setFocusValue(isVideo ? "focus_mode_continuous_video" : "focus_mode_continuous_picture");
        }
        camera.setWhiteBalance(session.getWhiteBalancePref());
        camera.setSceneMode(session.getSceneModePref());
        camera.setIsoValue(session.getIsoPref());
        // manualIso points to the same device when hasIso reports true, else it is null.
        manualIso = camera.hasIso() ? camera : null;
        if (supportsExposureCompensation()) {
            setExposureValue(session.getExposureCompensationPref());
        }
        startCameraPreview();
        // With takeStillAfter, a photo is taken at once with the new settings.
        if (takeStillAfter) {
            takePicture();
        }
    }

    private Camera.Size choosePictureSize(Camera.Parameters parameters) {
        List<Camera.Size> sizes = parameters.getSupportedPictureSizes();
        if (sizes == null || sizes.isEmpty()) {
            return null;
        }
        // Stored per camera as "width height" text. Example: "4000 3000" returns the 4000x3000
        // size as soon as it is found; with no match, the size with the largest area wins.
        String wanted = getPreferences().getString(PreferenceKeys.getCameraResolutionKey(getCameraId()), "");
        Camera.Size best = null;
        for (Camera.Size size : sizes) {
            if (wanted.equals(size.width + " " + size.height)) {
                return size;
            }
            if (best == null || size.width * size.height > best.width * best.height) {
                best = size;
            }
        }
        return best;
    }

    /** The largest preview size with the picture's aspect ratio, else the largest. */
    private static Camera.Size choosePreviewSize(Camera.Parameters parameters, Camera.Size pictureSize) {
        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        if (sizes == null || sizes.isEmpty()) {
            return null;
        }
        Camera.Size best = null;
        Camera.Size bestAny = null;
        for (Camera.Size size : sizes) {
            if (bestAny == null || size.width * size.height > bestAny.width * bestAny.height) {
                bestAny = size;
            }
            // Ratios within 0.01 count as equal. Example: for a 4000x3000 picture (1.333),
            // 1440x1080 (1.333) qualifies and 1920x1080 (1.778) does not, so the largest
            // qualifying size wins over a larger wider one.
            if (pictureSize != null && Math.abs((double) size.width / size.height - (double) pictureSize.width / pictureSize.height) < 0.01
                    && (best == null || size.width * size.height > best.width * best.height)) {
                best = size;
            }
        }
        return best != null ? best : bestAny;
    }

    public void startCameraPreview() {
        if (camera == null) {
            return;
        }
        // Without a surface the preview starts with no target. surfaceCreated or
        // onSurfaceTextureAvailable start it again once a surface exists.
        if (hasSurface) {
            previewView.setPreviewTarget(camera);
        }
        // Each frame is stored in previewData.
        camera.setPreviewCallback(new PreviewFrameCallback(this));
        camera.startPreview();
        previewStarted = true;
        previewPaused = false;
        // Face detection starts only after startPreview, because the camera API allows it only on
        // a running preview.
        startFaceDetection();
    }

    /** Face detection runs with the preview while its setting is on and the camera finds faces. */
    private void startFaceDetection() {
        // A maximum of 0 detected faces means the camera cannot detect faces.
        if (faceDetectionRunning || !session.isFaceDetectionOn() || camera.getParameters().getMaxNumDetectedFaces() <= 0) {
            return;
        }
        try {
            camera.startFaceDetection();
            faceDetectionRunning = true;
        } catch (RuntimeException e) {
            // A refusal is printed and the flag stays false, so the next preview tries again.
            e.printStackTrace();
        }
    }

    private void stopFaceDetection() {
        if (faceDetectionRunning) {
            faceDetectionRunning = false;
            camera.stopFaceDetection();
        }
    }

    public void pausePreview() {
        // Frames and face detection stop together with the preview. previewPaused stops the
        // surface callbacks from restarting it.
        if (camera != null && previewStarted) {
            camera.setPreviewCallback(null);
            stopFaceDetection();
            camera.stopPreview();
        }
        previewStarted = false;
        previewPaused = true;
    }

    public boolean isPreviewPaused() {
        return previewPaused;
    }

    /** Stops and restarts the preview with the settings applied again. */
    public void restartPreview(boolean takeStillAfter) {
        pausePreview();
        setupCamera(takeStillAfter);
    }

    public void updateDisplayOrientation() {
        if (camera == null) {
            return;
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(camera.cameraId, info);
        int degrees = getDisplayRotationDegrees();
        int result;
        // Front camera images are mirrored, so the angles are added and then reversed. Example: a
        // front sensor at 270 with the display at 90 gives (270 + 90) % 360 = 0, then 0. A back
        // sensor at 90 with the display at 0 gives 90.
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            result = (info.orientation + degrees) % 360;
            result = (360 - result) % 360;
        } else {
            result = (info.orientation - degrees + 360) % 360;
        }
        camera.setDisplayOrientation(result);
    }

    private int getDisplayRotationDegrees() {
        switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
            default:
                return 0;
        }
    }

    /** The rotation to record in a photo, from how the device is held. */
    private int getPictureRotation() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(getCameraId(), info);
        // The UI rotation and the display rotation together give how the device is turned.
        // Example: rotation 90 with display 0 gives (360 - 90) % 360 = 270. A back sensor at 90
        // then gives (90 + 270) % 360 = 0, and a front sensor at 270 gives (270 - 270 + 360) % 360
        // = 0.
        int deviceOrientation = (360 - rotation + getDisplayRotationDegrees()) % 360;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            return (info.orientation - deviceOrientation + 360) % 360;
        }
        return (info.orientation + deviceOrientation) % 360;
    }

    public void setUIRotation(int rotation) {
        this.rotation = rotation;
    }

    /** Reloads what the settings screen may have changed and applies it to the camera. */
    public void onSettingsChanged() {
        // Skipped while recording or taking a photo, so a capture in progress keeps its
        // parameters.
        if (camera != null && !videoRecording && !takingPhoto) {
            pausePreview();
            setupCamera(false);
        }
    }

    /** Draws the grid chosen in the settings and the seconds left on the timer. */
    public void drawOverlay(Canvas canvas) {
        int width = canvas.getWidth();
        int height = canvas.getHeight();
        if ("preference_grid_3x3".equals(CameraPreferences.getInstance().getGrid())) {
            overlayPaint.setColor(Color.WHITE);
            overlayPaint.setAlpha(160);
            overlayPaint.setStrokeWidth(1f);
            // Lines at thirds: a 1080-wide canvas gets vertical lines at 360 and 720.
            for (int i = 1; i < 3; i++) {
                canvas.drawLine(width * i / 3f, 0, width * i / 3f, height, overlayPaint);
                canvas.drawLine(0, height * i / 3f, width, height * i / 3f, overlayPaint);
            }
        }
        if (isOnTimer()) {
            // Rounds up to whole seconds: 2500 ms left shows 3, and 1 ms shows 1. The max keeps a
            // frame drawn just after the deadline from showing a negative number.
            long secondsLeft = (timerEndTime - SystemClock.elapsedRealtime() + 999) / 1000;
            overlayPaint.setColor(Color.WHITE);
            overlayPaint.setAlpha(255);
            overlayPaint.setTextSize(height / 8f);
            overlayPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(String.valueOf(Math.max(secondsLeft, 0)), width / 2f, height / 2f, overlayPaint);
        }
    }

    /**
     * Fits the preview into the given space with the preview's aspect ratio; the results are
     * exact measure specs in {@code outSpecs}.
     */
    public void measurePreview(int[] outSpecs, int widthSpec, int heightSpec) {
        int width = View.MeasureSpec.getSize(widthSpec);
        int height = View.MeasureSpec.getSize(heightSpec);
        Camera.Size size = camera == null ? null : camera.getParameters().getPreviewSize();
        if (size != null && width > 0 && height > 0) {
            // The sensor is landscape: in portrait the preview is taller than wide.
            boolean portrait = height >= width;
            double ratio = portrait ? (double) size.height / size.width : (double) size.width / size.height;
            // Example: a 1080x2340 space is portrait, and a 1920x1080 preview gives ratio 0.5625.
            // Since 1080 is not more than 2340 * 0.5625 = 1316, the height becomes 1080 / 0.5625 =
            // 1920. The + 0.5 rounds to the nearest pixel, and with no preview size the given
            // space is used as is.
            if (width > height * ratio) {
                width = (int) (height * ratio + 0.5);
            } else {
                height = (int) (width / ratio + 0.5);
            }
        }
        outSpecs[0] = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
        outSpecs[1] = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);
    }

    /** Pinching zooms; a single tap focuses. */
    public void handleTouch(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // A tap is one pointer lifting while no pinch is in progress.
        if (event.getPointerCount() == 1 && event.getAction() == MotionEvent.ACTION_UP && !scaleDetector.isInProgress()) {
            requestAutoFocus();
        }
    }

    // ---------------------------------------------------------------- surface callbacks

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        hasSurface = true;
        // The preview restarts only when the camera is open and pausePreview has not paused it.
        if (camera != null && !previewPaused) {
            startCameraPreview();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        hasSurface = true;
        if (camera != null && !previewPaused) {
            startCameraPreview();
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        hasSurface = false;
        // Returning true lets the TextureView release the texture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    // ---------------------------------------------------------------- capture

    /**
     * The shutter. With {@code pauseToggle} (before Android N) it pauses or resumes the
     * recording by closing or starting a segment. Otherwise, in video mode it starts or stops a
     * recording; in photo mode it cancels a running timer, starts the timer set in the settings,
     * or takes the photo at once.
     */
    public void takePicturePressed(boolean pauseToggle) {
        if (camera == null) {
            // With no camera open, the shutter is made clickable again and nothing is taken.
            activity.take_photo.setClickable(true);
            return;
        }
        if (pauseToggle) {
            // The pause toggle does nothing when no recording is running.
            if (videoRecording) {
                if (videoPauseState) {
                    resumeVideoSegment();
                } else {
                    pauseVideoSegment();
                }
            }
            return;
        }
        // In video mode the shutter starts or stops a recording and is released at once.
        if (isVideo) {
            if (videoRecording) {
                stopVideo();
            } else {
                startVideo();
            }
            activity.take_photo.setClickable(true);
            return;
        }
        // A second press while the timer runs cancels it.
        if (isOnTimer()) {
            cancelTimer();
            activity.take_photo.setClickable(true);
            return;
        }
        // A press while a photo is in flight is ignored.
        if (takingPhoto) {
            return;
        }
        // A timer setting that is not a number counts as 0, so the photo is taken at once.
        // Example: "3" ends the timer 3000 ms from now, and the first tick runs straight away.
        int timerSeconds = parseInt(CameraPreferences.getInstance().getTimer());
        if (timerSeconds > 0) {
            timerEndTime = SystemClock.elapsedRealtime() + timerSeconds * 1000L;
            handler.post(timerTick);
            return;
        }
        takePicture();
    }

    /**
     * Null or non-numeric text gives 0, since Integer.parseInt throws NumberFormatException for
     * both.
     */
    private static int parseInt(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** One step of the timer: beeps each second, then takes the photo. */
    void onTimerTick() {
        // A tick still queued after cancelTimer finds no timer and stops.
        if (!isOnTimer()) {
            return;
        }
        long left = timerEndTime - SystemClock.elapsedRealtime();
        if (left <= 0) {
            timerEndTime = -1;
            takePicture();
            return;
        }
        // The session gets the whole seconds left, rounded up. Example: with 2300 ms left it beeps
        // 3 and the next tick comes in 1000 ms; with 300 ms left the next tick comes in 300 ms, so
        // the photo is not late.
        session.onTimerBeep((left + 999) / 1000);
        previewView.getView().invalidate();
        handler.postDelayed(timerTick, Math.min(left, 1000));
    }

    /**
     * Takes the pictures of one shutter press: in HDR and exposure bracketing modes a series at
     * spaced exposures, otherwise as many as the burst mode says.
     */
    private void takePicture() {
        if (camera == null || takingPhoto) {
            activity.take_photo.setClickable(true);
            return;
        }
        String photoMode = CameraPreferences.getInstance().getPhotoMode();
        // Bracketing needs an exposure range. Without one, the burst count applies instead.
        boolean bracketing = "preference_photo_mode_hdr".equals(photoMode) || "preference_photo_mode_expo_bracketing".equals(photoMode);
        seriesExposures = bracketing && supportsExpoBracketing() ? getBracketExposures() : null;
        hdrSeries = seriesExposures != null && "preference_photo_mode_hdr".equals(photoMode);
        // Burst text that is not a number, or is below 1, means a single picture.
        picturesLeft = seriesExposures != null ? seriesExposures.length : Math.max(1, parseInt(CameraPreferences.getInstance().getBurstMode()));
        seriesImages.clear();
        takingPhoto = true;
        captureCancelled = false;
        takeNextPicture();
    }

    /** Three exposures two stops apart, dark to bright, within the camera's range. */
    private int[] getBracketExposures() {
        // step is the exposure change per compensation index, so 2 / step indices make two stops.
        // Example: step 1/3 gives spread 6 and {-6, 0, 6}, which a -4..4 range clamps to {-4, 0,
        // 4}. A step of 0 gives spread 1.
        float step = camera.getParameters().getExposureCompensationStep();
        int spread = step > 0 ? Math.round(2 / step) : 1;
        return new int[]{Math.max(getMinimumExposure(), -spread), 0, Math.min(getMaximumExposure(), spread)};
    }

    /** Takes the next picture of the shutter press, at its exposure in a series. */
    void takeNextPicture() {
        // A step still queued after closeCamera or finishPictures finds nothing to do.
        if (camera == null || !takingPhoto) {
            return;
        }
        // A cancellation between pictures ends the series without taking more.
        if (captureCancelled) {
            finishPictures();
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        parameters.setRotation(getPictureRotation());
        if (seriesExposures != null) {
            // picturesLeft counts 3, 2, 1 over a series, so the index runs 0, 1, 2: dark, normal,
            // bright.
            parameters.setExposureCompensation(seriesExposures[seriesExposures.length - picturesLeft]);
        }
        camera.setParameters(parameters);
        camera.enableShutterSound(session.isShutterSoundOn());
        // Taking a picture stops the preview, and face detection with it.
        faceDetectionRunning = false;
        try {
            camera.takePicture(null, new JpegCallback(this));
        } catch (RuntimeException e) {
            // A device refusal ends the shutter press, frees the shutter and shows a toast.
            e.printStackTrace();
            finishPictures();
            showToast(null, R.string.failed_to_take_picture);
        }
    }

    /**
     * A JPEG arrived: the session saves it, or an HDR series once it is complete; the preview
     * runs again, and the next picture follows until the shutter press is done.
     */
    void onPictureTaken(byte[] data) {
        // Decremented first, so 0 here means this was the last picture.
        picturesLeft--;
        if (!captureCancelled) {
            if (hdrSeries) {
                seriesImages.add(data);
                if (picturesLeft == 0) {
                    // HDR is saved once, when every picture of the series has arrived. A cancelled
                    // series saves nothing.
                    session.saveHdrPhoto(seriesImages);
                }
            } else {
                session.savePhoto(data);
            }
        }
        if (camera != null) {
            // The camera API stops the preview to take a picture, so it is started again here.
            startCameraPreview();
        }
        if (picturesLeft > 0 && !captureCancelled && camera != null) {
            // Posted rather than called directly, so this callback returns before the next picture
            // starts.
            handler.post(nextPicture);
            return;
        }
        finishPictures();
    }

    /** The shutter press is over: a series' exposure is put back and the shutter is free. */
    private void finishPictures() {
        takingPhoto = false;
        captureCancelled = false;
        picturesLeft = 0;
        seriesImages.clear();
        // A series changed the exposure for each picture, so the stored compensation is set again.
        if (seriesExposures != null && camera != null) {
            setExposureValue(session.getExposureCompensationPref());
        }
        seriesExposures = null;
        activity.take_photo.setClickable(true);
    }

    public boolean isTakingPhoto() {
        return takingPhoto;
    }

    public boolean isOnTimer() {
        return timerEndTime != -1;
    }

    public void cancelTimer() {
        if (isOnTimer()) {
            timerEndTime = -1;
            handler.removeCallbacks(timerTick);
            previewView.getView().invalidate();
            activity.take_photo.setClickable(true);
        }
    }

    public boolean hasPendingCapture() {
        return takingPhoto || isOnTimer();
    }

    /** Drops a photo on its timer or on its way; a photo in flight is not saved. */
    public void cancelPendingCapture() {
        cancelTimer();
        if (takingPhoto) {
            // This only sets a flag. The picture already requested still arrives and is dropped in
            // onPictureTaken.
            captureCancelled = true;
        }
    }

    /** Back during a capture: ends the recording or drops the pending photo. */
    public void stopCapture(boolean fromUser, boolean quiet) {
        if (videoRecording) {
            stopVideo();
        } else {
            cancelPendingCapture();
        }
    }

    /** Focuses once, in the focus modes that focus on request. */
    public void requestAutoFocus() {
        // One focus run at a time, and only on a running preview.
        if (camera == null || focusWaiting || !previewStarted) {
            return;
        }
        String focus = camera.getFocusValue();
        // Continuous modes focus by themselves, so only auto and macro get a focus run.
        if ("focus_mode_auto".equals(focus) || "focus_mode_macro".equals(focus)) {
            focusWaiting = true;
            try {
                camera.autoFocus(new AutoFocusDoneCallback(this));
            } catch (RuntimeException e) {
                e.printStackTrace();
                // A refused run clears the flag, so a later tap can try again.
                focusWaiting = false;
            }
        }
    }

    void onAutoFocusDone() {
        focusWaiting = false;
    }

    public boolean isFocusWaiting() {
        return focusWaiting;
    }

    // ---------------------------------------------------------------- video

    public boolean isVideo() {
        return isVideo;
    }

    /** Toggles between photo and video mode and applies the mode's settings. */
    public void switchVideo(boolean duringStartup, boolean save) {
        // Any recording ends before the mode changes.
        if (videoRecording) {
            stopVideo();
        }
        isVideo = !isVideo;
        if (save) {
            session.setVideoPref(isVideo);
        }
        // During startup the preview is not restarted. Otherwise it is, so the new mode's flash
        // and focus apply.
        if (camera != null && !duringStartup) {
            restartPreview(false);
        }
    }

    private void startVideo() {
        videoFile = session.createVideoFile();
        // The pause state is reset before the first segment. If that segment fails, nothing is
        // marked as recording.
        videoPauseState = false;
        videoPausedTime = 0;
        if (!startVideoSegment(videoFile)) {
            return;
        }
        videoStartTime = SystemClock.elapsedRealtime();
        videoRecording = true;
        if (activity.mediaLoader != null) {
            // Each segment file, the first and every resumed one, is added to inputPaths in
            // recording order.
            activity.mediaLoader.inputPaths.add(videoFile.getAbsolutePath());
        }
        session.onVideoStarted();
        showToast(videoToast, R.string.started_recording_video);
    }

    /** Records into {@code file}; false, with a toast, when the recorder cannot start. */
    private boolean startVideoSegment(File file) {
        // Frames stop before the recorder takes the device.
        camera.setPreviewCallback(null);
        MediaRecorder recorder = new MediaRecorder();
        try {
            // The camera API requires the device to be unlocked before the recorder can take it;
            // reconnectCamera takes it back.
            recorder.setCamera(camera.unlock());
            if (PermissionHelper.hasPermissions(activity, Manifest.permission.RECORD_AUDIO)) {
                // Audio is recorded only with the RECORD_AUDIO permission.
                recorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            }
            recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            CamcorderProfile profile = getCamcorderProfile(videoQualityHandler.getCurrentVideoQuality());
            // The profile is used only when audio is allowed, because setProfile also sets the
            // audio encoder, which needs the audio source set above. Otherwise MPEG-4 with H.264
            // at the preview size is set by hand, with AAC only when audio is allowed.
            if (profile != null && PermissionHelper.hasPermissions(activity, Manifest.permission.RECORD_AUDIO)) {
                recorder.setProfile(profile);
            } else {
                recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
                Camera.Size size = camera.getParameters().getPreviewSize();
                if (size != null) {
                    recorder.setVideoSize(size.width, size.height);
                }
                recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
                if (PermissionHelper.hasPermissions(activity, Manifest.permission.RECORD_AUDIO)) {
                    recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
                }
            }
            // The stream stays open in videoOutput while the recorder writes through its
            // descriptor; closeVideoOutput closes it when the segment ends.
            videoOutput = new FileOutputStream(file);
            recorder.setOutputFile(videoOutput.getFD());
            // The same rotation as photos, so players show the video upright.
            recorder.setOrientationHint(getPictureRotation());
            previewView.setRecorderPreview(recorder);
            // MediaRecorder needs its sources, format, encoders and output set before prepare, and
            // prepare before start.
            recorder.prepare();
            recorder.start();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            recorder.release();
            closeVideoOutput();
            reconnectCamera();
            showToast(null, R.string.failed_to_record_video);
            return false;
        }
        videoRecorder = recorder;
        return true;
    }

    /** Ends the current segment; the recording stays on. */
    private void finishVideoSegment() {
        if (videoRecorder != null) {
            try {
                // stop throws when the segment holds no valid data, for example after a very short
                // recording. It is caught so the release and reconnect still happen.
                videoRecorder.stop();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            videoRecorder.release();
            videoRecorder = null;
        }
        closeVideoOutput();
        // The device goes back from the recorder and the preview restarts.
        reconnectCamera();
    }

    private void closeVideoOutput() {
        if (videoOutput != null) {
            try {
                videoOutput.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            videoOutput = null;
        }
    }

    private void reconnectCamera() {
        if (camera == null) {
            return;
        }
        try {
            // A failed reconnect is printed, and the preview start is still tried.
            camera.reconnect();
        } catch (CameraException e) {
            e.printStackTrace();
        }
        startCameraPreview();
    }

    private void stopVideo() {
        if (!videoRecording) {
            return;
        }
        // A recording stopped while paused counts that pause up to now.
        if (videoPauseState) {
            videoPausedTime += SystemClock.elapsedRealtime() - videoPauseStart;
        }
        // Example: started at 10000 and stopped at 70000 with 15000 paused gives 45000 ms.
        recordingDuration = SystemClock.elapsedRealtime() - videoStartTime - videoPausedTime;
        // The flags are cleared before the segment ends.
        videoRecording = false;
        videoPauseState = false;
        finishVideoSegment();
        session.onVideoStopped(videoFile);
        showToast(videoToast, R.string.stopped_recording_video);
    }

    /** Before Android N: closes the segment, so the recording pauses. */
    private void pauseVideoSegment() {
        // The pause starts here. Closing the segment hands the device back and restarts the
        // preview.
        videoPauseStart = SystemClock.elapsedRealtime();
        videoPauseState = true;
        finishVideoSegment();
    }

    /** Before Android N: a new segment file, merged with the others when the recording stops. */
    private void resumeVideoSegment() {
        File segment = session.createVideoFile();
        // If the new segment fails, the recording stays paused and this pause is not yet counted.
        if (!startVideoSegment(segment)) {
            return;
        }
        videoPausedTime += SystemClock.elapsedRealtime() - videoPauseStart;
        videoPauseState = false;
        if (activity.mediaLoader != null) {
            activity.mediaLoader.inputPaths.add(segment.getAbsolutePath());
        }
    }

    /** Android N and later: pauses or resumes the recorder itself. */
    public void pauseVideo() {
        // MediaRecorder.pause and resume exist only from Android N on; earlier versions use the
        // segment pair instead.
        if (!videoRecording || videoRecorder == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return;
        }
        if (videoPauseState) {
            videoRecorder.resume();
            videoPausedTime += SystemClock.elapsedRealtime() - videoPauseStart;
            videoPauseState = false;
            showToast(videoToast, R.string.video_resume);
        } else {
            videoRecorder.pause();
            videoPauseStart = SystemClock.elapsedRealtime();
            videoPauseState = true;
            showToast(videoToast, R.string.video_pause);
        }
    }

    /** Shows the recording time, and whether it is paused, in the video time label. */
    public void updateVideoPauseState(boolean paused) {
        // Example: 125000 ms gives 125 s, shown as "02:05". Past 99 minutes, the minutes take more
        // digits.
        long seconds = getVideoTime() / 1000;
        String time = String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
        activity.tv_video_time.setText(paused ? activity.getString(R.string.video_pause) + " " + time : time);
    }

    public boolean isVideoRecording() {
        return videoRecording;
    }

    public boolean isVideoRecordingPaused() {
        return videoRecording && videoPauseState;
    }

    /** Milliseconds recorded so far, pauses left out. */
    public long getVideoTime() {
        if (!videoRecording) {
            return 0;
        }
        // While paused, the clock stops at the pause's start. Example: started at 0 with 5000
        // already paused and paused again at 20000 gives 20000 - 0 - 5000 = 15000 ms.
        long now = videoPauseState ? videoPauseStart : SystemClock.elapsedRealtime();
        return now - videoStartTime - videoPausedTime;
    }

    /** Milliseconds of the last finished recording. */
    public long getRecordingDuration() {
        return recordingDuration;
    }

    public boolean supportsVideoStabilization() {
        return camera != null && camera.getParameters().isVideoStabilizationSupported();
    }

    public VideoQualityHandler getVideoQualityHandler() {
        return videoQualityHandler;
    }

    /** The profile of a quality ("1", "5", ... as CamcorderProfile's QUALITY_*), or null. */
    public CamcorderProfile getCamcorderProfile(String quality) {
        if (quality == null) {
            return null;
        }
        // A quality that is not a number parses to 0 and is looked up under that id.
        int id = parseInt(quality);
        return CamcorderProfile.hasProfile(getCameraId(), id) ? CamcorderProfile.get(getCameraId(), id) : null;
    }

    /** The profile recordings use; built from the preview size when the device lists none. */
    public CamcorderProfile getCurrentCamcorderProfile() {
        CamcorderProfile profile = getCamcorderProfile(videoQualityHandler.getCurrentVideoQuality());
        if (profile == null) {
            // When the chosen quality has no listed profile, the camera's QUALITY_HIGH profile is
            // used.
            profile = CamcorderProfile.get(getCameraId(), CamcorderProfile.QUALITY_HIGH);
        }
        return profile;
    }

    /** Qualities and sizes a recording can use. */
    public class VideoQualityHandler {

        /**
         * Best first, so the first supported quality is the default.
         */
        private final int[] qualities = {CamcorderProfile.QUALITY_2160P, CamcorderProfile.QUALITY_1080P,
                CamcorderProfile.QUALITY_720P, CamcorderProfile.QUALITY_480P, CamcorderProfile.QUALITY_CIF,
                CamcorderProfile.QUALITY_QVGA, CamcorderProfile.QUALITY_QCIF};

        /** The qualities the camera has a profile for, best first, or null. */
        public List<String> getSupportedVideoQuality() {
            List<String> list = new ArrayList<>();
            for (int quality : qualities) {
                if (CamcorderProfile.hasProfile(getCameraId(), quality)) {
                    list.add(String.valueOf(quality));
                }
            }
            // An empty list is returned as null.
            return list.isEmpty() ? null : list;
        }

        /** The quality chosen in the settings if the camera has it, else the best one. */
        public String getCurrentVideoQuality() {
            List<String> supported = getSupportedVideoQuality();
            if (supported == null) {
                return null;
            }
            String wanted = getPreferences().getString(PreferenceKeys.getVideoQualityKey(getCameraId()), "");
            // Stored per camera id. A stored quality that this camera lacks falls back to the best
            // one it has.
            return supported.contains(wanted) ? wanted : supported.get(0);
        }

        public List<CameraSize> getSupportedVideoSizes() {
            if (camera == null) {
                return null;
            }
            List<Camera.Size> sizes = camera.getParameters().getSupportedVideoSizes();
            // getSupportedVideoSizes is null when video uses the preview sizes, so those are
            // listed instead.
            if (sizes == null) {
                sizes = camera.getParameters().getSupportedPreviewSizes();
            }
            return toCameraSizes(sizes);
        }
    }

    /** The cameras of the device. */
    public static class CameraControllerManager {

        public int getNumberOfCameras() {
            return Camera.getNumberOfCameras();
        }
    }

    // ---------------------------------------------------------------- capabilities

    private static List<CameraSize> toCameraSizes(List<Camera.Size> sizes) {
        if (sizes == null) {
            return null;
        }
        List<CameraSize> list = new ArrayList<>();
        for (Camera.Size size : sizes) {
            list.add(new CameraSize(size.width, size.height));
        }
        return list;
    }

    public List<CameraSize> getSupportedPreviewSizes() {
        return camera == null ? null : toCameraSizes(camera.getParameters().getSupportedPreviewSizes());
    }

    public List<CameraSize> getSupportedPictureSizes() {
        return camera == null ? null : toCameraSizes(camera.getParameters().getSupportedPictureSizes());
    }

    public List<String> getSupportedWhiteBalance() {
        return camera == null ? null : camera.getSupportedWhiteBalance();
    }

    public List<String> getSupportedSceneModes() {
        return camera == null ? null : camera.getSupportedSceneModes();
    }

    public List<String> getSupportedIsos() {
        return camera == null ? null : camera.getSupportedIsos();
    }

    public List<String> getSupportedFlashValues() {
        return camera == null ? null : camera.getSupportedFlashValues();
    }

    public List<String> getSupportedFocusValues() {
        return camera == null ? null : camera.getSupportedFocusValues();
    }

    /** A continuous ISO range needs Camera2; the camera API offers the listed values only. */
    public boolean isManualIsoSupported() {
        return false;
    }

    public int getMinIso() {
        return 0;
    }

    public int getMaxIso() {
        return 0;
    }

    /** Bracketing spreads the exposure compensation, so it needs an exposure range. */
    public boolean supportsExpoBracketing() {
        return supportsExposureCompensation();
    }

    // ---------------------------------------------------------------- focus

    public String getCurrentFocusValue() {
        return camera == null ? null : camera.getFocusValue();
    }

    public boolean supportsFocus() {
        List<String> values = getSupportedFocusValues();
        // Focus counts as supported only when there is more than one mode to choose from.
        return values != null && values.size() > 1;
    }

    /** The camera API reports no minimum focus distance, so manual focus is not offered. */
    public double getMinimumFocusDistance() {
        return 0;
    }


    /**
     * Sets a focus mode and keeps it for this camera and mode. Unless {@code quiet} its name is
     * shown; with {@code autoFocus} the camera focuses once after the change.
     */
    public void updateFocus(String focusValue, boolean quiet, boolean autoFocus) {
        // A rejected mode is neither saved nor shown.
        if (camera == null || !camera.setFocusValue(focusValue)) {
            return;
        }
        // Saved per camera and per photo or video mode.
        getPreferences().edit().putString(PreferenceKeys.getFocusValueKey(camera.cameraId, isVideo), focusValue).apply();
        if (!quiet) {
            // Example: "focus_mode_continuous_picture" is shown as "continuous picture".
            showToast(null, focusValue.substring("focus_mode_".length()).replace('_', ' '));
        }
        if (autoFocus) {
            requestAutoFocus();
        }
    }

    // ---------------------------------------------------------------- exposure

    public boolean supportsExposureCompensation() {
        // The camera API gives 0 for both bounds when compensation is unsupported, so equal bounds
        // mean no compensation.
        return camera != null && getMinimumExposure() != getMaximumExposure();
    }

    public int getMinimumExposure() {
        return camera == null ? 0 : camera.getParameters().getMinExposureCompensation();
    }

    public int getMaximumExposure() {
        return camera == null ? 0 : camera.getParameters().getMaxExposureCompensation();
    }

    /** Sets the exposure compensation, kept within the camera's range, and saves it. */
    public void setExposure(int value) {
        if (camera == null || !supportsExposureCompensation()) {
            return;
        }
        // Example: with a range of -4..4, a value of 7 becomes 4, which is both set and saved.
        int exposure = Math.max(getMinimumExposure(), Math.min(getMaximumExposure(), value));
        setExposureValue(exposure);
        session.setExposureCompensationPref(exposure);
    }

    private void setExposureValue(int value) {
        Camera.Parameters parameters = camera.getParameters();
        // Clamped here too, because setupCamera and finishPictures pass the stored value straight
        // in.
        parameters.setExposureCompensation(Math.max(getMinimumExposure(), Math.min(getMaximumExposure(), value)));
        camera.setParameters(parameters);
    }

    public void toggleExposureLock() {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        // Without lock support the flag stays unchanged.
        if (parameters.isAutoExposureLockSupported()) {
            exposureLocked = !exposureLocked;
            parameters.setAutoExposureLock(exposureLocked);
            camera.setParameters(parameters);
        }
    }

    public boolean isExposureLocked() {
        return exposureLocked;
    }

    // ---------------------------------------------------------------- flash and zoom

    /** Sets the flash and keeps it as the photo flash. */
    public void updateFlash(String flashValue) {
        if (camera == null) {
            return;
        }
        camera.setFlashMode(flashValue);
        session.setFlashPref(flashValue);
    }

    public String getCurrentFlashValue() {
        return camera == null ? null : camera.getFlashValue();
    }

    public int getMaxZoom() {
        // 0 when the camera is closed or has no zoom.
        return camera == null || !camera.getParameters().isZoomSupported() ? 0 : camera.getParameters().getMaxZoom();
    }

    public int getZoom() {
        return camera == null ? 0 : camera.getParameters().getZoom();
    }

    /** Zooms to step {@code zoom} of the camera's zoom table, kept within it. */
    public void zoomTo(float zoom) {
        if (camera == null || !camera.getParameters().isZoomSupported()) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        // Example: 12.6 rounds to 13, which becomes 10 when the maximum is 10. Negative values
        // become 0.
        parameters.setZoom(Math.max(0, Math.min(getMaxZoom(), Math.round(zoom))));
        camera.setParameters(parameters);
    }

    // ---------------------------------------------------------------- sensors

    /** The level angle: the tilt from upright. */
    public void onAccelerometerChanged(SensorEvent event) {
        System.arraycopy(event.values, 0, gravity, 0, 3);
        hasGravity = true;
        double x = gravity[0];
        double y = gravity[1];
        hasLevelAngle = true;
        // atan2 of -x and y gives the roll in degrees. Held upright, gravity (0, 9.8) gives 0;
        // turned on its side with x at 9.8, it gives -90, which becomes 270.
        levelAngle = Math.atan2(-x, y) * 180.0 / Math.PI;
        if (levelAngle < -0.0) {
            levelAngle += 360.0;
        }
        // The UI rotation is subtracted and the result wrapped into -180..180. Example: 350 with
        // rotation 0 becomes -10.
        levelAngle -= rotation;
        if (levelAngle > 180.0) {
            levelAngle -= 360.0;
        } else if (levelAngle < -180.0) {
            levelAngle += 360.0;
        }
        updateGeoDirection();
    }

    public boolean hasLevelAngle() {
        return hasLevelAngle;
    }

    public double getLevelAngleUncalibrated() {
        return levelAngle;
    }

    /** Takes the magnetic field; with gravity it gives the compass direction. */
    public void onGravityChanged(SensorEvent event) {
        // Only magnetic field events are taken and other sensor types are ignored; an event with
        // no sensor set is taken too.
        if (event.sensor != null && event.sensor.getType() != Sensor.TYPE_MAGNETIC_FIELD) {
            return;
        }
        System.arraycopy(event.values, 0, geomagnetic, 0, 3);
        hasGeomagnetic = true;
        updateGeoDirection();
    }

    private void updateGeoDirection() {
        // The direction needs both a gravity and a magnetic reading.
        if (!hasGravity || !hasGeomagnetic) {
            return;
        }
        float[] rotationMatrix = new float[9];
        // getRotationMatrix returns false when the readings give no valid matrix, such as in free
        // fall; the previous direction is then kept.
        if (SensorManager.getRotationMatrix(rotationMatrix, null, gravity, geomagnetic)) {
            float[] orientation = new float[3];
            SensorManager.getOrientation(rotationMatrix, orientation);
            // orientation[0] is the azimuth, in radians from -π to π.
            geoDirection = orientation[0];
            hasGeoDirection = true;
        }
    }

    public boolean hasGeoDirection() {
        return hasGeoDirection;
    }

    /** The compass direction in radians. */
    public double getGeoDirection() {
        return geoDirection;
    }

    // ---------------------------------------------------------------- messages

    /** Shows a toast; with a holder, it replaces the holder's previous toast. */
    public void showToast(ToastHolder holder, String message) {
        // With a holder, the earlier toast is cancelled, so the video start and stop messages
        // replace each other.
        if (holder != null && holder.toast != null) {
            holder.toast.cancel();
        }
        Toast toast = Toast.makeText(activity, message, Toast.LENGTH_SHORT);
        if (holder != null) {
            holder.toast = toast;
        }
        toast.show();
    }

    public void showToast(ToastHolder holder, int messageId) {
        showToast(holder, activity.getString(messageId));
    }

    /** "4:3, 12.0MP" style text; with {@code mpOnly} just "12.0MP". */
    public static String getAspectRatioMPString(int width, int height, boolean mpOnly) {
        // Example: 4000x3000 gives "12.0MP", and with gcd 1000 the full text is "(4:3, 12.0MP)".
        String mp = String.format(Locale.US, "%.1fMP", width * (double) height / 1000000.0);
        if (mpOnly) {
            return mp;
        }
        int divisor = gcd(width, height);
        // gcd is 0 only when both sides are 0, which would otherwise divide by zero.
        if (divisor == 0) {
            return mp;
        }
        return "(" + width / divisor + ":" + height / divisor + ", " + mp + ")";
    }

    private static int gcd(int a, int b) {
        // Euclid's method: gcd(4000, 3000) becomes gcd(3000, 1000), then gcd(1000, 0), which is
        // 1000.
        return b == 0 ? a : gcd(b, a % b);
    }

    // ---------------------------------------------------------------- device callbacks

    static class PreviewFrameCallback implements Camera.PreviewCallback {
        final CameraController controller;

        PreviewFrameCallback(CameraController controller) {
            this.controller = controller;
        }

        @Override
        public void onPreviewFrame(byte[] data, Camera camera) {
            // Each frame replaces the last one; frames are not queued.
            controller.previewData = data;
        }
    }

    static class JpegCallback implements Camera.PictureCallback {
        final CameraController controller;

        JpegCallback(CameraController controller) {
            this.controller = controller;
        }

        @Override
        public void onPictureTaken(byte[] data, Camera camera) {
            controller.onPictureTaken(data);
        }
    }

    static class NextPictureTask implements Runnable {
        final CameraController controller;

        NextPictureTask(CameraController controller) {
            this.controller = controller;
        }

        @Override
        public void run() {
            controller.takeNextPicture();
        }
    }

    static class AutoFocusDoneCallback implements Camera.AutoFocusCallback {
        final CameraController controller;

        AutoFocusDoneCallback(CameraController controller) {
            this.controller = controller;
        }

        @Override
        public void onAutoFocus(boolean success, Camera camera) {
            // The success flag is ignored; any result frees the next focus request.
            controller.onAutoFocusDone();
        }
    }

    static class TimerTickTask implements Runnable {
        final CameraController controller;

        TimerTickTask(CameraController controller) {
            this.controller = controller;
        }

        @Override
        public void run() {
            controller.onTimerTick();
        }
    }

    /** Pinching in or out zooms by the ratio of the fingers' spread. */
    static class PinchZoomListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        final CameraController controller;
        private float zoomAtStart;
        private float scale;

        PinchZoomListener(CameraController controller) {
            this.controller = controller;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            // The pinch is measured from the zoom at its start, with the scale factors multiplied
            // up from 1.
            zoomAtStart = controller.getZoom();
            scale = 1f;
            // With the camera closed the gesture is declined, and no onScale follows.
            return controller.camera != null;
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            scale *= detector.getScaleFactor();
            // A doubling of the spread goes through a third of the zoom table.
            float steps = (float) (Math.log(scale) / Math.log(2.0)) * controller.getMaxZoom() / 3f;
            // Example: with a maximum zoom of 30, a doubled spread gives log2(2) = 1 and 10 steps,
            // and halving gives -10. zoomTo rounds and clamps the sum.
            controller.zoomTo(zoomAtStart + steps);
            return true;
        }
    }
}
