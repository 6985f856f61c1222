/*
 * Tests the update prompt that the home tab shows after StandInServer publishes a newer release.
 * It covers downloading with progress and then an install intent, stopping the download by closing
 * or cancelling, and a forced update with no close that quits on back. homeTabOffersUpdate
 * publishes a release, logs in and finds the prompt through offered. slowPackage serves the
 * package in two parts behind a semaphore, so a stopped download leaves only the first 8 KiB on
 * disk. apk names the file the download writes and the checks read back.
 */
package com.pelvizo.exercise.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.pelvizo.exercise.AppTestBase;
import com.pelvizo.exercise.MainActivity;
import com.pelvizo.exercise.R;
import com.pelvizo.standin.StandInServer;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.Executors;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

public class UpdataFragmentTest extends AppTestBase {

    /** Where the package is saved (external storage is made anew for each test). */
    private static File apk() {
        // The path is rebuilt from the external storage directory on every call, so it follows the
        // directory of the current test.
        return new File(Environment.getExternalStorageDirectory() + "/PelviZoCache", "PelvizoExercise_update.apk");
    }

    /** The app opened on its home tab after the server has published a new version. */
    private static UpdataFragment homeTabOffersUpdate(int isForced) {
        // isForced goes straight into the release: 0 gives the prompt a close button, 1 hides it,
        // as the forced test checks.
        StandInServer.publishRelease("1.2.5", null, isForced, "1.新增错题导出\n2.修复已知问题");
        logIn();
        UpdataFragment update = offered(start(MainActivity.class));
        assertEquals("1.新增错题导出\n2.修复已知问题", text(update, R.id.fragment_updata_updataMessage));
        return update;
    }

    /** The update prompt that the home tab shows. */
    private static UpdataFragment offered(MainActivity main) {
        // The last MainHomeFragment among the main screen's fragments is kept.
        MainHomeFragment home = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MainHomeFragment) {
                home = (MainHomeFragment) fragment;
            }
        }
        // The copy into tab exists because the lambda below may only capture an effectively final
        // variable.
        MainHomeFragment tab = home;
        // The prompt is added to the home tab's child fragments under an empty tag, which is how
        // it is looked up.
        waitFor("the update prompt", () -> tab.getChildFragmentManager().findFragmentByTag("") instanceof UpdataFragment);
        return (UpdataFragment) tab.getChildFragmentManager().findFragmentByTag("");
    }

    private static String text(UpdataFragment update, int id) {
        return ((TextView) update.getView().findViewById(id)).getText().toString();
    }

    private static void tap(UpdataFragment update, int id) {
        click(update.getView().findViewById(id));
    }

    @Test
    public void downloadsTheNewVersionWithProgressAndStartsItsInstall() {
        UpdataFragment update = homeTabOffersUpdate(0);
        tap(update, R.id.fragment_updata_updataClick);
        assertEquals("立即下载", text(update, R.id.bottomTv1));
        tap(update, R.id.bottomTv1);
        assertEquals(View.VISIBLE, update.getView().findViewById(R.id.progressBar).getVisibility());
        // The button turns to 立即安装 when the download has finished; the progress then reads 100%
        // and the file holds all 64 KiB.
        waitFor("the download", () -> text(update, R.id.bottomTv1).equals("立即安装"));
        assertEquals("100%", text(update, R.id.progressTv));
        assertEquals(64 * 1024, apk().length());

        tap(update, R.id.bottomTv1);
        // The install intent is a VIEW of a package archive whose URI goes through the app's
        // FileProvider authority.
        Intent install = shadowOf(update.getActivity()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.pelvizo.exercise.fileProvider", install.getData().getAuthority());
        assertTrue(install.getData().getPath().endsWith("/PelvizoExercise_update.apk"));
    }

    /** Serves a 64 KiB package: the first 8 KiB at once, the rest of each download only when the gate lets one through. */
    private static HttpServer slowPackage(Semaphore gate) throws IOException {
        // Binding the loopback address to port 0 lets the system pick a free port, which is read
        // back through getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // A cached pool lets the second download be served while the first handler may still be
        // blocked on the gate.
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", exchange -> {
            // The full 64 KiB length is declared up front so the app can show a percentage: 8 KiB
            // of 64 KiB is 12.5%, shown as 12%.
            exchange.sendResponseHeaders(200, 64 * 1024);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(new byte[8 * 1024]);
                out.flush();
                // Blocks until the gate gives a permit or 10 seconds pass, then tries to write the
                // remaining 56 KiB either way.
                gate.tryAcquire(10, TimeUnit.SECONDS);
                out.write(new byte[56 * 1024]);
            } catch (IOException | InterruptedException e) {
                // the app has hung up
            }
        });
        server.start();
        return server;
    }

    /** Starts the download on the home tab's prompt and waits until it is under way. */
    private static UpdataFragment downloading(MainActivity main) {
        UpdataFragment update = offered(main);
        tap(update, R.id.fragment_updata_updataClick);
        tap(update, R.id.bottomTv1);
        // Reaching 12% means the first 8 KiB has been written, and the handler is now held at the
        // gate.
        waitFor("the first part", () -> text(update, R.id.progressTv).equals("12%"));
        return update;
    }

    /** The rest of the package would come now: nothing is downloading any more. */
    private static void assertTheRestIsNotDownloaded(Semaphore gate) {
        // One permit lets the blocked handler send the rest. If the app were still reading, the
        // file would grow past 8 KiB within the second.
        gate.release();
        long end = System.currentTimeMillis() + 1000;
        waitFor("a second", () -> System.currentTimeMillis() > end);
        assertEquals(8 * 1024, apk().length());
    }

    @Test
    public void closingOrCancellingStopsTheDownloadAndTheAppStays() throws IOException {
        Semaphore gate = new Semaphore(0);
        HttpServer server = slowPackage(gate);
        try {
            // The release points its download at the local slow server on the port it was given.
            StandInServer.publishRelease("1.2.5", "http://127.0.0.1:" + server.getAddress().getPort() + "/pelvizo-1.2.5.apk", 0, "修复已知问题");
            logIn();
            MainActivity main = start(MainActivity.class);
            UpdataFragment update = downloading(main);
            assertEquals(View.VISIBLE, update.getView().findViewById(R.id.fragment_updata_closeIv).getVisibility());
            tap(update, R.id.fragment_updata_closeIv);
            // Closing removes the prompt fragment from the home tab.
            assertFalse(update.isAdded());
            assertTheRestIsNotDownloaded(gate);

            // A second main screen offers the prompt again for the cancel path; its download
            // reaches the gate again and needs another permit.
            MainActivity again = start(MainActivity.class);
            update = downloading(again);
            assertEquals("取消更新", text(update, R.id.bottomTv2));
            tap(update, R.id.bottomTv2);
            assertFalse(update.isAdded());
            assertTheRestIsNotDownloaded(gate);
            // Neither closing nor cancelling may finish either main screen.
            assertFalse(main.isFinishing() || again.isFinishing());
        } finally {
            // Stops the server at once, without waiting for a handler that is still blocked on the
            // gate.
            server.stop(0);
        }
    }

    @Test
    public void aForcedUpdateHasNoCloseAndLeavesTheAppOnBack() {
        UpdataFragment update = homeTabOffersUpdate(1);
        assertEquals(View.GONE, update.getView().findViewById(R.id.fragment_updata_closeIv).getVisibility());
        assertEquals("退出应用", text(update, R.id.bottomTv2));
        // The back key goes to the dialog's window; with a forced update it finishes the activity.
        update.getDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(update.getActivity().isFinishing());
    }
}
