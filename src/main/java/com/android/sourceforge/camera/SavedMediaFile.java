package com.android.sourceforge.camera;

import android.net.Uri;

import java.io.File;

import app.common.text.util.StringUtils;

/*Holds the location of a saved media file*/
class SavedMediaFile
{
	public File file;
	public final String path;
	final Uri uri;
	public final boolean temporary;
	
	SavedMediaFile(File thefile, String path, boolean temp)
	{
		this.file = thefile;
		this.path = path;
		this.uri = Uri.parse(StringUtils.newBuilder("file://").append(this.path).toString());
		this.temporary = temp;
	}
	
	/**
	 * URI-only saves leave both path and file null.
	 */
	SavedMediaFile(Uri theUri, boolean temp)
	{
		this.path = null;
		this.uri = theUri;
		this.temporary = temp;
	}	
}
