/*
 * Shows a popup menu of actions for one gallery MediaItem, anchored below a view, and sends each
 * click to the gallery fragment, the image loader or the media helpers. The constructor sets up
 * the PopupWindow once. show builds a fresh menu, hides entries that do not fit the item and
 * places the window. onClick dismisses the popup before it runs the chosen action. Listeners are
 * attached only in show, so show must run before any click can arrive.
 */
package com.android.sourceforge.camera.dialog;

import android.media.ExifInterface;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.sourceforge.camera.MainActivity;
import com.android.sourceforge.camera.background.MediaUtils;
import com.android.sourceforge.camera.background.SdkFlags;
import com.android.sourceforge.camera.model.MediaItem;
import com.android.sourceforge.camera.model.PhotoItem;
import com.android.sourceforge.camera.gesture.ImageLoader;
import com.android.sourceforge.camera.fragment.RightFragment;
import com.cameraforphone11.camerapromax.R;
import app.media.CommonUtils;

import java.io.IOException;

public class GalleryMenu implements View.OnClickListener {

	private PopupWindow mPopupWindow;
	private MainActivity activity;
	private MediaItem item;
	private RightFragment rightFragment;

	public GalleryMenu(MediaItem item, MainActivity activity, RightFragment rightFragment) {
		this.item = item;
		this.activity = activity;
		this.rightFragment = rightFragment;
		mPopupWindow = new PopupWindow(activity);
		// With focus and outside touch enabled, a tap outside the popup dismisses it.
		mPopupWindow.setFocusable(true);
		mPopupWindow.setBackgroundDrawable(ContextCompat.getDrawable(activity, R.drawable.fillet));
		mPopupWindow.setOutsideTouchable(true);
		// Width comes from a dimension resource and height wraps the content. show reads this
		// width back to right-align the popup.
		mPopupWindow.setWidth((int) this.activity.getResources().getDimension(R.dimen.gallery_menu_width));
		mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		mPopupWindow.setAnimationStyle(R.style.GalleryMenuAnimStyle);
		// setElevation exists only from Lollipop onward, so older devices get no shadow.
		if (SdkFlags.hasLollipop)
			mPopupWindow.setElevation(20.0f);
	}

	public PopupWindow show(View anchor) {
		boolean isPhoto = item.isPhoto();
		View contentView = LayoutInflater.from(activity).inflate(R.layout.gallery_menu, null);
		View view = contentView.findViewById(R.id.menu_film_strip);
		view.setOnClickListener(this);
		view = contentView.findViewById(R.id.menu_rotate);
		// Rotate is offered only for photos whose path ends in .jpg or .jpeg; for everything else
		// it is hidden.
		if (isPhoto && ((PhotoItem) item).isJpeg()) {
			view.setOnClickListener(this);
		} else {
			view.setVisibility(View.GONE);
		}
		view = contentView.findViewById(R.id.horizontal_turnover);
		View verticalTurnover = contentView.findViewById(R.id.vertical_turnover);
		// Both flip entries apply only to photos; for videos they are hidden.
		if (isPhoto) {
			view.setOnClickListener(this);
			verticalTurnover.setOnClickListener(this);
		} else {
			view.setVisibility(View.GONE);
			verticalTurnover.setVisibility(View.GONE);
		}
		view = contentView.findViewById(R.id.menu_rename);
		view.setOnClickListener(this);
		view = contentView.findViewById(R.id.menu_set_as);
		if (isPhoto) {
			view.setOnClickListener(this);
		} else {
			view.setVisibility(View.GONE);
		}
		TextView infoText = (TextView) contentView.findViewById(R.id.menu_info);
		infoText.setText(item.isPhoto() ? R.string.photo_info : R.string.video_info);
		infoText.setOnClickListener(this);
		view = contentView.findViewById(R.id.menu_show_on_map);

		// The map entry stays only when location data exists: EXIF GPS latitude and longitude for
		// photos, or non-empty readMetadata output for videos. An IOException also hides it.
		try {
			if (item.isPhoto()) {
				ExifInterface iface = new ExifInterface(item.getPath());
				String latOutput = iface.getAttribute(ExifInterface.TAG_GPS_LATITUDE);
				String lonOutput = iface.getAttribute(ExifInterface.TAG_GPS_LONGITUDE);
				if (TextUtils.isEmpty(latOutput) || TextUtils.isEmpty(lonOutput))
					view.setVisibility(View.GONE);
				else
					view.setOnClickListener(this);

			} else {

				if (TextUtils.isEmpty(MediaUtils.readMetadata(item))) {

					view.setVisibility(View.GONE);

				} else {
					view.setOnClickListener(this);
				}

			}
		} catch (IOException e) {

			e.printStackTrace();
			view.setVisibility(View.GONE);

		}
		mPopupWindow.setContentView(contentView);
		int popWidth = mPopupWindow.getWidth();
		int[] location = new int[2];
		anchor.getLocationOnScreen(location);
		// Aligns the popup's right edge with the anchor's right edge, inset by 8dp, and places it
		// just below the anchor. Example: anchor at x=600 with width 100, popup width 300, 8dp =
		// 24px at density 3, so x = 600+100-300-24 = 376.
		location[0] = location[0] + anchor.getWidth() - popWidth - CommonUtils.dipToPx(activity, 8.0f);
		location[1] = location[1] + anchor.getHeight();
		mPopupWindow.showAtLocation(anchor, Gravity.TOP | Gravity.LEFT, location[0], location[1]);
		return mPopupWindow;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Dismissing first means the popup is gone before any dialog, reload or viewer that the
		// action opens.
		mPopupWindow.dismiss();
		switch (id) {
		case R.id.horizontal_turnover:
			// The boolean tells flipImage which entry was tapped: true for horizontal and false
			// for vertical.
			ImageLoader.flipImage(activity, item.getPath(), true);
			break;
		case R.id.vertical_turnover:
			ImageLoader.flipImage(activity, item.getPath(), false);
			break;
		case R.id.menu_film_strip:
			rightFragment.reloadItems();
            break;
		case R.id.menu_info:
			if (item.isPhoto()) {
				MediaUtils.showImageDetail(item, activity);
			} else {
				MediaUtils.showVideoDetail(item, activity);
			}
			break;
		case R.id.menu_rename:
			rightFragment.showRenameDialog();
			break;
		case R.id.menu_rotate:
			rightFragment.shareCurrent();
			break;
		case R.id.menu_set_as:
			MediaUtils.attachImage(item, activity);
			break;
		case R.id.menu_show_on_map:
			MediaUtils.openInMap(item, activity);
			break;
		default:
			break;
		}
	}
}
