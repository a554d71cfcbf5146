/*
 * Holds one gallery entry read from a MediaStore cursor row, and creates the photo or video
 * subclass for it. create picks the subclass, lets it read its columns through loadFromCursor and
 * drops short videos. Identity depends only on class and file path: equals and hashCode ignore the
 * id, title and every other field.
 */
package com.android.sourceforge.camera.model;

import android.database.Cursor;
import android.provider.BaseColumns;
import android.provider.MediaStore;

public abstract class MediaItem {
	private long mediaId;
	private String title;
	private String mimeType;
	private long size;
	protected String path;
	private int width;
	private int height;
	private int orientation;
	private long dateTaken;

	/**
	 * Reads columns by name from the cursor's current row, so the cursor must already be
	 * positioned on a row. Subclasses call this first and then read their own columns.
	 */
	protected void loadFromCursor(Cursor cursor) {
		mediaId = cursor.getLong(cursor.getColumnIndex(BaseColumns._ID));
		mimeType = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.MIME_TYPE));
		size = cursor.getLong(cursor.getColumnIndex(MediaStore.MediaColumns.SIZE));
		title = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.TITLE));
		path = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA));
		width = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns.WIDTH));
		height = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns.HEIGHT));
		dateTaken = cursor.getLong(cursor.getColumnIndex("datetaken"));
	}

	public static MediaItem create(Cursor cursor, int fileType) {
		MediaItem mediaItem = null;
		// file type 3 is video, anything else is a photo
		if (3 == fileType) {
			mediaItem = new VideoItem();
		} else {
			mediaItem = new PhotoItem();
		}
		mediaItem.loadFromCursor(cursor);
		// The duration is checked after loading. A video shorter than 1000 ms yields null, so
		// callers must skip null results.
		if (3 == fileType && ((VideoItem) mediaItem).getDuration() < 1000) {
			return null;
		}
		return mediaItem;
	}

	public String getPath() {
		return path;
	}

	/**
	 * PhotoItem overrides both orientation accessors, so this field is used only by subclasses
	 * that do not.
	 */
	public void setOrientation(int orientation) {
		this.orientation = orientation;
	}

	public void setPath(String path) {
		this.path = path;
	}
	
	public long getDateTaken() {
		return dateTaken;
	}


	public void setTitle(String title) {
		this.title = title;
	}

	public int getHeight() {
		return height;
	}

	public long getId() {
		return mediaId;
	}



	public String getMimeType() {
		return mimeType;
	}

	public int getOrientation() {
		return orientation;
	}

	public long getSize() {
		return size;
	}

	public String getTitle() {
		return title;
	}

	public int getWidth() {
		return width;
	}

	/**
	 * Defaults to false; only PhotoItem returns true.
	 */
	public boolean isPhoto() {
		return false;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		MediaItem other = (MediaItem) obj;
		// A null path equals only another null path, and items of different classes are never
		// equal even when their paths match.
		if (path == null) {
			if (other.path != null)
				return false;
		} else if (!path.equals(other.path))
			return false;
		return true;
	}

	@Override
	public int hashCode() {
		// Matches equals: it returns 0 for a null path and the path's hash otherwise.
		return path == null ? 0 : path.hashCode();
	}

}
