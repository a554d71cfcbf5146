/*
 * Pen-size picker that shows three circular icons in a row against the right edge, each with a
 * differently sized inner dot. A tap while collapsed expands the row. A tap on an icon while
 * expanded records its index, slides every icon back to the right edge, fades out the others,
 * recolors the dots and reports the index to the listener. The collapsed state is read from the
 * icons' alpha rather than stored, and the animator arrays are indexed in the order the icons are
 * added as children.
 */
package com.zendavo.photoeditor.photoeditor.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.media.CommonUtils;
import com.cameraforphone11.camerapromax.R;
import com.zendavo.photoeditor.photoeditor.fragment.DoodleFragment;

public class SizeView extends FrameLayout implements View.OnClickListener {

	private ImageView firstSizeIcon;
	private ImageView secondSizeIcon;
	private ImageView thirdSizeIcon;

	private LayerDrawable firstSizeDrawable;
	private LayerDrawable secondSizeDrawable;
	private LayerDrawable thirdSizeDrawable;

	/**
	 * One fade and one move animator per icon, reused: each run resets the values and target
	 * before starting, so index i drives child i.
	 */
	private ObjectAnimator[] fadeAnimators;
	private ObjectAnimator[] moveAnimators;
	private int iconSize;
	/**
	 * Index 0, 1 or 2 of the picked icon; starts at 1, the middle size.
	 */
	private int selectedIndex;
	/**
	 * Last color passed to setColor or setColorAt, reapplied when a new size is picked.
	 */
	private int color;

	private OnSizeSelectedListener sizeListener;

	public SizeView(Context context) {
		this(context, null);
	}

	public SizeView(Context context, AttributeSet attr) {
		this(context, attr, 0);
	}

	public SizeView(Context context, AttributeSet attr, int defStyleAttr) {
		super(context, attr, defStyleAttr);

		iconSize = CommonUtils.dipToPx(context, 28);

		firstSizeIcon = new ImageView(context);
		FrameLayout.LayoutParams fParams = new FrameLayout.LayoutParams(iconSize, iconSize);
		// Right margins of 0, 1.2 and 2.4 icon sizes place the first icon rightmost, with a gap of
		// 0.2 icon sizes between neighbours.
		fParams.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
		fParams.rightMargin = 0;
		firstSizeIcon.setLayoutParams(fParams);
		firstSizeDrawable = (LayerDrawable) ContextCompat.getDrawable(context, R.drawable.doodle_pen_size_drawable);
		int padding = CommonUtils.dipToPx(context, 11);
		// Layer 1 is the inner dot, and a larger inset shrinks it, so insets of 11, 9 and 7 dp
		// give the first icon the smallest dot and the third the largest.
		firstSizeDrawable.setLayerInset(1, padding, padding, padding, padding);
		firstSizeIcon.setImageDrawable(firstSizeDrawable);
		firstSizeIcon.setOnClickListener(this);

		secondSizeIcon = new ImageView(context);
		FrameLayout.LayoutParams fParams2 = new FrameLayout.LayoutParams(iconSize, iconSize);
		fParams2.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
		fParams2.rightMargin = (int) (iconSize * 1.2f);
		secondSizeIcon.setLayoutParams(fParams2);
		secondSizeDrawable = (LayerDrawable) ContextCompat.getDrawable(context, R.drawable.doodle_pen_size_drawable);
		padding = CommonUtils.dipToPx(context, 9);
		secondSizeDrawable.setLayerInset(1, padding, padding, padding, padding);
		secondSizeIcon.setImageDrawable(secondSizeDrawable);
		secondSizeIcon.setOnClickListener(this);

		thirdSizeIcon = new ImageView(context);
		FrameLayout.LayoutParams fParams3 = new FrameLayout.LayoutParams(iconSize, iconSize);
		fParams3.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
		fParams3.rightMargin = (int) (iconSize * 2.4f);
		thirdSizeIcon.setLayoutParams(fParams3);
		thirdSizeDrawable = (LayerDrawable) ContextCompat.getDrawable(context, R.drawable.doodle_pen_size_drawable);
		padding = CommonUtils.dipToPx(context, 7);
		thirdSizeDrawable.setLayerInset(1, padding, padding, padding, padding);
		thirdSizeIcon.setImageDrawable(thirdSizeDrawable);
		thirdSizeIcon.setOnClickListener(this);

		addView(firstSizeIcon);
		addView(secondSizeIcon);
		addView(thirdSizeIcon);

		// The target and values set here are placeholders; collapse and expand overwrite both
		// before each start.
		ObjectAnimator brushSizeOA = ObjectAnimator.ofFloat(firstSizeIcon, "x", 0);
		moveAnimators = new ObjectAnimator[]{
			brushSizeOA,
			brushSizeOA.clone(),
			brushSizeOA.clone()
		};

		ObjectAnimator brushAlphaOA = ObjectAnimator.ofFloat(firstSizeIcon, "alpha", 1, 0);
		fadeAnimators = new ObjectAnimator[]{
			brushAlphaOA,
			brushAlphaOA.clone(),
			brushAlphaOA.clone()
		};

		this.selectedIndex = 1;
	}

	public void collapse() {
		// Skips the animation if any icon is already faded.
		if (isCollapsed()) return;

		for (int i = 0; i < getChildCount(); i++) {
			if(this.selectedIndex != i) {
				fadeAnimators[i].setFloatValues(1, 0);
				fadeAnimators[i].setTarget(getChildAt(i));
				fadeAnimators[i].start();
			}

			// Every icon, the selected one included, slides to x = width - iconSize, so they stack
			// at the right edge with only the selected one still visible.
			moveAnimators[i].setFloatValues(getWidth() - iconSize);
			moveAnimators[i].setTarget(getChildAt(i));
			moveAnimators[i].start();
		}
	}

	public void setColor(int color) {
		this.color = color;
		LayerDrawable cDrawable;

		// Only the selected icon's dot is recolored.
		if (selectedIndex == 0) cDrawable = firstSizeDrawable;
		else if (selectedIndex == 1) cDrawable = secondSizeDrawable;
		else cDrawable = thirdSizeDrawable;
		GradientDrawable drawable = (GradientDrawable) cDrawable.getDrawable(1);
		
		// -1 is opaque white (0xFFFFFFFF); a 1 px gray stroke keeps a white dot visible, and any
		// other color removes the stroke.
		if(-1 == color){
			drawable.setStroke(1, Color.GRAY);	
		}
		else{
			drawable.setStroke(0, 0);			
		}
		drawable.setColor(color);
	}

	public void setColorAt(int index, int color) {
		this.color = color;

		GradientDrawable drawable0 = (GradientDrawable) firstSizeDrawable.getDrawable(1);
		GradientDrawable drawable1 = (GradientDrawable) secondSizeDrawable.getDrawable(1);
		GradientDrawable drawable2 = (GradientDrawable) thirdSizeDrawable.getDrawable(1);

		// The picked index gets the color and the other two get translucent black 0x33000000.
		int c0 = (index == 0) ? color : 0x33000000,
			c1 = (index == 1) ? color : 0x33000000,
			c2 = (index == 2) ? color : 0x33000000;

		drawable0.setColor(c0);
		drawable1.setColor(c1);
		drawable2.setColor(c2);

		if(-1 == c0){
			drawable0.setStroke(1, Color.GRAY);	
		}
		else{
			drawable0.setStroke(0, 0);			
		}
		
		if(-1 == c1){
			drawable1.setStroke(1, Color.GRAY);	
		}
		else{
			drawable1.setStroke(0, 0);			
		}
		
		if(-1 == c2){
			drawable2.setStroke(1, Color.GRAY);	
		}
		else{
			drawable2.setStroke(0, 0);			
		}
	}

	public void setSizeListener(OnSizeSelectedListener listener) {
		sizeListener = listener;
	}

	// The unselected icons are faded out while the picker is collapsed
	public boolean isCollapsed() {
		return firstSizeIcon.getAlpha() != 1 || secondSizeIcon.getAlpha() != 1 || thirdSizeIcon.getAlpha() != 1;
	}

	public void expand() {
		for (int i = 0; i < getChildCount(); i++) {
			// The selected icon was never faded, so only the others fade back in.
			if(selectedIndex != i) {
				fadeAnimators[i].setFloatValues(0, 1);
				fadeAnimators[i].setTarget(getChildAt(i));
				fadeAnimators[i].start();
			}

			// x = width - iconSize*(i+1) - 0.2*iconSize*i: with iconSize 28 and width 300 this
			// gives 272, 238.4 and 204.8, matching the right margins set in the constructor.
			moveAnimators[i].setFloatValues(getWidth() - iconSize * (i + 1) - iconSize * 0.2f * i);
			moveAnimators[i].setTarget(getChildAt(i));
			moveAnimators[i].start();
		}
	}

	@Override
	public void onClick(View v) {
		// While collapsed, any icon tap only expands; the selection changes only on a tap made
		// while expanded.
		if (isCollapsed()) {
			expand();
		} else {
			// Falls back to 0 for a view that is none of the three icons.
			int cIndex = 0;
			if (v != firstSizeIcon) {
				if (v == secondSizeIcon) cIndex = 1;
				else if (v == thirdSizeIcon) cIndex = 2;
			}

			this.selectedIndex = cIndex;

			collapse();
			// Reuses the stored color, so the new size keeps the current pen color while the
			// unpicked dots turn translucent black.
			setColorAt(cIndex, color);

			OnSizeSelectedListener listener = this.sizeListener;
			if (listener != null) {
				((DoodleFragment) listener).onSizeSelected(cIndex);
			}
		}
	}
}
