/*
 * Feeds one source's RSS items into a RecyclerView with a header pager at position 0, a loading
 * footer after the last entry, and Facebook native ad rows in slots made of empty RssFeedItem
 * entries. The constructor and setNotifyDataSetChanged both copy incoming items into
 * arrRssFeedItem, adding a slot before batch indices 4, 8 and so on. A scroll listener set up in
 * the constructor calls OnLoadMoreListener when the footer comes into view, then stays blocked by
 * isLoading until the caller calls setLoaded. The iFinish flag decides whether the footer shows a
 * spinner, and each ad-row bind refills the shared nativeAd from a NativeAdsManager.
 */
package cyvolia.studio.newshealth.Adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdsManager;

import cyvolia.studio.newshealth.DataObjectHolder.AdsListHolder;
import cyvolia.studio.newshealth.DataObjectHolder.DataHomeListHolder;
import cyvolia.studio.newshealth.DataObjectHolder.HeaderViewHolder;
import cyvolia.studio.newshealth.DataObjectHolder.LoadingMoreViewHolder;
import cyvolia.studio.newshealth.DetailUrl.DetailUrl;
import cyvolia.studio.newshealth.Model.RssFeedItem;
import cyvolia.studio.newshealth.R;
import cyvolia.studio.newshealth.Utili.Cons;
import cyvolia.studio.newshealth.Utili.Utilities;

import java.util.ArrayList;
import java.util.List;

public class ViewListSingleWebAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<RssFeedItem> arrRssFeedItem;
    private ArrayList<RssFeedItem> arrRssHeader;
    private Context context;
    /**
     * Written and read only inside the scroll listener, in the same callback.
     */
    private int lastVisibleItem, totalItemCount;
    /**
     * Gates onLoadMore: set by the scroll listener and by setDisLoaded, cleared only by setLoaded.
     */
    private boolean isLoading;
    private OnLoadMoreListener mOnLoadMoreListener;
    /**
     * Type ids used by getItemViewType and by both holder methods; any other id inflates a news
     * card.
     */
    private final int TYPE_ADS_FACE = 3;
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_FOOTER = 2;
    private Utilities utilities;
    /**
     * True means there are no more pages, so the footer hides its spinner; set by the constructor
     * and by every setNotifyDataSetChanged call.
     */
    private boolean iFinish = false;

    public ViewListSingleWebAdapter(Context c, ArrayList<RssFeedItem> arrHeader, ArrayList<RssFeedItem> arr, RecyclerView mRecyclerView, final SwipeRefreshLayout swipeRefreshLayout, boolean finish) {
        this.iFinish = finish;
        // A new list is built instead of keeping arr, so later changes to arr are not seen. Index
        // 0 is a filler under the header row. With 9 items: [slot, a0..a3, slot, a4..a7, slot,
        // a8], size 12, so positions 1-4 are items, 5 and 10 are ads, 11 is a8 and 12 is the
        // footer.
        arrRssFeedItem = new ArrayList<>();
        // Empty items (no title) are slots for native ads
        arrRssFeedItem.add(new RssFeedItem());
        for(int i = 0; i<arr.size(); i++ ) {
            if(i != 0 && ((i % 4) == 0))
                arrRssFeedItem.add(new RssFeedItem());
            arrRssFeedItem.add(arr.get(i));
        }
        arrRssHeader = arrHeader;
        context = c;
        utilities = new Utilities(context);
        initNativeAdsFacebook("YOUR_FACEBOOK_PLACEMENT_ID");

        // The cast throws ClassCastException unless the RecyclerView uses a LinearLayoutManager;
        // it is read once and used by every scroll callback.
        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Pull-to-refresh is enabled only while the first attached child is not scrolled
                // above the top edge; with no children the offset counts as 0 and refresh stays
                // enabled.
                int topRowVerticalPosition =
                        (recyclerView == null || recyclerView.getChildCount() == 0) ? 0 : recyclerView.getChildAt(0).getTop();
                swipeRefreshLayout.setEnabled(topRowVerticalPosition >= 0);
                totalItemCount = linearLayoutManager.getItemCount();
                lastVisibleItem = linearLayoutManager
                        .findLastVisibleItemPosition();
                // This fires only when the footer is visible. Example: with 14 rows the footer is
                // at 13, and lastVisibleItem 13 gives 14 < 15. isLoading is set even with no
                // listener, and only setLoaded() re-arms it, which the listener itself may do.
                if (!isLoading
                        && totalItemCount < (lastVisibleItem + 2)) {
                    isLoading = true;
                    if (mOnLoadMoreListener != null) {
                        mOnLoadMoreListener.onLoadMore();
                    }
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case TYPE_HEADER:
                holder = new HeaderViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.layout_header_viewpaper, parent, false));
                break;
            case TYPE_FOOTER:
                holder = new LoadingMoreViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.layout_loading_more, parent, false));
                break;
            case TYPE_ADS_FACE:
                holder = new AdsListHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.native_ad_layout_list, parent, false));
                break;
            default:
                holder = new DataHomeListHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.layout_rss_item_feed_list, parent, false));
                break;
        }
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is always the header, so the filler at index 0 is never bound as an ad;
        // position size is the footer; any lower position with a null or empty title is an ad
        // slot.
        return position == 0 ? TYPE_HEADER :
                position == (arrRssFeedItem.size()) ? TYPE_FOOTER : position < arrRssFeedItem.size() && TextUtils.isEmpty(arrRssFeedItem.get(position).getTitle()) ? TYPE_ADS_FACE : TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        // One extra row for the footer. Because the filler at index 0 is always present, the count
        // is at least 2.
        return arrRssFeedItem.size() + 1;
    }

    /**
     * The listener is read at each trigger, so it can be set any time after construction.
     */
    public void setOnLoadMoreListener(OnLoadMoreListener mOnLoadMoreListener) {
        this.mOnLoadMoreListener = mOnLoadMoreListener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final int viewType = getItemViewType(position);
        switch (viewType){
            case TYPE_HEADER:
                // When the header list is null or empty nothing is bound, and the header row shows
                // only its inflated layout.
                if(arrRssHeader != null && arrRssHeader.size() > 0){
                    HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
                    // The pager gets a copy with empty entries added before header index 2 and at
                    // the end: 4 headers give [h0, h1, empty, h2, h3, empty], and 1 header gives
                    // [h0, empty].
                    ArrayList<RssFeedItem> arr = new ArrayList<>();
                    if (arrRssHeader.size() > 0) {
                        for (int i = 0; i < arrRssHeader.size(); i++) {
                            if (i == 2)
                                arr.add(new RssFeedItem());
                            arr.add(arrRssHeader.get(i));
                        }
                        arr.add(new RssFeedItem());
                    }
                    // A new pager adapter is made on every header bind. Auto scroll is started
                    // before the adapter is set, and the page indicator is attached only on API 16
                    // (Jelly Bean) and later.
                    HeaderSingleWebAdapter bannerAdapter = new HeaderSingleWebAdapter(context, arr);
                    headerViewHolder.autoScrollViewPager.startAutoScroll();
                    headerViewHolder.autoScrollViewPager.setAdapter(bannerAdapter);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
                        headerViewHolder.inkPageIndicator.setViewPager(headerViewHolder.autoScrollViewPager);
                    }
                }
                break;
            case TYPE_FOOTER:
                LoadingMoreViewHolder loadingMoreViewHolder = (LoadingMoreViewHolder) holder;
                // Offline shows the disconnect text and hides the spinner; online hides the text
                // and shows an indeterminate spinner unless iFinish is true.
                if (Utilities.checkNetworkConnection(context)) {
                    loadingMoreViewHolder.txtDisConnect.setVisibility(View.GONE);
                    loadingMoreViewHolder.progressBar.setVisibility(View.VISIBLE);
                    if (Utilities.checkNetworkConnection(context)) {
                        if (iFinish) {
                            loadingMoreViewHolder.progressBar.setVisibility(View.GONE);
                        } else {
                            loadingMoreViewHolder.progressBar.setVisibility(View.VISIBLE);
                            loadingMoreViewHolder.progressBar.setIndeterminate(true);
                        }
                    } else {
                        loadingMoreViewHolder.progressBar.setVisibility(View.GONE);
                    }
                } else {
                    loadingMoreViewHolder.txtDisConnect.setVisibility(View.VISIBLE);
                    loadingMoreViewHolder.progressBar.setVisibility(View.GONE);
                }
                break;
            case TYPE_ADS_FACE:
                // As in the home list, each ad-row bind takes the manager's next ad into the
                // shared nativeAd before rendering, and offline the row is collapsed.
                if (manager != null)
                    nativeAd = manager.nextNativeAd();
                AdsListHolder adsNativeFacebook = (AdsListHolder) holder;
                if (Utilities.checkNetworkConnection(context)) {
                    showAdsNativeFacebook(adsNativeFacebook);
                } else {
                    adsNativeFacebook.container.setVisibility(View.GONE);
                }
                break;
            default:
                final RssFeedItem rssFeedItem = arrRssFeedItem.get(position);
                final DataHomeListHolder dataHomeListHolder = (DataHomeListHolder) holder;
                dataHomeListHolder.txtTileRssItem.setText(rssFeedItem.getTitle());

                // The time slot shows the constant Cons.Var_Url_Web.SucKhoeDoiSong, not a time
                // built from the publication date.
                dataHomeListHolder.txtTimePos.setText(Cons.Var_Url_Web.SucKhoeDoiSong);
                // A null or empty description is written as "" so a recycled card does not keep
                // the previous item's text.
                if (!TextUtils.isEmpty(rssFeedItem.getDescription()))
                    dataHomeListHolder.txtDescription.setText(rssFeedItem.getDescription());
                else
                    dataHomeListHolder.txtDescription.setText("");

                // No image URL loads the error drawable itself; otherwise the URL is
                // center-cropped and cross-faded, falling back to that drawable if loading fails.
                if (TextUtils.isEmpty(rssFeedItem.getImage())) {
                    Glide.with(context)
                            .load(R.drawable.ic_trai_tim_error)
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .error(R.drawable.ic_trai_tim_error)
                            .placeholder(R.color.toolbar_apha)
                            .into(dataHomeListHolder.imageRssItem);

                } else {
                    Glide.with(context)
                            .load(rssFeedItem.getImage())
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .error(R.drawable.ic_trai_tim_error)
                            .centerCrop()
                            .crossFade()
                            .placeholder(R.color.toolbar_apha)
                            .into(dataHomeListHolder.imageRssItem);
                }
                Glide.with(context).load(rssFeedItem.getImageWebRSS()).into(dataHomeListHolder.imageLogoWeb);

                // Set again on every bind so a tap opens the item bound now; offline, the snackbar
                // is dismissed after 6000 ms through a Handler on the current looper.
                dataHomeListHolder.card_view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        final Snackbar snackbar = utilities.notiSnackbar(dataHomeListHolder.itemView, context);
                        if (Utilities.checkNetworkConnection(context)) {
                            utilities.setClickContent();
                            Intent intent = new Intent(context, DetailUrl.class);
                            intent.putExtra("Link", rssFeedItem);
                            context.startActivity(intent);
                        } else {
                            snackbar.show();
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    snackbar.dismiss();
                                }
                            }, 6000L);
                        }
                    }
                });
                // All four colours are set in both branches because holders are recycled between
                // reading modes.
                if (utilities.getRegimeRead()) {
                    dataHomeListHolder.card_view.setBackgroundColor(context.getResources().getColor(R.color.Grey_900));
                    dataHomeListHolder.txtTileRssItem.setTextColor(context.getResources().getColor(R.color.grey_200));
                    dataHomeListHolder.txtDescription.setTextColor(context.getResources().getColor(R.color.grey_200));
                    dataHomeListHolder.txtTimePos.setTextColor(context.getResources().getColor(R.color.grey_200));
                } else {
                    dataHomeListHolder.card_view.setBackgroundColor(context.getResources().getColor(R.color.rss_item_feed));
                    dataHomeListHolder.txtTileRssItem.setTextColor(context.getResources().getColor(R.color.Title_item_news));
                    dataHomeListHolder.txtDescription.setTextColor(context.getResources().getColor(R.color.Title_item_news));
                    dataHomeListHolder.txtTimePos.setTextColor(context.getResources().getColor(R.color.Title_item_news));
                }
                break;
        }
    }

    /**
     * Re-arms the load-more trigger; until this is called, the footer coming into view does not
     * fire onLoadMore again.
     */
    public void setLoaded() {
        isLoading = false;
    }

    /**
     * Blocks the load-more trigger until setLoaded is called, since the scroll listener never
     * clears it.
     */
    public void setDisLoaded() {
        isLoading = true;
    }

    /**
     * Appends a page using the same slot rule, but the batch index restarts at 0, so no slot goes
     * before the first new item: appending 5 items after the 9-item example gives [..., a8,
     * b0..b3, slot, b4]. isLoading is left as it is, and every row is redrawn.
     */
    public void setNotifyDataSetChanged(ArrayList<RssFeedItem> arr, boolean iFinish) {
        {
            this.iFinish = iFinish;
            for(int i = 0; i<arr.size(); i++ ) {
                if(i != 0 && ((i % 4) == 0))
                    arrRssFeedItem.add(new RssFeedItem());
                arrRssFeedItem.add(arr.get(i));
            }
            notifyDataSetChanged();
        }
    }

    private NativeAdsManager manager;
    private NativeAd nativeAd;

    /**
     * Requests up to 10 ads. On success the listener stores the next ad in nativeAd; on error only
     * the code is logged.
     */
    private void initNativeAdsFacebook(String idAds) {
        manager = new NativeAdsManager(context, idAds, 10);
        manager.loadAds();

        manager.setListener(new NativeAdsManager.Listener() {
            @Override
            public void onAdsLoaded() {
                nativeAd = manager.nextNativeAd();
            }

            @Override
            public void onAdError(AdError adError) {
                Log.e("adError", "" + adError.getErrorCode());
            }
        });
    }

    /**
     * With an ad, the AdChoices view is replaced, texts and icon are filled, and media, title and
     * button are registered as clickable. With none, the row is hidden and a load starts unless
     * the manager already reports loaded ads.
     */
    private void showAdsNativeFacebook(AdsListHolder adsNativeFacebook) {
        if (nativeAd != null) {

            adsNativeFacebook.container.setVisibility(View.VISIBLE);
            adsNativeFacebook.ad_choices_container.removeAllViews();
            AdChoicesView adChoicesView = new AdChoicesView(context, nativeAd, true);
            adsNativeFacebook.ad_choices_container.addView(adChoicesView);

            if (!TextUtils.isEmpty(nativeAd.getAdTitle()))
                adsNativeFacebook.title.setText(nativeAd.getAdTitle());
            else
                adsNativeFacebook.title.setText("");

            adsNativeFacebook.media.setNativeAd(nativeAd);

            adsNativeFacebook.btnInstall.setText(nativeAd.getAdCallToAction());

            Glide.with(context)
                    .load(nativeAd.getAdIcon().getUrl())
                    .into(adsNativeFacebook.imgAds);

            adsNativeFacebook.txtSocialContext.setText(nativeAd.getAdSocialContext());
            adsNativeFacebook.txtAdbody.setText(nativeAd.getAdBody());
            List<View> clickableViews = new ArrayList<>();
            clickableViews.add(adsNativeFacebook.media);
            clickableViews.add(adsNativeFacebook.title);
            clickableViews.add(adsNativeFacebook.btnInstall);
            nativeAd.registerViewForInteraction(adsNativeFacebook.container, clickableViews);
        } else {
            adsNativeFacebook.container.setVisibility(View.GONE);
            if (!manager.isLoaded()) {
                manager.loadAds();
            }
        }
    }
}
