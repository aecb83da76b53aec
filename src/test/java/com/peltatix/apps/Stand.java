package com.peltatix.apps;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import org.robolectric.shadows.ShadowDialog;

import java.net.Socket;
import java.util.function.BooleanSupplier;

/**
 * Test helpers: the stand-in content server of stubs/ as a process of its own, and waiting on
 * the main looper for OkHttp's answers.
 */
public final class Stand {
    private static Process server;

    public static synchronized void startServer() throws Exception {
        if (server == null || !server.isAlive()) {
            server = new ProcessBuilder("python3", "stubs/content_server.py").inheritIO().start();
            Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
            long end = System.currentTimeMillis() + 10000;
            while (!reachable()) {
                assertTrue("the stand-in server did not start", System.currentTimeMillis() < end);
                Thread.sleep(50);
            }
        }
    }

    public static synchronized void stopServer() throws Exception {
        if (server != null) {
            server.destroy();
            server.waitFor();
        }
    }

    private static boolean reachable() {
        try (Socket socket = new Socket("127.0.0.1", 80)) {
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** Runs the main looper until the condition holds, for up to ten seconds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    /** Clicks the view of that id in the dialog shown last. */
    public static void clickInDialog(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View view = dialog.findViewById(id);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
