/*
 * Connects LeftFragment's fields to views of an inflated layout in the ButterKnife pattern. The
 * constructor looks up each id in source, casts the view to CheckBox or LinearLayout and writes it
 * into the fragment. Views with a handler also get a listener object built from this binding and
 * the fragment, and are kept in private fields. unbind reverses this by clearing the fragment
 * fields, detaching each listener and dropping target. A missing or mistyped id makes the
 * constructor throw, with the quoted description in the message.
 */
package com.android.sourceforge.camera.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cameraforphone11.camerapromax.R;

public class LeftFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment. It becomes null after unbind, which is how a repeated unbind is detected.
   */
  protected LeftFragment target;

  /**
   * Each listener-bearing view is held here so unbind can still detach its listener after the
   * fragment's fields are nulled.
   */
  private View viewGrid;

  private View viewVoiceControl;

  private View viewFace;

  private View viewSound;

  private View viewLight;

  private View viewExposure;

  private View viewProfessional;

  private View viewHdr;

  private View viewTakePic;

  public LeftFragment_ViewBinding(final LeftFragment target, View source) {
    this.target = target;

    View view;
    // Sound, grid, face, light, exposure and voice control use OnCheckedChangeListener, which also
    // fires when setChecked changes the state in code. Take picture, professional and hdr use
    // click listeners instead, which fire on clicks but not on setChecked.
    view = Utils.findRequiredView(source, R.id.cb_sound, "field 'cb_sound' and method 'onCheckedChanged'");
    target.cb_sound = (CheckBox) Utils.castView(view, R.id.cb_sound, "field 'cb_sound'", CheckBox.class);
    viewSound = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new SoundCheckedListener(this, target));
    view = Utils.findRequiredView(source, R.id.cb_grid, "field 'cb_grid' and method 'onCheckedChanged'");
    target.cb_grid = (CheckBox) Utils.castView(view, R.id.cb_grid, "field 'cb_grid'", CheckBox.class);
    viewGrid = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new GridCheckedListener(this, target));
    view = Utils.findRequiredView(source, R.id.cb_face, "field 'cb_face' and method 'onCheckedChanged'");
    target.cb_face = (CheckBox) Utils.castView(view, R.id.cb_face, "field 'cb_face'", CheckBox.class);
    viewFace = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new FaceCheckedListener(this, target));
    view = Utils.findRequiredView(source, R.id.cb_takepic, "field 'cb_takepic' and method 'onClick'");
    target.cb_takepic = (CheckBox) Utils.castView(view, R.id.cb_takepic, "field 'cb_takepic'", CheckBox.class);
    viewTakePic = view;
    view.setOnClickListener(new TakePicClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.cb_professional, "field 'cb_professional' and method 'onClick'");
    target.cb_professional = (CheckBox) Utils.castView(view, R.id.cb_professional, "field 'cb_professional'", CheckBox.class);
    viewProfessional = view;
    view.setOnClickListener(new ProfessionalClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.cb_light, "field 'cb_light' and method 'onCheckedChanged'");
    target.cb_light = (CheckBox) Utils.castView(view, R.id.cb_light, "field 'cb_light'", CheckBox.class);
    viewLight = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new LightCheckedListener(this, target));
    view = Utils.findRequiredView(source, R.id.cb_hdr, "field 'cb_hdr' and method 'onClick'");
    target.cb_hdr = (CheckBox) Utils.castView(view, R.id.cb_hdr, "field 'cb_hdr'", CheckBox.class);
    viewHdr = view;
    view.setOnClickListener(new HdrClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.cb_exposure, "field 'cb_exposure' and method 'onCheckedChanged'");
    target.cb_exposure = (CheckBox) Utils.castView(view, R.id.cb_exposure, "field 'cb_exposure'", CheckBox.class);
    viewExposure = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new ExposureCheckedListener(this, target));
    view = Utils.findRequiredView(source, R.id.cb_voicecontrol, "field 'cb_voicecontrol' and method 'onCheckedChanged'");
    target.cb_voicecontrol = (CheckBox) Utils.castView(view, R.id.cb_voicecontrol, "field 'cb_voicecontrol'", CheckBox.class);
    viewVoiceControl = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new VoiceControlCheckedListener(this, target));
    // ll_bottom gets no listener, so only the typed lookup is needed and no private reference is
    // kept.
    target.ll_bottom = (LinearLayout) Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'll_bottom'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    LeftFragment target = this.target;
    // The last step of unbind clears target, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fragment fields first stops the fragment from holding these views.
    target.cb_sound = null;
    target.cb_grid = null;
    target.cb_face = null;
    target.cb_takepic = null;
    target.cb_professional = null;
    target.cb_light = null;
    target.cb_hdr = null;
    target.cb_exposure = null;
    target.cb_voicecontrol = null;
    target.ll_bottom = null;

    ((CompoundButton) viewSound).setOnCheckedChangeListener(null);
    viewSound = null;
    ((CompoundButton) viewGrid).setOnCheckedChangeListener(null);
    viewGrid = null;
    ((CompoundButton) viewFace).setOnCheckedChangeListener(null);
    viewFace = null;
    // Click listeners are cleared the same way as the checked-change ones above, so later taps on
    // these views no longer reach the fragment.
    viewTakePic.setOnClickListener(null);
    viewTakePic = null;
    viewProfessional.setOnClickListener(null);
    viewProfessional = null;
    ((CompoundButton) viewLight).setOnCheckedChangeListener(null);
    viewLight = null;
    viewHdr.setOnClickListener(null);
    viewHdr = null;
    ((CompoundButton) viewExposure).setOnCheckedChangeListener(null);
    viewExposure = null;
    ((CompoundButton) viewVoiceControl).setOnCheckedChangeListener(null);
    viewVoiceControl = null;

    this.target = null;
  }
}
