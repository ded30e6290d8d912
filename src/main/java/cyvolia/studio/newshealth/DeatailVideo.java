/*
 * Fragment that shows a grid of video entries scraped from a web page, with a cached list and an
 * error view offering retry. onCreateView inflates the layout, init binds the views, and
 * requestData either renders the list cached in Utilities or starts HtmlRequestTask to fetch it.
 * The task parses the page with Jsoup and appends items to the shared arrVideo list. onPostExecute
 * caches a non-empty result and renders it through the same interleaving and setLayoutDatat path
 * that requestData uses. onDestroy cancels any task and clears the cache, so a newly created
 * fragment fetches again.
 */
package cyvolia.studio.newshealth;

import android.app.Fragment;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cyvolia.studio.newshealth.Adapter.DeatailVideoAdapter;
import cyvolia.studio.newshealth.Model.RssFeedItem;
import cyvolia.studio.newshealth.Utili.Cons;
import cyvolia.studio.newshealth.Utili.Utilities;
import cyvolia.studio.newshealth.Widget.ProgressBar.ProgressWheel;
import cyvolia.studio.newshealth.Widget.TextViewCustom;

import java.io.IOException;
import java.util.ArrayList;

import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class DeatailVideo extends Fragment {
    RecyclerView recyclerView;
    Context mContext;
    ProgressWheel pwDeatailCate;
    /**
     * Created once in onCreate and filled by HtmlRequestTask, which returns this same list as its
     * result, so items persist across fetches within one fragment instance.
     */
    ArrayList<RssFeedItem> arrVideo;
    /**
     * Null when no fetch is in progress; onPostExecute resets it to null so a later requestData
     * call can start a new task.
     */
    private HtmlRequestTask htmlRequest;
    RelativeLayout relaError, relaDeatailVideoRoot;
    TextViewCustom txtThuLai;
    Utilities utilities;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        arrVideo = new ArrayList<>();
        utilities = new Utilities(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_video, container, false);
        init(rootView);
              /*Request Data*/
        requestData();
        return rootView;
    }

    private void requestData() {
        // Without a connection the cache is not consulted at all; the error view with its retry
        // text is shown instead.
        if (Utilities.checkNetworkConnection(mContext)) {
            // A null return means nothing is cached, which triggers a network fetch; a non-null
            // but empty list shows the error view without fetching.
            ArrayList<RssFeedItem> arr = utilities.loadObjectVideo(Utilities.OBJECT_VIDEO);
            if (arr == null) {
                pwDeatailCate.setVisibility(View.VISIBLE);
                relaError.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                // A new task starts only if none exists or the previous one has FINISHED, so
                // repeated retry taps while a fetch is RUNNING or PENDING do not launch a second
                // one.
                if (htmlRequest == null) {
                    htmlRequest = new HtmlRequestTask();
                    htmlRequest.execute(Cons.URL_VIDEO.url_Video);
                } else {
                    if (htmlRequest.getStatus() == AsyncTask.Status.FINISHED) {
                        htmlRequest = new HtmlRequestTask();
                        htmlRequest.execute(Cons.URL_VIDEO.url_Video);
                    }
                }
            } else {
                if (arr.size() > 0) {
                    pwDeatailCate.setVisibility(View.GONE);
                    relaError.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    // Builds the display list with a blank RssFeedItem first and another before
                    // every iAdsFacebook-th item. With iAdsFacebook = 5 and 12 items, the list
                    // becomes blank, items 0 to 4, blank, items 5 to 9, blank, items 10 and 11,
                    // for 15 entries. The integer resource must be non-zero, because i % 0 throws
                    // as soon as there are two items.
                    ArrayList<RssFeedItem> arrTemp = new ArrayList<>();
                    arrTemp.add(new RssFeedItem());
                    int iAdsFacebook = getResources().getInteger(R.integer.num_item_adsFacebook);
                    for (int i = 0; i < arr.size(); i++) {
                        if (i != 0) {
                            if (i % iAdsFacebook == 0) {
                                arrTemp.add(new RssFeedItem());
                            }
                        }
                        arrTemp.add(arr.get(i));
                    }
                    setLayoutDatat(arrTemp);
                } else {
                    relaError.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                    pwDeatailCate.setVisibility(View.GONE);
                }
            }
        } else {
            relaError.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            pwDeatailCate.setVisibility(View.GONE);
        }
    }

    private void init(View v) {
        recyclerView = (RecyclerView) v.findViewById(R.id.recyDeatailCate);
        pwDeatailCate = (ProgressWheel) v.findViewById(R.id.pwDeatailCate);
        relaError = (RelativeLayout) v.findViewById(R.id.relaError);
        relaDeatailVideoRoot = (RelativeLayout) v.findViewById(R.id.relaDeatailCateRoot);
        txtThuLai = (TextViewCustom) v.findViewById(R.id.txtThuLai);
        // Retry reruns the whole requestData decision, so it rechecks the network and the cache
        // before fetching.
        txtThuLai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestData();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        System.gc();
        // The stored reading-mode flag picks a dark grey background when true and a light
        // translucent grey otherwise; this runs on every resume, so a change made elsewhere takes
        // effect when the fragment returns.
        if (utilities.getRegimeRead()) {
            recyclerView.setBackgroundColor(getResources().getColor(R.color.Grey_800));
            relaDeatailVideoRoot.setBackgroundColor(getResources().getColor(R.color.Grey_800));
        } else {
            recyclerView.setBackgroundColor(getResources().getColor(R.color.grey_200_alpha));
            relaDeatailVideoRoot.setBackgroundColor(getResources().getColor(R.color.grey_200_alpha));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The three statuses cover every AsyncTask state, so any non-null task is cancelled here.
        if (htmlRequest != null && (htmlRequest.getStatus() == AsyncTask.Status.RUNNING
                || htmlRequest.getStatus() == AsyncTask.Status.PENDING
                || htmlRequest.getStatus() == AsyncTask.Status.FINISHED)) {
            htmlRequest.cancel(true);
            htmlRequest = null;
        }
        // Clearing the cache forces the next instance of this fragment to fetch fresh data.
        utilities.saveObjectVideo(null, Utilities.OBJECT_VIDEO);
    }

    /**
     * Each call builds a new layout manager and adapter, replacing whatever the RecyclerView
     * showed before.
     */
    private void setLayoutDatat(ArrayList<RssFeedItem> items) {
        // The column count comes from an integer resource, so it can differ between resource
        // configurations.
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, getResources().getInteger(R.integer.num_item_datail_video));
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(gridLayoutManager);
        final DeatailVideoAdapter deatailVideoAdapter = new DeatailVideoAdapter(mContext, items);
        recyclerView.setAdapter(deatailVideoAdapter);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Positions the adapter reports as headers span the full row; all other items take
                // one column.
                return deatailVideoAdapter != null && deatailVideoAdapter.isPositionHeader(position) ? gridLayoutManager.getSpanCount() : 1;
            }
        });
    }

    private class HtmlRequestTask extends AsyncTask<String, Void, ArrayList<RssFeedItem>> {

        @Override
        protected ArrayList<RssFeedItem> doInBackground(String... urls) {
            // Only urls[0] is used; any further arguments are ignored.
            Log.e("url", "" + urls[0]);
            Connection.Response response = null;
            try {
                // The browser user agent and 30 second timeout apply to this one request; an
                // IOException is only printed, which leaves response null.
                response = Jsoup.connect(urls[0])
                        .userAgent("Mozilla/5.0")
                        .timeout(30000)
                        .execute();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // A failed connection or any status other than 200 skips parsing, and the list returns
            // unchanged, empty on a first fetch.
            if (response != null && response.statusCode() == 200) {
                Document document = Jsoup.parse(response.body(), urls[0]);
                // These selectors compare the whole class attribute string, not single class
                // names, so an element with an extra or reordered class does not match.
                Elements elements = document.select("ul[id=channels-browse-content-grid]");
                for (Element elementTemp : elements) {
                    Elements elementTemp1s = elementTemp.select("li[class=channels-content-item yt-shelf-grid-item]");
                    for (Element elementTemp1 : elementTemp1s) {
                        RssFeedItem rssFeedItemSlide = new RssFeedItem();
                        // Jsoup's attr returns an empty string when nothing matches, so title is
                        // set only when found, while link and image may be stored as empty
                        // strings.
                        String title = elementTemp1.select("div[class=yt-lockup-dismissable] h3[class=yt-lockup-title] a").attr("title");
                        if (!TextUtils.isEmpty(title)) {
                            rssFeedItemSlide.setTitle(title);
                        }
                        String link = elementTemp1.select("div[class=yt-lockup-dismissable] h3[class=yt-lockup-title] a").attr("href");
                        rssFeedItemSlide.setLink(link);
                        rssFeedItemSlide.setPublicationDate("");
                        rssFeedItemSlide.setDescription("");
                        String img = elementTemp1.select("div[class=yt-lockup-thumbnail] span[class=yt-thumb-clip]").select("img[src]").attr("src");
                        rssFeedItemSlide.setImageNews(img);
                        rssFeedItemSlide.setImageWebRSS(null);
                        arrVideo.add(rssFeedItemSlide);
                    }
                }
            }
            return arrVideo;
        }

        @Override
        protected void onPostExecute(ArrayList<RssFeedItem> result) {
            super.onPostExecute(result);
            // A non-empty result is cached before display so that a later requestData call renders
            // it without fetching; an empty one is not, so retry fetches again.
            utilities.saveObjectVideo(result != null && result.size() > 0 ? result : null, Utilities.OBJECT_VIDEO);
            // Cancelling a finished task has no effect on its result; the reset to null is what
            // lets requestData start another fetch.
            htmlRequest.cancel(true);
            htmlRequest = null;
            // The progress wheel is hidden whatever the outcome.
            pwDeatailCate.setVisibility(View.GONE);
            if (result != null) {
                if (result.size() > 0) {
                    ArrayList<RssFeedItem> arr = new ArrayList<>();
                    arr.add(new RssFeedItem());
                    int iAdsFacebook = getResources().getInteger(R.integer.num_item_adsFacebook);
                    for (int i = 0; i < result.size(); i++) {
                        if (i != 0) {
                            if (i % iAdsFacebook == 0) {
                                arr.add(new RssFeedItem());
                            }
                        }
                        arr.add(result.get(i));
                    }
                    setLayoutDatat(arr);
                } else {
                    // An empty result, as after a failed fetch, shows the error view with its retry.
                    relaError.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
            }
        }
    }
}
