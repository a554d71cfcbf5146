/*
 * Lets the user place stickers over the current edit bitmap and bake them into it. onCreateView
 * takes the bitmap from EditHistory, shows it in an ImageView, posts FitStickerViewTask to size
 * the StickerView, and fills a horizontal list whose holders add stickers. On ok with stickers
 * present, the progress indicator is shown and RenderStickersTask renders them, after which
 * ApplyBitmapTask applies the result and leaves. With no stickers, the original bitmap is applied
 * right away.
 */
package com.zendavo.photoeditor.photoeditor.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cameraforphone11.camerapromax.R;
import com.zendavo.photoeditor.photoeditor.EditHistory;
import com.zendavo.photoeditor.photoeditor.PhotoEditorActivity;
import com.zendavo.photoeditor.photoeditor.sticker.DefaultStickerTouchListener;
import com.zendavo.photoeditor.photoeditor.sticker.DeleteAction;
import com.zendavo.photoeditor.photoeditor.sticker.StickerAction;
import com.zendavo.photoeditor.photoeditor.sticker.StickerView;

import app.media.CommonUtils;

import java.util.Arrays;

public class StickerFragment extends Fragment implements View.OnClickListener,
    View.OnTouchListener {

  /**
   * Read directly by the helper tasks and holders; activity is set in onAttach and the other two
   * in onCreateView, before any of them can run.
   */
  PhotoEditorActivity activity;
  Bitmap originalBitmap;
  StickerView stickerView;

  @Override public void onAttach(Context context) {
    super.onAttach(context);
    activity = (PhotoEditorActivity) context;
  }

  @Override public void onClick(View view) {
    int i = view.getId();
    if (i == R.id.ok_btn) {
      // With no stickers there is nothing to render, so the unchanged bitmap is applied and the
      // fragment closes without the background step.
      if (stickerView.getStickerCount() > 0) {
        activity.setProgressVisible(true);
        CommonUtils.runInBackground(new RenderStickersTask(this));
      } else {
        activity.applyBitmap(originalBitmap);
        activity.onBackPressed();
      }
    } else if (i == R.id.cancel_btn) {
      activity.onBackPressed();
    }
  }

  @Override public View onCreateView(LayoutInflater
      inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    @SuppressLint("InflateParams") View root = inflater.inflate(R.layout.fragment_sticker, null);
    root.setOnTouchListener(this);

    originalBitmap = EditHistory.getInstance().getCurrentBitmap();
    // The fit step posted just below runs after layout, when the view's width and height are no
    // longer zero.
    stickerView = (StickerView) root.findViewById(R.id.sticker_view);

    // fit the sticker view to the bitmap's aspect ratio
    stickerView.post(new FitStickerViewTask(this));

    // Both control icons get a 10 dp radius, converted to pixels for this screen.
    int iconEdge = CommonUtils.dipToPx(activity, 10);
    StickerAction deleteIcon = new StickerAction(
        android.support.graphics.drawable.VectorDrawableCompat.create(activity.getResources(), R.drawable.vector_sticker_delete, null),
        0);
    deleteIcon.setIconRadius(iconEdge);
    deleteIcon.setIconEvent(new DeleteAction());

    StickerAction zoomIcon = new StickerAction(
        android.support.graphics.drawable.VectorDrawableCompat.create(activity.getResources(), R.drawable.vector_sticker_rotate, null),
        3);
    zoomIcon.setIconRadius(iconEdge);
    zoomIcon.setIconEvent(new DefaultStickerTouchListener());

    stickerView.setIcons(Arrays.asList(deleteIcon, zoomIcon));
    stickerView.setLocked(false);
    stickerView.setConstrained(true);

    RecyclerView stickerRecyclerView = (RecyclerView) root.findViewById(R.id.sticker_recyclerview);
    int spacing = activity.getResources().getDimensionPixelSize(R.dimen.recycler_view_item_space);
    stickerRecyclerView.addItemDecoration(new SpacingItemDecoration(this, spacing));
    LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
    stickerRecyclerView.setLayoutManager(layoutManager);
    // The adapter holds this fragment, which its holders use to reach stickerView and the
    // activity.
    StickerAdapter adapter = new StickerAdapter(this, null);
    stickerRecyclerView.setAdapter(adapter);

    ImageView imageView = (ImageView) root.findViewById(R.id.sticker_image);
    // The base image is shown by a separate ImageView, not by the StickerView.
    imageView.setImageBitmap(originalBitmap);

    root.findViewById(R.id.cancel_btn).setOnClickListener(this);
    root.findViewById(R.id.ok_btn).setOnClickListener(this);
    return root;
  }

  /**
   * Consumes touches on the root so they do not pass to views beneath the fragment.
   */
  @Override public boolean onTouch(View v, MotionEvent event) {
    return true;
  }
}
