/*
 * Robolectric tests of the health handbook: the drawer's category grid, each category's disease
 * list, a disease's sections of article cards fetched from pages under stubs/sites, and the
 * article reader with its sharing. Tests choose what the SiteServer serves by pointing it at a
 * folder, often a TemporaryFolder holding only some pages, and pump the main looper, using idleFor
 * to move the clock past load limits, to check the progress bar, error panel and retry. One test
 * reads the private URL and title tables by reflection.
 */
package cyvolia.studio.newshealth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.ListView;
import android.widget.TextView;

import cyvolia.studio.newshealth.Adapter.SoTaySucKhoeAdapter;
import cyvolia.studio.newshealth.Model.RssFeedItem;
import cyvolia.studio.newshealth.SoTaySucKhoeActivity.DetailCategoryHealthActivity;
import cyvolia.studio.newshealth.SoTaySucKhoeActivity.DetailUrlHealthActivity;
import cyvolia.studio.newshealth.SoTaySucKhoeActivity.ListHealthActivity;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


@RunWith(RobolectricTestRunner.class)
public class HandbookTest {
    /**
     * Host every handbook page is expected to live under; the same name is the folder under
     * stubs/sites and in temporary copies.
     */
    private static final String SITE = "suckhoe.24h.com.vn";
    /**
     * Title of the first card in disease 0's first section, expected again in the article's
     * toolbar, heading and share subject.
     */
    private static final String ARTICLE = "Phòng ngừa bệnh tim mạch từ lối sống hằng ngày";
    private static final String ARTICLE_URL = "http://" + SITE + "/tin/tim-mach.html";

    /**
     * Holds partial copies of the site, so a test can serve some pages while others are missing.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    @Rule
    public final Device.Sites sites = new Device.Sites();
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void drawerRowShowsCategoriesAndOpensTheirDiseases() {
        MainActivity main = Device.open(new ArrayList<RssFeedItem>());
        View row = main.findViewById(R.id.relaSoTaySucKhoe);
        row.performClick();
        ViewGroup frame = main.findViewById(R.id.frame_container);
        // Waits until the frame holds a RecyclerView with more than one laid-out child, meaning
        // the grid has rendered.
        Device.waitUntil("categories", () -> frame.getChildAt(0) instanceof RecyclerView
                && ((RecyclerView) frame.getChildAt(0)).getChildCount() > 1);
        assertEquals("Sổ tay sức khỏe", text(main, R.id.txtTitleToolbar));
        assertEquals(app.getResources().getColor(R.color.item_menu), ((ColorDrawable) row.getBackground()).getColor());
        RecyclerView grid = (RecyclerView) frame.getChildAt(0);
        assertTrue(grid.getLayoutManager() instanceof GridLayoutManager);
        // The grid has eleven categories; the card at position 1 must open a ListHealthActivity
        // titled with the same name and holding 22 diseases.
        assertEquals(11, grid.getAdapter().getItemCount());
        View lung = grid.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Bệnh phổi", text(lung, R.id.txtNameHealth));
        lung.findViewById(R.id.cvItemSTSK).performClick();

        ListHealthActivity list = Device.follow(main, ListHealthActivity.class);
        assertEquals("Bệnh phổi", text(list, R.id.txtTitle));
        RecyclerView diseases = list.findViewById(R.id.revListHealth);
        Device.waitUntil("diseases", () -> diseases.getChildCount() > 0);
        assertEquals(22, diseases.getAdapter().getItemCount());
        assertEquals("Viêm phổi", text(diseases.findViewHolderForAdapterPosition(0).itemView, R.id.txtNameHealth));
    }

    @Test
    public void diseaseShowsItsSectionsAndCards() {
        // Category 0, disease 0; once loaded, neither the progress bar nor the error panel may
        // show.
        DetailCategoryHealthActivity detail = openDisease(0, 0);
        RecyclerView sections = waitForSections(detail);
        assertEquals("Cao huyết áp", text(detail, R.id.txtTitle));
        assertFalse(Device.shown(detail.findViewById(R.id.progressBar)));
        assertFalse(Device.shown(detail.findViewById(R.id.relaError)));
        assertEquals(ARTICLE, text(cards(sections, 0).getChildAt(0), R.id.txtItemDetailCategoryHealth));
    }

    @Test
    public void failedPagesShowErrorAndRetryStartsOver() throws Exception {
        // Only the first section's page is copied; the second stays missing until later.
        Path copy = tmp.newFolder(SITE).toPath();
        Files.copy(Paths.get("stubs/sites", SITE, "tim-mach.html"), copy.resolve("tim-mach.html"));
        // Serving an empty folder first makes every request fail.
        sites.setFolder(tmp.newFolder("empty").toPath());
        DetailCategoryHealthActivity detail = openDisease(0, 0);
        View error = detail.findViewById(R.id.relaError);
        View list = detail.findViewById(R.id.revDetailCategoryHealth);
        // Nothing loads: the chain keeps trying until the 10 s limit shows the error panel.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertTrue(Device.shown(error));
        assertFalse(Device.shown(detail.findViewById(R.id.progressBar)));

        // Now the first page is served but the second is still absent.
        sites.setFolder(tmp.getRoot().toPath());
        View retry = detail.findViewById(R.id.txtThuLai);
        // Clicks on every poll until the error panel hides, so the test does not depend on when
        // the first click is accepted.
        Device.waitUntil("retry accepted", () -> {
            retry.performClick();
            return !Device.shown(error);
        });
        // The missing second page must bring the error back and keep the section list hidden.
        Device.waitUntil("error for the missing page", () -> Device.shown(error));
        assertFalse(Device.shown(list));

        // The retry comes 5 s later; the first retry's limit, due in between, must not cut it short.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Files.copy(Paths.get("stubs/sites", SITE, "phong-benh.html"), copy.resolve("phong-benh.html"));
        retry.performClick();
        // Six seconds, more than the 5 s before the retry, after which both sections must load.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        waitForSections(detail);
    }

    @Test
    public void aRecycledRowShowsNoCardsForAnEmptySection() throws Exception {
        Path copy = tmp.newFolder(SITE).toPath();
        Files.copy(Paths.get("stubs/sites", SITE, "tim-mach.html"), copy.resolve("tim-mach.html"));
        // An empty body leaves the second section without cards.
        Files.write(copy.resolve("phong-benh.html"), "<html><body></body></html>".getBytes());
        sites.setFolder(tmp.getRoot().toPath());
        RecyclerView list = openDisease(0, 0).findViewById(R.id.revDetailCategoryHealth);
        // Two children means both sections have rows.
        Device.waitUntil("sections", () -> Device.shown(list) && list.getChildCount() == 2);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        // Rebinding the holder that showed section 0 to position 1 imitates recycling: the row
        // must drop its two earlier cards and show none.
        list.getAdapter().bindViewHolder(row, 1);
        assertEquals("Phòng ngừa", text(row.itemView, R.id.txtNameHealth));
        RecyclerView.Adapter cards = ((RecyclerView) row.itemView.findViewById(R.id.recvItemDetail)).getAdapter();
        // A null adapter counts as no cards.
        assertEquals(0, cards == null ? 0 : cards.getItemCount());
    }

    @Test
    public void articleShowsRewrittenTextAndShares() throws Exception {
        // Three share targets, registered in this order; the test expects the menu to list them in
        // the same order.
        String[] apps = {"com.facebook.katana", "com.google.android.gm", "com.zing.zalo"};
        for (String p : apps) {
            ComponentName share = new ComponentName(p, p + ".Share");
            IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
            // Each accepts ACTION_SEND of text/plain in the default category.
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            filter.addDataType("text/plain");
            shadowOf(app.getPackageManager()).addActivityIfNotPresent(share);
            shadowOf(app.getPackageManager()).addIntentFilterForActivity(share, filter);
        }
        DetailCategoryHealthActivity detail = openDisease(0, 0);
        // Opens the first card of the first section.
        cards(waitForSections(detail), 0).getChildAt(0).findViewById(R.id.cvItemDetailCategoryHealth).performClick();
        DetailUrlHealthActivity article = Device.follow(detail, DetailUrlHealthActivity.class);
        String page = waitForArticle(article);
        assertEquals(ARTICLE, text(article, R.id.txtTitleToolbar));
        assertTrue(page.contains("<h3>" + ARTICLE + "</h3>"));
        assertTrue(page.contains("Tăng huyết áp, mỡ máu cao"));
        // The page's font sizes are expected rewritten: 14pt and 12pt present, no 10pt or 9pt
        // left.
        assertTrue(page.contains("FONT-SIZE: 14pt") && page.contains("FONT-SIZE: 12pt"));
        assertFalse(page.contains("10pt") || page.contains("9pt"));

        for (int i = 0; i < apps.length; i++) {
            article.findViewById(R.id.imgShare).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            ListView menu = popupList();
            assertEquals(3, menu.getAdapter().getCount());
            // Item i, id 0, must send straight to apps[i] with the title as subject and the
            // article URL as text.
            menu.performItemClick(null, i, 0);
            Intent sent = shadowOf(article).getNextStartedActivity();
            assertEquals(Intent.ACTION_SEND, sent.getAction());
            assertEquals(apps[i], sent.getComponent().getPackageName());
            assertEquals(ARTICLE, sent.getStringExtra(Intent.EXTRA_SUBJECT));
            assertEquals(ARTICLE_URL, sent.getStringExtra(Intent.EXTRA_TEXT));
        }
    }

    @Test
    public void articleThatFailsShowsErrorAndRetryLoadsIt() throws Exception {
        // The temporary root is empty here, so fetching the article fails.
        sites.setFolder(tmp.getRoot().toPath());
        Intent in = new Intent(app, DetailUrlHealthActivity.class).putExtra("url", ARTICLE_URL).putExtra("name", ARTICLE);
        DetailUrlHealthActivity article = Robolectric.buildActivity(DetailUrlHealthActivity.class, in).setup().get();
        View error = article.findViewById(R.id.relaError);
        // A failed fetch still loads a page, with an empty h3 heading; the error panel appears
        // only once the 10 s limit passes.
        Device.waitUntil("failed fetch", () -> loaded(article).contains("<h3></h3>"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertTrue(Device.shown(error));

        // stubs/sites holds the article, so the retry can succeed.
        sites.setFolder(Paths.get("stubs/sites"));
        article.findViewById(R.id.txtThuLai).performClick();
        // The click hides the error panel at once, before the reload ends.
        assertFalse(Device.shown(error));
        Device.waitUntil("article", () -> loaded(article).contains("Tăng huyết áp"));
        assertTrue(Device.shown(article.findViewById(R.id.wvDetailUrl)));
    }

    /** Every category's diseases each map to section titles paired with served pages; offline shows the error panel. */
    @Test
    public void everyDiseaseHasTitledServedSections() throws Exception {
        // Offline, a detail activity built without extras must show the error panel and no
        // progress bar.
        Device.offline();
        // getDataURL and getDataName are private and take a category and a disease index.
        Method urls = DetailCategoryHealthActivity.class.getDeclaredMethod("getDataURL", int.class, int.class);
        Method names = DetailCategoryHealthActivity.class.getDeclaredMethod("getDataName", int.class, int.class);
        urls.setAccessible(true);
        names.setAccessible(true);
        DetailCategoryHealthActivity detail = null;
        for (int c = 0; c < 11; c++) {
            // One disease list per category gives the count n of diseases to check.
            ListHealthActivity list = Robolectric.buildActivity(ListHealthActivity.class, new Intent().putExtra("TagId", c)).setup().get();
            assertEquals(SoTaySucKhoeAdapter.arrNameHealth[c], text(list, R.id.txtTitle));
            int n = ((RecyclerView) list.findViewById(R.id.revListHealth)).getAdapter().getItemCount();
            // A single detail activity, built on the first pass, serves every reflective call.
            if (detail == null) {
                detail = Robolectric.buildActivity(DetailCategoryHealthActivity.class, new Intent()).setup().get();
                assertTrue(Device.shown(detail.findViewById(R.id.relaError)));
                assertFalse(Device.shown(detail.findViewById(R.id.progressBar)));
            }
            for (int p = 0; p < n; p++) {
                String[] u = (String[]) urls.invoke(detail, c, p);
                String[] t = (String[]) names.invoke(detail, c, p);
                String at = c + "/" + p;
                assertNotNull(at, u);
                assertEquals(at, u.length, t.length);
                for (String url : u) {
                    assertTrue(at + " " + url, url.startsWith("http://" + SITE + "/")
                            && new File("stubs/sites", url.substring(7)).isFile());
                }
            }
            // Index n, one past the last disease, must yield null, so the table is no longer than
            // the list.
            assertNull(urls.invoke(detail, c, n));
        }
    }

    /** Opens a category's disease list as the category grid does, and taps the disease. */
    private DetailCategoryHealthActivity openDisease(int category, int disease) {
        Intent in = new Intent(app, ListHealthActivity.class).putExtra("TagId", category);
        ListHealthActivity list = Robolectric.buildActivity(ListHealthActivity.class, in).setup().get();
        RecyclerView rows = list.findViewById(R.id.revListHealth);
        // Waits for the chosen row's holder before clicking its card.
        Device.waitUntil("diseases", () -> rows.findViewHolderForAdapterPosition(disease) != null);
        rows.findViewHolderForAdapterPosition(disease).itemView.findViewById(R.id.cvItemLishHealth).performClick();
        return Device.follow(list, DetailCategoryHealthActivity.class);
    }

    /** Waits for the two sections of "Cao huyết áp" and checks their titles and card counts. */
    private static RecyclerView waitForSections(DetailCategoryHealthActivity detail) {
        RecyclerView list = detail.findViewById(R.id.revDetailCategoryHealth);
        // Waits until both section rows are laid out and the second row's cards have rendered, the
        // last thing to appear.
        Device.waitUntil("sections", () -> Device.shown(list) && list.getAdapter() != null && list.getChildCount() == 2
                && cards(list, 1).getChildCount() > 0);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Nguyên nhân", text(list.getChildAt(0), R.id.txtNameHealth));
        assertEquals("Phòng ngừa", text(list.getChildAt(1), R.id.txtNameHealth));
        assertEquals(2, cards(list, 0).getAdapter().getItemCount());
        assertEquals(3, cards(list, 1).getAdapter().getItemCount());
        return list;
    }

    /**
     * getChildAt takes a laid-out child index, which equals the adapter position only while the
     * list shows its rows from the top.
     */
    private static RecyclerView cards(RecyclerView sections, int row) {
        return sections.getChildAt(row).findViewById(R.id.recvItemDetail);
    }

    private static String waitForArticle(DetailUrlHealthActivity article) {
        // Waits for a closing h3, which the rewritten article page contains.
        Device.waitUntil("article", () -> loaded(article).contains("</h3>"));
        return loaded(article);
    }

    private static String loaded(Activity a) {
        return Device.page(a.findViewById(R.id.wvDetailUrl));
    }

    private static ListView popupList() {
        // The newest window is last in the list; the share popup is expected to be it.
        List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        return find(windows.get(windows.size() - 1));
    }

    /**
     * Depth-first search returning the first ListView found, or null.
     */
    private static ListView find(View v) {
        if (v instanceof ListView) {
            return (ListView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ListView found = find(((ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }
}
