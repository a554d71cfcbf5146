/*
 * Static helpers that a camera and gallery app shares across its screens. Gallery actions take a
 * MediaItem and an Activity. Each one either starts another activity through an intent (map, crop,
 * editor, puzzle, video cut, share, attach, player) or fills a detail dialog from EXIF tags or
 * video metadata, handing slow address lookups to BackgroundExecutor. Location text moves from
 * readMetadata or the EXIF GPS tags, through parseGpsCoordinate or a split at the first inner
 * sign, into openMap. Camera-side helpers turn the preview buffer into a rotated bitmap and build
 * date, time and GPS stamp strings from preference keys. The only mutable shared state is the
 * lazily loaded build property set, guarded by propsLock.
 */
package com.android.sourceforge.camera.background;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.media.ExifInterface;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatDialog;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.android.sourceforge.camera.MainActivity;
import com.android.sourceforge.camera.cameracontroller.ManualIsoSetting;
import com.android.sourceforge.camera.model.MediaItem;
import com.android.sourceforge.camera.model.PhotoItem;
import com.android.sourceforge.camera.model.VideoItem;
import com.android.sourceforge.camera.preview.CameraController;
import com.android.sourceforge.camera.dialog.ScaledDialog;
import com.android.sourceforge.camera.background.executor.BackgroundExecutor;
import com.cameraforphone11.camerapromax.R;
import com.lb.library.ToastUtils;
import com.lb.library.dialog.DialogBuilder;
import com.zendavo.photoeditor.crop.Crop;
import com.zendavo.photoeditor.crop.CropRequest;
import com.zendavo.photoeditor.photoeditor.PhotoEditorActivity;
import com.zendavo.photoeditor.puzzle.select.PuzzleSelectActivity;
import com.zendavo.photoeditor.videoeditor.VideoCutActivity;
import app.media.CommonUtils;
import app.common.text.util.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MediaUtils {

    /**
     * Files table of the external volume, which holds both images and videos, so the single cursor
     * in loadMediaList yields both kinds.
     */
    public static final Uri filesUri = MediaStore.Files.getContentUri("external");

    /**
     * Sorts the given list in place with SizeComparator and returns that same list object rather
     * than a new one.
     */
    public static List sortMediaList(List mediaList) {
        Collections.sort(mediaList, new SizeComparator());
        return mediaList;
    }

    /**
     * True when the system build.prop contains this key; only the key's presence is checked, never
     * its value. If the file could not be read, the cached property set is empty and this returns
     * false.
     */
    public static boolean isMiui() {
        return getBuildProperties().containsKey("ro.miui.ui.version.name");
    }

    /**
     * Lock for the one-time load of buildProperties, so that concurrent first callers read the
     * file only once.
     */
    private static final Object propsLock = new Object();
    /**
     * The build.prop file under the system root directory, read once by getBuildProperties.
     */
    private static final File buildPropFile = new File(Environment.getRootDirectory(), "build.prop");
    /**
     * Cache of build.prop. It is null until the first getBuildProperties call and is never
     * replaced after that.
     */
    private static Properties buildProperties;

    /**
     * Opens the coordinates in a maps app, trying twice. The first try uses an explicit component
     * with an http query URL; if that component is absent, a geo: URI goes to any installed
     * handler. Locale.ENGLISH keeps '.' as the decimal point, and %f prints six decimals, so
     * (37.5, -122.25) becomes "geo:37.500000,-122.250000". If neither start works, a toast is
     * shown.
     */
    public static void openMap(double lat, double lon, Activity activity) {
        String uri = String.format(Locale.ENGLISH, "http://maps.google.com/maps?f=q&q=(%f,%f)", lat, lon);
        try {
            ComponentName cn = new ComponentName("com.google.android.apps.maps",
                    "com.google.android.maps.MapsActivity");
            Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(uri)).setComponent(cn);
            // startActivity throws ActivityNotFoundException when the explicit component is not
            // installed, and that exception drives the geo: fallback below.
            activity.startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            String u = String.format(Locale.ENGLISH, "geo:%f,%f", lat, lon);
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(u));
            try {
                activity.startActivity(intent);
            } catch (ActivityNotFoundException ex2) {
                ex2.printStackTrace();
                CommonUtils.showToast(activity, R.string.no_find_map_app);
            }
        }
    }

    /**
     * Finds the message view through the dialog's delegate and applies
     * R.color.dialog_message_text; showDialog calls it right after show().
     */
    public static void setMessageTextColor(AlertDialog dialog, Context context) {
        TextView tv = (TextView) dialog.getDelegate().findViewById(android.R.id.message);
        tv.setTextColor(context.getResources().getColor(R.color.dialog_message_text));
    }

    /**
     * Shows the dialog, then colours its message text (the message view exists only once the
     * dialog is shown).
     */
    public static void showDialog(AlertDialog dialog, Activity activity) {
        dialog.show();
        setMessageTextColor(dialog, activity);
    }

    /**
     * Loads build.prop on the first call and returns the same Properties object after that. The
     * field is assigned before loading, so if the file cannot be opened or read, the IOException
     * is only printed. An empty or partly filled set then stays cached, and later calls do not
     * retry.
     */
    private static Properties getBuildProperties() {
        synchronized (propsLock) {
            if (buildProperties == null) {
                buildProperties = new Properties();

                try {
                    FileInputStream fis = new FileInputStream(buildPropFile);
                    try {
                        buildProperties.load(fis);
                    } finally {
                        // Closed in finally so that the stream is released even when load throws.
                        fis.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return buildProperties;
    }


    public static void cropImage(final MediaItem mediaItem, Activity activity) {
        final Uri fromUri = Uri.parse("file://" + mediaItem.getPath());
        String saveDir = StorageDirs.saveDir;
        CropRequest request = Crop.of(fromUri);
        request.setOutputDir(saveDir);
        request.setRequestCode(17);
        request.start(activity);
    }

    /**
     * Opens the photo editor on the item's file URI and passes the save directory under
     * OUTPUT_DIR_KEY; the result returns with request code 19.
     */
    public static void editPhoto(final MediaItem mediaItem, Activity activity) {
        final Uri fromUri = Uri.parse("file://" + mediaItem.getPath());
        String saveDir = StorageDirs.saveDir;
        Intent intent = new Intent(activity, PhotoEditorActivity.class);
        intent.setData(fromUri);
        intent.putExtra("OUTPUT_DIR_KEY", saveDir);
        activity.startActivityForResult(intent, 19);
    }

    /**
     * Starts puzzle selection pre-seeded with this one image path. The save directory is passed
     * with a trailing '/', so "/x/DCIM" becomes "/x/DCIM/". The result returns with request code
     * 18.
     */
    public static void openPuzzle(final MediaItem mediaItem, Activity activity) {
        String path = mediaItem.getPath();
        ArrayList<String> images = new ArrayList<>();
        images.add(path);
        String saveDir = StringUtils.appendAll(new StringBuilder(), StorageDirs.saveDir, "/");
        Intent intent = new Intent(activity, PuzzleSelectActivity.class);
        intent.putStringArrayListExtra("images", images);
        intent.putExtra("save_dir", saveDir);
        activity.startActivityForResult(intent, 18);
    }

    /**
     * Opens the video cutter on the item's file URI. Unlike the photo editor, the directory goes
     * under the SAVE_DIR_KEY extra. The result returns with request code 21.
     */
    public static void cutVideo(final MediaItem mediaItem, Activity activity) {
        final Uri fromUri = Uri.parse("file://" + mediaItem.getPath());
        String saveDir = StorageDirs.saveDir;
        Intent intent = new Intent(activity, VideoCutActivity.class);
        intent.setData(fromUri);
        intent.putExtra("SAVE_DIR_KEY", saveDir);
        activity.startActivityForResult(intent, 21);
    }

    /**
     * Looks up the address of the given coordinates and, if one is found, shows it in the given view
     * on the UI thread.
     */
    static void resolveAddress(Activity activity, double latitude, double longitude, TextView view) {
        // Geocoder.getFromLocation can block on I/O, and the finished text is posted through
        // runOnUiThread, so this method can run on a background thread.
        Geocoder geocoder = new Geocoder(activity);
        StringBuilder builder = new StringBuilder();
        boolean failed = false;
        try {
            // Asks for at most one result. An empty list leaves the builder empty, and nothing is
            // posted.
            List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);
            if (addresses.size() > 0) {
                Address address = addresses.get(0);
                String countryName = address.getCountryName();
                String adminArea = address.getAdminArea();
                String locality = address.getLocality();
                String subLocality = address.getSubLocality();
                String thoroughfare = address.getThoroughfare();
                // Parts are appended from largest area to smallest, country down to street, each
                // followed by the divider string. Empty or null parts are skipped, so they leave
                // no doubled dividers.
                if (!TextUtils.isEmpty(countryName)) {
                    builder.append(countryName);
                    builder.append(activity.getResources().getString(R.string.divide));
                }
                if (!TextUtils.isEmpty(adminArea)) {
                    builder.append(adminArea);
                    builder.append(activity.getResources().getString(R.string.divide));
                }
                if (!TextUtils.isEmpty(locality)) {
                    builder.append(locality);
                    builder.append(activity.getResources().getString(R.string.divide));
                }
                if (!TextUtils.isEmpty(subLocality)) {
                    builder.append(subLocality);
                    builder.append(activity.getResources().getString(R.string.divide));
                }
                if (!TextUtils.isEmpty(thoroughfare)) {
                    builder.append(thoroughfare);
                    builder.append(activity.getResources().getString(R.string.divide));
                }
                // Deletes the character where the last divider starts, which is the one after the
                // final part. When no part was added, lastIndexOf gives -1 and nothing is deleted.
                int dividerIndex = builder.lastIndexOf(activity.getResources().getString(R.string.divide));
                if (dividerIndex >= 0) {
                    builder.deleteCharAt(dividerIndex);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            failed = true;
        }
        String addressText = builder.toString();
        // Text is posted only when the lookup succeeded and produced something; otherwise the view
        // keeps the text it already shows.
        if (!TextUtils.isEmpty(addressText) && !failed) {
            activity.runOnUiThread(new SetTextRunnable(view, addressText));
        }
    }

    /**
     * Shows each indicator only while the scroll view can still move that way: -1 tests upward and
     * 1 tests downward. A null indicator is skipped, so a layout may leave either one out.
     */
    static void updateScrollIndicators(View scrollView, View indicatorUp, View indicatorDown) {
        if (indicatorUp != null) {
            indicatorUp.setVisibility(scrollView.canScrollVertically(-1) ? View.VISIBLE : View.INVISIBLE);
        }
        if (indicatorDown != null) {
            indicatorDown.setVisibility(scrollView.canScrollVertically(1) ? View.VISIBLE : View.INVISIBLE);
        }
    }


    /**
     * Adds the screen height from ToastUtils to the navigation bar height, which is 0 when
     * hasNavigationBar finds no bar; 2214 plus 126 gives 2340.
     */
    public static int getSystemBarsHeight(Activity activity) {
        int height = ToastUtils.getScreenHeight(activity);
        return height + getNavigationBarHeight(activity);
    }

    /**
     * Offers the image to apps that accept ACTION_ATTACH_DATA. The MediaStore content URI is built
     * from the item id, and read permission is granted to the receiver. Any failure, including no
     * matching app, shows a toast.
     */
    public static void attachImage(final MediaItem mediaItem, Activity activity) {
        try {
            final Intent intent = new Intent(Intent.ACTION_ATTACH_DATA)
                    .setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.buildUpon()
                            .appendPath(String.valueOf(mediaItem.getId())).build(), "image/*")
                    .setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // The MIME type set on the intent is repeated in a mimeType extra.
            intent.putExtra("mimeType", intent.getType());
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            CommonUtils.showToast(activity, R.string.no_apps_find);
        }
    }

    /**
     * Builds and shows the image detail dialog. Name, size, path and date come from the PhotoItem;
     * width, height and camera settings use the file's EXIF tags, and each EXIF row whose tag is
     * missing is hidden. The cast requires a PhotoItem.
     */
    public static void showImageDetail(final MediaItem mediaItem, Activity activity) {
        final PhotoItem photoItem = (PhotoItem) mediaItem;
        // Size is shown in whole units of 1024 bytes through integer division: 2,560,000 bytes
        // gives 2500KB, and anything under 1024 bytes gives 0KB.
        String sizeName = photoItem.getSize() / 1024 + "KB";

        AppCompatDialog dialogBuilder = new AppCompatDialog(activity, R.style.app_compat_dialog_style);
        final View view = LayoutInflater.from(activity).inflate(R.layout.image_detail_dialog, null);
        TextView detailConfirm = (TextView) view.findViewById(R.id.detail_confirm);
        dialogBuilder.getDelegate().setContentView(view);
        android.view.WindowManager.LayoutParams p = dialogBuilder.getWindow().getAttributes();  //获取对话框当前的参数值
        // Dialog width is nine tenths of the screen width, so a 1080 px screen gives 972 px;
        // integer maths rounds down.
        p.width = ToastUtils.getScreenWidth(activity) * 9 / 10;
        dialogBuilder.getWindow().setAttributes(p);
        TextView detailName = (TextView) view.findViewById(R.id.detail_name);
        detailName.setText(photoItem.getTitle());
        TextView detailSize = (TextView) view.findViewById(R.id.detail_size);
        detailSize.setText(String.valueOf(sizeName));
        TextView detailPath = (TextView) view.findViewById(R.id.detail_path);
        detailPath.setText(photoItem.getPath());
        try {
            ExifInterface exifInterface = new ExifInterface(photoItem.getPath());
            String orientation = exifInterface.getAttribute(ExifInterface.TAG_ORIENTATION);
            // Without an orientation tag, the stored width and height are shown as they are.
            if (TextUtils.isEmpty(orientation)) {
                TextView detailHeight = (TextView) view.findViewById(R.id.detail_height);
                detailHeight.setText(String.valueOf(photoItem.getHeight()));
                TextView detailWidth = (TextView) view.findViewById(R.id.detail_width);
                detailWidth.setText(String.valueOf(photoItem.getWidth()));
            } else {
                // The tag holds a numeric string. Normal and 180-degree orientations keep width
                // and height as stored, and so do unknown values.
                switch (Integer.parseInt(orientation)) {
                    case ExifInterface.ORIENTATION_NORMAL:
                    case ExifInterface.ORIENTATION_ROTATE_180: {
                        TextView detailHeight = (TextView) view.findViewById(R.id.detail_height);
                        detailHeight.setText(String.valueOf(photoItem.getHeight()));
                        TextView detailWidth = (TextView) view.findViewById(R.id.detail_width);
                        detailWidth.setText(String.valueOf(photoItem.getWidth()));
                    }
                    break;
                    // Quarter-turn orientations swap the two values. A stored 4000x3000 image with
                    // a 90-degree tag shows width 3000 and height 4000.
                    case ExifInterface.ORIENTATION_ROTATE_90:
                    case ExifInterface.ORIENTATION_ROTATE_270: {
                        TextView detailHeight = (TextView) view.findViewById(R.id.detail_height);
                        detailHeight.setText(String.valueOf(photoItem.getWidth()));
                        TextView detailWidth = (TextView) view.findViewById(R.id.detail_width);
                        detailWidth.setText(String.valueOf(photoItem.getHeight()));
                    }
                    break;
                    default: {
                        TextView detailHeight = (TextView) view.findViewById(R.id.detail_height);
                        detailHeight.setText(String.valueOf(photoItem.getHeight()));
                        TextView detailWidth = (TextView) view.findViewById(R.id.detail_width);
                        detailWidth.setText(String.valueOf(photoItem.getWidth()));
                    }
                    break;
                }
            }
            // The date taken is shown with a fixed 24-hour pattern.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            TextView detailTime = (TextView) view.findViewById(R.id.detail_time);
            detailTime.setText(sdf.format(photoItem.getDateTaken()));

            String latRef = exifInterface.getAttribute(ExifInterface.TAG_GPS_LATITUDE_REF);              // 纬
            String lngRef = exifInterface.getAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF);             //经
            String gpsLatitude = exifInterface.getAttribute(ExifInterface.TAG_GPS_LATITUDE);
            TextView detailLocale = (TextView) view.findViewById(R.id.detail_locale);
            // With no latitude tag, the whole location row (the label's parent) is hidden.
            if (TextUtils.isEmpty(gpsLatitude)) {
                ViewGroup parentView = (ViewGroup) detailLocale.getParent();
                parentView.setVisibility(View.GONE);
            } else {
                String gpsLongitude = exifInterface.getAttribute(ExifInterface.TAG_GPS_LONGITUDE);
                // EXIF stores unsigned degree, minute and second rationals. parseGpsCoordinate
                // turns them into decimal degrees, and the sign from the ref tags is applied only
                // to the values sent to the background task.
                float lat = parseGpsCoordinate(gpsLatitude);
                float lng = parseGpsCoordinate(gpsLongitude);
                BackgroundExecutor.execute(new LocationTextRunnable(activity, "S".equals(latRef) ? -lat : lat,
                        "W".equals(lngRef) ? -lng : lng, detailLocale));
                // Text shown straight away, with each ref letter before its unsigned value, such
                // as N37.51,W122.26.
                detailLocale.setText(latRef + lat + "," + lngRef + lng);
            }
            TextView detailAperture;
            String FNumber = exifInterface.getAttribute(ExifInterface.TAG_F_NUMBER);
            if (TextUtils.isEmpty(FNumber)) {
                view.findViewById(R.id.rl_aperture).setVisibility(View.GONE);
            } else {
                detailAperture = (TextView) view.findViewById(R.id.detail_aperture);
                detailAperture.setText(FNumber);
            }
            String exposureTime = exifInterface.getAttribute(ExifInterface.TAG_EXPOSURE_TIME);
            if (TextUtils.isEmpty(exposureTime)) {
                view.findViewById(R.id.rl_exposure).setVisibility(View.GONE);
            } else {
                TextView detailExposure = (TextView) view.findViewById(R.id.detail_exposure);
                // Scientific notation is expanded first, so "1.0E-4" becomes "0.00010". Strings
                // longer than 10 characters are cut to their first 7, so formatExposureTime gets a
                // short decimal.
                if (exposureTime.contains("E") || exposureTime.contains("e")) {
                    exposureTime = new BigDecimal(exposureTime).toPlainString();
                    if (exposureTime.length() > 10) {
                        exposureTime = exposureTime.substring(0, 7);
                    }
                } else {
                    if (exposureTime.length() > 10) {
                        exposureTime = exposureTime.substring(0, 7);
                    }
                }
                detailExposure.setText(formatExposureTime(exposureTime));
            }
            String flash = exifInterface.getAttribute(ExifInterface.TAG_FLASH);
            if (TextUtils.isEmpty(flash)) {
                view.findViewById(R.id.rl_flash).setVisibility(View.GONE);
            } else {
                TextView detailFlash = (TextView) view.findViewById(R.id.detail_flash);
                // Flash tag values are compared as strings: 0 and 16 show off, 1 and 9 show on,
                // and any other value shows auto.
                switch (flash) {
                    case "0":
                    case "16": {
                        detailFlash.setText(R.string.off);
                    }
                    break;
                    case "1":
                    case "9": {
                        detailFlash.setText(R.string.on);
                    }
                    break;
                    default: {
                        detailFlash.setText(R.string.auto);
                    }
                    break;
                }
            }
            String focusLength = exifInterface.getAttribute(ExifInterface.TAG_FOCAL_LENGTH);
            if (TextUtils.isEmpty(focusLength)) {
                view.findViewById(R.id.rl_focus).setVisibility(View.GONE);
            } else {
                TextView detailFocus = (TextView) view.findViewById(R.id.detail_focus);
                // The focal length tag is a rational, so "4500/1000" shows as "4.5mm".
                String[] split = focusLength.split("/");
                Float numerator = Float.valueOf(split[0]);
                Float dividend = Float.valueOf(split[1]);
                detailFocus.setText(numerator / dividend + "mm");
            }
            String isoSpeedRatings = exifInterface.getAttribute(ExifInterface.TAG_ISO_SPEED_RATINGS);
            if (TextUtils.isEmpty(isoSpeedRatings)) {
                view.findViewById(R.id.rl_iso).setVisibility(View.GONE);
            } else {
                TextView detailIso = (TextView) view.findViewById(R.id.detail_iso);
                detailIso.setText(isoSpeedRatings);
            }
            String whiteBalance = exifInterface.getAttribute(ExifInterface.TAG_WHITE_BALANCE);
            if (TextUtils.isEmpty(whiteBalance)) {
                view.findViewById(R.id.rl_white_balance).setVisibility(View.GONE);
            } else {
                TextView detailWhiteBalance = (TextView) view.findViewById(R.id.detail_white_balance);
                // Only the value 1 shows on; any other value shows off.
                detailWhiteBalance.setText(!whiteBalance.equals("1") ? R.string.off : R.string.on);
            }
        } catch (IOException e) {
            // Only the ExifInterface constructor throws IOException here. An unreadable file
            // therefore leaves every EXIF-driven field, including width, height and date, at its
            // layout default, and the dialog still opens.
            e.printStackTrace();
        }

        // The confirm button dismisses the dialog through DialogDismissListener.
        detailConfirm.setOnClickListener(new DialogDismissListener(dialogBuilder));
        final View indicatorUp = view.findViewById(R.id.scrollIndicatorUp);
        final View indicatorDown = view.findViewById(R.id.scrollIndicatorDown);
        final NestedScrollView contentInfo = (NestedScrollView) view.findViewById(R.id.content_info);
        // Scroll changes update the up and down indicators. The post after show() sets their first
        // state once the current UI work has finished.
        contentInfo.setOnScrollChangeListener(new ScrollListener(indicatorUp, indicatorDown));
        dialogBuilder.show();
        contentInfo.post(new ScrollSyncTask(contentInfo, indicatorUp, indicatorDown));
    }


    /**
     * Builds and shows the video detail dialog. The dialog is shown before its fields are filled.
     * Location comes from the file's metadata, and everything else from the VideoItem. The cast
     * requires a VideoItem.
     */
    public static void showVideoDetail(final MediaItem mediaItem, Activity activity) {
        final VideoItem videoItem = (VideoItem) mediaItem;
        ScaledDialog dialog = new ScaledDialog(activity);
        LayoutInflater inflater = LayoutInflater.from(activity);
        View view = inflater.inflate(R.layout.video_detail_dialog, null);
        dialog.setContentView(view);
        TextView detailConfirm = (TextView) view.findViewById(R.id.detail_confirm);
        dialog.show();
        // An empty or null result means the file has no location entry or could not be read, and
        // then the location row is hidden.
        String res = readMetadata(videoItem);
        if (!TextUtils.isEmpty(res)) {
            // Splits the location string at the first '+' or '-' after index 0, so a leading sign
            // stays with the first part. Everything but digits, '.' and '-' is then stripped, so
            // south and west keep their sign. Example: "+37.5090-122.2600/" becomes "37.5090" and
            // "-122.2600".
            char[] chars = res.toCharArray();
            String[] latLon = new String[2];
            for (int i = 0; i < chars.length; i++) {
                if (chars[i] == '+' || chars[i] == '-') {
                    if (i > 0) {
                        latLon[0] = res.substring(0, i);
                        latLon[1] = res.substring(i, chars.length);
                        break;
                    }
                }
            }
            latLon[0] = latLon[0].replaceAll("[^0-9.-]+", "");
            latLon[1] = latLon[1].replaceAll("[^0-9.-]+", "");
            TextView detailLocale = (TextView) view.findViewById(R.id.detail_locale);
            // The coordinate pair goes to a background task together with the label, while the raw
            // pair is shown straight away.
            BackgroundExecutor.execute(new CoordinateParseRunnable(activity, latLon, detailLocale));
            detailLocale.setText(latLon[0] + "," + latLon[1]);
        } else {
            View viewById = view.findViewById(R.id.detail_locale_item);
            viewById.setVisibility(View.GONE);
        }
        TextView detailName = (TextView) view.findViewById(R.id.detail_name);
        detailName.setText(videoItem.getTitle());
        TextView detailSize = (TextView) view.findViewById(R.id.detail_size);
        String sizeName;
        long size = videoItem.getSize();
        // Sizes use decimal units, with a factor of 1000 per step. Example: 2,500,000 bytes gives
        // "2.50MB". The size is held as a long.
        if (size < 1000) {
            sizeName = size + "B";
        } else if (size < 1000_000) {
            sizeName = new DecimalFormat("##0.00").format((float) size / 1000) + "KB";
        } else if (size < 1000_000_000) {
            sizeName = new DecimalFormat("##0.00").format((float) size / 1000000) + "MB";
        } else {
            sizeName = new DecimalFormat("##0.00").format((float) size / 1000000000) + "GB";
        }
        detailSize.setText(sizeName);
        TextView detailPath = (TextView) view.findViewById(R.id.detail_path);
        detailPath.setText(videoItem.getPath());
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        TextView detailTime = (TextView) view.findViewById(R.id.detail_time);
        detailTime.setText(sdf.format(videoItem.getDateTaken()));
        TextView detailDuration = (TextView) view.findViewById(R.id.detail_duration);
        int duration = videoItem.getDuration();
        String time;
        // minSec is one minute and inmillis one hour, both in milliseconds.
        int minSec = 60 * 1000;
        int inmillis = 60 * minSec;
        // Under a second shows raw milliseconds (500 gives 500ms) and under a minute shows 00:ss.
        // Under an hour shows mm:ss (75,000 gives 01:15); anything longer shows hh:mm:ss
        // (3,725,000 gives 01:02:05).
        if (duration < 1000) {
            time = duration + "ms";
        } else if (duration < minSec) {
            int seconds = duration / 1000;
            time = String.format("00:%02d", seconds);
        } else if (duration < inmillis) {
            int minute = duration / 60000;
            int seconds = duration % minSec / 1000;
            time = String.format("%02d:%02d", minute, seconds);
        } else {
            int hour = duration / 3600000;
            int minute = duration % inmillis / 60000;
            int seconds = duration % minSec / 1000;
            time = String.format("%02d:%02d:%02d", hour, minute, seconds);
        }
        detailDuration.setText(time);
        TextView detailResolution = (TextView) view.findViewById(R.id.detail_resolution);
        detailResolution.setText(videoItem.getResolution());
        final View indicatorUp = view.findViewById(R.id.scrollIndicatorUp);
        final View indicatorDown = view.findViewById(R.id.scrollIndicatorDown);
        final NestedScrollView contentInfo = (NestedScrollView) view.findViewById(R.id.content_info);

        contentInfo.setOnScrollChangeListener(new ScrollListener2(indicatorUp, indicatorDown));
        // Queued on the view, so the first indicator state is computed after setContentView and
        // show() have run.
        contentInfo.post(new ScrollRunnable(contentInfo, indicatorUp, indicatorDown));
        detailConfirm.setOnClickListener(new DismissClickListener(dialog));
    }

    /**
     * Plays the video with whatever app handles ACTION_VIEW on its MediaStore content URI. When no
     * app can handle it, the exception is dropped and nothing happens.
     */
    public static void openVideoInPlayer(final MediaItem mediaItem, Context context) {
        try {
            Intent intentPlayVideo = new Intent(Intent.ACTION_VIEW)
                    .setDataAndType(MediaStore.Video.Media.EXTERNAL_CONTENT_URI.buildUpon()
                            .appendPath(String.valueOf(mediaItem.getId())).build(), "video/*")
                    .putExtra("treat-up-as-back", true);
            context.startActivity(intentPlayVideo);
        } catch (ActivityNotFoundException e) {
        }
    }


    /**
     * Renames the file on disk, keeping its folder and extension, then updates the MediaItem and
     * its MediaStore row. Nothing happens if the file no longer exists.
     */
    public static void renameMedia(final MediaItem item, final String newName, final MainActivity activity) {
        String oldPath = item.getPath();
        File file = new File(oldPath);
        if (file.exists()) {
            // Replaces the text between the last '/' and the last '.': "/sdcard/DCIM/IMG_1.jpg"
            // with newName "trip" becomes "/sdcard/DCIM/trip.jpg".
            StringBuilder stringBuilder = new StringBuilder(oldPath)
                    .replace(oldPath.lastIndexOf("/") + 1, oldPath.lastIndexOf("."), newName);
            try {
                Boolean isSuccess = file.renameTo(new File(stringBuilder.toString()));
                // The item and the MediaStore row change only after the file rename succeeded, so
                // a failed rename leaves the file, the item and the row unchanged.
                if (isSuccess) {
                    item.setTitle(newName);
                    Uri uriForFile;
                    ContentValues values;
                    if (item.isPhoto()) {
                        uriForFile = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, item.getId());
                        values = new ContentValues();
                        values.put(MediaStore.Images.Media.TITLE, newName);
                        values.put(MediaStore.Images.ImageColumns.DATA, stringBuilder.toString());
                        item.setPath(stringBuilder.toString());
                    } else {
                        uriForFile = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, item.getId());
                        values = new ContentValues();
                        values.put(MediaStore.Video.Media.TITLE, newName);
                        values.put(MediaStore.Video.Media.DATA, stringBuilder.toString());
                        item.setPath(stringBuilder.toString());
                    }
                    // Writes the new title and data path to the row for the item's id, so the
                    // media database points at the renamed file.
                    activity.getContentResolver().update(uriForFile, values, null, null);
                    CommonUtils.showToast(activity, R.string.rename_success);
                } else {
                    CommonUtils.showToast(activity, R.string.fail_to_rename);
                }
            } catch (Exception e) {
                CommonUtils.showToast(activity, R.string.fail_to_rename);
                e.printStackTrace();
            }

        }
    }

    /**
     * Applies one visibility value to every view passed in; an empty argument list does nothing.
     */
    public static void setVisibilityAll(int visibility, View... views) {
        for (View view : views) {
            view.setVisibility(visibility);
        }
    }

    /**
     * Hides the status bar through both the window flag and the system UI flags, adding sticky
     * immersive mode only from KitKat on. SystemUiListener is attached to the decor view, which is
     * returned to the caller.
     */
    public static View setImmersiveMode(Activity context) {
        Window window = context.getWindow();
        final View decorView = window.getDecorView();
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        int uiOptions = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ?
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_STABLE : View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        decorView.setSystemUiVisibility(uiOptions |
                View.SYSTEM_UI_FLAG_FULLSCREEN);
        decorView.setOnSystemUiVisibilityChangeListener(new SystemUiListener(decorView));
        return decorView;
    }

    /**
     * Converts an EXIF string of three degree, minute and second rationals to decimal degrees.
     * "37/1,30/1,3600/100" gives 37 + 30/60 + 36/3600 = 37.51. The result carries no sign; callers
     * take it from the ref tags.
     */
    public static float parseGpsCoordinate(String position) {
        String[] positionArray = position.split(",", 3);
        String[] substring = positionArray[0].split("/", 2);
        double one = Double.valueOf(substring[0]) / Double.valueOf(substring[1]);
        substring = positionArray[1].split("/", 2);
        double two = Double.valueOf(substring[0]) / Double.valueOf(substring[1]);
        substring = positionArray[2].split("/", 2);
        double three = Double.valueOf(substring[0]) / Double.valueOf(substring[1]);
        return Float.valueOf((float) (one + two / 60 + three / 3600));
    }

    /**
     * Opens the item's location in a maps app. Videos read the location string from metadata;
     * photos read the EXIF GPS tags. Any exception, such as missing tags or no location, is
     * printed and no map opens.
     */
    public static void openInMap(MediaItem item, Activity activity) {
        try {
            double latitude, longitude;
            if (!item.isPhoto()) {
                String res = MediaUtils.readMetadata(item);
                // Same split as in showVideoDetail: the first '+' or '-' after index 0 starts the
                // longitude.
                char[] chars = res.toCharArray();
                String sLat = null, sLon = null;
                for (int i = 0; i < chars.length; i++) {
                    if (chars[i] == '+' || chars[i] == '-') {
                        if (i > 0) {
                            sLat = res.substring(0, i);
                            sLon = res.substring(i, chars.length);

                            break;
                        }
                    }
                }
                // Stripping keeps digits, '.' and '-', so a southern or western value keeps its
                // minus sign for Double.parseDouble.
                sLat = sLat.replaceAll("[^0-9.-]+", "");
                sLon = sLon.replaceAll("[^0-9.-]+", "");
                latitude = Double.parseDouble(sLat);
                longitude = Double.parseDouble(sLon);
                MediaUtils.openMap(latitude, longitude, activity);
                return;
            }
            ExifInterface exif = new ExifInterface(item.getPath());
            String sGPSLatitude = exif.getAttribute(ExifInterface.TAG_GPS_LATITUDE);
            latitude = parseGpsCoordinate(sGPSLatitude);
            sGPSLatitude = exif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE);
            longitude = parseGpsCoordinate(sGPSLatitude);
            // The EXIF values carry no sign; south and west come from the ref tags.
            if ("S".equals(exif.getAttribute(ExifInterface.TAG_GPS_LATITUDE_REF))) {
                latitude = -latitude;
            }
            if ("W".equals(exif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF))) {
                longitude = -longitude;
            }
            MediaUtils.openMap(latitude, longitude, activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Assumes a navigation bar when the real display height differs from the usable height, so
     * 2340 real against 2214 usable returns true.
     */
    public static boolean hasNavigationBar(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();

        Point realDisplaySize = new Point();
        Point usableDisplaySize = new Point();
        display.getSize(usableDisplaySize);
        display.getRealSize(realDisplaySize);
        return realDisplaySize.y != usableDisplaySize.y;
    }


    /**
     * Returns 0 without any lookup when hasNavigationBar is false; otherwise reads the system
     * dimension by name from the platform package.
     */
    public static int getNavigationBarHeight(Activity activity) {
        if (!hasNavigationBar(activity)) {
            return 0;
        }
        Resources resources = activity.getResources();
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        return resources.getDimensionPixelSize(resourceId);
    }

    /**
     * Hands the item and the activity to ExifRotateTask on the background executor, so this call
     * returns at once.
     */
    public static void showLocationOnMap(final MediaItem mediaItem, Activity activity) {
        BackgroundExecutor.execute(new ExifRotateTask(mediaItem, activity));
    }

    /**
     * Turns the latest preview buffer into a bitmap rotated to portrait. On any exception, the
     * default video thumbnail drawable is decoded instead.
     */
    public static Bitmap getPreviewFrame(MainActivity mainActivity) {
        try {
            CameraController cameraController = mainActivity.cameraController;
            byte[] previewData = cameraController.previewData;
            ManualIsoSetting camera = cameraController.camera;
            // With a camera open, the NV21 buffer is compressed to JPEG at quality 100 at the
            // current preview size, because BitmapFactory cannot decode raw NV21. With no camera,
            // the buffer is decoded as it is.
            if (camera != null) {
                Camera.Parameters parameters = camera.getParameters();
                Camera.Size size = parameters.getPreviewSize();
                YuvImage yuv = new YuvImage(previewData, ImageFormat.NV21, size.width, size.height, null);
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                yuv.compressToJpeg(new Rect(0, 0, yuv.getWidth(), yuv.getHeight()), 100, baos);
                previewData = baos.toByteArray();
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            // RGB_565 uses two bytes per pixel, half of what ARGB_8888 needs.
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            Bitmap decoded = BitmapFactory.decodeByteArray(previewData, 0, previewData.length, options);
            Matrix matrix = new Matrix();
            // The back camera is rotated 90 degrees. Any other facing is rotated -90 degrees and
            // then mirrored horizontally.
            if (cameraController.getCameraFacing() == Camera.CameraInfo.CAMERA_FACING_BACK) {
                matrix.setRotate(90);
            } else {
                matrix.postRotate(-90);
                matrix.postScale(-1, 1);
            }
            // Filtering is off; the transform is only a quarter turn, plus a mirror for cameras
            // other than the back one.
            Bitmap bitmap = Bitmap.createBitmap(decoded, 0, 0, decoded.getWidth(), decoded.getHeight(), matrix, false);
            // The decoded source is recycled once the transformed copy has been made.
            if (!decoded.isRecycled()) {
                decoded.recycle();
            }
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return BitmapFactory.decodeResource(mainActivity.getResources(), R.drawable.gridview_video_default);
        }

    }


    public static void setClickableAll(boolean clickable, View... views) {
        for (View view : views) {
            view.setClickable(clickable);
        }
    }

    public static void setAlphaAll(float alpha, View... views) {
        for (View view : views) {
            view.setAlpha(alpha);
        }
    }

    public static void clearBackgroundAll(View... views) {
        for (View view : views) {
            view.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    /**
     * Puts a square icon above the button text. For a vector resource, the drawable's own minimum
     * width replaces the width passed in; for other resources the passed width sets both sides.
     */
    public static void setButtonIcon(int iconMeasuredWidth, AppCompatActivity cameraActivity, Button button, int id, boolean isVector) {
        Drawable drawable;
        if (isVector) { // vector
            VectorDrawableCompat compat = VectorDrawableCompat.create(cameraActivity.getResources(), id, cameraActivity.getTheme());
            drawable = compat;
            iconMeasuredWidth = compat.getMinimumWidth();
        } else {
            drawable = cameraActivity.getResources().getDrawable(id);
        }
        drawable.setBounds(0, 0, iconMeasuredWidth, iconMeasuredWidth);
        button.setCompoundDrawables(null, drawable, null, null);
    }

    /**
     * Turns on preference_camera2_fake_flash when the lower-cased manufacturer string contains
     * either of the two names checked. The flag is only ever set to true; other devices keep
     * whatever is stored. apply() writes asynchronously.
     */
    public static void applyDeviceQuirks(SharedPreferences sharedPreferences) {
        boolean is_samsung = Build.MANUFACTURER.toLowerCase(Locale.US).contains("samsung");
        boolean is_oneplus = Build.MANUFACTURER.toLowerCase(Locale.US).contains("oneplus");
        if (is_samsung || is_oneplus) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean("preference_camera2_fake_flash", true);
            editor.apply();
        }
    }

    /**
     * Removes whitespace from the string; null input gives an empty string.
     */
    public static String stripWhitespace(String string) {
        String strip = "";
        if (string != null) {
            String regEx = "\\s*|\t|\r|\n";
            Pattern p = Pattern.compile(regEx);
            Matcher m = p.matcher(string);
            strip = m.replaceAll("");
        }
        return strip;
    }

    /**
     * Returns a DialogBuilder preset with the app's background, full width, button and title
     * colours, fixed ARGB divider and mask colours and one button selector for both buttons.
     * Callers add their own content and buttons.
     */
    public static DialogBuilder createDialogBuilder(Context context) {
        DialogBuilder builder = DialogBuilder.create(context);
        builder.background = context.getResources().getDrawable(R.drawable.dialog_background);
        builder.fullWidth = true;
        builder.buttonTextColor = context.getResources().getColor(R.color.dialog_button_text);
        builder.titleTextColor = builder.buttonTextColor;
        builder.dividerColor = 0xDB000000;
        builder.maskColor = 0x8A000000;
        builder.positiveButtonBackground = context.getResources().getDrawable(R.drawable.btn_selector1);
        builder.negativeButtonBackground = context.getResources().getDrawable(R.drawable.btn_selector1);
        return builder;
    }

    /**
     * Formats decimal degrees as whole degrees, minutes and seconds, each truncated rather than
     * rounded. -37.5 gives -37°30'0". A value small enough that all three parts are 0 loses its
     * sign: -0.0001 gives 0°0'0".
     */
    public static String formatGpsCoordinate(double coordinate) {
        String sign;
        if (coordinate < 0.0d) {
            sign = "-";
        } else {
            sign = "";
        }
        double coordinate2 = Math.abs(coordinate);

        int whole = (int) coordinate2;
        boolean isZero = whole == 0;
        String wholeStr = String.valueOf(whole);
        coordinate2 = (coordinate2 - whole) * 60.0;
        int minutes = (int) coordinate2;
        isZero = isZero && minutes == 0;
        String minutesStr = String.valueOf(minutes);

        // Seconds are truncated, so 59.9 becomes 59.
        int seconds = (int) ((coordinate2 - minutes) * 60.0);
        isZero = isZero && seconds == 0;
        String secondsStr = String.valueOf(seconds);

        // a coordinate that is zero in every part gets no minus sign
        String coordinatePart = isZero ? "" : sign;
        return StringUtils.appendAll(new StringBuilder().append(coordinatePart).append(wholeStr).append("\u00b0")
                .append(minutesStr).append("'"), secondsStr, "\"");
    }

    public static void shareMedia(MediaItem mediaItem, Activity activity) {
        try {
            Intent share = new Intent(Intent.ACTION_SEND);
            String type = "image/*";
            if (mediaItem.isPhoto()) {
                share.putExtra(Intent.EXTRA_STREAM,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI.buildUpon()
                                .appendPath(String.valueOf(mediaItem.getId())).build());
            } else {
                type = "video/*";
                share.putExtra(Intent.EXTRA_STREAM,
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI.buildUpon()
                                .appendPath(String.valueOf(mediaItem.getId())).build());
            }
            // The type is set after the stream extra; it decides which apps the chooser lists.
            share.setType(type);
            activity.startActivity(share);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns the location metadata string of the media file. An empty string means the data
     * source could not be set; null comes back when the file has no location entry. The retriever
     * is released on both paths.
     */
    public static String readMetadata(MediaItem mediaItem) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        String res = "";
        try {
            retriever.setDataSource(mediaItem.getPath());
        } catch (Exception exception) {
            exception.printStackTrace();
            releaseRetriever(retriever);
            return res;
        }

        try {
            return retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_LOCATION);
        } finally {
            releaseRetriever(retriever);
        }
    }

    /**
     * Failures from release() are printed and swallowed, so cleanup never replaces the caller's
     * result with an exception.
     */
    private static void releaseRetriever(MediaMetadataRetriever retriever) {
        try {
            retriever.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Formats a duration in milliseconds as hours:minutes:seconds,millis.
     */
    public static String formatSrtTime(long millisTotal) {
        // Splits total milliseconds into parts: 3,723,456 gives 01:02:03,456. Hours do not wrap,
        // so 360,000,000 shows 100 hours.
        int millis = (int) millisTotal % 1000;
        int seconds = (int) (millisTotal / 1000L) % 60;
        int minutes = (int) (millisTotal / 60000L % 60L);
        int hours = (int) (millisTotal / 3600000L);
        return String.format(Locale.getDefault(), "%02d:%02d:%02d,%03d", hours, minutes, seconds, millis);
    }

    /**
     * Turns a decimal exposure string into a reduced fraction of a second: "0.008" gives 8/1000,
     * which gcd 8 reduces to "1/125s". When the smaller of the two numbers is above 100, both are
     * divided by the same power of ten so that it keeps 3 digits. "0.3333333" gives 333/1000,
     * shown as "333/1000s".
     */
    public static String formatExposureTime(String time) {
        String[] split = time.split("\\.");
        int majorNum = Integer.parseInt(split[0]);
        int decimalNum = Integer.parseInt(split[1]);
        int decimalLength = split[1].length();
        int molecule = (int) ((majorNum * Math.pow(10, decimalLength)) + decimalNum);
        int denominator = (int) (Math.pow(10, decimalLength));
        int min = Math.min(molecule, denominator);
        if (min > 100) {
            int length = String.valueOf(min).length();
            double mid = Math.pow(10, length - 3);
            molecule = (int) (molecule / mid);
            denominator = (int) (denominator / mid);
        }
        // Only the reduction is guarded; if it throws, the input string is returned unchanged.
        try {
            int m = MediaUtils.gcd(molecule, denominator);
            return molecule / m + "/" + denominator / m + "s";
        } catch (Exception e) {

        }
        return time;
    }


    /**
     * Maps a date format preference key to a formatter. The none key gives an empty string, and
     * any unknown key uses the default locale's date format. The key must be non-null, since
     * equals is called on it.
     */
    public static String formatDateStamp(String preference_stamp_dateformat, Date current_date) {
        String datestamp = "";
        if (!preference_stamp_dateformat.equals("preference_stamp_dateformat_none")) {
            final DateFormat sdf;
            switch (preference_stamp_dateformat) {
                case "preference_stamp_dateformat_yyyymmdd":
                    sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
                    break;
                case "preference_stamp_dateformat_ddmmyyyy":
                    sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
                    break;
                case "preference_stamp_dateformat_mmddyyyy":
                    sdf = new SimpleDateFormat("MM/dd/yyyy", Locale.getDefault());
                    break;
                default:
                    sdf = DateFormat.getDateInstance();
                    break;
            }
            datestamp = sdf.format(current_date);
        }
        return datestamp;
    }

    /**
     * Same scheme for time: the 12-hour key keeps seconds and adds the AM/PM marker, and unknown
     * keys use the default locale's time format.
     */
    public static String formatTimeStamp(String preference_stamp_timeformat, Date current_date) {
        String timestamp = "";
        if (!preference_stamp_timeformat.equals("preference_stamp_timeformat_none")) {
            final DateFormat sdf;
            switch (preference_stamp_timeformat) {
                case "preference_stamp_timeformat_12hour":
                    sdf = new SimpleDateFormat("hh:mm:ss a", Locale.getDefault());
                    break;
                case "preference_stamp_timeformat_24hour":
                    sdf = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
                    break;
                default:
                    sdf = DateFormat.getTimeInstance();
                    break;
            }
            timestamp = sdf.format(current_date);
        }
        return timestamp;
    }

    /**
     * Builds the GPS stamp text, and the none key gives an empty string. Location parts need
     * store_location: the dms key uses formatGpsCoordinate, and any other key uses plain decimal
     * degrees from Location.convert. When the fix has an altitude, it is added with one decimal
     * and the metres abbreviation.
     */
    public static String buildLocationStamp(String preference_stamp_gpsformat, boolean store_location, Location location, boolean store_geo_direction, double geo_direction, Activity activity) {
        String gpsstamp = "";

        final char degrees_symbol = '\u00B0';

        final DecimalFormat decimal_format = new DecimalFormat("#0.0");

        if (!preference_stamp_gpsformat.equals("preference_stamp_gpsformat_none")) {
            if (store_location) {
                if (preference_stamp_gpsformat.equals("preference_stamp_gpsformat_dms")) {
                    gpsstamp = StringUtils.newBuilder("").append(formatGpsCoordinate(location.getLatitude()))
                            .append(", ")
                            .append(formatGpsCoordinate(location.getLongitude())).toString();
                } else {
                    gpsstamp = StringUtils.newBuilder("")
                            .append(Location.convert(location.getLatitude(), Location.FORMAT_DEGREES))
                            .append(", ")
                            .append(Location.convert(location.getLongitude(), Location.FORMAT_DEGREES)).toString();
                }
                if (location.hasAltitude()) {
                    gpsstamp = StringUtils.builderWith(gpsstamp, ", ").append(decimal_format.format(location.getAltitude()))
                            .append(activity.getResources().
                                    getString(R.string.metres_abbreviation)).toString();
                }
            }

            // geo_direction is in radians. Negative angles are moved into 0 to 360 and rounded, so
            // -π/2 gives -90, then 270, shown as 270°. A comma separator is added only when text
            // already exists.
            if (store_geo_direction) {
                float geo_angle = (float) Math.toDegrees(geo_direction);
                if (geo_angle < 0.0f) {
                    geo_angle += 360.0f;
                }

                gpsstamp = StringUtils.builderWith(gpsstamp.length() > 0 ? StringUtils.join(gpsstamp, ", ") : gpsstamp, "")
                        .append(Math.round(geo_angle))
                        .append(degrees_symbol).toString();
            }
        }
        return gpsstamp;
    }

    /**
     * Loads all media from the files table, newest first by date taken and then by date modified,
     * using the selection from StorageDirs. Any exception stops the scan and returns the items
     * read so far. The cursor is closed in every case.
     */
    public static ArrayList loadMediaList(Context context) {
        ArrayList list = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver()
                    .query(filesUri, null, StorageDirs.mediaSelection, StorageDirs.mediaSelectionArgs, "datetaken desc, date_modified desc");
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    int mediaType = cursor.getInt(cursor.getColumnIndex("media_type"));
                    // only videos (3) and images (1) whose files still exist
                    if ((3 == mediaType || 1 == mediaType)
                            && new File(cursor.getString(cursor.getColumnIndex("_data"))).exists()) {
                        // A row that MediaItem.create maps to null is skipped.
                        MediaItem mediaItem = MediaItem.create(cursor, mediaType);
                        if (mediaItem != null) {
                            list.add(mediaItem);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            CommonUtils.closeCursorAndDatabase(cursor, null);
        }
        return list;
    }

    /**
     * Recursive Euclid's algorithm. The three XORs swap m and n so that m is the larger: gcd(8,
     * 1000) swaps to (1000, 8), 1000 % 8 is 0, and the result is 8.
     */
    private static int gcd(int m, int n) {
        if (m < n) {
            m = m ^ n;
            n = m ^ n;
            m = m ^ n;
        }
        if (m % n == 0) {
            return n;
        } else {
            return gcd(n, m % n);
        }
    }

}
