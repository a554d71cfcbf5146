/*
 * Runs the grid-template puzzle screen: a list of templates for the number of original (not
 * cloned) images, a table of PhotoViews laid out from the chosen template file, and a stroke
 * button that cycles the border width. attachTo builds the table once from the saved template
 * index, and each later selection calls loadTable again, which builds a new table and attaches
 * every item to a new PhotoView. getState and restoreState carry each image's transform matrix
 * keyed by image, and renderBitmap draws the current table at the activity's save scale.
 */
package com.zendavo.photoeditor.puzzle.editor.template;

import android.support.graphics.drawable.VectorDrawableCompat;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.decoration.ListDividerItemDecoration;

import com.cameraforphone11.camerapromax.R;
import com.zendavo.photoeditor.puzzle.editor.PuzzleActivity;
import com.zendavo.photoeditor.puzzle.editor.PuzzleEditor;
import com.zendavo.photoeditor.puzzle.editor.PuzzleItem;
import com.zendavo.photoeditor.puzzle.select.SelectImage;
import com.zendavo.photoeditor.view.photoview.PhotoView;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class TemplateEditor implements PuzzleEditor, View.OnClickListener {
    final int imageCount;
    final List images;
    PuzzleActivity activity;
    TemplateAdapter adapter;
    private View rootView;
    private LinearLayoutManager layoutManager;
    private ViewGroup container;
    private BorderStyle settings;
    private PuzzleTableLayout tableView;
    private ImageView strokeView;

    public TemplateEditor(PuzzleActivity puzzleActivity, List list) {
        activity = puzzleActivity;
        images = list;
        settings = new BorderStyle();
        settings.setStrokeWidth(activity.getHelper().getStroke());
        rootView = activity.getLayoutInflater().inflate(R.layout.layout_puzzle_editor_template, null);
        rootView.findViewById(R.id.puzzle_editor_free).setOnClickListener(this);
        container = (ViewGroup) rootView.findViewById(R.id.puzzle_table_container);
        strokeView = (ImageView) rootView.findViewById(R.id.puzzle_template_stroke);
        rootView.findViewById(R.id.puzzle_template_stroke_view).setOnClickListener(this);
        refreshStroke();
        // Only non-cloned items count, so copies added by loadTable never change the template set,
        // e.g. 3 originals plus 1 clone still give imageCount 3.
        int originalCount = 0;
        Iterator it = list.iterator();
        while (it.hasNext()) {
            if (!((PuzzleItem) it.next()).isCloned()) {
                originalCount++;
            }
        }
        imageCount = originalCount;
        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.puzzle_template_recycler);
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(puzzleActivity, LinearLayoutManager.VERTICAL, false);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        int dimensionPixelOffset = puzzleActivity.getResources().getDimensionPixelOffset(R.dimen.puzzle_list_padding);
        recyclerView.addItemDecoration(new ListDividerItemDecoration(0, dimensionPixelOffset, 0));
        int halfOffset = dimensionPixelOffset / 2;
        recyclerView.setPadding(dimensionPixelOffset, halfOffset, dimensionPixelOffset, halfOffset);
        adapter = new TemplateAdapter(this, puzzleActivity.getLayoutInflater(), imageCount);
        recyclerView.setAdapter(adapter);
    }

    void loadTable(int templateIndex) {
        // An empty list is skipped because extra cells are filled by copying images.get(0).
        if (!images.isEmpty()) {
            // E.g. imageCount 3 and index 2 load puzzle/template/xml/table_3_2.xml; a null result
            // leaves the previous table in place.
            String templatePath = "puzzle/template/xml/table_" + imageCount + "_" + templateIndex + ".xml";
            TableInfo tableInfo = TemplateLoader.loadTemplate(activity.getApplicationContext(), templatePath);
            if (tableInfo != null) {
                tableView = new PuzzleTableLayout(activity);
                tableView.setGridSize(tableInfo.getRowCount(), tableInfo.getColumnCount());
                // Width over height comes from columns over rows, e.g. 3 columns and 2 rows give
                // 1.5.
                tableView.setRatio(((float) tableInfo.getColumnCount()) / ((float) tableInfo.getRowCount()));
                tableView.setSpacing(settings.getStrokePixels(activity));
                // -1 is the colour int with all bits set, opaque white.
                tableView.setBackgroundColor(-1);
                List cells = tableInfo.getCells();
                int size = cells.size();
                int itemCount = images.size();
                for (int i = 0; i < size; i++) {
                    PuzzleItem puzzleItem;
                    // Cells beyond the existing items get copies of the first item, appended to
                    // images, e.g. 2 items in a 4-cell template add two copies, and the list keeps
                    // them for later templates.
                    if (i < itemCount) {
                        puzzleItem = (PuzzleItem) images.get(i);
                    } else {
                        puzzleItem = ((PuzzleItem) images.get(0)).copy();
                        images.add(puzzleItem);
                    }
                    // Each load makes a fresh PhotoView per cell and attaches the item to it, so
                    // items drop their views from the previous table.
                    PhotoView photoView = new PhotoView(activity);
                    photoView.setOnClickListener(puzzleItem);
                    puzzleItem.attachImageView(photoView);
                    puzzleItem.refresh();
                    tableView.addView(photoView, (ViewGroup.LayoutParams) cells.get(i));
                }
                tableView.setCallback(new TableChangeHandler(this));
                View container = tableView.getContainer();
                container.setBackgroundColor(-1);
                this.container.removeAllViews();
                // Full width, wrap-content height, centred vertically.
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.gravity = Gravity.CENTER_VERTICAL;
                this.container.addView(container, layoutParams);
            }
        }
    }

    @Override
    public Bitmap renderBitmap() {
        if (tableView == null) {
            return null;
        }
        // Selection is cleared first so the bitmap is drawn with no cell selected; an unmeasured
        // table gives null.
        tableView.clearSelection();
        if (tableView.getWidth() <= 0 || tableView.getHeight() <= 0) {
            return null;
        }
        float saveScale = ((PuzzleActivity) tableView.getContext()).getSaveScale();
        // The bitmap is the view size times saveScale, e.g. a 1080x720 table at 2.0 gives
        // 2160x1440, and the canvas scale lets the table draw in its own view coordinates.
        Bitmap bitmap = Bitmap.createBitmap((int) (((float) tableView.getWidth()) * saveScale), (int) (((float) tableView.getHeight()) * saveScale), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.scale(saveScale, saveScale);
        tableView.draw(canvas);
        return bitmap;
    }

    private void refreshStroke() {
        // Called from the constructor before any table exists, when only the icon is updated.
        strokeView.setImageDrawable(VectorDrawableCompat.create(activity.getResources(), settings.getStrokeDrawable(), activity.getTheme()));
        if (tableView != null) {
            tableView.setSpacing(settings.getStrokePixels(activity));
        }
    }

    @Override
    public Object getState() {
        Map map = new HashMap();
        for (PuzzleItem puzzleItem : (List<PuzzleItem>) images) {
            PhotoView photoView = (PhotoView) puzzleItem.getImageView();
            if (photoView != null) {
                // Keyed by image, so items whose images are equal keep only the last matrix.
                map.put(puzzleItem.getImage(), photoView.getAttacher().getTransformMatrix());
            }
        }
        return map;
    }

    @Override
    public void setImageFromPath(int mode, SelectImage selectImage, String path) {
        if (mode == 1) {
            for (PuzzleItem puzzleItem : (List<PuzzleItem>) images) {
                if (puzzleItem.getImage().equals(selectImage)) {
                    puzzleItem.setImagePath(path);
                }
            }
        }
    }

    @Override
    public void attachTo(ViewGroup viewGroup) {
        viewGroup.removeAllViews();
        viewGroup.addView(rootView);
        if (container.getChildCount() == 0) {
            // Uses the template index saved for this image count and scrolls the list so it shows.
            adapter.selectedIndex = activity.getHelper().getTemplateIndex(imageCount);
            layoutManager.scrollToPosition(adapter.selectedIndex);
            loadTable(adapter.selectedIndex);
        }
    }

    @Override
    public void restoreState(Object obj) {
        if (obj != null) {
            Map map = (Map) obj;
            // Matrices are applied only when the saved map has exactly one entry per current item;
            // any other size is ignored.
            if (images.size() == map.size()) {
                for (PuzzleItem puzzleItem : (List<PuzzleItem>) images) {
                    PhotoView photoView = (PhotoView) puzzleItem.getImageView();
                    if (photoView != null) {
                        photoView.getAttacher().setTransformMatrix((Matrix) map.get(puzzleItem.getImage()));
                    }
                }
            }
        }
    }

    public PuzzleTableLayout getTableView() {
        return tableView;
    }

    @Override
    public void onClick(View view) {
        // The free button switches to editor type 1; the only other registered view is the stroke
        // button, which cycles the width, saves it and redraws the icon and spacing.
        if (view.getId() == R.id.puzzle_editor_free) {
            activity.setEditorType(1);
            return;
        }
        settings.nextStrokeWidth();
        activity.getHelper().setStroke(settings.getStrokeWidth());
        refreshStroke();
    }
}
