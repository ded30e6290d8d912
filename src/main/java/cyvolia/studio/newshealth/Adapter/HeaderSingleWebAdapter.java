/*
 * Fills a ViewPager of header pages from a list of RSS feed items: each item with a non-empty
 * title becomes a clickable news card, and each item with an empty title becomes a slot for a
 * Facebook native ad. The constructor starts a NativeAdsManager whose listener stores a loaded ad
 * in the shared nativeAd field. instantiateItem inflates a page, rebinds the view fields to it,
 * and then either binds the article or hands the ad slot to showAdsNativeFacebook. When no ad is
 * available, the slot shows a randomly chosen app header image instead, which opens a Play Store
 * developer page if the store app is installed.
 */
package cyvolia.studio.newshealth.Adapter;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdsManager;

import cyvolia.studio.newshealth.DetailUrl.DetailUrl;
import cyvolia.studio.newshealth.Model.RssFeedItem;
import cyvolia.studio.newshealth.R;
import cyvolia.studio.newshealth.Utili.Cons;
import cyvolia.studio.newshealth.Utili.Utilities;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class HeaderSingleWebAdapter extends PagerAdapter {
    /**
     * These view fields are reassigned on every instantiateItem call. At any moment they refer to
     * the views of the page inflated last, which is the page showAdsNativeFacebook fills.
     */
    private ImageView imgHeaderRssItem;
    private TextView txtTitleHeaderRss;
    private CardView cvHeaderRssItem;
    /**
     * Items with an empty title mark ad slots rather than articles, and getCount returns this
     * list's size, so ad slots count as pages too.
     */
    private ArrayList<RssFeedItem> arrRssItemHeader = new ArrayList<>();
    private Context mContext;
    Utilities utilities;

    /**
     * The ad waiting to be shown. It is set by the manager's load callback and by instantiateItem,
     * and read by showAdsNativeFacebook, which falls back to app images while it is null.
     */
    private NativeAd nativeAd;
    public LinearLayout container, ad_choices_container;
    public ImageView imgAds,imgAdsApp;
    public TextView title, txtSocialContext, txtAdbody;
    public Button btnInstall;
    public MediaView media;
    private NativeAdsManager manager;

    /**
     * Ad loading starts here, so ads can already be available by the time the pager instantiates
     * its first pages.
     */
    public HeaderSingleWebAdapter(Context c, ArrayList<RssFeedItem> arr) {
        this.mContext = c;
        this.arrRssItemHeader = arr;
        utilities = new Utilities(mContext);
        initNativeAdsFacebook("YOUR_FACEBOOK_PLACEMENT_ID");
    }

    @Override
    public int getCount() {
        return arrRssItemHeader.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns each page's root View as its key object, so the key and the view
        // are the same object.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup containerV, final int position) {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.layout_header_rss_item, containerV, false);
        imgHeaderRssItem = (ImageView) view.findViewById(R.id.imgHeaderRssItem);
        cvHeaderRssItem = (CardView) view.findViewById(R.id.cvHeaderRssItem);
        txtTitleHeaderRss = (TextView) view.findViewById(R.id.txtTitleHeaderRss);
        media = (MediaView) view.findViewById(R.id.native_ad_media);
        title = (TextView) view.findViewById(R.id.native_ad_title);
        btnInstall = (Button) view.findViewById(R.id.native_ad_call_to_action);
        container = (LinearLayout) view.findViewById(R.id.native_ad_unit);
        ad_choices_container = (LinearLayout) view.findViewById(R.id.ad_choices_container);
        imgAds = (ImageView) view.findViewById(R.id.native_ad_icon);
        txtSocialContext = (TextView) view.findViewById(R.id.native_ad_social_context);
        txtAdbody = (TextView) view.findViewById(R.id.native_ad_body);
        imgAdsApp = (ImageView) view.findViewById(R.id.imgAdsHeader);

        // TextUtils.isEmpty treats null and "" alike, so an item with either kind of title becomes
        // an ad slot.
        if (!TextUtils.isEmpty(arrRssItemHeader.get(position).getTitle())) {
            cvHeaderRssItem.setVisibility(View.VISIBLE);

            // Hides the ad unit so that on article pages the card is the only visible content.
            container.setVisibility(View.GONE);

            cvHeaderRssItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks on items without a link do nothing. When online, the click is
                    // recorded and DetailUrl opens; when offline, the snackbar from Utilities is
                    // shown and then dismissed after 4000 ms.
                    if (!TextUtils.isEmpty(arrRssItemHeader.get(position).getLink())) {
                        final Snackbar snackbar = utilities.notiSnackbar(cvHeaderRssItem, mContext);
                        if (Utilities.checkNetworkConnection(mContext)) {
                            utilities.setClickContent();
                            Intent intent = new Intent(mContext, DetailUrl.class);
                            // The whole item is passed under the "Link" key.
                            intent.putExtra("Link", arrRssItemHeader.get(position));
                            mContext.startActivity(intent);
                        } else {
                            snackbar.show();
                            // The Handler is created inside onClick, which runs on the main
                            // thread, so the dismissal also runs on the UI thread.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    snackbar.dismiss();
                                }
                            }, 4000);
                        }
                    }
                }
            });
            // Items without an image URL show the bundled error heart drawable instead.
            if (!TextUtils.isEmpty(arrRssItemHeader.get(position).getImage())) {
                // Center-crops the image when the stored screen width is greater than zero;
                // otherwise Glide's default scaling is used.
                if (Cons.WidhtScreen > 0 && Cons.WidhtScreen > 0) {
                    Glide.with(mContext).load(arrRssItemHeader.get(position).getImage()).centerCrop().into(imgHeaderRssItem);
                } else {
                    Glide.with(mContext).load(arrRssItemHeader.get(position).getImage()).into(imgHeaderRssItem);
                }
            } else {
                Glide.with(mContext).load(R.drawable.ic_trai_tim_error).into(imgHeaderRssItem);
            }
            if (!TextUtils.isEmpty(arrRssItemHeader.get(position).getTitle())) {
                txtTitleHeaderRss.setText(arrRssItemHeader.get(position).getTitle());
            }
        }else {

            cvHeaderRssItem.setVisibility(View.GONE);
            container.setVisibility(View.VISIBLE);
            // Sets the ad media height to 30 percent of the stored screen width, so a width of
            // 1080 gives 324 pixels. A width of 0 gives the media zero height.
            RelativeLayout.LayoutParams paramsCarView = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) (0.3 * Cons.WidhtScreen));
            media.setLayoutParams(paramsCarView);

            if (manager != null) {
                // Each ad page asks the manager for the next ad, replacing whatever the load
                // callback stored.
                nativeAd = manager.nextNativeAd();
            }
            // When offline, showAdsNativeFacebook is skipped and the ad unit stays hidden, so no
            // fallback image is chosen either.
            if (Utilities.checkNetworkConnection(mContext)) {
                showAdsNativeFacebook();
            } else {
                container.setVisibility(View.GONE);
            }
        }

        // The app image gets its click handler on every page, whichever branch ran, and leads to
        // goToAppMore.
        imgAdsApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToAppMore(mContext);
            }
        });
        containerV.addView(view);
        return view;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    /**
     * Requests a batch of 10 ads for the given placement. On success, one ad is stored in
     * nativeAd. Errors are ignored and leave nativeAd unchanged, so later pages fall back to the
     * app images.
     */
    private void initNativeAdsFacebook(String unitId) {
        manager = new NativeAdsManager(mContext, unitId, 10);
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

    /**
     * Binds nativeAd into the current page's ad unit. When no ad is loaded, it instead shows one
     * of three app header images, picked at random, and asks the manager to load again.
     */
    private void showAdsNativeFacebook() {
        if (nativeAd != null) {
            imgAdsApp.setVisibility(View.GONE);
            container.setVisibility(View.VISIBLE);
            // Clears the container before adding the new AdChoices view, so it holds a single
            // icon.
            ad_choices_container.removeAllViews();
            AdChoicesView adChoicesView = new AdChoicesView(mContext, nativeAd, true);
            ad_choices_container.addView(adChoicesView);
            if (!TextUtils.isEmpty(nativeAd.getAdTitle())) {
                title.setText(nativeAd.getAdTitle());
            }
            media.setNativeAd(nativeAd);
            btnInstall.setText(nativeAd.getAdCallToAction());
            Glide.with(mContext).load(nativeAd.getAdIcon().getUrl()).
                    into(imgAds);
            txtSocialContext.setText(nativeAd.getAdSocialContext());
            txtAdbody.setText(nativeAd.getAdBody());
            // Only the media, title and call-to-action button react as ad clicks. The whole
            // container is the view registered for impressions.
            List<View> clickableViews = new ArrayList<>();
            clickableViews.add(media);
            clickableViews.add(title);
            clickableViews.add(btnInstall);
            nativeAd.registerViewForInteraction(container, clickableViews);
        } else {
            imgAdsApp.setVisibility(View.VISIBLE);
            container.setVisibility(View.GONE);
            //arrayDrawable of imageApp tag
            int[] bien = {R.drawable.ic_bao_dsxh_header, R.drawable.ic_kho_truyen_ngan_header, R.drawable.ic_tdcs_header};
            Random r = new Random();
            // Each case sets the image and also stores its drawable id as the view's tag, so the
            // chosen image can be identified from the view.
            switch (bien[r.nextInt(bien.length)]) {
                case R.drawable.ic_kho_truyen_ngan_header:
                    imgAdsApp.setImageResource(R.drawable.ic_kho_truyen_ngan_header);
                    imgAdsApp.setTag(R.drawable.ic_kho_truyen_ngan_header);
                    break;
                case R.drawable.ic_tdcs_header:
                    imgAdsApp.setImageResource(R.drawable.ic_tdcs_header);
                    imgAdsApp.setTag(R.drawable.ic_tdcs_header);
                    break;
                case R.drawable.ic_bao_dsxh_header:
                    imgAdsApp.setImageResource(R.drawable.ic_bao_dsxh_header);
                    imgAdsApp.setTag(R.drawable.ic_bao_dsxh_header);
                    break;
            }
            // Reloads only when the manager holds no loaded ads. A successful reload stores an ad
            // for later pages, not for this one.
            if (!manager.isLoaded()) {
                manager.loadAds();
            }
        }
    }

    /**
     * Opens the developer page in the Play Store app only when that app is installed; otherwise
     * the click does nothing.
     */
    private static void goToAppMore(Context context) {
        PackageManager pm = context.getPackageManager();
        boolean isInstalled = isPackageInstalled("com.android.vending", pm);
        if (isInstalled) {
            Uri uri = Uri.parse("https://play.google.com/store/apps/developer?id=Example+Studio");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setPackage("com.android.vending");
            context.startActivity(intent);
        }
    }

    /**
     * Checks whether a package is installed: getPackageInfo succeeds for an installed package and
     * throws NameNotFoundException otherwise.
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
