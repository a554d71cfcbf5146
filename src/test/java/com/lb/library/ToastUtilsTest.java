/*
 * Checks ToastUtils: a toast made from a string resource shows that text with the short duration,
 * and a toast asked for from a worker thread appears only once the main looper runs, with the
 * given text and the long duration.
 */
package com.lb.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.Toast;

import com.cameraforphone11.camerapromax.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ToastUtilsTest {

    @Test
    public void showsAStringResourceAsAShortToast() {
        Application app = RuntimeEnvironment.getApplication();

        ToastUtils.showToast(app, R.string.libs_dialog_ok);

        // The resource text resolves to "OK" under the test resources.
        assertEquals("OK", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_SHORT, ShadowToast.getLatestToast().getDuration());
    }

    @Test
    public void aToastAskedForOffTheMainThreadAppearsOnceTheMainThreadRuns() throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showToast(app, Toast.LENGTH_LONG, "Saved");
            }
        });
        worker.start();
        // join makes sure the call has returned; the toast is still only queued for the main
        // thread, so none exists yet.
        worker.join();
        assertNull(ShadowToast.getLatestToast());

        // Runs the task the worker posted to the main thread.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
    }
}
