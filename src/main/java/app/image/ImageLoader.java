package app.image;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import b.b.a.f_2;
import b.b.a.k;

import com.cameraforphone11.camerapromax.R;
import com.zendavo.photoeditor.photoeditor.EditHistory;
import com.zendavo.photoeditor.view.sticker.StickerView;

/**
 * Static helpers that load images into views; the size limits are read from the screen once, at
 * class load.
 */
public class ImageLoader {

  private static int smallSide;
  private static final int largeSide;
  // screens with a diagonal of 6 inches or more load at half the screen size
  static {
    DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
    // Pixels over dpi gives inches per axis, e.g. 1080/420 and 2340/420 give a 6.14-inch diagonal,
    // so sides become 540 and 1170.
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
    // Example: 3 gives "sticker/sticker3.png", a path relative to the app's assets.
    return "sticker/sticker" + num + ".png";
  }

  public static void warmUp() {
  }

  public static void loadTransformed(Context context, b.b.a.h.b.a_2 target, String uri, b.b.a.d.d.a.d_2 transformation) {
    b.b.a.c_2 biu = k.b(context).a(uri).f();
    biu.a_5(smallSide, smallSide);
    biu.a_4(R.drawable.puzzle_error);
    biu.a(b.b.a.d.a_2.PREFER_ARGB_8888);
    biu.a_9(true);
    biu.a_6(b.b.a.d.b.d_2.NONE);
    biu.a(new b.b.a.d.d.a.d_2[]{transformation});
    biu.a(target);
  }

  public static void loadResource(ImageView imageView, int resId) {
    f_2 biu = k.b(imageView.getContext()).a(Integer.valueOf(resId));
    biu.a_5(R.drawable.puzzle_error);
    biu.c();
    biu.a(imageView);
  }

  public static void loadUri(ImageView imageView, Uri uri) {
    f_2 biu = k.b(imageView.getContext()).a(uri);
    biu.a_5(R.drawable.puzzle_error);
    biu.a_11(true);
    biu.a_8(b.b.a.d.b.d_2.NONE);
    biu.a(imageView);
  }

  public static void loadFromPath(ImageView imageView, String path) {
    f_2 biu = k.b(imageView.getContext()).a(path);
    biu.a_5(R.drawable.puzzle_error);
    biu.a_11(true);
    biu.a_8(b.b.a.d.b.d_2.NONE);
    biu.a(imageView);
  }

  public static void loadBytes(ImageView imageView, byte[] bytes) {
    // Decodes on the calling thread; bytes that do not decode give a null bitmap, which is stored
    // and shown as is.
    Bitmap bitmap= BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    // Unlike the other loaders, this one also records the bitmap as current in EditHistory.
    EditHistory.getInstance().setCurrentBitmap(bitmap);
    imageView.setImageBitmap(bitmap);
  }

  public static void loadSticker(StickerView imageView, String path, b.b.a.h.d_2 cache) {
    // Paths starting with "/" are used as given; anything else is resolved inside the app's
    // assets.
    String uri = path.startsWith("/") ? path : "file:///android_asset/" + path;
    b.b.a.c_2 biu = k.b(imageView.getContext()).a(uri).f();
    biu.a_5(smallSide, smallSide);
    biu.a_4(R.drawable.puzzle_error);
    biu.a(b.b.a.d.a_2.PREFER_ARGB_8888);
    biu.a_9(true);
    biu.a_6(b.b.a.d.b.d_2.NONE);
    biu.a_8(cache);
    biu.a(new StickerBitmapTarget(imageView));
  }

  public static void loadAssetSized(ImageView imageView, String path) {
    String uri = path.startsWith("/") ? path : "file:///android_asset/" + path;
    f_2 biu = k.b(imageView.getContext()).a(uri);
    biu.a_6(smallSide, largeSide);
    biu.a_5(R.drawable.puzzle_error);
    biu.c();
    biu.a(imageView);
  }

  public static void loadAsset(ImageView imageView, String path) {
    String uri = path.startsWith("/") ? path : "file:///android_asset/" + path;
    f_2 biu = k.b(imageView.getContext()).a(uri);
    biu.a_5(R.drawable.puzzle_error);
    biu.c();
    biu.a(imageView);
  }

  public static void loadAssetCircle(ImageView imageView, String path) {
    // Unlike the other asset loaders, the path is always treated as asset-relative, even with a
    // leading "/".
    String uri =  "file:///android_asset/" + path;
    f_2 biu = k.b(imageView.getContext()).a(uri);
    biu.d();
    biu.a_11(true);
    biu.a_8(b.b.a.d.b.d_2.NONE);
    biu.a(imageView);
  }

  public static void loadThumbnail(ImageView imageView, String path) {
    // A null path returns without touching the view, which keeps its previous image.
    if (path == null) {
      return;
    }
    String uri = path.startsWith("/") ? path : "file:///android_asset/" + path;
    f_2 biu = k.b(imageView.getContext()).a(uri);
    biu.a_5(R.drawable.puzzle_error);
    biu.e();
    // Fixed 156 by 156, independent of screen size.
    biu.a_6(156, 156);
    biu.a(imageView);
  }

  public static void loadSmallThumbnail(ImageView imageView, String path) {
    f_2 biu = k.b(imageView.getContext()).a(path);
    biu.b_4(R.drawable.puzzle_error);
    biu.a_5(R.drawable.puzzle_error);
    // A quarter of the smaller side, e.g. 270 on a 1080-wide screen under 6 inches.
    biu.a_6(smallSide / 4, smallSide / 4);
    biu.a(imageView);
  }
}
