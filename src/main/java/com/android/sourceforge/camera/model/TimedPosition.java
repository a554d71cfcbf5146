/*
 * Pairs a timestamp with an integer position in public, mutable fields.
 */
package com.android.sourceforge.camera.model;

import java.util.Date;

public class TimedPosition {
	public Date timestamp;
	public int position;
}
