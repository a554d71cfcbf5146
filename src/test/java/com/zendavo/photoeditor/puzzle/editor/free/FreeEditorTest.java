/*
 * Drives the free collage editor. Each test starts PuzzleActivity with solid red, green and blue
 * photos, switches to the free mode and reads colours from a snapshot of the StickerView, at
 * points given as fractions of its size. Skin downloads are answered by an HttpServer on the
 * loopback address. That server's address replaces FreeItemAdapter.skinHost during each test and
 * is put back in tearDown. Every path under /toolcollagebg/ returns the same magenta JPEG, so a
 * magenta corner means a downloaded skin is showing.
 */
package com.zendavo.photoeditor.puzzle.editor.free;

import static com.zendavo.photoeditor.puzzle.PuzzleTestMedia.addPhoto;
import static com.zendavo.photoeditor.puzzle.PuzzleTestMedia.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.widget.PopupWindow;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.cameraforphone11.camerapromax.R;
import com.sun.net.httpserver.HttpServer;
import com.zendavo.photoeditor.model.download.DownloadManager;
import com.zendavo.photoeditor.puzzle.PuzzleTestMedia;
import com.zendavo.photoeditor.puzzle.editor.PuzzleActivity;
import com.zendavo.photoeditor.puzzle.select.SelectImage;
import com.zendavo.photoeditor.view.sticker.StickerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;

/**
 * The free collage editor: one sticker per photo over a skin, with bundled and downloaded skins.
 * The skin server is a small HTTP server on this machine.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FreeEditorTest {
    private final ArrayList<SelectImage> images = new ArrayList<>();
    private HttpServer server;
    /**
     * skinHost is static, so its value from before the test is kept here and restored in tearDown.
     * Without that, later tests would still point at this stopped server.
     */
    private String originalHost;

    @Before
    public void setUp() throws Exception {
        PuzzleTestMedia.install();
        images.add(new SelectImage(addPhoto("Camera", "RED", Color.RED)));
        images.add(new SelectImage(addPhoto("Camera", "GREEN", Color.GREEN)));
        images.add(new SelectImage(addPhoto("Camera", "BLUE", Color.BLUE)));
        for (int i = 0; i < images.size(); i++) {
            images.get(i).id = i;
        }
        // One 64 by 64 magenta image, compressed once and sent as the body of every request.
        Bitmap skin = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        skin.eraseColor(Color.MAGENTA);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        skin.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        byte[] body = jpeg.toByteArray();
        // Port 0 lets the system pick a free port, which is read back through getAddress. A
        // backlog of 0 keeps the system default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        server.createContext("/toolcollagebg/", exchange -> {
            // The exact body length is declared up front, so the body must be written in full
            // before the stream closes.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        originalHost = FreeItemAdapter.skinHost;
        FreeItemAdapter.skinHost = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void tearDown() {
        FreeItemAdapter.skinHost = originalHost;
        // stop(0) shuts the server down without waiting for open exchanges.
        server.stop(0);
    }

    private PuzzleActivity start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PuzzleActivity.class);
        intent.putParcelableArrayListExtra("images", images);
        intent.putExtra("save_dir", "/sdcard/DCIM/Collage/");
        PuzzleActivity activity = Robolectric.buildActivity(PuzzleActivity.class, intent).setup().get();
        // Clicking puzzle_editor_free switches to the free editor.
        activity.findViewById(R.id.puzzle_editor_free).performClick();
        // The photos load in the background; blue at the bottom left is taken as the sign that
        // they have been placed.
        waitFor(activity, () -> colorAt(activity, 0.25f, 0.75f) == 'b');
        return activity;
    }

    private static StickerView stickers(PuzzleActivity activity) {
        return (StickerView) ((ViewGroup) activity.findViewById(R.id.puzzle_free_container)).getChildAt(0);
    }

    private static int pixel(PuzzleActivity activity, float x, float y) {
        // A null snapshot becomes 0, a transparent pixel that colorAt reports as '?'. On a
        // snapshot 400 px wide, x of 0.25 reads column 100.
        Bitmap shot = stickers(activity).snapshot();
        return shot == null ? 0 : shot.getPixel((int) (shot.getWidth() * x), (int) (shot.getHeight() * y));
    }

    /** The strongest channel of the collage at a point given as fractions of its size. */
    private static char colorAt(PuzzleActivity activity, float x, float y) {
        int c = pixel(activity, x, y);
        int r = Color.red(c), g = Color.green(c), b = Color.blue(c);
        // Transparency is checked first. Magenta is checked before the channel rule, because (255,
        // 0, 255) ties red with blue and would otherwise come out 'r'.
        if (Color.alpha(c) == 0) {
            return '?';
        }
        if (r > 200 && b > 200 && g < 100) {
            return 'm';
        }
        return r >= g && r >= b ? 'r' : g >= b ? 'g' : 'b';
    }

    private static View tile(PuzzleActivity activity, int position) {
        RecyclerView tiles = activity.findViewById(R.id.puzzle_free_recycler);
        // findViewHolderForAdapterPosition returns null for a tile that is not laid out, so only
        // tiles on screen can be used here.
        return tiles.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void placesOneStickerPerPhotoOverTheSkin() {
        PuzzleActivity activity = start();
        // free_3.xml puts the three photos at the top left, top right and bottom left.
        assertEquals('r', colorAt(activity, 0.25f, 0.25f));
        assertEquals('g', colorAt(activity, 0.75f, 0.25f));
        assertEquals('b', colorAt(activity, 0.25f, 0.75f));
        // The bottom right holds no photo in this layout, so a non-transparent pixel there comes
        // from the skin.
        int skin = pixel(activity, 0.9f, 0.9f);
        assertNotEquals(0, Color.alpha(skin));
        assertEquals(1, activity.getSharedPreferences("preference_puzzle", Context.MODE_PRIVATE).getInt("key_puzzle_tag", 0));
    }

    @Test
    public void switchesToBundledAndDownloadedSkins() {
        PuzzleActivity activity = start();
        int firstSkin = pixel(activity, 0.9f, 0.9f);

        tile(activity, 2).performClick();
        // Tile 2 holds a bundled skin, which is saved by its asset path.
        waitFor(activity, () -> pixel(activity, 0.9f, 0.9f) != firstSkin);
        assertNotEquals(firstSkin, pixel(activity, 0.9f, 0.9f));
        assertEquals("puzzle/free/icon/free_1.webp", activity.getSharedPreferences("preference_puzzle", Context.MODE_PRIVATE)
                .getString("key_free_skin", null));

        // Tile 3 must be downloaded before it can be picked.
        tile(activity, 3).findViewById(R.id.download_progress).performClick();
        // The URL is built from the replaced skinHost, so getFilePath gives the place where that
        // download should land.
        String url = FreeItemAdapter.skinHost + "/toolcollagebg/free_2.jpg";
        File file = new File(DownloadManager.getFilePath(url));
        // The download runs in the background; the wait ends when the success toast appears.
        waitFor(activity, () -> activity.getString(R.string.download_succeed).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(file.exists());
        assertEquals(View.GONE, tile(activity, 3).findViewById(R.id.download_progress).getVisibility());

        tile(activity, 3).performClick();
        waitFor(activity, () -> colorAt(activity, 0.9f, 0.9f) == 'm');
        assertEquals('m', colorAt(activity, 0.9f, 0.9f));
        // The downloaded skin is saved by its absolute file path, while the bundled one was saved
        // by its asset path.
        assertEquals(file.getAbsolutePath(), activity.getSharedPreferences("preference_puzzle", Context.MODE_PRIVATE)
                .getString("key_free_skin", null));
    }

    @Test
    public void tapOpensCellMenuAndCloseHandleRemovesSticker() {
        PuzzleActivity activity = start();
        StickerView view = stickers(activity);
        float w = view.getWidth();
        float h = view.getHeight();
        long t = SystemClock.uptimeMillis();
        // A tap on the blue photo selects it and opens the cell menu.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0.25f * w, 0.75f * h, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 0.25f * w, 0.75f * h, 0));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.dismiss();

        // Its close handle sits on its top left corner: the photo is 0.4 of the width wide, with
        // a 4:3 shape, centred at a quarter of the width.
        float cornerX = 0.05f * w;
        // Worked numbers for a view 400 wide and 600 high: the photo is 160 by 120 and centred at
        // (100, 450), so its top left corner is at (20, 390).
        float cornerY = 0.75f * h - 0.15f * w;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_DOWN, cornerX, cornerY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, cornerX, cornerY, 0));
        // Removing the blue sticker exposes what lies beneath, so the wait ends once that point no
        // longer reads blue.
        waitFor(activity, () -> colorAt(activity, 0.25f, 0.75f) != 'b');

        assertNotEquals('b', colorAt(activity, 0.25f, 0.75f));
        // The red sticker still shows, so only the tapped sticker was removed.
        assertEquals('r', colorAt(activity, 0.25f, 0.25f));
    }
}
