package com.peltatix.apps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.peltatix.apps.UI.Main.MainActivity;

import com.peltatix.apps.utils.PreferencesUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * Test helpers: the stand-in content server of stubs/ as a process of its own, and waiting on
 * the main looper for OkHttp's answers.
 */
public final class Stand {
    private static Process server;

    /** What other threads (OkHttp's) threw; on a device each of these ends the app. */
    public static final List<Throwable> crashes = new CopyOnWriteArrayList<>();

    static {
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            crashes.add(e);
            e.printStackTrace();
        });
    }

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

    /** Holds the stand-in server's answers (SIGSTOP) until it is let go (SIGCONT). */
    public static void holdServer(boolean hold) throws Exception {
        new ProcessBuilder("kill", hold ? "-STOP" : "-CONT", String.valueOf(server.pid())).start().waitFor();
    }

    /** Puts a server that answers each plain-HTTP request with an error page in the stand-in's place. */
    public static HttpServer errorPages() throws Exception {
        stopServer();
        HttpServer pages = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        pages.createContext("/", exchange -> {
            byte[] page = "<html><body>500 Internal Server Error</body></html>".getBytes();
            exchange.sendResponseHeaders(500, page.length);
            exchange.getResponseBody().write(page);
            exchange.close();
        });
        pages.start();
        return pages;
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

    /** Signs in and opens the main screen. */
    public static MainActivity main() {
        PreferencesUtil.saveUser(RuntimeEnvironment.getApplication(), "lin", "token-1");
        return Robolectric.setupActivity(MainActivity.class);
    }

    /** Starts the screen with the intent's extras, as the system would. */
    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    /** The intent the activity started last. */
    public static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The one fragment that MainActivity shows. */
    public static Fragment shown(MainActivity main) {
        Fragment visible = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.fl_content && !f.isHidden()) {
                assertEquals(null, visible);
                visible = f;
            }
        }
        return visible;
    }

    /** The number of rows in the list of that id. */
    public static int rows(View root, int id) {
        RecyclerView list = root.findViewById(id);
        return list.getAdapter().getItemCount();
    }

    /** Brings a row of the list of that id into view and taps it. */
    public static void tap(View root, int id, int position) {
        RecyclerView list = root.findViewById(id);
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Drags a finger down at the list's top (refresh) or up at its end (load more). */
    public static void pull(View refresh, int listId, boolean down) {
        RecyclerView list = refresh.findViewById(listId);
        list.scrollToPosition(down ? 0 : list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        float from = down ? 100 : 400, to = down ? 400 : 100;
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < 3; i++) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(0, 0, actions[i], 50, i == 0 ? from : to, 0));
        }
    }

    /** Pulls the list down to refresh it and scrolls it before the new first page comes. */
    public static void refreshThenScroll(View refresh, int listId) throws Exception {
        holdServer(true);
        try {
            pull(refresh, listId, true);
            ((RecyclerView) refresh.findViewById(listId)).scrollBy(0, 300);
        } finally {
            holdServer(false);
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
