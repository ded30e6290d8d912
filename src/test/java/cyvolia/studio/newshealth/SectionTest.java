/*
 * Tests the section screens reached from row views in MainActivity. The activity opens with an
 * empty home list, and a row tap swaps a SingleWebFragment into the frame container. Its list is
 * then checked through page 1, scrolling to later pages, refresh, grid and list switching, the
 * error panel with retry, and the header pager. Section pages come from the stub folder through
 * the Sites rule, and stub titles carry the section name and page number, which the waits match
 * on. Pages load on background tasks, so most checks poll with Device.waitUntil.
 */
package cyvolia.studio.newshealth;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import cyvolia.studio.newshealth.Adapter.ViewGridSingleWebAdapter;
import cyvolia.studio.newshealth.Adapter.ViewListSingleWebAdapter;
import cyvolia.studio.newshealth.DataObjectHolder.DataHomeGridHolder;
import cyvolia.studio.newshealth.DataObjectHolder.DataHomeListHolder;
import cyvolia.studio.newshealth.DataObjectHolder.HeaderViewHolder;
import cyvolia.studio.newshealth.DataObjectHolder.LoadingMoreViewHolder;
import cyvolia.studio.newshealth.Fragment.SingleWebFragment;
import cyvolia.studio.newshealth.Model.RssFeedItem;
import cyvolia.studio.newshealth.Utili.Cons;

/** Sections 1-7: page 1 under the header pager, more pages as the list scrolls, refresh, error and retry. */
@RunWith(RobolectricTestRunner.class)
public class SectionTest {
    /**
     * Stays empty, so pointing Sites at it makes a section's page 1 fail to load.
     */
    @Rule
    public TemporaryFolder empty = new TemporaryFolder();
    @Rule
    public final Device.Sites sites = new Device.Sites();
    /**
     * Opened afresh before each test.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        // the screen width, as Splash_Screen records it
        Cons.WidhtScreen = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().widthPixels;
        // An empty item list leaves the home screen below its ten-item threshold, on the error
        // panel.
        main = Device.open(new ArrayList<RssFeedItem>());
    }

    private View section() {
        android.app.Fragment shown = main.getFragmentManager().findFragmentById(R.id.frame_container);
        // Null while the frame shows any other fragment, such as the home one; the waits use this
        // to tell that the section has not opened yet.
        return shown instanceof SingleWebFragment ? shown.getView() : null;
    }

    private RecyclerView list() {
        return section().findViewById(R.id.reviContent);
    }

    private List<String> titles() {
        RecyclerView list = list();
        RecyclerView.Adapter a = list.getAdapter();
        List<String> out = new ArrayList<>();
        // The a != null guard gives an empty result while no adapter is set.
        for (int i = 0; a != null && i < a.getItemCount(); i++) {
            RecyclerView.ViewHolder h = a.createViewHolder(list, a.getItemViewType(i));
            // Only news rows are bound and read. Other holder types, such as the header and the
            // loading footer, are skipped, so the count covers news items only.
            if (h instanceof DataHomeListHolder) {
                a.bindViewHolder(h, i);
                out.add(((DataHomeListHolder) h).txtTileRssItem.getText().toString());
            } else if (h instanceof DataHomeGridHolder) {
                a.bindViewHolder(h, i);
                out.add(((DataHomeGridHolder) h).txtTileRssItem.getText().toString());
            }
        }
        return out;
    }

    private String first() {
        // Position 0 is the header, so position 1 holds the first news row; any other holder reads
        // as empty.
        RecyclerView.ViewHolder h = list().findViewHolderForAdapterPosition(1);
        return h instanceof DataHomeListHolder ? ((DataHomeListHolder) h).txtTileRssItem.getText().toString() : "";
    }

    private void tap(int row, String name) {
        main.findViewById(row).performClick();
        // Waits until the section is shown, its header is laid out and the first row is from this
        // section's page 1, so stale rows from an earlier section do not pass.
        Device.waitUntil(name + " page 1", () -> section() != null && list().findViewHolderForAdapterPosition(0) != null
                && first().startsWith(name + " - trang 1: "));
        // Page 1 lists three news items below the header.
        assertEquals(3, titles().size());
    }

    /** Waits for the background tasks started so far and shows their results. */
    private static void settle() {
        AtomicBoolean done = new AtomicBoolean();
        // The static AsyncTask.execute queues on the default serial executor, so this runnable
        // runs only after the tasks queued before it. Its flag marks that point.
        AsyncTask.execute(() -> done.set(true));
        Device.waitUntil("background tasks", done::get);
    }

    @Test
    public void eachRowListsItsPageOneUnderTheHeaderPager() {
        int[] rows = {R.id.relaYHocCoTruyen, R.id.relaDinhDuong, R.id.relaKhoeDep, R.id.relaThayThuocTuVan,
                R.id.relaYHoc360, R.id.relaMeBe, R.id.relaCameraBV};
        String[] names = {"Y học cổ truyền", "Dinh dưỡng", "Khỏe đẹp", "Thầy thuốc tư vấn", "Y học 360",
                "Các mẹ cần biết", "Camera bệnh viện"};
        // Each row is tapped in turn in the same activity, so switching from one section to
        // another is covered too.
        for (int i = 0; i < rows.length; i++) {
            tap(rows[i], names[i]);
            HeaderViewHolder header = (HeaderViewHolder) list().findViewHolderForAdapterPosition(0);
            // the slide and two top items, with ad slots after the second and at the end
            assertEquals(names[i], 5, header.autoScrollViewPager.getAdapter().getCount());
        }
    }

    @Test
    public void scrollingToTheEndLoadsPagesUpToEightAndRefreshStartsAgain() {
        tap(R.id.relaThayThuocTuVan, "Thầy thuốc tư vấn");
        // Pages 2 to 8 each arrive after a scroll to the end.
        for (int page = 2; page <= 8; page++) {
            // Both counts are taken before the scroll, so the wait and the growth check compare
            // against the previous page.
            int before = titles().size(), rows = list().getAdapter().getItemCount();
            // A large offset reaches the end of the list whatever its height.
            list().scrollBy(0, 100000);
            Device.waitUntil("page " + page, () -> list().getAdapter().getItemCount() > rows);
            List<String> t = titles();
            // later pages carry the slide, two top items and three list items
            assertEquals(before + 6, t.size());
            // The last news title must be from the page just loaded, so pages append in order.
            assertTrue(t.get(t.size() - 1), t.get(t.size() - 1).startsWith("Thầy thuốc tư vấn - trang " + page + ": "));
        }
        // Past page 8, a further scroll adds no rows, and the footer's progress bar stays hidden.
        int all = list().getAdapter().getItemCount();
        list().scrollBy(0, 100000);
        // settle lets any load the scroll may have started finish before counting.
        settle();
        assertEquals(all, list().getAdapter().getItemCount());
        LoadingMoreViewHolder footer = (LoadingMoreViewHolder) list().findViewHolderForAdapterPosition(all - 1);
        assertFalse(Device.shown(footer.progressBar));

        // The refresh listener is read from the private mListener field and invoked directly.
        SwipeRefreshLayout swipe = section().findViewById(R.id.swRefLay);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
        // while the refresh runs, the list shown keeps its header
        RecyclerView.ViewHolder header = list().getAdapter().createViewHolder(list(), 0);
        // Binding a fresh holder at position 0 checks the header data without waiting for a
        // layout.
        list().getAdapter().bindViewHolder(header, 0);
        assertEquals(5, ((HeaderViewHolder) header).autoScrollViewPager.getAdapter().getCount());
        // Refresh drops back to page 1, so the count falls below the eight-page total.
        Device.waitUntil("page 1 again", () -> list().getAdapter().getItemCount() < all);
        assertEquals(3, titles().size());
        assertTrue(titles().get(0).startsWith("Thầy thuốc tư vấn - trang 1: "));
        int rows = list().getAdapter().getItemCount();
        list().scrollBy(0, 100000);
        Device.waitUntil("page 2 again", () -> list().getAdapter().getItemCount() > rows);
        // Page 1 gives three titles and page 2 adds six, so index 8 is the last title from page 2.
        assertTrue(titles().get(8).startsWith("Thầy thuốc tư vấn - trang 2: "));
        // switching to the grid and back rebuilds the list from what was loaded since the refresh
        main.findViewById(R.id.imgViewGrid).performClick();
        main.findViewById(R.id.imgViewList).performClick();
        // Idling runs any work the two clicks queued before the titles are read.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> t = titles();
        // A set the same size as the list means no title appears twice, so the rebuild does not
        // repeat items loaded before the refresh.
        assertEquals(t.toString(), new HashSet<>(t).size(), t.size());
    }

    @Test
    public void afterAViewSwitchOrAnOfflineScrollEachScrollLoadsTheNextPage() {
        tap(R.id.relaKhoeDep, "Khỏe đẹp");
        // Switching to grid keeps page 1's three items.
        main.findViewById(R.id.imgViewGrid).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, titles().size());
        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // The current network info is saved so it can be restored after going offline.
        NetworkInfo network = cm.getActiveNetworkInfo();
        Device.offline();
        // This scroll happens offline; settle waits for whatever it started.
        list().scrollBy(0, 100000);
        settle();
        // Back online, each scroll to the end must still load the next page, so neither the
        // offline attempt nor the view switch may leave loading stuck.
        shadowOf(cm).setActiveNetworkInfo(network);
        for (int page = 2; page <= 3; page++) {
            int rows = list().getAdapter().getItemCount();
            // Scrolling up and then down again makes the list reach its end anew.
            list().scrollBy(0, -100000);
            list().scrollBy(0, 100000);
            Device.waitUntil("page " + page, () -> list().getAdapter().getItemCount() > rows);
            List<String> t = titles();
            assertTrue(t.get(t.size() - 1), t.get(t.size() - 1).startsWith("Khỏe đẹp - trang " + page + ": "));
        }
    }

    @Test
    public void aRecycledCardShowsNoEarlierDescription() {
        // One item has a description and the other an empty one, so a holder bound to both shows
        // whether old text lingers.
        RssFeedItem told = new RssFeedItem("Bài một", "<p>Tóm tắt bài một</p>", "");
        RssFeedItem bare = new RssFeedItem("Bài hai", "", "");
        told.setImageWebRSS(R.drawable.ic_logo_suckhoe_doisong);
        bare.setImageWebRSS(R.drawable.ic_logo_suckhoe_doisong);
        ArrayList<RssFeedItem> items = new ArrayList<>(java.util.Arrays.asList(told, bare));
        for (boolean grid : new boolean[] {false, true}) {
            RecyclerView list = new RecyclerView(main);
            list.setLayoutManager(new LinearLayoutManager(main));
            RecyclerView.Adapter a = grid
                    ? new ViewGridSingleWebAdapter(main, new ArrayList<RssFeedItem>(), items, list, new SwipeRefreshLayout(main), true)
                    : new ViewListSingleWebAdapter(main, new ArrayList<RssFeedItem>(), items, list, new SwipeRefreshLayout(main), true);
            // Position 0 is the header, so the items sit at positions 1 and 2. One holder is
            // created for position 1's type and reused for both.
            RecyclerView.ViewHolder h = a.createViewHolder(list, a.getItemViewType(1));
            TextView description = grid ? ((DataHomeGridHolder) h).txtDescription : ((DataHomeListHolder) h).txtDescription;
            a.bindViewHolder(h, 1);
            // Tags are stripped from the description text.
            assertEquals("Tóm tắt bài một", description.getText().toString());
            a.bindViewHolder(h, 2);
            // Rebinding to the empty description clears the text instead of keeping the first.
            assertEquals("", description.getText().toString());
        }
    }

    @Test
    public void aSectionThatFailsShowsTheErrorPanelAndRetryLoadsIt() throws Exception {
        // With no stub files available, the section's page 1 fails.
        sites.setFolder(empty.getRoot().toPath());
        main.findViewById(R.id.relaYHocCoTruyen).performClick();
        Device.waitUntil("error panel", () -> section() != null && Device.shown(section().findViewById(R.id.relaError)));
        // The refresh layout holding the list is hidden while the panel shows.
        assertFalse(Device.shown(section().findViewById(R.id.swRefLay)));

        // a page 1 that has its header but lists nothing shows the panel too
        String path = "suckhoedoisong.vn/y-hoc-co-truyen-c9/index.html";
        Path page = empty.getRoot().toPath().resolve(path);
        Files.createDirectories(page.getParent());
        String full = new String(Files.readAllBytes(Paths.get("stubs/sites", path)), StandardCharsets.UTF_8);
        // The regex cuts everything from the list block onward and keeps the header part; (?s)
        // lets .* run across line breaks.
        Files.write(page, full.replaceAll("(?s)<div class=\"col530 fl\">.*", "").getBytes(StandardCharsets.UTF_8));
        section().findViewById(R.id.txtThuLai).performClick();
        // Settling twice also covers a background task started while the first was running.
        settle();
        settle();
        assertTrue(Device.shown(section().findViewById(R.id.relaError)));

        // Back on the full stubs, a retry shows page 1 and swaps the panel for the list.
        sites.setFolder(Paths.get("stubs/sites"));
        section().findViewById(R.id.txtThuLai).performClick();
        Device.waitUntil("page 1", () -> first().startsWith("Y học cổ truyền - trang 1: "));
        assertEquals(3, titles().size());
        assertFalse(Device.shown(section().findViewById(R.id.relaError)));
        assertTrue(Device.shown(section().findViewById(R.id.swRefLay)));
    }

    @Test
    public void headerPagerTurnsEveryFewSecondsAndTheIndicatorFollows() {
        tap(R.id.relaYHocCoTruyen, "Y học cổ truyền");
        HeaderViewHolder header = (HeaderViewHolder) list().findViewHolderForAdapterPosition(0);
        // Five pages in order and then 0 again: the pager wraps after the last page.
        for (int expected : new int[] {0, 1, 2, 3, 4, 0}) {
            assertEquals(expected, header.autoScrollViewPager.getCurrentItem());
            List<Integer> dots = new ArrayList<>();
            // A Canvas that records the paint color of each circle drawn gives the dot colors
            // without rendering.
            header.inkPageIndicator.draw(new Canvas() {
                @Override
                public void drawCircle(float cx, float cy, float radius, Paint paint) {
                    dots.add(paint.getColor());
                }
            });
            assertEquals(5, dots.size());
            for (int i = 0; i < dots.size(); i++) {
                // The current dot is opaque white, and the others are white at half alpha.
                assertEquals("dot " + i, i == expected ? 0xFFFFFFFF : 0x80FFFFFF, (int) dots.get(i));
            }
            // Each step expects exactly one page forward after four seconds of looper time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        }
    }

}
