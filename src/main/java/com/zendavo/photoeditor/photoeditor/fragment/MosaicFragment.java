/*
 * Lets the user paint pixel-block, blurred or patterned fills over the current edit bitmap and
 * marks the button of the active fill. onCreateView takes the bitmap from EditHistory, wraps it in
 * a DoodleView with history and renderer attached, and installs a block fill from createBrushTile.
 * Clicks in onClick swap the view's pen mode and BrushFill, while the seek bar sets brush size and
 * shows a temporary size preview. The view reports history changes to onHistoryChanged, which
 * enables or dims undo and redo. Tile bitmaps held in brushTile and cachedTile are recycled in
 * onDestroy.
 */
package com.zendavo.photoeditor.photoeditor.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Shader;
import android.os.Bundle;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatSeekBar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.cameraforphone11.camerapromax.R;
import com.lb.library.ToastUtils;
import com.zendavo.photoeditor.photoeditor.EditHistory;
import com.zendavo.photoeditor.photoeditor.PhotoEditorActivity;
import com.zendavo.photoeditor.photoeditor.view.BrushPreviewView;
import com.zendavo.photoeditor.photoeditor.view.gesture.BrushFill;
import com.zendavo.photoeditor.photoeditor.view.gesture.BrushMode;
import com.zendavo.photoeditor.photoeditor.view.gesture.DoodleChangeListener;
import com.zendavo.photoeditor.photoeditor.view.gesture.DoodleHistory;
import com.zendavo.photoeditor.photoeditor.view.gesture.DoodleRenderer;
import com.zendavo.photoeditor.photoeditor.view.gesture.DoodleView;
import com.zendavo.photoeditor.photoeditor.view.gesture.DrawMode;

import app.media.CommonUtils;

public class MosaicFragment extends Fragment implements View.OnTouchListener,
        View.OnClickListener, DoodleChangeListener, SeekBar.OnSeekBarChangeListener {

    /**
     * Host activity, set in onAttach; every tile builder reads resources or screen width through
     * it, so they need the fragment attached.
     */
    PhotoEditorActivity activity;

    /**
     * Drawing surface over the edit bitmap, created in onCreateView; the tile builders read its
     * bitmap, so they can run only after it exists.
     */
    DoodleView mosaicView;

    /**
     * Item renderer that all three tile builders reinstall on mosaicView before making a fill; it
     * is created in onCreateView ahead of the first createBrushTile call.
     */
    NoOpItemRenderer mosaicListener;

    private View undoButton;
    private View redoButton;
    /**
     * Button currently shown as selected; onCreateView sets it to mosaic_btn0, and selectButton
     * replaces it afterwards.
     */
    private View selectedButton;

    /**
     * Block fill kept so mosaic_btn0 reuses it instead of rebuilding; its bitmap is recycled in
     * onDestroy.
     */
    private BrushFill brushTile;

    AppCompatSeekBar penSizeSeekBar;
    /**
     * Package-visible fill slot that this class only checks and recycles in onDestroy.
     */
    BrushFill cachedTile;
    private FrameLayout mosaicViewWrap;
    private BrushPreviewView previewView;

    /**
     * Builds a blurred copy of mosaicView's bitmap as a fill by blurring at one sixth size and
     * scaling back by 6: a 1200 by 900 image is blurred as 200 by 150, then returned at 1200 by
     * 900, so the blur spreads six times wider than the radius alone. Any exception in the
     * RenderScript steps, such as a radius outside the intrinsic's 0 to 25 range, is printed and
     * swallowed, and the downscaled copy is then enlarged unblurred.
     */
    static BrushFill createBlurTile(MosaicFragment fragment, int radius) {
        fragment.mosaicView.setItemRenderer(fragment.mosaicListener);
        PhotoEditorActivity context = fragment.activity;
        Bitmap source = fragment.mosaicView.getBitmap();
        int width = source.getWidth();
        int height = source.getHeight();
        // blur a downscaled copy, then scale the result back up
        Matrix matrix = new Matrix();
        // 0.16666667 is one sixth, the inverse of the factor 6 applied after blurring.
        matrix.postScale(0.16666667f, 0.16666667f);
        Bitmap small = Bitmap.createBitmap(source, 0, 0, width, height, matrix, false);
        RenderScript renderScript = null;
        Allocation input = null;
        Allocation output = null;
        ScriptIntrinsicBlur blur = null;
        try {
            renderScript = RenderScript.create(context);
            renderScript.setMessageHandler(new RenderScript.RSMessageHandler());
            input = Allocation.createFromBitmap(renderScript, small,
                    Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT);
            output = Allocation.createTyped(renderScript, input.getType());
            blur = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
            blur.setInput(input);
            blur.setRadius(radius);
            // The blur writes into a separate output allocation, and copyTo then overwrites
            // small's pixels with the result.
            blur.forEach(output);
            output.copyTo(small);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Each object is released whether the blur succeeded or not; the null checks cover a
            // failure that happened before that object was created.
            if (renderScript != null) {
                renderScript.destroy();
            }
            if (input != null) {
                input.destroy();
            }
            if (output != null) {
                output.destroy();
            }
            if (blur != null) {
                blur.destroy();
            }
        }
        matrix.reset();
        matrix.postScale(6.0f, 6.0f);
        Bitmap scaled = Bitmap.createBitmap(small, 0, 0, small.getWidth(), small.getHeight(), matrix, false);
        return new BrushFill(scaled, null);
    }

    /**
     * Builds the pixel-block fill. The requested size is multiplied by the ratio of bitmap width
     * to screen width and truncated: a 2160 px wide bitmap on a 1080 px screen turns 30 into 60.
     * The bitmap is then reduced to 36 px wide, and the fill's matrix enlarges it by 60, so each
     * reduced pixel covers a 60 by 60 block. MIRROR tiling fills any area past the tile's edges.
     */
    private BrushFill createBrushTile(int scale) {
        // shrink the image by the scale factor, then draw it scaled back up
        // so that every pixel of the small bitmap becomes a block
        int width = mosaicView.getBitmap().getWidth();
        int height = mosaicView.getBitmap().getHeight();
        scale = (int) ((float) width / ToastUtils.getScreenWidth(activity) * scale);
        mosaicView.setItemRenderer(mosaicListener);
        Bitmap bitmap;
        // create small bitmap matrix
        Matrix matrix = new Matrix();
        float sx = 1f / scale;
        float sy = 1f / scale;
        matrix.setScale(sx, sy);
        bitmap = Bitmap.createBitmap(mosaicView.getBitmap(), 0, 0, width, height, matrix, false);

        // create big bitmap matrix
        matrix.reset();
        sx = scale;
        sy = scale;
        matrix.setScale(sx, sy);
        BrushFill brushFill =
                new BrushFill(bitmap, matrix, Shader.TileMode.MIRROR, Shader.TileMode.MIRROR);
        brushFill.setOpacity(scale);
        return brushFill;
    }

    /**
     * Moves the selected look from the previous button to view; both are cast to ImageView here.
     */
    private void selectButton(View view) {
        setButtonSelected((ImageView) selectedButton, false);
        selectedButton = view;
        setButtonSelected((ImageView) selectedButton, true);
    }

    /**
     * The eraser shows selection by tint, blue when chosen and white otherwise; every other button
     * shows it by setting the check drawable as its image and clearing it when deselected.
     */
    private void setButtonSelected(ImageView button, boolean selected) {
        if (button.getId() == R.id.mosaic_eraser) {
            button.setColorFilter(
                    selected ? activity.getResources().getColor(R.color.this_blue) : Color.WHITE);
        } else {
            if (selected) {
                button.setImageResource(R.drawable.vector_check);
            } else {
                button.setImageDrawable(null);
            }
        }
    }

    /**
     * Builds a repeating pattern fill from a drawable resource. scale is bitmap width over screen
     * width, capped at 1, and the matrix enlarges the pattern by its inverse: a 540 px wide bitmap
     * on a 1080 px screen gives scale 0.5 and draws the pattern twice as large, while any bitmap
     * at least screen width draws it at decoded size. A new bitmap is decoded on every call.
     */
    private BrushFill createFlowerTile(int resId) {
        mosaicView.setItemRenderer(mosaicListener);
        float scale = (float) mosaicView.getBitmap().getWidth() /
                ToastUtils.getScreenWidth(activity);
        if (scale > 1) {
            // flower bitmap should scale to small size
            scale = 1;
        }
        // decode the pattern bitmap
        BitmapFactory.Options options = new BitmapFactory.Options();
        // ARGB_8888 keeps the pattern's alpha channel.
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), resId, options);
        Matrix matrix = new Matrix();
        float sx = 1 / scale;
        float sy = 1 / scale;
        matrix.setScale(sx, sy);
        BrushFill brushFill =
                new BrushFill(bitmap, matrix, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        brushFill.setOpacity(scale);
        return brushFill;
    }

    /**
     * A button is enabled only when its count is above zero: undoCounts 2 and redoCounts 0 leave
     * undo fully opaque and redo at 0.4 alpha and unclickable.
     */
    @Override
    public void onHistoryChanged(int undoCounts, int redoCounts) {
        // update undo/redo button state
        undoButton.setAlpha(undoCounts > 0 ? 1.0f : 0.4f);
        undoButton.setEnabled(undoCounts > 0);
        redoButton.setAlpha(redoCounts > 0 ? 1.0f : 0.4f);
        redoButton.setEnabled(redoCounts > 0);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a PhotoEditorActivity; any other host makes this cast throw
        // ClassCastException.
        activity = (PhotoEditorActivity) context;
    }

    /**
     * Dispatches by view id. Undo, redo, cancel, ok and mosaic_btn1 return before the shared
     * selectButton call at the end; every other fill or eraser choice falls through to it, and an
     * unknown id returns with nothing changed.
     */
    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.mosaic_undo_btn) {
            mosaicView.undo();
            return;
        } else if (i == R.id.mosaic_redo_btn) {
            mosaicView.redo();
            return;
        } else if (i == R.id.mosaic_btn0) {
            // Rebuilds the block tile only if onDestroy cleared it; otherwise the kept tile is
            // reused.
            if (brushTile == null) {
                brushTile = createBrushTile(30);
            }
            mosaicView.setPen(BrushMode.BRUSH);
            mosaicView.setBrushFill(brushTile);
        } else if (i == R.id.mosaic_btn1) {
            // Clicking the already selected button does nothing, so the effect job is not started
            // again.
            if (selectedButton.equals(view)) {
                return;
            }
            mosaicView.setPen(BrushMode.BRUSH);
            // This branch selects its button itself, hands LoadEffectRunnable to
            // CommonUtils.runInBackground, and returns so the common selectButton call is skipped.
            selectButton(view);
            CommonUtils.runInBackground(new LoadEffectRunnable(MosaicFragment.this));
            return;
        } else if (i == R.id.mosaic_eraser) {
            mosaicView.setPen(BrushMode.ERASER);
        } else if (i == R.id.cancel_btn) {
            activity.onBackPressed();
            return;
        } else if (i == R.id.ok_btn) {
            mosaicView.save();
            return;
        } else if (i == R.id.mosaic_btn2) {
            // Each pattern button builds a fresh tile from its own drawable; none of these is kept
            // in brushTile or cachedTile.
            mosaicView.setBrushFill(createFlowerTile(R.drawable.mosaic_flower1));
        } else if (i == R.id.mosaic_btn3) {
            mosaicView.setBrushFill(createFlowerTile(R.drawable.mosaic_flower2));
        } else if (i == R.id.mosaic_btn4) {
            mosaicView.setBrushFill(createFlowerTile(R.drawable.mosaic_flower3));
        } else if (i == R.id.mosaic_btn5) {
            mosaicView.setBrushFill(createFlowerTile(R.drawable.mosaic_flower4));
        } else if (i == R.id.mosaic_btn6) {
            mosaicView.setBrushFill(createFlowerTile(R.drawable.mosaic_flower5));
        } else if (i == R.id.mosaic_btn7) {
            mosaicView.setBrushFill(createFlowerTile(R.drawable.mosaic_flower6));
        } else if (i == R.id.mosaic_btn8) {
            mosaicView.setBrushFill(createFlowerTile(R.drawable.mosaic_flower7));
        } else if (i == R.id.mosaic_btn9) {
            mosaicView.setBrushFill(createFlowerTile(R.drawable.mosaic_flower8));
        } else if (i == R.id.mosaic_btn10) {
            mosaicView.setBrushFill(createFlowerTile(R.drawable.mosaic_flower9));
        } else if (i == R.id.mosaic_btn11) {
            mosaicView.setBrushFill(createFlowerTile(R.drawable.mosaic_flower10));
        } else if (i == R.id.mosaic_btn12) {
            mosaicView.setBrushFill(createFlowerTile(R.drawable.mosaic_flower11));
        } else {
            return;
        }
        selectButton(view);
    }

    /**
     * Inflates the layout, wires every button to onClick, then builds the doodle view. Order
     * matters: mosaicListener must exist before createBrushTile reinstalls it, and mosaicView must
     * exist before any tile reads its bitmap.
     */
    @Override
    public View onCreateView(LayoutInflater
                                     inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        @SuppressLint("InflateParams") View root = inflater.inflate(R.layout.fragment_mosaic, null);
        // onTouch returns true, so touches reaching the root are consumed and do not fall through
        // to views beneath this fragment.
        root.setOnTouchListener(this);

        Bitmap bitmap = EditHistory.getInstance().getCurrentBitmap();

        penSizeSeekBar = (AppCompatSeekBar) root.findViewById(R.id.pen_size_seek_bar);
        penSizeSeekBar.setOnSeekBarChangeListener(this);

        View button = root.findViewById(R.id.mosaic_btn0);
        button.setOnClickListener(this);
        // mosaic_btn0 starts selected to match the block fill installed at the end of this method.
        selectedButton = button;
        setButtonSelected((ImageView) selectedButton, true);

        root.findViewById(R.id.mosaic_btn1).setOnClickListener(this);
        root.findViewById(R.id.mosaic_btn2).setOnClickListener(this);
        root.findViewById(R.id.mosaic_btn3).setOnClickListener(this);
        root.findViewById(R.id.mosaic_btn4).setOnClickListener(this);
        root.findViewById(R.id.mosaic_btn5).setOnClickListener(this);
        root.findViewById(R.id.mosaic_btn6).setOnClickListener(this);
        root.findViewById(R.id.mosaic_btn7).setOnClickListener(this);
        root.findViewById(R.id.mosaic_btn8).setOnClickListener(this);
        root.findViewById(R.id.mosaic_btn9).setOnClickListener(this);
        root.findViewById(R.id.mosaic_btn10).setOnClickListener(this);
        root.findViewById(R.id.mosaic_btn11).setOnClickListener(this);
        root.findViewById(R.id.mosaic_btn12).setOnClickListener(this);
        root.findViewById(R.id.mosaic_eraser).setOnClickListener(this);
        root.findViewById(R.id.cancel_btn).setOnClickListener(this);
        root.findViewById(R.id.ok_btn).setOnClickListener(this);

        undoButton = root.findViewById(R.id.mosaic_undo_btn);
        undoButton.setOnClickListener(this);
        // Both history buttons start dimmed and disabled, the same look onHistoryChanged gives a
        // zero count.
        undoButton.setAlpha(0.4f);
        undoButton.setEnabled(false);

        redoButton = root.findViewById(R.id.mosaic_redo_btn);
        redoButton.setOnClickListener(this);
        redoButton.setAlpha(0.4f);
        redoButton.setEnabled(false);

        mosaicView = new DoodleView(activity, bitmap, true,
                new EditPanelListener(this), null);
        // Registers this fragment so history changes reach onHistoryChanged.
        mosaicView.setChangeListener(this);

        DoodleHistory handler = new DoodleHistory(mosaicView);
        DoodleRenderer itemRenderer = new DoodleRenderer(activity, handler);
        mosaicView.setRenderer(itemRenderer);

        mosaicListener = new NoOpItemRenderer(this, null);
        mosaicView.setItemRenderer(mosaicListener);
        mosaicView.setDrawMode(DrawMode.HAND_WRITE);
        mosaicViewWrap = (FrameLayout) root.findViewById(R.id.mosaic_view_wrap);
        mosaicViewWrap.addView(mosaicView);
        // Built only now because it reads mosaicView's bitmap and reinstalls mosaicListener.
        brushTile = createBrushTile(30);
        mosaicView.setBrushFill(brushTile);
        return root;
    }

    @Override
    public void onDestroy() {
        // The isRecycled checks skip bitmaps already recycled, and clearing brushTile makes a
        // later mosaic_btn0 click rebuild it.
        if (brushTile != null && !brushTile.getBitmap().isRecycled()) {
            brushTile.getBitmap().recycle();
            brushTile = null;
        }
        if (cachedTile != null && !cachedTile.getBitmap().isRecycled()) {
            cachedTile.getBitmap().recycle();
            cachedTile = null;
        }
        super.onDestroy();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // fromUser is ignored, so programmatic changes also resize the brush; the preview radius
        // is half the pen size, so its diameter equals the brush width.
        float penSize = scaleForProgress(progress);
        if (previewView != null) {
            previewView.setRadius(penSize / 2f);
        }
        mosaicView.setBrushSize(penSize);
    }

    /**
     * Pen width is (progress + 20) / 2 times the view's scale: at scale 1, progress 0 gives 10 and
     * progress 80 gives 50, so the width never drops below 10 times the scale.
     */
    public float scaleForProgress(int progress) {
        return (progress + 20) / 2f * mosaicView.getScale();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Created once and reused, sized for max + 10 so the largest circle fits: with max 100 and
        // scale 1 the box is (110 + 20) / 2 = 65 px square.
        if (previewView == null) {
            previewView = new BrushPreviewView(activity);
            int maxPenSize = (int) scaleForProgress(penSizeSeekBar.getMax() + 10);
            previewView.setLayoutParams(
                    new FrameLayout.LayoutParams(maxPenSize, maxPenSize, Gravity.CENTER));
        }
        // Added on each drag start and removed in onStopTrackingTouch, so the preview shows only
        // while the thumb is held.
        mosaicViewWrap.addView(previewView);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        mosaicViewWrap.removeView(previewView);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
