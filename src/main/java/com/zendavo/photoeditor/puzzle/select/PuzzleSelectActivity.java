/*
 * Screen for choosing photos for a puzzle, with a right-side drawer of folders
 * (PuzzleMenuController) and an image grid (PuzzleBodyController). The intent action
 * "action_pick_image" selects pick mode, which returns one file URI. Otherwise a "images"
 * string-list extra pre-fills the selection after videos are removed. A ContentObserver on the
 * images table is registered in onCreate and removed in onDestroy, together with the pending
 * scanCallback. Back closes the preview first, then the drawer, then the screen.
 */
package com.zendavo.photoeditor.puzzle.select;

import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.VectorEnabledTintResources;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import app.common.ActivityStack;
import com.bumptech.glide.Glide;

import com.cameraforphone11.camerapromax.R;
import com.lb.library.MainThreadExecutor;
import com.lb.library.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PuzzleSelectActivity extends AppCompatActivity implements DrawerLayout.DrawerListener {
    PuzzleMenuController bucketMenu;
    PuzzleBodyController body;
    /**
     * Built once per activity and removed from MainThreadExecutor in onDestroy, so a pending run
     * cannot reach a destroyed activity.
     */
    Runnable scanCallback = new DeferredStartTask(this);
    private ProgressController optionsMenu;
    private DrawerLayout drawerLayout;
    private ContentObserver mediaObserver = new MediaChangeObserver(this, null);
    /**
     * Holds the last value passed to onDrawerStateChanged, starting at 0.
     */
    private int selectedPosition;
    private PuzzleSelectPager previewPanel;

    static {
        // Runs once per process, before any instance inflates its layout, so vector drawables can
        // be used from resources.
        VectorEnabledTintResources.setCompatVectorFromResourcesEnabled(true);
    }

    public void selectBucket(ImageBucket bucket) {
        closeMenuDrawer();
        body.showBucket(bucket);
    }

    /**
     * Returns the file URI plus a "bucket_id" extra: the hash of the lowercased parent folder
     * path, so "/sdcard/DCIM/a.jpg" sends "/sdcard/dcim".hashCode().
     */
    public void finishWithPath(String path) {
        Intent data = new Intent();

        File file = new File(path);

        data.setData(Uri.fromFile(file));
        String parentPath = file.getParent().toLowerCase();
        data.putExtra("bucket_id", parentPath.hashCode());

        setResult(RESULT_OK, data);
        previewPanel.hide();
        finish();
    }

    @Override
    public void onDrawerStateChanged(int newState) {
        selectedPosition = newState;
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {

    }

    @Override
    public void onDrawerOpened(View drawerView) {

    }

    @Override
    public void onDrawerClosed(View drawerView) {
    }

    /**
     * Shows the pager over the activity's content root, starting at the tapped position.
     */
    public void showPreview(List paths, int position) {
        previewPanel.show((ViewGroup) findViewById(android.R.id.content), paths,
                position);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_puzzle_select);

        final String action = getIntent().getAction();
        final boolean pickMode = "action_pick_image".equals(action);

        drawerLayout = findViewById(R.id.puzzle_drawer_layout);
        // Swiping cannot open the drawer. It opens only through openMenuDrawer, from the body's
        // menu button.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        selectedPosition = 0;

        drawerLayout.addDrawerListener(this);
        bucketMenu = new PuzzleMenuController(this, findViewById(R.id.puzzle_layout_menu));

        // The folder query starts before the body exists. The two loads are independent and run in
        // parallel.
        bucketMenu.loadImages();

        // Must be created before the intent paths are added, because getImageGrid reads body.
        body = new PuzzleBodyController(this, findViewById(R.id.puzzle_layout_body), pickMode);

        if (!pickMode) {
            List<String> imagePaths = getIntent().getStringArrayListExtra("images");
            if (imagePaths != null && !imagePaths.isEmpty()) {
                List<String> videos = new ArrayList<>();
                boolean hasVideo = false;
                Cursor cursor;
                int mediaType;
                // drop videos from the incoming paths
                for (String path : imagePaths) {
                    // A path that MediaStore does not know returns no row and is kept. Only rows
                    // whose media type is video are removed.
                    cursor = getContentResolver().query(MediaStore.Files.getContentUri("external"), new String[]{MediaStore.Files.FileColumns.MEDIA_TYPE}, MediaStore.Files.FileColumns.DATA + "=?", new String[]{path}, null);
                    if (cursor != null && cursor.moveToNext()) {
                        mediaType = cursor.getInt(0);
                        cursor.close();
                        if (mediaType == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO) {
                            hasVideo = true;
                            videos.add(path);
                        }
                    } else if (cursor != null) {
                        cursor.close();
                    }
                }
                if (hasVideo) {
                    imagePaths.removeAll(videos);
                    // A toast reports that videos were removed from the selection.
                    ToastUtils.showToast(this, 0, getResources().getString(R.string.has_been_filtered));
                }
                getImageGrid().addImagePaths(imagePaths);
            }
        }

        // Opens on the all-images bucket (id 0), so the first load lists every image.
        body.showBucket(ImageBucket.createAllBucket(this));

        // Created after the body, and needed by showPreview, onBackPressed and finishWithPath.
        previewPanel = new PuzzleSelectPager(this);

        ActivityStack.register(this);

        // With notifyForDescendants false, only changes reported on this exact URI reach the
        // observer.
        getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, false, mediaObserver);
    }

    public void closeMenuDrawer() {
        drawerLayout.closeDrawer(Gravity.RIGHT);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void finishWithUri(String path) {
        Intent data = new Intent();
        data.setData(Uri.fromFile(new File(path)));
        setResult(RESULT_OK, data);
        finish();
    }

    public ProgressController getOptionsMenu() {
        // Created on first use, normally from ImageLoadTask.onPreExecute, and reused after that.
        if (optionsMenu == null) {
            optionsMenu = new ProgressController(this);
        }

        return optionsMenu;
    }

    public SelectPanel getImageGrid() {
        return body.getImageList();
    }

    public void openMenuDrawer() {
        drawerLayout.openDrawer(Gravity.RIGHT);
    }

    public void onBackPressed() {
        // hide() returns true when a preview was showing, so the back press only closes it.
        if (previewPanel.hide())
            return;

        if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
            drawerLayout.closeDrawer(Gravity.RIGHT, true);
            return;
        }

        finish();
    }

    protected void onDestroy() {
        // The pending callback and the observer are removed before the base class tears down, so
        // media changes cannot start work on a destroyed screen.
        MainThreadExecutor.getInstance().remove(scanCallback);
        getContentResolver().unregisterContentObserver(mediaObserver);
        ActivityStack.unregister(this);
        Glide.get(this).clearMemory();
        super.onDestroy();
    }
}
