/*
 * Checks that CrashHandler, once initialised, becomes the JVM's default uncaught-exception handler
 * and writes a crash file naming every exception in a cause chain. The default handler seen before
 * each test is saved and set back afterwards so the crash handler does not stay installed for
 * later tests in the same JVM.
 */
package com.lb.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {
    /**
     * Default handler from before the test, put back by restoreHandler.
     */
    private Thread.UncaughtExceptionHandler previous;

    @Before
    public void keepHandler() {
        previous = Thread.getDefaultUncaughtExceptionHandler();
    }

    @After
    public void restoreHandler() {
        Thread.setDefaultUncaughtExceptionHandler(previous);
    }

    @Test
    public void startedAsTheAppDoesItCatchesCrashesAndWritesTheirTrace() throws Exception {
        // As App.onCreate starts it.
        CrashHandler.getInstance().init("CameraError!");
        assertSame(CrashHandler.getInstance(), Thread.getDefaultUncaughtExceptionHandler());

        // uncaughtException would end the test JVM after logging, so the logging step is run alone.
        Method log = CrashHandler.class.getDeclaredMethod("handlerException", Throwable.class);
        // Lets the reflective call pass Java access checks.
        log.setAccessible(true);
        // A two-level cause chain: both the outer and the inner message must appear in the written
        // file.
        log.invoke(CrashHandler.getInstance(),
                new IllegalStateException("preview failed", new RuntimeException("camera busy")));

        // The folder under external storage uses the name given to init, with an error subfolder.
        File dir = new File(Environment.getExternalStorageDirectory(), "CameraError!/error");
        File[] logs = dir.listFiles();
        // listFiles returns null if the folder was never created, so this line would then throw
        // instead of comparing.
        assertEquals(1, logs.length);
        assertTrue(logs[0].getName().startsWith("crash-"));
        String text = new String(Files.readAllBytes(logs[0].toPath()), StandardCharsets.UTF_8);
        assertTrue(text.contains("IllegalStateException: preview failed"));
        assertTrue(text.contains("RuntimeException: camera busy"));
    }
}
