package com.zendavo.photoeditor.puzzle.share;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cameraforphone11.camerapromax.R;
import com.lb.library.ToastUtils;

import java.util.Iterator;
import java.util.List;

/**
 * 分享holder
 */
class PopupShareHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private ImageView icon;
    private TextView nameView;
    final PuzzleShareActivity activity;
    private String shareTarget;

    public PopupShareHolder(PuzzleShareActivity activity, View itemView) {
        super(itemView);
        this.activity = activity;
        icon = (ImageView) itemView.findViewById(R.id.item_puzzle_popup_image);
        nameView = (TextView) itemView.findViewById(R.id.item_puzzle_popup_name);
        itemView.setOnClickListener(this);
    }

    /**
     * The adapter calls this on each rebind, so the target used by onClick always matches the row
     * currently shown.
     */
    public void bind(int iconRes, String name, String shareTarget) {
        this.icon.setImageResource(iconRes);
        this.nameView.setText(name);
        this.shareTarget = shareTarget;
    }

    @Override
    public void onClick(View view) {
        // Entries 0 and 1 hold localized label strings rather than package names, so these two
        // checks must run before any package lookup.
        if (shareTarget.equals(activity.packageNames[0])) {
            activity.shareWithChooser();
        } else if (shareTarget.equals(activity.packageNames[1])) {
            // imagePath is the format argument, so the toast names the saved file's path.
            ToastUtils.showToast(activity, Toast.LENGTH_SHORT, String.format(activity.getString(R.string.puzzle_save_succeed), activity.imagePath));
        } else {
            Resources res = activity.getResources();
            String packagename = shareTarget;
            List resolveInfos = activity.queryShareTargets();
            Iterator iterator = resolveInfos.iterator();
            String activityName = null;
            // Takes the first receiver whose package matches. activityName stays null if none
            // does, for example when that app isn't installed.
            while (true) {
                if (iterator.hasNext()) {
                    ResolveInfo resolveInfo = (ResolveInfo) iterator.next();
                    if (resolveInfo.activityInfo.packageName.equals(packagename)) {
                        activityName = resolveInfo.activityInfo.name;
                        break;
                    }
                } else {
                    break;
                }
            }
            // A null or empty name means no receiver matched, so the user is told no app is
            // available.
            if (TextUtils.isEmpty(activityName)) {
                ToastUtils.showToast(activity, Toast.LENGTH_SHORT, res.getString(R.string.puzzle_no_app));
            } else {
                try {
                    Intent intent = new Intent("android.intent.action.SEND");
                    intent.setComponent(new ComponentName(packagename, activityName));
                    Uri uri = activity.getImageUri(activity.imagePath);
                    // From Android N on, the URI is a FileProvider content URI, so the receiving
                    // app needs these grant flags to open it.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    }
                    // The URI goes both in the data and in EXTRA_STREAM, so receivers that read
                    // either one find the image.
                    intent.setDataAndType(uri, "image/*");
                    intent.putExtra(Intent.EXTRA_STREAM, uri);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }

        }
    }

}
