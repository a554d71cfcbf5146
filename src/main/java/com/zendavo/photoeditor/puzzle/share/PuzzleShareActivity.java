/*
 * Shows a finished picture, whose path arrives as the "path" extra, in a zoomable view with a
 * horizontal list of share targets. The arrays packageNames, shareLabels and shareIcons are
 * parallel and index-aligned: entry 0 is the system chooser, entry 1 is the save notice, and
 * entries 2 to 7 are app package names. The adapter and holder read these arrays directly.
 * getImageUri and queryShareTargets serve the holder's tap handling. The activity registers with
 * ActivityStack on create and unregisters on destroy, and the home button asks ActivityStack to
 * finish all with the image path.
 */
package com.zendavo.photoeditor.puzzle.share;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.VectorEnabledTintResources;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import app.common.ActivityStack;
import app.decoration.ListDividerItemDecoration;
import app.image.ImageLoader;
import com.bumptech.glide.Glide;

import com.cameraforphone11.camerapromax.R;
import com.zendavo.photoeditor.view.photoview.PhotoView;

import java.io.File;
import java.util.List;

/**
 * 分享
 */
public class PuzzleShareActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Set once in onCreate from the intent; the holder reads it for the save toast and for share
     * URIs.
     */
    String imagePath;

    String[] packageNames;
    String[] shareLabels;
    private PopupShareAdapter adapter;
    /**
     * Order must match packageNames and shareLabels, which are built in onCreate.
     */
    int[] shareIcons = new int[] {R.drawable.puzzle_share, R.drawable.puzzle_save_icon, R.drawable.puzzle_instagram_icon,
            R.drawable.puzzle_whatsapp_icon,
            R.drawable.puzzle_fackbook_icon,
            R.drawable.puzzle_messenger_icon,
            R.drawable.puzzle_twitter_icon, R.drawable.puzzle_gmail_icon};

    static {
        // Runs once when the class loads, enabling compat vector drawable loading from resources
        // before any layout is inflated.
        VectorEnabledTintResources.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_puzzle_share);
        imagePath = getIntent().getStringExtra("path");
        PhotoView imageView = (PhotoView) findViewById(R.id.puzzle_share_image);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setZoomable(true);

        ImageLoader.loadFromPath(imageView, imagePath);
        findViewById(R.id.puzzle_back).setOnClickListener(this);
        findViewById(R.id.puzzle_home).setOnClickListener(this);
        // Built here rather than at field init because getString needs the activity's resources.
        // Entries 0 and 1 are labels reused as targets, and the holder matches them by string
        // equality.
        packageNames =  new String[] {getString(R.string.puzzle_other_app), getString(R.string.puzzle_save),
                "com.instagram.android",
                "com.whatsapp",
                "com.facebook.katana",
                "com.facebook.orca",
                "com.twitter.android", "com.google.android.gm"
        };
        shareLabels = new String[] {getString(R.string.puzzle_other_app), getString(R.string.puzzle_save),
                getString(R.string.puzzle_instagram),
                getString(R.string.puzzle_whatsapp),
                getString(R.string.puzzle_fackbook),
                getString(R.string.puzzle_messenger),
                getString(R.string.puzzle_twitter), getString(R.string.puzzle_gmail)};
        RecyclerView popupRecycler = (RecyclerView)findViewById(R.id.puzzle_popup_share_recycler);

        popupRecycler.setHasFixedSize(true);
        // Created vertical, then switched to horizontal, so the list scrolls sideways.
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        popupRecycler.setLayoutManager(manager);
        int dividerWidth = getResources().getDimensionPixelOffset(R.dimen.puzzle_list_padding);
        ListDividerItemDecoration decoration = new ListDividerItemDecoration(0, dividerWidth,0);
        popupRecycler.addItemDecoration(decoration);
        // Example: a divider of 20 px gives 20 px padding left and right and 10 px top and bottom.
        int paddingX = dividerWidth;
        int paddingY = dividerWidth / 2;
        popupRecycler.setPadding(paddingX, paddingY, paddingX, paddingY);
        adapter = new PopupShareAdapter(this, getLayoutInflater());
        popupRecycler.setAdapter(adapter);
        ActivityStack.register(this);
    }

    /**
     * On Android N and later, a content URI comes from the FileProvider with authority
     * "<package>.fileprovider". The file must sit under a path that provider declares, or
     * getUriForFile throws. Earlier versions get a plain file URI.
     */
    Uri getImageUri(String path) {
        File file = new File(path);
        Uri uri = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri =  FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
        }
        return uri == null ? Uri.fromFile(file) : uri;
    }

    /**
     * Entry point for callers; it stores the image path under the "path" key that onCreate reads.
     */
    public static void start(Context context, String path) {
        Intent intent = new Intent(context, PuzzleShareActivity.class);
        intent.putExtra("path",path);
        context.startActivity(intent);
    }


    /**
     * Lets the user pick any receiver. Unlike the holder's explicit intent, this sets only the
     * type and stream, not the data.
     */
    final void shareWithChooser() {
        Intent intent = new Intent("android.intent.action.SEND");
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, getImageUri(imagePath));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        startActivity(Intent.createChooser(intent, getString(R.string.puzzle_share_to)));
    }


    public List queryShareTargets() {
        Intent intent = new Intent("android.intent.action.SEND", null);
        intent.addCategory("android.intent.category.DEFAULT");
        intent.setType("image/*");
        return getPackageManager().queryIntentActivities(intent, 0);
    }

    @Override
    public void onClick(View view) {
       if (view.getId() == R.id.puzzle_home) {
           // Ends every activity registered with ActivityStack, handing it the image path.
           ActivityStack.finishAll(imagePath);
       } else if (view.getId() == R.id.puzzle_back) {
           onBackPressed();
       }
    }

    @Override
    protected void onDestroy() {
        ActivityStack.unregister(this);
        Glide.get(this).clearMemory();
        super.onDestroy();
    }
}
