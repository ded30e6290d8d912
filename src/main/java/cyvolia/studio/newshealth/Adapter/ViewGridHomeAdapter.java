/*
 * Shows RSS feed items in a RecyclerView grid, with a banner ad at position 0 and a native ad in
 * any slot whose item has an empty title. getItemViewType picks the type, onCreateViewHolder
 * inflates the matching layout and onBindViewHolder fills it. Native ads come from a manager built
 * in the constructor into the shared nativeAd field. When no native ad is held, a randomly picked
 * promotional image that opens a Play Store page is shown instead. Network checks gate ad display
 * and opening an item, and a read-mode flag from Utilities picks dark or light colours.
 */
package cyvolia.studio.newshealth.Adapter;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.support.design.widget.Snackbar;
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
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import cyvolia.studio.newshealth.DataObjectHolder.AdsHolder;
import cyvolia.studio.newshealth.DataObjectHolder.AdsMobBannerHolder;
import cyvolia.studio.newshealth.DataObjectHolder.DataHomeGridHolder;
import cyvolia.studio.newshealth.DetailUrl.DetailUrl;
import cyvolia.studio.newshealth.Model.RssFeedItem;
import cyvolia.studio.newshealth.R;
import cyvolia.studio.newshealth.Utili.Utilities;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ViewGridHomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Backing list. The item at index 0 is never shown as news because that position always
     * becomes the banner, and entries with an empty or null title act only as native-ad slot
     * markers.
     */
    private ArrayList<RssFeedItem> arrRssFeedItem;
    private Context context;
    /**
     * Created once in the constructor and then reused for every native slot.
     */
    private NativeAdsManager manager;
    /**
     * Holds the most recent native ad taken from the manager. It is shared by all native slots and
     * overwritten on each native bind, so a slot renders whatever was taken last.
     */
    private NativeAd nativeAd;
    private Utilities utilities;
    /**
     * The three type codes returned by getItemViewType must match the cases in onCreateViewHolder
     * and onBindViewHolder.
     */
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_ADS_FACE = 1;
    private final int VIEW_TYPE_ADS_BANNER = 2;

    public ViewGridHomeAdapter(Context c, ArrayList<RssFeedItem> arr) {
        this.arrRssFeedItem = arr;
        this.context = c;
        utilities = new Utilities(context);
        // Starts the native ad request at construction so ads can arrive before the first ad slot
        // is bound.
        initNativeAdsFacebook("YOUR_FACEBOOK_PLACEMENT_ID");


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case VIEW_TYPE_ADS_FACE:
                View rootAds = LayoutInflater.from(parent.getContext()).inflate(R.layout.native_ad_layout_grid, parent, false);
                holder = new AdsHolder(rootAds);
                break;
            case VIEW_TYPE_ADS_BANNER:
                View rootAdsBanner = LayoutInflater.from(parent.getContext()).inflate(R.layout.banner_admob_layout, parent, false);
                holder = new AdsMobBannerHolder(rootAdsBanner);
                break;
            default:
                View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_rss_item_feed_grid, parent, false);
                holder = new DataHomeGridHolder(root);
                break;
        }
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is always the banner, even if its item has a title. Later positions become
        // native ads when TextUtils.isEmpty is true, which covers both null and "". For example,
        // position 4 with title "" gives 1, and position 4 with a real title gives 0.
        return isPositionHeader(position) ? VIEW_TYPE_ADS_BANNER :
                TextUtils.isEmpty(arrRssFeedItem.get(position).getTitle()) ? VIEW_TYPE_ADS_FACE : VIEW_TYPE_ITEM;
    }

    public boolean isPositionHeader(int position) {
        return position == 0;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        int viewType = getItemViewType(position);
        switch (viewType) {
            case VIEW_TYPE_ADS_FACE:
                if (manager != null) {
                    // Pulls the next ad on every bind, replacing the shared field, so
                    // showAdsNativeFacebook decides between the real ad and the promotion from
                    // this result.
                    nativeAd = manager.nextNativeAd();
                }

                final AdsHolder adsNativeFacebook = (AdsHolder) holder;
                if (Utilities.checkNetworkConnection(context)) {
                    showAdsNativeFacebook(adsNativeFacebook);
                } else {
                    // Offline only the ad container is hidden; the promotional image keeps
                    // whatever visibility the recycled holder had.
                    adsNativeFacebook.container.setVisibility(View.GONE);
                }

                break;
            case VIEW_TYPE_ADS_BANNER:
                final AdsMobBannerHolder adsMobBannerHolder = (AdsMobBannerHolder) holder;
                if (Utilities.checkNetworkConnection(context)) {
                    adsMobBannerHolder.cvAdMobBanner.setVisibility(View.VISIBLE);
                    // A fresh ad request is made on each bind of position 0, so scrolling the
                    // banner back into view loads it again.
                    loadAdmob(context, adsMobBannerHolder.adView);
                } else {
                    adsMobBannerHolder.cvAdMobBanner.setVisibility(View.GONE);
                }

                break;
            default:
                final RssFeedItem rssFeedItem = arrRssFeedItem.get(position);
                final DataHomeGridHolder dataHomeListHolder = (DataHomeGridHolder) holder;

                dataHomeListHolder.txtTileRssItem.setText(rssFeedItem.getTitle());
                dataHomeListHolder.txtTimePos.setText(Utilities.TimeAgo(rssFeedItem.getPublicationDate()));
                dataHomeListHolder.txtDescription.setText(rssFeedItem.getDescription());
                // Items without an image load the local error drawable directly, so the cell
                // always shows a picture. Items with a URL fall back to the same drawable on
                // failure.
                if (TextUtils.isEmpty(arrRssFeedItem.get(position).getImage())) {
                    Glide.with(context).load(R.drawable.ic_trai_tim_error).diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .error(R.drawable.ic_trai_tim_error)
                            .fitCenter()
                            .placeholder(R.color.toolbar_apha)
                            .into(dataHomeListHolder.imageRssItem);
                } else {
                    Glide.with(context).load(arrRssFeedItem.get(position).getImage()).diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .error(R.drawable.ic_trai_tim_error)
                            .fitCenter()
                            .placeholder(R.color.toolbar_apha)
                            .into(dataHomeListHolder.imageRssItem);
                }
                // Loads the source site's logo with no placeholder or error image.
                Glide.with(context).load(arrRssFeedItem.get(position).getImageWebRSS()).into(dataHomeListHolder.imageLogoWeb);
                // The listener is replaced on each bind and captures this bind's position. At
                // click time it reads the item from the list by that index.
                dataHomeListHolder.card_view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The snackbar is built on every click but shown only when offline, then
                        // dismissed 4000 ms later on a new Handler.
                        final Snackbar snackbar = utilities.notiSnackbar(dataHomeListHolder.itemView, context);
                        if (Utilities.checkNetworkConnection(context)) {
                            // Opens the detail screen with the whole item passed under the "Link"
                            // extra, which requires RssFeedItem to be Serializable or Parcelable.
                            utilities.setClickContent();
                            Intent intent = new Intent(context, DetailUrl.class);
                            intent.putExtra("Link", arrRssFeedItem.get(position));
                            context.startActivity(intent);
                        } else {
                            snackbar.show();
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    snackbar.dismiss();
                                }
                            }, 4000L);
                        }
                    }
                });

                // Both branches set the card background and all three text colours, so a recycled
                // holder never keeps the other mode's colours.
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

    @Override
    public int getItemCount() {
        // A null list is treated as empty instead of throwing.
        return arrRssFeedItem == null ? 0 : arrRssFeedItem.size();
    }

    private void initNativeAdsFacebook(String idAds) {
        // Asks for a batch of up to 10 native ads for the given placement.
        manager = new NativeAdsManager(context, idAds, 10);
        manager.loadAds();
        manager.setListener(new NativeAdsManager.Listener() {
            @Override
            public void onAdsLoaded() {
                // Stores an ad as soon as the batch arrives. Load errors are ignored and leave the
                // field unchanged.
                nativeAd = manager.nextNativeAd();
            }

            @Override
            public void onAdError(AdError adError) {
            }
        });
    }

    private void showAdsNativeFacebook(final AdsHolder adsNativeFacebook) {
        // With an ad present, the promotion image is hidden and the ad container is filled from
        // the ad's fields.
        if (nativeAd != null) {
            Log.e("nativeAd", "true");
            adsNativeFacebook.imgAdsDSXH.setVisibility(View.GONE);
            adsNativeFacebook.container.setVisibility(View.VISIBLE);
            // Clears earlier AdChoices views first; otherwise a recycled holder would stack one
            // more icon on each bind.
            adsNativeFacebook.ad_choices_container.removeAllViews();

            AdChoicesView adChoicesView = new AdChoicesView(context, nativeAd, true);
            adsNativeFacebook.ad_choices_container.addView(adChoicesView);
            if (!TextUtils.isEmpty(nativeAd.getAdTitle())) {
                adsNativeFacebook.title.setText(nativeAd.getAdTitle());
            } else {
                // Sets an empty title explicitly so a recycled holder does not keep an older ad's
                // text.
                adsNativeFacebook.title.setText("");
            }
            adsNativeFacebook.media.setNativeAd(nativeAd);
            adsNativeFacebook.btnInstall.setText(nativeAd.getAdCallToAction());
            Glide.with(context).load(nativeAd.getAdIcon().getUrl()).into(adsNativeFacebook.imgAds);
            adsNativeFacebook.txtSocialContext.setText(nativeAd.getAdSocialContext());
            adsNativeFacebook.txtAdbody.setText(nativeAd.getAdBody());

            // Only the media, title and call-to-action button are registered as clickable inside
            // the container.
            List<View> clickableViews = new ArrayList<>();
            clickableViews.add(adsNativeFacebook.media);
            clickableViews.add(adsNativeFacebook.title);
            clickableViews.add(adsNativeFacebook.btnInstall);
            nativeAd.registerViewForInteraction(adsNativeFacebook.container, clickableViews);
        } else {
            // No native ad available: show a random in-house app promotion instead
            adsNativeFacebook.imgAdsDSXH.setVisibility(View.VISIBLE);
            adsNativeFacebook.container.setVisibility(View.GONE);

            // One of the three drawables is picked at random, and its id is stored as the view's
            // tag. The click handler reads the tag back to pick which store page to open.
            int[] bien = {R.drawable.ic_bao_dsxh, R.drawable.ic_kho_truyen_ngan, R.drawable.ic_tdcs};
            Random r = new Random();

            Log.e("random", ":" + bien[r.nextInt(bien.length)]);
            switch (bien[r.nextInt(bien.length)]) {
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
                public void onClick(View v) {
                    // The tag is null if no case above matched, and then a click does nothing.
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
            // The fallback card follows the read-mode setting, like the feed cells.
            if (utilities.getRegimeRead()) {
                adsNativeFacebook.cvNativeRoot.setBackgroundColor(context.getResources().getColor(R.color.Grey_900));
            } else {
                adsNativeFacebook.cvNativeRoot.setBackgroundColor(context.getResources().getColor(R.color.rss_item_feed));
            }

            // Requests another batch when the manager has none loaded, so later binds can show a
            // real ad instead of the promotion.
            if (!manager.isLoaded()) {
                manager.loadAds();
            }
        }
    }

    private void loadAdmob(Context context, final AdView mAdView) {
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // On success the AdView is made visible and on failure it is hidden, while the surrounding
        // card keeps the visibility set in onBindViewHolder.
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Log.e("onAdLoaded main", "onAdLoaded");

                mAdView.setVisibility(View.VISIBLE);

            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                Log.e("onAdFailedToLoad main", "onAdFailedToLoad 3");
                mAdView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Opens the app's Play Store details page in the Play Store app. If that app is not installed,
     * nothing happens.
     */
    public static void goToAppMore(Context context, String PackageApp) {
        PackageManager pm = context.getPackageManager();

        boolean isInstalled = isPackageInstalled("com.android.vending", pm);
        if (isInstalled) {
            Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + PackageApp);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setPackage("com.android.vending");
            context.startActivity(intent);
        }


    }

    /**
     * Reports installation by whether getPackageInfo succeeds; NameNotFoundException means the
     * package is absent.
     */
    private static boolean isPackageInstalled(String packagename, PackageManager packageManager) {
        try {
            packageManager.getPackageInfo(packagename, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

}
