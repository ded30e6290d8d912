/*
 * Robolectric tests of the article screen reached from news cards, driving the real activities and
 * waiting on the main looper for asynchronous loads. They check the HTML handed to the WebView,
 * the reader sheet's zoom and night settings and what they store, the share menu's intents, and
 * the offline snackbar. Helpers chain splash, home list, card and article, so each step runs only
 * after the earlier one has rendered.
 */
package cyvolia.studio.newshealth;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.ArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import cyvolia.studio.newshealth.DataObjectHolder.DataHomeListHolder;
import cyvolia.studio.newshealth.DetailUrl.CustomBottomSheetDialogFragment;
import cyvolia.studio.newshealth.DetailUrl.DetailUrl;
import cyvolia.studio.newshealth.Model.RssFeedItem;
import cyvolia.studio.newshealth.Utili.Utilities;

/** The article reader from a news card: its text, reader settings, sharing, and the offline snackbar. */
@RunWith(RobolectricTestRunner.class)
public class ArticleTest {
    /**
     * Before each test the rule resets Cons.itemMenu to 0 and starts a SiteServer, closing it
     * afterwards, so no drawer choice or served folder leaks between tests.
     */
    @Rule
    public final Device.Sites sites = new Device.Sites();

    /** Starts the app at its launcher screen and follows it into the home list. */
    private static ActivityController<MainActivity> home() {
        Splash_Screen splash = Robolectric.buildActivity(Splash_Screen.class).setup().get();
        // Pumps the looper until the splash screen has asked to start its next activity, which may
        // take several delayed messages.
        Device.waitUntil("home", () -> shadowOf(splash).peekNextStartedActivity() != null);
        // Building MainActivity from the splash screen's own intent keeps whatever extras it
        // passed along.
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup();
        card(home.get());
        return home;
    }

    private static DataHomeListHolder card(Activity screen) {
        // Polls until the holder at adapter position 1 is bound as a DataHomeListHolder; the cast
        // below relies on this wait.
        Device.waitUntil("news cards", () -> {
            RecyclerView list = screen.findViewById(R.id.reviContent);
            return list != null && list.findViewHolderForAdapterPosition(1) instanceof DataHomeListHolder;
        });
        return (DataHomeListHolder) ((RecyclerView) screen.findViewById(R.id.reviContent)).findViewHolderForAdapterPosition(1);
    }

    private static DetailUrl open(Activity screen) {
        // The card click must start DetailUrl; follow fails the test otherwise and builds that
        // activity from the started intent.
        card(screen).card_view.performClick();
        return Device.follow(screen, DetailUrl.class);
    }

    private static String page(DetailUrl article) {
        WebView web = article.findViewById(R.id.wvDetailUrl);
        // The article HTML arrives asynchronously, so this waits for any loaded data before
        // reading it.
        Device.waitUntil("article", () -> !Device.page(web).isEmpty());
        return Device.page(web);
    }

    private static MainActivity sectionOne() {
        // No items are passed in, so the section row tap must fill the list by itself.
        MainActivity main = Device.open(new ArrayList<RssFeedItem>());
        main.findViewById(R.id.relaYHocCoTruyen).performClick();
        return main;
    }

    @Test
    public void homeCardShowsItsArticleUnderTitleSummaryAndSource() {
        DetailUrl article = open(home().get());
        assertEquals("Tin tức", ((TextView) article.findViewById(R.id.txtTitleToolbar)).getText().toString());
        // The page is built from the card's data: title in h2, summary in h4, source host in i,
        // then the body paragraph.
        String html = page(article);
        assertTrue(html, html.contains("<h2>Uống đủ nước mỗi ngày giúp thận khỏe</h2>"));
        assertTrue(html, html.contains("<h4>Người trưởng thành nên uống khoảng 2 lít nước mỗi ngày để thận lọc chất thải tốt hơn.</h4>"));
        assertTrue(html, html.contains("<i>vnexpress.net</i>"));
        assertTrue(html, html.contains("<p>Khi thiếu nước, nước tiểu sẫm màu và cơ thể dễ mệt mỏi.</p>"));
    }

    @Test
    public void sectionCardShowsItsArticleUnderTheSectionTitle() {
        // A card opened from a section titles the toolbar with the section's name rather than the
        // home title.
        DetailUrl article = open(sectionOne());
        assertEquals("Y học cổ truyền", ((TextView) article.findViewById(R.id.txtTitleToolbar)).getText().toString());
        String html = page(article);
        assertTrue(html, html.contains("<h2>Y học cổ truyền - trang 1: Xoa bóp giảm đau lưng</h2>"));
        assertTrue(html, html.contains("<h4>Tóm tắt: Xoa bóp giảm đau lưng.</h4>"));
        assertTrue(html, html.contains("<i>suckhoedoisong.vn</i>"));
        assertTrue(html, html.contains("<p>Pha một thìa mật ong với vài lát gừng trong nước ấm, uống ngày hai lần.</p>"));
    }

    @Test
    public void readerSettingsSetZoomAndNightModeAndTheListFollowsOnReturn() {
        ActivityController<MainActivity> home = home();
        DetailUrl article = open(home.get());
        // Stopping home mirrors it going behind the article, so the restart at the end runs its
        // return path and must reapply the stored night mode.
        home.pause().stop();
        WebView web = article.findViewById(R.id.wvDetailUrl);
        // Night mode starts off: the page's body CSS uses black text.
        assertTrue(page(article).contains("body{color: #000000;}"));
        article.findViewById(R.id.imgBottomSheet).performClick();
        // Idling lets the dialog fragment's transaction commit, so the tag lookup below finds it.
        shadowOf(Looper.getMainLooper()).idle();
        CustomBottomSheetDialogFragment sheet = (CustomBottomSheetDialogFragment) article.getSupportFragmentManager().findFragmentByTag("Dialog");
        SeekBar slider = sheet.getView().findViewById(R.id.seekBarSize);
        // Reads back what the sheet's controls stored, through a Utilities built on the article.
        Utilities stored = new Utilities(article);
        // The slider starts at 100; 150 passes straight to the WebView and storage, while 40 is
        // expected to come out as 90.
        assertEquals(100, slider.getProgress());
        slider.setProgress(150);
        assertEquals(150, web.getSettings().getTextZoom());
        assertEquals(150, stored.getSizeTextZoom());
        slider.setProgress(40);
        assertEquals(90, web.getSettings().getTextZoom());
        assertEquals(90, stored.getSizeTextZoom());

        ((SwitchCompat) sheet.getView().findViewById(R.id.swRegimeRead)).performClick();
        assertTrue(stored.getRegimeRead());
        // Turning night mode on must store it and reload the page with the dark background.
        assertTrue(page(article).contains("background-color: #212121;"));

        home.restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
        // Back on the list, card titles must take the grey_200 colour after night mode was
        // switched on.
        assertEquals(home.get().getColor(R.color.grey_200), card(home.get()).txtTileRssItem.getCurrentTextColor());
    }

    @Test
    public void readerSettingsStillWorkInASheetRecreatedByARotation() {
        MainActivity main = home().get();
        card(main).card_view.performClick();
        // Built as its own controller so the test can recreate it, as a rotation would.
        ActivityController<DetailUrl> article = Robolectric.buildActivity(DetailUrl.class, shadowOf(main).getNextStartedActivity()).setup();
        article.get().findViewById(R.id.imgBottomSheet).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After recreate the fragment manager restores the sheet; its fresh views must still write
        // the settings.
        article.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        View sheet = article.get().getSupportFragmentManager().findFragmentByTag("Dialog").getView();
        ((SeekBar) sheet.findViewById(R.id.seekBarSize)).setProgress(150);
        ((SwitchCompat) sheet.findViewById(R.id.swRegimeRead)).performClick();
        Utilities stored = new Utilities(article.get());
        assertEquals(150, stored.getSizeTextZoom());
        assertTrue(stored.getRegimeRead());
    }

    private static void share(DetailUrl article, String item) {
        // The share icon opens a popup; idling attaches its window before the search.
        article.findViewById(R.id.imgShare).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Searches every window the shadow window manager holds for a ListView and taps the entry
        // whose text equals item; no match fails the test.
        for (View window : ((ShadowWindowManagerImpl) Shadow.extract(article.getWindowManager())).getViews()) {
            ListView menu = listIn(window);
            for (int i = 0; menu != null && i < menu.getCount(); i++) {
                if (item.equals(String.valueOf(menu.getItemAtPosition(i)))) {
                    menu.performItemClick(null, i, i);
                    return;
                }
            }
        }
        throw new AssertionError("no share item " + item);
    }

    /**
     * Depth-first: returns the view if it is a ListView, else the first ListView among its
     * descendants, or null.
     */
    private static ListView listIn(View view) {
        if (view instanceof ListView) return (ListView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = listIn(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    private static void install(Activity activity, String pkg) throws Exception {
        // Registers an activity named pkg + ".Share" that accepts ACTION_SEND of text/plain, so a
        // share aimed at that package can resolve.
        ComponentName app = new ComponentName(pkg, pkg + ".Share");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(app);
        IntentFilter send = new IntentFilter(Intent.ACTION_SEND);
        send.addDataType("text/plain");
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(app, send);
    }

    @Test
    public void shareHandsTheTitleAndLinkOn() throws Exception {
        DetailUrl article = open(sectionOne());
        install(article, "com.google.android.gm");
        install(article, "com.zing.zalo");
        // Each row pairs a menu label with the package the sent intent must name; null means the
        // intent carries no explicit component.
        String[][] items = {{"Facebook", null}, {"Email", "com.google.android.gm"}, {"Zalo", "com.zing.zalo"}};
        for (String[] item : items) {
            share(article, item[0]);
            Intent sent = shadowOf(article).getNextStartedActivity();
            assertEquals(Intent.ACTION_SEND, sent.getAction());
            assertEquals(item[1], sent.getComponent() == null ? null : sent.getComponent().getPackageName());
            // Every target receives the same subject, the article title, and the same text, its
            // link.
            assertEquals("Y học cổ truyền - trang 1: Xoa bóp giảm đau lưng", sent.getStringExtra(Intent.EXTRA_SUBJECT));
            assertEquals("http://suckhoedoisong.vn/gung-mat-ong-n1.htm", sent.getStringExtra(Intent.EXTRA_TEXT));
        }
    }

    @Test
    public void offlineCardTapShowsTheSnackbarInsteadOfTheArticle() {
        MainActivity main = home().get();
        // Clearing the active network info makes the device look offline before the tap.
        Device.offline();
        card(main).card_view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // No activity may start; the text is found through the decor view, which holds the
        // Snackbar's views.
        assertNull(shadowOf(main).getNextStartedActivity());
        TextView snackbar = main.getWindow().getDecorView().findViewById(R.id.snackbar_text);
        assertNotNull(snackbar);
        assertEquals("Không có kết nối Internet", snackbar.getText().toString());
    }
}
