/*
 * Cuts a time range out of a local video into a new MPEG-4 file without re-encoding: a
 * MediaExtractor reads compressed samples and a MediaMuxer writes them with shifted timestamps.
 * cutVideo copies the video track first and then the audio track, reporting progress to the
 * callback as it goes, and calls onExported on success. Each failure goes through showSaveError,
 * which shows a modal dialog on the calling thread's own looper, so cutVideo is meant for a worker
 * thread. Extractor and muxer are kept in fields so the finally block can release whatever was
 * opened.
 */
package com.zendavo.photoeditor.videoeditor;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.cameraforphone11.camerapromax.R;

import java.io.File;
import java.nio.ByteBuffer;

public class VideoCutter {
    private MediaExtractor extractor;
    private MediaMuxer muxer;
    private MediaFormat trackFormat;
    ExportListener callback;
    private VideoCutActivity activity;
    private String outputPath;
    private String displayPath = null;
    /**
     * Shared by every instance: once cutVideo replaces it with an export path, later cuts keep
     * using that directory. It defaults to the Movies folder on external storage.
     */
    public static String outputDirectory = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + Environment.DIRECTORY_MOVIES;

    public boolean cutVideo(final VideoCutActivity activity, VideoItem sourceItem, int orientation, long clipPoint, long clipDuration, String fileName, ExportListener callback,
                            String pathExport) {
        this.activity = activity;
        this.callback = callback;
        String path = sourceItem.getPath();
        // The export path is taken only when it is non-empty and contains the external storage
        // root; otherwise the previous directory is kept.
        if (!TextUtils.isEmpty(pathExport) && pathExport.contains(Environment.getExternalStorageDirectory().getAbsolutePath())) {
            outputDirectory = pathExport;
        }
        File dir = new File(outputDirectory);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        try {
            outputPath = outputDirectory + "/" + fileName;
            extractor = new MediaExtractor();
            try {
                extractor.setDataSource(sourceItem.getPath());
                // displayPath names fileName inside the source video's folder, not the folder
                // actually written to; onExported receives both paths.
                displayPath = path.substring(0, path.lastIndexOf("/")) + "/" + fileName;
            } catch (Exception e) {
                return showSaveError(e);
            }

            File file = new File(outputPath);
            if (!file.exists()) {
                file.createNewFile();
            }
            // MediaMuxer needs API 18, so older devices get a version dialog instead.
            // Looper.prepare gives this worker thread a looper for the dialog, and loop() blocks
            // here until that looper is quit.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                Looper.prepare();
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle(R.string.save_error);
                builder.setMessage(R.string.version_error_message);
                builder.setCancelable(false);
                builder.setPositiveButton(android.R.string.ok, new DialogDismissListener(this));
                builder.show();
                Looper.loop();
                return false;
            } else {
                try {
                    muxer = new MediaMuxer(outputPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
                    muxer.setOrientationHint(orientation);
                } catch (Exception e) {
                    return showSaveError(e);
                }
                if (muxer == null) {
                    return showSaveError(new Exception("mediaMuxer = null"));
                }
            }
            int videoTrack = 0;
            int audioTrack = 0;
            int videoOutTrackIndex = -1;
            int audioOutTrackIndex = -1;
            int video_bufferSamplesSize = 0;
            try {
                for (int i = 0; i < extractor.getTrackCount(); i++) {
                    trackFormat = extractor.getTrackFormat(i);
                    String mime = trackFormat.getString("mime");
                    if (mime.startsWith("video/")) {
                        // The one sample buffer is sized from the video track's max-input-size;
                        // audio samples are later read into the same buffer.
                        video_bufferSamplesSize = trackFormat.getInteger("max-input-size");
                        videoTrack = i;
                        long videoDuration = trackFormat.getLong("durationUs");
                        // Limits are in microseconds and checked against the video track only.
                        // clipDuration 0 means cut to the end. A longer duration is clamped first,
                        // which then passes only when clipPoint is 0. Example: duration
                        // 10,000,000, clipPoint 2,000,000, clipDuration 9,000,000 fails, since
                        // 11,000,000 exceeds the duration.
                        if (clipPoint >= videoDuration) {
                            return showSaveError(new Exception("clipPoint >= videoDuration"));
                        }
                        if (clipDuration > videoDuration) {
                            clipDuration = videoDuration;
                        }
                        if (clipDuration != 0 && (clipDuration + clipPoint) > videoDuration) {
                            return showSaveError(new Exception("(clipDuration != 0) && ((clipDuration + clipPoint) > videoDuration)"));
                        }
                        videoOutTrackIndex = muxer.addTrack(trackFormat);
                    } else if (mime.startsWith("audio/")) {
                        audioTrack = i;
                        audioOutTrackIndex = muxer.addTrack(trackFormat);
                    }

                }
            } catch (Exception e) {
                return showSaveError(e);
            }

            ByteBuffer byteBuffer = ByteBuffer.allocate(video_bufferSamplesSize);

            // All tracks must be added before start(); the muxer accepts no new tracks after it.
            muxer.start();
            //select video track
            extractor.selectTrack(videoTrack);
            MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();

            // Output timestamps are copied from the source, shifted so the first video sample is at
            // zero.
            // Video starts at the sync sample at or before clipPoint, so the cut can begin earlier
            // than asked; a decoder needs a keyframe to start from.
            extractor.seekTo(clipPoint, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
            long videoStartTime = extractor.getSampleTime();
            {
                while (true) {
                    int sampleSize = extractor.readSampleData(byteBuffer, 0);
                    if (sampleSize < 0) {
                        break;
                    }

                    long sampleTime = extractor.getSampleTime();
                    int sampleFlag = extractor.getSampleFlags();
                    // Video progress runs from 0 to 90 by sample time against the clip end.
                    // Example: clipPoint 2,000,000, clipDuration 4,000,000 and a sample at
                    // 3,000,000 give 300,000,000 / 6,000,000 = 50. The callback must also
                    // implement ExportCallback; otherwise the cast throws and the outer catch
                    // reports a save error.
                    int percentage = (int) ((sampleTime * 100f) / (clipDuration + clipPoint));
                    if (percentage > 90)
                        percentage = 90;
                    ((ExportCallback) callback).updateProgress(percentage);

                    // The sample past the end is read but not written, and the loop stops before
                    // advance().
                    if (clipDuration != 0 && sampleTime > (clipDuration + clipPoint)) {
                        break;
                    }
                    extractor.advance();
                    // A frame shown before the first sync sample would get a negative time.
                    if (sampleTime < videoStartTime) {
                        continue;
                    }

                    bufferInfo.offset = 0;
                    bufferInfo.size = sampleSize;
                    bufferInfo.flags = sampleFlag;

                    bufferInfo.presentationTimeUs = sampleTime - videoStartTime;
                    muxer.writeSampleData(videoOutTrackIndex, byteBuffer, bufferInfo);
                }

                extractor.unselectTrack(videoTrack);
                // With no audio track, audioTrack stays 0, so the audio loop walks track 0 again
                // only for progress; nothing is written because audioOutTrackIndex is -1.
                extractor.selectTrack(audioTrack);
            }
            bufferInfo = new MediaCodec.BufferInfo();
            // Audio seeks to the sync sample closest to clipPoint, which may lie after it; samples
            // before videoStartTime are dropped below.
            extractor.seekTo(clipPoint, MediaExtractor.SEEK_TO_CLOSEST_SYNC);

            {
                while (true) {
                    int sampleSize = extractor.readSampleData(byteBuffer, 0);
                    if (sampleSize < 0) {
                        extractor.unselectTrack(audioTrack);
                        break;
                    }

                    long sampleTime = extractor.getSampleTime();

                    if (clipDuration != 0 && sampleTime > (clipPoint + clipDuration)) {
                        extractor.unselectTrack(audioTrack);
                        break;
                    }
                    if (sampleTime != 0) {
                        // Audio progress follows a log curve just above 90: ln(1 + sampleTime *
                        // e^10 / (clipDuration - clipPoint)) - 0.5 + 90. Example: sampleTime
                        // 1,000,000, clipDuration 4,000,000, clipPoint 2,000,000 give ln(1 +
                        // 11013) ≈ 9.3, so 98. A NaN result, which comes from a negative log
                        // argument, skips the update.
                        double nhan = Math.pow(Math.E, 10);
                        double chia = sampleTime * nhan / (clipDuration - clipPoint);
                        double test = Math.log(1d + chia);
                        if (!Double.isNaN(test))
                            ((ExportCallback) callback).updateProgress((int) (test - 0.5 + 90));
                    } else {
                        ((ExportCallback) callback).updateProgress(91);
                    }
                    extractor.advance();

                    // Audio samples are written only when the source had an audio track and only
                    // from the first video sample on; their flags stay 0 from the fresh BufferInfo.
                    if (audioOutTrackIndex != -1 && sampleTime >= videoStartTime) {
                        bufferInfo.offset = 0;
                        bufferInfo.size = sampleSize;
                        bufferInfo.presentationTimeUs = sampleTime - videoStartTime;
                        muxer.writeSampleData(audioOutTrackIndex, byteBuffer, bufferInfo);
                    }
                }
            }
            ((ExportCallback) callback).updateProgress(100);
            try {
                // stop() finalizes the MP4. Both objects are nulled after release so the finally
                // block does not release them a second time.
                muxer.stop();
                muxer.release();
                muxer = null;
                extractor.release();
                extractor = null;
            } catch (Exception e) {
                return showSaveError(e);
            }
            ((ExportCallback) callback).onExported(true, displayPath, outputPath);
            return true;
        } catch (Exception e) {
            return showSaveError(e);
        } finally {
            // Runs on every exit, including the early returns through showSaveError, and releases
            // whatever was not already released above.
            if (muxer != null) {
                try {
                    muxer.release();
                } catch (Exception ignored) {
                }
                muxer = null;
            }
            if (extractor != null) {
                extractor.release();
                extractor = null;
            }
        }
    }

    /**
     * Prints the stack trace, then shows a non-cancelable save-error dialog on a looper prepared
     * for the current thread. Looper.loop() blocks until that looper is quit. The method returns
     * false so callers can return its result directly.
     */
    public boolean showSaveError(Exception e) {
        e.printStackTrace();
        Looper.prepare();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.save_error);
        builder.setMessage(R.string.save_error_message);
        builder.setCancelable(false);
        builder.setPositiveButton(android.R.string.ok, new DialogCancelListener(this));
        builder.show();
        Looper.loop();
        return false;
    }
}
