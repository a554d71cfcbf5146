package com.android.sourceforge.camera;

import android.location.Location;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import com.android.sourceforge.camera.background.MediaUtils;

import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.Calendar;
import java.util.Date;
import java.util.TimerTask;

import app.common.text.util.StringUtils;

/**
 * Timer task that, on each run while video is recording and not paused, appends one SRT subtitle
 * cue with the formatted date, time and location or direction stamp. The writer opens lazily on
 * the first cue that has text. Mode 0 writes a .srt file next to the video file; any other mode
 * creates an output Uri through the session storage and writes through a file descriptor. cancel()
 * closes the writer under the same lock that run uses, and later runs then return without
 * reopening it.
 */
class SubtitleWriterTask extends TimerTask
{
	final int mode;
	/**
	 * SRT cue number; it starts at 1 and rises only after a cue is written.
	 */
	private int count = 1;
	OutputStreamWriter writer;
	/**
	 * Set by cancel() and read under this object's lock, so run never reopens a writer that cancel
	 * has closed.
	 */
	private boolean cancelled;
	
	final String dateFormat;
	final String timeFormat;
	final boolean includeDirection;
	final boolean includeLocation;
	final String gpsFormat;
	final CaptureSession owner;
	
    SubtitleWriterTask(final CaptureSession owner, final String dateFormat, final String timeFormat, final boolean includeLocation, final boolean includeDirection, final String gpsFormat, final int mode)
	{
		super();
		this.owner = owner;
		this.dateFormat = dateFormat;
		this.timeFormat = timeFormat;
		this.includeLocation = includeLocation;
		this.includeDirection = includeDirection;
		this.gpsFormat = gpsFormat;
		this.mode = mode;
	}
	
	private String srtFileName(final String name)
	{
		// Cuts from the first dot after the last slash, so /v/clip.mp4 and /v/clip.a.mp4 both
		// become /v/clip.srt, and a name with no dot just gets .srt appended.
		int index = name.indexOf('.', name.lastIndexOf('/') + 1);
		String base = index != -1 ? name.substring(0, index) : name;
		return StringUtils.concat(base, ".srt");
	}
	
	@Override
	public void run()
	{
		// The recording time, read before the state checks, positions the cue inside the video.
		long nowMillis = owner.mainActivity.getCameraController().getVideoTime();
		if (!owner.mainActivity.getCameraController().isVideoRecording())
			return;
		if (owner.mainActivity.getCameraController().isVideoRecordingPaused())
			return;

		final Date utc = new Date();
		// Subtracting the current wall-clock millisecond lines each cue up with the second
		// boundary. For example, video time 5400 at millisecond 400 gives a cue from 5000 to 5999.
		int msec = Calendar.getInstance().get(Calendar.MILLISECOND);
		String date = MediaUtils.formatDateStamp(dateFormat, utc);
		String time = MediaUtils.formatTimeStamp(timeFormat, utc);
		Location location = includeLocation ? owner.getLocation() : null;
		double direction = 0;
		if (includeDirection && owner.mainActivity.getCameraController().hasGeoDirection())
			direction = owner.mainActivity.getCameraController().getGeoDirection();
		// Location and direction count only when they were requested and are actually available.
		boolean hasLocation = includeLocation && location != null;
		boolean hasDirection = includeDirection && owner.mainActivity.getCameraController().hasGeoDirection();
		String gps = MediaUtils.buildLocationStamp(gpsFormat, hasLocation, location, hasDirection, direction, owner.mainActivity);
		
		// Date and time are joined with a space only when both are non-empty.
		String stamp = "";
		if (date.length() > 0)
			stamp = StringUtils.concat(stamp, date);
		if (time.length() > 0)
		{
			if (stamp.length() > 0)
				stamp = StringUtils.concat(stamp, " ");
			stamp = StringUtils.concat(stamp, time);
		}
		String message = "";
		if (stamp.length() > 0)
			message += stamp + "\n";
		if (gps.length() > 0)
			message += gps + "\n";
		// With nothing to show, the run returns without opening the file or using up a cue number.
		if (message.length() == 0)
			return;
		
		long start = nowMillis - msec;
		long end = start + 999;
		// Only the start is clamped, and the end was computed beforehand, so -200 to 799 becomes 0
		// to 799.
		if (start < 0)
			start = 0;
		String startText = MediaUtils.formatSrtTime(start);
		String endText = MediaUtils.formatSrtTime(end);
		try
		{
			// This lock is shared with cancel(), so the writer cannot be closed in the middle of a
			// cue.
			synchronized(SubtitleWriterTask.this)
			{
				if (cancelled)
					return;
				if (writer == null)
				{
					if (mode == 0)
					{
						String srt = srtFileName(owner.videoFile.getAbsolutePath());
						writer = new FileWriter(srt);
					}
					else
					{
						// Any non-zero mode builds the .srt name from the video's file name and
						// asks storage for a new output Uri for it.
						String photo = owner.storage.getFile(owner.videoUri, false).getName();
						String srt = srtFileName(photo);
						Uri uri = owner.storage.createOutputUri(srt, "");
						ParcelFileDescriptor pfd = owner.mainActivity.getContentResolver().openFileDescriptor(uri, "w");
						writer = new OutputStreamWriter(new ParcelFileDescriptor.AutoCloseOutputStream(pfd));
					}
				}
				// Each cue is written as its number, the time range, the message lines and a blank
				// line, then flushed so it reaches the output at once.
				writer.append(Integer.toString(count));
				writer.append('\n');
				writer.append(startText);
				writer.append(" --> ");
				writer.append(endText);
				writer.append('\n');
				writer.append(message);
				writer.append('\n');
				writer.flush();
			}
			count++;
		}
		catch (IOException e)
		{
			// Errors are only logged. If opening fails, writer stays null and the next run tries
			// again.
			e.printStackTrace();
		}
	}
	
	@Override
	public boolean cancel()
	{
		synchronized(SubtitleWriterTask.this)
		{
			cancelled = true;
			// Closing also nulls the writer, and cancelled stays true, so no later run writes
			// again.
			if (writer != null)
			{
				try
				{
					writer.close();
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
				writer = null;
			}
		}
		// super.cancel() stops the Timer from scheduling this task again.
		return super.cancel();
	}
}
