/*
 * Shows the image currently held by EditHistory in a GPU preview and builds a horizontal strip of
 * filter items: a plain FilterItem at position 0, followed by one item for each effect type from 1
 * to 28. The fields are package-private and this fragment is passed to FilterAdapter,
 * FilterSpacingDecoration and FilterCaptureRunnable, so they share its state. OK with position 0
 * just goes back. Any other position shows the progress indicator, hides the preview and runs the
 * capture through CommonUtils.runInBackground.
 */
package com.zendavo.photoeditor.photoeditor.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import app.media.CommonUtils;
import app.media.gpu.effect.filter.FilterItem;

import com.cameraforphone11.camerapromax.R;
import com.zendavo.photoeditor.photoeditor.EditHistory;
import com.zendavo.photoeditor.photoeditor.PhotoEditorActivity;
import com.zendavo.photoeditor.photoeditor.view.GPUImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Filter panel: a GPU preview of the current image and a strip of the 28 effects (position 0 is
 * "none"), each with a thumbnail rendered through its effect. OK captures the filtered image in
 * the background and applies it; cancel leaves.
 */
public class FilterFragment extends Fragment implements View.OnClickListener, View.OnTouchListener {
    /** Number of effect types createEffectByType knows, after position 0. */
    private static final int EFFECT_COUNT = 28;

    /**
     * Set in onAttach. onCreateView relies on it for the dip conversion, creating effects and
     * reading resources, so the fragment must be attached first.
     */
    PhotoEditorActivity activity;
    /**
     * Square thumbnail 72 dp on a side, for example 216 px at a density of 3, cut from the current
     * image by ThumbnailUtils.
     */
    Bitmap thumbnail;
    /**
     * Index into the items list, where 0 is the plain item. It stays 0 until something else sets
     * it, and onClick treats 0 as nothing to apply.
     */
    int selectedPosition;
    FilterAdapter adapter;
    FilterItem selectedItem;
    GPUImageView gpuImageView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (PhotoEditorActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_filter, null);
        // Touches stop at this panel and never reach the editor below.
        root.setOnTouchListener(this);
        Bitmap bitmap = EditHistory.getInstance().getCurrentBitmap();
        gpuImageView = (GPUImageView) root.findViewById(R.id.gpuimage);
        gpuImageView.setImage(bitmap);
        int thumbSize = CommonUtils.dipToPx(activity, 72);
        thumbnail = ThumbnailUtils.extractThumbnail(bitmap, thumbSize, thumbSize);

        List<FilterItem> items = new ArrayList<>();
        items.add(new FilterItem());
        // The loop runs from 1 to EFFECT_COUNT inclusive, so the list holds 29 items with indices
        // matching effect types.
        for (int i = 1; i <= EFFECT_COUNT; i++) {
            items.add(CommonUtils.createEffectByType(i, activity));
        }
        // Starts on the plain item, in step with selectedPosition 0.
        selectedItem = items.get(0);
        adapter = new FilterAdapter(this, items);
        RecyclerView recyclerView = (RecyclerView) root.findViewById(R.id.filter_recyclerview);
        recyclerView.addItemDecoration(new FilterSpacingDecoration(this,
                activity.getResources().getDimensionPixelSize(R.dimen.recycler_view_item_space)));
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);

        root.findViewById(R.id.cancel_btn).setOnClickListener(this);
        root.findViewById(R.id.ok_btn).setOnClickListener(this);
        return root;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.cancel_btn) {
            activity.onBackPressed();
        } else if (id == R.id.ok_btn) {
            if (selectedPosition == 0) {
                // No filter chosen: nothing to apply.
                activity.onBackPressed();
                return;
            }
            // The progress indicator is shown and the preview hidden before the capture starts, so
            // the user cannot keep interacting while it runs.
            activity.setProgressVisible(true);
            gpuImageView.setVisibility(View.GONE);
            CommonUtils.runInBackground(new FilterCaptureRunnable(this));
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Returning true consumes every touch that reaches the panel's root.
        return true;
    }
}
