/*
 * Tests the video screen opened by tapping relaVideo on the main screen. Each test waits until the
 * frame_container holds a DeatailVideo whose view is built, then reads its grid or its error
 * panel. The first test reads every row's title by binding fresh holders straight from the
 * adapter, so rows that are not laid out still count. It then taps the row at position 1 twice:
 * once with no YouTube launcher activity registered, and once after registering one. The second
 * test points the sites at an empty folder so loading fails, then restores the usual folder and
 * taps retry.
 */
package cyvolia.studio.newshealth;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cyvolia.studio.newshealth.DataObjectHolder.VideoGridHolder;
import cyvolia.studio.newshealth.Model.RssFeedItem;

/** The video row: the channel's videos in a grid; a tap opens one in the YouTube app or as a VIEW intent. */
@RunWith(RobolectricTestRunner.class)
public class VideoTest {
    private static final String YOUTUBE = "com.google.android.youtube";
    @Rule
    public final Device.Sites sites = new Device.Sites();
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void freshInstallFetchesTheChannelAndATapOpensTheVideo() {
        MainActivity main = Device.open(new ArrayList<RssFeedItem>());
        main.findViewById(R.id.relaVideo).performClick();
        // Position 1 is waited for rather than 0, because the first video holder is read from
        // position 1; position 0 may hold another kind of row, which the title loop skips.
        Device.waitUntil("videos", () -> {
            android.app.Fragment f = main.getFragmentManager().findFragmentById(R.id.frame_container);
            return f instanceof DeatailVideo && f.getView() != null
                    && ((RecyclerView) f.getView().findViewById(R.id.recyDeatailCate)).findViewHolderForAdapterPosition(1) != null;
        });
        View screen = main.getFragmentManager().findFragmentById(R.id.frame_container).getView();
        RecyclerView grid = screen.findViewById(R.id.recyDeatailCate);
        assertFalse(Device.shown(screen.findViewById(R.id.relaError)));
        // The grid shows two videos a row.
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        RecyclerView.Adapter a = grid.getAdapter();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < a.getItemCount(); i++) {
            // Holders are created and bound by hand for each position, since
            // findViewHolderForAdapterPosition only returns rows that are laid out. Holders of
            // types other than VideoGridHolder are passed over.
            RecyclerView.ViewHolder h = a.createViewHolder(grid, a.getItemViewType(i));
            if (h instanceof VideoGridHolder) {
                a.bindViewHolder(h, i);
                titles.add(((VideoGridHolder) h).txtTileRssItem.getText().toString());
            }
        }
        // Six titles in adapter order; a missing, extra or reordered row fails this check.
        assertEquals(Arrays.asList("Cách rửa tay đúng để phòng bệnh", "Bài tập thể dục 10 phút tại nhà",
                "Sơ cứu khi bị bỏng nhẹ", "Ăn gì để tăng sức đề kháng", "Hướng dẫn đo huyết áp tại nhà",
                "Giữ ấm cho trẻ khi trời lạnh"), titles);

        View first = grid.findViewHolderForAdapterPosition(1).itemView;
        // First pass, null: with no YouTube activity known, the tap gives a VIEW intent with no
        // package. Second pass: a launcher activity is registered under the YouTube package, and
        // the same tap must name that package in the intent.
        for (String app : new String[] {null, YOUTUBE}) {
            if (app != null) {
                // The activity class name is arbitrary; only the package and the MAIN/LAUNCHER
                // filter are registered.
                ComponentName youtube = new ComponentName(app, app + ".Main");
                shadowOf(main.getPackageManager()).addActivityIfNotPresent(youtube);
                IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
                launcher.addCategory(Intent.CATEGORY_LAUNCHER);
                shadowOf(main.getPackageManager()).addIntentFilterForActivity(youtube, launcher);
            }
            first.performClick();
            Intent view = shadowOf(main).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals("http://www.youtube.com/watch?v=Kp7sKhoe001", view.getDataString());
            assertEquals(app, view.getPackage());
        }
    }

    @Test
    public void failedFetchShowsTheErrorAndRetryLoadsTheChannel() {
        // The temporary folder is empty, so no page is found for any request and the video load
        // fails.
        sites.setFolder(tmp.getRoot().toPath());
        MainActivity main = Device.open(new ArrayList<RssFeedItem>());
        main.findViewById(R.id.relaVideo).performClick();
        Device.waitUntil("error", () -> {
            android.app.Fragment f = main.getFragmentManager().findFragmentById(R.id.frame_container);
            return f instanceof DeatailVideo && f.getView() != null && Device.shown(f.getView().findViewById(R.id.relaError));
        });
        View screen = main.getFragmentManager().findFragmentById(R.id.frame_container).getView();
        // Once the error panel shows, the progress view pwDeatailCate must be hidden.
        assertFalse(Device.shown(screen.findViewById(R.id.pwDeatailCate)));

        // A relative path, resolved against the working directory, where the served pages live.
        sites.setFolder(Paths.get("stubs/sites"));
        // txtThuLai sits on the error panel; tapping it loads again from the restored folder and
        // fills the same grid view.
        screen.findViewById(R.id.txtThuLai).performClick();
        RecyclerView grid = screen.findViewById(R.id.recyDeatailCate);
        Device.waitUntil("videos", () -> grid.findViewHolderForAdapterPosition(1) != null);
        assertFalse(Device.shown(screen.findViewById(R.id.relaError)));
    }
}
