/*
 * Enumerates three alignment positions, in ordinal order top, centre, bottom.
 */
package com.android.sourceforge.camera;

public enum Alignment
{
	ALIGNMENT_TOP, ALIGNMENT_CENTRE, ALIGNMENT_BOTTOM
};
