/*
 * Shows a saved photo with share, delete, set-as and edit actions, then reports back to the
 * activity that started it for a result. onCreate resolves a file path for the photo's URI, which
 * is used for deleting and for the folder shown as the subtitle. Every exit goes through
 * finishWithResult: edit returns RESULT_OK with the URI, back returns RESULT_CANCELED with the
 * URI, and a successful delete returns RESULT_CANCELED without it.
 */
package com.zendavo.photoeditor.photoeditor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.image.ImageLoader;

import com.cameraforphone11.camerapromax.R;

import java.io.File;

public class PhotoDetailActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Content or file URI taken from the starting intent; it is the one shared, attached and
     * returned in the result data.
     */
    Uri photoUri;
    /**
     * Null when the URI can't be turned into a path; then delete reports failure and the subtitle
     * is left unset.
     */
    String filePath;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.photoeditor_share:
                // Starting the intent can throw, for example ActivityNotFoundException when no app
                // accepts it, so any exception is only logged.
                try {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.putExtra(Intent.EXTRA_STREAM, this.photoUri);
                    intent.setType("image/*");
                    this.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.photoeditor_delete:
                // Deletion waits for confirmation: OK runs DeleteConfirmListener, and the negative
                // button only closes the dialog.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(R.string.photoeditor_delete);
                builder.setMessage(R.string.photoeditor_delete_photo);
                builder.setPositiveButton(android.R.string.ok, new DeleteConfirmListener(this));
                builder.setNegativeButton(android.R.string.no, null);
                builder.show();
                break;
            case R.id.photoeditor_set_as:
                try {
                    Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                    intent.setDataAndType(photoUri, "image/*");
                    intent.putExtra("mimeType", "image/*");
                    // Grants the receiving app read access to the URI, which it may lack for a
                    // content URI.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    this.startActivity(Intent.createChooser(intent, this.getString(R.string.photoeditor_set_as)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.photoeditor_edit:
                // Returns the URI with RESULT_OK, which the editor takes as a request to reopen
                // this photo for editing.
                finishWithResult(Activity.RESULT_OK, true);
                break;
            default:
                // Reached from the toolbar navigation button, which is registered with this same
                // listener in onCreate.
                this.onBackPressed();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.photoeditor_details);
        this.photoUri = getIntent().getData();
        Context context = this.getApplicationContext();
        String scheme = this.photoUri.getScheme();
        String filePath = null;
        // A file URI already holds the path; any other scheme is looked up in the media store's
        // DATA column, reading only the first row.
        if ("file".equals(scheme)) {
            filePath = this.photoUri.getPath();
        } else {
            // Resolve the file path behind a content URI
            Cursor cursor = null;
            try {
                cursor = context.getContentResolver().query(this.photoUri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
                if (cursor != null && cursor.moveToNext()) {
                    filePath = cursor.getString(0);
                }
            } catch (Exception e) {
                // A failed query leaves filePath null rather than ending the screen.
                e.printStackTrace();
            } finally {
                // Closed in finally so the cursor is released whether or not the query or read
                // threw.
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        this.filePath = filePath;
        ImageView image = findViewById(R.id.photoeditor_photoview);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(this);

        LinearLayout shareBtn = findViewById(R.id.photoeditor_share);
        shareBtn.setOnClickListener(this);
        setupButton(shareBtn, R.drawable.vector_detail_share, R.string.photoeditor_share);

        LinearLayout deleteBtn = findViewById(R.id.photoeditor_delete);
        deleteBtn.setOnClickListener(this);
        setupButton(deleteBtn, R.drawable.vector_detail_delete, R.string.photoeditor_delete);

        LinearLayout setAsBtn = findViewById(R.id.photoeditor_set_as);
        setAsBtn.setOnClickListener(this);
        setupButton(setAsBtn, R.drawable.vector_detail_setas, R.string.photoeditor_set_as);

        LinearLayout editBtn = findViewById(R.id.photoeditor_edit);
        editBtn.setOnClickListener(this);
        setupButton(editBtn, R.drawable.vector_detail_edit, R.string.photoeditor_edit);
        try {
            // new File(null) throws NullPointerException, so an unresolved path leaves the
            // subtitle unset instead of crashing the screen.
            toolbar.setSubtitle(this.getString(R.string.photoeditor_saved, new File(filePath).getParent()));
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        ImageLoader.loadUri(image, this.photoUri);
    }

    /**
     * Ends the screen with the given code; putUri only decides whether the URI goes into the
     * result, and the data intent is non-null either way.
     */
    void finishWithResult(int code, boolean putUri) {
        Intent data = new Intent();
        if (putUri) {
            data.setData(this.photoUri);
        }
        this.setResult(code, data);
        this.finish();
    }

    /**
     * Each action button layout holds an icon view btn_icon and a label btn_name.
     */
    private void setupButton(LinearLayout btn, int icon, int name) {
        AppCompatImageView iv = btn.findViewById(R.id.btn_icon);
        iv.setImageResource(icon);
        TextView tv = btn.findViewById(R.id.btn_name);
        tv.setText(name);
    }

    /**
     * Back counts as a cancel, but the photo URI still goes back with it.
     */
    @Override
    public void onBackPressed() {
        this.finishWithResult(Activity.RESULT_CANCELED, true);
    }
}
