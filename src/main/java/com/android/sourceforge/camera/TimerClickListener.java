/*
 * Debounced click listener that forwards the clicked view to the main activity's onClick handler;
 * the binding reference is not retained.
 */
package com.android.sourceforge.camera;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class TimerClickListener extends DebouncingOnClickListener
{
	final MainActivity activity;
	
	@Override
	public void doClick(final View view)
	{
		activity.onClick(view);
	}

	TimerClickListener(final MainActivity_ViewBinding target, final MainActivity is)
	{
		activity = is;
	}
}
