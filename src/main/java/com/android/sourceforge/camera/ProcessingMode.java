package com.android.sourceforge.camera;

/**
 * Ordinals follow declaration order, so reordering changes ordinal() and values().
 */
public enum ProcessingMode
{
	Standard,
	DRO,
	HDR,
	ExpoBracketing
}
