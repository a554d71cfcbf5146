/*
 * One full-size page of the image pager. bind shows a zoomable image and marks its select box if
 * the path is already chosen. A tap on the image only closes the pager. A tap on the select box
 * adds the path to the grid's selection and then closes the pager, unless the selection is already
 * full.
 */
package com.zendavo.photoeditor.puzzle.select;

import android.view.View;
import android.widget.ImageView;

import com.cameraforphone11.camerapromax.R;
import com.lb.library.ToastUtils;
import com.zendavo.photoeditor.view.photoview.PhotoView;
import com.zendavo.photoeditor.view.viewpager.PagerViewHolder;

import app.common.ActivityStack;
import app.image.ImageLoader;

class PuzzlePageHolder extends PagerViewHolder implements View.OnClickListener {

    final PuzzleSelectPager owner;
    private PhotoView photoView;
    private View selectBox;
    /**
     * The path currently bound to this page. PuzzlePagerAdapter compares it with its list to
     * decide whether the page must be rebound.
     */
    String path;

    public PuzzlePageHolder(PuzzleSelectPager owner, View view) {
        super(view);
        this.owner = owner;
        photoView = (PhotoView) view.findViewById(R.id.item_puzzle_pager_image);
        selectBox = view.findViewById(R.id.item_puzzle_pager_select);
        photoView.setZoomable(true);
        photoView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        photoView.setOnClickListener(this);
        selectBox.setOnClickListener(this);
    }

    public void bind(String path, boolean selected) {
        // Clearing the old drawable first keeps a reused page from showing the previous image
        // while the new one loads.
        photoView.setImageDrawable(null);
        photoView.setTag(null);
        this.path = path;
        selectBox.setSelected(selected);
        ImageLoader.loadAssetSized(photoView, path);
    }

    @Override
    public void onClick(View v) {
        // Any view other than the image is the select box, the only other view given this
        // listener.
        if (v != photoView) {
            if (owner.activity.getImageGrid().getSelection().isFull()) {
                ToastUtils.showToast(owner.activity, R.string.puzzle_select_overstep_tip);
                // When the selection is full, only the toast is shown and the pager stays open.
                return;
            }
            ActivityStack.clearExtras();
            // The box is marked before the path is added, so the page already shows the choice
            // while the hide animation plays.
            selectBox.setSelected(true);
            owner.activity.getImageGrid().addImagePath(path);
        }
        owner.hide();
    }
}
