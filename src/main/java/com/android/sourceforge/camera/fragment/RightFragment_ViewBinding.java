/*
 * Binds RightFragment's pager, toolbar, bars, slide view, buttons and banner containers to views
 * of the inflated layout in the ButterKnife pattern, and wires their clicks. The constructor looks
 * up each id in source, casts the view and writes it into the fragment. The slide view, the five
 * bottom-bar buttons and the hide-banner image also get a click listener built from this binding
 * and the fragment; the fragment's onClick switch handles each of these ids. unbind nulls the
 * fragment fields, detaches every listener through the private references and clears target, so
 * calling it twice throws IllegalStateException.
 */
package com.android.sourceforge.camera.fragment;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.sourceforge.camera.myview.HackyViewPager;
import com.android.sourceforge.camera.myview.SlideView;
import com.cameraforphone11.camerapromax.R;

public class RightFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment; it is null once unbind has run.
   */
  protected RightFragment target;

  /**
   * These references are kept only so unbind can remove each click listener.
   */
  private View viewSlide;

  private View viewCrop;

  private View viewPuzzle;

  private View viewEdit;

  private View viewShare;

  private View viewDelete;

  private View viewHideBanner;

  public RightFragment_ViewBinding(final RightFragment target, View source) {
    this.target = target;

    View view;
    // Views without a click handler use findRequiredViewAsType, which looks up and type-checks in
    // one call. A missing id or a wrong type throws with the quoted description.
    target.mPager = (HackyViewPager) Utils.findRequiredViewAsType(source, R.id.pager, "field 'mPager'", HackyViewPager.class);
    target.galleryToolbar = (Toolbar) Utils.findRequiredViewAsType(source, R.id.gallery_toolbar, "field 'galleryToolbar'", Toolbar.class);
    target.galleryBottombar = (LinearLayout) Utils.findRequiredViewAsType(source, R.id.gallery_bottombar, "field 'galleryBottombar'", LinearLayout.class);
    // The slide view is both a field and a click target; onClick handles its id by calling
    // toggleSlideView.
    view = Utils.findRequiredView(source, R.id.imagePager_SlideView, "field 'slideView' and method 'onClick'");
    target.slideView = (SlideView) Utils.castView(view, R.id.imagePager_SlideView, "field 'slideView'", SlideView.class);
    viewSlide = view;
    view.setOnClickListener(new SlideClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.b_crop, "field 'b_crop' and method 'onClick'");
    target.b_crop = (Button) Utils.castView(view, R.id.b_crop, "field 'b_crop'", Button.class);
    viewCrop = view;
    view.setOnClickListener(new CropClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.b_puzzle, "field 'b_puzzle' and method 'onClick'");
    target.b_puzzle = (Button) Utils.castView(view, R.id.b_puzzle, "field 'b_puzzle'", Button.class);
    viewPuzzle = view;
    view.setOnClickListener(new PuzzleClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.b_edit, "field 'b_edit' and method 'onClick'");
    target.b_edit = (Button) Utils.castView(view, R.id.b_edit, "field 'b_edit'", Button.class);
    viewEdit = view;
    view.setOnClickListener(new EditClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.b_share, "field 'b_share' and method 'onClick'");
    target.b_share = (Button) Utils.castView(view, R.id.b_share, "field 'b_share'", Button.class);
    viewShare = view;
    view.setOnClickListener(new ShareClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.b_delete, "field 'b_delete' and method 'onClick'");
    target.b_delete = (Button) Utils.castView(view, R.id.b_delete, "field 'b_delete'", Button.class);
    viewDelete = view;
    view.setOnClickListener(new DeleteClickListener(this, target));
    target.ll_gallery_banner = (LinearLayout) Utils.findRequiredViewAsType(source, R.id.ll_gallery_banner, "field 'll_gallery_banner'", LinearLayout.class);
    target.ll_banner = (LinearLayout) Utils.findRequiredViewAsType(source, R.id.ll_banner, "field 'll_banner'", LinearLayout.class);
    // ig_hiden_banner has no fragment field. It is looked up only for its click listener, and
    // viewHideBanner keeps it for unbind.
    view = Utils.findRequiredView(source, R.id.ig_hiden_banner, "method 'onClick'");
    viewHideBanner = view;
    view.setOnClickListener(new HideBannerClickListener(this, target));
  }

  @Override
  public void unbind() {
    RightFragment target = this.target;
    // A second unbind finds target already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing these drops the fragment's hold on the view tree.
    target.mPager = null;
    target.galleryToolbar = null;
    target.galleryBottombar = null;
    target.slideView = null;
    target.b_crop = null;
    target.b_puzzle = null;
    target.b_edit = null;
    target.b_share = null;
    target.b_delete = null;
    target.ll_gallery_banner = null;
    target.ll_banner = null;

    // Each listener is removed before its reference is dropped, so later clicks on these views no
    // longer reach the fragment.
    viewSlide.setOnClickListener(null);
    viewSlide = null;
    viewCrop.setOnClickListener(null);
    viewCrop = null;
    viewPuzzle.setOnClickListener(null);
    viewPuzzle = null;
    viewEdit.setOnClickListener(null);
    viewEdit = null;
    viewShare.setOnClickListener(null);
    viewShare = null;
    viewDelete.setOnClickListener(null);
    viewDelete = null;
    viewHideBanner.setOnClickListener(null);
    viewHideBanner = null;

    this.target = null;
  }
}
