/*
 * Runs the puzzle editing screen: it wraps each image from the intent as a PuzzleItem, shows a
 * template or free editor over them, and saves the rendered result on a background task. The
 * editor kind comes from PuzzlePreferences, and each editor's state is parked in ActivityStack
 * extras under its class name when the editor is replaced or the screen is destroyed, then
 * restored when that kind is shown again. Picking goes through PuzzleSelectActivity with request 1
 * to fill a given image and 2 for a replacement, and results go to the current editor.
 */
package com.zendavo.photoeditor.puzzle.editor;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.VectorEnabledTintResources;
import android.view.View;
import android.view.ViewGroup;

import app.media.CommonUtils;
import app.common.ActivityStack;
import app.image.ImageLoader;
import com.cameraforphone11.camerapromax.R;
import com.lb.library.ToastUtils;
import com.zendavo.photoeditor.puzzle.editor.free.FreeEditor;
import com.zendavo.photoeditor.puzzle.editor.free.FreeSkinParser;
import com.zendavo.photoeditor.puzzle.editor.template.TemplateEditor;
import com.zendavo.photoeditor.puzzle.select.PuzzleSelectActivity;
import com.zendavo.photoeditor.puzzle.select.ProgressController;
import com.zendavo.photoeditor.puzzle.select.SelectImage;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

public class PuzzleActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Every PuzzleItem being edited; removeImage also drops items that share a removed item's
     * path.
     */
    private final ArrayList<PuzzleItem> images = new ArrayList();
    /**
     * Set by pickImage and cleared once the request 1 result arrives, whatever its result code.
     */
    private SelectImage pendingImage;
    private ProgressController imagePicker;
    private PuzzlePreferences helper;
    private ViewGroup editorContainer;
    private PuzzleEditor editor;
    private View saveButton;
    private float saveScale;

    static {
        VectorEnabledTintResources.setCompatVectorFromResourcesEnabled(true);
    }

    public void setEditorType(final int type) {
        // Type 0 selects the template editor; any other value selects the free editor.
        boolean free = type != 0;
        helper.setTag(type);
        // Parks the outgoing editor's state before the field is replaced, so switching back later
        // can restore it.
        saveEditorState();
        if (free) {
            // the free editor takes the images up to the first copy
            final List freeImages = new ArrayList();
            for (PuzzleItem item : images) {
                // Example: for items A, B, a copy of A, then C, the free editor gets only A and B.
                if (item.isCloned()) {
                    break;
                }
                freeImages.add(item);
            }
            editor = new FreeEditor(this, freeImages);
        } else {
            editor = new TemplateEditor(this, images);
        }
        editor.attachTo(editorContainer);
        if (editor != null) {
            // Looks up state parked under the new editor's class name, either by this method
            // earlier or by onDestroy of an earlier screen.
            final Object state = ActivityStack.getExtra(editor.getClass().getSimpleName());
            if (state != null) {
                editor.restoreState(state);
            }
        }
    }

    public void save() {
        if (images.isEmpty()) {
            return;
        }
        // Refuses to render when the reported free storage is 50000000 or less.
        if (CommonUtils.getAvailableStorageSize() <= 50000000L) {
            ToastUtils.showToast(this, 1, getResources().getString(R.string.space_is_running_out_of));
            return;
        }
        Bitmap bitmap = null;
        // Out-of-memory and null-pointer failures while rendering leave bitmap null and end in the
        // failure toast below.
        try {
            bitmap = editor.renderBitmap();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } catch (NullPointerException e2) {
            e2.printStackTrace();
        }
        if (bitmap == null) {
            ToastUtils.showToast(this, 0, getResources().getString(R.string.photoeditor_saving_failure));
            return;
        }
        // The target folder is null when there is no intent or no save_dir extra.
        final String saveDir = getIntent() != null ? getIntent().getStringExtra("save_dir") : null;
        final SaveBitmapTask task = new SaveBitmapTask(getApplicationContext(), bitmap, saveDir);
        task.setListener(new ActivityHolder(this));
        // The task reports back through ActivityHolder; each save runs on a newly created cached
        // thread pool.
        task.executeOnExecutor(Executors.newCachedThreadPool(), new Void[0]);
    }

    void setSaveEnabled(final boolean enabled) {
        saveButton.setEnabled(enabled);
        saveButton.setAlpha(enabled ? 1.0f : 0.6f);
    }

    private void saveEditorState() {
        if (editor != null) {
            ActivityStack.putExtra(editor.getClass().getSimpleName(), editor.getState());
        }
    }

    public void removeImage(final PuzzleItem image) {
        // Removes this exact item, then every remaining item with the same image path, such as
        // copies sharing its SelectImage.
        images.remove(image);
        ActivityStack.broadcastImage(image.getImage());
        // Example: removing A from A, copy of A, B leaves B with saving still enabled; removing A
        // from A and its copy leaves nothing and disables saving.
        if (!images.isEmpty()) {
            List list = new ArrayList();
            for (PuzzleItem item : images) {
                if (image.getImagePath().equals(item.getImagePath())) {
                    list.add(item);
                }
            }
            if (list.isEmpty()) {
                return;
            }
            images.removeAll(list);
            if (!images.isEmpty()) {
                return;
            }
        }
        setSaveEnabled(false);
    }

    public void pickImage(final SelectImage image) {
        pendingImage = image;
        final Intent intent = new Intent(this, PuzzleSelectActivity.class);
        intent.setAction("action_pick_image");
        // Request code 1 tells onActivityResult to fill pendingImage with the picked path.
        startActivityForResult(intent, 1);
    }

    public void resetTemplate() {
        if (editor instanceof TemplateEditor) {
            ((TemplateEditor) editor).getTableView().clearSelection();
        }
    }

    public ProgressController getImagePicker() {
        if (imagePicker == null) {
            imagePicker = new ProgressController(this);
        }
        return imagePicker;
    }

    public PuzzlePreferences getHelper() {
        return helper;
    }

    public float getSaveScale() {
        return saveScale;
    }

    public void pickReplacementImage() {
        final Intent intent = new Intent(this, PuzzleSelectActivity.class);
        intent.setAction("action_pick_image");
        // Request code 2 carries no pending image, so the editor receives null for it.
        startActivityForResult(intent, 2);
    }

    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        if (1 == requestCode) {
            if (resultCode == RESULT_OK && data != null) {
                final String path = data.getData().getPath();
                if (path != null) {
                    ActivityStack.broadcastImage(pendingImage, path);
                    editor.setImageFromPath(requestCode, pendingImage, path);
                }
            }
            pendingImage = null;
        } else if (2 == requestCode) {
            if (resultCode == RESULT_OK && data != null) {
                final String path = data.getData().getPath();
                editor.setImageFromPath(requestCode, null, path);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onClick(final View v) {
        if (v.getId() == R.id.puzzle_back) {
            onBackPressed();
        } else if (v.getId() == R.id.puzzle_save) {
            save();
        }
    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        final Intent intent = getIntent();
        final List parcelableArrayListExtra = intent.getParcelableArrayListExtra("images");
        // With no images the screen stops here, before any layout, preferences or editor are set
        // up.
        if (parcelableArrayListExtra == null || parcelableArrayListExtra.isEmpty()) {
            return;
        }
        saveScale = intent.getFloatExtra("save_image_scale", 1.0f);
        helper = new PuzzlePreferences(this);
        getHelper().setFreeSkin(FreeSkinParser.freeIconPath(0));
        images.clear();
        for (int i = 0; i < parcelableArrayListExtra.size(); ++i) {
            final PuzzleItem puzzleImage = new PuzzleItem(this, (SelectImage) parcelableArrayListExtra.get(i));
            images.add(puzzleImage);
        }
        setContentView(R.layout.activity_puzzle_editor);
        editorContainer = (ViewGroup) findViewById(R.id.puzzle_editor_container);
        saveButton = findViewById(R.id.puzzle_save);
        saveButton.setOnClickListener(this);
        findViewById(R.id.puzzle_back).setOnClickListener(this);
        // Runs after the views are found because it attaches the editor to editorContainer; the
        // type is the one last stored by setEditorType.
        setEditorType(helper.getTag());
        ActivityStack.register(this);
    }

    protected void onDestroy() {
        // Parks the current editor's state so a later puzzle screen can restore it through
        // setEditorType.
        saveEditorState();
        ActivityStack.unregister(this);
        images.clear();
        if (imagePicker !=  null) {
            imagePicker.hide();
        }
        ImageLoader.warmUp();
        super.onDestroy();
    }

}
