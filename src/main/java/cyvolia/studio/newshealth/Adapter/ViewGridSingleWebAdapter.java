/*
 * Feeds a RecyclerView with a header carousel, a grid of RSS items with native-ad slots spliced
 * in, and a trailing loading footer. The backing list keeps a blank item at index 0, so list
 * indexes equal adapter positions, and the footer sits one position past the list's end. A scroll
 * listener set up in the constructor toggles the swipe-refresh control and fires the load-more
 * listener once per cycle. The isLoading flag guards it until the owner calls setLoaded, and new
 * pages arrive through setNotifyDataSetChanged. Ad slots draw from one NativeAdsManager into the
 * shared nativeAd field, falling back to a random in-house promo image that opens a Play Store
 * page.
 */
package cyvolia.studio.newshealth.Adapter;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdsManager;

import cyvolia.studio.newshealth.DataObjectHolder.AdsHolder;
import cyvolia.studio.newshealth.DataObjectHolder.DataHomeGridHolder;
import cyvolia.studio.newshealth.DataObjectHolder.HeaderViewHolder;
import cyvolia.studio.newshealth.DataObjectHolder.LoadingMoreViewHolder;
import cyvolia.studio.newshealth.DetailUrl.DetailUrl;
import cyvolia.studio.newshealth.Model.RssFeedItem;
import cyvolia.studio.newshealth.R;
import cyvolia.studio.newshealth.Utili.Cons;
import cyvolia.studio.newshealth.Utili.Utilities;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ViewGridSingleWebAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type codes returned by getItemViewType and switched on in both onCreateViewHolder and
     * onBindViewHolder.
     */
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_FOOTER = 2;
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM_ADS_FACE = 3;
    private Context context;
    /**
     * Rows in adapter order: index 0 is a blank placeholder under the header row, then real items
     * with blank ad-slot items spliced in; getItemCount adds one more position for the footer.
     */
    private ArrayList<RssFeedItem> arrRssFeedItem;
    /**
     * Items for the header carousel; when null or empty the header row is bound with nothing.
     */
    private ArrayList<RssFeedItem> arrRssHeader;
    private OnLoadMoreListener mOnLoadMoreListener;
    /**
     * True from the moment load-more fires until setLoaded clears it; setDisLoaded also sets it,
     * which blocks further triggers.
     */
    private boolean isLoading;
    private int visibleThreshold = 2;
    private int lastVisibleItem, totalItemCount;
    private RecyclerView mRecyclerView;
    private Utilities utilities;
    /**
     * When true the footer hides its progress bar; set at construction and again on each
     * setNotifyDataSetChanged.
     */
    private boolean iFinish = false;
    private NativeAdsManager manager;
    /**
     * Current ad, written by the manager's load callback and on each ad-slot bind, then read by
     * showAdsNativeFacebook.
     */
    private NativeAd nativeAd;

    public ViewGridSingleWebAdapter(Context c,
                                    ArrayList<RssFeedItem> arrHeader,
                                    ArrayList<RssFeedItem> arr,
                                    RecyclerView recyclerView,
                                    final SwipeRefreshLayout swipeRefreshLayout,
                                    boolean finish) {
        this.context = c;
        this.iFinish = finish;
        this.arrRssFeedItem = new ArrayList<>();
        // Placeholder at index 0 so that list index equals adapter position, since position 0 is
        // drawn as the header instead.
        arrRssFeedItem.add(new RssFeedItem());

        // Empty items (no title) mark the slots where native ads are shown
        int iAdsFacebook = context.getResources().getInteger(R.integer.num_item_adsFacebook);
        // A blank goes in before every source index that is a nonzero multiple of the interval.
        // With an interval of 5 and 12 source items the list becomes placeholder, a0..a4, blank,
        // a5..a9, blank, a10, a11. An interval of 0 makes the modulo throw ArithmeticException.
        for (int i = 0; i < arr.size(); i++) {
            if (i != 0 && i % iAdsFacebook == 0) {
                arrRssFeedItem.add(new RssFeedItem());
            }
            arrRssFeedItem.add(arr.get(i));
        }
        this.arrRssHeader = arrHeader;
        this.mRecyclerView = recyclerView;
        this.utilities = new Utilities(context);
        initNativeAdsFacebook("YOUR_FACEBOOK_PLACEMENT_ID");
        // The cast requires the RecyclerView to already have a LinearLayoutManager (or a subclass)
        // attached; any other manager throws ClassCastException here.
        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Uses the top edge of the first attached child. Swipe-to-refresh stays enabled
                // only while that child is not scrolled partly above the top, and an empty list
                // yields 0, which keeps it enabled.
                int topRowVerticalPosition =
                        (recyclerView == null || recyclerView.getChildCount() == 0) ? 0 : recyclerView.getChildAt(0).getTop();
                swipeRefreshLayout.setEnabled(topRowVerticalPosition >= 0);

                totalItemCount = linearLayoutManager.getItemCount();
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                // Fires once when the last visible row is within visibleThreshold of the end. With
                // 20 rows and row 18 visible, 20 <= 18 + 2 triggers it. isLoading stays true, even
                // with no listener, until setLoaded() is called, which the listener itself may do.
                if (!isLoading && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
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
        RecyclerView.ViewHolder vh;
        // The default branch never runs for the four codes getItemViewType returns, but it falls
        // back to the item layout.
        switch (viewType) {
            case TYPE_ITEM:
                vh = new DataHomeGridHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_rss_item_feed_grid, parent, false));
                break;
            case TYPE_ITEM_ADS_FACE:
                vh = new AdsHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.native_ad_layout_grid, parent, false));
                break;
            case TYPE_FOOTER:
                vh = new LoadingMoreViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_loading_more, parent, false));
                break;
            case TYPE_HEADER:
                vh = new HeaderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_header_viewpaper, parent, false));
                break;
            default:
                vh = new DataHomeGridHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_rss_item_feed_grid, parent, false));
                break;
        }
        return vh;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the header even though the list also holds its placeholder there. Position
        // size() is the footer, and an item with an empty title is an ad slot.
        if (position == 0) {
            return TYPE_HEADER;
        }
        if (position == arrRssFeedItem.size()) {
            return TYPE_FOOTER;
        } else if (position < arrRssFeedItem.size()) {
            return TextUtils.isEmpty(arrRssFeedItem.get(position).getTitle()) ? TYPE_ITEM_ADS_FACE : TYPE_ITEM;
        }
        // Reached only for positions past the footer, which getItemCount never produces.
        return TYPE_ITEM;
    }

    /**
     * Same position tests that getItemViewType applies for the header and the footer.
     */
    public boolean isPositionHeader(int position) {
        return position == 0;
    }

    public boolean isPositionFooter(int position) {
        return position == arrRssFeedItem.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        switch (viewType) {
            case TYPE_HEADER:
                // Rebuilds the carousel list and a new HeaderSingleWebAdapter each time the header
                // row is bound.
                if (arrRssHeader != null && arrRssHeader.size() > 0) {
                    final HeaderViewHolder headerHolder = (HeaderViewHolder) holder;

                    ArrayList<RssFeedItem> arr = new ArrayList<>();
                    if (arrRssHeader.size() > 0) {
                        // Copies the header items, inserting a blank before index 2 and appending
                        // one at the end. For example, [h0,h1,h2] becomes [h0,h1,blank,h2,blank],
                        // while two items give [h0,h1,blank] because i never reaches 2.
                        for (int i = 0; i < arrRssHeader.size(); i++) {
                            if (i == 2) {
                                arr.add(new RssFeedItem());
                            }
                            arr.add(arrRssHeader.get(i));
                        }
                        arr.add(new RssFeedItem());
                    }
                    final HeaderSingleWebAdapter bannerAdapter = new HeaderSingleWebAdapter(context, arr);
                    headerHolder.autoScrollViewPager.startAutoScroll();
                    headerHolder.autoScrollViewPager.setAdapter(bannerAdapter);
                    // The page indicator is only attached to the pager on API 16 and later.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        headerHolder.inkPageIndicator.setViewPager(headerHolder.autoScrollViewPager);
                    }
                }
                break;

            case TYPE_ITEM_ADS_FACE:
                // Each bind of an ad slot advances the manager to its next ad and overwrites the
                // shared nativeAd, so the slot shows whatever the manager returns at bind time.
                // Slots bound while offline are collapsed.
                if (manager != null) {
                    nativeAd = manager.nextNativeAd();
                }
                final AdsHolder adsNativeFacebook = (AdsHolder) holder;
                if (Utilities.checkNetworkConnection(context)) {
                    showAdsNativeFacebook(adsNativeFacebook);
                } else {
                    adsNativeFacebook.container.setVisibility(View.GONE);
                }

                break;
            case TYPE_ITEM:
                // TYPE_ITEM is only returned for positions below the list size, so this index is
                // in range.
                final RssFeedItem rssFeedItem = arrRssFeedItem.get(position);
                final DataHomeGridHolder dataHomeListHolder = (DataHomeGridHolder) holder;
                dataHomeListHolder.txtTileRssItem.setText(rssFeedItem.getTitle());
                dataHomeListHolder.txtTimePos.setText(Cons.Var_Url_Web.SucKhoeDoiSong);
                if (!TextUtils.isEmpty(rssFeedItem.getDescription())) {
                    dataHomeListHolder.txtDescription.setText(rssFeedItem.getDescription());
                } else {
                    dataHomeListHolder.txtDescription.setText("");
                }

                // Items without an image load the error drawable directly, so the cell still shows
                // a picture.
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
                            .placeholder(R.color.toolbar_apha)
                            .into(dataHomeListHolder.imageRssItem);
                }

                Glide.with(context)
                        .load(rssFeedItem.getImageWebRSS())
                        .into(dataHomeListHolder.imageLogoWeb);
                dataHomeListHolder.card_view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The snackbar is built on every click but shown only when offline, and a
                        // Handler on the current thread's looper dismisses it after 4000 ms.
                        final Snackbar snackbar = utilities.notiSnackbar(dataHomeListHolder.itemView, context);
                        if (Utilities.checkNetworkConnection(context)) {
                            // When online, records the click through utilities and opens DetailUrl
                            // with the whole item under the "Link" extra.
                            utilities.setClickContent();
                            Intent homeDetailData = new Intent(context, DetailUrl.class);
                            homeDetailData.putExtra("Link", rssFeedItem);
                            context.startActivity(homeDetailData);
                        } else {
                            snackbar.show();
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    snackbar.dismiss();
                                }
                            }, 4000);
                        }
                    }
                });
                // Read mode gives the card a Grey_900 background and grey_200 text; otherwise the
                // normal feed colors apply. Both branches set every color, so a recycled holder
                // never keeps the other mode's colors.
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
            case TYPE_FOOTER:
                LoadingMoreViewHolder loadingMoreViewHolder = (LoadingMoreViewHolder) holder;
                // Offline shows the disconnect text and hides the spinner. Online hides the text
                // and shows an indeterminate spinner, unless iFinish says there are no more pages.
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
        }

    }

    @Override
    public int getItemCount() {
        // One position beyond the list for the footer; the list's own index 0 already covers the
        // header.
        return arrRssFeedItem.size() + 1;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener mOnLoadMoreListener) {
        this.mOnLoadMoreListener = mOnLoadMoreListener;
    }

    /**
     * Must be called after each load-more completes, otherwise the scroll listener never fires
     * again.
     */
    public void setLoaded() {
        isLoading = false;
    }

    /**
     * Blocks load-more triggers until setLoaded is called.
     */
    public void setDisLoaded() {
        isLoading = true;
    }

    /**
     * Appends a page using the constructor's ad-slot rule, but counting from 0 within this batch.
     * With an interval of 5, a batch of 7 gets a blank before its sixth item, whatever the list
     * already holds. Then it rebinds every row, including the footer, which picks up the new
     * isFinish.
     */
    public void setNotifyDataSetChanged(ArrayList<RssFeedItem> arr, boolean isFinish) {
        this.iFinish = isFinish;
        int iAdsFacebook = context.getResources().getInteger(R.integer.num_item_adsFacebook);
        for (int i = 0; i < arr.size(); i++) {
            if (i != 0 && i % iAdsFacebook == 0) {
                arrRssFeedItem.add(new RssFeedItem());
            }
            arrRssFeedItem.add(arr.get(i));
        }
        notifyDataSetChanged();
    }

    private void initNativeAdsFacebook(String unitID) {
        // Requests up to 10 ads; on arrival the listener takes the first into nativeAd. Load
        // errors are ignored, so nativeAd keeps its previous value.
        manager = new NativeAdsManager(context, unitID, 10);
        manager.loadAds();
        manager.setListener(new NativeAdsManager.Listener() {
            @Override
            public void onAdsLoaded() {
                nativeAd = manager.nextNativeAd();
            }

            @Override
            public void onAdError(AdError adError) {

            }
        });
    }


    private void showAdsNativeFacebook(final AdsHolder adsNativeFacebook) {
        // A loaded ad fills the native container. The AdChoices container is emptied first because
        // holders are recycled and would otherwise collect several AdChoices views.
        if (nativeAd != null) {
            adsNativeFacebook.imgAdsDSXH.setVisibility(View.GONE);
            adsNativeFacebook.container.setVisibility(View.VISIBLE);
            adsNativeFacebook.ad_choices_container.removeAllViews();
            AdChoicesView adChoicesView = new AdChoicesView(context, nativeAd, true);
            adsNativeFacebook.ad_choices_container.addView(adChoicesView);
            if (!TextUtils.isEmpty(nativeAd.getAdTitle())) {
                adsNativeFacebook.title.setText(nativeAd.getAdTitle());
            } else {
                adsNativeFacebook.title.setText("");
            }
            adsNativeFacebook.media.setNativeAd(nativeAd);
            adsNativeFacebook.btnInstall.setText(nativeAd.getAdCallToAction());
            Glide.with(context)
                    .load(nativeAd.getAdIcon().getUrl())
                    .into(adsNativeFacebook.imgAds);
            adsNativeFacebook.txtSocialContext.setText(nativeAd.getAdSocialContext());
            adsNativeFacebook.txtAdbody.setText(nativeAd.getAdBody());

            // Only the media, title and install button respond to clicks, while the container is
            // the view registered for the ad.
            List<View> clickableViews = new ArrayList<>();
            clickableViews.add(adsNativeFacebook.media);
            clickableViews.add(adsNativeFacebook.title);
            clickableViews.add(adsNativeFacebook.btnInstall);

            nativeAd.registerViewForInteraction(adsNativeFacebook.container, clickableViews);
        } else {
            // No ad loaded: show a random house ad for one of the studio's apps
            adsNativeFacebook.imgAdsDSXH.setVisibility(View.VISIBLE);
            adsNativeFacebook.container.setVisibility(View.GONE);
            // Picks one of three promo drawables at random and stores its id as the view tag, so
            // the click handler can map it back to a package name.
            int bien[] = {R.drawable.ic_bao_dsxh, R.drawable.ic_kho_truyen_ngan, R.drawable.ic_tdcs};
            Random r = new Random();
            int temp = bien[r.nextInt(bien.length)];

            switch (temp) {
                case R.drawable.ic_bao_dsxh:
                    adsNativeFacebook.imgAdsDSXH.setImageResource(R.drawable.ic_bao_dsxh);
                    adsNativeFacebook.imgAdsDSXH.setTag(R.drawable.ic_bao_dsxh);
                    break;
                case R.drawable.ic_kho_truyen_ngan:
                    adsNativeFacebook.imgAdsDSXH.setImageResource(R.drawable.ic_kho_truyen_ngan);
                    adsNativeFacebook.imgAdsDSXH.setTag(R.drawable.ic_kho_truyen_ngan);
                    break;
                case R.drawable.ic_tdcs:
                    adsNativeFacebook.imgAdsDSXH.setImageResource(R.drawable.ic_tdcs);
                    adsNativeFacebook.imgAdsDSXH.setTag(R.drawable.ic_tdcs);
                    break;
            }
            adsNativeFacebook.imgAdsDSXH.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tag holds the drawable id set above, and each id maps to one store
                    // package name.
                    if (adsNativeFacebook.imgAdsDSXH.getTag() != null) {
                        int temp = (int) adsNativeFacebook.imgAdsDSXH.getTag();
                        switch (temp) {
                            case R.drawable.ic_bao_dsxh:
                                goToAppMore(context, "cyvolia.studio.baodoisongxahoi");
                                break;
                            case R.drawable.ic_kho_truyen_ngan:
                                goToAppMore(context, "cyvolia.studio.khotruyennganhay");
                                break;
                            case R.drawable.ic_tdcs:
                                goToAppMore(context, "cyvolia.studio.thongdiepcuocsong");
                                break;
                        }
                    }
                }
            });
            // The promo card background follows the read mode, like the item cards.
            if (utilities.getRegimeRead()) {
                adsNativeFacebook.cvNativeRoot.setBackgroundColor(context.getResources().getColor(R.color.Grey_900));
            } else {
                adsNativeFacebook.cvNativeRoot.setBackgroundColor(context.getResources().getColor(R.color.rss_item_feed));
            }
            // Starts a new load when the manager reports nothing loaded, so later ad-slot binds
            // can get an ad.
            if (!manager.isLoaded()) {
                manager.loadAds();
            }
        }
    }

    /**
     * Opens the Play Store details page for the given package through an ACTION_VIEW intent pinned
     * to the store app. It does nothing when the store app is not installed.
     */
    public static void goToAppMore(Context context, String name) {
        PackageManager pm = context.getPackageManager();
        boolean isInstalled = isPackageInstalled("com.android.vending", pm);
        if (isInstalled) {
            Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + name);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setPackage("com.android.vending");
            context.startActivity(intent);
        }
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed, which sets
     * found to false.
     */
    private static boolean isPackageInstalled(String packagename, PackageManager packageManager) {
        boolean found = true;
        try {
            packageManager.getPackageInfo(packagename, 0);
        } catch (PackageManager.NameNotFoundException e) {
            found = false;
        }
        return found;
    }

}
