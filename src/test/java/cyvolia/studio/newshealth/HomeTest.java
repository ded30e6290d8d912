/*
 * Robolectric tests of the home screen. Each test opens MainActivity through Device.open with a
 * prepared item list, finds the HomeFragment in the frame container, and checks which panel is
 * visible and what the list shows. The titles helper creates and binds every adapter row by hand,
 * so checks read bound text rather than waiting for layout passes. The retry test copies the stub
 * sites into a temporary folder and points the Sites rule at it, so edits to a feed file change
 * what the next load sees. The view-switch test idles the main looper after each tap before
 * checking.
 */
package cyvolia.studio.newshealth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cyvolia.studio.newshealth.Adapter.ViewGridHomeAdapter;
import cyvolia.studio.newshealth.Adapter.ViewListHomeAdapter;
import cyvolia.studio.newshealth.Fragment.HomeFragment;
import cyvolia.studio.newshealth.Model.RssFeedItem;
import cyvolia.studio.newshealth.Utili.Cache;
import cyvolia.studio.newshealth.Utili.Utilities;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;


@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * Gives the retry test a writable copy of the stub feeds; JUnit creates a fresh folder for
     * each test and removes it afterwards.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * The retry test calls setFolder on this rule to point it at the temporary copy of the feeds.
     */
    @Rule
    public final Device.Sites sites = new Device.Sites();

    /** The items as RequestData hands them on: title, link, date, description with image, logo. */
    static ArrayList<RssFeedItem> items(int count) {
        ArrayList<RssFeedItem> items = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            // Only the index varies, so each title is distinct and order can be compared. The
            // description starts with an absolute img tag, which RulesTest shows the item takes as
            // its image.
            RssFeedItem item = new RssFeedItem("Tin sức khỏe " + i, "<img src=\"http://tuoitre.vn/img/a.png\">Tóm tắt " + i,
                    "Thu, 17 Dec 2026 08:" + (10 + i) + ":00 +0700");
            item.setLink("http://tuoitre.vn/tin-" + i + ".htm");
            // A drawable resource id; LaunchTest checks the same kind of value per host on loaded
            // items.
            item.setImageWebRSS(R.drawable.ic_logo_tuoitre);
            items.add(item);
        }
        return items;
    }

    private static HomeFragment home(MainActivity main) {
        // The cast fails if the frame container holds any fragment other than the home one.
        return (HomeFragment) main.getFragmentManager().findFragmentById(R.id.frame_container);
    }

    private static RecyclerView list(HomeFragment home) {
        // getView is null until the fragment has created its view, so this can only be used after
        // Device.open.
        return home.getView().findViewById(R.id.reviContent);
    }

    /** Binds every row of the home list as the list would and reads the news titles. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static List<String> titles(HomeFragment home) {
        RecyclerView list = list(home);
        RecyclerView.Adapter adapter = list.getAdapter();
        // Fails with a readable message rather than a NullPointerException when the fragment set
        // no adapter.
        assertNotNull("no list shown", adapter);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Creating and binding a holder for each position reads every row, not only those laid
            // out on screen. Passing the row's view type gives special rows their own holder.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            TextView title = holder.itemView.findViewById(R.id.txtTitleRssItem);
            // List rows and grid cells use different title ids, so the grid id is tried when the
            // list id is absent. Rows with neither id are skipped, so the result holds titles
            // only.
            if (title == null) title = holder.itemView.findViewById(R.id.txtTitleRssItemGrid);
            if (title != null) titles.add(title.getText().toString());
        }
        return titles;
    }

    private static List<String> titlesOf(List<RssFeedItem> items) {
        List<String> titles = new ArrayList<>();
        for (RssFeedItem item : items) titles.add(item.getTitle());
        return titles;
    }

    @Test
    public void showsTheHandedItemsInTheHomeList() {
        // Twelve items clear the ten-item threshold tested below, so the content panel should
        // show.
        ArrayList<RssFeedItem> items = items(12);
        HomeFragment home = home(Device.open(items));
        assertTrue(Device.shown(home.getView().findViewById(R.id.relaContent)));
        assertFalse(Device.shown(home.getView().findViewById(R.id.relaError)));
        // A fresh run starts in list mode, not grid.
        assertFalse(list(home).getLayoutManager() instanceof GridLayoutManager);
        // Comparing whole lists checks that every item is shown and that the handed order is kept.
        assertEquals(titlesOf(items), titles(home));
    }

    @Test
    public void fewerThanTenItemsShowTheErrorPanel() {
        // Nine and ten items bracket the threshold. With nine, the error panel replaces the
        // content; with ten, content shows with all ten rows.
        HomeFragment nine = home(Device.open(items(9)));
        assertTrue(Device.shown(nine.getView().findViewById(R.id.relaError)));
        assertFalse(Device.shown(nine.getView().findViewById(R.id.relaContent)));
        HomeFragment ten = home(Device.open(items(10)));
        assertFalse(Device.shown(ten.getView().findViewById(R.id.relaError)));
        assertEquals(10, titles(ten).size());
    }

    @Test
    public void retryAndPullToRefreshShowWhatTheFeedsHoldNow() throws Exception {
        Path folder = tmp.getRoot().toPath();
        Path from = Paths.get("stubs/sites");
        // The try closes the directory stream that Files.walk opens.
        try (Stream<Path> files = Files.walk(from)) {
            // The method reference turns the stream into an Iterable. A plain loop can then let
            // the checked IOException from Files.copy propagate.
            for (Path p : (Iterable<Path>) files::iterator) {
                if (Files.isRegularFile(p)) {
                    // Resolving the relative path as a string rebuilds the same subfolders under
                    // the temporary root.
                    Path to = folder.resolve(from.relativize(p).toString());
                    Files.createDirectories(to.getParent());
                    Files.copy(p, to);
                }
            }
        }
        sites.setFolder(folder);
        Path feed = folder.resolve("tuoitre.vn/rss/suc-khoe.rss");
        String old = "Bệnh viện tăng cường khám sàng lọc ung thư";
        String retried = "Khám sàng lọc ung thư: tin lúc thử lại";
        String refreshed = "Khám sàng lọc ung thư: tin lúc kéo làm mới";
        // The stub title is swapped before the screen opens, so the retry must read the file as it
        // is now.
        retitle(feed, old, retried);

        // Nine items start the screen on the error panel, which offers the retry button.
        HomeFragment home = home(Device.open(items(9)));
        View progress = home.getView().findViewById(R.id.player_progress_bar);
        // Clicking retry shows the progress bar and hides the error panel at once, before the load
        // finishes, as the next two assertions check.
        home.getView().findViewById(R.id.txtThuLai).performClick();
        assertTrue(Device.shown(progress));
        assertFalse(Device.shown(home.getView().findViewById(R.id.relaError)));
        // The progress bar hiding again marks the end of the reload.
        Device.waitUntil("retry", () -> !Device.shown(progress));
        List<String> titles = titles(home);
        // Fifteen is three items per site times the five sites counted in LaunchTest. The handed
        // items are replaced, not kept, so none of their titles remain.
        assertEquals(15, titles.size());
        assertTrue(titles.contains(retried));
        assertFalse(titles.contains("Tin sức khỏe 0"));

        // A second edit, so the pull-to-refresh result can be told apart from the retry result.
        retitle(feed, retried, refreshed);
        SwipeRefreshLayout swipe = home.getView().findViewById(R.id.swRefLay);
        // Sets the spinner as a real pull would, then reads the listener from the private
        // mListener field and calls it directly instead of simulating a swipe. The wait below ends
        // when the fragment turns the spinner off.
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
        Device.waitUntil("pull-to-refresh", () -> !swipe.isRefreshing());
        titles = titles(home);
        assertEquals(15, titles.size());
        assertTrue(titles.contains(refreshed));
        // The retried title is gone, so refresh replaces the list rather than appending to it.
        assertFalse(titles.contains(retried));
    }

    private static void retitle(Path feed, String from, String to) throws Exception {
        // UTF-8 both ways keeps the accented titles intact. The assertion catches a feed already
        // edited, where replace would otherwise silently do nothing.
        String text = new String(Files.readAllBytes(feed), StandardCharsets.UTF_8);
        assertTrue(text.contains(from));
        Files.write(feed, text.replace(from, to).getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void gridAndListButtonsStoreTheChoiceAndRebuildTheHomeList() {
        ArrayList<RssFeedItem> items = items(12);
        MainActivity main = Device.open(items);
        HomeFragment home = home(main);
        RecyclerView list = list(home);
        // A second Utilities over the same context reads the view choice that the buttons store.
        Utilities stored = new Utilities(main);

        RecyclerView.Adapter<?> before = list.getAdapter();
        // Tapping the mode already active keeps the same adapter instance, so nothing is rebuilt.
        tap(main, R.id.imgViewList);
        assertSame(before, list.getAdapter());

        tap(main, R.id.imgViewGrid);
        // The grid choice is stored as Cache.viewGrid, and the list is rebuilt with a grid layout
        // manager and grid adapter while keeping all titles in order.
        assertEquals(Cache.viewGrid.intValue(), stored.getCateView());
        assertTrue(list.getLayoutManager() instanceof GridLayoutManager);
        assertTrue(list.getAdapter() instanceof ViewGridHomeAdapter);
        assertEquals(titlesOf(items), titles(home));
        before = list.getAdapter();
        // As with the list button, tapping grid while in grid keeps the adapter.
        tap(main, R.id.imgViewGrid);
        assertSame(before, list.getAdapter());

        tap(main, R.id.imgViewList);
        // Switching back stores Cache.viewList and restores a non-grid layout and the list adapter
        // with the same titles.
        assertEquals(Cache.viewList.intValue(), stored.getCateView());
        assertFalse(list.getLayoutManager() instanceof GridLayoutManager);
        assertTrue(list.getAdapter() instanceof ViewListHomeAdapter);
        assertEquals(titlesOf(items), titles(home));
    }

    private static void tap(MainActivity main, int id) {
        main.findViewById(id).performClick();
        // Clicks may queue work on the main looper; idling runs it before the caller checks the
        // list.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
