/*
 * Fills a RecyclerView grid from a list of feed items, mixing three kinds of rows: the row at
 * position 0 is always an AdMob banner, any later row whose item has an empty title becomes a
 * Facebook native ad slot, and the rest become video cards. The constructor starts a
 * NativeAdsManager, and its load listener and the bind step both write the shared nativeAd field,
 * which showAdsNativeFacebook then reads to fill the ad slot. Ad rows are hidden when Utilities
 * reports no network. Tapping a video card opens its YouTube link, in the YouTube app when it is
 * installed, or shows a snackbar for five seconds when offline.
 */
package cyvolia.studio.newshealth.Adapter;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.support.annotation.NonNull;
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
import cyvolia.studio.newshealth.DataObjectHolder.VideoGridHolder;
import cyvolia.studio.newshealth.Model.RssFeedItem;
import cyvolia.studio.newshealth.R;
import cyvolia.studio.newshealth.Utili.Utilities;

import java.util.ArrayList;
import java.util.List;

public class DeatailVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int VIEW_TYPE_ITEM = 0;
    /**
     * getItemViewType returns these codes, and both onCreateViewHolder and onBindViewHolder switch
     * on them, so they must stay distinct; any other code is treated as a video card.
     */
    private final int VIEW_TYPE_ADS_FACE = 1;
    private final int VIEW_TYPE_ADS_BANNER = 2;
    private ArrayList<RssFeedItem> arrRssFeedItem;
    private Context mContext;
    private Utilities utilities;
    private NativeAdsManager manager;
    /**
     * Holds the most recently taken native ad and is shared by every ad slot. The manager's load
     * listener and each bind of an ad slot write it, and showAdsNativeFacebook reads it.
     */
    private NativeAd nativeAd;

    public DeatailVideoAdapter(Context context, ArrayList<RssFeedItem> arrRssFeedItem) {
        mContext = context;
        this.arrRssFeedItem = arrRssFeedItem;
        utilities = new Utilities(mContext);
        // Ads start loading as soon as the adapter is built, so an ad may already be available
        // when the first ad slot is bound.
        initNativeAdsFacebook("YOUR_FACEBOOK_PLACEMENT_ID");
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case VIEW_TYPE_ADS_FACE:
                holder = new AdsHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.native_ad_layout_grid, parent, false));
                break;
            case VIEW_TYPE_ADS_BANNER:
                holder = new AdsMobBannerHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.banner_admob_layout, parent, false));
                break;
            default:
                holder = new VideoGridHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_video_grid, parent, false));
        }
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the banner whatever the list holds there, so the list's first item is
        // never shown as a video card.
        if (position == 0) {
            return VIEW_TYPE_ADS_BANNER;
        } else {
            // An empty or null title marks an ad slot; for a list whose titles are "x", "A", "",
            // "B", the rows come out as banner, video, native ad, video.
            return TextUtils.isEmpty(arrRssFeedItem.get(position).getTitle()) ? VIEW_TYPE_ADS_FACE : VIEW_TYPE_ITEM;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        int viewType = getItemViewType(position);
        switch (viewType) {
            case VIEW_TYPE_ADS_FACE:
                if (manager != null) {
                    // Each bind of an ad slot takes the next ad from the manager and overwrites
                    // the shared field, so a slot scrolled back into view may show a different ad.
                    nativeAd = manager.nextNativeAd();
                }
                AdsHolder adsNativeFacebook = (AdsHolder) holder;
                if (Utilities.checkNetworkConnection(mContext)) {
                    showAdsNativeFacebook(adsNativeFacebook);
                } else {
                    adsNativeFacebook.container.setVisibility(View.GONE);
                }
                break;
            case VIEW_TYPE_ADS_BANNER:
                AdsMobBannerHolder adsMobBannerHolder = (AdsMobBannerHolder) holder;
                if (Utilities.checkNetworkConnection(mContext)) {
                    adsMobBannerHolder.cvAdMobBanner.setVisibility(View.VISIBLE);
                    // A new AdRequest is issued on every bind of the banner row, including each
                    // rebind after it scrolls back into view.
                    loadAdmob(mContext, adsMobBannerHolder.adView);
                } else {
                    adsMobBannerHolder.cvAdMobBanner.setVisibility(View.GONE);
                }
                break;
            default:
                final VideoGridHolder videoGridHolder = (VideoGridHolder) holder;
                // Both branches set the background and text colours, so a recycled card never
                // keeps the colours from its previous bind.
                if (utilities.getRegimeRead()) {
                    videoGridHolder.card_view.setBackgroundColor(mContext.getResources().getColor(R.color.Grey_900));
                    videoGridHolder.txtTileRssItem.setTextColor(mContext.getResources().getColor(R.color.White));
                } else {
                    videoGridHolder.card_view.setBackgroundColor(mContext.getResources().getColor(R.color.White));
                    videoGridHolder.txtTileRssItem.setTextColor(mContext.getResources().getColor(R.color.Black));
                }

                if (!TextUtils.isEmpty(arrRssFeedItem.get(position).getImageNews())) {
                    Glide.with(mContext)
                            .load(arrRssFeedItem.get(position).getImageNews())
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .error(R.drawable.ic_trai_tim_error)
                            .placeholder(R.color.toolbar_apha)
                            .centerCrop()
                            .into(videoGridHolder.imageRssItem);
                } else {
                    // With no image URL, the error drawable is loaded directly, replacing any
                    // image a recycled holder still shows.
                    Glide.with(mContext).load(R.drawable.ic_trai_tim_error).into(videoGridHolder.imageRssItem);
                }
                // Rows that reach this branch always have a non-empty title, because
                // getItemViewType sends empty titles to the native ad type.
                if (!TextUtils.isEmpty(arrRssFeedItem.get(position).getTitle())) {
                    videoGridHolder.txtTileRssItem.setText(arrRssFeedItem.get(position).getTitle());
                }

                videoGridHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // The snackbar is built on every tap but is only shown when there is no
                        // connection.
                        final Snackbar snackbar = utilities.notiSnackbar(holder.itemView, mContext);

                        if (!TextUtils.isEmpty(arrRssFeedItem.get(position).getLink())) {

                            if (Utilities.checkNetworkConnection(mContext)) {
                                utilities.setClickContent();
                                PackageManager packageManager = mContext.getPackageManager();
                                // getLaunchIntentForPackage returns null when the YouTube app is
                                // not installed, which selects the fallback below.
                                Intent appStartIntent = packageManager.getLaunchIntentForPackage("com.google.android.youtube");
                                if (null != appStartIntent) {
                                    Intent intent = new Intent(Intent.ACTION_VIEW);
                                    // The link is appended straight after the host, so it must be
                                    // a path starting with a slash for the URL to be valid.
                                    intent.setData(Uri.parse("http://www.youtube.com" + arrRssFeedItem.get(position).getLink()));
                                    intent.putExtra("force_fullscreen", true);
                                    intent.setPackage("com.google.android.youtube");
                                    mContext.startActivity(intent);
                                } else {
                                    // Without the YouTube app, the same URL goes to whatever app
                                    // handles ACTION_VIEW for it.
                                    holder.itemView.getContext().startActivity(new Intent(Intent.ACTION_VIEW,
                                            Uri.parse("http://www.youtube.com" + arrRssFeedItem.get(position).getLink())));
                                }
                            } else {
                                snackbar.show();
                                // The offline notice is dismissed after 5000 ms.
                                new Handler().postDelayed(new Runnable() {
                                    public void run() {
                                        snackbar.dismiss();
                                    }
                                }, 5000);
                            }
                        }
                    }
                });

                break;
        }
    }

    @Override
    public int getItemCount() {
        // The count includes the banner slot, since that slot takes the first list entry's index;
        // a null list gives an empty grid.
        return (arrRssFeedItem == null) ? 0 : arrRssFeedItem.size();
    }

    public boolean isPositionHeader(int position) {
        return (position == 0) ? true : false;
    }

    /**
     * init Facebook Ads
     */
    private void initNativeAdsFacebook(String ID_ADS_FACEBOOK) {
        // The third argument asks the manager for up to 10 ads, which later binds take one at a
        // time with nextNativeAd.
        manager = new NativeAdsManager(mContext, ID_ADS_FACEBOOK, 10);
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

    private void showAdsNativeFacebook(AdsHolder adsNativeFacebook) {
        // With no ad yet, the slot is hidden and, if the manager has not finished loading, a new
        // load is requested; the slot fills on a later bind.
        if (nativeAd != null) {
            adsNativeFacebook.container.setVisibility(View.VISIBLE);
            // Clearing first keeps a recycled holder from stacking a second AdChoices view beside
            // the old one.
            adsNativeFacebook.ad_choices_container.removeAllViews();
            AdChoicesView adChoicesView = new AdChoicesView(mContext, nativeAd, true);
            adsNativeFacebook.ad_choices_container.addView(adChoicesView);
            if (!TextUtils.isEmpty(nativeAd.getAdTitle())) {
                adsNativeFacebook.title.setText(nativeAd.getAdTitle());
            }
            adsNativeFacebook.media.setNativeAd(nativeAd);
            adsNativeFacebook.btnInstall.setText(nativeAd.getAdCallToAction());
            Glide.with(mContext)
                    .load(nativeAd.getAdIcon().getUrl())
                    .into(adsNativeFacebook.imgAds);
            adsNativeFacebook.txtSocialContext.setText(nativeAd.getAdSocialContext());
            adsNativeFacebook.txtAdbody.setText(nativeAd.getAdBody());
            List<View> clickableViews = new ArrayList<>();
            clickableViews.add(adsNativeFacebook.media);
            clickableViews.add(adsNativeFacebook.title);
            clickableViews.add(adsNativeFacebook.btnInstall);
            // Only the media view, the title and the install button are registered as clickable
            // inside the container.
            nativeAd.registerViewForInteraction(adsNativeFacebook.container, clickableViews);
        } else {
            adsNativeFacebook.container.setVisibility(View.GONE);
            if (!manager.isLoaded()) {
                manager.loadAds();
            }
        }
    }

    private void loadAdmob(final Context context, final AdView mAdView) {
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // The listener toggles the ad view itself, showing it once an ad arrives and hiding it
        // when the load fails, while the surrounding card keeps the visibility onBindViewHolder
        // gave it.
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
