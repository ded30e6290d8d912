package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import cyvolia.studio.newshealth.Fragment.HomeFragment;
import cyvolia.studio.newshealth.Model.RssFeedItem;
import cyvolia.studio.newshealth.R;
import cyvolia.studio.newshealth.Splash_Screen;

/**
 * The start: serves the stand-in sites, launches Splash_Screen under Robolectric as the launcher
 * would, follows the app into MainActivity and prints the home list, one line per news card:
 * title | site | time. Exits 0, or 1 with a message on the error panel or after 30 s.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "vi-rVN")
public class Start {
    public static void main(String[] args) throws Exception {
        Result result;
        try (SiteServer server = SiteServer.start()) {
            result = new JUnitCore().run(Start.class);
        }
        for (Failure f : result.getFailures()) {
            System.err.println(f.getMessage());
            if (!(f.getException() instanceof AssertionError)) f.getException().printStackTrace();
        }
        System.exit(result.wasSuccessful() && result.getRunCount() == 1 ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(Splash_Screen.class, launch).setup();
        long deadline = System.currentTimeMillis() + 30_000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Activity activity = controller.get();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                ActivityController<? extends Activity> nextController = Robolectric.buildActivity(type, next).setup();
                if (activity.isFinishing()) controller.pause().stop().destroy();
                controller = nextController;
                continue;
            }
            Fragment fragment = activity.getFragmentManager().findFragmentById(R.id.frame_container);
            if (fragment instanceof HomeFragment && fragment.getView() != null) {
                View view = fragment.getView();
                RecyclerView list = view.findViewById(R.id.reviContent);
                if (list.getAdapter() != null && list.getAdapter().getItemCount() > 0) {
                    print((HomeFragment) fragment, list);
                    return;
                }
                if (view.findViewById(R.id.relaError).getVisibility() == View.VISIBLE
                        && view.findViewById(R.id.player_progress_bar).getVisibility() != View.VISIBLE) {
                    throw new AssertionError("Trang chủ hiện bảng lỗi: không có tin nào.");
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("Trang chủ không có tin sau 30 giây.");
    }

    /** Binds every row of the home list the way the list would and prints each news card. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void print(HomeFragment home, RecyclerView list) {
        Map<String, RssFeedItem> byTitle = new HashMap<>();
        if (home.arrRssFeedItems != null) {
            for (RssFeedItem item : home.arrRssFeedItems) byTitle.put(item.getTitle(), item);
        }
        RecyclerView.Adapter adapter = list.getAdapter();
        int cards = 0;
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            TextView title = holder.itemView.findViewById(R.id.txtTitleRssItem);
            if (title == null) title = holder.itemView.findViewById(R.id.txtTitleRssItemGrid);
            TextView time = holder.itemView.findViewById(R.id.txtTimeRssItem);
            if (title == null || time == null) continue;
            RssFeedItem item = byTitle.get(title.getText().toString());
            String site = item == null || item.getLink() == null ? "?" : Uri.parse(item.getLink().trim()).getHost();
            System.out.println(title.getText() + " | " + site + " | " + time.getText());
            cards++;
        }
        if (cards == 0) throw new AssertionError("Trang chủ không có thẻ tin nào.");
    }
}
