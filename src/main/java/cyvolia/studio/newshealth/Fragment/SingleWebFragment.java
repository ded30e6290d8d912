/*
 * Shows a paged feed of articles, parsed from the HTML pages of one of seven sections picked by
 * Cons.itemMenu, in a swipe-to-refresh RecyclerView laid out as a list or a grid. Loading is a
 * chain: requestData starts requestHTMLHeader, which fetches the current URL and parses the header
 * items. On success that task starts requestHTML on the same URL, and its result installs an
 * adapter on page 1 or is appended to the existing adapter on later pages. Scrolling to the end of
 * an adapter raises onLoadMore, which advances iPAGE up to PAGE_TOTAL, points URL at that page
 * through setURLMorePage and starts requestHTML again. URL, iPAGE, isRefresh and the two item
 * lists are shared by the UI callbacks and both tasks, and every fetched page is appended to
 * arrRssFeedItemsClickView so a CLICK_VIEW broadcast can rebuild the adapter from all of it.
 */
package cyvolia.studio.newshealth.Fragment;

import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cyvolia.studio.newshealth.Adapter.OnLoadMoreListener;
import cyvolia.studio.newshealth.Adapter.ViewGridSingleWebAdapter;
import cyvolia.studio.newshealth.Adapter.ViewListSingleWebAdapter;
import cyvolia.studio.newshealth.Model.RssFeedItem;
import cyvolia.studio.newshealth.R;
import cyvolia.studio.newshealth.Utili.Cache;
import cyvolia.studio.newshealth.Utili.Cons;
import cyvolia.studio.newshealth.Utili.Utilities;
import cyvolia.studio.newshealth.Widget.TextViewCustom;

import java.io.IOException;
import java.util.ArrayList;

import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * The fragment's lifetime bounds the receiver and both tasks: the receiver is registered in
 * onCreate, and in onDestroy it is unregistered and any task still pending or running is
 * cancelled.
 */
public class SingleWebFragment extends Fragment {

    /**
     * Holds the current header fetch so later calls can check its status before starting another,
     * and so onDestroy can cancel it.
     */
    private requestHTMLHeader requestHTMLHeader;
    /**
     * Holds the current page fetch, which the header task starts on success and onLoadMore starts
     * for later pages, each time only when no task exists yet or the previous one has FINISHED.
     */
    private requestHTML requestHTML;

    RecyclerView mRecyclerView;
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * arrRssFeedItemsClickView collects the items of every page fetched since creation or the last
     * refresh, and the CLICK_VIEW broadcast rebuilds the adapter from it; arrRssFeedItemsHeader
     * holds what the header task parsed and is handed to each new adapter.
     */
    ArrayList<RssFeedItem> arrRssFeedItemsClickView, arrRssFeedItemsHeader;
    /**
     * Address of the page to fetch; setURLFirst sets it for page 1 and setURLMorePage for later
     * pages, and each task is executed with its value at that moment.
     */
    public String URL = "";
    ViewListSingleWebAdapter adapterViewListSingleWeb;
    ViewGridSingleWebAdapter adapterViewGridSingleWeb;
    BroadcastReceiver receiver;
    Utilities utilities;
    /**
     * Set by a swipe refresh; requestHTML's onPreExecute clears it when the refreshed page 1
     * starts loading.
     */
    boolean isRefresh = false;
    /**
     * Pages run from 1 to PAGE_TOTAL and iPAGE is the last page asked for, so with 8 pages
     * onLoadMore stops asking after the eighth.
     */
    int PAGE_TOTAL = 8 , iPAGE = 1;
    ProgressBar progressBar;
    RelativeLayout relaError;
    TextViewCustom txtThuLai;
    /**
     * The activity, kept from onCreate for the connectivity checks in the click, refresh and
     * load-more callbacks.
     */
    Context mContext;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        utilities = new Utilities(getActivity());
        arrRssFeedItemsClickView = new ArrayList<RssFeedItem>();
        arrRssFeedItemsHeader = new ArrayList<RssFeedItem>();
        mContext = getActivity();
        // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
        // the fragment.
        registerReceiver();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.layout_fragment_home, container, false);
        // The URL has to be set before requestData below, because the header task is executed with
        // whatever URL holds at that moment.
        setURLFirst();
        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swRefLay);
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.reviContent);
        progressBar = (ProgressBar) rootView.findViewById(R.id.player_progress_bar);
        // The spinner stays until requestHTML's onPostExecute or the error view hides it.
        progressBar.setVisibility(View.VISIBLE);
        relaError = (RelativeLayout) rootView.findViewById(R.id.relaError);
        txtThuLai = (TextViewCustom) rootView.findViewById(R.id.txtThuLai);
        swipeRefreshLayout.setColorSchemeResources(R.color.Blue, R.color.Green, R.color.toolbar, R.color.Purple);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh starts over from page 1: the accumulated items are dropped and the URL
                // goes back to the first page before the header and page fetches run again.
                isRefresh = true;
                iPAGE = 1 ;
                arrRssFeedItemsClickView.clear();
                setURLFirst();
                // If the previous header task has not FINISHED yet, requestData starts nothing and
                // the refresh only resets the paging state.
                requestData();
            }
        });
        // Without a connection no fetch is started, and the error view with its retry text is
        // shown instead.
        if (Utilities.checkNetworkConnection(mContext)) {
            requestData();
        } else {
            displayViewErrorData();
        }

        // Retry from the error view reapplies the day or night colours first, then, if a
        // connection is available, swaps the error view for the spinner and runs the header fetch
        // again.
        txtThuLai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setBackground();
                if (Utilities.checkNetworkConnection(mContext)) {
                    progressBar.setVisibility(View.VISIBLE);
                    relaError.setVisibility(View.GONE);
                    // With no page task yet, a new header task starts at once and replaces
                    // whatever header task the field held before.
                    if (requestHTML == null) {
                        requestHTMLHeader = new requestHTMLHeader();
                        requestHTMLHeader.execute(URL);
                    } else {
                        // Otherwise it starts only when the old header task is not running and
                        // reports cancelled; the header task cancels itself in onPostExecute, so a
                        // finished header fetch passes this check.
                        if (requestHTMLHeader.getStatus() != AsyncTask.Status.RUNNING && requestHTMLHeader.isCancelled()) {
                            requestHTMLHeader = new requestHTMLHeader();
                            requestHTMLHeader.execute(URL);
                        }
                    }
                } else {
                    displayViewErrorData();
                }
            }
        });
        return rootView;
    }

    private void requestData() {
        // Starts the header fetch for the current URL, which on success starts the page fetch; an
        // existing header task is replaced only once it has FINISHED, so a call while one is
        // pending or running does nothing.
        if (requestHTMLHeader == null) {
            requestHTMLHeader = new requestHTMLHeader();
            requestHTMLHeader.execute(URL);
        } else {
            if (requestHTMLHeader.getStatus() == AsyncTask.Status.FINISHED) {
                requestHTMLHeader = new requestHTMLHeader();
                requestHTMLHeader.execute(URL);
            }
        }
    }

    //Display error
    private void displayViewErrorData() {
        // The whole list is hidden together with its refresh layout, so a later success must make
        // swipeRefreshLayout visible again, as requestHTML's onPostExecute does.
        swipeRefreshLayout.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        relaError.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paging is reset, then only tasks still PENDING or RUNNING are cancelled and dropped; a
        // cancelled AsyncTask does not deliver onPostExecute, so their results never reach this
        // destroyed fragment.
        iPAGE = 1;
        if (requestHTML != null && (requestHTML.getStatus() == AsyncTask.Status.RUNNING || requestHTML.getStatus() == AsyncTask.Status.PENDING)) {
            requestHTML.cancel(true);
            requestHTML = null;
        }

        if (requestHTMLHeader != null && (requestHTMLHeader.getStatus() == AsyncTask.Status.RUNNING || requestHTMLHeader.getStatus() == AsyncTask.Status.PENDING)) {
            requestHTMLHeader.cancel(true);
            requestHTMLHeader = null;
        }

        // Pairs with the registration made in onCreate, where the receiver field is set.
        if (receiver != null){
            getActivity().unregisterReceiver(receiver);
        }

        // This only asks the runtime to collect; a collection is not guaranteed.
        System.gc();
    }

    //phuong thuc nhan cac su kien gui tu broadcast
    private void registerReceiver() {
        // A CLICK_VIEW broadcast rebuilds the layout manager and adapter from every item fetched
        // since the last refresh, while iPAGE keeps its current page.
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals(Cache.CLICK_VIEW)) {
                    setAdapterFirstRequest(arrRssFeedItemsClickView);
                }
            }
        };
        // The filter admits only CLICK_VIEW, and the action check in onReceive repeats that test.
        getActivity().registerReceiver(receiver, new IntentFilter(Cache.CLICK_VIEW));
    }

    //set View list = linearLayoutManager, View grid = GridLayoutManager
    private void setLayoutView(final ArrayList<RssFeedItem> arrRssFeedItems) {
        // Cache.viewList from the stored view setting chooses a vertical list; any other value
        // chooses a grid whose column count comes from the num_grid_view resource.
        if (utilities.getCateView() == Cache.viewList) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
            mRecyclerView.setLayoutManager(linearLayoutManager);
        } else {
            final GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity().getParent(), getResources().getInteger(R.integer.num_grid_view));
            gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            gridLayoutManager.setAutoMeasureEnabled(true);
            // Header and footer positions take a full row and items take one column; with 2
            // columns a header or footer spans 2 and the items sit two to a row between them.
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (adapterViewGridSingleWeb != null) {
                        return adapterViewGridSingleWeb.isPositionHeader(position) ? gridLayoutManager.getSpanCount() : adapterViewGridSingleWeb.isPositionFooter(position) ? gridLayoutManager.getSpanCount(): 1;
                    }else {
                        // If no grid adapter exists yet, one is built here from the same lists to
                        // answer the header and footer questions, its flag true only when the last
                        // page is reached.
                        if (iPAGE == PAGE_TOTAL){
                            adapterViewGridSingleWeb = new ViewGridSingleWebAdapter(getActivity(), arrRssFeedItemsHeader, arrRssFeedItems, mRecyclerView, swipeRefreshLayout, true);
                        }else {
                            adapterViewGridSingleWeb = new ViewGridSingleWebAdapter(getActivity(), arrRssFeedItemsHeader, arrRssFeedItems, mRecyclerView, swipeRefreshLayout, false);
                        }
                        return adapterViewGridSingleWeb.isPositionHeader(position) ? gridLayoutManager.getSpanCount() : adapterViewGridSingleWeb.isPositionFooter(position) ? gridLayoutManager.getSpanCount(): 1;
                    }
                }
            });
            mRecyclerView.setLayoutManager(gridLayoutManager);
        }
    }

    //set adaper
    private void setAdapterFirstRequest(final ArrayList<RssFeedItem> arrRssFeedItems) {
        // The layout manager is chosen first, from the same view setting that picks the adapter
        // type below.
        setLayoutView(arrRssFeedItems);
        // Each adapter adds its own load-more scroll listener, so those of earlier adapters go.
        mRecyclerView.clearOnScrollListeners();
        if (!isRefresh) {
            isRefresh = false;
        }
        // Item changes do not resize the RecyclerView itself, and content may scroll under its
        // padding.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setClipToPadding(false);
        //View List
        if (utilities.getCateView() == Cache.viewList) {
            // An empty list installs no adapter and shows the error view instead.
            if (arrRssFeedItems.size() > 0) {
                mRecyclerView.setVisibility(View.VISIBLE);
                // The last constructor argument is true only when PAGE_TOTAL has already been
                // reached, for example when a CLICK_VIEW rebuild happens after page 8 has loaded.
                if (iPAGE == PAGE_TOTAL){
                    adapterViewListSingleWeb = new ViewListSingleWebAdapter(getActivity(), arrRssFeedItemsHeader, arrRssFeedItems, mRecyclerView, swipeRefreshLayout, true);
                }else {
                    adapterViewListSingleWeb = new ViewListSingleWebAdapter(getActivity(), arrRssFeedItemsHeader, arrRssFeedItems, mRecyclerView, swipeRefreshLayout, false);
                }
                mRecyclerView.setAdapter(adapterViewListSingleWeb);
                // Load-more: while pages remain, iPAGE is advanced and URL is pointed at that page
                // before the page task runs; for example iPAGE 3 becomes 4, and the fourth page of
                // the current section is fetched.
                adapterViewListSingleWeb.setOnLoadMoreListener(new OnLoadMoreListener() {
                    @Override
                    public void onLoadMore() {
                        if (Utilities.checkNetworkConnection(mContext)){
                            if (iPAGE < PAGE_TOTAL ){
                                iPAGE ++;
                                setURLMorePage(arrRssFeedItems,iPAGE);
                                // Only sections 1 to 7 have paged addresses, so no fetch starts
                                // for any other menu value.
                                if (Cons.itemMenu == 1 || Cons.itemMenu == 2 || Cons.itemMenu == 3 || Cons.itemMenu == 5 || Cons.itemMenu == 4 || Cons.itemMenu == 6 || Cons.itemMenu == 7){
                                    if (requestHTML == null) {
                                        requestHTML = new requestHTML();
                                        requestHTML.execute(URL);
                                    } else {
                                        // A page task still pending or running is left alone, and
                                        // no second one is started.
                                        if (requestHTML.getStatus() == AsyncTask.Status.FINISHED) {
                                            requestHTML = new requestHTML();
                                            requestHTML.execute(URL);
                                        }
                                    }
                                }
                            }else {
                                // With iPAGE already at PAGE_TOTAL there is nothing more to fetch,
                                // so loading is turned off on the adapter.
                                adapterViewListSingleWeb.setDisLoaded();
                            }
                            Log.e("iPAGE",": "+iPAGE);
                        }else {
                            // Offline, the adapter gets the same setLoaded call it gets after a
                            // page arrives while more pages remain.
                            adapterViewListSingleWeb.setLoaded();
                        }
                    }
                });
            } else {
                displayViewErrorData();
            }
        } else {
            // The grid branch mirrors the list branch with the grid adapter, including the same
            // paging and offline handling.
            if (arrRssFeedItems.size() > 0) {
                mRecyclerView.setVisibility(View.VISIBLE);
                if (iPAGE == PAGE_TOTAL){
                    adapterViewGridSingleWeb = new ViewGridSingleWebAdapter(getActivity(), arrRssFeedItemsHeader, arrRssFeedItems, mRecyclerView, swipeRefreshLayout, true);
                }else {
                    adapterViewGridSingleWeb = new ViewGridSingleWebAdapter(getActivity(), arrRssFeedItemsHeader, arrRssFeedItems, mRecyclerView, swipeRefreshLayout,false);
                }
                mRecyclerView.setAdapter(adapterViewGridSingleWeb);
                adapterViewGridSingleWeb.setOnLoadMoreListener(new OnLoadMoreListener() {
                    @Override
                    public void onLoadMore() {
                        if (Utilities.checkNetworkConnection(mContext)){
                            if (iPAGE < PAGE_TOTAL ){
                                iPAGE ++;
                                setURLMorePage(arrRssFeedItems,iPAGE);
                                if (Cons.itemMenu == 1 || Cons.itemMenu == 2 || Cons.itemMenu == 3 || Cons.itemMenu == 5 || Cons.itemMenu == 4 || Cons.itemMenu == 6 || Cons.itemMenu == 7){
                                    if (requestHTML == null) {
                                        requestHTML = new requestHTML();
                                        requestHTML.execute(URL);
                                    } else {
                                        if (requestHTML.getStatus() == AsyncTask.Status.FINISHED) {
                                            requestHTML = new requestHTML();
                                            requestHTML.execute(URL);
                                        }
                                    }
                                }
                            }else {
                                adapterViewGridSingleWeb.setDisLoaded();
                            }
                            Log.e("iPAGE",": "+iPAGE);
                        }else {
                            adapterViewGridSingleWeb.setLoaded();
                        }
                    }
                });
            } else {
                displayViewErrorData();
            }
        }
    }

    private void setURLFirst() {
        // Points URL at page 1 of the section chosen by Cons.itemMenu, from 1 to 7; any other
        // value leaves URL unchanged.
        if (Cons.itemMenu == 1){
            URL = Cons.URL_Y_HOC_CO_TRUYEN.urlYHocCoTruyen_p1;
        }else if (Cons.itemMenu == 2){
            URL = Cons.URL_BENH_THUOC.urlDinhDuong_p1;
        }else if (Cons.itemMenu == 3){
            URL = Cons.URL_KHOE_DEP.urlKhoeDep_p1;
        }else if (Cons.itemMenu == 4){
            URL = Cons.URL_THAY_THUOC_TU_VAN.urlThayThuocTuVan_p1;
        }else if (Cons.itemMenu == 5){
            URL = Cons.URL_Y_HOC_360.urlYhoc360_p1;
        }else if (Cons.itemMenu == 6){
            URL = Cons.URL_CAC_ME_CAN_BIET.urlCacMeCanBiet_p1;
        }else if (Cons.itemMenu == 7){
            URL = Cons.URL_CAMERA_BENH_VIEN.urlCamera_bv_p1;
        }
    }

    private void setURLMorePage(ArrayList<RssFeedItem> arrRssFeedItems, int iPage) {
        // Maps the section in Cons.itemMenu and a page number from 1 to 8 to that page's address;
        // for example menu 2 with page 5 gives URL_BENH_THUOC.urlDinhDuong_p5. A page or section
        // outside those ranges leaves URL unchanged.
        if (Cons.itemMenu == 1){
            if (iPage == 1){
                URL = Cons.URL_Y_HOC_CO_TRUYEN.urlYHocCoTruyen_p1;
            }else if (iPage == 2){
                URL = Cons.URL_Y_HOC_CO_TRUYEN.urlYHocCoTruyen_p2;
            }else if (iPage == 3){
                URL = Cons.URL_Y_HOC_CO_TRUYEN.urlYHocCoTruyen_p3;
            }else if (iPage == 4){
                URL = Cons.URL_Y_HOC_CO_TRUYEN.urlYHocCoTruyen_p4;
            }else if (iPage == 5){
                URL = Cons.URL_Y_HOC_CO_TRUYEN.urlYHocCoTruyen_p5;
            }else if (iPage == 6){
                URL = Cons.URL_Y_HOC_CO_TRUYEN.urlYHocCoTruyen_p6;
            }else if (iPage == 7){
                URL = Cons.URL_Y_HOC_CO_TRUYEN.urlYHocCoTruyen_p7;
            }else if (iPage == 8){
                URL = Cons.URL_Y_HOC_CO_TRUYEN.urlYHocCoTruyen_p8;
            }
        }else if (Cons.itemMenu == 2){
            if (iPage == 1){
                URL = Cons.URL_BENH_THUOC.urlDinhDuong_p1;
            }else if (iPage == 2){
                URL = Cons.URL_BENH_THUOC.urlDinhDuong_p2;
            }else if (iPage == 3){
                URL = Cons.URL_BENH_THUOC.urlDinhDuong_p3;
            }else if (iPage == 4){
                URL = Cons.URL_BENH_THUOC.urlDinhDuong_p4;
            }else if (iPage == 5){
                URL = Cons.URL_BENH_THUOC.urlDinhDuong_p5;
            }else if (iPage == 6){
                URL = Cons.URL_BENH_THUOC.urlDinhDuong_p6;
            }else if (iPage == 7){
                URL = Cons.URL_BENH_THUOC.urlDinhDuong_p7;
            }else if (iPage == 8){
                URL = Cons.URL_BENH_THUOC.urlDinhDuong_p8;
            }
        }else if (Cons.itemMenu == 3){
            if (iPage == 1){
                URL = Cons.URL_KHOE_DEP.urlKhoeDep_p1;
            }else if (iPage == 2){
                URL = Cons.URL_KHOE_DEP.urlKhoeDep_p2;
            }else if (iPage == 3){
                URL = Cons.URL_KHOE_DEP.urlKhoeDep_p3;
            }else if (iPage == 4){
                URL = Cons.URL_KHOE_DEP.urlKhoeDep_p4;
            }else if (iPage == 5){
                URL = Cons.URL_KHOE_DEP.urlKhoeDep_p5;
            }else if (iPage == 6){
                URL = Cons.URL_KHOE_DEP.urlKhoeDep_p6;
            }else if (iPage == 7) {
                URL = Cons.URL_KHOE_DEP.urlKhoeDep_p7;
            }else if (iPage == 8){
                URL = Cons.URL_KHOE_DEP.urlKhoeDep_p8;
            }
        }else if (Cons.itemMenu == 4){
            if (iPage == 1){
                URL = Cons.URL_THAY_THUOC_TU_VAN.urlThayThuocTuVan_p1;
            }else if (iPage == 2){
                URL = Cons.URL_THAY_THUOC_TU_VAN.urlThayThuocTuVan_p2;
            }else if (iPage == 3){
                URL = Cons.URL_THAY_THUOC_TU_VAN.urlThayThuocTuVan_p3;
            }else if (iPage == 4){
                URL = Cons.URL_THAY_THUOC_TU_VAN.urlThayThuocTuVan_p4;
            }else if (iPage == 5){
                URL = Cons.URL_THAY_THUOC_TU_VAN.urlThayThuocTuVan_p5;
            }else if (iPage == 6){
                URL = Cons.URL_THAY_THUOC_TU_VAN.urlThayThuocTuVan_p6;
            }else if (iPage == 7){
                URL = Cons.URL_THAY_THUOC_TU_VAN.urlThayThuocTuVan_p7;
            }else if (iPage == 8){
                URL = Cons.URL_THAY_THUOC_TU_VAN.urlThayThuocTuVan_p8;
            }
        }else if (Cons.itemMenu == 5){
            if (iPage == 1){
                URL = Cons.URL_Y_HOC_360.urlYhoc360_p1;
            }else if (iPage == 2){
                URL = Cons.URL_Y_HOC_360.urlYhoc360_p2;
            }else if (iPage == 3){
                URL = Cons.URL_Y_HOC_360.urlYhoc360_p3;
            }else if (iPage == 4){
                URL = Cons.URL_Y_HOC_360.urlYhoc360_p4;
            }else if (iPage == 5){
                URL = Cons.URL_Y_HOC_360.urlYhoc360_p5;
            }else if (iPage == 6){
                URL = Cons.URL_Y_HOC_360.urlYhoc360_p6;
            }else if (iPage == 7){
                URL = Cons.URL_Y_HOC_360.urlYhoc360_p7;
            }else if (iPage == 8){
                URL = Cons.URL_Y_HOC_360.urlYhoc360_p8;
            }
        }else if (Cons.itemMenu == 6){
            if (iPage == 1){
                URL = Cons.URL_CAC_ME_CAN_BIET.urlCacMeCanBiet_p1;
            }else if (iPage == 2){
                URL = Cons.URL_CAC_ME_CAN_BIET.urlCacMeCanBiet_p2;
            }else if (iPage == 3){
                URL = Cons.URL_CAC_ME_CAN_BIET.urlCacMeCanBiet_p3;
            }else if (iPage == 4){
                URL = Cons.URL_CAC_ME_CAN_BIET.urlCacMeCanBiet_p4;
            }else if (iPage == 5){
                URL = Cons.URL_CAC_ME_CAN_BIET.urlCacMeCanBiet_p5;
            }else if (iPage == 6){
                URL = Cons.URL_CAC_ME_CAN_BIET.urlCacMeCanBiet_p6;
            }else if (iPage == 7){
                URL = Cons.URL_CAC_ME_CAN_BIET.urlCacMeCanBiet_p7;
            }else if (iPage == 8){
                URL = Cons.URL_CAC_ME_CAN_BIET.urlCacMeCanBiet_p8;
            }
        }

        // Section 7 is tested in a separate if, and since itemMenu holds one value at a time it
        // behaves like one more else-if branch.
        if (Cons.itemMenu == 7){
            if (iPage == 1){
                URL = Cons.URL_CAMERA_BENH_VIEN.urlCamera_bv_p1;
            }else if (iPage == 2){
                URL = Cons.URL_CAMERA_BENH_VIEN.urlCamera_bv_p2;
            }else if (iPage == 3){
                URL = Cons.URL_CAMERA_BENH_VIEN.urlCamera_bv_p3;
            }else if (iPage == 4){
                URL = Cons.URL_CAMERA_BENH_VIEN.urlCamera_bv_p4;
            }else if (iPage == 5){
                URL = Cons.URL_CAMERA_BENH_VIEN.urlCamera_bv_p5;
            }else if (iPage == 6){
                URL = Cons.URL_CAMERA_BENH_VIEN.urlCamera_bv_p6;
            }else if (iPage == 7){
                URL = Cons.URL_CAMERA_BENH_VIEN.urlCamera_bv_p7;
            }else if (iPage == 8){
                URL = Cons.URL_CAMERA_BENH_VIEN.urlCamera_bv_p8;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The colours are reapplied on every resume, so a reading mode changed while the fragment
        // was away shows on return.
        setBackground();
        // The list adapter is preferred when it is set; the grid adapter is notified here only if
        // no list adapter was ever built.
        if (adapterViewListSingleWeb != null ){
            adapterViewListSingleWeb.notifyDataSetChanged();
        }else if (adapterViewGridSingleWeb != null ){
            adapterViewGridSingleWeb.notifyDataSetChanged();
        }
    }

    private void setBackground() {
        Log.e("mau", "" + utilities.getRegimeRead());
        // relaMain, txtView1 and txtView2 are looked up in the hosting activity's view tree, not
        // in this fragment's root view.
        RelativeLayout relaMain = (RelativeLayout) getActivity().findViewById(R.id.relaMain);
        TextView txtView1 = (TextView) getActivity().findViewById(R.id.txtView1);
        TextView txtView2 = (TextView) getActivity().findViewById(R.id.txtView2);
        // A true reading mode gives dark Grey_800 backgrounds with light grey_200 text and the
        // night retry drawable; false swaps the two colours and uses the day drawable.
        if (utilities.getRegimeRead()) {
            mRecyclerView.setBackgroundColor(getResources().getColor(R.color.Grey_800));
            relaError.setBackgroundColor(getResources().getColor(R.color.Grey_800));
            relaMain.setBackgroundColor(getResources().getColor(R.color.Grey_800));

            txtView1.setTextColor(getResources().getColor(R.color.grey_200));
            txtView2.setTextColor(getResources().getColor(R.color.grey_200));
            txtThuLai.setTextColor(getResources().getColor(R.color.grey_200));
            txtThuLai.setBackgroundResource(R.drawable.background_btn_thu_lai_night);
        }else {
            mRecyclerView.setBackgroundColor(getResources().getColor(R.color.grey_200));
            relaError.setBackgroundColor(getResources().getColor(R.color.grey_200));
            relaMain.setBackgroundColor(getResources().getColor(R.color.grey_200));

            txtView1.setTextColor(getResources().getColor(R.color.Grey_800));
            txtView2.setTextColor(getResources().getColor(R.color.Grey_800));
            txtThuLai.setTextColor(getResources().getColor(R.color.Grey_800));
            txtThuLai.setBackgroundResource(R.drawable.background_btn_thu_lai);
        }
    }

    /**
     * Fetches and parses one page of list items for the current section and page off the main
     * thread, then installs or extends the adapter on the main thread.
     */
    private class requestHTML extends AsyncTask<String, Void, ArrayList<RssFeedItem>> {

        /**
         * Results gather here on the background thread, and since an AsyncTask runs only once,
         * every page starts from an empty list.
         */
        ArrayList<RssFeedItem> arrRssFeedItemsTemp = new ArrayList<RssFeedItem>();
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Log.e("url", URL);
            // Only the first page after a swipe refresh clears the flag and turns off load-more on
            // the list adapter that is about to be replaced.
            if (isRefresh && iPAGE == 1){
                isRefresh = false;
                if (adapterViewListSingleWeb != null){
                    adapterViewListSingleWeb.setDisLoaded();
                }
            }
        }
        @Override
        protected ArrayList<RssFeedItem> doInBackground(String... params) {
            // Any IOException leaves response null, and a null or non-200 response yields an empty
            // list, which onPostExecute treats as a page that brought nothing.
            Connection.Response response = null;
            try {
                // The request sends a browser user agent and allows 30 seconds before it times
                // out.
                response = Jsoup.connect(params[0])
                        .userAgent("Mozilla/5.0")
                        .timeout(30000).execute();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (response != null && response.statusCode() == 200) {
                // parse the HTML body into a JSoup Document for CSS queries
                Document doc = Jsoup.parse(response.body(), params[0]);
                // A menu value outside 1 to 7 parses nothing and also returns an empty list.
                if ((Cons.itemMenu == 1 || Cons.itemMenu == 2 || Cons.itemMenu == 3
                        || Cons.itemMenu == 4 || Cons.itemMenu == 5 || Cons.itemMenu == 6 || Cons.itemMenu == 7) && doc != null) {
                    // From page 2 on, the slide and the top and bottom blocks inside the col480
                    // region are parsed as ordinary items ahead of the list items; on page 1 those
                    // come from the header task instead.
                    if (iPAGE != 1){
                        Elements elements = doc.select("div[class=col480 fl]");

                        //add slider
                        RssFeedItem rssFeedItemSlide = new RssFeedItem();
                        // The slide item is added even when nothing matched, so its fields may be
                        // empty; only the entries below are dropped when their title is empty.
                        Elements elements1 = elements.select("div[class=slide_top pkg]");
                        rssFeedItemSlide.setTitle(elements1.select("div[class=thumb480x290 thumbblock] a").attr("title"));
                        rssFeedItemSlide.setLink(elements1.select("div[class=thumb480x290 thumbblock] a").attr("href"));
                        rssFeedItemSlide.setImageNews(elements1.select("div[class=thumb480x290 thumbblock] a img").attr("src"));
                        rssFeedItemSlide.setDescription(elements1.select("p[class=sapo_news]").text());
                        rssFeedItemSlide.setImageWebRSS(R.drawable.ic_logo_suckhoe_doisong);
                        arrRssFeedItemsTemp.add(rssFeedItemSlide);

                        //add top and bottom
                        Elements elements2 = doc.select("div[class=top_bottom pkg]");
                        for (Element elementTemp : elements2) {
                            Elements elementTemp1s = elementTemp.select("ul[class=content-sub pkg] li");
                            for (Element elementTemp1 : elementTemp1s) {
                                RssFeedItem rssFeedItemSlide2 = new RssFeedItem();
                                rssFeedItemSlide2.setTitle(elementTemp1.select("a").attr("title"));
                                rssFeedItemSlide2.setLink(elementTemp1.select("a").attr("href"));
                                rssFeedItemSlide2.setImageNews(elementTemp1.select("a img[src]").attr("src"));
                                rssFeedItemSlide2.setDescription(elementTemp1.select("h3[class=title-sub] a").attr("title"));
                                rssFeedItemSlide2.setPublicationDate("");
                                rssFeedItemSlide2.setImageWebRSS(R.drawable.ic_logo_suckhoe_doisong);
                                if (!TextUtils.isEmpty(rssFeedItemSlide2.getTitle())) {
                                    arrRssFeedItemsTemp.add(rssFeedItemSlide2);
                                }
                            }
                        }
                    }
                    //add list
                    Elements elements3 = doc.select("div[class=col530 fl]");
                    // The list under col530 is parsed on every page, so page 1 yields only these
                    // items.
                    for (Element elementTemp : elements3) {
                        Elements elementTemp1s = elementTemp.select("ul[class=list_news_index list_news_cate] li");
                        for (Element elementTemp1 : elementTemp1s) {
                            RssFeedItem rssFeedItemSlide2 = new RssFeedItem();
                            rssFeedItemSlide2.setTitle(elementTemp1.select("div[class=pkg] a").attr("title"));
                            rssFeedItemSlide2.setLink(elementTemp1.select("div[class=pkg] a").attr("href"));
                            rssFeedItemSlide2.setImageNews(elementTemp1.select("div[class=pkg] a img[src]").attr("src"));
                            rssFeedItemSlide2.setDescription(elementTemp1.select("div[class=sapo_list_news_index fl]").text());
                            rssFeedItemSlide2.setPublicationDate("");
                            rssFeedItemSlide2.setImageWebRSS(R.drawable.ic_logo_suckhoe_doisong);
                            if (!TextUtils.isEmpty(rssFeedItemSlide2.getTitle())) {
                                arrRssFeedItemsTemp.add(rssFeedItemSlide2);
                            }
                        }
                    }
                }
            }
            return arrRssFeedItemsTemp;
        }

        @Override
        protected void onPostExecute(ArrayList<RssFeedItem> arrRssFeedItems) {
            super.onPostExecute(arrRssFeedItems);
            // Whatever the result, the spinner goes away, the list area is shown again after any
            // earlier error view, and the refresh indicator stops.
            progressBar.setVisibility(View.GONE);
            swipeRefreshLayout.setVisibility(View.VISIBLE);
            swipeRefreshLayout.setRefreshing(false);
            // Marks this finished task cancelled; onLoadMore checks only for FINISHED, so this
            // does not block the next page fetch.
            cancel(true);
            ArrayList<RssFeedItem> arrTemp = new ArrayList<>();
            arrTemp.addAll(arrRssFeedItems);
            // Each page's items, copied through arrTemp, are kept in arrRssFeedItemsClickView for
            // CLICK_VIEW rebuilds.
            arrRssFeedItemsClickView.addAll(arrTemp);
            if (Cons.itemMenu == 1 || Cons.itemMenu == 2 || Cons.itemMenu == 3 || Cons.itemMenu == 4 || Cons.itemMenu == 5 || Cons.itemMenu == 6 || Cons.itemMenu == 7){
                Log.e("arrRssFeedItems",": "+arrRssFeedItems.size());
                // Page 1 builds a new adapter; later pages are appended to the existing one.
                if (iPAGE == 1){
                    // An empty first page, as on a network error, installs no adapter and shows the
                    // error view with its retry.
                    if (arrTemp.size() > 0 ){
                        setAdapterFirstRequest(arrTemp);
                    } else {
                        displayViewErrorData();
                    }
                }else {
                    // A page that brought nothing, as on a network error, is asked for again on
                    // the next scroll.
                    if (arrTemp.size() == 0) {
                        iPAGE--;
                    }
                    // With pages left, the items are appended and loading is re-enabled; once
                    // iPAGE reaches PAGE_TOTAL they are appended with the flag set and loading
                    // stops. For example page 8 with items keeps iPAGE at 8, which is not below 8,
                    // so setDisLoaded follows.
                    if (utilities.getCateView() == Cache.viewList) {
                        // If no adapter of the current view type exists, the items stay only in
                        // arrRssFeedItemsClickView.
                        if (adapterViewListSingleWeb != null) {
                            if (iPAGE < PAGE_TOTAL) {
                                adapterViewListSingleWeb.setNotifyDataSetChanged(arrTemp, false);
                                adapterViewListSingleWeb.setLoaded();
                            }else {
                                adapterViewListSingleWeb.setNotifyDataSetChanged(arrTemp, true);
                                adapterViewListSingleWeb.setDisLoaded();
                            }
                        }
                    } else {
                        if (adapterViewGridSingleWeb != null) {
                            if (iPAGE < PAGE_TOTAL) {
                                adapterViewGridSingleWeb.setNotifyDataSetChanged(arrTemp, false);
                                adapterViewGridSingleWeb.setLoaded();
                            }else {
                                adapterViewGridSingleWeb.setNotifyDataSetChanged(arrTemp, true);
                                adapterViewGridSingleWeb.setDisLoaded();
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Fetches the current URL and parses the slide and the top and bottom blocks into header
     * items; on success it stores them and starts the page fetch on the same URL.
     */
    private class requestHTMLHeader extends AsyncTask<String, Void, ArrayList<RssFeedItem>> {
        // Each fetch fills a list of its own on the background thread. The adapters keep the list
        // they were given until onPostExecute hands on this one.
        ArrayList<RssFeedItem> arrRssFeedItemsHeaderTemp = new ArrayList<RssFeedItem>();

        @Override
        protected ArrayList<RssFeedItem> doInBackground(String... params) {
            // As in requestHTML, a failed connection or a non-200 response gives an empty list.
            Connection.Response response = null;
            try {
                response = Jsoup.connect(params[0])
                        .userAgent("Mozilla/5.0")
                        .timeout(30000).execute();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (response != null && response.statusCode() == 200) {
                // parse the HTML body into a JSoup Document for CSS queries
                Document doc = Jsoup.parse(response.body(), params[0]);
                if ((Cons.itemMenu == 1 || Cons.itemMenu == 2 || Cons.itemMenu == 3
                        || Cons.itemMenu == 4 || Cons.itemMenu == 5 || Cons.itemMenu == 6 || Cons.itemMenu == 7) && doc != null) {
                    //add slider
                    RssFeedItem rssFeedItemSlide = new RssFeedItem();
                    // After a 200 response for sections 1 to 7 the slide item is always added, so
                    // the list is empty only when the fetch failed or the section is outside that
                    // range.
                    Elements elements = doc.select("div[class=slide_top pkg]");
                    rssFeedItemSlide.setTitle(elements.select("h2 a").attr("title"));
                    rssFeedItemSlide.setLink(elements.select("h2 a").attr("href"));
                    rssFeedItemSlide.setDescription(elements.select("p[class=sapo_news]").text());
                    rssFeedItemSlide.setImageNews(elements.select("div[class=thumb480x290 thumbblock] a").select("img[src]").attr("src"));
                    rssFeedItemSlide.setPublicationDate("");
                    rssFeedItemSlide.setImageWebRSS(R.drawable.ic_logo_suckhoe_doisong);
                    arrRssFeedItemsHeaderTemp.add(rssFeedItemSlide);

                    //add top and bottom
                    Elements elementsTopBottoms = doc.select("div[class=top_bottom pkg] ul[class=content-sub pkg]");
                    for (Element elementsTopBottom : elementsTopBottoms) {
                        Elements elements1 = elementsTopBottom.select("li");
                        for (Element element : elements1) {
                            RssFeedItem rssFeedItemTopBottom = new RssFeedItem();
                            rssFeedItemTopBottom.setTitle(element.select("h2[class=title-sub] a").attr("title"));
                            rssFeedItemTopBottom.setLink(element.select("h2[class=title-sub] a").attr("href"));
                            rssFeedItemTopBottom.setDescription("");
                            rssFeedItemTopBottom.setImageNews(element.select("a").select("img[src]").attr("src"));
                            rssFeedItemTopBottom.setPublicationDate("");
                            rssFeedItemTopBottom.setImageWebRSS(R.drawable.ic_logo_suckhoe_doisong);
                            arrRssFeedItemsHeaderTemp.add(rssFeedItemTopBottom);
                        }
                    }
                }
            }
            return arrRssFeedItemsHeaderTemp;
        }

        @Override
        protected void onPostExecute(ArrayList<RssFeedItem> arrRssFeedItems) {
            super.onPostExecute(arrRssFeedItems);
            // Cancelling the header task once it is done marks it cancelled, which the retry
            // handler in onCreateView checks before starting a new one.
            if (requestHTMLHeader != null) {
                requestHTMLHeader.cancel(true);
            }
            Log.e("arrHeader",": "+arrRssFeedItems.size());
            // An empty result means nothing loaded, so the error view with retry is shown and no
            // page fetch starts.
            if (arrRssFeedItems.size() > 0) {
                // The new header list replaces the old reference, and adapters built later receive
                // it.
                arrRssFeedItemsHeader = arrRssFeedItems;
                // The page fetch starts only when none exists yet or the previous one has
                // FINISHED.
                if (requestHTML == null) {
                    requestHTML = new requestHTML();
                    requestHTML.execute(URL);
                } else {
                    if (requestHTML.getStatus() == AsyncTask.Status.FINISHED) {
                        requestHTML = new requestHTML();
                        requestHTML.execute(URL);
                    }
                }
            } else {
                Log.e("error data", "onPostExecute");
                displayViewErrorData();
            }
        }
    }
}
