/*
 * Drives the app under Robolectric by hand: run() idles the main looper in 20 ms steps, draws a
 * frame, starts the app's own activities from their intents and tears down finished ones, keeping
 * the controllers in screens as a back stack whose last entry is the top screen; command turns
 * each input line into a click, scroll, back press or network change on that top screen, and print
 * walks its windows.
 */
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import org.jsoup.Jsoup;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import cyvolia.studio.newshealth.Fragment.HomeFragment;
import cyvolia.studio.newshealth.R;
import cyvolia.studio.newshealth.Splash_Screen;

/**
 * The start, with Robolectric as the phone: serves the stand-in sites, launches Splash_Screen as
 * the launcher would, follows the app from screen to screen and prints the home list. Then it reads
 * a user's touches from standard input, one command a line (nav, tap, item, menu, slide, more,
 * refresh, back, offline, online, wait, screen, quit; see README), and prints the screen after
 * each. Ends with the input. Exits 1 with a message if the home screen shows neither its list nor
 * its error panel within 30 s. The phone runs in Vietnam's time zone and has the store app.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "vi-rVN")
public class Start {
    /** The console; the app's own System.out goes nowhere, as it goes to the log on a phone. */
    private static final PrintStream OUT = (PrintStream) System.getProperties().getOrDefault("standin.console", System.out);

    private final List<ActivityController<? extends Activity>> screens = new ArrayList<>();
    private NetworkInfo network;
    private Bitmap frame;

    public static void main(String[] args) throws Exception {
        System.getProperties().put("standin.console", System.out);
        System.setOut(new PrintStream(OutputStream.nullOutputStream()));
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Ho_Chi_Minh"));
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
        PackageInfo store = new PackageInfo();
        store.packageName = "com.android.vending";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(store);
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        screens.add(Robolectric.buildActivity(Splash_Screen.class, launch).setup());
        long deadline = System.currentTimeMillis() + 30_000;
        while (!homeShown()) {
            if (System.currentTimeMillis() > deadline || !run(50)) throw new AssertionError("Trang chủ không hiện gì sau 30 giây.");
        }
        print();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("quit"); ) {
            if (line.trim().isEmpty()) continue;
            OUT.println("> " + line.trim());
            try {
                command(line.trim().split("\\s+", 2));
            } catch (RuntimeException e) {
                OUT.println("! " + e.getMessage());
            }
            if (!run(2000)) {
                OUT.println("(ứng dụng đã đóng)");
                return;
            }
            print();
        }
    }

    private Activity top() {
        return screens.get(screens.size() - 1).get();
    }

    /** True once the home screen shows its list, or its error panel with nothing loading. */
    private boolean homeShown() {
        Fragment fragment = top().getFragmentManager().findFragmentById(R.id.frame_container);
        if (!(fragment instanceof HomeFragment) || fragment.getView() == null) return false;
        View view = fragment.getView();
        RecyclerView list = view.findViewById(R.id.reviContent);
        if (list.getAdapter() != null && list.getAdapter().getItemCount() > 0) return true;
        return view.findViewById(R.id.relaError).getVisibility() == View.VISIBLE
                && view.findViewById(R.id.player_progress_bar).getVisibility() != View.VISIBLE;
    }

    /**
     * Lets the phone run for the given time, the clock following real time, as the app moves on
     * from screen to screen. Answers false once the app has closed its last screen.
     */
    private boolean run(long millis) throws Exception {
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            // A frame: drawing is what moves a drawer or a pager on to where it is going.
            View screen = top().getWindow().getDecorView();
            if (screen.getWidth() > 0) {
                if (frame == null || frame.getWidth() != screen.getWidth() || frame.getHeight() != screen.getHeight()) {
                    frame = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
                }
                screen.draw(new Canvas(frame));
            }
            Intent next = shadowOf(top()).getNextStartedActivity();
            if (next == null) next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null
                    && next.getComponent().getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) {
                ActivityController<? extends Activity> shown = screens.get(screens.size() - 1);
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                // Unlike Android, which pauses the shown activity before the next one is created,
                // here the next is created, started and resumed first, and the shown one is paused
                // and stopped after.
                screens.add(Robolectric.buildActivity(type, next).setup());
                if (!shown.get().isFinishing()) shown.pause().stop();
            } else if (next != null) {
                // An intent for another app is printed and never started, where a phone would open
                // the app that handles it.
                OUT.println("-> ra ngoài ứng dụng: " + describe(next));
            }
            for (int i = screens.size() - 1; i >= 0; i--) {
                if (screens.get(i).get().isFinishing()) {
                    boolean wasTop = i == screens.size() - 1;
                    ActivityController<? extends Activity> gone = screens.remove(i);
                    // On Android the screen below restarts and resumes before the finishing one
                    // stops and is destroyed; here it comes back only after.
                    if (wasTop) gone.pause().stop();
                    gone.destroy();
                    if (wasTop && !screens.isEmpty()) screens.get(screens.size() - 1).restart().resume();
                }
            }
            if (screens.isEmpty()) return false;
        }
        return true;
    }

    private static ConnectivityManager connectivity() {
        return (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    private static String describe(Intent intent) {
        StringBuilder s = new StringBuilder(intent.getAction() == null ? "" : intent.getAction());
        if (intent.getData() != null) s.append(' ').append(intent.getData());
        if (intent.getType() != null) s.append(' ').append(intent.getType());
        if (intent.getPackage() != null) s.append(" [").append(intent.getPackage()).append(']');
        if (intent.getComponent() != null) s.append(" [").append(intent.getComponent().flattenToShortString()).append(']');
        Bundle extras = intent.getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                Object value = extras.get(key);
                s.append(' ').append(key.substring(key.lastIndexOf('.') + 1)).append('=')
                        .append(value instanceof String[] ? String.join(",", (String[]) value) : value);
            }
        }
        return s.toString();
    }

    private void command(String[] words) throws Exception {
        String arg = words.length > 1 ? words[1] : "";
        switch (words[0]) {
            case "tap":
                // performClick runs the click listener without the touch events a finger would
                // send first.
                find(arg).performClick();
                break;
            case "item":
                item(arg);
                break;
            case "menu":
                menu(arg);
                break;
            case "slide":
                ((SeekBar) find("seekBarSize")).setProgress(Integer.parseInt(arg));
                break;
            case "more":
                // One 100000-pixel scroll, not a fling, to reach the list's end.
                list(windows()).scrollBy(0, 100_000);
                break;
            case "refresh":
                SwipeRefreshLayout swipe = (SwipeRefreshLayout) list(windows()).getParent();
                ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
                break;
            case "back":
                Dialog dialog = ShadowDialog.getLatestDialog();
                // cancel() closes the dialog even when it was set not cancelable, which the back
                // key on a phone would leave open.
                if (dialog != null && dialog.isShowing() && owner(dialog.getContext()) == top()) dialog.cancel();
                else top().onBackPressed();
                break;
            case "wait":
                run(1000L * Integer.parseInt(arg));
                break;
            case "nav":
                Toolbar toolbar = first(top().getWindow().getDecorView(), Toolbar.class);
                for (int i = 0; toolbar != null && i < toolbar.getChildCount(); i++) {
                    // Every ImageButton in the toolbar is clicked, not only its navigation button.
                    if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
                }
                break;
            case "offline":
                if (connectivity().getActiveNetworkInfo() != null) network = connectivity().getActiveNetworkInfo();
                // Only the active network is cleared and the site server told to drop requests;
                // the app gets no connectivity broadcast as it would on a phone.
                shadowOf(connectivity()).setActiveNetworkInfo(null);
                System.setProperty("standin.offline", "true");
                break;
            case "online":
                shadowOf(connectivity()).setActiveNetworkInfo(network);
                System.clearProperty("standin.offline");
                break;
            case "screen":
                break;
            default:
                throw new IllegalArgumentException("lệnh không rõ: " + words[0]);
        }
    }

    /** The windows shown, the top one first: the current screen's popups and dialogs over it. */
    private List<View> windows() {
        List<View> shown = new ArrayList<>();
        for (View window : WindowManagerGlobal.getInstance().getWindowViews()) {
            if (window.getVisibility() == View.VISIBLE && owner(window.getContext()) == top()) shown.add(0, window);
        }
        shown.add(top().getWindow().getDecorView());
        return shown;
    }

    private static Activity owner(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    private View find(String name) {
        int id = top().getResources().getIdentifier(name, "id", top().getPackageName());
        for (View window : windows()) {
            View view = id == 0 ? null : window.findViewById(id);
            if (view != null && view.isShown()) return view;
        }
        throw new IllegalArgumentException("không thấy " + name);
    }

    private static RecyclerView list(List<View> windows) {
        for (View window : windows) {
            RecyclerView list = first(window, RecyclerView.class);
            if (list != null) return list;
        }
        throw new IllegalArgumentException("không có danh sách");
    }

    /** Taps the card at the given row of the list shown, or "row.card" inside a row's own list. */
    private void item(String at) throws Exception {
        RecyclerView list = list(windows());
        View card = null;
        for (String part : at.split("\\.")) {
            int position = Integer.parseInt(part);
            list.scrollToPosition(position);
            run(200);
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
            if (holder == null) throw new IllegalArgumentException("không có mục " + at);
            card = holder.itemView;
            RecyclerView inner = first(card, RecyclerView.class);
            if (inner != null) list = inner;
        }
        clickable(card).performClick();
    }

    private static View clickable(View view) {
        if (view.hasOnClickListeners()) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View child = ((ViewGroup) view).getChildAt(i);
                View found = child.isShown() ? clickable(child) : null;
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the popup menu's item with the given title. */
    private void menu(String title) {
        for (View window : windows()) {
            ListView menu = first(window, ListView.class);
            for (int i = 0; menu != null && i < menu.getChildCount(); i++) {
                if (texts(menu.getChildAt(i)).contains(title)) {
                    int position = menu.getFirstVisiblePosition() + i;
                    menu.performItemClick(menu.getChildAt(i), position, menu.getAdapter().getItemId(position));
                    return;
                }
            }
        }
        throw new IllegalArgumentException("không có mục menu " + title);
    }

    /** Prints what the screen shows: its windows' texts, each list row by row, the page's text. */
    private void print() {
        OUT.println("== " + top().getClass().getSimpleName());
        List<View> windows = windows();
        for (int i = windows.size() - 1; i >= 0; i--) print(windows.get(i), "  ");
    }

    private void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) return;
        String id = view.hasOnClickListeners() || view instanceof CompoundButton || view instanceof SeekBar ? name(view) : null;
        if (view instanceof SeekBar) {
            OUT.println(indent + id + ((SeekBar) view).getProgress() + "/" + ((SeekBar) view).getMax());
        } else if (view instanceof CompoundButton) {
            OUT.println(indent + id + (((CompoundButton) view).isChecked() ? "[x] " : "[ ] ") + ((CompoundButton) view).getText());
        } else if (id != null) {
            OUT.println(indent + id + String.join(" | ", texts(view)));
        } else if (view instanceof RecyclerView) {
            print((RecyclerView) view, indent, "");
        } else if (view instanceof WebView) {
            String data = shadowOf((WebView) view).getLastLoadDataWithBaseURL() == null ? null : shadowOf((WebView) view).getLastLoadDataWithBaseURL().data;
            if (data != null) OUT.println(indent + Jsoup.parse(data).text());
        } else if (view instanceof ViewPager) {
            ViewPager pager = (ViewPager) view;
            OUT.println(indent + "(ảnh trượt " + (pager.getCurrentItem() + 1) + "/" + (pager.getAdapter() == null ? 0 : pager.getAdapter().getCount()) + ")");
        } else if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text.length() > 0) OUT.println(indent + text);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i), indent);
        }
    }

    /** "<id> " for a view that a user can tap by its id, else null. */
    private static String name(View view) {
        try {
            return view.getId() > 0 ? "<" + view.getResources().getResourceEntryName(view.getId()) + "> " : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Binds every row of a list as the list would, and prints each row's texts on one line. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private void print(RecyclerView list, String indent, String prefix) {
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder;
            try {
                holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
                adapter.bindViewHolder(holder, i);
            } catch (IllegalStateException e) {
                continue; // a row built on a view already shown, such as the drawer's own header
            }
            String texts = String.join(" | ", texts(holder.itemView));
            ViewPager pager = first(holder.itemView, ViewPager.class);
            if (texts.isEmpty() && pager != null && pager.getAdapter() != null) {
                texts = "(ảnh trượt, " + pager.getAdapter().getCount() + " trang)";
            }
            if (!texts.isEmpty()) OUT.println(indent + "[" + prefix + i + "] " + texts);
            RecyclerView rows = first(holder.itemView, RecyclerView.class);
            if (rows != null) print(rows, indent + "  ", prefix + i + ".");
        }
    }

    /** The first view of the type under the given one, counting only visible views. */
    private static <T extends View> T first(View view, Class<T> type) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = first(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The texts a row shows, leaving out those of a list inside it. */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE || view instanceof RecyclerView) return texts;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }
}
