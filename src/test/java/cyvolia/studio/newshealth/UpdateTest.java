/*
 * Tests the update check run when the main screen opens. The first test installs a package named
 * like the store app and opens the screen twice. Each time it waits for a dialog, taps one of its
 * two buttons, and checks which activity, if any, was started. The second test serves a store page
 * from a temporary folder and checks that no dialog appears once the check has had time to run.
 * waitForDialog clears Robolectric's record of the latest dialog after reading it, so each call
 * waits for a new dialog.
 */
package cyvolia.studio.newshealth;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.AsyncTask;
import android.os.Looper;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cyvolia.studio.newshealth.Model.RssFeedItem;

/** The update check at start: a newer store version offers the update dialog; "Cập nhật" opens the store. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
    @Rule
    public TemporaryFolder store = new TemporaryFolder();
    @Rule
    public final Device.Sites sites = new Device.Sites();
    private final Application app = RuntimeEnvironment.getApplication();

    private static Dialog waitForDialog() {
        Device.waitUntil("update dialog", () -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Without this reset, the second wait would find the first, already dismissed dialog at
        // once and return it.
        ShadowDialog.reset();
        return dialog;
    }

    @Test
    public void newerStoreVersionOffersTheUpdate() {
        PackageInfo vending = new PackageInfo();
        vending.packageName = "com.android.vending";
        // The started intent is later checked to name this package, so the test installs a package
        // of that name.
        shadowOf(app.getPackageManager()).installPackage(vending);
        Device.open(new ArrayList<RssFeedItem>());
        Dialog dialog = waitForDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.txtCapNhat).performClick();
        assertFalse(dialog.isShowing());
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=cyvolia.studio.newshealth", store.getDataString());
        assertEquals("com.android.vending", store.getPackage());

        // A second opening offers the dialog again. This time txtDeSau is tapped, which dismisses
        // the dialog and starts nothing, as the null next started activity shows.
        Device.open(new ArrayList<RssFeedItem>());
        dialog = waitForDialog();
        dialog.findViewById(R.id.txtDeSau).performClick();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void sameStoreVersionOffersNothing() throws Exception {
        // The query string is part of the file name, under a folder named after the host.
        Path page = store.getRoot().toPath().resolve("play.google.com/store/apps/details?id=cyvolia.studio.newshealth");
        Files.createDirectories(page.getParent());
        Files.write(page, "<html><body><div itemprop=\"softwareVersion\">1.1.9</div></body></html>".getBytes(StandardCharsets.UTF_8));
        sites.setFolder(store.getRoot().toPath());
        Device.open(new ArrayList<RssFeedItem>());
        AtomicBoolean checked = new AtomicBoolean();
        // AsyncTask.execute(Runnable) queues on the serial executor, so this flag is set only
        // after tasks queued earlier on it have run. The test takes that as the sign that the
        // check has run.
        AsyncTask.execute(() -> checked.set(true));
        Device.waitUntil("update check", checked::get);
        // Running the main looper for 200 ms gives any dialog posted back to the main thread time
        // to show before the test asserts that none did.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertNull(ShadowDialog.getLatestDialog());
    }
}
