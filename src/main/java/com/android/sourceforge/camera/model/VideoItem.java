/*
 * Video entry that adds duration and resolution to the base fields. MediaItem.create discards it
 * when the duration is under 1000.
 */
package com.android.sourceforge.camera.model;

import android.database.Cursor;
import android.provider.MediaStore;

public class VideoItem extends MediaItem {

	private int duration;
	private String resolution;

	@Override
	protected void loadFromCursor(Cursor cursor) {
		super.loadFromCursor(cursor);
		cursor.getString(cursor.getColumnIndex("category"));
		// The duration is in milliseconds as MediaStore stores it, and the resolution is kept as
		// the raw column string.
		duration = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.VideoColumns.DURATION));
		resolution =cursor.getString(cursor.getColumnIndex(MediaStore.Video.VideoColumns.RESOLUTION));
	}

	@Override
	public boolean isPhoto() {
		return false;
	}

	public int getDuration() {
		return duration;
	}

	public String getResolution() {
		return resolution;
	}

}
