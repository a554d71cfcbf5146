/*
 * Hosts the doodle screen. It builds a DoodleView over the current bitmap from EditHistory and
 * wires up the tool buttons, undo and redo, a horizontal color picker and a size selector. Their
 * taps become a pen, a draw mode and a brush width on the view. Package-visible fields such as
 * doodleView, colorAdapter, selectedColorIndex, selectedButton and sizeView are shared state that
 * ColorItemViewHolder reads and writes. Brush width is brushSize times the view's size unit, four
 * times that for the eraser, and is recomputed when a tool or a size level is picked.
 */
package com.zendavo.photoeditor.photoeditor.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.cameraforphone11.camerapromax.R;
import com.zendavo.photoeditor.photoeditor.EditHistory;
import com.zendavo.photoeditor.photoeditor.PhotoEditorActivity;
import com.zendavo.photoeditor.photoeditor.view.OnSizeSelectedListener;
import com.zendavo.photoeditor.photoeditor.view.SizeView;
import com.zendavo.photoeditor.photoeditor.view.gesture.BrushMode;
import com.zendavo.photoeditor.photoeditor.view.gesture.DoodleChangeListener;
import com.zendavo.photoeditor.photoeditor.view.gesture.DoodleHistory;
import com.zendavo.photoeditor.photoeditor.view.gesture.DoodleRenderer;
import com.zendavo.photoeditor.photoeditor.view.gesture.DoodleTouchListener;
import com.zendavo.photoeditor.photoeditor.view.gesture.DoodleView;
import com.zendavo.photoeditor.photoeditor.view.gesture.DrawMode;
import com.zendavo.photoeditor.photoeditor.view.gesture.draw.Pen;

public class DoodleFragment extends Fragment implements View.OnTouchListener,
        View.OnClickListener, DoodleChangeListener, OnSizeSelectedListener,
        Runnable, DoodleTouchListener {

    DoodleView doodleView;
    PhotoEditorActivity activity;
    /**
     * Size in units (2, 4 or 7 through onSizeSelected), multiplied by the doodle view's size unit
     * to get the stroke width.
     */
    int brushSize;
    SizeView sizeView;
    /**
     * Index into colorAdapter.colors of the checked swatch; onCreateView reads it to color the
     * size view and to scroll the picker.
     */
    int selectedColorIndex;
    ColorPickerAdapter colorAdapter;
    /**
     * Tool button shown as selected; selectTool clears its selected state before replacing it.
     */
    View selectedButton;
    View handWriteButton;
    private View undoButton;
    private View redoButton;
    /** Palette entries shown at once (set by ColorPickerAdapter). */
    int visibleColorCount;
    /** Applied to the doodle view's scale before it saves (1 keeps it). */
    float scaleFactor = 1.0f;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host to be a PhotoEditorActivity; any other host throws
        // ClassCastException.
        activity = (PhotoEditorActivity) context;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Consumes every touch on the root so it does not pass through to views beneath the
        // fragment.
        return true;
    }

    @Override
    public void onClick(View v) {
        // Cancel leaves by a back press, undo, redo and ok go straight to the doodle view, and
        // each tool id picks a pen and draw mode for selectTool. The eraser keeps hand-write mode
        // with the eraser pen, and unknown ids do nothing.
        BrushMode brushMode;
        DrawMode drawMode;
        int id = v.getId();
        if (id == R.id.cancel_btn) {
            activity.onBackPressed();
        } else if (id == R.id.doodle_undo_btn) {
            doodleView.undo();
        } else if (id == R.id.doodle_redo_btn) {
            doodleView.redo();
        } else if (id == R.id.ok_btn) {
            doodleView.save();
        } else if (id == R.id.pen_hand_write) {
            brushMode = BrushMode.BRUSH;
            drawMode = DrawMode.HAND_WRITE;
            selectTool(v, brushMode, drawMode);
        } else if (id == R.id.doodle_eraser) {
            brushMode = BrushMode.ERASER;
            drawMode = DrawMode.HAND_WRITE;
            selectTool(v, brushMode, drawMode);
        } else if (id == R.id.pen_line) {
            brushMode = BrushMode.BRUSH;
            drawMode = DrawMode.LINE;
            selectTool(v, brushMode, drawMode);
        } else if (id == R.id.pen_rect) {
            brushMode = BrushMode.BRUSH;
            drawMode = DrawMode.HOLLOW_ROUND_RECT;
            selectTool(v, brushMode, drawMode);
        } else if (id == R.id.pen_oval) {
            brushMode = BrushMode.BRUSH;
            drawMode = DrawMode.HOLLOW_OVAL;
            selectTool(v, brushMode, drawMode);
        } else if (id == R.id.pen_arrow) {
            brushMode = BrushMode.BRUSH;
            drawMode = DrawMode.ARROW;
            selectTool(v, brushMode, drawMode);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_doodle, null);
        view.setOnTouchListener(this);
        view.findViewById(R.id.cancel_btn).setOnClickListener(this);
        view.findViewById(R.id.ok_btn).setOnClickListener(this);
        undoButton = view.findViewById(R.id.doodle_undo_btn);
        undoButton.setOnClickListener(this);
        // Undo and redo start dimmed and disabled; onHistoryChanged enables them once the history
        // has entries.
        undoButton.setAlpha(0.4F);
        undoButton.setEnabled(false);
        redoButton = view.findViewById(R.id.doodle_redo_btn);
        redoButton.setOnClickListener(this);
        redoButton.setAlpha(0.4F);
        redoButton.setEnabled(false);
        handWriteButton = view.findViewById(R.id.pen_hand_write);
        handWriteButton.setOnClickListener(this);
        // Hand-write is the first tool, matching the pen and draw mode set on the doodle view
        // below.
        selectedButton = handWriteButton;
        selectedButton.setSelected(true);
        view.findViewById(R.id.pen_line).setOnClickListener(this);
        view.findViewById(R.id.pen_rect).setOnClickListener(this);
        view.findViewById(R.id.pen_oval).setOnClickListener(this);
        view.findViewById(R.id.pen_arrow).setOnClickListener(this);
        view.findViewById(R.id.doodle_eraser).setOnClickListener(this);
        RecyclerView colorPicker = (RecyclerView) view.findViewById(R.id.doodle_pen_recycler_view);
        int space = activity.getResources().getDimensionPixelSize(R.dimen.color_item_space);
        colorPicker.addItemDecoration(new ToolSpacingDecoration(this, space));
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        colorPicker.setLayoutManager(layoutManager);
        colorAdapter = new ColorPickerAdapter(this);
        colorPicker.setAdapter(colorAdapter);
        // A starting size of 4 matches level 1 in onSizeSelected.
        brushSize = 4;
        Bitmap bitmap = EditHistory.getInstance().getCurrentBitmap();
        doodleView = new DoodleView(
                activity,
                bitmap,
                true,
                new EditorTouchCallback(this),
                null);
        doodleView.setChangeListener(this);
        DoodleHistory history = new DoodleHistory(doodleView);
        DoodleRenderer renderer = new DoodleRenderer(activity, history);
        doodleView.setRenderer(renderer);
        doodleView.setPen(BrushMode.BRUSH);
        doodleView.setDrawMode(DrawMode.HAND_WRITE);
        FrameLayout parent = (FrameLayout) view.findViewById(R.id.doodle_view_wrap);
        // Index 0 places the doodle view beneath the wrapper's other children, such as overlays
        // from the layout.
        parent.addView(doodleView, 0);
        doodleView.setTouchListener(this);
        sizeView = (SizeView) view.findViewById(R.id.pen_size_color_view);
        sizeView.setColorAt(1, colorAdapter.colors[selectedColorIndex]);
        sizeView.setSizeListener(this);
        // Posts this Runnable so run collapses the size view after 3000 ms; onSizeSelected cancels
        // it with removeCallbacks.
        sizeView.postDelayed(this, 3000L);
        // Scrolls the picker so the selected swatch is the first one shown.
        layoutManager.scrollToPositionWithOffset(selectedColorIndex, 0);
        return view;
    }

    /**
     * Moves the highlight to the tapped button, applies pen and mode, and recomputes the width for
     * the new pen so switching to or from the eraser rescales the stroke. Example: brushSize 4 and
     * a size unit of 2.5 give 10 for a pen and 40 for the eraser.
     */
    private void selectTool(View view, Pen mode, DrawMode type) {
        selectedButton.setSelected(false);
        selectedButton = view;
        selectedButton.setSelected(true);
        doodleView.setPen(mode);
        doodleView.setDrawMode(type);
        float size;
        // The eraser is four times wider than the pen
        if (mode == BrushMode.ERASER) {
            size = brushSize * doodleView.getSizeUnit() * 4F;
        } else {
            size = brushSize * doodleView.getSizeUnit();
        }
        doodleView.setBrushSize(size);
    }

    public void collapseSizeView() {
        sizeView.collapse();
    }

    @Override
    public void onHistoryChanged(int undoSize, int redoSize) {
        undoButton.setAlpha(undoSize > 0 ? 1.0F : 0.4F);
        undoButton.setEnabled(undoSize > 0);
        redoButton.setAlpha(redoSize > 0 ? 1.0F : 0.4F);
        redoButton.setEnabled(redoSize > 0);
    }

    @Override
    public void onSizeSelected(int level) {
        // Maps levels 0, 1 and 2 to sizes 2, 4 and 7; any other level keeps the previous brushSize
        // but still reapplies the width.
        switch (level) {
            case 0:
                brushSize = 2;
                break;
            case 1:
                brushSize = 4;
                break;
            case 2:
                brushSize = 7;
                break;
        }
        float brushWidth;
        // Reads the view's current pen so an active eraser stays four times wider.
        if (doodleView.getPen() == BrushMode.ERASER) {
            brushWidth = brushSize * doodleView.getSizeUnit() * 4F;
        } else {
            brushWidth = brushSize * doodleView.getSizeUnit();
        }
        doodleView.setBrushSize(brushWidth);
        // Cancels the pending auto-collapse once a size has been picked.
        sizeView.removeCallbacks(this);
    }

    @Override
    public void run() {
        sizeView.collapse();
    }
}
