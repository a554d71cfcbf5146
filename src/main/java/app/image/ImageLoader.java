/*
 * Static helpers that build Glide requests for image views, sticker views and custom targets, with
 * the puzzle error drawable used by most of them. Screen-derived sizes, computed once in a static
 * block, cap how large several loads decode. Bare relative paths are usually turned into asset
 * URIs, while paths starting with a slash load as files. Many loads skip both Glide's memory and
 * disk caches so each call reads the source again. loadBytes bypasses Glide, decodes on the
 * calling thread and also hands the bitmap to EditHistory.
 */
package app.image;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import com.cameraforphone11.camerapromax.R;
import com.zendavo.photoeditor.photoeditor.EditHistory;
import com.zendavo.photoeditor.view.sticker.StickerView;

public class ImageLoader {

  /**
   * Shorter screen side in pixels, halved on large screens; it serves as a square size limit for
   * bitmap loads.
   */
  private static int smallSide;
  private static final int largeSide;
  // screens with a diagonal of 6 inches or more load at half the screen size
  static {
    DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
    // Pixels divided by dots per inch give inches; e.g. 1080 px at 400 dpi is 2.7 in, and sides of
    // 2.7 and 4.8 in give a diagonal of about 5.5 in, so the full sizes are kept.
    double x = Math.pow(metrics.widthPixels/metrics.xdpi,2);
    double y = Math.pow(metrics.heightPixels/metrics.ydpi,2);
    double screenInches = Math.sqrt(x+y);
    if(screenInches>=6){
      smallSide = Math.min(metrics.widthPixels, metrics.heightPixels) / 2;
      largeSide = Math.max(metrics.widthPixels, metrics.heightPixels) / 2;
    }else{
      smallSide = Math.min(metrics.widthPixels, metrics.heightPixels);
      largeSide = Math.max(metrics.widthPixels, metrics.heightPixels);
    }
  }

  public static String getStickerAssetPath(int num) {
    // For example, 7 gives sticker/sticker7.png, a relative path that the asset loaders below
    // prefix with the asset base.
    return "sticker/sticker" + num + ".png";
  }

  public static void warmUp() {
  }

  /**
   * Decodes an ARGB_8888 bitmap limited to smallSide square, runs the given transformation and
   * delivers the result to the caller's target, with both caches skipped.
   */
  public static void loadTransformed(Context context, Target target, String uri, BitmapTransformation transformation) {
    BitmapRequestBuilder biu = Glide.with(context).load(uri).asBitmap();
    biu.override(smallSide, smallSide);
    biu.error(R.drawable.puzzle_error);
    biu.format(DecodeFormat.PREFER_ARGB_8888);
    biu.skipMemoryCache(true);
    biu.diskCacheStrategy(DiskCacheStrategy.NONE);
    biu.transform(new BitmapTransformation[]{transformation});
    biu.into(target);
  }

  public static void loadResource(ImageView imageView, int resId) {
    DrawableTypeRequest biu = Glide.with(imageView.getContext()).load(Integer.valueOf(resId));
    biu.error(R.drawable.puzzle_error);
    biu.fitCenter();
    biu.into(imageView);
  }

  public static void loadUri(ImageView imageView, Uri uri) {
    DrawableTypeRequest biu = Glide.with(imageView.getContext()).load(uri);
    biu.error(R.drawable.puzzle_error);
    biu.skipMemoryCache(true);
    biu.diskCacheStrategy(DiskCacheStrategy.NONE);
    biu.into(imageView);
  }

  public static void loadFromPath(ImageView imageView, String path) {
    DrawableTypeRequest biu = Glide.with(imageView.getContext()).load(path);
    biu.error(R.drawable.puzzle_error);
    biu.skipMemoryCache(true);
    biu.diskCacheStrategy(DiskCacheStrategy.NONE);
    biu.into(imageView);
  }

  public static void loadBytes(ImageView imageView, byte[] bytes) {
    // Decodes with no size limit; in BitmapFactory a byte array that is not an image yields null,
    // and that null still reaches EditHistory and the view.
    Bitmap bitmap= BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    EditHistory.getInstance().setCurrentBitmap(bitmap);
    imageView.setImageBitmap(bitmap);
  }

  public static void loadSticker(StickerView imageView, String path, RequestListener cache) {
    String uri = path.startsWith("/") ? path : "file:///android_asset/" + path;
    BitmapRequestBuilder biu = Glide.with(imageView.getContext()).load(uri).asBitmap();
    biu.override(smallSide, smallSide);
    biu.error(R.drawable.puzzle_error);
    biu.format(DecodeFormat.PREFER_ARGB_8888);
    biu.skipMemoryCache(true);
    biu.diskCacheStrategy(DiskCacheStrategy.NONE);
    // In Glide a listener that returns true from its callback stops the target from receiving the
    // result.
    biu.listener(cache);
    biu.into(new StickerBitmapTarget(imageView));
  }

  /**
   * Loads the URI, file or asset path into the view, showing the placeholder while it loads, when
   * it fails and when the path is null.
   */
  public static void loadWithPlaceholder(ImageView imageView, String path, Drawable placeholder) {
    // Null passes through so that Glide shows the fallback; strings containing a scheme and
    // absolute paths load as given, and only bare relative paths go to assets.
    String uri = path == null || path.startsWith("/") || path.contains("://") ? path : "file:///android_asset/" + path;
    DrawableTypeRequest biu = Glide.with(imageView.getContext()).load(uri);
    biu.placeholder(placeholder);
    biu.error(placeholder);
    biu.fallback(placeholder);
    biu.into(imageView);
  }

  public static void loadAssetSized(ImageView imageView, String path) {
    String uri = path.startsWith("/") ? path : "file:///android_asset/" + path;
    DrawableTypeRequest biu = Glide.with(imageView.getContext()).load(uri);
    // The box is smallSide by largeSide, and fitCenter fits the image inside it.
    biu.override(smallSide, largeSide);
    biu.error(R.drawable.puzzle_error);
    biu.fitCenter();
    biu.into(imageView);
  }

  public static void loadAsset(ImageView imageView, String path) {
    String uri = path.startsWith("/") ? path : "file:///android_asset/" + path;
    DrawableTypeRequest biu = Glide.with(imageView.getContext()).load(uri);
    biu.error(R.drawable.puzzle_error);
    biu.fitCenter();
    biu.into(imageView);
  }

  public static void loadAssetCircle(ImageView imageView, String path) {
    // Always treats the path as an asset path, even when it starts with a slash.
    String uri =  "file:///android_asset/" + path;
    DrawableTypeRequest biu = Glide.with(imageView.getContext()).load(uri);
    biu.dontAnimate();
    biu.skipMemoryCache(true);
    biu.diskCacheStrategy(DiskCacheStrategy.NONE);
    biu.into(imageView);
  }

  public static void loadThumbnail(ImageView imageView, String path) {
    // With a null path no request is made, so the view keeps whatever it already shows.
    if (path == null) {
      return;
    }
    String uri = path.startsWith("/") ? path : "file:///android_asset/" + path;
    DrawableTypeRequest biu = Glide.with(imageView.getContext()).load(uri);
    biu.error(R.drawable.puzzle_error);
    biu.centerCrop();
    // Fixed at 156 by 156 px and centre-cropped, whatever the screen size.
    biu.override(156, 156);
    biu.into(imageView);
  }

  public static void loadSmallThumbnail(ImageView imageView, String path) {
    DrawableTypeRequest biu = Glide.with(imageView.getContext()).load(path);
    biu.placeholder(R.drawable.puzzle_error);
    biu.error(R.drawable.puzzle_error);
    // A quarter of smallSide, e.g. 270 px when smallSide is 1080; the path goes to Glide as given,
    // with no asset prefix.
    biu.override(smallSide / 4, smallSide / 4);
    biu.into(imageView);
  }
}
