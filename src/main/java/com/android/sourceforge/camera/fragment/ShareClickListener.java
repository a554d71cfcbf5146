/*
 * Debounced Butter Knife click listener that hands the clicked view to RightFragment.onClick,
 * ignoring rapid repeated taps.
 */
package com.android.sourceforge.camera.fragment;

import android.view.View;

class ShareClickListener extends butterknife.internal.DebouncingOnClickListener {
	final RightFragment fragment;

	ShareClickListener(RightFragment_ViewBinding rightFragment_viewBinding1, RightFragment rightFragment) {
		this.fragment = rightFragment;
	}

	@Override
	public void doClick(View v) {
		this.fragment.onClick(v);
	}
}
