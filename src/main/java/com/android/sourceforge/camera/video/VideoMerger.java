/*
 * Joins several MP4 files end to end into one output file using mp4parser. Each input is parsed
 * into a Movie, and its tracks are sorted by handler type. All audio tracks are appended into one
 * track and all video tracks into another, and the combined movie is written to outputFile. The
 * input files are then deleted.
 */
package com.android.sourceforge.camera.video;

import android.text.TextUtils;

import com.coremedia.iso.boxes.Container;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.Track;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;
import com.googlecode.mp4parser.authoring.tracks.AppendTrack;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class VideoMerger {

    /** Paths of the videos to be merged; the files are deleted afterwards. */
    public ArrayList inputPaths = new ArrayList();

    /** Output file of the merged video. */
    public File outputFile;

    /**
     * outputFile must be set before calling. The clips are joined in the order of inputPaths, and
     * every entry must be a String.
     */
    public void merge() throws IOException {
        int count = this.inputPaths.size();
        try {
            Movie[] inMovies = new Movie[count];
            for (int i = 0; i < count; i++) {
                // A missing or unreadable input throws here, before any output is written.
                inMovies[i] = MovieCreator.build((String) this.inputPaths.get(i));
            }
            List videoTracks = new LinkedList();
            List audioTracks = new LinkedList();
            // Only tracks with the "soun" or "vide" handler are kept; subtitle, hint and other
            // tracks are dropped.
            for (Movie m : inMovies) {
                for (Track t : m.getTracks()) {
                    if (t.getHandler().equals("soun")) {
                        audioTracks.add(t);
                    }
                    if (t.getHandler().equals("vide")) {
                        videoTracks.add(t);
                    }
                    if (t.getHandler().equals("")) {
                    }
                }
            }
            Movie result = new Movie();
            // If no input has audio, the result has a video track only, and the reverse holds for
            // video.
            if (audioTracks.size() > 0) {
                result.addTrack(new AppendTrack((Track[]) audioTracks.toArray(new Track[audioTracks
                        .size()])));
            }
            if (videoTracks.size() > 0) {
                result.addTrack(new AppendTrack((Track[]) videoTracks.toArray(new Track[videoTracks
                        .size()])));
            }
            Container container = new DefaultMp4Builder().build(result);
            // The stream is closed in the finally block even if writing the container fails.
            FileOutputStream fos = new FileOutputStream(this.outputFile);
            try {
                FileChannel fc = fos.getChannel();
                container.writeContainer(fc);
                fc.close();
            } finally {
                fos.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            throw e;
        } finally {
            // This cleanup runs whether the merge succeeded or threw, so the inputs are deleted
            // either way. Empty or null paths are skipped, and the list itself is not cleared.
            if (inputPaths.size() != 0) {
                Iterator it = inputPaths.iterator();
                while (it.hasNext()) {
                    String path = (String) it.next();
                    if (!TextUtils.isEmpty(path)) {
                        new File(path).delete();
                    }
                }
            }
        }
    }
}
