/*
 * Binds RSS feed items into a RecyclerView with three row kinds: an AdMob banner at position 0,
 * Facebook native ad rows wherever an item's title is empty, and news cards for the rest. The
 * constructor starts a NativeAdsManager, and both its listener and each ad-row bind write the
 * shared nativeAd field that showAdsNativeFacebook renders. News cards load images through Glide,
 * pick colours from the reading-mode flag in Utilities, and open DetailUrl on tap when a
 * connection is present. Ad rows and the banner are collapsed whenever the network check fails at
 * bind time.
 */
package cyvolia.studio.newshealth.Adapter;

import android.content.Context;
import android.content.Intent;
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

import cyvolia.studio.newshealth.DataObjectHolder.AdsListHolder;
import cyvolia.studio.newshealth.DataObjectHolder.AdsMobBannerHolder;
import cyvolia.studio.newshealth.DataObjectHolder.DataHomeListHolder;
import cyvolia.studio.newshealth.DetailUrl.DetailUrl;
import cyvolia.studio.newshealth.Model.RssFeedItem;
import cyvolia.studio.newshealth.R;
import cyvolia.studio.newshealth.Utili.Utilities;

import java.util.ArrayList;
import java.util.List;

/**
 * The caller's list is kept by reference, so entries the caller changes later show up only after a
 * notify call on this adapter.
 */
public class ViewListHomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View-type ids returned by getItemViewType and switched on when creating and binding holders;
     * any other id inflates a news card.
     */
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_ADS_FACE = 1;
    private final int VIEW_TYPE_ADS_BANNER = 2;
    private ArrayList<RssFeedItem> arrRssFeedItem;
    private Context context;
    private Utilities utilities;

    /**
     * Native ad loading begins here, before any row is bound, so ad rows bound later may already
     * find an ad ready.
     */
    public ViewListHomeAdapter(Context c, ArrayList<RssFeedItem> arr) {
        arrRssFeedItem = arr;
        context = c;
        utilities = new Utilities(context);
        initNativeAdsFacebook("YOUR_FACEBOOK_PLACEMENT_ID");
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case VIEW_TYPE_ADS_FACE:
                holder = new AdsListHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.native_ad_layout_list, parent, false));
                break;
            case VIEW_TYPE_ADS_BANNER:
                holder = new AdsMobBannerHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.banner_admob_layout, parent, false));
                break;
            default:
                holder = new DataHomeListHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.layout_rss_item_feed_list, parent, false));
                break;
        }
        return holder;
    }

    @Override
    public int getItemCount() {
        // Zero for a null or empty list; otherwise one row per list entry, ad slots included, with
        // no extra rows added.
        return arrRssFeedItem != null && arrRssFeedItem.size() > 0 ? arrRssFeedItem.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is always the banner and its list entry is never read, so index 0 is not
        // shown as news. Any other row is an ad slot when its title is null or empty; for example
        // titles [x, a, "", b] give banner, item, native ad, item.
        return position == 0 ? VIEW_TYPE_ADS_BANNER :
                TextUtils.isEmpty(arrRssFeedItem.get(position).getTitle()) ? VIEW_TYPE_ADS_FACE : VIEW_TYPE_ITEM;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final int viewType = getItemViewType(position);
        switch (viewType) {
            case VIEW_TYPE_ADS_FACE:
                // Each ad-row bind asks the manager for its next ad and overwrites the shared
                // nativeAd, so the value stored by the load listener is replaced here.
                if (manager != null)
                    nativeAd = manager.nextNativeAd();
                AdsListHolder adsNativeFacebook = (AdsListHolder) holder;
                // Offline, the container is set to GONE so the ad row takes no space.
                if (Utilities.checkNetworkConnection(context)) {
                    showAdsNativeFacebook(adsNativeFacebook);
                } else {
                    adsNativeFacebook.container.setVisibility(View.GONE);
                }
                break;
            case VIEW_TYPE_ADS_BANNER:
                AdsMobBannerHolder adsMobBannerHolder = (AdsMobBannerHolder) holder;
                if (Utilities.checkNetworkConnection(context)) {
                    // The card is made visible before the request so a holder left hidden by an
                    // offline bind shows again; the AdView itself is then shown or hidden by the
                    // listener in loadAdmob.
                    adsMobBannerHolder.cvAdMobBanner.setVisibility(View.VISIBLE);
                    loadAdmob(context, adsMobBannerHolder.adView);
                } else {
                    adsMobBannerHolder.cvAdMobBanner.setVisibility(View.GONE);
                }
                break;
            default:
                final RssFeedItem rssFeedItem = arrRssFeedItem.get(position);
                final DataHomeListHolder dataHomeListHolder = (DataHomeListHolder) holder;
                dataHomeListHolder.txtTileRssItem.setText(rssFeedItem.getTitle());
                dataHomeListHolder.txtTimePos.setText(Utilities.TimeAgo(rssFeedItem.getPublicationDate()));
                dataHomeListHolder.txtDescription.setText(rssFeedItem.getDescription());

                // A null or empty image URL loads the error drawable directly; otherwise the URL
                // is center-cropped with a cross-fade, falling back to the same drawable if
                // loading fails.
                String temp = rssFeedItem.getImage();

                if (TextUtils.isEmpty(temp)) {
                    Glide.with(context)
                            .load(R.drawable.ic_trai_tim_error)
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .error(R.drawable.ic_trai_tim_error)
                            .placeholder(R.color.toolbar_apha)
                            .into(dataHomeListHolder.imageRssItem);

                } else {
                    Glide.with(context)
                            .load(temp)
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .error(R.drawable.ic_trai_tim_error)
                            .centerCrop()
                            .crossFade()
                            .placeholder(R.color.toolbar_apha)
                            .into(dataHomeListHolder.imageRssItem);
                }
                Glide.with(context).load(rssFeedItem.getImageWebRSS()).into(dataHomeListHolder.imageLogoWeb);

                // A new listener is set on every bind, replacing the one from the item this holder
                // showed before, so a tap opens the item bound now.
                dataHomeListHolder.card_view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The snackbar is built on every tap but shown only when offline, then
                        // dismissed after 4000 ms through a Handler on the current thread's
                        // looper.
                        final Snackbar snackbar = utilities.notiSnackbar(dataHomeListHolder.itemView, context);
                        if (Utilities.checkNetworkConnection(context)) {
                            // Connectivity is checked at tap time, not bind time; the tapped
                            // RssFeedItem goes to DetailUrl as the "Link" extra.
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
                            }, 4000L);
                        }
                    }
                });
                // Both branches set all four colours because holders are recycled; without one
                // branch a card could keep the other mode's colours.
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

    private NativeAdsManager manager;
    private NativeAd nativeAd;

    /**
     * Requests up to 10 ads. On success the listener stores the next ad in nativeAd; on error only
     * the code is logged and nativeAd is left unchanged.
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
     * With an ad, the AdChoices view is removed and added again so recycled rows do not pile them
     * up, and only media, title and button are registered as clickable inside the container. With
     * no ad, the row is hidden and a new load starts unless the manager already reports loaded
     * ads.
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

    /**
     * The context parameter hides the field and is not used. A default AdRequest is sent; the
     * listener shows the AdView on success and hides it on failure, while the surrounding card
     * stays visible.
     */
    private void loadAdmob(Context context, final AdView mAdView) {
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Log.e("onAdLoaded main", "onAdLoaded");
                mAdView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                Log.e("onAdFailedToLoad main", "onAdFailedToLoad 3");
                mAdView.setVisibility(View.GONE);
            }
        });
    }
}
