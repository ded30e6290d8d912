/*
 * Launches the splash screen with a launcher intent and follows it to MainActivity. One test
 * checks the item list handed over when the stub feeds load; the other checks the timed hand-off
 * when offline. Device.follow picks up the activity the splash started, so the home fragment can
 * be inspected.
 */
package cyvolia.studio.newshealth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;

import cyvolia.studio.newshealth.Fragment.HomeFragment;
import cyvolia.studio.newshealth.Model.RssFeedItem;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    @Rule
    public final Device.Sites sites = new Device.Sites();

    private static Splash_Screen launch() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // setup drives create, start and resume, so onCreate has already run when this returns.
        return Robolectric.buildActivity(Splash_Screen.class, launcher).setup().get();
    }

    private static HomeFragment home(MainActivity main) {
        // Runs pending main-looper work so fragment transactions are committed before the lookup.
        shadowOf(Looper.getMainLooper()).idle();
        return (HomeFragment) main.getFragmentManager().findFragmentById(R.id.frame_container);
    }

    @Test
    public void loadsTheFiveFeedsAndOpensMainActivityNewestFirst() throws Exception {
        Splash_Screen splash = launch();
        // Feeds load in the background, so the test polls until the splash has started its next
        // activity.
        Device.waitUntil("MainActivity started", () -> shadowOf(splash).peekNextStartedActivity() != null);
        // The loaded list travels to MainActivity as a parcelable array extra under objectRssItem.
        ArrayList<RssFeedItem> items = shadowOf(splash).peekNextStartedActivity().getParcelableArrayListExtra("objectRssItem");

        // Each host must carry its own logo drawable; an item from an unlisted host gets null and
        // fails the equality.
        Map<String, Integer> logos = Map.of("suckhoe.vnexpress.net", R.drawable.ic_logo_vietnamexpress,
                "tintuc.vn", R.drawable.ic_logo_tintuc, "afamily.vn", R.drawable.ic_logo_afamily,
                "tuoitre.vn", R.drawable.ic_logo_tuoitre, "vietnamnet.vn", R.drawable.ic_logo_vietnamnet);
        Map<String, Integer> perSite = new HashMap<>();
        // Publication dates arrive converted to this pattern, as RulesTest checks per site.
        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        // Long.MAX_VALUE lets the first item pass. Each later time must not exceed the one before,
        // so equal times are allowed.
        long previous = Long.MAX_VALUE;
        for (RssFeedItem item : items) {
            String host = Uri.parse(item.getLink()).getHost();
            assertEquals(item.getLink(), logos.get(host), item.getImageWebRSS());
            perSite.merge(host, 1, Integer::sum);
            long time = df.parse(item.getPublicationDate()).getTime();
            assertTrue(item.getTitle(), time <= previous);
            previous = time;
        }
        // vnexpress keeps 3 of 4 (one link is outside suc-khoe), tintuc 3 of 4 (one /video link)
        assertEquals(Map.of("suckhoe.vnexpress.net", 3, "tintuc.vn", 3, "afamily.vn", 3, "tuoitre.vn", 3,
                "vietnamnet.vn", 3), perSite);
        assertEquals("Uống đủ nước mỗi ngày giúp thận khỏe", items.get(0).getTitle());
        assertEquals("Hạn chế muối để kiểm soát huyết áp", items.get(14).getTitle());

        // MainActivity is followed only once the splash has finished.
        Device.waitUntil("splash finished", splash::isFinishing);
        HomeFragment home = home(Device.follow(splash, MainActivity.class));
        // All fifteen items reach the home fragment, which clears the ten-item threshold, so
        // content shows.
        assertEquals(15, home.arrRssFeedItems.size());
        assertTrue(Device.shown(home.getView().findViewById(R.id.relaContent)));
    }

    @Test
    public void offlineOpensMainActivityAfterHalfASecondWithTheErrorPanel() {
        Device.offline();
        long start = SystemClock.uptimeMillis(); // onCreate posts at this time; setup moves the clock on
        Splash_Screen splash = launch();
        // idleFor counts from the current clock, so subtracting the time setup already spent lands
        // one millisecond before the 500 ms mark. For example, if setup advanced 20 ms, this idles
        // 479 ms, for 499 in all.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(start + 499 - SystemClock.uptimeMillis()));
        assertNull(shadowOf(splash).peekNextStartedActivity());
        assertFalse(splash.isFinishing());
        // One more millisecond reaches 500 ms, and the splash finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertTrue(splash.isFinishing());
        HomeFragment home = home(Device.follow(splash, MainActivity.class));
        // Offline, the home fragment shows the error panel instead of the content.
        assertTrue(Device.shown(home.getView().findViewById(R.id.relaError)));
        assertFalse(Device.shown(home.getView().findViewById(R.id.relaContent)));
    }
}
