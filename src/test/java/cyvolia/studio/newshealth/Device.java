package cyvolia.studio.newshealth;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import cyvolia.studio.newshealth.Model.RssFeedItem;
import cyvolia.studio.newshealth.Utili.Cons;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import standin.SiteServer;

/** Test support: the phone's main looper and clock, its network, and the activities it starts. */
final class Device {
    private Device() {
    }

    /** Runs the main looper, the clock following real time, until done; fails after 20 s. */
    static void waitUntil(String what, BooleanSupplier done) {
        long end = System.currentTimeMillis() + 20_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static boolean shown(View view) {
        return view.getVisibility() == View.VISIBLE;
    }

    /** The page a phone's WebView shows, "" before any; loadData's text is a data: URL, cut at its first '#'. */
    static String page(WebView web) {
        ShadowWebView.LoadDataWithBaseURL page = shadowOf(web).getLastLoadDataWithBaseURL();
        ShadowWebView.LoadData url = shadowOf(web).getLastLoadData();
        return page != null ? page.data : url == null ? "" : url.data.split("#", -1)[0];
    }

    static void offline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    /** Starts the activity that the given one started last, as Android would. */
    static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || !type.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " to be started, got " + next);
        }
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** Opens MainActivity with the items that Splash_Screen would hand it. */
    static MainActivity open(ArrayList<RssFeedItem> items) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        intent.putParcelableArrayListExtra("objectRssItem", items);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** The stand-in sites for one test, the drawer at its home row as when the app starts. */
    static final class Sites extends ExternalResource {
        private SiteServer server;

        @Override
        protected void before() throws IOException {
            Cons.itemMenu = 0;
            server = SiteServer.start();
        }

        @Override
        protected void after() {
            try {
                server.close();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }

        void setFolder(Path folder) {
            server.setFolder(folder);
        }
    }
}
