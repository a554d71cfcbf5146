/*
 * Controls the image grid half of the select screen: a 4-column RecyclerView fed by ImageAdapter,
 * the SelectPanel of chosen images and the title. showBucket records the bucket, shows its name
 * and starts an ImageLoadTask. ImageLoadTask and ImageViewHolder read the package-visible fields
 * directly.
 */
package com.zendavo.photoeditor.puzzle.select;

import android.content.ContentResolver;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import app.media.CommonUtils;
import app.decoration.GridSpacingItemDecoration;

import com.cameraforphone11.camerapromax.R;

import java.util.concurrent.Executors;

public class PuzzleBodyController implements View.OnClickListener {
    private GridLayoutManager layoutManager;
    private TextView titleView;
    private RecyclerView recyclerView;
    SelectPanel imageList;

    PuzzleSelectActivity activity;
    ImageAdapter adapter;
    ContentResolver resolver;
    /**
     * Fixed at construction. Pick mode hides the SelectPanel, and a tap on an image finishes with
     * that single image.
     */
    boolean pickMode;
    /**
     * Must be set before an ImageLoadTask is built, because the task captures it and later
     * compares it to decide whether its result is still current.
     */
    ImageBucket currentBucket;

    public PuzzleBodyController(PuzzleSelectActivity activity, View view,
                                boolean pickMode) {
        this.activity = activity;
        this.pickMode = pickMode;

        imageList = new SelectPanel(activity, view);

        if (pickMode) {
            imageList.hide();
        }

        recyclerView = (RecyclerView) view.findViewById(R.id.puzzle_body_recycler);

        recyclerView.setHasFixedSize(true);

        adapter = new ImageAdapter(this, activity.getLayoutInflater());

        resolver = activity.getContentResolver();
        layoutManager = new GridLayoutManager(activity, 4);

        recyclerView.setLayoutManager(layoutManager);

        // Adds 2 dp of spacing between grid cells.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(CommonUtils.dipToPx(this.activity, 2.0F), 0));
        recyclerView.setAdapter(adapter);

        view.findViewById(R.id.puzzle_back).setOnClickListener(this);
        view.findViewById(R.id.puzzle_menu).setOnClickListener(this);
        titleView = (TextView) view.findViewById(R.id.puzzle_title);
    }

    public SelectPanel getImageList() {
        return imageList;
    }

    /**
     * The bucket is assigned before the task is built so the task captures this bucket and not the
     * previous one.
     */
    public void showBucket(ImageBucket bucket) {
        currentBucket = bucket;
        titleView.setText(bucket.getName());

        // Each call creates a new cached thread pool, so loads may overlap. Stale results are
        // dropped by ImageLoadTask's bucket check.
        new ImageLoadTask(this, null).executeOnExecutor(Executors.newCachedThreadPool(),
                new Void[0]);
    }

    /**
     * Reloads the current bucket without changing it. showBucket must have run first, because the
     * task reads currentBucket.getBucketId().
     */
    public void loadImages() {
        new ImageLoadTask(this, null).executeOnExecutor(Executors.newCachedThreadPool(),
                new Void[0]);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.puzzle_back) {
            activity.onBackPressed();
        } else if (view.getId() == R.id.puzzle_menu) {
            activity.openMenuDrawer();
        }
    }
}
