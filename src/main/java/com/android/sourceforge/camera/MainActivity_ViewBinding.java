/*
 * Connects a MainActivity to the views of its inflated layout and later disconnects it. The
 * constructor looks up each view by resource id under a root view, checks its class, and writes it
 * straight into a field of the activity. For six clickable containers it also installs a click
 * listener built from this binding and the activity, and keeps the raw view so that listener can
 * be removed later. unbind reverses this: it nulls every activity field the constructor set,
 * detaches the six listeners and clears the target. The constructor runs against a root that must
 * contain every listed id, and a second unbind call throws.
 */
package com.android.sourceforge.camera;

import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatSeekBar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.android.sourceforge.camera.myview.BubbleSeekBar;
import com.android.sourceforge.camera.myview.CircleImageview;
import com.android.sourceforge.camera.myview.CircleIndicator;
import com.android.sourceforge.camera.myview.MyViewpager;
import com.cameraforphone11.camerapromax.R;

/**
 * Implements Butter Knife's Unbinder, so whoever created the binding can release every view
 * reference with a single unbind call.
 */
public class MainActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields this binding fills. unbind sets it to null, and that null is what
     * makes a repeated unbind fail its check.
     */
    protected MainActivity target;

    /**
     * These six views carry click listeners. They are held here so unbind can detach the
     * listeners; the activity's own fields for the same views are nulled separately.
     */
    private View wbClickView;
    private View sceneClickView;
    private View isoClickView;
    private View exposureClickView;
    private View focusClickView;
    private View timerClickView;

    /**
     * view is the root searched for every id. Butter Knife's Utils throws IllegalStateException
     * naming the quoted field when an id is missing or the found view has the wrong class. A
     * layout change that drops or retypes any id used here therefore fails at construction, not
     * later with a null field. The quoted strings only feed that error message.
     */
    public MainActivity_ViewBinding(MainActivity mainActivity, View view) {
        // Kept for unbind, which clears the same fields on this same activity instance.
        this.target = mainActivity;
        // Plain fields use findRequiredViewAsType, which finds and checks the class in one step.
        // The clickable views below split this into findRequiredView and castView, because they
        // also need the raw View for setOnClickListener.
        mainActivity.viewPager = (MyViewpager) Utils.findRequiredViewAsType(view, R.id.viewpager, "field 'viewPager'", MyViewpager.class);
        mainActivity.indicator = (CircleIndicator) Utils.findRequiredViewAsType(view, R.id.indicator, "field 'indicator'", CircleIndicator.class);
        mainActivity.content = (RelativeLayout) Utils.findRequiredViewAsType(view, R.id.content, "field 'content'", RelativeLayout.class);
        mainActivity.switch_flash = (AppCompatImageButton) Utils.findRequiredViewAsType(view, R.id.switch_flash, "field 'switch_flash'", AppCompatImageButton.class);
        mainActivity.seekbar_brightness = (AppCompatSeekBar) Utils.findRequiredViewAsType(view, R.id.seekbar_brightness, "field 'seekbar_brightness'", AppCompatSeekBar.class);
        mainActivity.top_bar = (FrameLayout) Utils.findRequiredViewAsType(view, R.id.top_bar, "field 'top_bar'", FrameLayout.class);
        mainActivity.take_photo = (AppCompatImageButton) Utils.findRequiredViewAsType(view, R.id.take_photo, "field 'take_photo'", AppCompatImageButton.class);
        mainActivity.gallery = (CircleImageview) Utils.findRequiredViewAsType(view, R.id.gallery, "field 'gallery'", CircleImageview.class);
        mainActivity.switch_video = (AppCompatImageButton) Utils.findRequiredViewAsType(view, R.id.switch_video, "field 'switch_video'", AppCompatImageButton.class);
        // The description names both the field and onClick because this one view serves as both,
        // so an error message for a missing id points at both uses.
        View timerView = Utils.findRequiredView(view, R.id.camera_timer, "field 'camera_timer' and method 'onClick'");
        // castView only checks the class of the view already found; the layout element must be an
        // AppCompatImageButton or a subclass.
        mainActivity.camera_timer = (AppCompatImageButton) Utils.castView(timerView, R.id.camera_timer, "field 'camera_timer'", AppCompatImageButton.class);
        // Saved so unbind can remove this exact listener.
        this.timerClickView = timerView;
        // The listener receives both this binding and the activity.
        timerView.setOnClickListener(new TimerClickListener(this, mainActivity));

        mainActivity.btn_close_pro = (AppCompatButton) Utils.findRequiredViewAsType(view, R.id.btn_close_pro, "field 'btn_close_pro'", AppCompatButton.class);
        mainActivity.ll_pro_bar = (LinearLayout) Utils.findRequiredViewAsType(view, R.id.ll_pro_bar, "field 'll_pro_bar'", LinearLayout.class);
        mainActivity.tv_wb = (TextView) Utils.findRequiredViewAsType(view, R.id.tv_wb, "field 'tv_wb'", TextView.class);
        mainActivity.tv_scene_mode = (TextView) Utils.findRequiredViewAsType(view, R.id.tv_scene_mode, "field 'tv_scene_mode'", TextView.class);
        mainActivity.tv_iso = (TextView) Utils.findRequiredViewAsType(view, R.id.tv_iso, "field 'tv_iso'", TextView.class);
        mainActivity.tv_focus = (TextView) Utils.findRequiredViewAsType(view, R.id.tv_focus, "field 'tv_focus'", TextView.class);
        mainActivity.tv_video_time = (TextView) Utils.findRequiredViewAsType(view, R.id.tv_video_time, "field 'tv_video_time'", TextView.class);
        mainActivity.ll_video_time = (LinearLayout) Utils.findRequiredViewAsType(view, R.id.ll_video_time, "field 'll_video_time'", LinearLayout.class);
        mainActivity.iv_indicator = (ImageView) Utils.findRequiredViewAsType(view, R.id.iv_indicator, "field 'iv_indicator'", ImageView.class);
        mainActivity.pause_video = (AppCompatImageButton) Utils.findRequiredViewAsType(view, R.id.pause_video, "field 'pause_video'", AppCompatImageButton.class);
        // WhiteBalanceListener compares the checked button against these eight fields with equals
        // to choose a fixed key. Each field must therefore be bound to its own id, or a click maps
        // to the wrong white-balance mode.
        mainActivity.rb_wbauto = (RadioButton) Utils.findRequiredViewAsType(view, R.id.rb_wbauto, "field 'rb_wbauto'", RadioButton.class);
        mainActivity.rb_incandescent = (RadioButton) Utils.findRequiredViewAsType(view, R.id.rb_incandescent, "field 'rb_incandescent'", RadioButton.class);
        mainActivity.rb_fluorescent = (RadioButton) Utils.findRequiredViewAsType(view, R.id.rb_fluorescent, "field 'rb_fluorescent'", RadioButton.class);
        mainActivity.rb_daylight = (RadioButton) Utils.findRequiredViewAsType(view, R.id.rb_daylight, "field 'rb_daylight'", RadioButton.class);
        mainActivity.rb_cloudy = (RadioButton) Utils.findRequiredViewAsType(view, R.id.rb_cloudy, "field 'rb_cloudy'", RadioButton.class);
        mainActivity.rb_shade = (RadioButton) Utils.findRequiredViewAsType(view, R.id.rb_shade, "field 'rb_shade'", RadioButton.class);
        mainActivity.rb_twilight = (RadioButton) Utils.findRequiredViewAsType(view, R.id.rb_twilight, "field 'rb_twilight'", RadioButton.class);
        mainActivity.rb_warm = (RadioButton) Utils.findRequiredViewAsType(view, R.id.rb_warm, "field 'rb_warm'", RadioButton.class);
        // No checked-change listener is attached to this group here; this binding only stores it.
        mainActivity.rg_wb = (RadioGroup) Utils.findRequiredViewAsType(view, R.id.rg_wb, "field 'rg_wb'", RadioGroup.class);
        // The layout element must be the custom BubbleSeekBar or a subclass, or the class check
        // throws. The same holds for sb_iso below.
        mainActivity.sb_exposure = (BubbleSeekBar) Utils.findRequiredViewAsType(view, R.id.sb_exposure, "field 'sb_exposure'", BubbleSeekBar.class);
        mainActivity.hsv_wb = (HorizontalScrollView) Utils.findRequiredViewAsType(view, R.id.hsv_wb, "field 'hsv_wb'", HorizontalScrollView.class);
        mainActivity.ll_exposure_bar = (LinearLayout) Utils.findRequiredViewAsType(view, R.id.ll_exposure_bar, "field 'll_exposure_bar'", LinearLayout.class);
        mainActivity.sb_iso = (BubbleSeekBar) Utils.findRequiredViewAsType(view, R.id.sb_iso, "field 'sb_iso'", BubbleSeekBar.class);
        // The focus group and its five buttons are stored without listeners; any reaction to them
        // is wired outside this binding.
        mainActivity.rg_focus_distance = (RadioGroup) Utils.findRequiredViewAsType(view, R.id.rg_focus_distance, "field 'rg_focus_distance'", RadioGroup.class);
        mainActivity.rb_focus_auto = (RadioButton) Utils.findRequiredViewAsType(view, R.id.rb_focus_auto, "field 'rb_focus_auto'", RadioButton.class);
        mainActivity.rb_infinite = (RadioButton) Utils.findRequiredViewAsType(view, R.id.rb_infinite, "field 'rb_infinite'", RadioButton.class);
        mainActivity.rb_macro_focus = (RadioButton) Utils.findRequiredViewAsType(view, R.id.rb_macro_focus, "field 'rb_macro_focus'", RadioButton.class);
        mainActivity.rb_lock_focus = (RadioButton) Utils.findRequiredViewAsType(view, R.id.rb_lock_focus, "field 'rb_lock_focus'", RadioButton.class);
        mainActivity.rb_continue_focus = (RadioButton) Utils.findRequiredViewAsType(view, R.id.rb_continue_focus, "field 'rb_continue_focus'", RadioButton.class);
        mainActivity.hsv_scene = (HorizontalScrollView) Utils.findRequiredViewAsType(view, R.id.hsv_scene, "field 'hsv_scene'", HorizontalScrollView.class);
        // The scene group and its ten buttons are only stored here, the same way as the
        // white-balance buttons.
        mainActivity.rg_scene = (RadioGroup) Utils.findRequiredViewAsType(view, R.id.rg_scene, "field 'rg_scene'", RadioGroup.class);
        mainActivity.rb_scene_auto = (RadioButton) Utils.findRequiredViewAsType(view, R.id.rb_scene_auto, "field 'rb_scene_auto'", RadioButton.class);
        mainActivity.rb_landscape = (RadioButton) Utils.findRequiredViewAsType(view, R.id.rb_landscape, "field 'rb_landscape'", RadioButton.class);
        mainActivity.rb_snow = (RadioButton) Utils.findRequiredViewAsType(view, R.id.rb_snow, "field 'rb_snow'", RadioButton.class);
        mainActivity.rb_beach = (RadioButton) Utils.findRequiredViewAsType(view, R.id.rb_beach, "field 'rb_beach'", RadioButton.class);
        mainActivity.rb_sunset = (RadioButton) Utils.findRequiredViewAsType(view, R.id.rb_sunset, "field 'rb_sunset'", RadioButton.class);
        mainActivity.rb_night = (RadioButton) Utils.findRequiredViewAsType(view, R.id.rb_night, "field 'rb_night'", RadioButton.class);
        mainActivity.rb_portrait = (RadioButton) Utils.findRequiredViewAsType(view, R.id.rb_portrait, "field 'rb_portrait'", RadioButton.class);
        mainActivity.rb_sports = (RadioButton) Utils.findRequiredViewAsType(view, R.id.rb_sports, "field 'rb_sports'", RadioButton.class);
        mainActivity.rb_fireworks = (RadioButton) Utils.findRequiredViewAsType(view, R.id.rb_fireworks, "field 'rb_fireworks'", RadioButton.class);
        mainActivity.rb_night_portrait = (RadioButton) Utils.findRequiredViewAsType(view, R.id.rb_night_portrait, "field 'rb_night_portrait'", RadioButton.class);
        mainActivity.layout_iso = (LinearLayout) Utils.findRequiredViewAsType(view, R.id.layout_iso, "field 'layout_iso'", LinearLayout.class);
        mainActivity.tv_exposure = (TextView) Utils.findRequiredViewAsType(view, R.id.tv_exposure, "field 'tv_exposure'", TextView.class);
        mainActivity.pro_layout = (FrameLayout) Utils.findRequiredViewAsType(view, R.id.pro_layout, "field 'pro_layout'", FrameLayout.class);
        // The five settings rows below repeat the timer button's pattern: find the view, check its
        // class, remember the raw view, then attach a dedicated listener built from this binding
        // and the activity.
        View wbView = Utils.findRequiredView(view, R.id.ll_wb, "field 'll_wb' and method 'onClick'");
        mainActivity.ll_wb = (LinearLayout) Utils.castView(wbView, R.id.ll_wb, "field 'll_wb'", LinearLayout.class);
        this.wbClickView = wbView;
        wbView.setOnClickListener(new WhiteBalanceClickListener(this, mainActivity));

        // Scene mode row, saved in sceneClickView for later listener removal.
        View sceneModeView = Utils.findRequiredView(view, R.id.ll_scene_mode, "field 'll_scene_mode' and method 'onClick'");
        mainActivity.ll_scene_mode = (LinearLayout) Utils.castView(sceneModeView, R.id.ll_scene_mode, "field 'll_scene_mode'", LinearLayout.class);
        this.sceneClickView = sceneModeView;
        sceneModeView.setOnClickListener(new SceneModeClickListener(this, mainActivity));

        // ISO row, handled like the others.
        View isoView = Utils.findRequiredView(view, R.id.ll_iso, "field 'll_iso' and method 'onClick'");
        mainActivity.ll_iso = (LinearLayout) Utils.castView(isoView, R.id.ll_iso, "field 'll_iso'", LinearLayout.class);
        this.isoClickView = isoView;
        isoView.setOnClickListener(new IsoClickListener(this, mainActivity));

        // Exposure row, handled like the others.
        View exposureView = Utils.findRequiredView(view, R.id.ll_exposure, "field 'll_exposure' and method 'onClick'");
        mainActivity.ll_exposure = (LinearLayout) Utils.castView(exposureView, R.id.ll_exposure, "field 'll_exposure'", LinearLayout.class);
        this.exposureClickView = exposureView;
        exposureView.setOnClickListener(new ExposureClickListener(this, mainActivity));

        // Focus row, the last of the six views with a listener.
        View focusView = Utils.findRequiredView(view, R.id.ll_focus, "field 'll_focus' and method 'onClick'");
        mainActivity.ll_focus = (LinearLayout) Utils.castView(focusView, R.id.ll_focus, "field 'll_focus'", LinearLayout.class);
        this.focusClickView = focusView;
        focusView.setOnClickListener(new FocusClickListener(this, mainActivity));


        // These five labels are held only in locals. The layout must still contain each of these
        // ids, or construction throws before the remaining fields are bound.
        TextView tv_exposure_name = (TextView)Utils.findRequiredViewAsType(view, R.id.tv_exposure_name, "field 'tv_exposure_name'", TextView.class);
        TextView tv_focus_name = (TextView)Utils.findRequiredViewAsType(view, R.id.tv_focus_name, "field 'tv_focus_name'", TextView.class);
        TextView tv_iso_name = (TextView)Utils.findRequiredViewAsType(view, R.id.tv_iso_name, "field 'tv_iso_name'", TextView.class);
        TextView tv_wb_name = (TextView)Utils.findRequiredViewAsType(view, R.id.tv_wb_name, "field 'tv_wb_name'", TextView.class);
        TextView tv_scene_name = (TextView)Utils.findRequiredViewAsType(view, R.id.tv_scene_mode_name, "field 'tv_scene_mode_name'", TextView.class);

        // Same rule: the id must exist in the layout for construction to finish.
        LinearLayout main_pro_bar = (LinearLayout)Utils.findRequiredViewAsType(view, R.id.ll_pro_select_bar, "field 'll_pro_select_bar'", LinearLayout.class);

        mainActivity.ll_brightness = (LinearLayout)Utils.findRequiredViewAsType(view, R.id.ll_brightness, "field 'll_brightness'", LinearLayout.class);
        mainActivity.touch_fl = (FrameLayout) Utils.findRequiredViewAsType(view, R.id.touch_fl, "field 'touch_fl'", FrameLayout.class);
        // The layout id is preview, but the activity field is fl_preview. The quoted name follows
        // the field, so the error message does not match the id.
        mainActivity.fl_preview = (FrameLayout) Utils.findRequiredViewAsType(view, R.id.preview, "field 'fl_preview'", FrameLayout.class);
        mainActivity.switch_camera = (AppCompatImageButton) Utils.findRequiredViewAsType(view, R.id.switch_camera, "field 'switch_camera'", AppCompatImageButton.class);
        mainActivity.settings = (AppCompatImageButton) Utils.findRequiredViewAsType(view, R.id.settings, "field 'settings'", AppCompatImageButton.class);
        mainActivity.img_stamp_lable = (ImageView) Utils.findRequiredViewAsType(view, R.id.img_stamp_lable, "field 'img_stamp_lable'", ImageView.class);
        mainActivity.open_flash = (AppCompatImageButton) Utils.findRequiredViewAsType(view, R.id.open_flash, "field 'open_flash'", AppCompatImageButton.class);
        // findRequiredView with no class check accepts a view of any type, since the field is a
        // plain View.
        mainActivity.fl_bling = (View) Utils.findRequiredView(view, R.id.fl_bling, "field 'fl_bling'");
        mainActivity.three_d_ani = (FrameLayout) Utils.findRequiredViewAsType(view, R.id.three_d_ani, "field 'three_d_ani'", FrameLayout.class);
        mainActivity.black_view = (FrameLayout) Utils.findRequiredViewAsType(view, R.id.black_view, "field 'black_view'", FrameLayout.class);
        mainActivity.appwallview = (FrameLayout) Utils.findRequiredViewAsType(view, R.id.appwallview, "field 'appwallview'", FrameLayout.class);
        // Must be a LottieAnimationView. PageChangeListener passes it to MediaUtils.setAlphaAll
        // together with the other controls while pages scroll.
        mainActivity.lottie = (LottieAnimationView) Utils.findRequiredViewAsType(view, R.id.lottie, "field 'lottie'", LottieAnimationView.class);
        // The id is thumb_anim, while the field and the quoted name are thumbAnim.
        mainActivity.thumbAnim = (AppCompatImageView) Utils.findRequiredViewAsType(view, R.id.thumb_anim, "field 'thumbAnim'", AppCompatImageView.class);
    }

    /**
     * Undoes the constructor. target is cleared only at the end, so a second call reaches the null
     * check and throws IllegalStateException. Beyond detaching listeners, the views themselves are
     * not changed; nulling the fields only drops the activity's references to the view tree.
     */
    @Override
    public void unbind() {
        // Read once into a local so the null check and every assignment below act on the same
        // reference.
        MainActivity mainActivity = target;
        if (mainActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Each field set in the constructor is cleared here. Any activity code that runs after
        // unbind sees null for all of them.
        mainActivity.viewPager = null;
        mainActivity.indicator = null;
        mainActivity.content = null;
        mainActivity.switch_flash = null;
        mainActivity.seekbar_brightness = null;
        mainActivity.top_bar = null;
        mainActivity.take_photo = null;
        mainActivity.gallery = null;
        mainActivity.switch_video = null;
        mainActivity.camera_timer = null;
        mainActivity.btn_close_pro = null;
        mainActivity.ll_pro_bar = null;
        mainActivity.tv_wb = null;
        mainActivity.tv_scene_mode = null;
        mainActivity.tv_iso = null;
        mainActivity.tv_focus = null;
        mainActivity.tv_video_time = null;
        mainActivity.ll_video_time = null;
        mainActivity.iv_indicator = null;
        mainActivity.pause_video = null;
        mainActivity.rb_wbauto = null;
        mainActivity.rb_incandescent = null;
        mainActivity.rb_fluorescent = null;
        mainActivity.rb_daylight = null;
        mainActivity.rb_cloudy = null;
        mainActivity.rb_shade = null;
        mainActivity.rb_twilight = null;
        mainActivity.rb_warm = null;
        mainActivity.rg_wb = null;
        mainActivity.sb_exposure = null;
        mainActivity.hsv_wb = null;
        mainActivity.ll_exposure_bar = null;
        mainActivity.sb_iso = null;
        mainActivity.rg_focus_distance = null;
        mainActivity.rb_focus_auto = null;
        mainActivity.rb_infinite = null;
        mainActivity.rb_macro_focus = null;
        mainActivity.rb_lock_focus = null;
        mainActivity.rb_continue_focus = null;
        mainActivity.hsv_scene = null;
        mainActivity.rg_scene = null;
        mainActivity.rb_scene_auto = null;
        mainActivity.rb_landscape = null;
        mainActivity.rb_snow = null;
        mainActivity.rb_beach = null;
        mainActivity.rb_sunset = null;
        mainActivity.rb_night = null;
        mainActivity.rb_portrait = null;
        mainActivity.rb_sports = null;
        mainActivity.rb_fireworks = null;
        mainActivity.rb_night_portrait = null;
        mainActivity.layout_iso = null;
        mainActivity.tv_exposure = null;
        mainActivity.pro_layout = null;
        mainActivity.ll_wb = null;
        mainActivity.ll_scene_mode = null;
        mainActivity.ll_iso = null;
        mainActivity.ll_exposure = null;
        mainActivity.ll_focus = null;

        // Fields bound after the five settings rows are cleared in their own block, in constructor
        // order.
        mainActivity.ll_brightness = null;
        mainActivity.touch_fl = null;
        mainActivity.fl_preview = null;
        mainActivity.switch_camera = null;
        mainActivity.settings = null;
        mainActivity.img_stamp_lable = null;
        mainActivity.open_flash = null;
        mainActivity.fl_bling = null;
        mainActivity.three_d_ani = null;
        mainActivity.black_view = null;
        mainActivity.appwallview = null;
        mainActivity.lottie = null;
        mainActivity.thumbAnim = null;
        // Each listener is removed while its saved view is still non-null; swapping the two lines
        // of any pair would throw NullPointerException. Once removed, the views no longer hold
        // listeners that reference this binding and the activity.
        this.timerClickView.setOnClickListener(null);
        this.timerClickView = null;
        this.wbClickView.setOnClickListener(null);
        this.wbClickView = null;
        this.sceneClickView.setOnClickListener(null);
        this.sceneClickView = null;
        this.isoClickView.setOnClickListener(null);
        this.isoClickView = null;
        this.exposureClickView.setOnClickListener(null);
        this.exposureClickView = null;
        this.focusClickView.setOnClickListener(null);
        this.focusClickView = null;
        // Cleared last, as the marker a later unbind call checks.
        this.target = null;
    }
}
