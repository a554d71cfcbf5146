package com.zendavo.photoeditor.puzzle.select;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cameraforphone11.camerapromax.R;
import com.zendavo.photoeditor.puzzle.editor.PuzzleActivity;

import java.util.ArrayList;
import java.util.List;

import app.decoration.ListDividerItemDecoration;
import lib.core.util.view.ViewInsetHelper;

/**
 * The bottom panel that owns the current pick of images. It holds the SelectionModel, shows it as
 * a horizontal thumbnail strip through BottomImageAdapter, and keeps the count text and confirm
 * button in step. Each method that changes the pick changes the model first, then notifies the
 * adapter, then calls refreshState, so the adapter and the label read the model after the change.
 * The clear button empties the pick. The confirm button numbers the images and starts
 * PuzzleActivity with them and any save settings from the launching intent.
 */
public class SelectPanel implements android.view.View.OnClickListener {

    private TextView countView;
    private View confirmView;
    private RecyclerView recycler;
    private PuzzleSelectActivity activity;
    private View container;
    /**
     * The single store of picked images; the adapter and its view holders read and change it
     * through this field.
     */
    SelectionModel selection;
    BottomImageAdapter adapter;


    public SelectPanel(PuzzleSelectActivity activity, View bottomPanel) {
        this.activity = activity;
        int paddingSmall = activity.getResources().getDimensionPixelOffset(R.dimen.puzzle_list_padding);
        selection = new SelectionModel();
        recycler = (RecyclerView) bottomPanel.findViewById(com.cameraforphone11.camerapromax.R.id.puzzle_select_recycler);
        container = bottomPanel.findViewById(com.cameraforphone11.camerapromax.R.id.puzzle_select_container);
        countView = (TextView) bottomPanel.findViewById(com.cameraforphone11.camerapromax.R.id.puzzle_select_count);
        confirmView = bottomPanel.findViewById(com.cameraforphone11.camerapromax.R.id.puzzle_select_view);
        confirmView.setOnClickListener(this);
        bottomPanel.findViewById(
                com.cameraforphone11.camerapromax.R.id.puzzle_select_clear).setOnClickListener(this);
        ViewInsetHelper.applyInsets(confirmView, paddingSmall, paddingSmall, paddingSmall, paddingSmall);
        adapter = new BottomImageAdapter(this, activity.getLayoutInflater());
        recycler.setHasFixedSize(true);
        // The manager is created vertical but switched to horizontal on the next line, so the
        // strip scrolls sideways.
        LinearLayoutManager linearLayout = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        linearLayout.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycler.setLayoutManager(linearLayout);
        recycler.addItemDecoration(new ListDividerItemDecoration(0, paddingSmall, 0));
        recycler.setAdapter(adapter);
        // Called once here so the label and confirm button start in their empty state: count 0,
        // and the button unclickable at 30% alpha.
        refreshState();
    }

    final void refreshState() {
        // The count comes from the adapter, which reads the model's size.
        int count = adapter.getItemCount();
        countView.setText(activity.getString(com.cameraforphone11.camerapromax.R.string.puzzle_select_tip, count));
        confirmView.setClickable(count > 0);
        // With 0 images the button cannot be clicked and is drawn at 30% opacity; any count above
        // 0 restores full opacity.
        confirmView.setAlpha(count > 0 ? 1.0f : 0.3f);
    }

    public SelectionModel getSelection() {
        return selection;
    }

    public void removeImage(SelectImage selectImage) {
        selection.removeImage(selectImage);
        // A full refresh is used because removal by equality can drop several rows at unknown
        // positions.
        adapter.notifyDataSetChanged();
        refreshState();
    }

    public void updateImagePath(SelectImage selectImage, String newPath) {
        selection.updateImagePath(selectImage, newPath);
        adapter.notifyDataSetChanged();
        refreshState();
    }

    public void addImagePath(String path) {
        selection.addImagePath(path);
        // The new image is appended, so its row is the last index. With 3 images before, the model
        // holds 4, and row 3 is announced and scrolled into view.
        adapter.notifyItemInserted(adapter.getItemCount() - 1);
        ((LinearLayoutManager) recycler.getLayoutManager()).scrollToPosition(adapter.getItemCount() - 1);
        refreshState();
    }

    public void addImagePaths(List paths) {
        // The count is taken before adding. For example, 2 existing images and 3 new paths give
        // notifyItemRangeInserted(2, 3).
        int start = adapter.getItemCount();
        selection.addImagePaths(paths);
        adapter.notifyItemRangeInserted(start, adapter.getItemCount() - start);
        ((LinearLayoutManager) recycler.getLayoutManager()).scrollToPosition(adapter.getItemCount() - 1);
        refreshState();
    }

    public void hide() {
        recycler.setVisibility(View.GONE);
        container.setVisibility(View.GONE);
    }

    public void onClick(View view) {
        if (view.getId() == com.cameraforphone11.camerapromax.R.id.puzzle_select_clear) {
            selection.clear();
            adapter.notifyDataSetChanged();
            refreshState();
        } else {
            // Confirm does nothing with an empty pick; refreshState also makes the button
            // unclickable then.
            if (selection.size() <= 0) {
                return;
            }
            Intent intent = new Intent(activity, PuzzleActivity.class);
            ArrayList list = selection.getImages();
            // Ids are set to list order 0, 1, 2 and so on, on the model's own objects, so they
            // match the order shown in the strip.
            for (int i = 0; i < list.size(); i++) {
                ((SelectImage) list.get(i)).id = i;
            }

            intent.putParcelableArrayListExtra("images", list);
            Intent launchIntent = activity.getIntent();
            // Save settings are forwarded only when the activity has an intent, and a missing
            // scale becomes 1.0.
            if (launchIntent != null) {
                intent.putExtra("save_dir", activity.getIntent().getStringExtra("save_dir"));
                intent.putExtra("save_image_scale", activity.getIntent().getFloatExtra("save_image_scale", 1.0F));
            }
            recycler.getContext().startActivity(intent);
        }
    }
}
