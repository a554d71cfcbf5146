/*
 * Drives the gallery screen: a pager of media items with a toolbar menu, a bottom bar of crop,
 * puzzle, edit, share and delete buttons, a slideshow view and an optional banner. onCreateView
 * binds the views, sizes the bars around a navigation bar, builds the GalleryPagerAdapter and
 * starts LoadMediaTask when storage may be read. currentIndex follows the pager through
 * onPageSelected and onResume and picks the item from galleryItems for every action. galleryItems
 * is reassigned from adapter.getItems() only in refreshCurrent, and crop, puzzle and edit hand
 * AdHelper.maybeShowInterstitial a runnable carrying the item.
 */
package com.android.sourceforge.camera.fragment;

import android.Manifest;
import android.app.KeyguardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.android.sourceforge.camera.MainActivity;
import com.android.sourceforge.camera.background.AdHelper;
import com.android.sourceforge.camera.background.CameraPreferences;
import com.android.sourceforge.camera.background.LoadMediaTask;
import com.android.sourceforge.camera.background.MediaUtils;
import com.android.sourceforge.camera.background.SdkFlags;
import com.android.sourceforge.camera.gesture.GestureBase;
import com.android.sourceforge.camera.gallery.GalleryPageHolder;
import com.android.sourceforge.camera.gallery.GalleryPagerAdapter;
import com.android.sourceforge.camera.gallery.ImageHolder;
import com.android.sourceforge.camera.model.MediaItem;
import com.android.sourceforge.camera.model.PhotoItem;
import com.android.sourceforge.camera.myview.HackyViewPager;
import com.android.sourceforge.camera.myview.SlideView;
import com.android.sourceforge.camera.dialog.GalleryMenu;
import com.cameraforphone11.camerapromax.R;
import com.lb.library.ToastUtils;
import com.lb.library.dialog.DialogBuilder;
import com.lb.library.dialog.DialogHelper;

import app.media.CommonUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.Executors;

public class RightFragment extends Fragment implements
        View.OnClickListener, ViewPager.OnPageChangeListener, Toolbar.OnMenuItemClickListener {

  /**
   * Assigned by ButterKnife.bind in onCreateView through RightFragment_ViewBinding and set back to
   * null by its unbind. The buttons and ll_gallery_banner are package-private so that binding
   * class can write them.
   */
  public HackyViewPager mPager;

  public LinearLayout galleryBottombar;

  public SlideView slideView;

  Button b_crop;

  Button b_puzzle;

  Button b_edit;

  Button b_share;

  Button b_delete;

  public Toolbar galleryToolbar;

  LinearLayout ll_gallery_banner;

  public LinearLayout ll_banner;

  @Override
  public void onAttach(Context context) {
    // Stored before super.onAttach. A host that is not a MainActivity fails here with
    // ClassCastException.
    activity = (MainActivity) context;
    super.onAttach(context);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    // Inflated with a null parent, so the root's layout_* attributes from the XML are not applied.
    View content = inflater.inflate(R.layout.fragment_right, null);
    ButterKnife.bind(this, content);
    if (activity == null)
      activity = (MainActivity) getActivity();

    // With a navigation bar, the bottom bar grows by the navigation bar's height and pads its
    // content by the same amount, so the buttons stay above it. For example, a 150 px bar and a
    // 126 px navigation bar give height 276 with 126 px bottom padding. The banner is lifted by
    // the same margin.
    if (MediaUtils.hasNavigationBar(activity)) {
      FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) galleryBottombar.getLayoutParams();
      float bottombarHeght = activity.getResources().getDimension(R.dimen.gallery_bottombar_height);
      params.height = (int) bottombarHeght + MediaUtils.getNavigationBarHeight(activity);
      galleryBottombar.setLayoutParams(params);
      galleryBottombar.setPadding(0, 0, 0, MediaUtils.getNavigationBarHeight(activity));


      FrameLayout.LayoutParams bannerParams = (FrameLayout.LayoutParams) ll_banner.getLayoutParams();
      bannerParams.bottomMargin = MediaUtils.getNavigationBarHeight(activity);
      ll_banner.setLayoutParams(bannerParams);
    }
    galleryToolbar.inflateMenu(R.menu.gallery_menu);
    galleryToolbar.setOnMenuItemClickListener(this);
    galleryToolbar.setNavigationOnClickListener(new BackButtonListener(this));
    // The adapter receives the galleryItems reference as it stands at this point; the field itself
    // is only reassigned later, in refreshCurrent.
    adapter = new GalleryPagerAdapter(activity, this, mPager, galleryItems);
    mPager.setPageMargin(CommonUtils.dipToPx(activity, 10.0F));
    mPager.setAdapter(adapter);
    // Up to three pages on each side of the current one stay instantiated.
    mPager.setOffscreenPageLimit(3);
    mPager.addOnPageChangeListener(this);
    // This is the starting index, used until the first onPageSelected call.
    currentIndex = mPager.getCurrentItem();
    // Below Marshmallow the permission is granted at install. From Marshmallow on, media loads
    // here only if read access was already granted; otherwise this view loads nothing.
    if (!SdkFlags.hasMarshmallow || activity.checkSelfPermission(
        Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
      new LoadMediaTask(this, activity)
            .executeOnExecutor(Executors.newCachedThreadPool());
    }

    // Hiding the banner in onClick clears this preference, so views created later skip showBanner.
    if (CameraPreferences.getInstance().isBannerInit()) {
      AdHelper.showBanner(ll_gallery_banner, new TaskStateListener(this));
    }

    MediaUtils.setButtonIcon(0, activity, b_crop, R.drawable
            .vector_gallery_crop, true);
    MediaUtils.setButtonIcon(0, activity, b_puzzle, R.drawable
            .vector_puzzle, true);
    MediaUtils.setButtonIcon(0, activity, b_share, R.drawable
            .vector_share, true);
    MediaUtils.setButtonIcon(0, activity, b_delete, R.drawable
            .vector_delete, true);

    return content;
  }

  MainActivity activity;

  public GalleryPagerAdapter adapter;

  /**
   * The pager position used to index galleryItems; onPageSelected and onResume keep it current.
   */
  private int currentIndex;

  private ArrayList galleryItems;

  /**
   * Set true when reloadItems starts a slideshow and false by toggleSlideView.
   */
  public boolean slideViewVisible = false;

  /**
   * A locked device is handled before the dialog. With a secure lock, a settings screen chosen by
   * Build.BRAND is started and the method returns without showing a dialog. With an insecure lock,
   * FLAG_DISMISS_KEYGUARD is added and the dialog follows.
   */
  public void showRenameDialog() {
    final KeyguardManager keyguardManager = (KeyguardManager) activity.getSystemService(Context.KEYGUARD_SERVICE);
    if (keyguardManager.inKeyguardRestrictedInputMode()) {
      if (keyguardManager.isKeyguardSecure()) {
        Intent i = null;
        // The brand is lower-cased first, so any capitalisation matches.
        if (Build.BRAND.toLowerCase().contains("xiaomi")) {
          i = new Intent("/");
          i.setComponent(new ComponentName("com.android.settings", "com.android.settings.DevelopmentSettings"));
        } else if (Build.BRAND.toLowerCase().contains("lge")) {
          i = new Intent("/");
          i.setComponent(new ComponentName("com.android.settings", "com.android.settings.lockscreen.ChooseLockGeneric"));
        } else {
          i = new Intent("/");
          i.setComponent(new ComponentName("com.android.settings", "com.android.settings.ChooseLockGeneric"));
        }
        activity.startActivityForResult(i, 0);
        return;
      } else {

        /**
         * 针对没有密码的用户。
         */
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
      }

    }

    // The dialog content is a fresh layout whose EditText is pre-filled with the current title and
    // fully selected on focus. RenameDialogListener receives that field and the item for the
    // confirm action.
    DialogBuilder dialogBuilder = MediaUtils.createDialogBuilder(activity);
    dialogBuilder.contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_rename_new, null);
    dialogBuilder.title = (activity.getString(R.string.main_rename));
    dialogBuilder.negativeText = (activity.getString(android.R.string.cancel));
    dialogBuilder.positiveText = (activity.getString(R.string.txt_sure));

    EditText input = (EditText) dialogBuilder.contentView.findViewById(R.id.rename_dialog_edit);

    ToastUtils.showSoftInput(input, activity);

    // Requires a loaded list holding an item at currentIndex.
    MediaItem item = (MediaItem) galleryItems.get(currentIndex);
    String oldName = item.getTitle();
    input.setText(oldName);
    input.setSelectAllOnFocus(true);
    dialogBuilder.positiveListener = (new RenameDialogListener(this, input, item));
    DialogHelper.showDialog(activity, dialogBuilder);
  }


  @Override
  public void onClick(View v) {
    int id = v.getId();
    // Read before the switch; with no items yet (null or empty list) only hiding the banner acts.
    MediaItem item = galleryItems == null || galleryItems.isEmpty() ? null : (MediaItem) galleryItems.get(currentIndex);
    if (item == null && id != R.id.ig_hiden_banner) {
      return;
    }
    switch (id) {
      case R.id.ig_hiden_banner:
        ll_banner.setVisibility(View.GONE);
        CameraPreferences.getInstance().setBannerInit(false);
        break;
      case R.id.imagePager_SlideView:
        toggleSlideView();
        break;
      case R.id.b_crop:
        // Crop and puzzle pass 4 and edit passes 2. The item is captured in the runnable at click
        // time.
        AdHelper.maybeShowInterstitial(
                4,
                activity,
                new RefreshItemRunnable(this, item));
        break;
      case R.id.b_puzzle:
        AdHelper.maybeShowInterstitial(
                4,
                activity,
                new ReloadItemRunnable(this, item));
        break;
      case R.id.b_edit:
        AdHelper.maybeShowInterstitial(
                2,
                activity,
                new OpenItemRunnable(this, item));
        break;
      case R.id.b_share:
        MediaUtils.shareMedia(item, activity);
        break;
      case R.id.b_delete:
        // This is the same element as item. Passing it to DeleteConfirmListener ties the
        // confirmation to this item even if the page changes before OK is pressed.
        MediaItem deleteItem = (MediaItem) galleryItems.get(currentIndex);
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(activity);
        mBuilder.setTitle(R.string.delete);
        mBuilder.setMessage(
                deleteItem.isPhoto()
                        ? R.string.do_you_want_to_delete
                        : R.string.do_you_want_to_delete_video);
        mBuilder.setNegativeButton(
                android.R.string.cancel,
                null);
        mBuilder.setPositiveButton(
                android.R.string.ok,
                new DeleteConfirmListener(this, deleteItem));
        MediaUtils.showDialog(mBuilder.create(), activity);
        break;
      default:
        break;
    }

  }

  /**
   * Reloads the list from the adapter and adjusts the bottom bar for the current item's type. If
   * the page holder exists, it then sets zoom and gesture handling on that page's image.
   */
  public void refreshCurrent() {
    galleryItems = adapter.getItems();
    MediaItem item = (MediaItem) galleryItems.get(currentIndex);

    boolean isPhoto = item.isPhoto();
    // Videos turn off zooming and gesture handling of the current page
    boolean zoomable = true;

    // Videos show a trim button in place of edit and hide crop and puzzle; trim is visible only
    // from KitKat on.
    if (!isPhoto && adapter != null) {
      MediaUtils.setButtonIcon(0, activity, b_edit, R.drawable.vector_video_cut, true);
      b_edit.setText(R.string.trim);
      b_crop.setVisibility(View.GONE);
      b_puzzle.setVisibility(View.GONE);
      b_edit.setVisibility(SdkFlags.hasKitKat ? View.VISIBLE : View.GONE);
      zoomable = false;
    } else {
      // Any item that is not a video is cast to PhotoItem, and a GIF hides the edit button.
      boolean isGif = ((PhotoItem) item).isGif();
      MediaUtils.setButtonIcon(0, activity, b_edit, R.drawable.vector_edit, true);
      b_edit.setText(R.string.edit);
      b_crop.setVisibility(View.VISIBLE);
      b_puzzle.setVisibility(View.VISIBLE);
      b_edit.setVisibility(isGif ? View.GONE : View.VISIBLE);
    }
    ImageHolder h = (GalleryPageHolder) adapter.holderAt(currentIndex);
    // When the page has no holder yet, only the buttons are updated.
    if (h == null) {
      return;
    }

    GestureBase imageView = h.image.getController();
    imageView.getMetrics().setZoomable(zoomable);
    // The new gesture listener receives the same zoomable flag as the metrics.
    imageView.setListener(new SimpleGestureListener(this, zoomable));
  }

  // Page selected: resets the neighbouring pages and refreshes the current one
  @Override
  public void onPageSelected(int position) {
    currentIndex = position;
    // The left index clamps at 0, so on page 0 the current page itself is refreshed. On page 2 of
    // 5, holders 1 and 3 are refreshed.
    int leftPosition = currentIndex - 1 < 0 ? 0 : currentIndex - 1;
    ImageHolder leftHolder = (GalleryPageHolder) adapter.holderAt(leftPosition);
    if (leftHolder != null) {
      leftHolder.image.refresh();
    }
    int rightPosition = currentIndex + 1 > galleryItems.size() ? galleryItems.size() : currentIndex + 1;

    ImageHolder rightHolder = (GalleryPageHolder) adapter.holderAt(rightPosition);
    if (rightHolder != null) {
      rightHolder.image.refresh();
    }

    // This also re-reads galleryItems from the adapter before indexing it.
    refreshCurrent();
  }

  /**
   * Empty; present only to satisfy ViewPager.OnPageChangeListener, like onPageScrolled below.
   */
  @Override
  public void onPageScrollStateChanged(int state) {
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
  }

  /**
   * Passes the current item to MediaUtils.showLocationOnMap.
   */
  public void shareCurrent() {
    MediaItem item = (MediaItem) galleryItems.get(currentIndex);
    MediaUtils.showLocationOnMap(item, activity);
  }

  /**
   * Builds a slideshow from the items whose file still exists and starts it at currentIndex,
   * clamped to the shortened list. For example, 6 items with 2 deleted files and currentIndex 5
   * start at index 3. If no file exists, nothing happens and slideViewVisible keeps its value.
   */
  public void reloadItems() {
    ArrayList<MediaItem> items = new ArrayList();
    // galleryItems is a raw ArrayList, so its elements are cast to MediaItem here.
    for (MediaItem item : (ArrayList<MediaItem>) galleryItems) {
      if (new File(item.getPath()).exists()) {
        items.add(item);
      }
    }
    if (!items.isEmpty()) {
      int index = currentIndex > items.size() - 1 ? items.size() - 1 : currentIndex;
      slideViewVisible = true;
      slideView.setData(items, index);
      slideView.setVisibility(View.VISIBLE);
      slideView.startSlide();
    }
  }

  /**
   * Ends the slideshow rather than switching it on or off: the pager jumps without animation to
   * slideView.getPreviousIndex() before stopSlide is called. onClick calls this when the slide
   * view is tapped.
   */
  public void toggleSlideView() {
    slideViewVisible = false;
    int previousIndex = slideView.getPreviousIndex();
    mPager.setCurrentItem(previousIndex, false);
    slideView.stopSlide();
  }

  @Override
  public boolean onMenuItemClick(MenuItem item) {
    // No menu while the gallery has no items.
    if (galleryItems == null || galleryItems.isEmpty()) {
      return true;
    }
    // Whichever menu item was clicked, the popup for the current item is anchored to the toolbar
    // and the click is reported as handled.
    MediaItem currentItem = (MediaItem) galleryItems.get(currentIndex);
    GalleryMenu mediaPopup = new GalleryMenu(currentItem, activity, this);
    mediaPopup.show(galleryToolbar);
    return true;
  }

  @Override
  public void onResume() {
    super.onResume();
    // Re-reads the pager position so actions after resuming address the page that is shown.
    currentIndex = mPager.getCurrentItem();
  }
}
