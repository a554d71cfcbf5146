/*
 * Lets the user place, edit and style text stickers over the current bitmap from the edit history
 * before the result is applied. A StickerView holds the stickers, which start as one default
 * sticker. A row of buttons adds stickers or opens one of three ViewStub panels: bubble
 * backgrounds, colours and text style. Each panel is inflated lazily on its first use and wired up
 * in onInflate. While a panel is open, cancel shows a back icon and returns to the buttons, and OK
 * is hidden. Typing in the edit text rewrites the sticker stored as the edit text's tag. The
 * colour seek bar paints the text, the bubble or the shadow, whichever target label is selected.
 */
package com.zendavo.photoeditor.photoeditor.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Layout;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import app.media.CommonUtils;

import com.cameraforphone11.camerapromax.R;
import com.lb.library.ToastUtils;
import com.zendavo.photoeditor.photoeditor.PhotoEditorActivity;
import com.zendavo.photoeditor.photoeditor.EditHistory;
import com.zendavo.photoeditor.photoeditor.helper.ActivityListenerHelper;
import com.zendavo.photoeditor.photoeditor.sticker.DeleteAction;
import com.zendavo.photoeditor.photoeditor.sticker.DefaultStickerTouchListener;
import com.zendavo.photoeditor.photoeditor.sticker.StickerAction;
import com.zendavo.photoeditor.photoeditor.sticker.StickerOperationListener;
import com.zendavo.photoeditor.photoeditor.sticker.StickerView;
import com.zendavo.photoeditor.photoeditor.sticker.TextSticker;
import com.zendavo.photoeditor.photoeditor.view.ColorSeekBar;

import java.util.Arrays;

public class TextStickerFragment extends Fragment implements
		View.OnTouchListener, View.OnClickListener, TextWatcher,
		ViewStub.OnInflateListener, SeekBar.OnSeekBarChangeListener {
	PhotoEditorActivity activity;
	Bitmap backgroundBitmap;
	StickerView stickerView;
	View buttonLayout;
	View editTextLayout;
	AppCompatEditText editText;
	StickerBackgroundAdapter stickerBgAdapter;
	/**
	 * Drawable resource id used for stickers added with the add button; sticker_background0 stands
	 * for the plain sticker with no bubble.
	 */
	int currentStickerBackground;
	/**
	 * While true, onTextChanged leaves the stickers untouched, so the edit text can be changed
	 * without rewriting a sticker.
	 */
	boolean ignoreTextChanges;
	private StickerOperationListener stickerListener = new StickerTextListener(this);
	/**
	 * Time of the last hint request, updated even when the toast was suppressed.
	 */
	private long lastToastTime;
	private View textColorView;
	private View backgroundColorView;
	private View shadowColorView;
	private ColorSeekBar colorSeekBar;
	/**
	 * Which of the three colour labels the seek bar currently edits; it stays null until the
	 * colour panel is first inflated.
	 */
	private View selectedColorView;

	private ViewStub addTextBgStub;

	private ViewStub textColorStub;

	private ViewStub textStyleStub;

	private AppCompatImageView cancelButton;

	private View okButton;

	/**
	 * Builds a sticker with no bubble: a transparent 150x50 dp drawable, 4 dp padding on every
	 * side, and white 18-size centred hint text. layoutText runs last so the layout reflects the
	 * text, size and alignment set before it.
	 */
	public TextSticker createDefaultSticker() {
		GradientDrawable drawable = new GradientDrawable();
		drawable.setColor(Color.TRANSPARENT);
		drawable.setSize(CommonUtils.dipToPx(activity, 150),
				CommonUtils.dipToPx(activity, 50));
		TextSticker textSticker = new TextSticker(activity, drawable,
				CommonUtils.dipToPx(activity, 4),
				CommonUtils.dipToPx(activity, 4),
				CommonUtils.dipToPx(activity, 4),
				CommonUtils.dipToPx(activity, 4));
		textSticker.setText(activity
				.getString(R.string.photoeditor_sticker_text_hint1));
		textSticker.setTextColor(Color.WHITE);
		textSticker.setTextSize(18);
		textSticker.setAlignment(Layout.Alignment.ALIGN_CENTER);
		textSticker.layoutText();
		return textSticker;
	}

	/**
	 * The layout must contain btn_icon and btn_name children, or the lookups return null and the
	 * calls fail.
	 */
	private void setupButton(LinearLayout layout, int iconResId, int nameResId) {
		AppCompatImageView imageView = (AppCompatImageView) layout
				.findViewById(R.id.btn_icon);
		imageView.setImageResource(iconResId);
		TextView nameView = (TextView) layout.findViewById(R.id.btn_name);
		nameView.setText(nameResId);
	}

	/**
	 * With a null sticker this builds a new one. Otherwise it restyles the given sticker in place
	 * and returns that same object. Padding starts at 12 dp on every side, and each known bubble
	 * overrides some sides, so an unknown id keeps 12 dp all round. Example: sticker_background1
	 * gives left 18, top 12, right 44, bottom 44 dp. The TextSticker constructor and setDrawable
	 * take padding in the order left, right, top, bottom.
	 */
	public TextSticker applyBackground(TextSticker currentSticker, int resId) {

		// mutate() gives this drawable its own state, so a later bubble colour change on one
		// sticker does not spread to other drawables loaded from the same resource.
		final Drawable drawable = ContextCompat.getDrawable(activity,
				resId).mutate();
		// Text padding inside each bubble background
		int padding, paddingLeft, paddingTop, paddingRight, paddingBottom;
		padding = CommonUtils.dipToPx(activity, 12);
		paddingLeft = paddingTop = paddingRight = paddingBottom = padding;
		if (resId == R.drawable.sticker_background1) {
			paddingLeft = CommonUtils.dipToPx(activity, 18);
			paddingRight = paddingBottom = CommonUtils.dipToPx(activity, 44);
		} else if (resId == R.drawable.sticker_background2) {
			paddingLeft = paddingTop = CommonUtils.dipToPx(activity, 16);
			paddingRight = paddingBottom = CommonUtils.dipToPx(activity, 32);
		} else if (resId == R.drawable.sticker_background3) {
			paddingRight = CommonUtils.dipToPx(activity, 48);
			paddingBottom = CommonUtils.dipToPx(activity, 66);
		} else if (resId == R.drawable.sticker_background4) {
			// Only the local padding changes here; left and top already hold the 12 dp default, so
			// this bubble ends up 12, 12, 50, 50 dp.
			padding = CommonUtils.dipToPx(activity, 50);
			paddingRight = paddingBottom = padding;
		} else if (resId == R.drawable.sticker_background5) {
			paddingRight = CommonUtils.dipToPx(activity, 56);
			paddingBottom = CommonUtils.dipToPx(activity, 56);
			paddingLeft = CommonUtils.dipToPx(activity, 24);
		} else if (resId == R.drawable.sticker_background6) {
			paddingRight = CommonUtils.dipToPx(activity, 56);
			paddingTop = CommonUtils.dipToPx(activity, 20);
			paddingBottom = CommonUtils.dipToPx(activity, 64);
		} else if (resId == R.drawable.sticker_background7) {
			paddingRight = paddingBottom = CommonUtils.dipToPx(activity, 44);
			paddingLeft = CommonUtils.dipToPx(activity, 16);
			paddingTop = CommonUtils.dipToPx(activity, 18);
		} else if (resId == R.drawable.sticker_background8) {
			padding = CommonUtils.dipToPx(activity, 56);
			paddingLeft = paddingTop = CommonUtils.dipToPx(activity, 32);
			paddingRight = paddingBottom = padding;
		} else if (resId == R.drawable.sticker_background9) {
			paddingRight = CommonUtils.dipToPx(activity, 72);
			paddingBottom = CommonUtils.dipToPx(activity, 54);
		} else if (resId == R.drawable.sticker_background10) {
			paddingLeft = paddingTop = CommonUtils.dipToPx(activity, 20);
			paddingRight = CommonUtils.dipToPx(activity, 54);
			paddingBottom = CommonUtils.dipToPx(activity, 41);
		} else if (resId == R.drawable.sticker_background11) {
			paddingLeft = CommonUtils.dipToPx(activity, 28);
			paddingTop = CommonUtils.dipToPx(activity, 20);
			paddingRight = paddingBottom = CommonUtils.dipToPx(activity, 48);
		} else if (resId == R.drawable.sticker_background12) {
			paddingLeft = paddingTop = CommonUtils.dipToPx(activity, 16);
			paddingRight = CommonUtils.dipToPx(activity, 32);
			paddingBottom = CommonUtils.dipToPx(activity, 56);
		} else if (resId == R.drawable.sticker_background13) {
			paddingLeft = paddingTop = CommonUtils.dipToPx(activity, 24);
			paddingRight = CommonUtils.dipToPx(activity, 50);
			paddingBottom = CommonUtils.dipToPx(activity, 48);
		} else if (resId == R.drawable.sticker_background14) {
			paddingRight = paddingBottom = CommonUtils.dipToPx(activity, 60);
			paddingLeft = paddingTop = CommonUtils.dipToPx(activity, 12);
		}
		final int textColor;
		// These seven bubbles get preset colour 4 for their text; every other id, including
		// unknown ones, gets white.
		if (resId == R.drawable.sticker_background1
				|| resId == R.drawable.sticker_background2
				|| resId == R.drawable.sticker_background3
				|| resId == R.drawable.sticker_background4
				|| resId == R.drawable.sticker_background8
				|| resId == R.drawable.sticker_background7
				|| resId == R.drawable.sticker_background6) {
			textColor = activity.getResources().getColor(
					R.color.color_picker_preset_color4);
		} else {
			textColor = Color.WHITE;
		}

		TextSticker textSticker = currentSticker;
		if (textSticker == null) {
			textSticker = new TextSticker(activity, drawable, paddingLeft,
					paddingRight, paddingTop, paddingBottom);
			textSticker.setText(activity
					.getString(R.string.photoeditor_sticker_text_hint1));
			textSticker.setTextColor(textColor);
			textSticker.setTextSize(16);
			textSticker.setAlignment(Layout.Alignment.ALIGN_CENTER);
			textSticker.layoutText();
		} else {
			// An existing sticker keeps its text and alignment; only colour, size and bubble are
			// replaced.
			textSticker.setTextColor(textColor);
			textSticker.setTextSize(16);
			textSticker.setDrawable(drawable, paddingLeft, paddingRight,
					paddingTop, paddingBottom);
		}
		return textSticker;
	}

	/**
	 * Throttles the hint toast. Because the timestamp is updated on every call, steady requests
	 * keep it quiet. Example: a toast at 0 ms, then a request at 2000 ms is suppressed and resets
	 * the time, so a request at 4500 ms (2500 ms later) is suppressed too.
	 */
	public void showSelectionHint(boolean text) {
		long currentTime = System.currentTimeMillis();
		// Only show the hint if the previous request is more than 3 seconds ago
		if (currentTime - lastToastTime > 3000) {
			ToastUtils.showToast(
					activity,
					text ? R.string.photoeditor_sticker_text_no_selected_text
							: R.string.photoeditor_sticker_text_no_selected_bubble);
		}
		lastToastTime = currentTime;

	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// The host must be a PhotoEditorActivity; any other context fails this cast.
		activity = (PhotoEditorActivity) context;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.edit_text_layout) {
			ToastUtils.hideSoftInput(editText, activity);
		} else if (id == R.id.cancel_btn) {
			// If the button row is visible, no panel is open, so cancel leaves the fragment.
			// Otherwise it closes every panel and restores the close icon and the OK button.
			// Setting GONE on a stub that was never inflated does not inflate it.
			if (buttonLayout.isShown()) {
				activity.onBackPressed();
			} else {
				buttonLayout.setVisibility(View.VISIBLE);
				textColorStub.setVisibility(View.GONE);
				textStyleStub.setVisibility(View.GONE);
				addTextBgStub.setVisibility(View.GONE);
				cancelButton.setImageResource(R.drawable.vector_close);
				okButton.setVisibility(View.VISIBLE);
			}
		} else if (id == R.id.ok_btn) {
			// Stickers have to be rendered onto the image, so that work is moved to a background
			// task behind a progress indicator. With no stickers, the unchanged background bitmap
			// is applied directly.
			if (stickerView.getStickerCount() > 0) {
				activity.setProgressVisible(true);
				CommonUtils.runInBackground(new BitmapScaleTask(this));
			} else {
				activity.applyBitmap(backgroundBitmap);
				activity.onBackPressed();
			}
		} else if (id == R.id.text_add) {
			// At most 7 stickers are allowed; a further add shows the tips dialog and adds
			// nothing.
			if (stickerView.getStickerCount() >= 7) {
				CommonUtils
						.showStickerTipsDialog(stickerView.getContext());
				return;
			}

			// New stickers follow the bubble last chosen: the plain default sticker for
			// sticker_background0, otherwise a fresh sticker built by applyBackground(null, ...).
			if (currentStickerBackground == R.drawable.sticker_background0)
				stickerView.addSticker(createDefaultSticker());
			else {
				stickerView.addSticker(applyBackground(null,
						currentStickerBackground));
			}

		} else if (id == R.id.bubble_background) {
			// The first VISIBLE call inflates the stub, which runs onInflate to build the panel.
			// The follow-up task is posted so it runs after this click has been handled.
			addTextBgStub.setVisibility(View.VISIBLE);
			buttonLayout.post(new HideAdjustValueTask(this));
			cancelButton.setImageResource(R.drawable.vector_back_white);
			okButton.setVisibility(View.INVISIBLE);
		} else if (id == R.id.sticker_color) {
			textColorStub.setVisibility(View.VISIBLE);
			buttonLayout.post(new HideAdjustLabelTask(this));
			cancelButton.setImageResource(R.drawable.vector_back_white);
			okButton.setVisibility(View.INVISIBLE);
		} else if (id == R.id.text_style) {
			textStyleStub.setVisibility(View.VISIBLE);
			buttonLayout.post(new HideAdjustTextTask(this));
			cancelButton.setImageResource(R.drawable.vector_back_white);
			okButton.setVisibility(View.INVISIBLE);
		} else if (id == R.id.text_color || id == R.id.background_color
				|| id == R.id.shadow_color) {
			// Clicking the label that is already selected does nothing. Otherwise the old label
			// goes back to white and the new one is highlighted, so the seek bar edits a different
			// target.
			if (selectedColorView == v) {
				return;
			}
			((TextView) selectedColorView).setTextColor(Color.WHITE);
			selectedColorView = v;
			((TextView) selectedColorView).setTextColor(activity.getResources().getColor(
					R.color.this_blue));
		} else if (id == R.id.alignment_center || id == R.id.alignment_left
				|| id == R.id.alignment_right || id == R.id.underline
				|| id == R.id.text_normal || id == R.id.text_bold
				|| id == R.id.text_italic || id == R.id.text_font1
				|| id == R.id.text_font2) {
			// The cast relies on the current sticker being a TextSticker, which holds for every
			// sticker this fragment adds. With nothing selected, a throttled hint is shown
			// instead.
			TextSticker textSticker = (TextSticker) stickerView
					.getCurrentSticker();
			if (textSticker == null) {
				showSelectionHint(true);
			} else {
				// Alignment changes need layoutText to rebuild the text layout before redrawing;
				// the style toggles below only redraw.
				if (id == R.id.alignment_center) {
					textSticker.setAlignment(Layout.Alignment.ALIGN_CENTER);
					textSticker.layoutText();
					stickerView.invalidate();
				} else if (id == R.id.alignment_left) {
					textSticker.setAlignment(Layout.Alignment.ALIGN_NORMAL);
					textSticker.layoutText();
					stickerView.invalidate();
				} else if (id == R.id.alignment_right) {
					textSticker.setAlignment(Layout.Alignment.ALIGN_OPPOSITE);
					textSticker.layoutText();
					stickerView.invalidate();
				} else if (id == R.id.underline) {
					textSticker.setUnderlined(!textSticker.isUnderlined());
					stickerView.invalidate();
				} else if (id == R.id.text_normal) {
					// Normal clears the typeface, bold and italic, but leaves underline as it is.
					textSticker.setTypeface(null);
					textSticker.setBold(false);
					textSticker.setItalic(false);
					stickerView.invalidate();
				} else if (id == R.id.text_bold) {
					textSticker.setBold(!textSticker.isBold());
					stickerView.invalidate();
				} else if (id == R.id.text_italic) {
					textSticker.setItalic(!textSticker.isItalic());
					stickerView.invalidate();
				} else if (id == R.id.text_font1) {
					// The font is loaded from assets again on each click.
					textSticker.setTypeface(Typeface.createFromAsset(activity.getAssets(),
							"font/crafty_girls.ttf"));
					stickerView.invalidate();
				} else if (id == R.id.text_font2) {
					textSticker.setTypeface(Typeface.createFromAsset(activity.getAssets(),
							"font/zeyada.ttf"));
					stickerView.invalidate();
				}
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with no parent, so the layout's own root layout parameters are not applied
		// against a container.
		View root = inflater.inflate(R.layout.fragment_text_sticker, null);
		root.setOnTouchListener(this);
		// The bitmap being edited; it is also what gets applied unchanged when OK is pressed with
		// no stickers.
		backgroundBitmap = EditHistory.getInstance().getCurrentBitmap();
		ImageView imageView = (ImageView) root
				.findViewById(R.id.sticker_text_image);
		imageView.setImageBitmap(backgroundBitmap);
		currentStickerBackground = R.drawable.sticker_background0;
		stickerView = (StickerView) root
				.findViewById(R.id.sticker_text_view);
		stickerView.setStickerPadding(CommonUtils.dipToPx(activity, 88));
		// Posted so it runs once the StickerView has been laid out.
		stickerView.post(new AspectRatioFitter(this));
		int padding = CommonUtils.dipToPx(activity, 10);
		// Each sticker gets two corner icons with a 10 dp radius: delete, handled by DeleteAction,
		// and rotate, handled by DefaultStickerTouchListener.
		StickerAction deleteAction = new StickerAction(android.support.graphics.drawable.VectorDrawableCompat
				.create(activity.getResources(),
						R.drawable.vector_sticker_delete, null),
				0);
		deleteAction.setIconRadius(padding);
		deleteAction.setIconEvent(new DeleteAction());
		StickerAction rotateAction = new StickerAction(android.support.graphics.drawable.VectorDrawableCompat
				.create(activity.getResources(), R.drawable.vector_sticker_rotate,
						null), 3);
		rotateAction.setIconRadius(padding);
		rotateAction.setIconEvent(new DefaultStickerTouchListener());
		stickerView.setIcons(Arrays.asList(deleteAction, rotateAction));
		stickerView.setLocked(false);
		stickerView.setConstrained(true);
		stickerView.setOnStickerOperationListener(stickerListener);

		cancelButton = (AppCompatImageView) root.findViewById(R.id.cancel_btn);
		cancelButton.setOnClickListener(this);
		okButton = root.findViewById(R.id.ok_btn);
		okButton.setOnClickListener(this);

		// The fragment opens with one default sticker already placed, so OK renders through the
		// background task unless it is deleted.
		stickerView.addSticker(createDefaultSticker());
		editTextLayout = root.findViewById(R.id.edit_text_layout);
		editTextLayout.setOnClickListener(this);
		editText = (AppCompatEditText) root.findViewById(R.id.edit_text);
		// Registered here and removed in onDestroyView, so a recreated view does not stack
		// listeners on the edit text.
		editText.addTextChangedListener(this);

		LinearLayout linearLayout = (LinearLayout) root
				.findViewById(R.id.text_add);
		linearLayout.setOnClickListener(this);
		setupButton(linearLayout, R.drawable.vector_text_sticker_add,
				R.string.photoeditor_add);
		linearLayout = (LinearLayout) root
				.findViewById(R.id.bubble_background);
		linearLayout.setOnClickListener(this);
		setupButton(linearLayout, R.drawable.vector_text_sticker_bubble,
				R.string.photoeditor_bubble);
		linearLayout = (LinearLayout) root.findViewById(R.id.sticker_color);
		linearLayout.setOnClickListener(this);
		setupButton(linearLayout, R.drawable.vector_text_sticker_color,
				R.string.photoeditor_color);
		linearLayout = (LinearLayout) root.findViewById(R.id.text_style);
		linearLayout.setOnClickListener(this);
		setupButton(linearLayout, R.drawable.vector_text_sticker_style,
				R.string.photoeditor_style);

		buttonLayout = root.findViewById(R.id.btn_layout);

		addTextBgStub = (ViewStub) root
				.findViewById(R.id.add_text_bg_layout);
		// Listeners are set before any stub is inflated, so each panel's first inflation reaches
		// onInflate.
		addTextBgStub.setOnInflateListener(this);

		textColorStub = (ViewStub) root
				.findViewById(R.id.text_color_layout);
		textColorStub.setOnInflateListener(this);

		textStyleStub = (ViewStub) root
				.findViewById(R.id.text_style_layout);
		textStyleStub.setOnInflateListener(this);

		ActivityListenerHelper.register(activity, new TextClearListener(this));
		// Re-enables syncing from the edit text each time the view is created.
		ignoreTextChanges = false;
		return root;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		editText.removeTextChangedListener(this);
	}

	@Override
	public void onInflate(ViewStub stub, View inflated) {
		int id = stub.getId();
		if (id == R.id.add_text_bg_layout) {
			RecyclerView recyclerView = (RecyclerView) inflated
					.findViewById(R.id.sticker_bg_recycler_view);
			int space = activity.getResources().getDimensionPixelSize(
					R.dimen.recycler_view_item_space);
			recyclerView.addItemDecoration(new StickerSpacingDecoration(this,
					space));
			recyclerView.setLayoutManager(new LinearLayoutManager(activity,
					LinearLayoutManager.HORIZONTAL, false));
			stickerBgAdapter = new StickerBackgroundAdapter(this);
			recyclerView.setAdapter(stickerBgAdapter);
		} else if (id == R.id.text_color_layout) {
			textColorView = inflated.findViewById(R.id.text_color);
			textColorView.setOnClickListener(this);
			backgroundColorView = inflated
					.findViewById(R.id.background_color);
			backgroundColorView.setOnClickListener(this);
			shadowColorView = inflated
					.findViewById(R.id.shadow_color);
			shadowColorView.setOnClickListener(this);
			colorSeekBar = (ColorSeekBar) inflated
					.findViewById(R.id.color_seek_bar);
			colorSeekBar.setOnSeekBarChangeListener(this);
			// The colour panel opens with text colour as the target and its label highlighted.
			selectedColorView = textColorView;
			((TextView) textColorView).setTextColor(activity.getResources().getColor(
					R.color.this_blue));
		} else if (id == R.id.text_style_layout) {
			LinearLayout linearLayout = (LinearLayout) inflated
					.findViewById(R.id.alignment_center);
			linearLayout.setOnClickListener(this);
			setupButton(linearLayout,
					R.drawable.vector_text_sticker_alignment_center,
					R.string.photoeditor_alignment_center);
			linearLayout = (LinearLayout) inflated
					.findViewById(R.id.alignment_left);
			linearLayout.setOnClickListener(this);
			setupButton(linearLayout,
					R.drawable.vector_text_sticker_align_left,
					R.string.photoeditor_alignment_left);
			linearLayout = (LinearLayout) inflated
					.findViewById(R.id.alignment_right);
			linearLayout.setOnClickListener(this);
			setupButton(linearLayout,
					R.drawable.vector_text_sticker_align_right,
					R.string.photoeditor_alignment_right);
			linearLayout = (LinearLayout) inflated
					.findViewById(R.id.underline);
			linearLayout.setOnClickListener(this);
			setupButton(linearLayout,
					R.drawable.vector_text_sticker_underline,
					R.string.photoeditor_underline);
			linearLayout = (LinearLayout) inflated
					.findViewById(R.id.text_normal);
			linearLayout.setOnClickListener(this);
			setupButton(linearLayout,
					R.drawable.vector_text_sticker_normal_text,
					R.string.photoeditor_normal);
			linearLayout = (LinearLayout) inflated.findViewById(R.id.text_bold);
			linearLayout.setOnClickListener(this);
			setupButton(linearLayout, R.drawable.vector_text_sticker_bold,
					R.string.photoeditor_bold);
			linearLayout = (LinearLayout) inflated
					.findViewById(R.id.text_italic);
			linearLayout.setOnClickListener(this);
			setupButton(linearLayout, R.drawable.vector_text_sticker_italic,
					R.string.photoeditor_italic);
			linearLayout = (LinearLayout) inflated
					.findViewById(R.id.text_font1);
			linearLayout.setOnClickListener(this);
			setupButton(linearLayout,
					R.drawable.vector_text_sticker_font_crafty_girls,
					R.string.photoeditor_font1);
			linearLayout = (LinearLayout) inflated
					.findViewById(R.id.text_font2);
			linearLayout.setOnClickListener(this);
			setupButton(linearLayout,
					R.drawable.vector_text_sticker_font_zeyada,
					R.string.photoeditor_font2);
		}
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// Reads the current sticker and changes its colour as one step, locked on the fragment.
		synchronized (this) {
			TextSticker textSticker = (TextSticker) stickerView
					.getCurrentSticker();
			if (textSticker == null) {
				showSelectionHint(true);
			} else {
				// The seek bar maps progress to a colour, which goes to the selected target.
				// updateSticker then invalidate apply the change and redraw it.
				int color = colorSeekBar.getColor(progress);
				if (selectedColorView == textColorView) {
					textSticker.setTextColor(color);
				} else if (selectedColorView == backgroundColorView) {
					textSticker.setDrawableColor(color);
				} else if (selectedColorView == shadowColorView) {
					textSticker.setShadowColor(color);
				}
				stickerView.updateSticker(textSticker);
				stickerView.invalidate();
			}
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		// The colour indicator is shown only while the thumb is being dragged.
		colorSeekBar.setShowIndicator(true);
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		colorSeekBar.setShowIndicator(false);
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Each edit replaces the whole sticker text with the edit text's contents and lays it out
		// again. The sticker comes from editText's tag, so with no tag set, typing changes
		// nothing.
		if (!ignoreTextChanges) {
			TextSticker textSticker = (TextSticker) editText.getTag();
			if (textSticker != null) {
				textSticker.setText(s.toString());
				textSticker.layoutText();
				stickerView.invalidate();
			}
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning true consumes every touch on the root, so touches do not pass through to views
		// beneath the fragment.
		return true;
	}

}
