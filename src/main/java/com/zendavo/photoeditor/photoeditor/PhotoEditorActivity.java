/*
 * Runs the photo editing screen: it loads a source image, opens tool fragments over it, keeps the
 * undo, redo and auto-fix buttons in step with the shared EditHistory, and saves the result. Edits
 * enter history through EditHistory.push, whose HistoryPushTask calls onStackChanged, and that
 * posts a ButtonStateUpdater to the UI thread. Saving runs ImageSaveTask with SaveResultListener,
 * which opens PhotoDetailActivity with request code 1; onActivityResult then either finishes this
 * screen or reloads it with the saved photo as the new source. History is reset on destroy and
 * after each successful save, so initViews registers this activity as listener again every time it
 * sets up views.
 */
package com.zendavo.photoeditor.photoeditor;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.CircularProgressDrawable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.manager.RequestManagerRetriever;
import app.media.CommonUtils;
import app.media.core.filter.AutoFixFilter;
import app.media.gpu.effect.ThumbnailProcessor;
import app.media.core.save.ImageSaveTask;
import app.image.ImageLoader;

import com.cameraforphone11.camerapromax.R;
import com.lb.library.DataHolder;
import com.lb.library.ToastUtils;
import com.zendavo.photoeditor.photoeditor.fragment.AdjustFragment;
import com.zendavo.photoeditor.photoeditor.fragment.BlurFragment;
import com.zendavo.photoeditor.photoeditor.fragment.CropFragment;
import com.zendavo.photoeditor.photoeditor.fragment.DoodleFragment;
import com.zendavo.photoeditor.photoeditor.fragment.EffectFragment;
import com.zendavo.photoeditor.photoeditor.fragment.FilterFragment;
import com.zendavo.photoeditor.photoeditor.fragment.FramePanelFragment;
import com.zendavo.photoeditor.photoeditor.fragment.HdrFragment;
import com.zendavo.photoeditor.photoeditor.fragment.MosaicFragment;
import com.zendavo.photoeditor.photoeditor.fragment.StickerFragment;
import com.zendavo.photoeditor.photoeditor.fragment.TextStickerFragment;

public class PhotoEditorActivity extends AppCompatActivity implements View.OnClickListener,
        View.OnTouchListener, Toolbar.OnMenuItemClickListener, HistoryListener
{
    /**
     * DataHolder key for an in-memory bitmap that loadImage uses when the intent carries no URI.
     */
    private static final String BITMAP_DATA = "PHOTO_EDIT_BITMAP";
    /**
     * Saved-state key for isSaved; when it is true, onCreate restores the views without reloading
     * the image.
     */
    private static final String SAVED = "IS_SAVED";
    /**
     * Image to edit. Null makes loadImage read the bitmap from DataHolder instead, and it is
     * replaced by the saved photo's URI when the detail screen asks to edit again.
     */
    private Uri sourceUri;
    /**
     * Output folder from the intent's OUTPUT_DIR_KEY extra, passed to each ImageSaveTask; it is
     * null when the extra is absent.
     */
    private String outputDir;
    /**
     * Path from ImageSaveTask.getTempPath, passed to each save and renewed when a saved photo is
     * reopened.
     */
    private String tempPath;

    /**
     * Holds the unedited starting image, shown in place of mainImage while the compare button is
     * held.
     */
    ImageView sourceImage;
    ImageView mainImage;

    private View autoFixButton;
    View undoButton;
    View redoButton;
    View toolbarButtons;
    private CircularProgressDrawable progressAnimation;
    private View rootView;

    /**
     * Set by SaveResultListener after a save succeeds and cleared when the saved photo is
     * reopened; onSaveInstanceState keeps it under SAVED.
     */
    boolean isSaved;

    /**
     * Lets AppCompat load vector drawables referenced from resources, such as the button icons, on
     * older platform versions.
     */
    static
    {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Shows progress and starts loading the source. With a URI the indicator stays on after this
     * returns, because Glide delivers the bitmap to BitmapTarget later. The DataHolder path
     * finishes its work here.
     */
    public void loadImage()
    {
        setProgressVisible(true);
        if (this.sourceUri != null)
        {
            BitmapRequestBuilder request = RequestManagerRetriever.get().get(this).load(this.sourceUri).asBitmap();
            // Both Glide caches are skipped, so each load decodes the URI afresh, and ARGB_8888
            // decoding is requested.
            request.diskCacheStrategy(DiskCacheStrategy.NONE);
            request.skipMemoryCache(true);
            request.format(DecodeFormat.PREFER_ARGB_8888);
            request.into(new BitmapTarget(PhotoEditorActivity.this, 600, 600));
        }
        else
        {
            Bitmap bitmap = (Bitmap) DataHolder.get(BITMAP_DATA, true);
            // With no bitmap to edit, the indicator is hidden and the screen stays empty with no
            // history entry.
            if (bitmap == null)
            {
                setProgressVisible(false);
                return;
            }
            // Both views get the same starting bitmap, and it becomes the first history entry, so
            // position reaches 1 once the push task runs.
            mainImage.setImageBitmap(bitmap);
            sourceImage.setImageBitmap(bitmap);
            EditHistory.getInstance().push(bitmap, false);
            setProgressVisible(false);
        }
    }

    /**
     * Refuses to save and shows a toast when getAvailableStorageSize reports 50,000,000 or less.
     * Otherwise it shows progress and blocks touches until SaveResultListener hides it, whatever
     * the save's outcome.
     */
    public void saveImage()
    {
        if (CommonUtils.getAvailableStorageSize() <= 50000000)
        {
            ToastUtils.showToast(this, 1, this.getResources().getString(R.string.space_is_running_out_of));
            return;
        }
        setProgressVisible(true);
        new ImageSaveTask((Application) getApplicationContext(), tempPath, outputDir, new SaveResultListener(this)).executeOnExecutor(ImageSaveTask.EXECUTOR);
    }

    /**
     * Offers to save only when no tool fragment is open and position is above 1. For example,
     * loading alone gives 1 and leaves at once, while one applied tool gives 2 and prompts. With a
     * tool open, super pops it off the back stack instead.
     */
    @Override
    public void onBackPressed()
    {
        if (getSupportFragmentManager().getBackStackEntryCount() == 0 && EditHistory.getInstance().getPosition() > 1)
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.photoeditor_save);
            builder.setMessage(R.string.photoeditor_save_photo);
            builder.setPositiveButton(R.string.photoeditor_yes, new ReloadClickListener(this));
            builder.setNegativeButton(R.string.photoeditor_no, new FinishClickListener(this));
            CommonUtils.setDialogMessageColor(builder.show(), this);
        }
        else
        {
            super.onBackPressed();
        }
    }

    private void setupButton(LinearLayout btn, int icon, int name)
    {
        AppCompatImageView iv = btn.findViewById(R.id.btn_icon);
        iv.setImageResource(icon);
        TextView tv = btn.findViewById(R.id.btn_name);
        tv.setText(name);
    }

    /**
     * Wires every view of photoeditor_main; it runs from onCreate and again after setContentView
     * when a saved photo is reopened. restored skips loadImage.
     */
    private void initViews(boolean restored)
    {
        this.progressAnimation = CommonUtils.createLoadingIndicator(this);
        View progress = findViewById(R.id.process_progress);
        progress.setBackground(this.progressAnimation);

        Toolbar toolbar = findViewById(R.id.toolbar);
        // Navigation clicks go to onClick, and any menu item goes to onMenuItemClick, which saves.
        toolbar.setNavigationOnClickListener((View.OnClickListener) this);
        toolbar.inflateMenu(R.menu.photo_edit_main_menu);
        toolbar.setOnMenuItemClickListener((Toolbar.OnMenuItemClickListener) this);

        this.toolbarButtons = findViewById(R.id.toolbar_btns);
        this.undoButton = findViewById(R.id.main_undo_btn);
        this.undoButton.setOnClickListener(this);
        // Both history buttons start disabled and dimmed to 0.4 alpha until the first
        // onStackChanged update arrives.
        this.undoButton.setEnabled(false);
        this.undoButton.setAlpha(0.4f);
        this.redoButton = findViewById(R.id.main_redo_btn);
        this.redoButton.setOnClickListener(this);
        this.redoButton.setEnabled(false);
        this.redoButton.setAlpha(0.4f);
        // Registered before loadImage so the first push's size update reaches this screen; reset
        // clears the listener, so this must run on every setup.
        EditHistory.getInstance().setListener(this);

        this.mainImage = findViewById(R.id.photoeditor_main_image);
        this.sourceImage = findViewById(R.id.photoeditor_main_image_source);
        if (!restored)
            loadImage();

        this.autoFixButton = findViewById(R.id.auto_fix_btn);
        this.autoFixButton.setOnClickListener(this);
        // The compare button uses a touch listener rather than a click listener so it can react to
        // press and release separately.
        findViewById(R.id.main_compare_btn).setOnTouchListener(this);

        LinearLayout stickerBtn = findViewById(R.id.sticker_btn);
        stickerBtn.setOnClickListener(this);
        setupButton(stickerBtn, R.drawable.vector_main_sticker, R.string.photoeditor_main_stickers);

        LinearLayout textStickerBtn = findViewById(R.id.sticker_text_btn);
        textStickerBtn.setOnClickListener(this);
        setupButton(textStickerBtn, R.drawable.vector_main_sticker_text, R.string.photoeditor_main_text);

        LinearLayout filterBtn = findViewById(R.id.filter_btn);
        filterBtn.setOnClickListener(this);
        setupButton(filterBtn, R.drawable.vector_main_filter, R.string.photoeditor_main_filters);

        LinearLayout blurBtn = findViewById(R.id.blur_btn);
        blurBtn.setOnClickListener(this);
        setupButton(blurBtn, R.drawable.vector_main_blur, R.string.photoeditor_main_blur);

        LinearLayout cropBtn = findViewById(R.id.crop_btn);
        cropBtn.setOnClickListener(this);
        setupButton(cropBtn, R.drawable.vector_main_crop, R.string.photoeditor_main_crop);

        LinearLayout effectBtn = findViewById(R.id.effect_btn);
        effectBtn.setOnClickListener(this);
        setupButton(effectBtn, R.drawable.vector_main_effect, R.string.photoeditor_main_effect);

        LinearLayout hdrBtn = findViewById(R.id.hdr_btn);
        hdrBtn.setOnClickListener(this);
        setupButton(hdrBtn, R.drawable.vector_main_hdr, R.string.photoeditor_main_hdr);

        LinearLayout adjustBtn = findViewById(R.id.adjust_btn);
        adjustBtn.setOnClickListener(this);
        setupButton(adjustBtn, R.drawable.vector_main_adjust, R.string.photoeditor_main_adjust);

        LinearLayout mosaicBtn = findViewById(R.id.mosaic_btn);
        mosaicBtn.setOnClickListener(this);
        setupButton(mosaicBtn, R.drawable.vector_main_mosaic, R.string.photoeditor_main_mosaic);

        LinearLayout doodleBtn = findViewById(R.id.doodle_btn);
        doodleBtn.setOnClickListener(this);
        setupButton(doodleBtn, R.drawable.vector_main_doodle, R.string.photoeditor_main_doodle);

        LinearLayout frameBtn = findViewById(R.id.frame_btn);
        frameBtn.setOnClickListener(this);
        setupButton(frameBtn, R.drawable.vector_main_frame, R.string.photoeditor_frame);

        this.rootView = findViewById(R.id.root_view);
    }

    /**
     * Adds a tool fragment over fragment_view and records it on the back stack, so Back closes the
     * tool, and onBackPressed's save prompt waits until no tool is open.
     */
    private void showFragment(Fragment fragment)
    {
        FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
        transaction.addToBackStack("");
        transaction.add(R.id.fragment_view, fragment);
        transaction.commit();
    }

    /**
     * Called on whichever thread runs HistoryPushTask as well as from undo and redo, so the button
     * update is posted to the UI thread.
     */
    @Override
    public void onStackChanged(int undoSize, int redoSize)
    {
        this.runOnUiThread(new ButtonStateUpdater(this, undoSize, redoSize));
    }

    /**
     * Entry point for tools to commit a result: it pushes the bitmap as a new history entry, which
     * clears redo, and shows it at once.
     */
    public void applyBitmap(final Bitmap bitmap)
    {
        EditHistory.getInstance().push(bitmap, false);
        mainImage.setImageBitmap(bitmap);
    }

    /**
     * While it is visible, FLAG_NOT_TOUCHABLE makes the window ignore touches during a load or
     * save; each call with true needs a later call with false to restore input.
     */
    public void setProgressVisible(boolean visible)
    {
        if (visible)
        {
            this.progressAnimation.start();
            this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
        else
        {
            this.progressAnimation.stop();
            this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only the result of PhotoDetailActivity, started by SaveResultListener with
        // request code 1; a null data intent is ignored.
        if (requestCode == 1 && data != null)
        {
            Uri uri = data.getData();
            // Anything but edit, meaning back or a completed delete, ends the editor with
            // RESULT_OK. It passes the photo URI, which is null after a delete, and a bucket id
            // taken from the hash of the lower-cased ImageSaveTask.BUCKET_NAME.
            if (resultCode != Activity.RESULT_OK)
            {
                Intent intent = new Intent();
                intent.setData(uri);
                intent.putExtra("bucket_id", ImageSaveTask.BUCKET_NAME.toLowerCase().hashCode());
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
            else
            {
                // Edit starts a new session on the saved photo with a fresh temp path and layout;
                // initViews(false) loads it and re-registers the history listener that the save's
                // reset cleared.
                this.sourceUri = uri;
                this.tempPath = ImageSaveTask.getTempPath();
                setContentView(R.layout.photoeditor_main);
                initViews(false);
                isSaved = false;
            }
        }
    }

    /**
     * Dispatches every click on this screen: auto-fix, back for a view with no id, tool buttons
     * that open a fragment, and undo and redo. Ids not listed return without effect.
     */
    @Override
    public void onClick(View v)
    {
        int id = v.getId();
        if (id == R.id.auto_fix_btn)
        {
            // Auto-fix filters the current bitmap within this call, then pushes with recordHash so
            // the history remembers this entry's array. The button stays disabled until undo pops
            // that same array.
            AutoFixFilter filter = new AutoFixFilter();
            ThumbnailProcessor processor = new ThumbnailProcessor(this);
            processor.setBitmap(EditHistory.getInstance().getCurrentBitmap());
            processor.setFilter(filter);
            Bitmap output = processor.getFilteredBitmap();
            mainImage.setImageBitmap(output);
            EditHistory.getInstance().push(output, true);
            v.setEnabled(false);
            v.setAlpha(0.4f);
        }
        else if (id == View.NO_ID)
            this.onBackPressed();
        else
        {
            Fragment fragment;
            if (id == R.id.sticker_btn)
                fragment = new StickerFragment();
            else if (id == R.id.sticker_text_btn)
                fragment = new TextStickerFragment();
            else if (id == R.id.filter_btn)
                fragment = new FilterFragment();
            else if (id == R.id.blur_btn)
            {
                // Height left for the GPU preview: the root height minus three bar heights. For
                // example, a 1920 px root with bars of 168, 150 and 120 px leaves 1482 px.
                int height = rootView.getHeight() - getResources().getDimensionPixelSize(R.dimen.bottom_menubar_height) -
                        getResources().getDimensionPixelSize(R.dimen.bottombar_height) - getResources().getDimensionPixelSize(R.dimen.cancel_bar_height);
                fragment = new BlurFragment();
                Bundle args = new Bundle();
                args.putInt("GPU_IMAGE_HEIGHT", height);
                fragment.setArguments(args);
                showFragment(fragment);
                return;
            }
            else if (id == R.id.crop_btn)
                fragment = new CropFragment();
            else if (id == R.id.hdr_btn)
                fragment = new HdrFragment();
            else if (id == R.id.adjust_btn)
            {
                // Adjust and effect subtract 72 dp where blur subtracts bottom_menubar_height;
                // effect, like blur, shows its fragment and returns itself.
                int height = rootView.getHeight() - CommonUtils.dipToPx(this, 72)
                        - getResources().getDimensionPixelSize(R.dimen.bottombar_height) - getResources().getDimensionPixelSize(R.dimen.cancel_bar_height);
                Bundle args = new Bundle();
                args.putInt("GPU_IMAGE_HEIGHT", height);
                fragment = new AdjustFragment();
                fragment.setArguments(args);
            }
            else if (id == R.id.effect_btn)
            {
                int height = rootView.getHeight() - CommonUtils.dipToPx(this, 72) - getResources().getDimensionPixelSize(R.dimen.bottombar_height)
                        - getResources().getDimensionPixelSize(R.dimen.cancel_bar_height);
                fragment = new EffectFragment();
                Bundle args = new Bundle();
                args.putInt("GPU_IMAGE_HEIGHT", height);
                fragment.setArguments(args);
                showFragment(fragment);
                return;
            }
            else if (id == R.id.mosaic_btn)
                fragment = new MosaicFragment();
            else if (id == R.id.doodle_btn)
                fragment = new DoodleFragment();
            else if (id == R.id.frame_btn)
                fragment = new FramePanelFragment();
            else if (id == R.id.main_undo_btn)
            {
                // Undo is enabled only with more than one entry, so after this pop getLatestBytes
                // finds the image now on top, and that image is displayed. Arrays hash by
                // identity, so the check below matches when the popped array is the one the
                // auto-fix push recorded.
                byte[] bytes = EditHistory.getInstance().undo();
                // Undoing the auto-fix result makes auto-fix available again
                if (bytes.hashCode() == EditHistory.getInstance().getSavedHash())
                {
                    autoFixButton.setAlpha(1.f);
                    autoFixButton.setEnabled(true);
                }
                ImageLoader.loadBytes(mainImage, EditHistory.getInstance().getLatestBytes());
                return;
            }
            else if (id == R.id.main_redo_btn)
            {
                // Redo puts the array back on top and displays it; redoing the auto-fix entry
                // disables auto-fix again through the same identity-hash match.
                byte[] bytes = EditHistory.getInstance().redo();
                if (bytes.hashCode() == EditHistory.getInstance().getSavedHash())
                {
                    autoFixButton.setAlpha(0.4f);
                    autoFixButton.setEnabled(false);
                }
                ImageLoader.loadBytes(mainImage, bytes);
                return;
            }
            else
                return;

            // Blur, effect, undo, redo and unknown ids have already returned, so only the
            // remaining tool buttons reach this call.
            showFragment(fragment);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // Saved fragment state is dropped before super.onCreate, so tool fragments are not
        // recreated over the fresh layout.
        if (savedInstanceState != null)
            savedInstanceState.remove("android:support:fragments");
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.photoeditor_main);
        // On a fresh instance sourceUri is unset, so the intent's data and output folder are read
        // here.
        if (sourceUri == null)
        {
            Intent intent = getIntent();
            this.sourceUri = intent.getData();
            this.outputDir = intent.getStringExtra("OUTPUT_DIR_KEY");
        }
        if (this.tempPath == null)
            this.tempPath = ImageSaveTask.getTempPath();
        // A state saved after a completed save restores the views without loading; any other case
        // loads the source anew.
        if (savedInstanceState != null && savedInstanceState.getBoolean(SAVED, false))
            initViews(true);
        else
            initViews(false);
    }

    /**
     * Ends the history session: reset empties both stacks, the hash and position, and drops the
     * listener, so the shared instance no longer refers to this activity.
     */
    @Override
    protected void onDestroy()
    {
        EditHistory.getInstance().reset();
        System.gc();
        super.onDestroy();
    }

    /**
     * Every menu item starts a save; returning false reports the click as not consumed.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item)
    {
        saveImage();
        return false;
    }

    /**
     * Only isSaved goes into the bundle, because the history lives in the EditHistory instance.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        outState.putBoolean(SAVED, isSaved);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        // Returning true consumes the whole gesture, so the release and cancel events that bring
        // mainImage back keep arriving here.
        if (v.getId() == R.id.main_compare_btn)
        {
            // Show the original image while the compare button is held
            switch (event.getAction())
            {
                case MotionEvent.ACTION_DOWN:
                    this.mainImage.setVisibility(View.INVISIBLE);
                    this.sourceImage.setVisibility(View.VISIBLE);
                    v.setPressed(true);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_OUTSIDE:
                    this.mainImage.setVisibility(View.VISIBLE);
                    this.sourceImage.setVisibility(View.INVISIBLE);
                    v.setPressed(false);
                    break;
            }
            return true;
        }
        return false;
    }
}
