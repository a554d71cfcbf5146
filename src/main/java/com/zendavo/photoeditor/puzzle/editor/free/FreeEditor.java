/*
 * Builds the free-layout puzzle screen: a horizontal list of skins above a StickerView in which
 * every puzzle item becomes a movable sticker with scale, rotate and close handles. The
 * constructor only inflates the layout and wires the list; attachTo builds the StickerView the
 * first time the container is empty, loads the saved or default skin, and places each item from a
 * template picked by item count. setImageFromPath either switches the skin or swaps an item's
 * image. getState and restoreState carry per-image sticker state, and renderBitmap snapshots the
 * sticker view, so the sticker-dependent calls need attachTo to have run first.
 */
package com.zendavo.photoeditor.puzzle.editor.free;

import android.graphics.Bitmap;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.media.CommonUtils;
import app.decoration.ListDividerItemDecoration;
import app.image.ImageLoader;

import com.cameraforphone11.camerapromax.R;
import com.zendavo.photoeditor.puzzle.editor.PuzzleActivity;
import com.zendavo.photoeditor.puzzle.editor.PuzzleEditor;
import com.zendavo.photoeditor.puzzle.editor.PuzzleItem;
import com.zendavo.photoeditor.puzzle.select.SelectImage;
import com.zendavo.photoeditor.view.sticker.StickerCloseHandler;
import com.zendavo.photoeditor.view.sticker.StickerConfig;
import com.zendavo.photoeditor.view.sticker.StickerData;
import com.zendavo.photoeditor.view.sticker.StickerItem;
import com.zendavo.photoeditor.view.sticker.StickerRotateHandler;
import com.zendavo.photoeditor.view.sticker.StickerScaleHandler;
import com.zendavo.photoeditor.view.sticker.StickerView;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FreeEditor implements PuzzleEditor {
    PuzzleActivity activity;
    final List items;
    final RecyclerView recycler;
    FreeItemAdapter adapter;
    StickerView sticker;
    private View rootView;
    private ViewGroup container;

    public FreeEditor(PuzzleActivity puzzleActivity, List list) {
        activity = puzzleActivity;
        items = list;
        rootView = activity.getLayoutInflater().inflate(R.layout.layout_puzzle_editor_free, null);
        rootView.findViewById(R.id.puzzle_editor_template).setOnClickListener(new ActivityClickListener(this, puzzleActivity));
        container = (ViewGroup) rootView.findViewById(R.id.puzzle_free_container);
        recycler = (RecyclerView) rootView.findViewById(R.id.puzzle_free_recycler);
        recycler.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(puzzleActivity, LinearLayoutManager.VERTICAL, false);
        // The manager is built vertical and then switched to horizontal, so the skin list scrolls
        // sideways.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycler.setLayoutManager(linearLayoutManager);
        int dimensionPixelOffset = puzzleActivity.getResources().getDimensionPixelOffset(R.dimen.puzzle_list_padding);
        recycler.addItemDecoration(new ListDividerItemDecoration(0, dimensionPixelOffset, 0));
        int halfOffset = dimensionPixelOffset / 2;
        // Sides get the full list padding and top and bottom get half, e.g. a 16px padding gives
        // 16, 8, 16, 8.
        recycler.setPadding(dimensionPixelOffset, halfOffset, dimensionPixelOffset, halfOffset);
        adapter = new FreeItemAdapter(this, puzzleActivity.getLayoutInflater());
        recycler.setAdapter(adapter);
    }

    @Override // com.zendavo.photoeditor.puzzle.editor.PuzzleEditor
    public void attachTo(ViewGroup viewGroup) {
        viewGroup.removeAllViews();
        viewGroup.addView(rootView);
        // Only the first attach builds the stickers; later attaches just re-add rootView and keep
        // every sticker where the user left it.
        if (container.getChildCount() == 0) {
            adapter.selectedIndex = 1;
            sticker = new StickerView(activity, null, 0);
            // Every handle is 9dp, converted to pixels for the device density.
            int handleSize = CommonUtils.dipToPx(activity, 9.0f);
            StickerItem closeItem = new StickerItem(ContextCompat.getDrawable(activity, R.drawable.puzzle_sticker_close), 0);
            closeItem.setSize((float) handleSize);
            closeItem.setHandler(new StickerCloseHandler());
            StickerItem topRightScaleItem = new StickerItem(ContextCompat.getDrawable(activity, R.drawable.puzzle_sticker_scale), 1);
            topRightScaleItem.setSize((float) handleSize);
            topRightScaleItem.setHandler(new StickerScaleHandler());
            StickerItem bottomLeftScaleItem = new StickerItem(ContextCompat.getDrawable(activity, R.drawable.puzzle_sticker_scale), 2);
            bottomLeftScaleItem.setSize((float) handleSize);
            bottomLeftScaleItem.setHandler(new StickerScaleHandler());
            StickerItem rotateItem = new StickerItem(ContextCompat.getDrawable(activity, R.drawable.puzzle_sticker_rotate), 3);
            rotateItem.setSize((float) handleSize);
            rotateItem.setHandler(new StickerRotateHandler());
            // The list order is top-right scale, bottom-left scale, rotate, close, while the
            // second constructor arguments are 1, 2, 3 and 0, so the list position and that number
            // differ for each handle.
            sticker.setStickers(Arrays.asList(new StickerItem[]{topRightScaleItem, bottomLeftScaleItem, rotateItem, closeItem}));
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            layoutParams.gravity = Gravity.CENTER;
            container.removeAllViews();
            container.addView(sticker, layoutParams);
            // The saved skin path is null until one is stored, and then the first free icon path
            // is used.
            String path = activity.getHelper().getFreeSkin();
            if (path == null) {
                path = getDefaultPath();
            }
            adapter.selectSkin(path);
            loadSticker(path);
            // The template is chosen by item count, e.g. 3 items load puzzle/free/xml/free_3.xml,
            // and it must supply at least items.size() cell rects because cellRects.get(i) is read
            // once per item.
            String templatePath = "puzzle/free/xml/free_" + items.size() + ".xml";
            List<CellRect> cellRects = FreeSkinParser.parseTemplates(activity, templatePath);
            for (int i = 0; i < items.size(); i++) {
                PuzzleItem puzzleItem = (PuzzleItem) items.get(i);
                StickerConfig stickerConfig = new StickerConfig();
                // Each item gets a fresh config filled from its cell's fractional size, centre,
                // ratio and rotation before the item attaches it.
                sticker.applyConfig(stickerConfig, cellRects.get(i));
                puzzleItem.attachSticker(activity, stickerConfig);
                puzzleItem.refresh();
            }
        }
    }

    @Override // com.zendavo.photoeditor.puzzle.editor.PuzzleEditor
    public void setImageFromPath(int mode, SelectImage selectImage, String path) {
        // Mode 2 is a skin change: it is loaded into the sticker view, marked in the list and
        // saved; any other mode replaces the image of every item whose image equals selectImage.
        if (mode == 2) {
            // Before the first attachTo there is no sticker view, but the list selection and saved
            // skin still update, so the next attachTo loads this skin.
            if (sticker != null) {
                ImageLoader.loadSticker(sticker, path, new ImageRequestListener(this, path));
            }
            adapter.selectSkin(path);
            activity.getHelper().setFreeSkin(path);
            return;
        }
        for (PuzzleItem puzzleItem : (List<PuzzleItem>) items) {
            if (puzzleItem.getImage().equals(selectImage)) {
                puzzleItem.setImagePath(path);
            }
        }
    }

    void loadSticker(String path) {
        if (sticker != null) {
            ImageLoader.loadSticker(sticker, path, new ImageRequestListener(this, path));
        }
    }

    final String getDefaultPath() {
        return FreeSkinParser.freeIconPath(0);
    }

    @Override // com.zendavo.photoeditor.puzzle.editor.PuzzleEditor
    public Object getState() {
        // Maps each item's image to its sticker state; items without a sticker are left out, and
        // items sharing an equal image key keep only the last state.
        Map map = new HashMap();
        for (PuzzleItem puzzleItem : (List<PuzzleItem>) items) {
            StickerData sticker = puzzleItem.getSticker();
            if (sticker != null) {
                map.put(puzzleItem.getImage(), sticker.getState());
            }
        }
        return map;
    }

    @Override // com.zendavo.photoeditor.puzzle.editor.PuzzleEditor
    public void restoreState(Object obj) {
        // The restore is queued on the sticker view so it runs after work already posted there;
        // sticker is null until attachTo has run.
        sticker.post(new MatrixApplier(this, obj));
    }

    @Override // com.zendavo.photoeditor.puzzle.editor.PuzzleEditor
    public Bitmap renderBitmap() {
        // Returns null before attachTo has created the sticker view.
        if (sticker == null) {
            return null;
        }
        return sticker.snapshot();
    }
}
