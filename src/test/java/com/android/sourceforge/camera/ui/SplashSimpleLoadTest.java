/*
 * Robolectric tests that check the splash activity still starts MainActivity when its startup work
 * goes badly: once when a country lookup gets an HTTP 500 from a one-shot local socket server,
 * once when the device reports no mobile network. The first test swaps the static lookup URL for
 * the local server and puts the real value back in finally, because the field is shared by every
 * test in the JVM. Each test then runs the main looper ten simulated seconds ahead, so work the
 * splash schedules in that time is done before the next started activity is read.
 */
package com.android.sourceforge.camera.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;


import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashSimpleLoadTest {

    @Test
    public void goesOnToMainActivityWhenTheCountryLookupFails() throws Exception {
        // Port 0 lets the OS pick a free port, which getLocalPort reads back for the URL; the
        // backlog is 1 and the socket listens on loopback only.
        final ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        // Counted down only after the error reply is written, so the test can tell that a request
        // really reached this server.
        final CountDownLatch answered = new CountDownLatch(1);
        Thread serverThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Accepts exactly one connection; any exception is swallowed, which leaves the
                // latch at 1 and makes the await below fail.
                try (Socket socket = server.accept()) {
                    // Only the request line is read before replying; headers and body are ignored.
                    new BufferedReader(new InputStreamReader(socket.getInputStream())).readLine();
                    OutputStream out = socket.getOutputStream();
                    // Content-Length 0 with Connection: close gives an empty 500 reply that ends
                    // when try-with-resources closes the socket.
                    out.write("HTTP/1.1 500 Internal Server Error\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes("US-ASCII"));
                    out.flush();
                    answered.countDown();
                } catch (Exception ignored) {
                }
            }
        });
        serverThread.start();
        // Saved so the finally block can restore it.
        String realUrl = SplashSimpleLoad.countryLookupUrl;
        // Set before the activity is built so the lookup it makes goes to the local server.
        SplashSimpleLoad.countryLookupUrl = "http://127.0.0.1:" + server.getLocalPort() + "/json/";
        try {
            Application app = RuntimeEnvironment.getApplication();
            // setup drives the activity through create, start and resume.
            Robolectric.buildActivity(SplashSimpleLoad.class).setup();

            // Fails if no request arrived within ten real seconds.
            assertTrue(answered.await(10, TimeUnit.SECONDS));
            // Runs queued main-thread work, including anything posted for up to ten simulated
            // seconds ahead.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));

            // nothing was learned from the lookup
            assertFalse(app.getSharedPreferences("camera11UserCountry", Context.MODE_PRIVATE)
                    .contains("camera11checkData"));
            // Returns null if nothing was started, so the next line would throw and fail the test.
            Intent started = shadowOf(app).getNextStartedActivity();
            assertEquals("com.android.sourceforge.camera.MainActivity", started.getComponent().getClassName());
        } finally {
            SplashSimpleLoad.countryLookupUrl = realUrl;
            // Closing the server also ends a pending accept, so the server thread does not hang if
            // no client ever connected.
            server.close();
        }
    }

    @Test
    public void goesOnToMainActivityOnADeviceWithoutAMobileNetwork() {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Removing the mobile NetworkInfo makes the device look as if it has no mobile network.
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);

        Robolectric.buildActivity(SplashSimpleLoad.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("com.android.sourceforge.camera.MainActivity", started.getComponent().getClassName());
    }
}
