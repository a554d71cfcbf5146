/*
 * Photo entry that also reads the orientation column and judges the image format from the file
 * extension.
 */
package com.android.sourceforge.camera.model;

import android.database.Cursor;

public class PhotoItem extends MediaItem {
	private int orientation2;

	@Override
	public void loadFromCursor(Cursor cursor) {
		super.loadFromCursor(cursor);
		// Orientation is kept in orientation2 and read through the overridden accessors below, so
		// the base field stays unset for photos.
		orientation2 = cursor.getInt(cursor.getColumnIndex("orientation"));
	}
	
	@Override
	public void setOrientation(int orientation) {
		this.orientation2 = orientation;
	}

	@Override
	public int getOrientation() {
		return orientation2;
	}

	@Override
	public boolean isPhoto() {
		return true;
	}

	/**
	 * The format checks compare the lower-cased path suffix, so IMG.JPG counts as JPEG. The MIME
	 * type is not consulted.
	 */
	public boolean isGif() {
		return path.toLowerCase().endsWith(".gif");
	}

	public boolean isJpeg() {
		return path.toLowerCase().endsWith(".jpg") || path.toLowerCase().endsWith(".jpeg");
	}

	public boolean isPng() {
		return path.toLowerCase().endsWith(".png");
	}
}
