/*
 * Shows RSS feed items in a RecyclerView with pull-to-refresh, as either a vertical list or a grid
 * depending on a stored view preference. Before the items go to an adapter, blank RssFeedItem
 * entries are placed among them. Items come from the fragment arguments at creation, or from a
 * broadcast receiver registered in onCreate. That receiver replaces the shared arrRssFeedItems
 * list and calls setLayouData to rebuild the adapter. Refreshes are requested through RequestData,
 * and onResume recolors views by the stored read mode and redraws whichever adapter is current.
 */
package cyvolia.studio.newshealth.Fragment;

import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cyvolia.studio.newshealth.Adapter.ViewGridHomeAdapter;
import cyvolia.studio.newshealth.Adapter.ViewListHomeAdapter;
import cyvolia.studio.newshealth.Model.RssFeedItem;
import cyvolia.studio.newshealth.R;
import cyvolia.studio.newshealth.RequestData.RequestData;
import cyvolia.studio.newshealth.Utili.Cache;
import cyvolia.studio.newshealth.Utili.Utilities;
import cyvolia.studio.newshealth.Webservice.Service;

import java.util.ArrayList;

public class HomeFragment extends Fragment {
    SwipeRefreshLayout swipeRefreshLayout;
    RecyclerView mRecyclerView;
    ViewGridHomeAdapter adapterHomeViewGrid;
    ViewListHomeAdapter adapterHomeViewList;
    ProgressBar progressBar;
    RelativeLayout relaError, relaContent;
    TextView txtThuLai;

    /**
     * Holds only the real feed items, without blanks; onCreate, the receiver and setLayouData all
     * read or replace it, and it can be null when the arguments lack the expected entry.
     */
    public ArrayList<RssFeedItem> arrRssFeedItems;

    Utilities utilities;

    RequestData requestData;
    Service service;
    BroadcastReceiver receiver;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        utilities = new Utilities(getActivity());
        arrRssFeedItems = new ArrayList<>();
        service = new Service();
        requestData = new RequestData(getActivity());

        // The receiver is registered before the arguments are read, and it listens for both the
        // refresh-result and view-switch actions.
        registerReceiver();

        // If the bundle has no "arrRssFeedItem" entry, getParcelableArrayList returns null and the
        // empty list is replaced by null, which onCreateView treats as having no data yet.
        if (getArguments() != null) {
            arrRssFeedItems = getArguments().getParcelableArrayList("arrRssFeedItem");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.layout_fragment_home, container, false);

        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swRefLay);
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.reviContent);
        progressBar = (ProgressBar) rootView.findViewById(R.id.player_progress_bar);
        progressBar.setVisibility(View.GONE);
        relaContent = (RelativeLayout) rootView.findViewById(R.id.relaContent);
        relaError = (RelativeLayout) rootView.findViewById(R.id.relaError);
        txtThuLai = (TextView) rootView.findViewById(R.id.txtThuLai);

        swipeRefreshLayout.setColorSchemeResources(R.color.Blue, R.color.Green, R.color.toolbar, R.color.Purple);
        // The swipe only asks RequestData for new data; the spinner is turned off later by the
        // receiver when the refresh broadcast arrives.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestData.funRefreshRequestRss();
            }
        });

        txtThuLai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a network, the retry tap shows the progress bar, hides the error panel and
                // requests data; without one, the error panel stays visible.
                if (Utilities.checkNetworkConnection(getActivity())) {
                    progressBar.setVisibility(View.VISIBLE);
                    relaError.setVisibility(View.GONE);

                    relaError.setVisibility(View.GONE);
                    requestData.funRefreshRequestRss();
                } else {
                    progressBar.setVisibility(View.GONE);
                    relaError.setVisibility(View.VISIBLE);
                }
            }
        });

        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setClipToPadding(false);

        // This initial color is replaced by setBackground on every onResume.
        if (utilities.getRegimeRead()) {
            mRecyclerView.setBackgroundColor(getResources().getColor(R.color.Grey_900));
        } else {
            mRecyclerView.setBackgroundColor(getResources().getColor(R.color.White));
        }

        // Four cases. A list from the arguments with at least 10 items is shown. A shorter list,
        // including an empty one, shows the error panel without fetching. For example, 9 items
        // give the error panel and no request. A null list triggers a fetch when the network is
        // available and otherwise shows the error panel.
        if (arrRssFeedItems != null && arrRssFeedItems.size() >= 10) {
            relaContent.setVisibility(View.VISIBLE);
            relaError.setVisibility(View.GONE);
            setLayouData();
        } else if (arrRssFeedItems != null && arrRssFeedItems.size() < 10) {
            relaContent.setVisibility(View.GONE);
            relaError.setVisibility(View.VISIBLE);
        } else if (Utilities.checkNetworkConnection(getActivity())) {
            progressBar.setVisibility(View.VISIBLE);
            requestData.funRefreshRequestRss();
        } else {
            relaContent.setVisibility(View.GONE);
            relaError.setVisibility(View.VISIBLE);
        }

        return rootView;
    }

    /**
     * Rebuilds the adapter from arrRssFeedItems on every call, choosing list or grid by comparing
     * getCateView with Cache.viewList. It nulls the other adapter so onResume notifies only the
     * current one. If the list is null, only the layout manager changes.
     */
    public void setLayouData() {
        relaContent.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        relaError.setVisibility(View.GONE);
        if (utilities.getCateView() == Cache.viewList) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
            mRecyclerView.setLayoutManager(linearLayoutManager);
            if (arrRssFeedItems != null) {
                if (arrRssFeedItems.size() > 0) {
                    // blank items mark a leading slot and one after every fourth entry
                    ArrayList<RssFeedItem> arr = new ArrayList<>();
                    arr.add(new RssFeedItem());
                    for (int i = 0; i < arrRssFeedItems.size(); i++) {

                        // With 9 items, i = 0 adds item 0, i = 4 adds a blank then item 4, and i =
                        // 8 adds a blank then item 8. The result is blank, 0 to 3, blank, 4 to 7,
                        // blank, 8, which is 12 entries.
                        if (i != 0 && i % 4 == 0) {
                            arr.add(new RssFeedItem());
                        }
                        arr.add(arrRssFeedItems.get(i));
                    }

                    adapterHomeViewList = new ViewListHomeAdapter(getActivity(), arr);
                    mRecyclerView.setAdapter(adapterHomeViewList);
                    adapterHomeViewGrid = null;
                } else {
                    relaContent.setVisibility(View.GONE);
                    relaError.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // The number of columns comes from the num_grid_view integer resource, so it can
            // differ by resource configuration.
            final GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), getResources().getInteger(R.integer.num_grid_view));
            gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
            gridLayoutManager.setAutoMeasureEnabled(true);
            mRecyclerView.setLayoutManager(gridLayoutManager);

            // One listener at a time: this method runs again on every refresh and view switch.
            mRecyclerView.clearOnScrollListeners();
            mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(final RecyclerView recyclerView, final int dx, final int dy) {
                    // pull-to-refresh only while the list is scrolled to the top
                    int position = 0;
                    // When the list has no children, position stays 0 and refresh remains enabled.
                    // Once the first visible child's top edge scrolls off, getTop is negative and
                    // refresh is disabled.
                    if (recyclerView != null && recyclerView.getChildCount() != 0) {
                        View firstVisibleItem = recyclerView.getChildAt(0);
                        position = firstVisibleItem.getTop();
                    }
                    swipeRefreshLayout.setEnabled(position >= 0);
                }
            });
            if (arrRssFeedItems != null) {
                if (arrRssFeedItems.size() > 0) {
                    ArrayList<RssFeedItem> arr = new ArrayList<>();
                    arr.add(new RssFeedItem());

                    // The grid uses the same insertion as the list branch, but with its interval
                    // taken from this resource. The value must be positive, because i % 0 throws
                    // ArithmeticException.
                    int iAdsFacebook = getResources().getInteger(R.integer.num_item_adsFacebook);
                    for (int i = 0; i < arrRssFeedItems.size(); i++) {
                        if (i != 0 && i % iAdsFacebook == 0) {
                            arr.add(new RssFeedItem());
                        }
                        arr.add(arrRssFeedItems.get(i));
                    }

                    adapterHomeViewGrid = new ViewGridHomeAdapter(getActivity(), arr);
                    mRecyclerView.setAdapter(adapterHomeViewGrid);
                    adapterHomeViewList = null;
                    // Positions that the adapter reports as headers span the whole row, and all
                    // others take one cell. The lookup reads the field on each call, so it returns
                    // 1 once the field has been set to null.
                    gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                        @Override
                        public int getSpanSize(int position) {
                            return adapterHomeViewGrid != null && adapterHomeViewGrid.isPositionHeader(position) ? gridLayoutManager.getSpanCount() : 1;
                        }
                    });
                } else {
                    relaContent.setVisibility(View.GONE);
                    relaError.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    private void registerReceiver() {
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // One receiver serves two actions, so the action string decides which branch runs.
                if (intent.getAction().equals(Cache.ACTION_REFRESH_DATA_TIN_TUC)) {
                    swipeRefreshLayout.setRefreshing(false);
                    Bundle b = intent.getBundleExtra("refresh");
                    // The items arrive as a list under "refreshObjectRssItem" inside the "refresh"
                    // bundle extra. A null list skips the layout update, but the progress bar is
                    // still hidden below.
                    ArrayList<RssFeedItem> arr = b.getParcelableArrayList("refreshObjectRssItem");
                    if (arr != null) {
                        Log.e("refresh", arr.size() + "");
                        if (arr.size() > 0) {
                            if (arrRssFeedItems != null) {
                                // Old items are cleared only while a network connection is
                                // available; otherwise the broadcast items are appended after the
                                // existing ones.
                                if (Utilities.checkNetworkConnection(getActivity())) {
                                    arrRssFeedItems.clear();
                                }
                            } else {
                                arrRssFeedItems = new ArrayList<>();
                            }

                            for (RssFeedItem rssFeedItem : arr) {
                                arrRssFeedItems.add(rssFeedItem);
                            }

                            if (arrRssFeedItems.size() > 0) {
                                // The adapters hold their own copy of the list, so it is rebuilt.
                                setLayouData();
                            }
                        } else {
                            // An empty broadcast list replaces the content with the error panel.
                            relaContent.setVisibility(View.GONE);
                            relaError.setVisibility(View.VISIBLE);
                        }
                    }

                    progressBar.setVisibility(View.GONE);
                } else if (intent.getAction().equals(Cache.CLICK_VIEW)) {
                    // Re-running setLayouData with the current items switches between list and
                    // grid when the view preference has changed.
                    setLayouData();
                }
            }
        };
        // The same receiver object is registered under two separate filters.
        getActivity().registerReceiver(receiver, new IntentFilter(Cache.ACTION_REFRESH_DATA_TIN_TUC));
        getActivity().registerReceiver(receiver, new IntentFilter(Cache.CLICK_VIEW));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (receiver != null) {
            // A single unregisterReceiver call removes the receiver for every filter it was
            // registered with.
            getActivity().unregisterReceiver(receiver);
        }
        System.gc();
    }

    @Override
    public void onResume() {
        super.onResume();
        setBackground();
        // setLayouData leaves at most one adapter non-null, so at most one branch here applies.
        if (adapterHomeViewList != null) {
            adapterHomeViewList.notifyDataSetChanged();
        } else if (adapterHomeViewGrid != null) {
            adapterHomeViewGrid.notifyDataSetChanged();
        }
    }

    private void setBackground() {
        // These views belong to the host activity's layout, not the fragment's, so that layout
        // must contain relaMain, txtView1 and txtView2 for the color calls below.
        RelativeLayout relaMain = (RelativeLayout) getActivity().findViewById(R.id.relaMain);
        TextView txtView1 = (TextView) getActivity().findViewById(R.id.txtView1);
        TextView txtView2 = (TextView) getActivity().findViewById(R.id.txtView2);
        // In read mode, the list and error panel get Grey_800, the activity background gets
        // Grey_900, and the text is light. Otherwise, the backgrounds are grey_200 and the text is
        // Grey_800.
        if (utilities.getRegimeRead()) {
            mRecyclerView.setBackgroundColor(getResources().getColor(R.color.Grey_800));
            relaError.setBackgroundColor(getResources().getColor(R.color.Grey_800));
            relaMain.setBackgroundColor(getResources().getColor(R.color.Grey_900));
            txtView1.setTextColor(getResources().getColor(R.color.grey_200));
            txtView2.setTextColor(getResources().getColor(R.color.grey_200));
            txtThuLai.setTextColor(getResources().getColor(R.color.grey_200));
            txtThuLai.setBackgroundResource(R.drawable.background_btn_thu_lai_night);
        } else {
            mRecyclerView.setBackgroundColor(getResources().getColor(R.color.grey_200));
            relaError.setBackgroundColor(getResources().getColor(R.color.grey_200));
            relaMain.setBackgroundColor(getResources().getColor(R.color.grey_200));
            txtView1.setTextColor(getResources().getColor(R.color.Grey_800));
            txtView2.setTextColor(getResources().getColor(R.color.Grey_800));
            txtThuLai.setTextColor(getResources().getColor(R.color.Grey_800));
            txtThuLai.setBackgroundResource(R.drawable.background_btn_thu_lai);
        }
    }

}
