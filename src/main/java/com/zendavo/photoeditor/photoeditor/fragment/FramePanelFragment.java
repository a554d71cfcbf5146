/*
 * Lets the user pick one of 13 frame or filter options for the current image. onCreateView takes
 * the latest bitmap from EditHistory, builds a small square crop for the thumbnails, creates the
 * option list and the horizontal RecyclerView, and shows the full bitmap in a GPUImageView.
 * FrameViewHolder changes selectedIndex, selectedFilter and the preview when a row is tapped, and
 * this class renders frame drawables on request. On OK, index 0 applies the unchanged source
 * bitmap; any other index captures the preview in the background and applies that result. The
 * layout, sizes and drawables all read the activity stored by onAttach, which the fragment
 * lifecycle runs before onCreateView.
 */
package com.zendavo.photoeditor.photoeditor.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.cameraforphone11.camerapromax.R;
import com.zendavo.photoeditor.photoeditor.EditHistory;
import com.zendavo.photoeditor.photoeditor.PhotoEditorActivity;
import com.zendavo.photoeditor.photoeditor.view.GPUImageView;

import java.util.ArrayList;

import app.media.CommonUtils;
import app.media.image.FrameFilterEleven;
import app.media.image.FrameFilterTen;
import app.media.image.FrameFilterTwelve;
import app.media.image.OverlayFilter;
import app.media.gpu.effect.filter.FilterItem;
import com.lb.library.ToastUtils;

public class FramePanelFragment extends android.support.v4.app.Fragment implements View.OnTouchListener, View.OnClickListener {
    FrameAdapter adapter;
    PhotoEditorActivity activity;
    /**
     * Full-size source dimensions, kept so FrameViewHolder can size frame overlays to the image's
     * aspect ratio.
     */
    int bitmapHeight;
    int bitmapWidth;
    private Bitmap sourceBitmap;
    ArrayList<FilterItem> filters;
    /**
     * A square, possibly downscaled crop of the source that every thumbnail holder shares.
     */
    Bitmap frameBitmap;
    GPUImageView previewView;
    FilterItem selectedFilter;
    /**
     * Position of the highlighted option. 0 stands for the preview's original filter, and OK at 0
     * skips rendering.
     */
    int selectedIndex;

    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_frame, null);
        inflate.setOnTouchListener(this);
        this.sourceBitmap = EditHistory.getInstance().getCurrentBitmap();
        this.bitmapHeight = this.sourceBitmap.getHeight();
        this.bitmapWidth = this.sourceBitmap.getWidth();
        Matrix matrix = new Matrix();
        Bitmap bitmap = this.sourceBitmap;
        float height = (float) this.bitmapHeight;
        int width = this.bitmapWidth;
        float aspectRatio = height / ((float) width);
        // Thumbnails shrink to a fifth when either side exceeds a fifth of the screen. A 4000x3000
        // image on a 1080x1920 screen exceeds 216, so the 0.2 scale applies. The matrix only
        // scales, so the crop offsets below stay in source pixels.
        if (width > ToastUtils.getScreenWidth(this.activity) / 5 || this.bitmapHeight > ToastUtils.getScreenHeight(this.activity) / 5) {
            matrix.postScale(0.2f, 0.2f);
        }
        // Crop a centered square for the thumbnails
        if (aspectRatio > 1.0f) {
            // Portrait: take a width-by-width square starting (height - width) / 2 down; for
            // 3000x4000 that is y = 500.
            this.frameBitmap = Bitmap.createBitmap(bitmap, 0, (this.bitmapHeight - this.bitmapWidth) / 2, this.bitmapWidth, this.bitmapWidth, matrix, false);
        } else if (aspectRatio < 1.0f) {
            // Landscape: take a height-by-height square centered horizontally. 4000x3000 starts at
            // x = 500 and gives 3000x3000, or 600x600 after the 0.2 scale.
            this.frameBitmap = Bitmap.createBitmap(bitmap, (this.bitmapWidth - this.bitmapHeight) / 2, 0, this.bitmapHeight, this.bitmapHeight, matrix, false);
        } else {
            // The image is already square, so the whole bitmap is used.
            this.frameBitmap = Bitmap.createBitmap(bitmap, 0, 0, this.bitmapWidth, this.bitmapHeight, matrix, false);
        }
        this.previewView = (GPUImageView) inflate.findViewById(R.id.gpuimage);
        int color = this.activity.getResources().getColor(R.color.content_background_color);
        // The GL clear color takes 0..1 floats, so each 0..255 channel is divided by 255; a value
        // of 128 becomes about 0.50.
        this.previewView.setBackgroundColor(((float) Color.red(color)) / 255.0f, ((float) Color.green(color)) / 255.0f, ((float) Color.blue(color)) / 255.0f);
        ArrayList<FilterItem> filterList = new ArrayList<>();
        // Entry 0 is the preview's existing filter, entries 1 to 9 are OverlayFilter instances,
        // and 10 to 12 are the three dedicated frame filters, all from createFilter.
        for (int position = 0; position < 13; position++) {
            filterList.add(position, createFilter(position));
        }
        this.filters = filterList;
        this.selectedIndex = 0;
        // Starts with the unchanged look selected.
        this.selectedFilter = this.filters.get(0);
        RecyclerView recyclerView = (RecyclerView) inflate.findViewById(R.id.frame_recyclerview);
        int dimensionPixelSize = this.activity.getResources().getDimensionPixelSize(R.dimen.recycler_view_item_space);
        recyclerView.addItemDecoration(new ItemSpacingDecoration(this, dimensionPixelSize));
        recyclerView.setLayoutManager(new LinearLayoutManager(this.activity, LinearLayoutManager.HORIZONTAL, false));
        this.adapter = new FrameAdapter(this);
        recyclerView.setAdapter(this.adapter);
        // Total list width minus screen width, where each item is spacing on both sides plus a
        // 56dp tile. With 8px spacing, 56dp = 168px and a 1080px screen, 13 * (16 + 168) - 1080 =
        // 1312, so no centering happens; a negative result is the slack to split.
        int overflow = (((dimensionPixelSize * 2) * 13) + (CommonUtils.dipToPx(this.activity, 56.0f) * 13)) - ToastUtils.getScreenWidth(this.activity);
        // Center the list when all items fit on screen
        if (overflow < 0) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) recyclerView.getLayoutParams();
            // Half the slack goes on each side; an overflow of -248 gives 124px margins.
            layoutParams.leftMargin = -overflow / 2;
            layoutParams.rightMargin = -overflow / 2;
        }
        // The preview shows the full-size source, not the thumbnail crop.
        this.previewView.setImage(this.sourceBitmap);
        inflate.findViewById(R.id.cancel_btn).setOnClickListener(this);
        inflate.findViewById(R.id.ok_btn).setOnClickListener(this);
        return inflate;
    }

    final FilterItem createFilter(int position) {
        if (position == 0) {
            // Position 0 reuses the preview's current filter instance, so selecting it restores
            // the original look.
            return this.previewView.getFilter();
        }
        if (position != 10) {
            if (position != 11) {
                // Every position other than 0, 10, 11 and 12 gets a fresh OverlayFilter; its frame
                // bitmap is attached later, when the row is selected.
                return position != 12 ? new OverlayFilter() : new FrameFilterTwelve(this.activity);
            }
            return new FrameFilterEleven(this.activity);
        }
        return new FrameFilterTen(this.activity);
    }

    /**
     * Returning true consumes every touch on the panel root, so touches do not pass to views under
     * the panel.
     */
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return true;
    }

    /**
     * Draws the frame drawable for position scaled to exactly width by height pixels into a new bitmap.
     */
    public Bitmap renderFrame(int position, int width, int height) {
        // Positions without a case in frameResourceFor fall back to frame0, so any index yields a
        // drawable.
        Drawable frame = android.support.v4.content.ContextCompat.getDrawable(this.activity, frameResourceFor(position));
        frame.setBounds(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? Bitmap.Config.ARGB_4444 : Bitmap.Config.ARGB_8888);
        frame.draw(new Canvas(bitmap));
        return bitmap;
    }

    public int frameResourceFor(int position) {
        // Positions 2 to 9 map to frame1 through frame8; 0, 1 and everything else, including 10 to
        // 12, give frame0.
        switch (position) {
            case 2:
                return R.drawable.frame1;
            case 3:
                return R.drawable.frame2;
            case 4:
                return R.drawable.frame3;
            case 5:
                return R.drawable.frame4;
            case 6:
                return R.drawable.frame5;
            case 7:
                return R.drawable.frame6;
            case 8:
                return R.drawable.frame7;
            case 9:
                return R.drawable.frame8;
            default:
                return R.drawable.frame0;
        }
    }

    public void onAttach(Context context) {
        super.onAttach(context);
        this.activity = (PhotoEditorActivity) context;
    }

    public void onClick(View view) {
        int id = view.getId();
        // Cancel falls through to onBackPressed, and OK at index 0 applies sourceBitmap and then
        // falls through too; any other id returns without leaving.
        if (id != R.id.cancel_btn) {
            if (id == R.id.ok_btn) {
                if (this.selectedIndex != 0) {
                    // Frame render path: show progress and hide the GL preview, then
                    // RenderFrameRunnable captures the preview renderer's output in the background
                    // and ApplyFrameResultRunnable applies it and leaves. Returning here keeps
                    // onBackPressed from running before the result arrives.
                    this.activity.setProgressVisible(true);
                    this.previewView.setVisibility(View.GONE);
                    CommonUtils.runInBackground(new RenderFrameRunnable(this));
                    return;
                } else {
                    this.activity.applyBitmap(this.sourceBitmap);
                }
            } else {
                return;
            }
        }
        this.activity.onBackPressed();
    }

    public void onDestroyView() {
        super.onDestroyView();
        // Only OverlayFilter entries have their bitmaps recycled when the view goes; the other
        // filters are left as they are.
        for (int i = 0; i < this.filters.size(); i++) {
            FilterItem filterItem = this.filters.get(i);
            if (filterItem instanceof OverlayFilter) {
                ((OverlayFilter) filterItem).recycleBitmap();
            }
        }
    }
}
