package com.zendavo.photoeditor.puzzle.editor.free;

import android.graphics.Bitmap;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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

/**
 * Free-form collage editor. Each item becomes a movable sticker whose start position comes from a
 * template chosen by item count.
 */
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
        // Orientation 1 is LinearLayoutManager.VERTICAL.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(puzzleActivity, 1, false);
        linearLayoutManager.setOrientation(0);
        recycler.setLayoutManager(linearLayoutManager);
        int dimensionPixelOffset = puzzleActivity.getResources().getDimensionPixelOffset(R.dimen.puzzle_list_padding);
        recycler.addItemDecoration(new ListDividerItemDecoration(0, dimensionPixelOffset, 0));
        // Horizontal padding is the full offset and vertical padding is half of it. For example,
        // 16 px gives 8 px at top and bottom.
        int halfOffset = dimensionPixelOffset / 2;
        recycler.setPadding(dimensionPixelOffset, halfOffset, dimensionPixelOffset, halfOffset);
        adapter = new FreeItemAdapter(this, puzzleActivity.getLayoutInflater());
        recycler.setAdapter(adapter);
    }

    @Override // com.zendavo.photoeditor.puzzle.editor.PuzzleEditor
    public void attachTo(ViewGroup viewGroup) {
        viewGroup.removeAllViews();
        viewGroup.addView(rootView);
        // The sticker view is built only on the first attach. Later attaches reuse the existing
        // children, so returning to this editor keeps sticker positions.
        if (container.getChildCount() == 0) {
            adapter.selectedIndex = 1;
            sticker = new StickerView(activity, null, 0);
            int dipToPx = CommonUtils.dipToPx(activity, 9.0f);
            StickerItem stickerItem = new StickerItem(ContextCompat.getDrawable(activity, R.drawable.puzzle_sticker_close), 0);
            stickerItem.setSize((float) dipToPx);
            stickerItem.setHandler(new StickerCloseHandler());
            StickerItem stickerItem2 = new StickerItem(ContextCompat.getDrawable(activity, R.drawable.puzzle_sticker_scale), 1);
            stickerItem2.setSize((float) dipToPx);
            stickerItem2.setHandler(new StickerScaleHandler());
            StickerItem stickerItem3 = new StickerItem(ContextCompat.getDrawable(activity, R.drawable.puzzle_sticker_scale), 2);
            stickerItem3.setSize((float) dipToPx);
            stickerItem3.setHandler(new StickerScaleHandler());
            StickerItem stickerItem4 = new StickerItem(ContextCompat.getDrawable(activity, R.drawable.puzzle_sticker_rotate), 3);
            stickerItem4.setSize((float) dipToPx);
            stickerItem4.setHandler(new StickerRotateHandler());
            // List order differs from the index given to each StickerItem: the close item, created
            // with 0, is placed last.
            sticker.setStickers(Arrays.asList(new StickerItem[]{stickerItem2, stickerItem3, stickerItem4, stickerItem}));
            // -1 is MATCH_PARENT and gravity 17 is Gravity.CENTER.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -1);
            layoutParams.gravity = 17;
            container.removeAllViews();
            container.addView(sticker, layoutParams);
            String path = activity.getHelper().getFreeSkin();
            // With no stored skin path, the first free skin is used.
            if (path == null) {
                path = getDefaultPath();
            }
            adapter.selectSkin(path);
            loadSticker(path);
            // The template is picked by item count, e.g. 3 items give puzzle/free/xml/free_3.xml.
            // It must define at least items.size() cells, or get(i) below throws.
            String str = "puzzle/free/xml/free_" + items.size() + ".xml";
            List<CellRect> parseTemplates = FreeSkinParser.parseTemplates(activity, str);
            for (int i = 0; i < items.size(); i++) {
                PuzzleItem puzzleItem = (PuzzleItem) items.get(i);
                StickerConfig stickerConfig = new StickerConfig();
                sticker.applyConfig(stickerConfig, parseTemplates.get(i));
                puzzleItem.attachSticker(activity, stickerConfig);
                puzzleItem.refresh();
            }
        }
    }

    @Override // com.zendavo.photoeditor.puzzle.editor.PuzzleEditor
    public void setImageFromPath(int i, SelectImage selectImage, String str) {
        // Mode 2 replaces the background skin and stores it. Any other mode replaces the photo of
        // every item whose image equals selectImage, including duplicates.
        if (i == 2) {
            if (sticker != null) {
                ImageLoader.loadSticker(sticker, str, new ImageRequestListener(this, str));
            }
            adapter.selectSkin(str);
            activity.getHelper().setFreeSkin(str);
            return;
        }
        for (PuzzleItem puzzleItem : (List<PuzzleItem>) items) {
            if (puzzleItem.getImage().equals(selectImage)) {
                puzzleItem.setImagePath(str);
            }
        }
    }

    /**
     * Does nothing until attachTo has created the sticker view.
     */
    void loadSticker(String str) {
        if (sticker != null) {
            ImageLoader.loadSticker(sticker, str, new ImageRequestListener(this, str));
        }
    }

    final String getDefaultPath() {
        return FreeSkinParser.freeIconPath(0);
    }

    @Override // com.zendavo.photoeditor.puzzle.editor.PuzzleEditor
    public Object getState() {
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
        // Needs attachTo to have run first, because the sticker view is created there. The
        // matrices are applied later on the view's message queue.
        sticker.post(new MatrixApplier(this, obj));
    }

    @Override // com.zendavo.photoeditor.puzzle.editor.PuzzleEditor
    public Bitmap renderBitmap() {
        // Null until attachTo has built the sticker view.
        if (sticker == null) {
            return null;
        }
        return sticker.snapshot();
    }
}
