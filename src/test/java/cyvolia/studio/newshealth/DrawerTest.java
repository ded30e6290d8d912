/*
 * Robolectric tests of MainActivity's navigation drawer: each section row must set the toolbar
 * title, highlight only itself, record its index in Cons.itemMenu and install its screen in
 * frame_container, while the feedback, rating and other-apps rows must hand off to mail and the
 * store package.
 */
package cyvolia.studio.newshealth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.widget.TextView;

import cyvolia.studio.newshealth.Fragment.HomeFragment;
import cyvolia.studio.newshealth.Fragment.SingleWebFragment;
import cyvolia.studio.newshealth.Fragment.SoTaySucKhoeFragment;
import cyvolia.studio.newshealth.Utili.Cons;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;


@RunWith(RobolectricTestRunner.class)
public class DrawerTest {
    @Rule
    public final Device.Sites sites = new Device.Sites();
    private MainActivity main;

    @Before
    public void setUp() {
        // Each test starts from MainActivity opened with HomeTest.items(12).
        main = Device.open(HomeTest.items(12));
    }

    private Fragment screen() {
        // The fragment now in frame_container, which section taps replace.
        return main.getFragmentManager().findFragmentById(R.id.frame_container);
    }

    private void tap(int id) {
        main.findViewById(id).performClick();
        // Idling lets whatever the click posted, such as a fragment transaction, run before the
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int background(int id) {
        // Assumes each row's background is a plain ColorDrawable.
        return ((ColorDrawable) main.findViewById(id).getBackground()).getColor();
    }

    @Test
    public void eachRowSetsItsTitleHighlightAndScreen() {
        int[] rows = {R.id.relaTinTuc, R.id.relaYHocCoTruyen, R.id.relaDinhDuong, R.id.relaKhoeDep, R.id.relaThayThuocTuVan,
                R.id.relaYHoc360, R.id.relaMeBe, R.id.relaCameraBV, R.id.relaVideo, R.id.relaSoTaySucKhoe};
        String[] titles = {"Tin tức", "Y học cổ truyền", "Dinh dưỡng", "Khỏe đẹp", "Thầy thuốc tư vấn", "Y học 360",
                "Các mẹ cần biết", "Camera bệnh viện", "Video", "Sổ tay sức khỏe"};
        Class<?>[] screens = {HomeFragment.class, SingleWebFragment.class, SingleWebFragment.class, SingleWebFragment.class,
                SingleWebFragment.class, SingleWebFragment.class, SingleWebFragment.class, SingleWebFragment.class,
                DeatailVideo.class, SoTaySucKhoeFragment.class};
        int highlight = main.getResources().getColor(R.color.item_menu);
        TextView title = main.findViewById(R.id.txtTitleToolbar);
        // Rows are tapped in drawer order, so row i must leave Cons.itemMenu at i, from 0 for the
        // news row to 9 for the handbook row.
        for (int i = 0; i < rows.length; i++) {
            Fragment before = screen();
            tap(rows[i]);
            assertEquals(titles[i], title.getText().toString());
            // Every tap, the first one on the already shown home row included, must install a new
            // fragment instance.
            assertNotSame(titles[i], before, screen());
            assertEquals(titles[i], screens[i], screen().getClass());
            assertEquals(titles[i], i, Cons.itemMenu);
            for (int j = 0; j < rows.length; j++) {
                if (j == i) assertEquals(titles[i], highlight, background(rows[j]));
                else assertNotEquals(titles[i] + " / " + titles[j], highlight, background(rows[j]));
            }
        }
        // tapping the section already shown keeps its screen
        Fragment shown = screen();
        // Tapping the last row again, index 9, must leave the very same fragment.
        tap(R.id.relaSoTaySucKhoe);
        assertSame(shown, screen());
    }

    @Test
    public void aSectionChosenBeforeTheAppRestartedOpensAgain() {
        // Cons.itemMenu is static, so it still holds this row after the reopen; the new activity
        // still opens on HomeFragment, and tapping the same row must replace it rather than count
        // as already shown.
        tap(R.id.relaThayThuocTuVan);
        main = Device.open(HomeTest.items(12));
        assertEquals(HomeFragment.class, screen().getClass());
        tap(R.id.relaThayThuocTuVan);
        assertEquals(SingleWebFragment.class, screen().getClass());
    }

    @Test
    public void rateFeedbackAndOtherAppsHandOff() {
        ShadowActivity activity = shadowOf(main);
        tap(R.id.relaSendMail);
        Intent mail = activity.getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        // The subject combines the app name with a fixed version string.
        assertEquals("[" + main.getString(R.string.app_name) + "] Góp ý cho phiên bản 1.1.9",
                mail.getStringExtra(Intent.EXTRA_SUBJECT));

        // without the store app, rating and other apps start nothing
        tap(R.id.relaRating);
        tap(R.id.relaUngDungKhac);
        assertNull(activity.getNextStartedActivity());
        // Installing a PackageInfo for the store package is what lets rating and other apps start
        // an intent.
        PackageInfo store = new PackageInfo();
        store.packageName = "com.android.vending";
        shadowOf(main.getPackageManager()).installPackage(store);
        tap(R.id.relaRating);
        Intent rate = activity.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // Rating opens the market URI for this app's package, addressed to the store package.
        assertEquals("market://details?id=cyvolia.studio.newshealth", rate.getDataString());
        assertEquals("com.android.vending", rate.getPackage());
        tap(R.id.relaUngDungKhac);
        Intent other = activity.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, other.getAction());
        assertEquals("com.android.vending", other.getPackage());
        // Other apps opens the store's developer page over its web host.
        assertEquals("play.google.com", other.getData().getHost());
        assertEquals("/store/apps/developer", other.getData().getPath());
    }
}
