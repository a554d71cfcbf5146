/*
 * Runs the camera screen as a three-page pager whose middle page (index 1) holds the live preview
 * and whose page 2 shows captured media, turning button clicks, key presses, sensor and
 * audio-level callbacks into calls on CameraController and CaptureSession. onCreate builds the
 * views, preferences, CaptureSession, CameraController, sensors and observers in that order.
 * onResume and onPause acquire and release sensors, sound, speech and the camera. Pro-mode panels
 * for white balance, scene, ISO, focus and exposure are filled from the supported-value lists and
 * wired to listener classes. The settings screen receives a Bundle of camera capabilities and its
 * result reconfigures the camera. Interstitial display is rate-limited by a seconds-of-day
 * timestamp kept in SharedPreferences.
 */
package com.android.sourceforge.camera;

import android.Manifest;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.CamcorderProfile;
import android.media.MediaScannerConnection;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StatFs;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.renderscript.RenderScript;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.speech.tts.TextToSpeech;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatSeekBar;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.support.v7.app.AppCompatDelegate;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.android.sourceforge.camera.background.AdHelper;
import com.android.sourceforge.camera.background.AudioLevelListener;
import com.android.sourceforge.camera.background.AudioLevelMeter;
import com.android.sourceforge.camera.background.CameraPreferences;
import com.android.sourceforge.camera.background.MediaObserver;
import com.android.sourceforge.camera.background.MediaUtils;
import com.android.sourceforge.camera.background.SdkFlags;
import com.android.sourceforge.camera.background.StorageDirs;
import com.android.sourceforge.camera.background.UnlockGestureListener;
import com.android.sourceforge.camera.background.executor.BackgroundExecutor;
import com.android.sourceforge.camera.model.MediaItem;
import com.android.sourceforge.camera.model.TimedPosition;
import com.android.sourceforge.camera.device.CameraSize;
import com.android.sourceforge.camera.cameracontroller.ManualIsoSetting;
import com.android.sourceforge.camera.fragment.AnimFragment;
import com.android.sourceforge.camera.fragment.LeftFragment;
import com.android.sourceforge.camera.fragment.MiddleFragment;
import com.android.sourceforge.camera.fragment.RightFragment;
import com.android.sourceforge.camera.gallery.TabPagerAdapter;
import com.android.sourceforge.camera.gesture.ImageLoader;
import com.android.sourceforge.camera.myview.BubbleSeekBar;
import com.android.sourceforge.camera.myview.CircleImageview;
import com.android.sourceforge.camera.myview.CircleIndicator;
import com.android.sourceforge.camera.myview.MyViewpager;
import com.android.sourceforge.camera.myview.SliderController;
import com.android.sourceforge.camera.preview.CameraController;
import com.android.sourceforge.camera.ui.CameraControls;
import com.android.sourceforge.camera.ui.ToastHolder;
import com.android.sourceforge.camera.video.VideoMerger;
import com.cameraforphone11.camerapromax.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.lb.library.AndroidUtil;
import com.lb.library.ToastUtils;
import com.lb.library.dialog.DialogBuilder;
import com.lb.library.permission.PermissionCallbacks;
import com.lb.library.permission.PermissionHelper;
import com.lb.library.permission.PermissionRequest;
import com.lb.library.permission.SettingsDialogBuilder;
import com.zendavo.privacy.PrivacyConsent;

import app.media.CommonUtils;
import lib.core.util.file.FileNames;
import lib.stats.agent.StatsAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MainActivity extends AppCompatActivity implements AudioLevelListener, PermissionCallbacks {
	private String TAG;

	static {
		// Lets vector drawables referenced from resources work through AppCompat on older
		// platforms; it runs once when the class loads, before any view is inflated.
		AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
	}

	public boolean testProject;
	/**
	 * Set in onCreate when the large memory class is at least 128 MB; supportsHdr also requires
	 * it.
	 */
	private boolean largeHeap;
	/**
	 * Set in onCreate when the normal memory class is at least 128 MB or the large one is at least
	 * 512 MB; read through supports4kVideo.
	 */
	private boolean supports4k;
	private boolean adEnabled;
	private boolean checkintent;
	private MediaObserver imageObserver;
	private MediaObserver videoObserver;

	List<String> whiteBalanceValues,sceneValues,focusValues,isoValues;
	String  whiteBalanceMode ,defaultIso ,sceneMode,isoMode,flashMode;
	/**
	 * Flash cycle position used by setFlashMode: 0 is off, 1 is auto, 2 is on; stored under
	 * "switch_flash_indicator" with 1 as the default.
	 */
	public int flashIndex;
	/**
	 * Index into timerValues and timerEntries; the click handler wraps it from 3 back to 0, and it
	 * is -1 when the stored timer value is not in timerValues.
	 */
	private int timerIndex;
	/**
	 * Each entry records the recording time and wall-clock date of a tap on the shutter while
	 * video is recording; a tap is ignored while this list is null.
	 */
	public ArrayList<TimedPosition> capturedPhotos;
	public VideoMerger mediaLoader;
	private RecentItemsStore locationHistory;

	/**
	 * Flash icon bitmaps keyed by resource id, decoded in onCreate and recycled in onDestroy.
	 */
	private final Map<Integer, Bitmap> flashBitmaps = new Hashtable<>();
	/**
	 * Non-null only while noise control is running; clickedAudioControl uses null/non-null to
	 * decide between starting and stopping it.
	 */
	private AudioLevelMeter audioListener;
	private boolean screenLocked = false;

	public volatile boolean cameraReady;
	public volatile boolean focusLocked;
	public volatile float sensorValue;
	/**
	 * Level jump that counts as a sharp sound in onLevelChanged; it stays -1 until
	 * updateNoiseSensitivity sets it from the preference.
	 */
	private int shakeThreshold = -1;
	private final ToastHolder lockedMessage = new ToastHolder();
	private final ToastHolder overlayManager = new ToastHolder();
	public final ToastHolder audioMessage = new ToastHolder();
	final ToastHolder noiseMessage = new ToastHolder();
	private SpeechRecognizer speechRecognizer;
	/**
	 * Receives numbered messages from this class: 1 after a camera switch in pro mode, 2 after the
	 * switch blackout and on resume, 3 from hideControls, 5 to end the shutter flash overlay, and
	 * 6 after camera permission is granted.
	 */
	public Handler uiHandler = new CameraUiHandler(this);
	TextToSpeech textToSpeech;
	boolean ttsReady;
	private SoundPool soundPool;
	/**
	 * Maps a raw sound resource id to the id SoundPool returned for it; playSound looks sounds up
	 * here by resource id.
	 */
	private SparseIntArray soundIds;
	SharedPreferences prefs;
	private String[] timerValues, timerEntries;

	CameraControls uiController;
	public CaptureSession appController;
	public CameraController cameraController;
	private SensorManager sensorManager;
	private Sensor accelerometer;
	private Sensor magnetometer;
	private OrientationEventListener orientationListener;
	GestureDetector gestureDetector;
	ValueAnimator valueAnimator;

	public LottieAnimationView lottie;
	View fl_bling;
	public TextView tv_iso, tv_wb, tv_exposure, tv_focus,
			tv_video_time,tv_scene_mode;
	public CircleIndicator indicator;
	public FrameLayout three_d_ani;
	public FrameLayout touch_fl,top_bar;
	public ImageView iv_indicator;
	public ImageView img_stamp_lable;
	public RelativeLayout content;
	public FrameLayout  appwallview ;
	public FrameLayout black_view;
	public AnimatorSet animatorSet;
	public BubbleSeekBar sb_exposure;
	public FrameLayout pro_layout;
	public FrameLayout fl_preview;
	public AppCompatImageButton open_flash, switch_flash, settings, switch_camera,
			switch_video, take_photo, camera_timer, pause_video;
	public CircleImageview gallery;
	RadioGroup rg_scene;
	public RadioGroup rg_focus_distance, rg_wb;
	public RadioButton rb_incandescent, rb_fluorescent, rb_daylight, rb_wbauto,
			rb_cloudy, rb_shade, rb_twilight, rb_warm;
	BubbleSeekBar sb_iso;
	public AppCompatButton btn_close_pro;
	LinearLayout ll_scene_mode, ll_iso, ll_exposure, ll_focus, ll_wb;
	public LinearLayout layout_iso, ll_exposure_bar,
			ll_pro_bar, ll_brightness, ll_video_time;

	public HorizontalScrollView hsv_wb, hsv_scene;
	RadioButton rb_beach, rb_night, rb_sunset, rb_snow, rb_landscape,
			rb_portrait, rb_sports, rb_fireworks, rb_night_portrait, rb_scene_auto;
	RadioButton rb_infinite, rb_lock_focus, rb_macro_focus,
			rb_continue_focus, rb_focus_auto;

	public List fragments;
	public boolean clickHandled;

	public MyViewpager viewPager;
	private TabPagerAdapter pagerAdapter;

	public AppCompatSeekBar seekbar_brightness;
	public AppCompatImageView thumbAnim;

	private com.google.android.gms.ads.InterstitialAd mInterstitialAd;
	private InterstitialAd interstitialAd;
	public boolean brightnessRestored;
	/** Set by message 3 of CameraUiHandler, half a second after the pro panels are hidden. */
	boolean bannerReady;

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	public void refreshCamera() {
		// True when the open camera reports a scene mode that differs from the saved preference,
		// which forces a full camera reopen below.
		boolean change_ratio = false;
		// Records the current save location in the recent-locations history each time the camera
		// is refreshed.
		locationHistory.addRecent(getStorage().getSaveLocation(), true);
		ManualIsoSetting camera_params = cameraController.camera;
		if (camera_params != null) {
			String ratio = camera_params.getSceneMode();
			if (!TextUtils.isEmpty(ratio) && !appController.getSceneModePref().equals(ratio)) {
				change_ratio = true;
			}
		}
		uiController.updateRotation();
		initSpeechRecognizer();
		requestLocationPermission();
		// Lighter path when the scene mode is unchanged and a camera is open: reorient, stop the
		// preview and reapply parameters without closing the camera.
		if (!change_ratio && cameraController.camera != null) {
			cameraController.updateDisplayOrientation();
			cameraController.pausePreview();
			cameraController.setupCamera(false);
			return;
		}
		// Pausing and then resuming the controller closes and reopens the camera, so the new scene
		// mode and settings are applied from scratch.
		cameraController.onPause();
		cameraController.onResume();
	}

	public boolean supportsHdr() {
		// HDR is offered only on API 21 and later, with a large heap, and when the controller can
		// do exposure bracketing.
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && hasLargeHeap() && cameraController.supportsExpoBracketing();
	}

	public boolean isLollipopOrLater() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
	}

	public boolean isSceneSupported() {
		return cameraController.supportsExpoBracketing();
	}

	public void clickOpenFlash(final View v) {
		if (cameraController.camera == null) {
			return;
		}
		// Toggles between torch and off; the icon is set here and the mode actually applied is
		// then read back from the preference.
		if (flashMode.equals("flash_torch")) {
			appController.setFlashPref("flash_off");
			open_flash.setImageResource(R.drawable.vector_flash_light_close);
		}else {
			appController.setFlashPref("flash_torch");
			open_flash.setImageResource(R.drawable.vector_flash_light_open);
		}
		flashMode = appController.getFlashPref();
		cameraController.camera.setFlashMode(flashMode);
	}

	void updateControls(){
		// Puts the flash icon in line with the controller's current flash value; an unknown or
		// null value leaves the icon as it is.
		String value = getCameraController().getCurrentFlashValue();
		if (value!=null&&"flash_off".equals(value)){
			switch_flash.setImageResource(R.drawable.vector_flash_off);
		}else if (value!=null&&"flash_auto".equals(value)){
			switch_flash.setImageResource(R.drawable.vector_flash_auto);
		}else if (value!=null&&"flash_torch".equals(value)){
			switch_flash.setImageResource(R.drawable.vector_flash_on);
		}
		if (supports4kVideo()
				&& cameraController.getVideoQualityHandler().getSupportedVideoSizes() != null) {
			for (CameraSize dimension : (List<CameraSize>) cameraController
					.getVideoQualityHandler().getSupportedVideoSizes()) {
				if (dimension.width >= 3840 && dimension.height >= 2160) {
					supports4k = false;
				}
			}
		}
		// The shutter is made INVISIBLE rather than GONE, so it still takes its space in the
		// layout when hidden by the preference.
		boolean isPhoto = prefs.getBoolean("preference_show_take_photo",true);
		if(isPhoto){
			take_photo.setVisibility(View.VISIBLE);
		}else {
			take_photo.setVisibility(View.INVISIBLE);
		}
		SeekBar seekBar = (SeekBar)findViewById(R.id.focus_seekbar);
		// The listener is removed first so that setting max and progress below does not report a
		// user change to the camera.
		seekBar.setOnSeekBarChangeListener(null);
		double minimum_focus_distance = cameraController.getMinimumFocusDistance();
		double focus_distance = cameraController.camera.getFocusDistance();
		final int focus_seekbar_scale = 1000;
		seekBar.setMax(focus_seekbar_scale);
		// inverse of seekbarScaling(): places the current focus distance on the exponential seekbar
		int progress = (int)((Math.log(1.0 + (focus_distance - 0.0) / (minimum_focus_distance - 0.0) * (100 -1)) / Math.log(100))*focus_seekbar_scale + 0.5);
		// Clamps the computed progress into the seekbar range 0 to 1000.
		if( progress < 0 )
			progress = 0;
		else if( progress > focus_seekbar_scale )
			progress = focus_seekbar_scale;
		seekBar.setProgress(progress);
		seekBar.setOnSeekBarChangeListener(new ValueSeekBarListener(this));
		// The focus seekbar is shown only in "focus_mode_manual2"; 0 and 4 are View.VISIBLE and
		// View.INVISIBLE.
		seekBar.setVisibility(cameraController.getCurrentFocusValue() != null && getCameraController().getCurrentFocusValue().equals("focus_mode_manual2") ?0:4);

		int min_value = cameraController.getMaximumExposure();
		int max_value = cameraController.getMinimumExposure();
		// Despite the names, this is the maximum exposure minus the minimum; for a range of -12 to
		// 12 it is 24.
		int difference = min_value - max_value;
		int	default_value =  appController.getExposureCompensationPref();
		SliderController sliderController = sb_exposure.getConfigBuilder();
		sliderController.max((float) cameraController.getMaximumExposure());
		sliderController.min(cameraController.getMinimumExposure());
		// Caps the section count at 12, so a range of 24 steps gets 12 sections and a range of -3
		// to 3 gets 6.
		sliderController.sectionCount(difference > 12 ?12:difference);
		sliderController.build();
		sb_exposure.setProgress(default_value);
		tv_exposure.setText(String.valueOf(default_value));
		sb_exposure.setOnProgressChangedListener(new SliderValueListener(this));


		int minimum = cameraController.getMinimumExposure();
		// The brightness bar is zero-based: progress 0 is the minimum compensation and progress
		// -minimum is compensation 0; for -12 to 12 the max is 24 and the start is 12.
		seekbar_brightness.setMax(cameraController.getMaximumExposure()-minimum);
		seekbar_brightness.setProgress(0-(minimum));
		seekbar_brightness.setOnSeekBarChangeListener(new OffsetSeekBarListener(this, minimum));
	}

	public void clickSwitchFlash(final View v) {
		if (cameraController.camera == null) {
			return;
		}
		String phome_mode = CameraPreferences.getInstance().getPhotoMode();
		// In HDR and exposure-bracketing photo modes the flash button does nothing.
		if ("preference_photo_mode_hdr".equals(phome_mode)) return;
		if ("preference_photo_mode_expo_bracketing".equals(phome_mode)) return;
		SharedPreferences.Editor editor = prefs.edit();
		// Cycles 0 → 1 → 2 → 0 (off, auto, on) and stores the new index so it survives a camera
		// switch and a restart.
		flashIndex++;
		if (flashIndex > 2) {
			flashIndex = 0;
		}
		setFlashMode(flashIndex);
		editor.putInt("switch_flash_indicator", flashIndex);
		editor.apply();
	}

	public void clickedAudioControl(View view) {
		// Without audio permission, asks for it with request code 4; the result comes back in
		// onPermissionsGranted or onActivityResult, which call this method again.
		if (!PermissionHelper.hasPermissions(this, Manifest.permission.RECORD_AUDIO)) {
			DialogBuilder alertDialog = MediaUtils.createDialogBuilder(this);
			alertDialog.message = MainActivity.this.getString(R.string.m_permissions_audio_ask);
			PermissionRequest builder = new PermissionRequest(MainActivity.this, 4, Manifest.permission.RECORD_AUDIO);
			builder.setDialogBuilder(alertDialog);
			PermissionHelper.requestPermissions(builder.build());
			return;
		}

		// Returns when no speech recognizer could be created.
		if (!isAudioControlReady())
			return;

		String audio_control = prefs.getString("preference_audio_control", "noise");
		// In noise mode a tap toggles the audio-level meter; the meter is kept only if it actually
		// started recording.
		if (audio_control.equals("noise")) {
			if (audioListener != null) {
				stopAudioListener(false);
			} else {
				this.cameraController.showToast(noiseMessage, R.string.audio_listener_started);
				audioListener = new AudioLevelMeter(this);// 声音监控器
				if (audioListener.isRecording()) {
					audioListener.start();
					lottie.setVisibility(View.VISIBLE);
					updateNoiseSensitivity();
				} else {
					// When recording did not start, the meter is stopped and dropped so the next
					// tap tries again.
					audioListener.stop(true);
					audioListener = null;
					this.cameraController.showToast(null, R.string.audio_listener_failed);
				}
			}
		} else if (audio_control.equals("voice")) {
			// In voice mode a free-form recognition request is started; SpeechRecognitionListener
			// handles the results.
			Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
			intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
			speechRecognizer.startListening(intent);
		}
	}

	public void clickedSettings(View view) {
		if (this.cameraController.camera == null) {
			return;
		}
		if (this.cameraController.canOpenSettings()) {
			// The pro-mode close button is hidden while settings are open; onActivityResult shows
			// it again when settings return RESULT_OK.
			if (btn_close_pro.getVisibility() == View.VISIBLE) {// 检测到点击设置，专业模式隐藏
				btn_close_pro.setVisibility(View.INVISIBLE);
			}
			openSettings();
		}
	}

	/**
	 * 切换前后摄像头点击事件
	 */
	public void clickedSwitchCamera(View v) {
		// A tap is ignored while a camera is still opening, when no camera is open, or when no
		// view is passed.
		if (this.cameraController.isOpeningCamera()) {
			return;
		}
		if (this.cameraController.camera == null) {
			return;
		}
		if (v == null) {
			return;
		}
		// Blacks out the preview during the switch; handler message 2 follows 1100 ms later.
		black_view.setVisibility(View.VISIBLE);
		uiHandler.sendEmptyMessageDelayed(2, 1100);
		if (this.cameraController.canSwitchCamera()) {
			// nextCameraId wraps around the camera count; the button is disabled for the duration
			// of setCamera to block repeated taps.
			int cameraId = nextCameraId();
			switch_camera.setEnabled(false);
			this.cameraController.setCamera(cameraId);
			switch_camera.setEnabled(true);
			// The new camera gets the flash mode saved for the shared flash indicator.
			flashIndex = prefs.getInt("switch_flash_indicator", 1);
			setFlashMode(flashIndex);
			if (getFragment(0) != null) {
				View view = getFragment(0).getView();
				if (view != null) {
					// The left-page checkboxes are unchecked so they do not show state carried
					// over from the previous camera; a missing view is caught and logged.
					try {
						CheckBox getary = (CheckBox) view.findViewById(R.id.cb_light);
						getary.setChecked(false);
						CheckBox ex = (CheckBox) view.findViewById(R.id.cb_exposure);
						ex.setChecked(false);
					} catch (NullPointerException e) {
						e.printStackTrace();
					}
				}
			}
			// The exposure slider and label are reset to the saved compensation for the newly
			// opened camera.
			int value = appController.getExposureCompensationPref();
			sb_exposure.setProgress(value);
			tv_exposure.setText(String.valueOf(value));
			// In pro mode, handler message 1 is sent 100 ms after the switch.
			if (CameraPreferences.getInstance().isProMode()) {
				uiHandler.sendEmptyMessageDelayed(1, 100);
			}
		}
	}

	public long freeStorageMb() {
		try {
			File saveFolder = appController.storage.getImageFolder();
			// A missing folder is turned into an exception so it takes the same fallback path as a
			// path StatFs rejects.
			if (saveFolder == null) {
				throw new IllegalArgumentException();
			}
			StatFs stat = new StatFs(saveFolder.getAbsolutePath());
			// Casting both factors to long before multiplying avoids int overflow; 250000 free
			// blocks of 4096 bytes give 1,024,000,000 bytes, which divided by 1048576 gives 976 MB
			// after truncation.
			return (long) stat.getAvailableBlocks()
					* (long) stat.getBlockSize() / 1048576;
		} catch (IllegalArgumentException e) {
			try {
				// The fallback uses the base folder only for a relative save location outside the
				// Storage Access Framework; otherwise, or when StatFs fails again, -1 is returned.
				if (!appController.storage.isUsingSAF()
						&& !appController.storage.getSaveLocation().startsWith("/")) {
					File saveFolder = StorageDirs.getBaseFolder();
					StatFs stat = new StatFs(saveFolder.getAbsolutePath());
					return (long) stat.getAvailableBlocks()
							* (long) stat.getBlockSize() / 1048576;
				}
			} catch (IllegalArgumentException e2) {
			}
			return -1;
		}
	}

	
	@Override
	public void onBackPressed() {
		// Restores the shutter, which disableCapture makes unclickable, so a back press during
		// paused recording does not leave capture disabled.
		take_photo.setClickable(true); // 暂停录像，点击返回，防止不能拍照
		// With no camera open, back on page 2 first returns its inner pager to page 0, then closes
		// an open slide view or else goes to the preview page; on other pages the activity handles
		// back normally.
		if (this.cameraController.camera == null) {
			if (viewPager.getCurrentItem() == 2) {
				RightFragment eff_fragment = (RightFragment) getFragment(2);
				eff_fragment.mPager.setCurrentItem(0, false);// 回到第一页
				if (eff_fragment.slideViewVisible) {
					eff_fragment.toggleSlideView();
					return;
				}
				viewPager.setCurrentItem(1);// 回到相机预览界面
				return;
			}
			super.onBackPressed();
			return;
		}
		// A paused preview is restarted and the back press goes no further.
		if (this.cameraController.isPreviewPaused()) {
			this.cameraController.startCameraPreview();

			return;
		}

		// The branches below run only when neither recording nor a photo capture is in progress;
		// otherwise back stops the capture at the end.
		if (!(this.cameraController.isVideoRecording() || this.cameraController.isTakingPhoto())) {
			// Leaving video mode mirrors clickedSwitchVideo: exit the mode, restore the photo
			// controls, animate the buttons back and switch the controller to photo.
			if (this.cameraController.isVideo()) {
				appController.exitVideoMode();
				ll_video_time.setVisibility(View.GONE);
				gallery.setVisibility(View.VISIBLE);
				switch_video.setImageResource(R.drawable.switch_video_selector);
				take_photo.setImageResource(R.drawable.vector_take_photo);
				switch_video.setEnabled(false);
				animateVideoStop();
				this.cameraController.switchVideo(false, true);
				switch_video.setEnabled(true);
				indicator.setVisibility(View.VISIBLE);
				return;
			}
			// A locked screen only shows a toast, throttled through lockedMessage.
			if (this.screenLocked) {
				this.cameraController.showToast(this.lockedMessage, R.string.screen_is_locked);
				return;
			}
			// A running self-timer is cancelled by back instead of leaving.
			if (this.cameraController.isOnTimer()) {
				this.cameraController.cancelTimer();
				return;
			} else {
				// Off the preview page, back returns to page 1; on page 1 it shows an interstitial
				// whose runnable finishes the activity.
				if (viewPager.getCurrentItem() != 1) {
					if (viewPager.getCurrentItem() == 2) {
						RightFragment eff_fragment = (RightFragment) getFragment(2);
						eff_fragment.mPager.setCurrentItem(0, false);// 回到第一页
						if (eff_fragment.slideViewVisible) {
							eff_fragment.toggleSlideView();
							return;
						}
					}
					viewPager.setCurrentItem(1);// 回到相机预览界面
				} else {
					AdHelper.showInterstitial(MainActivity.this, new FinishActivityRunnable(MainActivity.this));
				}
				return;
			}
		}
		// Reached while recording or taking a photo, so back ends that capture.
		this.cameraController.stopCapture(false, false);
	}

	public void onClick(final View view) {
		// Cancels a pending message 3 from hideControls, since a panel is being opened.
		uiHandler.removeMessages(3);
		clickHandled = false;
		viewPager.proLayoutTouchable = true;
		switch (view.getId()) {

			// Each panel case shows its own panel, hides the other four and highlights only its
			// own tab.
			case R.id.ll_wb:// 白平衡点击事件
				hsv_wb.setVisibility(View.VISIBLE);
				MediaUtils.setVisibilityAll(View.GONE, hsv_scene, layout_iso,
						ll_exposure_bar, rg_focus_distance);
				ll_wb.setBackgroundColor(0x4CFFA200);
				MediaUtils.clearBackgroundAll(ll_scene_mode,
						ll_iso, ll_exposure, ll_focus);
				// The white-balance radio group is checked from the current preference before its
				// listener is attached, so setting the checked state does not reach
				// WhiteBalanceListener.
				whiteBalanceMode = appController.getWhiteBalancePref();
				updateWhiteBalanceButtons(whiteBalanceValues);
				rg_wb.setOnCheckedChangeListener(new WhiteBalanceListener(this));
				break;


			case R.id.ll_scene_mode:// sunny cloudy motion shooting
				hsv_scene.setVisibility(View.VISIBLE);
				MediaUtils.setVisibilityAll(View.GONE, hsv_wb, layout_iso,
						ll_exposure_bar, rg_focus_distance);
				ll_scene_mode.setBackgroundColor(0x4CFFA200);
				MediaUtils.clearBackgroundAll(ll_wb, ll_iso,
						ll_exposure, ll_focus);
				// Only scene buttons whose value the camera supports are made visible; each gets
				// the matching value string as its tag, and the one equal to the saved mode is
				// checked.
				sceneMode = appController.getSceneModePref();
				for (String entry : (List<String>) sceneValues) {
					if ("auto".equals(entry)) {
						if (entry.equals(sceneMode))
							rb_scene_auto.setChecked(true);
						rb_scene_auto.setVisibility(View.VISIBLE);
						rb_scene_auto.setTag(entry);
					} else if ("landscape".equals(entry)) {
						if (entry.equals(sceneMode))
							rb_landscape.setChecked(true);
						rb_landscape.setVisibility(View.VISIBLE);
						rb_landscape.setTag(entry);
					} else if ("snow".equals(entry)) {
						if (entry.equals(sceneMode))
							rb_snow.setChecked(true);
						rb_snow.setVisibility(View.VISIBLE);
						rb_snow.setTag(entry);
					} else if ("beach".equals(entry)) {
						if (entry.equals(sceneMode))
							rb_beach.setChecked(true);
						rb_beach.setVisibility(View.VISIBLE);
						rb_beach.setTag(entry);
					} else if ("sunset".equals(entry)) {
						if (entry.equals(sceneMode))
							rb_sunset.setChecked(true);
						rb_sunset.setVisibility(View.VISIBLE);
						rb_sunset.setTag(entry);
					} else if ("night".equals(entry)) {
						if (entry.equals(sceneMode))
							rb_night.setChecked(true);
						rb_night.setVisibility(View.VISIBLE);
						rb_night.setTag(entry);
					} else if ("portrait".equals(entry)) {
						if (entry.equals(sceneMode))
							rb_portrait.setChecked(true);
						rb_portrait.setVisibility(View.VISIBLE);
						rb_portrait.setTag(entry);
					} else if ("sports".equals(entry)) {
						if (entry.equals(sceneMode))
							rb_sports.setChecked(true);
						rb_sports.setVisibility(View.VISIBLE);
						rb_sports.setTag(entry);
					} else if ("fireworks".equals(entry)) {
						if (entry.equals(sceneMode))
							rb_fireworks.setChecked(true);
						rb_fireworks.setVisibility(View.VISIBLE);
						rb_fireworks.setTag(entry);
					} else if ("night-portrait".equals(entry)) {
						if (entry.equals(sceneMode))
							rb_night_portrait.setChecked(true);
						rb_night_portrait.setVisibility(View.VISIBLE);
						rb_night_portrait.setTag(entry);
					}
				}
				rg_scene.setOnCheckedChangeListener(new SceneModeListener(this));
				break;



			case R.id.ll_iso:// iso值
				layout_iso.setVisibility(View.VISIBLE);
				MediaUtils.setVisibilityAll(View.GONE, hsv_wb, hsv_scene,
						ll_exposure_bar, rg_focus_distance);
				ll_iso.setBackgroundColor(0x4CFFA200);
				MediaUtils.clearBackgroundAll(ll_wb, ll_scene_mode,
						ll_exposure, ll_focus);

				// When a non-auto ISO is no longer supported but the default ISO is, the default
				// is used; isoMode is then reloaded from the preference below.
				if (!isoMode.equals("auto")) {
					if (isoValues != null && isoValues.contains(defaultIso)
							&& !isoValues.contains(isoMode)) {
						isoMode = defaultIso;
					}
				}
				if (isoValues != null) {
					sb_iso.setOnProgressChangedListener(new IsoSelectionListener(this));
					isoMode = appController.getIsoPref();
					// When the value under the current slider position does not contain the saved
					// ISO, the slider moves to the last index whose value the saved ISO contains;
					// with values "auto", "100", "200", "400" and a saved "400" it moves to 3.
					if (!isoValues.get(sb_iso.getProgress()).contains(isoMode)) {
						for (int i = 0; i < isoValues.size(); i++) {
							if (isoMode.contains(isoValues.get(i))) {
								sb_iso.setProgress(i);
							}
						}
					} else {
						// A saved auto ISO puts the slider at position 0.
						if (isoMode.contains("auto")) {
							sb_iso.setProgress(0.0f);
						}
					}
				} else {
					// Without a list of ISO values the slider is hidden.
					sb_iso.setVisibility(View.GONE);
				}
				break;


			case R.id.ll_focus:
				MediaUtils.setVisibilityAll(View.GONE, hsv_wb, hsv_scene,
						layout_iso, ll_exposure_bar);
				rg_focus_distance.setVisibility(View.VISIBLE);
				MediaUtils.clearBackgroundAll(ll_wb, ll_scene_mode,
						ll_iso, ll_exposure);
				ll_focus.setBackgroundColor(0x4CFFA200);
				// Focus buttons are shown only for modes the camera supports, and each gets its
				// own tag string; any mode containing "continuous" shows the continuous button.
				for (String focus : (List<String>) focusValues) {
					if ("focus_mode_auto".equals(focus)) {
						rb_focus_auto.setVisibility(View.VISIBLE);
						rb_focus_auto.setTag("0x40");
					} else if ("focus_mode_infinity".equals(focus)) {
						rb_infinite.setVisibility(View.VISIBLE);
						rb_infinite.setTag("0x41");
					} else if ("focus_mode_macro".equals(focus)) {
						rb_macro_focus.setVisibility(View.VISIBLE);
						rb_macro_focus.setTag("0x42");
					} else if ("focus_mode_locked".equals(focus)) {
						rb_lock_focus.setVisibility(View.VISIBLE);
						rb_lock_focus.setTag("0x43");
					} else if (focus.contains("continuous")) {
						rb_continue_focus.setVisibility(View.VISIBLE);
						rb_continue_focus.setTag("0x44");
					}
				}

				if (focusValues != null) {
					// Works on a copy so the removal does not touch the list it was read from; the
					// continuous mode that does not fit the current photo or video mode is
					// dropped.
					focusValues = new ArrayList<>(focusValues);
					if (cameraController.isVideo()) {
						focusValues.remove("focus_mode_continuous_picture");
					} else {
						focusValues.remove("focus_mode_continuous_video");
					}
				}

				rg_focus_distance.setOnCheckedChangeListener(new FocusModeListener(this));

				break;

			case R.id.ll_exposure:// 曝光
				MediaUtils.setVisibilityAll(View.GONE, hsv_wb, hsv_scene,
						layout_iso, rg_focus_distance);
				ll_exposure_bar.setVisibility(View.VISIBLE);
				MediaUtils.clearBackgroundAll(ll_wb, ll_scene_mode, ll_iso, ll_focus);
				ll_exposure.setBackgroundColor(0x4CFFA200);
				break;

			case R.id.camera_timer:
				// Cycles through four timer settings and wraps from 3 to 0, so timerValues and
				// timerEntries need at least four entries.
				timerIndex++;

				if (timerIndex > 3) {
					timerIndex = 0;
				}
				updateTimerIcon();
				String timer_value = timerValues[timerIndex];
				String timer_entry = timerEntries[timerIndex];
				if (CameraPreferences.getInstance().isShowToasts()) {
					ToastUtils.showToast(this, Toast.LENGTH_SHORT, timer_entry);
				}
				// The chosen value is stored in CameraPreferences; the toast shows the matching
				// display entry only when toasts are enabled.
				CameraPreferences.getInstance().setTimer(timer_value);

				break;
			default:
				break;
		}
	}



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Creating the interstitial also starts loading it, so it is ready by the time the gallery
		// or back press tries to show it.
		interstitialAd = newInterstitialAd();
		// On API 24 and later the activity refuses to run in multi-window mode and finishes before
		// any view or camera is set up.
		if (SdkFlags.hasNougat) {
			if (isInMultiWindowMode()) {
                ToastUtils.showToast(this,Toast.LENGTH_SHORT,
							getResources().getString(R.string.camera_warming_in_split_screen));
				finish();
				return;
			}
		}
		rootView = MediaUtils.setImmersiveMode(this);
		setContentView(R.layout.activity_main);
		ButterKnife.bind(this);


		fragments = new ArrayList();
		fragments.add(new LeftFragment());
		fragments.add(new MiddleFragment());
		fragments.add(new RightFragment());

		// Keeps all three pages alive so swiping does not recreate fragments; the pager opens on
		// the preview page with left swipe off until a gallery item exists.
		viewPager.setOffscreenPageLimit(3);// 左右俩边缓存3个view，防止跳动抖动
		pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragments);
		viewPager.setAdapter(pagerAdapter);
		indicator.setViewPager(viewPager);
		viewPager.setCurrentItem(1, false);
		viewPager.setLeftSwipeEnabled(false);

		// Ads are considered only on a fresh start and when the intent does not set "isShowAdv" to
		// false; privacy consent is asked first when required.
		if (savedInstanceState == null && getIntent().getBooleanExtra("isShowAdv", true)) {
			    if (PrivacyConsent.isRequired(this)) {
					PrivacyConsent.show(this, new PrivacyActionHandler(this));
				} else {
					AdHelper.showPeriodicInterstitial(this);
				}
		}
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		// Writes the XML preference defaults only where no value exists yet, so user choices
		// survive.
		android.support.v7.preference.PreferenceManager.setDefaultValues(this, R.xml.preferences, false);
		if (getIntent() != null && getIntent().getExtras() != null) {
			testProject = getIntent().getExtras().getBoolean("test_project");
		}


		ActivityManager activityManager = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
		if (activityManager.getLargeMemoryClass() >= 128) {
			largeHeap = true;
		}
		if (activityManager.getMemoryClass() >= 128 || activityManager.getLargeMemoryClass() >= 512) {
			supports4k = true;
		}
		flashIndex = prefs.getInt("switch_flash_indicator", 1);
		uiController = new CameraControls(this);
		// CaptureSession must exist before getStorage is used below, because getStorage reads its
		// storage field.
		appController = new CaptureSession(this, savedInstanceState);
		applyWindowFlags();
		locationHistory = new RecentItemsStore(MainActivity.this, "save_location_history",
				getStorage().getSaveLocation());
		// With the Storage Access Framework, a second history is created for the SAF save
		// location; it is not kept in a field.
		if (this.appController.storage.isUsingSAF()) {
			new RecentItemsStore(this, "save_location_history_saf",
					getStorage().getSaveLocationSAF());
		}
		sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		// Each sensor is kept only when the device has it; onResume registers listeners for these
		// fields.
		if (sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) != null) {// 加速度
			accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		}
		if (sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD) != null) {// 地磁
			magnetometer = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
		}
		// CameraController needs the CaptureSession and the preview container, so it is created
		// after both.
		cameraController = new CameraController(this, appController, fl_preview);
		orientationListener = new DeviceOrientationListener(this, this);
		gestureDetector = new GestureDetector(this,
				new UnlockGestureListener(this, cameraController, lockedMessage));


		// Device quirks are applied only until the preference "done_first_time" exists.
		if (!prefs.contains("done_first_time")) {
			MediaUtils.applyDeviceQuirks(prefs);
		}
		// On a fresh start, a video-capture intent action forces video mode and an image-capture
		// or still-camera action forces photo mode; other actions keep the saved mode.
		if (savedInstanceState == null) {
			String action = getIntent().getAction();
			if (MediaStore.ACTION_VIDEO_CAPTURE.equals(action) || "android.media.action.VIDEO_CAMERA".equals(action)) {
				appController.setVideoPref(true);
			} else if (MediaStore.ACTION_IMAGE_CAPTURE.equals(action)
					|| MediaStore.ACTION_IMAGE_CAPTURE_SECURE.equals(action)
					|| "android.media.action.STILL_IMAGE_CAMERA".equals(action)
					|| "android.media.action.STILL_IMAGE_CAMERA_SECURE".equals(action)) {
				appController.setVideoPref(false);
			}
		}
		// Each name in the flash_icons array is resolved to a resource id in this package and
		// decoded once; onDestroy recycles these bitmaps.
		for (String filename : getResources().getStringArray(R.array.flash_icons)) {
			int resource_id = getResources().getIdentifier(filename, null, getApplicationContext().getPackageName());
			Bitmap bm = BitmapFactory.decodeResource(getResources(), resource_id);
			flashBitmaps.put(resource_id, bm);
		}
		// TextToSpeech is started off the UI thread; speak does nothing until ttsReady becomes
		// true.
		ttsReady = false;
		BackgroundExecutor.execute(new TtsStarter(this));

		Drawable iconEnd = VectorDrawableCompat.create(MainActivity.this.getResources(),
				R.drawable.ic_close_black_11dp, MainActivity.this.getTheme());
		iconEnd.setBounds(0, 0, iconEnd.getMinimumWidth(),
				iconEnd.getMinimumHeight());
		btn_close_pro.setCompoundDrawables(null, null, iconEnd, null);

		int scree_width = ToastUtils.getScreenWidth(this);
		viewPager.addOnPageChangeListener(new PageChangeListener(this, scree_width));

		timerValues = getResources().getStringArray(R.array.timer_values);
		timerEntries = getResources().getStringArray(R.array.timer_entries);
		String value = CameraPreferences.getInstance().getTimer();
		// indexOf returns -1 for a stored timer value not in the list, which updateTimerIcon shows
		// as the last icon.
		timerIndex =  Arrays.asList(timerValues).indexOf(value);
		updateTimerIcon();

		android.support.v4.app.FragmentTransaction car = getSupportFragmentManager().beginTransaction();
		car.replace(R.id.three_d_ani, AnimFragment.newInstance(0), "OLD");
		car.commit();

		pause_video.setOnClickListener(new PauseVideoListener(this));
		imageObserver = new MediaObserver(this);
		videoObserver = new MediaObserver(this);
		// Media observers are registered once here and unregistered in onDestroy.
		registerMediaObservers();
		// Starts true so the first handled click is not treated as unhandled.
		clickHandled = true;
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.android.sourceforge.camera.NotifySettingCast");
		settingReceiver = new NotifySettingCast(this);
		// Target 34 requires an export flag; the broadcast comes from this app only.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) registerReceiver(settingReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED); else registerReceiver(settingReceiver,intentFilter);
	}

	private NotifySettingCast settingReceiver;

	@Override
	protected void onPause() {
		// Sensor recording and listeners stop before super.onPause so no callback reaches a paused
		// camera.
		stopSensorCapture();
		super.onPause();
		StatsAgent.onPause(this);
		sensorManager.unregisterListener(accelListener);
		sensorManager.unregisterListener(magneticListener);
		orientationListener.disable();

		// Noise control, speech recognition, location listeners and sound effects are released on
		// pause; onResume and the next click create them again.
		stopAudioListener(false);
		if (speechRecognizer != null) {
			speechRecognizer.destroy();
			speechRecognizer = null;
		}
		appController.getLocationSupplier().freeLocationListeners();
		// soundPool and soundIds are cleared together so playSound's null check covers both.
		if (soundPool != null) {
			soundPool.release();
			soundPool = null;
			soundIds = null;
		}
		appController.pause();
		cameraController.onPause();

		// The left-page toggles are unchecked because the features they show were just stopped; a
		// missing fragment or checkbox is caught and logged.
		try {
			CheckBox light = ((LeftFragment) getFragment(0)).cb_light;
			if (light != null)
				light.setChecked(false);

			CheckBox exposure = ((LeftFragment) getFragment(0)).cb_exposure;
			if (exposure != null)
				exposure.setChecked(false);
		} catch (NullPointerException e) {
			e.printStackTrace();
		}

		// Leaving the app in video mode returns it to photo mode with the same steps as
		// clickedSwitchVideo.
		if (cameraController.isVideo()) {
			appController.exitVideoMode();
			ll_video_time.setVisibility(View.GONE);
			gallery.setVisibility(View.VISIBLE);
			switch_video.setImageResource(R.drawable.switch_video_selector);
			take_photo.setImageResource(R.drawable.vector_take_photo);
			switch_video.setEnabled(false);
			animateVideoStop();
			cameraController.switchVideo(false, true);
			switch_video.setEnabled(true);
			indicator.setVisibility(View.VISIBLE);
		}
		// Drops cached thumbnails while the activity is in the background.
		ImageLoader.clearMemory();
	}

	public StorageDirs getStorage() {
		return appController.storage;
	}

	public void openSettings() {
		// Noise control is disabled while settings are open; onActivityResult re-enables it.
		if (audioListener != null) {// 上一次是噪音状态
			audioListener.setEnabled(false);
		}
		stopSensorCapture();
		this.cameraController.cancelTimer();

		Bundle bundle = new Bundle();
		// The Bundle passed to SettingsActivity carries what settings needs to know about the
		// current camera without opening it itself.
		bundle.putInt("cameraId", this.cameraController.getCameraId());
		bundle.putBoolean("supports_hdr", supportsHdr());
		bundle.putBoolean("supports_iso_range",
				this.cameraController.isManualIsoSupported());// 是否支持iso
		bundle.putBoolean("supports_video_stabilization",
				this.cameraController.supportsVideoStabilization());// 是否支持防抖

		if (this.cameraController.camera != null) {
			bundle.putString("parameters_string",
					this.cameraController.camera.getParametersString());// 相机基本参数
		}
		List<CameraSize> preview_sizes = this.cameraController.getSupportedPreviewSizes();
		if (preview_sizes != null) {
			// Sizes are sent as parallel width and height arrays, so index i of both arrays
			// describes one size.
			int[] widths = new int[preview_sizes.size()], heights = new int[preview_sizes.size()];
			int i = 0;
			for (CameraSize size : preview_sizes) {
				widths[i] = size.width;
				heights[i] = size.height;
				i++;
			}
			bundle.putIntArray("preview_widths", widths);
			bundle.putIntArray("preview_heights", heights);
		}
		List<CameraSize> resolution_sizes = this.cameraController.getSupportedPictureSizes();
		if (resolution_sizes != null) {
			int[] widths = new int[resolution_sizes.size()], heights = new int[resolution_sizes.size()];
			int i = 0;
			for (CameraSize size : resolution_sizes) {
				widths[i] = size.width;
				heights[i] = size.height;
				i++;
			}
			bundle.putIntArray("resolution_widths", widths);
			bundle.putIntArray("resolution_heights", heights);
		}

		// Each supported quality gets a label such as "FHD 1920×1080 " followed by the aspect
		// ratio and megapixel string; unlisted sizes get only the dimensions.
		List<String> video_quality = this.cameraController.getVideoQualityHandler().getSupportedVideoQuality();
		if (video_quality != null && cameraController.camera != null) {
			String[] video_quality_arr = new String[video_quality.size()];
			String[] video_quality_string_arr = new String[video_quality.size()];
			int i = 0;
			for (String quality : video_quality) {
				video_quality_arr[i] = quality;
				String label = "";
				if (cameraController.camera == null) {
					label = "";
				} else {
					CamcorderProfile profile = this.cameraController.getCamcorderProfile(quality);
					if (profile.videoFrameWidth == 3840 && profile.videoFrameHeight == 2160) {
						label = "4K ";
					} else if (profile.videoFrameWidth == 1920 && profile.videoFrameHeight == 1080) {
						label = "FHD ";
					} else if (profile.videoFrameWidth == 1280 && profile.videoFrameHeight == 720) {
						label = "HD ";
					} else if (profile.videoFrameWidth == 720 && profile.videoFrameHeight == 480) {
						label = "SD ";
					} else if (profile.videoFrameWidth == 640 && profile.videoFrameHeight == 480) {
						label = "VGA ";
					} else if (profile.videoFrameWidth == 352 && profile.videoFrameHeight == 288) {
						label = "CIF ";
					} else if (profile.videoFrameWidth == 320 && profile.videoFrameHeight == 240) {
						label = "QVGA ";
					} else if (profile.videoFrameWidth == 176 && profile.videoFrameHeight == 144) {
						label = "QCIF ";
					}
					label = new StringBuilder().append(label).append(profile.videoFrameWidth).append("\u00d7").append(profile.videoFrameHeight).append(" ").append(CameraController.getAspectRatioMPString(profile.videoFrameWidth, profile.videoFrameHeight, false)).toString();
				}
				video_quality_string_arr[i] = label;
				i++;
			}
			bundle.putStringArray("video_quality", video_quality_arr);
			bundle.putStringArray("video_quality_string", video_quality_string_arr);
		}
		if (this.cameraController.getVideoQualityHandler().getCurrentVideoQuality() != null) {
			bundle.putString("current_video_quality",
					this.cameraController.getVideoQualityHandler().getCurrentVideoQuality());
		}

		CamcorderProfile camcorder_profile = this.cameraController.getCurrentCamcorderProfile();
		bundle.putInt("video_frame_width", camcorder_profile.videoFrameWidth);
		bundle.putInt("video_frame_height", camcorder_profile.videoFrameHeight);
		bundle.putInt("video_bit_rate", camcorder_profile.videoBitRate);
		bundle.putInt("video_frame_rate", camcorder_profile.videoFrameRate);

		// free_memory is in megabytes and is -1 when freeStorageMb cannot read the storage.
		bundle.putInt("content_height", content.getHeight());
		bundle.putLong("free_memory", freeStorageMb());
		bundle.putBoolean("hasLevelAngle",
				this.cameraController.hasLevelAngle());
		bundle.putDouble("getLevelAngleUncalibrated",
				this.cameraController.getLevelAngleUncalibrated());

		List<CameraSize> video_sizes = this.cameraController.getVideoQualityHandler().getSupportedVideoSizes();
		if (video_sizes != null) {
			int[] widths = new int[video_sizes.size()], heights = new int[video_sizes.size()];
			int i = 0;
			for (CameraSize size : video_sizes) {
				widths[i] = size.width;
				heights[i] = size.height;
				i++;
			}
			bundle.putIntArray("video_widths", widths);
			bundle.putIntArray("video_heights", heights);
		}
		putStringList(bundle, "flash_values",
				this.cameraController.getSupportedFlashValues());
		putStringList(bundle, "focus_values",
				this.cameraController.getSupportedFocusValues());

		// Window brightness and screen flags are reset before settings opens; applyWindowFlags
		// restores them on return.
		resetWindowBrightness();
		Intent intent = new Intent(this, SettingsActivity.class);// go设置界面
		intent.putExtra("data", bundle);
		// Request code 5 is handled in onActivityResult, which reapplies settings only for
		// RESULT_OK.
		startActivityForResult(intent, 5);
	}

	private static void putStringList(Bundle bundle, String key,
									  List<String> values) {
		// A null list leaves the key out of the Bundle rather than storing an empty array.
		if (values != null) {
			String[] values_arr = new String[values.size()];
			int i = 0;
			for (String value : values) {
				values_arr[i] = value;
				i++;
			}
			bundle.putStringArray(key, values_arr);
		}
	}

	/**
	 * 创建并加载facebook Interstitial
	 */
	private  com.facebook.ads.InterstitialAd newInterstitialAd(){
		// Initializes the Audience Network SDK, then builds and starts loading one interstitial
		// whose listener drives the next steps.
		AudienceNetworkAds.initialize(this);
		AdSettings.addTestDevice("YOUR_TEST_DEVICE_ID");
		interstitialAd = new com.facebook.ads.InterstitialAd(this, "YOUR_PLACEMENT_ID");
		interstitialAd.setAdListener(new com.facebook.ads.InterstitialAdListener() {
			@Override
			public void onInterstitialDisplayed(Ad ad) {
			}

			@Override
			public void onInterstitialDismissed(Ad ad) {
				// A dismissed ad is replaced by a freshly loading one through nextActivity.
				nextActivity();
			}

			@Override
			public void onError(Ad ad, AdError adError) {
				// On a load error the Google interstitial becomes the fallback and starts loading.
				mInterstitialAd = newInterstitialAdGG();
				loadInterstitial();
			}

			@Override
			public void onAdLoaded(Ad ad) {
				// 广告加载完成
			}

			@Override
			public void onAdClicked(Ad ad) {
				// After an ad click the minimum gap between interstitials becomes 90 seconds and
				// is saved.
				cameraMixAdslimitTime = 90;
				doSaveLastTime();
			}

			@Override
			public void onLoggingImpression(Ad ad) {
				// 广告被显示
			}
		});

		interstitialAd.loadAd();

		return interstitialAd;
	}
	/**
	 * Minimum seconds between interstitials; overwritten from preference "fbltshow" before each
	 * check.
	 */
	private long cameraMixAdslimitTime = 30;
	/**
	 * Seconds-of-day when an interstitial was last shown; overwritten from preferences before each
	 * check.
	 */
	private long cameraMixfbltsInterstitial = -999000;

	/**
	 * 展示插页广告-FACEBOOK
	 */
	final void showInterstitial(){
		// 判断在一个周期时间内是否已经展示过插页
		// 解决方法：当展示插页时，记录展示插页的时间点。当再次转入显示插页时，比较当前时间-插页展示的时间点
		long cameraMixdatetime = getCurrentTime();
		// The stored timestamp and gap are reloaded from preferences so every path shares one
		// saved state; the defaults are 0 and 30 seconds.
		SharedPreferences sp = getSharedPreferences("cameraMixlastTimeMain", Context.MODE_PRIVATE);
		if(sp !=null){
			cameraMixfbltsInterstitial = sp.getLong("cameraMixfbltsInterstitialApp",0);
			cameraMixAdslimitTime = sp.getLong("fbltshow",30);
		}
		// A stamp later in the day than now was taken before midnight, so a day is added.
		if((cameraMixdatetime-cameraMixfbltsInterstitial + 24 * 3600) % (24 * 3600) >=cameraMixAdslimitTime){
			// Only a loaded ad is shown; otherwise, and when it is too soon, the Google path is
			// tried with the same rate check.
			if (interstitialAd != null && interstitialAd.isAdLoaded()) {
				cameraMixfbltsInterstitial = cameraMixdatetime;
				doSaveLastTime();
				// The loading dialog is dismissed by the handler 1234 ms later, independent of
				// what the ad does.
				final android.app.ProgressDialog progressDialog = android.app.ProgressDialog.show(this, "", "Loading Ads. Please wait...", true);
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						progressDialog.dismiss();
					}
				}, 1234);
				interstitialAd.show();
			}else {
				showInterstitialGG();
			}
		}else {
			showInterstitialGG();
		}
	}

	public void nextActivity(){
		// Replaces the current interstitial with a new one that starts loading immediately.
		interstitialAd = newInterstitialAd();
	}
	// 保存最后一次弹出插页的时间
	public void doSaveLastTime()
	{
		SharedPreferences sp = getSharedPreferences("cameraMixlastTimeMain", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		// Saves the last-shown time and the current gap so both ad paths and later sessions use
		// them.
		editor.putLong("cameraMixfbltsInterstitialApp", cameraMixfbltsInterstitial);
		editor.putLong("fbltshow", cameraMixAdslimitTime);
		editor.apply();
	}


	// 获取当天已过的秒数
	private long getCurrentTime() {
		Calendar calendar = Calendar.getInstance();
		long hour = calendar.get(Calendar.HOUR_OF_DAY);
		long minute = calendar.get(Calendar.MINUTE);
		long second = calendar.get(Calendar.SECOND);
		// Seconds since local midnight, 0 to 86399; 13:05:07 gives 13 × 3600 + 5 × 60 + 7 = 47107.
		long currentTime = hour*3600+minute*60+second;
		return currentTime;
	}

	/**
	 * google interstitial
	 */
	private com.google.android.gms.ads.InterstitialAd newInterstitialAdGG(){
		com.google.android.gms.ads.InterstitialAd google_ad = new com.google.android.gms.ads.InterstitialAd(this);
		google_ad.setAdUnitId("ca-app-pub");
		google_ad.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {

			}

			@Override
			public void onAdFailedToLoad(int i) {

			}

			@Override
			public void onAdClosed() {
				// A closed Google ad also leads to a new Audience Network interstitial.
				nextActivity();
			}

			@Override
			public void onAdClicked() {
				cameraMixAdslimitTime = 90;
				doSaveLastTime();
			}
		});
		return google_ad;
	}

	/**
	 * 展示插页广告-GOOGLE
	 */
	private void showInterstitialGG(){
		long dqtIme = getCurrentTime();
		SharedPreferences sp = getSharedPreferences("cameraMixlastTimeMain", Context.MODE_PRIVATE);
		if(sp !=null){
			cameraMixfbltsInterstitial = sp.getLong("cameraMixfbltsInterstitialApp",0);
			cameraMixAdslimitTime = sp.getLong("fbltshow",30);
		}
		// A stamp later in the day than now was taken before midnight, so a day is added.
		if((dqtIme-cameraMixfbltsInterstitial + 24 * 3600) % (24 * 3600) >=cameraMixAdslimitTime){
			// mInterstitialAd is created only after an Audience Network error, so it may be null;
			// when it is not ready the Audience Network ad is reloaded instead.
			if ( mInterstitialAd != null && mInterstitialAd.isLoaded()) {
				cameraMixfbltsInterstitial = dqtIme;
				doSaveLastTime();
				mInterstitialAd.show();
			}else {
				nextActivity();
			}
		}else {
			nextActivity();
		}
	}

	private void loadInterstitial() {
		AdRequest adRequest = new AdRequest.Builder()
				.setRequestAgent("android_studio:ad_template").build();
		// Requires mInterstitialAd to be set first; the error callback assigns it just before
		// calling this.
		mInterstitialAd.loadAd(adRequest);
	}

	final void triggerNoiseCapture() {
		// No capture is triggered while settings have the window brightness reset or while a
		// capture is already pending.
		if (brightnessRestored || this.cameraController.hasPendingCapture()) return;
		runOnUiThread(new StartupRunnable(this));
	}

	final void setRadioButtonIcons() {
		// All pro-panel radio icons are drawn at 30 dp converted to pixels for this screen.
		int icon_size = CommonUtils.dipToPx(this, 30.0f);
		MediaUtils.setButtonIcon(icon_size, this, rb_wbauto, R.drawable.auto_selector, false);
		MediaUtils.setButtonIcon(icon_size, this, rb_incandescent, R.drawable.incandescent_selector, false);
		MediaUtils.setButtonIcon(icon_size, this, rb_fluorescent, R.drawable.fluorescent_selector, false);
		MediaUtils.setButtonIcon(icon_size, this, rb_daylight, R.drawable.daylight_selector, false);
		MediaUtils.setButtonIcon(icon_size, this, rb_cloudy, R.drawable.cloudy_selector, false);
		MediaUtils.setButtonIcon(icon_size, this, rb_shade, R.drawable.shade_selector, false);
		MediaUtils.setButtonIcon(icon_size, this, rb_twilight, R.drawable.twilight_selector, false);
		MediaUtils.setButtonIcon(icon_size, this, rb_warm, R.drawable.warm_selector, false);

		MediaUtils.setButtonIcon(icon_size, this, rb_focus_auto, R.drawable.auto_selector, false);
		MediaUtils.setButtonIcon(icon_size, this, rb_infinite, R.drawable.infinite_selector, false);
		MediaUtils.setButtonIcon(icon_size, this, rb_macro_focus, R.drawable.macro_selector, false);
		MediaUtils.setButtonIcon(icon_size, this, rb_lock_focus, R.drawable.lock_selector, false);
		MediaUtils.setButtonIcon(icon_size, this, rb_continue_focus, R.drawable.continue_selector, false);


		MediaUtils.setButtonIcon(icon_size, this, rb_scene_auto, R.drawable.auto_selector, false);
		MediaUtils.setButtonIcon(icon_size, this, rb_landscape, R.drawable.landscape_selector, false);
		MediaUtils.setButtonIcon(icon_size, this, rb_snow, R.drawable.snow_selector, false);
		MediaUtils.setButtonIcon(icon_size, this, rb_beach, R.drawable.beach_selector, false);
		MediaUtils.setButtonIcon(icon_size, this, rb_sunset, R.drawable.sunset_selector, false);
		MediaUtils.setButtonIcon(icon_size, this, rb_night, R.drawable.night_selector, false);
		MediaUtils.setButtonIcon(icon_size, this, rb_portrait, R.drawable.portrait_selector, false);
		MediaUtils.setButtonIcon(icon_size, this, rb_sports, R.drawable.sports_selector, false);
		MediaUtils.setButtonIcon(icon_size, this, rb_fireworks, R.drawable.fireworks_selector, false);
		MediaUtils.setButtonIcon(icon_size, this, rb_night_portrait, R.drawable.night_portrait_selector, false);
	}

	private void requestLocationPermission() {
		// Location permission is requested only when no location listeners are running yet;
		// request code 3 leads to onPermissionsGranted or onPermissionsDenied.
		if (appController.getLocationSupplier().hasLocationListeners())
			return;

		if (!PermissionHelper.hasPermissions(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
			this.requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 3);
		}
	}

	// maps a seekbar fraction in [0, 1] onto an exponential scale in [0, 1]
	public static double seekbarScaling(double frac) {
		// Maps a fraction in [0, 1] to an exponential scale: 0 gives 0, 1 gives 1 and 0.5 gives
		// (10 − 1) / 99 ≈ 0.091, so most of the bar covers small values.
		return (Math.pow(100.0, frac) - 1.0) / 99.0;
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatsAgent.onResume(this);
		getWindow().getDecorView().getRootView().setBackgroundColor(Color.BLACK);
		// Listeners registered here are removed in onPause; SENSOR_DELAY_NORMAL limits how often
		// they fire.
		sensorManager.registerListener(accelListener, accelerometer,// 加速度
				SensorManager.SENSOR_DELAY_NORMAL);
		sensorManager.registerListener(magneticListener, magnetometer,// 地磁
				SensorManager.SENSOR_DELAY_NORMAL);
		orientationListener.enable();
		initSpeechRecognizer();
		if (soundPool == null) {
			// SoundPool is built with one stream, so a new beep cuts off the previous one; older
			// releases use the legacy constructor.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				AudioAttributes audioAttributes = new AudioAttributes.Builder().
						setLegacyStreamType(AudioManager.STREAM_SYSTEM).
						setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build();
				soundPool = new SoundPool.Builder().setMaxStreams(1).
						setAudioAttributes(audioAttributes).build();
			} else {
				soundPool = new SoundPool(1, AudioManager.STREAM_SYSTEM, 0);
			}
			soundIds = new SparseIntArray();
		}
		if (soundPool != null) {
			// Each load returns a sample id stored under its raw resource id, which playSound
			// looks up.
			soundIds.put(R.raw.beep, soundPool.load(this, R.raw.beep, 1));// 加载beep 资源文件放入内存，返回唯一语音播放id
		}
		if (soundPool != null) {
			soundIds.put(R.raw.beep_hi, soundPool.load(this, R.raw.beep_hi, 1));
		}
		uiController.updateRotation();
		// On the gallery page the camera is not reopened on resume.
		if (viewPager.getCurrentItem() != 2) {
			this.cameraController.onResume();
		}
		// Sends handler message 2, the same one that follows a camera switch, and makes the
		// shutter clickable again.
		uiHandler.sendEmptyMessage(2);
		take_photo.setClickable(true);
	}

	private final SensorEventListener accelListener = new AccelerometerListener(this);
	private final SensorEventListener magneticListener = new GravityListener(this);

	void setScreenBrightness(boolean enable) {
		float brightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL;
		// Full brightness when requested or when the max-brightness preference is on; otherwise
		// the system brightness applies.
		if (enable || prefs.getBoolean("preference_max_brightness", false)) {
			brightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL;
		} else {
			brightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
		}

		WindowManager.LayoutParams layout = getWindow().getAttributes();
		layout.screenBrightness = brightness;
		getWindow().setAttributes(layout);
	}

	public void clickCloseProMode(View v) {
		// Leaving pro mode hides its bar and panels, re-enables the brightness gesture and puts
		// the camera back to defaults.
		CameraPreferences.getInstance().setProMode(false);
			MediaUtils.setVisibilityAll(View.GONE, btn_close_pro, ll_pro_bar);
		hideControls();
		viewPager.disableBrightness = false;

		// The preview is reset when white balance, scene or ISO differs from the first supported
		// value; whiteBalanceMode, sceneMode and isoMode must be set when their list is non-null.
		if (whiteBalanceValues!=null && !whiteBalanceMode.equals(whiteBalanceValues.get(0))) {
			resetPreview();
		}
		if (sceneValues!=null && !sceneMode.equals(sceneValues.get(0))) {
			resetPreview();
		}

		if (isoValues!=null && !isoMode.equals(isoValues.get(0))) {
			resetPreview();
		}
		// Exposure goes back to 0 and focus to continuous picture, when the camera supports them.
		if(cameraController.supportsExposureCompensation()){
			cameraController.setExposure(0);
		}
		if(cameraController.supportsFocus() && !appController.getFocusPref(cameraController.isVideo()).equals("focus_mode_continuous_picture")){
			cameraController.updateFocus("focus_mode_continuous_picture", false, true);
		}
	}

	public void clickedGallery(View v) {
		// Left swipe is enabled only while the gallery has an item, so the gallery page opens only
		// then; an interstitial check follows in any case.
		if(viewPager.isLeftSwipeEnabled()){
			viewPager.setCurrentItem(2, true);
		}
		showInterstitial();
	}

	public void clickedShare(final View view){
		appController.shareLastImage();
	}

	public void clickedPauseVideo(View v) {

		// On API 24 and later recording is paused in place; on older releases the button stops or
		// restarts recording through takePicturePressed and updates the icons and toast to match.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && this.cameraController.isVideoRecording()) {
			this.cameraController.pauseVideo();
			uiController.updatePauseButtonDescription();
		} else {
			ToastHolder to;
			int message;
			if (this.cameraController.isVideoRecording()) {
				iv_indicator.setImageResource(R.mipmap.video_indicator_pause);
				pause_video.setImageResource(R.drawable.switch_video_selector);
				to = this.cameraController.videoToast;
				message = R.string.video_pause;
			} else {
				iv_indicator.setImageResource(R.mipmap.video_indicator);
				pause_video.setImageResource(R.drawable.pause_video_selector);
				to = this.cameraController.videoToast;
				message = R.string.video_resume;
			}
			this.cameraController.showToast(to, message);
			this.cameraController.takePicturePressed(true);
			this.cameraController.updateVideoPauseState(this.cameraController.videoPauseState);
		}
	}

	void playSound(final int resource_id) {
		// A sound plays only when the pool exists and the resource was loaded in onResume.
		if (soundPool != null && soundIds.indexOfKey(resource_id) >= 0) {
			int soundId = soundIds.get(resource_id);
			soundPool.play(soundId, 1, 1, 0, 0, 1);
		}
	}

	void speak(String text) {
		if (textToSpeech != null && ttsReady) {
			// QUEUE_FLUSH drops any utterance still queued so only the newest text is spoken.
			textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null);
		}
	}

	/**
	 * Maps 0, 1 and 2 to off, auto and on; any other index does nothing.
	 */
	public void setFlashMode(final int which) {
		switch (which) {
			case 0:
				this.cameraController.updateFlash("flash_off");
				switch_flash.setImageResource(R.drawable.vector_flash_off);
				break;
			case 1:
				this.cameraController.updateFlash("flash_auto");
				switch_flash.setImageResource(R.drawable.vector_flash_auto);
				break;
			case 2:
				this.cameraController.updateFlash("flash_on");
				switch_flash.setImageResource(R.drawable.vector_flash_on);
				break;
		}
	}

	public void adjustExposure(int change) {
		// Applies a relative change to the camera's current compensation; an open camera is
		// required.
		int new_exposure = this.cameraController.camera.getExposureCompensation();
		new_exposure += change;
		this.cameraController.setExposure(new_exposure);
	}

	public void clickedTrash(final View view) {
		android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
		builder.setTitle(R.string.delete);
		builder.setMessage(R.string.do_you_want_to_delete);
		builder.setNegativeButton(android.R.string.cancel, new DismissClickListener(this));
		builder.setPositiveButton(android.R.string.ok, new ConfirmClickListener(this));
		MediaUtils.showDialog(builder.create(), MainActivity.this);
	}

	public void zoomTo(int value) {
		this.cameraController.zoomTo((float) value);
	}

	public android.support.v4.app.Fragment getFragment(int position) {
		// Finds the pager fragment by the tag the adapter generates; returns null until the
		// fragment has been added.
		return getSupportFragmentManager().findFragmentByTag(pagerAdapter.makeFragmentName(viewPager.getId(), position));
	}

	public void clickedTakePhoto(View view) {
		// While recording, a tap records a snapshot marker with the current video time instead of
		// taking a photo; nothing is recorded when capturedPhotos is null.
		if (this.cameraController.isVideoRecording() && !this.cameraController.isTakingPhoto()) {
			if (capturedPhotos == null)
				return;

			// The flash overlay is shown and message 5 is queued 70 ms later; the pending message
			// is removed first so repeated taps restart the delay.
			uiHandler.removeMessages(5);
			fl_bling.setVisibility(View.VISIBLE);
			uiHandler.sendEmptyMessageDelayed(5, 70);

			TimedPosition position = new TimedPosition();
			position.position = (int) this.cameraController.getVideoTime();
			position.timestamp = new Date();
			capturedPhotos.add(position);
		} else if (this.cameraController.isVideo() || this.cameraController.isTakingPhoto()) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				uiHandler.removeMessages(5);
				fl_bling.setVisibility(View.VISIBLE);
				uiHandler.sendEmptyMessageDelayed(5, 70);
			}
			Bitmap picture = MediaUtils.getPreviewFrame(MainActivity.this);

			File dir = StorageDirs.snapshotFolder;
			File file = new File(dir, FileNames.newImageFileName());
			CommonUtils.saveBitmap(picture, file, Bitmap.CompressFormat.JPEG);
			MediaScannerConnection.scanFile(MainActivity.this, new String[]{file.getAbsolutePath()},
					new String[]{"image/*"}, new ActivityScanListener(MainActivity.this));
		} else {
			// Otherwise a normal capture starts through disableTakePhoto, which also blocks
			// further taps.
			disableTakePhoto();
		}

	}

	public void clickedSwitchVideo(View view) {//视频
		// While recording or taking a photo, the button ends the capture through the same call as
		// the shutter.
		if (this.cameraController.isVideoRecording() || this.cameraController.isTakingPhoto()) {
			disableTakePhoto();
			return;
		} else if (this.cameraController.isVideo()) {
			appController.exitVideoMode();
			ll_video_time.setVisibility(View.GONE);
			gallery.setVisibility(View.VISIBLE);
			switch_video.setImageResource(R.drawable.switch_video_selector);
			take_photo.setImageResource(R.drawable.vector_take_photo);
			switch_video.setEnabled(false);
			animateVideoStop();
			this.cameraController.switchVideo(false, true);
			switch_video.setEnabled(true);
			indicator.setVisibility(View.VISIBLE);
		}else if (this.cameraController.camera == null) {
			return;
		}else{
			// Entering video mode needs audio permission; without it, request code 2 is used and
			// the grant resumes through SwitchVideoDelayTask or SwitchVideoTask.
			if (PermissionHelper.hasPermissions(this, Manifest.permission.RECORD_AUDIO)) {
				float layout_margin1 = getResources().getDimension(R.dimen.offset1);
				float recyclerview_card_margin_size = getResources().getDimension(R.dimen.right_side);
				// Pro mode is closed first so its manual values are reset before video starts.
				if(CameraPreferences.getInstance().isProMode()){
					clickCloseProMode(view);
				}

				switch_video.setEnabled(false);
					this.cameraController.switchVideo(false, true);
				ObjectAnimator animator1 = ObjectAnimator.ofFloat(switch_video, "x", ToastUtils.getScreenWidth(this)/2 - recyclerview_card_margin_size);
				ObjectAnimator animator2 = ObjectAnimator.ofFloat(switch_video, "scaleX", 1.0f, 1.45f);
				ObjectAnimator animator3 = ObjectAnimator.ofFloat(switch_video, "scaleY", 1.0f, 1.45f);
				ObjectAnimator animator4 = ObjectAnimator.ofFloat(take_photo, "x", ToastUtils.getScreenWidth(this)/2 - layout_margin1);
				// 0.6896551724137931 is 1 / 1.45, so the shutter shrinks by the factor the video
				// button grows; animateVideoStop runs the same scales in reverse.
				ObjectAnimator animator5 = ObjectAnimator.ofFloat(take_photo, "scaleX", 1f, 0.6896551724137931f);
				ObjectAnimator animator6 = ObjectAnimator.ofFloat(take_photo, "scaleY", 1f, 0.6896551724137931f);
				animatorSet = new AnimatorSet();
				animatorSet.addListener(new StartVideoAnimatorListener(this));
				animatorSet.play(animator1).with(animator2).with(animator3).with(animator4).with(animator5).with(animator6);
				animatorSet.setDuration(1000);
				animatorSet.start();
				switch_video.setEnabled(true);
				switch_video.setImageResource(R.drawable.stop_video_selector);
				indicator.setVisibility(View.GONE);
				pause_video.setImageResource(R.drawable.pause_video_selector);
				uiController.updatePauseButtonDescription();
			}else{
				DialogBuilder alertDialog = MediaUtils.createDialogBuilder(this);
				alertDialog.message = MainActivity.this.getString(R.string.m_permissions_audio_ask);
				PermissionRequest builder = new PermissionRequest(MainActivity.this, 2,Manifest.permission.RECORD_AUDIO);
				builder.setDialogBuilder(alertDialog);
				PermissionHelper.requestPermissions(builder.build());
			}
		}
	}

	public void animateVideoStop(){
		// Uses different dimension resources than the start animation for the target x positions.
		float layout_margin1 = getResources().getDimension(R.dimen.parent);
		float recyclerview_card_margin_size = getResources().getDimension(R.dimen.right_icon);
		ObjectAnimator animator1 = ObjectAnimator.ofFloat(switch_video, "x",ToastUtils.getScreenWidth(this)/2-layout_margin1);
		ObjectAnimator animator2 = ObjectAnimator.ofFloat(switch_video, "scaleX", 1.45f, 1f);
		ObjectAnimator animator3 = ObjectAnimator.ofFloat(switch_video, "scaleY", 1.45f, 1f);
		ObjectAnimator animator4 = ObjectAnimator.ofFloat(take_photo, "x", ToastUtils.getScreenWidth(this)/2-recyclerview_card_margin_size);
		ObjectAnimator animator5 = ObjectAnimator.ofFloat(take_photo, "scaleX",0.6896551724137931f, 1f);
		ObjectAnimator animator6 = ObjectAnimator.ofFloat(take_photo, "scaleY", 0.6896551724137931f, 1f);
		animatorSet = new AnimatorSet();
		animatorSet.addListener(new StopVideoAnimatorListener(this));
		animatorSet.play(animator1).with(animator2).with(animator3).with(animator4).with(animator5).with(animator6);
		animatorSet.setDuration(1000);
		animatorSet.start();
	}

	private void initSpeechRecognizer() {
		// Created once and reused; createSpeechRecognizer may give null, and isAudioControlReady
		// reports that.
		if (speechRecognizer == null) {
			speechRecognizer = SpeechRecognizer.createSpeechRecognizer(this);
			if (speechRecognizer != null) {
				speechRecognizer.setRecognitionListener(new SpeechRecognitionListener(this));
			}
		}
	}


	@Override
	public void onPermissionsDenied(int requestCode, List perms) {
		DialogBuilder alertDialog = MediaUtils.createDialogBuilder(this);
		// Request codes: 1 camera and storage, 2 audio for video, 3 location, 4 audio for noise or
		// voice control.
		if (requestCode == 1) {
			if (PermissionHelper.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
				alertDialog.message = MainActivity.this.getString(R.string.m_permissions_camera_ask_again);
			} else if (!PermissionHelper.hasPermissions(this, Manifest.permission.CAMERA)) {
				alertDialog.message = MainActivity.this.getString(R.string.m_permissions_storage_camera_ask);

			}
		} else if (requestCode == 2 || requestCode == 4) {
			alertDialog.message = MainActivity.this.getString(R.string.m_permissions_audio_ask_again);
		} else if (requestCode == 3) {
			this.cameraController.showToast(null, R.string.permission_location_not_available);
			SharedPreferences.Editor editor = prefs.edit();
			editor.putBoolean("preference_location", false);
			editor.apply();
			return;
		} else {
			return;
		}
		// For codes 1, 2 and 4 the user is pointed to app settings; the answer returns to
		// onActivityResult under the same code.
		SettingsDialogBuilder builder = new SettingsDialogBuilder(MainActivity.this);
		builder.setDialogBuilder(alertDialog);
		builder.setRequestCode(requestCode);
		builder.build().show();
	}

	@Override
	public void onPermissionsGranted(int requestCode, List perms) {
		if (requestCode == 1) {
			// Every needed permission is checked again, because a grant callback may cover only
			// part of the request.
			if (!PermissionHelper.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)) {
				onPermissionsDenied(requestCode, perms);
				return;
			}
			this.cameraController.retryOpenCamera();

			// Handler message 6 follows 300 ms after the camera is reopened, replacing any pending
			// one; location is then requested.
			uiHandler.removeMessages(6);
			uiHandler.sendEmptyMessageDelayed(6, 300);
			requestLocationPermission();
		} else if (requestCode == 2) {
			if (!PermissionHelper.hasPermissions(this, Manifest.permission.RECORD_AUDIO)) {
				onPermissionsDenied(requestCode, perms);
				return;
			}
			switch_video.post(new SwitchVideoDelayTask(MainActivity.this));
		} else if (requestCode == 4) {
			if (!PermissionHelper.hasPermissions(this, Manifest.permission.RECORD_AUDIO)) {
				onPermissionsDenied(requestCode, perms);
				return;
			}
			initSpeechRecognizer();
			clickedAudioControl(null);
		} else if (requestCode == 3) {

			if (!PermissionHelper.hasPermissions(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
				onPermissionsDenied(requestCode, perms);
				return;
			}
			requestLocationPermission();
		}
	}

	public void disableTakePhoto() {
		disableCapture();
	}

	void disableCapture() {
		// Blocks further shutter taps until onResume or onBackPressed makes it clickable again.
		take_photo.setClickable(false);
		this.cameraController.takePicturePressed(false);
	}

	public void updateTimerIcon() {
		// Index 0, 1 and 2 get their own icons; 3 and any other value, including -1, get the last
		// one.
		switch (timerIndex) {
			case 0:
				camera_timer.setImageResource(R.drawable.vector_time0);
				break;
			case 1:
				camera_timer.setImageResource(R.drawable.vector_time2);
				break;
			case 2:
				camera_timer.setImageResource(R.drawable.vector_time5);
				break;
			default:
				camera_timer.setImageResource(R.drawable.vector_time10);
				break;
		}
	}

	public void unlockScreen() {
		View locker = findViewById(R.id.locker);
		// Removing the touch listener lets touches pass to the views again.
		locker.setOnTouchListener(null);
		screenLocked = false;
	}

	public void unregisterObservers() {
		if (imageObserver != null) {
			getContentResolver().unregisterContentObserver(imageObserver);
		}
		if (videoObserver != null)
			getContentResolver().unregisterContentObserver(videoObserver);
	}

	public void resetPreview() {
		// Reapplies camera parameters with the preview paused, without closing the camera.
		this.cameraController.pausePreview();
		this.cameraController.setupCamera(false);
	}

	public void stopSensorCapture() {
		this.appController.getGyroSensor().stopRecording();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
									Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Codes 1 to 4 come back from the app-settings dialog; permissions are checked again
		// because the result code does not show what the user changed.
		if (requestCode == 1) {
			if (PermissionHelper.hasPermissions(this, CameraController.REQUIRED_PERMISSIONS)) {
				this.cameraController.retryOpenCamera();
				uiHandler.removeMessages(6);
				uiHandler.sendEmptyMessageDelayed(6, 300);
			} else {
				// Without the camera permissions the activity is ended.
				AndroidUtil.end(this);
				return;
			}
		} else if (requestCode == 2) {
			if (!PermissionHelper.hasPermissions(this, Manifest.permission.RECORD_AUDIO)) {
				return;
			}
			switch_video.post(new SwitchVideoTask(MainActivity.this));
		} else if (requestCode == 4) {
			if (!PermissionHelper.hasPermissions(this, Manifest.permission.RECORD_AUDIO)) {
				return;
			}
			initSpeechRecognizer();
			clickedAudioControl(null);
		} else if (requestCode == 3) {
			if (!PermissionHelper.hasPermissions(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
				return;
			}
			requestLocationPermission();
		} else if (requestCode == 5 && resultCode == RESULT_OK){
			applyWindowFlags();
			refreshCamera();
			rootView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN);
			if(btn_close_pro.getVisibility() == View.INVISIBLE){
				btn_close_pro.setVisibility(View.VISIBLE);
			}
			if(audioListener != null){
				updateNoiseSensitivity();
				audioListener.setEnabled(true);
			}
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Display orientation is updated before the superclass handles the configuration change.
		this.cameraController.updateDisplayOrientation();
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onDestroy() {
		if (this.appController != null) {
			this.appController.onDestroy();
		}
		// RenderScript contexts are released on API 23 and later, where that call exists.
		if (SdkFlags.hasMarshmallow) {
			RenderScript.releaseAllContexts();
		}

		for (Map.Entry<Integer, Bitmap> entry : flashBitmaps.entrySet()) {
			entry.getValue().recycle();
		}
		flashBitmaps.clear();

		if (textToSpeech != null) {
			Log.d("MainActivity", "free textToSpeech");
			textToSpeech.stop();
			textToSpeech.shutdown();
			textToSpeech = null;
		}
		AdHelper.releaseAds();

		unregisterObservers();

		super.onDestroy();
		// The receiver registered in onCreate is removed here, after super.onDestroy; it is null
		// when onCreate finished early in multi-window mode.
		if(settingReceiver != null){
			unregisterReceiver(settingReceiver);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Keys are handled only on the preview page while the screen is unlocked; unused keys fall
		// through to the default handling.
		if (viewPager.getCurrentItem() == 1 && !screenLocked) {
			hideControls();
			return this.uiController.onVolumeKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (viewPager.getCurrentItem() == 1 && !screenLocked) {
			this.uiController.onVolumeKeyReleased(keyCode);
			return super.onKeyUp(keyCode, event);
		}

		return super.onKeyUp(keyCode, event);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
										   String[] permissions, int[] grantResults) {
		// Below API 23 permissions are granted at install time, so there is no result to forward.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			return;
		}

		PermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
	}

	@Override
	protected void onSaveInstanceState(Bundle state) {
		super.onSaveInstanceState(state);
		if (this.appController != null) {
			this.appController.onSaveInstanceState(state);
		}
	}

	public CaptureSession getSettings() {
		return appController;
	}

	public ToastHolder getOverlayManager() {
		return overlayManager;
	}

	public CameraControls getUiController() {
		return uiController;
	}

	public CameraController getCameraController() {
		return cameraController;
	}

	public int nextCameraId() {
		int cameraId = cameraController.getCameraId();
		if (cameraController.canSwitchCamera()) {
			int n_cameras = cameraController.getCameraControllerManager().getNumberOfCameras();
			// Wraps to the first camera: with 2 cameras, id 1 gives 0; when switching is not
			// possible the current id is returned.
			cameraId = (cameraId + 1) % n_cameras;

		}
		return cameraId;
	}

	public void updateWhiteBalanceButtons(List values){
		Iterator iterator = values.iterator();
		while (iterator.hasNext()) {
			String whiteBalance = (String) iterator.next();
			// Checks run in this order with contains, so a value such as "warm-fluorescent" lands
			// on the fluorescent button; "daylight" must match exactly so "cloudy-daylight"
			// reaches its own button.
			if (whiteBalance.contains("auto")) {
				rb_wbauto.setVisibility(View.VISIBLE);
				if(!whiteBalanceMode.contains(whiteBalance))
					continue;
				rb_wbauto.setChecked(true);
			} else if (whiteBalance.contains("incandescent")) {
				rb_incandescent.setVisibility(View.VISIBLE);
				if(!whiteBalanceMode.contains(whiteBalance))
					continue;
				rb_incandescent.setChecked(true);
			} else if (whiteBalance.contains("fluorescent")) {
				rb_fluorescent.setVisibility(View.VISIBLE);
				if(!whiteBalanceMode.contains(whiteBalance))
					continue;
				rb_fluorescent.setChecked(true);
			} else if (whiteBalance.equals("daylight")) {
				rb_daylight.setVisibility(View.VISIBLE);
				if(!whiteBalanceMode.equals(whiteBalance))
					continue;
				rb_daylight.setChecked(true);
			} else if (whiteBalance.contains("cloudy-daylight")) {
				rb_cloudy.setVisibility(View.VISIBLE);
				if(!whiteBalanceMode.contains(whiteBalance))
					continue;
				rb_cloudy.setChecked(true);
			} else if (whiteBalance.contains("shade")) {
				rb_shade.setVisibility(View.VISIBLE);
				if(!whiteBalanceMode.contains(whiteBalance))
					continue;
				rb_shade.setChecked(true);
			} else if (whiteBalance.contains("twilight")) {
				rb_twilight.setVisibility(View.VISIBLE);
				if(!whiteBalanceMode.contains(whiteBalance))
					continue;
				rb_twilight.setChecked(true);
			} else if (whiteBalance.contains("warm")) {
				rb_warm.setVisibility(View.VISIBLE);
				if(!whiteBalanceMode.contains(whiteBalance))
					continue;
				rb_warm.setChecked(true);
			}
		}
	}

	public void setControlsClickable(boolean clickable){
		boolean unclickable = !clickable;
		ll_wb.setClickable(unclickable);
		ll_scene_mode.setClickable(unclickable);
		ll_iso.setClickable(unclickable);
		ll_exposure.setClickable(unclickable);
		ll_focus.setClickable(unclickable);
		viewPager.setBlockRightSwipe(clickable);
		gallery.setClickable(unclickable);
	}

	public void updateGalleryThumb(final MediaItem mediaItem) {
		// A null item means the gallery is empty: show the placeholder, leave the gallery page and
		// disable both the gallery swipe and the button.
		boolean galleryEmpty = (mediaItem == null);
		if(galleryEmpty) {
			gallery.setImageResource(R.mipmap.gallery);
			if(viewPager.getCurrentItem() == 2){
				viewPager.setCurrentItem(1);
			}
		} else {
			ImageLoader.loadThumbnail(this, gallery, mediaItem);
		}
		viewPager.setLeftSwipeEnabled(!galleryEmpty);
		gallery.setClickable(!galleryEmpty);
	}

	public void setUiBusy(boolean uiBusy) {
		// Callers may be on any thread; the work is posted to the UI thread.
		runOnUiThread(new GalleryHighlightRunnable(this, uiBusy));
	}

	@Override
	public void onLevelChanged(final int level) {
		// The first reading only sets the baseline.
		if (lastOrientation == -1) {
			lastOrientation = level;
			return;
		}
		boolean noise = false;
		int diff = level - lastOrientation;
		// A rise above the threshold marks the start of a loud sound; a fall of the same size
		// within 1500 ms counts as one sharp sound. With threshold 220, levels 100 → 400 (+300)
		// then 400 → 150 (−250) trigger it.
		if (diff > shakeThreshold) {
			shakeStartTime = System.currentTimeMillis();
		} else if (diff < -shakeThreshold) {
			if (shakeStartTime != -1) {
				noise = System.currentTimeMillis() - shakeStartTime < 1500;
			}
			shakeStartTime = -1;
		}

		lastOrientation = level;
		if (noise) {
			long now = System.currentTimeMillis();
			String mode = prefs.getString("preference_audio_control", "none");
			boolean isNoiseMode = mode.equals("noise");
			// Captures are spaced at least 5 seconds apart and happen only in noise mode.
			if (lastNoiseTime == -1 || now - lastNoiseTime >= 5000) {
				if (isNoiseMode) {
					lastNoiseTime = now;
					triggerNoiseCapture();
				}
			}
		}
	}

	private int lastOrientation = -1;
	private long shakeStartTime = -1;
	// keep a record of time of last noise, so we don't end up shutter spamming
	// due to
	// one loud sound
	private long lastNoiseTime = -1;

	public void updateNoiseSensitivity() {
		String noise_sensitivity = prefs.getString(
				"preference_audio_noise_control_sensitivity", "0");
		// Lower thresholds make smaller level jumps count: 700, 380, 220 (for "0" and any unknown
		// value), 140, 100 and 20.
		switch (noise_sensitivity) {
			case "-2":// very low
				shakeThreshold = 700;
				break;
			case "-1":
				shakeThreshold = 380;
				break;
			case "1":
				shakeThreshold = 140;
				break;
			case "2":
				shakeThreshold = 100;
				break;
			case "3":// very high
				shakeThreshold = 20;
				break;
			default:
				shakeThreshold = 220;
				break;

		}
	}

	public boolean isAudioControlReady() {
		return speechRecognizer != null;
	}

	void lockScreen() {
		View locker = findViewById(R.id.locker);
		// While locked, the locker view takes touches through PreviewTouchListener.
		locker.setOnTouchListener(new PreviewTouchListener(this));
		this.screenLocked = true;
	}

	private void stopAudioListener(boolean is_pause_preview) {
		if (audioListener != null) {
			// Stops and forgets the meter, hides its animation and unchecks the left-page voice
			// toggle; a missing fragment is caught and logged.
			lottie.setVisibility(View.GONE);
			audioListener.stop(is_pause_preview);
			audioListener = null;
			try {
				((LeftFragment) getFragment(0)).cb_voicecontrol.setChecked(false);
			}catch (NullPointerException e) {
				e.printStackTrace();
			}
		}
	}

	public void stopVoiceControl() {
		// Stops noise control with its pause flag set and halts any speech recognition in
		// progress.
		stopAudioListener(true);
		if (speechRecognizer != null) {
			speechRecognizer.stopListening();
		}
	}

	public boolean hasLargeHeap() {
		return largeHeap;
	}

	public boolean isAdEnabled() {
		return adEnabled;
	}

	public boolean supports4kVideo() {
		return supports4k;
	}

	public void hideControls() {
		// Message 3 follows 500 ms later unless onClick removes it first.
		uiHandler.sendEmptyMessageDelayed(3, 500);
		viewPager.proLayoutTouchable = false;
		MediaUtils.setVisibilityAll(View.GONE, hsv_wb, hsv_scene,
				layout_iso, ll_exposure_bar, rg_focus_distance);
	}

	public void registerMediaObservers() {
		// Passing true also watches descendant URIs, so changes to single image and video items
		// are reported.
		getContentResolver().registerContentObserver(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, imageObserver);

		getContentResolver().registerContentObserver(
				MediaStore.Video.Media.EXTERNAL_CONTENT_URI, true, videoObserver);
	}

	public void applyWindowFlags() {
		boolean keep_display_on = prefs.getBoolean(
				"preference_keep_display_on", false);// 保持屏幕开启
		// Screen-on and show-when-locked follow their preferences; brightness returns to the
		// preference value and the reset flag set by resetWindowBrightness is cleared.
		if (keep_display_on) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		} else {
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}
		if (CameraPreferences.getInstance().isShowWhenLocked()) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
		} else {
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
		}
		setScreenBrightness(false);
		brightnessRestored = false;
	}

	private View rootView;

	public void resetWindowBrightness() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);// 保持屏幕
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);//保持在锁屏
        WindowManager.LayoutParams layout = getWindow().getAttributes();
        layout.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
        getWindow().setAttributes(layout);
        // While true, triggerNoiseCapture ignores sharp sounds; applyWindowFlags sets it back to
        // false.
        brightnessRestored = true; // 重置
    }


}
