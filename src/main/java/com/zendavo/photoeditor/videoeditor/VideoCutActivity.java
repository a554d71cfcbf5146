/*
 * Lets the user pick a time range of a video and export it. onCreate finds the video's MediaStore
 * row by its file path, fills a VideoItem with name, path and duration, and reads its frame info.
 * If either step fails, it only shows an error toast and leaves the screen unwired. Otherwise it
 * sets up a 100-tick range bar, time labels and a three-dot loading indicator driven by
 * statusTicker. When the surface exists, surfaceCreated launches a thumbnail task and builds a
 * MediaPlayer that prepares asynchronously while progressTicker runs on handler. The listener and
 * ticker helpers each receive this activity and work on its package-visible fields.
 */
package com.zendavo.photoeditor.videoeditor;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.VectorEnabledTintResources;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.media.CommonUtils;

import com.cameraforphone11.camerapromax.R;
import com.lb.library.ToastUtils;
import com.zendavo.photoeditor.videoeditor.rangeview.RangeBar;

import java.io.IOException;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 裁剪视频
 */
public class VideoCutActivity extends AppCompatActivity implements SurfaceHolder.Callback {

    private ImageView endPoint;
    AppCompatTextView saveView;
    CutProgressDialog progressDialog;
    public float scaleFactor;
    LinearLayout loadingLayout;
    FrameLayout surfaceLayout;
    private ImageView startPoint;
    MediaPlayer mediaPlayer;
    /**
     * Set when the MediaStore lookup finds no row or when reading the video's frame info throws;
     * it keeps the editing UI from being set up.
     */
    private boolean loadFailed;
    public VideoItem video;
    private String saveDir;
    private SurfaceView surfaceView;
    private SurfaceHolder surfaceHolder;
    RangeBar rangeBar;
    /**
     * Holds the frame width, height and rotation read in onCreate; it stays null when reading them
     * failed.
     */
    private FrameSize videoInfo;
    TextView startTimeView;
    private TextView endTimeView;
    private ImageView middlePoint;
    /**
     * Package-visible so the helpers can read and change it; pausePlayback sets it to true.
     */
    boolean paused = false;
    public Drawable thumbnailDrawable;
    /**
     * Range positions are percents of the duration on the 100-tick bar. leftPercent is the one
     * used for time text.
     */
    int leftPercent = 0;
    /**
     * Defaults to the last tick of the 100-tick bar, so the end+1 step in refreshEndTime covers
     * the full duration.
     */
    int endPercent = 99;
    int startPercent= 0;
    /**
     * The playback position as a percent of the duration, updated while playing.
     */
    float playPercent;
    /**
     * handler runs progressTicker, which is posted in surfaceCreated. pointHandler runs
     * statusTicker, which is posted in onCreate and removed in onDestroy.
     */
    Handler handler = new Handler();
    Runnable progressTicker = new ProgressTicker(this);
    Handler pointHandler = new Handler();
    /**
     * Starts at 3, one of the three values updatePoints handles.
     */
    int pointMode = 3;
    Runnable statusTicker = new StatusTicker(this);

    /**
     * A fixed pool of 100 threads, shut down in onDestroy; the cast there holds because
     * newFixedThreadPool returns an ExecutorService.
     */
    Executor executor = Executors.newFixedThreadPool(100);

    static {
        // Enables compat vector drawable loading from resources once, when this class loads.
        VectorEnabledTintResources.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_cut);
        // Keeps the display awake while this screen is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        Intent intent =  getIntent();
        Uri uri  = intent.getData();
        saveDir = intent.getStringExtra("SAVE_DIR_KEY");
        video = new VideoItem();
        // Rebuilds a file URI from the intent's path and takes its encoded path; the query matches
        // this exactly against the DATA column.
        String videoPahtUri = Uri.parse("file://" + uri.getPath()).getEncodedPath();
        Cursor cursor =  getContentResolver().query(MediaStore.Files.getContentUri("external"), null, MediaStore.Files.FileColumns.DATA + "=?", new String[]{videoPahtUri}, null);
        if (cursor != null&& cursor.moveToFirst()) {
            video.setName(cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.TITLE)));
            video.setPath(cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA)));
            // Duration is in milliseconds and drives every time label and the export range.
            video.setDuration(cursor.getInt(cursor.getColumnIndex(MediaStore.Video.VideoColumns.DURATION)));
            try {
                videoInfo = CommonUtils.getVideoInfo(video);
                loadFailed = false;
            } catch (Exception exception) {
                loadFailed = true;
            }
        } else {
            loadFailed = true;
        }
        // Closed whether or not a row was found.
        if (cursor != null) {
            cursor.close();
        }

        findViewById(R.id.title_back).setOnClickListener(new BackClickListener(this));
        // On error the activity shows a toast but does not finish; only the back button has been
        // wired at that point.
        if (video == null || video.getName() == null && video.getPath() == null || loadFailed) {
            ToastUtils.showToast(this, Toast.LENGTH_SHORT, getResources().getString(R.string.load_error));
        } else {
            surfaceLayout = (FrameLayout)findViewById(R.id.surfaceView_layout);
            surfaceLayout.setOnClickListener(new PlayPauseListener(this));
            // Starts with no play icon; onPause sets one as the surface layout's foreground.
            surfaceLayout.setForeground(null);
            saveView = (AppCompatTextView)findViewById(R.id.save_layout);
            if (! loadFailed) {
                saveView.setOnClickListener(new ExportClickListener(this));
            } else {
                saveView.setEnabled(false);
            }
            surfaceView = (SurfaceView) findViewById(R.id.surfaceView);
            rangeBar = (RangeBar)findViewById(R.id.rangebar);
            rangeBar.setBackgroundColor(Color.BLACK);
            rangeBar.setOnPauseListener(new RangePauseListener(this));
            surfaceHolder = surfaceView.getHolder();
            surfaceHolder.addCallback(this);
            // With 100 ticks, each tick is one percent of the duration, matching the percent
            // fields.
            rangeBar.setTickCount(100);
            rangeBar.setOnRangeChangeListener(new RangeChangeListener(this));
            startTimeView = (TextView)findViewById(R.id.start_time);
            startTimeView.setText(CommonUtils.formatDuration(0));
            endTimeView = (TextView)findViewById(R.id.end_time);
            refreshEndTime();
            ((TextView)findViewById(R.id.title_name)).setText(video.getName());
            loadingLayout = (LinearLayout)findViewById(R.id.loading_layout);
            startPoint = (ImageView)findViewById(R.id.point1);
            middlePoint = (ImageView)findViewById(R.id.point2);
            endPoint = (ImageView)findViewById(R.id.point3);
            // Starts the loading-dot animation, which onDestroy removes.
            pointHandler.post(statusTicker);
        }

    }


    /**
     * Runs whenever the surface is created, including after it is destroyed and recreated. Each
     * time, a new thumbnail task and a new player are built, and any earlier player is released
     * first.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            VideoThumbnailTask videoThumbnailTask = new VideoThumbnailTask(this, rangeBar, videoInfo, video, new ActivityCallbackHolder(this));
            videoThumbnailTask.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mediaPlayer != null) {
            // Clears the old player's completion listener before release so it no longer calls
            // back into the activity.
            mediaPlayer.setOnCompletionListener(null);
            mediaPlayer.release();
        }
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnCompletionListener(new CompletionListener(this));

        mediaPlayer.setOnErrorListener(new ErrorListener(this));
        try {
            mediaPlayer.reset();
            mediaPlayer.setDataSource(video.getPath());
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setDisplay(surfaceHolder);
        } catch (IOException e) {
            e.printStackTrace();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        adjustSurfaceSize();
        if (mediaPlayer != null) {
            // Removing before posting keeps a single progressTicker in the queue, even after the
            // surface has been created several times.
            handler.removeCallbacks(progressTicker);
            handler.post(progressTicker);
            mediaPlayer.prepareAsync();
            // Set after prepareAsync, but MediaPlayer delivers its events through a handler on
            // this thread's looper, so the prepared callback cannot arrive before this method
            // returns.
            mediaPlayer.setOnPreparedListener(new PreparedListener(this));
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }

    /**
     * The task receives the range and the saveDir argument, plus this.saveDir from the intent as
     * its execute parameter. It takes its rotation from videoInfo and runs on a new cached pool
     * for each call.
     */
    void startSave(long startMs, long endMs, String saveDir) {
        VideoCutTask task = new VideoCutTask(this, video, videoInfo.rotation, startMs, endMs, saveDir, new ExportCallback(this));
        task.executeOnExecutor(Executors.newCachedThreadPool(), new String[]{this.saveDir});
    }

    /**
     * Fits the given width/height ratio into the surface layout. Above 1 it fills the width;
     * otherwise it fills the height and falls back to the width if the result is too wide. Example
     * with a 1080x1500 layout: 16:9 gives 1080x607, and ratio 1 first gives 1500x1500, then
     * 1080x1080. The layout must already be measured, since an unmeasured one reports 0.
     */
    public int[] calcViewSize(float ratio) {
        float lw = (float) this.surfaceLayout.getWidth();
        float lh = (float)this.surfaceLayout.getHeight();
        int h;
        int w;
        if (ratio > 1) {
            w = (int) lw;
            h = (int)((float)w / ratio);
        } else {
            h = (int) lh;
            w =  (int) (h * ratio);
            if (w > lw) {
                w = (int) lw;
                h = (int) ((float) w / ratio);
            }
        }
        return new int[] {w, h};
    }

    public int[] calcSizeForRatio(int frameW, int frameH) {
        float ratio = (float) frameW / frameH;
        return calcViewSize(ratio);
    }

    /**
     * Enlarges one of the three loading dots: 1 for start, 2 for middle, 3 for end. Any other
     * value leaves the dots unchanged.
     */
    public void updatePoints(int t) {
        switch (t) {
            case 1:
                startPoint.setImageDrawable(getResources().getDrawable(R.drawable.large_p));
                middlePoint.setImageDrawable(getResources().getDrawable(R.drawable.small_p));
                endPoint.setImageDrawable(getResources().getDrawable(R.drawable.small_p));
                break;
            case 2:
                startPoint.setImageDrawable(getResources().getDrawable(R.drawable.small_p));
                middlePoint.setImageDrawable(getResources().getDrawable(R.drawable.large_p));
                endPoint.setImageDrawable(getResources().getDrawable(R.drawable.small_p));
                break;
            case 3:
                startPoint.setImageDrawable(getResources().getDrawable(R.drawable.small_p));
                middlePoint.setImageDrawable(getResources().getDrawable(R.drawable.small_p));
                endPoint.setImageDrawable(getResources().getDrawable(R.drawable.large_p));
                break;
        }
    }

    /**
     * Needs a non-null player; it also sets the package-visible paused flag.
     */
    public void pausePlayback() {
        mediaPlayer.pause();
        paused = true;
    }

    /**
     * Shows the length of the selected span, end minus start, not the end time itself.
     */
    public void refreshEndTime() {
        TextView textView = endTimeView;
        // Integer math in whole seconds, with endPercent shifted by one. Example, 60000 ms,
        // endPercent 99, leftPercent 10: end 60, start 6, shown 54 s.
        int endOffset = (endPercent + 1) * video.getDuration() / 100 / 1000;
        int startOffset = video.getDuration() * this.leftPercent / 100 / 1000;
        String textStr = CommonUtils.formatDuration(endOffset -  startOffset);
        textView.setText(textStr);
    }

    /**
     * Shows the playback time relative to the range start. Example: with a 60000 ms duration,
     * leftPercent 10 and position 15500 ms, 15 minus 6 gives 9 s. Needs a non-null player.
     */
    public void refreshStartTime() {
        int startOffset = (video.getDuration() * this.leftPercent / 100) / 1000;
        int currentTime = mediaPlayer.getCurrentPosition();
        String text = CommonUtils.formatDuration(currentTime / 1000 - startOffset);
        startTimeView.setText(text);
    }

    /**
     * Resizes the surface to the video's aspect ratio within the layout; it does nothing until
     * both the player and the surface exist.
     */
    public void adjustSurfaceSize() {
        if (mediaPlayer != null && surfaceView != null) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)surfaceView.getLayoutParams();
            int[] size = calcSizeForRatio(videoInfo.width, videoInfo.height);
            params.width = size[0];
            params.height = size[1];
            surfaceView.setLayoutParams(params);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Same teardown order as in surfaceCreated: the listener is cleared first, then the player
        // is stopped, released and nulled.
        if (mediaPlayer != null) {
            mediaPlayer.setOnCompletionListener(null);
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        pointHandler.removeCallbacks(statusTicker);
        ((ExecutorService) executor).shutdown();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
        if (surfaceLayout != null) {
            // Shows the play icon over the video. The null check covers the load-error path, where
            // surfaceLayout was never set.
            surfaceLayout.setForeground(ContextCompat.getDrawable(this, R.drawable.video_cut_ic_play));
        }
    }
}
