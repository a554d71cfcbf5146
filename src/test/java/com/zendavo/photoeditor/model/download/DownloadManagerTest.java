/*
 * Runs DownloadManager against a JDK HttpServer bound to a free loopback port. It checks the
 * listener callbacks, the written file and getStatus before, during and after a download. Both
 * server paths send the same 20000-byte body, but free_3 first waits on a latch, so a test can see
 * the download while it is still in progress. Callbacks are expected through the main looper, so
 * the tests poll by sleeping and idling it until the listener records a finish. stopServer
 * releases the latch before stopping the server, so a handler still waiting is not left blocked.
 */
package com.zendavo.photoeditor.model.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;

/**
 * Downloads a skin from a small HTTP server on this machine.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {
    private HttpServer server;
    private final byte[] body = new byte[20000];
    /**
     * Starts at one and is counted down once, either by the in-progress test or by stopServer,
     * whichever comes first.
     */
    private final CountDownLatch bodyAllowed = new CountDownLatch(1);

    @Before
    public void startServer() throws Exception {
        for (int i = 0; i < body.length; i++) {
            // The (byte) cast wraps every 256 values, giving a repeating, non-constant pattern, so
            // a shifted or truncated copy fails the byte comparison.
            body[i] = (byte) i;
        }
        // Port 0 lets the system choose any free port; url() reads the chosen one back from
        // getAddress.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        HttpHandler sendBody = exchange -> {
            // A positive length sends a fixed Content-Length, which lets the client know the
            // 20000-byte total.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        };
        server.createContext("/toolcollagebg/free_2.jpg", sendBody);
        // This one holds the body back until the test allows it.
        server.createContext("/toolcollagebg/free_3.jpg", exchange -> {
            try {
                bodyAllowed.await();
            } catch (InterruptedException e) {
                // Restores the interrupt flag, then still sends the body, so the client is not
                // left without a response.
                Thread.currentThread().interrupt();
            }
            sendBody.handle(exchange);
        });
        server.start();
    }

    @After
    public void stopServer() {
        // Frees a free_3 handler that is still waiting, in case a test ended before releasing it.
        bodyAllowed.countDown();
        // The stopped-server test sets this to null after stopping it itself.
        if (server != null) {
            server.stop(0);
        }
    }

    private String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/toolcollagebg/free_2.jpg";
    }

    /** Runs the main looper until the listener hears the finish event. */
    private static void awaitFinish(RecordingListener listener) throws InterruptedException {
        // At most 500 rounds of 10 ms, about five seconds. It then returns without failing, and
        // the caller's asserts report the missing finish.
        for (int i = 0; i < 500 && listener.finished == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void downloadReachesFullProgressAndWritesFile() throws Exception {
        String url = url();
        // A URL not yet fetched reads STATE_DOWNLOAD; after success it becomes STATE_NONE, and
        // after failure it goes back to STATE_DOWNLOAD.
        assertEquals(DownloadProgressView.STATE_DOWNLOAD, DownloadManager.getStatus(url));
        RecordingListener listener = new RecordingListener();

        DownloadManager.download(url, listener);
        awaitFinish(listener);

        assertTrue(listener.started);
        assertEquals(Boolean.TRUE, listener.finished);
        // The last progress report has read == total == 20000, so the final chunk was reported.
        assertEquals(body.length, listener.lastRead);
        assertEquals(body.length, listener.lastTotal);
        File file = new File(DownloadManager.getFilePath(url));
        assertArrayEquals(body, Files.readAllBytes(file.toPath()));
        assertEquals(DownloadProgressView.STATE_NONE, DownloadManager.getStatus(url));
    }

    @Test
    public void aStartedDownloadShowsAsDownloadingBeforeItsFirstChunk() throws Exception {
        String url = url().replace("free_2", "free_3");
        RecordingListener listener = new RecordingListener();

        DownloadManager.download(url, listener);
        // Polls for started only, because the finish cannot come while the handler is still
        // holding the body.
        for (int i = 0; i < 500 && !listener.started; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertTrue(listener.started);
        // No byte has arrived yet, but the status already reads downloading.
        assertEquals(DownloadProgressView.STATE_DOWNLOADING, DownloadManager.getStatus(url));
        bodyAllowed.countDown();
        awaitFinish(listener);
        assertEquals(Boolean.TRUE, listener.finished);
    }

    @Test
    public void downloadFromStoppedServerReportsFailure() throws Exception {
        String url = url();
        // Stopped before the download, and nulled so stopServer does not stop it twice.
        server.stop(0);
        server = null;
        RecordingListener listener = new RecordingListener();

        DownloadManager.download(url, listener);
        awaitFinish(listener);

        assertEquals(Boolean.FALSE, listener.finished);
        // A failed download leaves no partial file at the target path.
        assertFalse(new File(DownloadManager.getFilePath(url)).exists());
        assertEquals(DownloadProgressView.STATE_DOWNLOAD, DownloadManager.getStatus(url));
    }

    /**
     * Keeps only the latest callback values. finished stays null until onFinish runs, which lets
     * awaitFinish tell "not yet" apart from a failure.
     */
    private static class RecordingListener implements DownloadListener {
        boolean started;
        long lastRead;
        long lastTotal;
        Boolean finished;

        @Override
        public void onStart(String url) {
            started = true;
        }

        @Override
        public void onProgress(String url, long bytesRead, long totalBytes) {
            lastRead = bytesRead;
            lastTotal = totalBytes;
        }

        @Override
        public void onFinish(String url, boolean success) {
            finished = success;
        }
    }
}
