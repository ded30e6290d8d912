/*
 * Shows one feed article inside a WebView. onCreate reads the RssFeedItem from the "Link" extra,
 * and a background task fetches the page with Jsoup. The task keeps the article part chosen by
 * which site constant the URL contains, puts a title, description and source-logo header in front,
 * and cleans the result into contentHTML. loadWebView wraps contentHTML in a light or dark page,
 * following the reading mode stored in Utilities, and applies the stored text zoom. The bottom
 * sheet calls back into the activity when either setting changes, and a share popup and two ad
 * views sit around the article.
 */
package cyvolia.studio.newshealth.DetailUrl;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.view.menu.MenuPopupHelper;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.facebook.FacebookSdk;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.NativeExpressAdView;

import cyvolia.studio.newshealth.Model.RssFeedItem;
import cyvolia.studio.newshealth.R;
import cyvolia.studio.newshealth.Utili.Cons;
import cyvolia.studio.newshealth.Utili.Utilities;
import cyvolia.studio.newshealth.Widget.TextViewCustom;

import java.io.IOException;
import java.lang.reflect.Field;

import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.safety.Whitelist;
import org.jsoup.select.Elements;

public class DetailUrl extends AppCompatActivity {
    NativeExpressAdView adView;
    ShareDialog shareDialog;
    WebView webView;
    LinearLayout relaError;
    TextViewCustom txtThuLai;
    ProgressBar progressBarDetail;
    ImageView imgShare, imgBottomSheet;
    RssFeedItem rssFeedItem;
    /**
     * html is built on the background thread. contentHTML holds the cleaned result that
     * loadWebView renders, and it stays empty until a fetch returns content.
     */
    String html = "", contentHTML = "";
    /**
     * At most one fetch runs at a time, because a new task starts only when this is null or its
     * last run has finished.
     */
    private requestHTML requestHTML;
    NestedScrollView nestScrollView;
    Utilities utilities;
    CoordinatorLayout root;
    AdView adViewBannerAdmob;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_url);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Full screen is set only on Lollipop and later; older versions keep the status bar.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        utilities = new Utilities(this);

        // The Facebook SDK is initialised before the ShareDialog is built on top of it.
        FacebookSdk.sdkInitialize(getApplicationContext());
        shareDialog = new ShareDialog(DetailUrl.this);

        webView = (WebView) findViewById(R.id.wvDetailUrl);
        relaError = (LinearLayout) findViewById(R.id.relaError);
        txtThuLai = (TextViewCustom) findViewById(R.id.txtThuLai);
        adView = (NativeExpressAdView) findViewById(R.id.adViewNative);
        root = (CoordinatorLayout) findViewById(R.id.root);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_navigate_before_white_36dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        progressBarDetail = (ProgressBar) findViewById(R.id.progressBar);
        imgShare = (ImageView) findViewById(R.id.imgShare);
        imgBottomSheet = (ImageView) findViewById(R.id.imgBottomSheet);
        nestScrollView = (NestedScrollView) findViewById(R.id.nestScrollView);
        TextViewCustom txtTitle = (TextViewCustom) findViewById(R.id.txtTitleToolbar);

        adViewBannerAdmob = (AdView) findViewById(R.id.adView);

        // The backgrounds are set here from the stored mode, so the screen matches it before any
        // article loads. loadWebView sets them again each time it renders.
        if (utilities.getRegimeRead()){
            nestScrollView.setBackgroundColor(getResources().getColor(R.color.Grey_900));
            webView.setBackgroundColor(getResources().getColor(R.color.Grey_900));
            root.setBackgroundColor(getResources().getColor(R.color.Grey_900));
        }else {
            nestScrollView.setBackgroundColor(getResources().getColor(R.color.White));
            webView.setBackgroundColor(getResources().getColor(R.color.White));
            root.setBackgroundColor(getResources().getColor(R.color.White));
        }
        imgShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Sharing needs an item with a link. Before the extra is read, or when the
                    // link is empty, the tap does nothing.
                    if (rssFeedItem != null && !TextUtils.isEmpty(rssFeedItem.getLink())) {
                        showPopupShare(rssFeedItem);
                    }
                }
            });

        imgBottomSheet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CustomBottomSheetDialogFragment customBottomSheetDialogFragment = new CustomBottomSheetDialogFragment();
                customBottomSheetDialogFragment.show(getSupportFragmentManager(), "Dialog");

                // The callbacks can be set after show() because the sheet's listeners look them up
                // only when the user moves a control.
                customBottomSheetDialogFragment.setProgressChangedSeekBar(new OnSeekBar() {
                    @Override
                    public void OnClickSeekBar(int sizeText) {
                        // The zoom is applied directly to the WebView settings without reloading
                        // the page.
                        utilities.setSizeTextZoom(sizeText);
                        webView.getSettings().setTextZoom(sizeText);
                    }
                });
                customBottomSheetDialogFragment.setOnSwitchRegimeRead(new OnSwitchRegimeRead() {
                    @Override
                    public void OnClick() {
                        // A mode change rebuilds the whole page, since the colours live in the
                        // wrapper HTML and in the backgrounds that loadWebView sets.
                        loadWebView();
                    }
                });
            }
        });

        // Menu indexes 0 to 7 each pick a category title; any other value leaves the title set by
        // the layout.
        if (Cons.itemMenu == 0) txtTitle.setText("Tin tức");
        else if (Cons.itemMenu == 1) txtTitle.setText("Y học cổ truyền");
        else if (Cons.itemMenu == 2) txtTitle.setText("Dinh dưỡng");
        else if (Cons.itemMenu == 3) txtTitle.setText("Khỏe đẹp");
        else if (Cons.itemMenu == 4) txtTitle.setText("Thầy thuốc tư vấn");
        else if (Cons.itemMenu == 5) txtTitle.setText("Y học 360");
        else if (Cons.itemMenu == 6) txtTitle.setText("Các mẹ cần biết");
        else if (Cons.itemMenu == 7) txtTitle.setText("Camera bệnh viện");

        // Without the extra, nothing is fetched and the retry text gets no listener.
        if (getIntent().getParcelableExtra("Link") != null) {

            rssFeedItem = getIntent().getParcelableExtra("Link");
            Log.e("urlDetail", "" + rssFeedItem.getLink());
            final String urlDetail = rssFeedItem.getLink().replaceAll("\\s", "");
            if (Utilities.checkNetworkConnection(this)) {
                if (requestHTML == null) {
                    requestHTML = new requestHTML();
                    requestHTML.execute(urlDetail);
                } else if (requestHTML.getStatus() == AsyncTask.Status.FINISHED) {
                    requestHTML = new requestHTML();
                    requestHTML.execute(urlDetail);
                }
            } else {
                // When offline, the page and spinner are hidden and the error view with its retry
                // text is shown.
                webView.setVisibility(View.GONE);
                progressBarDetail.setVisibility(View.GONE);
                relaError.setVisibility(View.VISIBLE);
            }
            txtThuLai.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps while a fetch is pending or running are ignored. Each retry checks the
                    // network again and, if online, shows the spinner and starts a new task with
                    // the same whitespace-free URL.
                    if (requestHTML == null || requestHTML.getStatus() == AsyncTask.Status.FINISHED) {
                        if (Utilities.checkNetworkConnection(DetailUrl.this)) {
                            progressBarDetail.setVisibility(View.VISIBLE);
                            relaError.setVisibility(View.GONE);
                            requestHTML = new requestHTML();
                            requestHTML.execute(urlDetail);

                        } else {
                            progressBarDetail.setVisibility(View.GONE);
                            webView.setVisibility(View.GONE);
                            relaError.setVisibility(View.VISIBLE);
                        }
                    }
                }
            });
        }
    }

    private void loadNativeAdmob(Context mContent) {
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        // A native ad is requested each time a fetch ends, whether or not the article loaded.
        adView.loadAd(adRequest);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adView != null) {
            adView.destroy();
        }
        if (adViewBannerAdmob != null){
            adViewBannerAdmob.destroy();
        }

        // A fetch that is still pending or running is cancelled, so onPostExecute does not run
        // after the activity is gone. A finished fetch is left as it is.
        if (requestHTML != null) {
            if (requestHTML.getStatus() == AsyncTask.Status.RUNNING ||
                    requestHTML.getStatus() == AsyncTask.Status.PENDING) {
                requestHTML.cancel(true);
                requestHTML = null;
            }
        }
        System.gc();
    }


    /**
     * Fetches and trims the article off the main thread. onPostExecute then shows the result or
     * the error view.
     */
    private class requestHTML extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... strings) {
            // The header is built first so it precedes the article body. Each run starts html
            // afresh, so a retry does not repeat it.
            html = LoadTitle_Description();
            html = html + LoadLogoWeb(strings[0]);
            Document doc = null;
            Connection.Response response = null;

            // 30-second timeout. On IOException the result is null, so the error view shows.
            try {
                response = Jsoup.connect(strings[0]).userAgent("Mozilla/5.0").timeout(30000).execute();
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
            // Any status other than 200 skips the site branches, so only the header built above is
            // cleaned and returned.
            if (response != null && response.statusCode() == 200) {
                doc = Jsoup.parse(response.body(), strings[0]);
                if (strings[0].indexOf(Cons.Var_Url_Web.VNEXPRESS_TinTuc) > 0) {
                    Elements elementsContent = doc.select(Cons.VAR_DETAIL.VD_VNEXPRESS);
                    // Div elements matched inside the selected content are removed before its HTML
                    // is taken.
                    Elements tableElement = elementsContent.select("div");
                    tableElement.remove();
                    html = html + elementsContent.html();
                } else if (strings[0].indexOf(Cons.Var_Url_Web.VIET_NAME_NET) > 0) {
                    Elements elementsContent = doc.select(Cons.VAR_DETAIL.VD_VN_NET);
                    Elements tableElement = elementsContent.select("div");
                    tableElement.remove();
                    html = html + elementsContent.html();
                } else if (strings[0].indexOf(Cons.Var_Url_Web.DOI_SONG_PHAP_LUAT) > 0) {
                    Elements elementsContent = doc.select(Cons.VAR_DETAIL.VD_DOI_SONG_PL);
                    // This branch and the DAN_TRI branch assign rather than append, so their
                    // result starts without the title and logo header.
                    html = elementsContent.html();
                } else if (strings[0].indexOf(Cons.Var_Url_Web.A_FAMILY) > 0) {
                    Elements elementsContent = doc.select(Cons.VAR_DETAIL.VD_AFAMALY);
                    html = html + elementsContent.html();
                } else if (strings[0].indexOf(Cons.Var_Url_Web.TIN_TUC) > 0) {
                    Elements elementsContent = doc.select(Cons.VAR_DETAIL.VD_TIN_TUC);
                    // For this site, the ad block and the info box are cut before the HTML is
                    // taken.
                    Elements divAds = elementsContent.select("div[id=ads_end_content]");
                    Elements divBox = elementsContent.select("div[class=boxinfo mg-b-10]");
                    divAds.remove();
                    divBox.remove();
                    String tem = elementsContent.html();

                    // If the main selector yields nothing, the gallery block is used without its
                    // captions. If that is also empty, the player block is appended as found.
                    if (TextUtils.isEmpty(tem)) {
                        String tem1 = doc.select("div[class=gallery]").html();
                        if (TextUtils.isEmpty(tem1)) {
                            String tem2 = doc.select("div[id=iNewsPlayer608008]").html();
                            html = html + tem2;
                        } else {
                            Elements elementsContent2 = doc.select("div[class=gallery]");
                            Elements figcaption = elementsContent2.select("figcaption");
                            figcaption.remove();
                            html = html + elementsContent2.html();
                        }
                    } else {
                        html = html + elementsContent.html();
                    }
                } else if (strings[0].indexOf(Cons.Var_Url_Web.TUOI_TRE) > 0) {
                    Elements elementsContent = doc.select(Cons.VAR_DETAIL.VD_TUOI_TRE);
                    Elements elementsShare = elementsContent.select("div[class=box-sharing ]");
                    elementsShare.remove();
                    // Every "href=" is deleted from this site's HTML, which strips the link
                    // targets from its anchors.
                    html = html + elementsContent.html().replace("href=", "");
                } else if (strings[0].indexOf(Cons.Var_Url_Web.DINH_DUONG) > 0) {
                    Elements elementsContent = doc.select(Cons.VAR_DETAIL.VD_DINH_DUONG);
                    html = html + elementsContent.html();
                } else if (strings[0].indexOf(Cons.Var_Url_Web.DAN_TRI) > 0) {
                    Elements elementsContent = doc.select(Cons.VAR_DETAIL.VD_DAN_TRI);
                    html = elementsContent.html();
                } else if (strings[0].indexOf(Cons.Var_Url_Web.SucKhoeDoiSong) > 0) {
                    // This site's selector is written inline. Meta lines, lists, bold links and
                    // related-news boxes are removed first.
                    Elements elementsContent = doc.select("div[class=col530 fl]");
                    elementsContent.select("p[class=post-meta pkg]").remove();
                    elementsContent.select("div ul").remove();
                    elementsContent.select("p a strong").remove();
                    elementsContent.select("div[class=VCObjectBoxRelatedNewsContentWrapper]").remove();
                    // Deleting the words width and height drops fixed image sizes, so the
                    // max-width rule in loadWebView can scale images. It also removes those words
                    // anywhere in the text, along with two fixed phrases and one image file name.
                    html = html + elementsContent.html().replace("width", "")
                            .replace("height", "").replace("href=", "")
                            .replace("Đọc thêm:", "").replace("SKĐS -", "").replace("Box_sn_phm.jpg", "");
                }
            }
            return Jsoup.clean(html.replace("href=\"http://", ""), strings[0],
                    Whitelist.relaxed().addAttributes(":all", "style"));
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            webView.setVisibility(View.VISIBLE);
            cancel(true);
            contentHTML = s;
            // If the result is empty, nothing is loaded and the error view offers a retry.
            if (!TextUtils.isEmpty(contentHTML)) {
                progressBarDetail.setVisibility(View.GONE);
                loadWebView();
            } else {
                webView.setVisibility(View.GONE);
                progressBarDetail.setVisibility(View.GONE);
                relaError.setVisibility(View.VISIBLE);
            }
            loadNativeAdmob(DetailUrl.this);
        }
    }

    /**
     * Renders contentHTML with the stored settings. It is called when a fetch succeeds and again
     * each time the reading-mode switch changes.
     */
    private void loadWebView() {

        webView.getSettings().setJavaScriptEnabled(true);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setLoadWithOverviewMode(true);
        // The text zoom is a percentage, so the stored 90 shows text at 90% of its normal size.
        webView.getSettings().setTextZoom(utilities.getSizeTextZoom());
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setAppCacheEnabled(false);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        String text = "";
        // Any load in progress is stopped, and cache, history and form state are cleared so each
        // render starts from a fresh view.
        webView.stopLoading();
        webView.clearCache(true);
        webView.clearHistory();
        webView.clearSslPreferences();
        webView.clearDisappearingChildren();
        webView.clearFocus();
        webView.clearFormData();
        webView.clearMatches();
        webView.clearDisappearingChildren();
        webView.requestLayout();
        // With empty content, text stays "" and a blank page is loaded.
        if (!TextUtils.isEmpty(contentHTML)) {
            if (utilities.getRegimeRead()){
                webView.setBackgroundColor(getResources().getColor(R.color.Grey_900));
                nestScrollView.setBackgroundColor(getResources().getColor(R.color.Grey_900));
                root.setBackgroundColor(getResources().getColor(R.color.Grey_900));
                // In reading mode, white text sits on a near-black page that matches the grey
                // views around it. Images are centred and scaled down to the view width.
                text = "<html><head><style type=\"text/css\">body{color: #ffffff; background-color: #212121;} " +
                        "img{margin: auto; height: auto; max-width: 100%;}</style></head><body>" + contentHTML + "</body></html>";
            }else{
                webView.setBackgroundColor(getResources().getColor(R.color.White));
                nestScrollView.setBackgroundColor(getResources().getColor(R.color.White));
                root.setBackgroundColor(getResources().getColor(R.color.White));
                // Normal mode sets only black text, and images scale down to fit the width.
                text = "<html><head><style>body{color: #000000;}img{height: auto; max-width: 100%;}</style></head><body>" + contentHTML + "</body></html>";
            }
        }
        // Loaded with a base URL, the text is not read as a data: URL, so a '#' in it does not end
        // the page.
        webView.loadDataWithBaseURL(null, text, "text/html", "UTF-8", null);
        // Each render, including each mode change, requests a new banner.
        loadBannerAdmob(this, adViewBannerAdmob);
    }

    /**
     * Builds the header that goes in front of the article from the item read in onCreate. The
     * description keeps only what comes before the first "</a>". For example, "x</a>Summary" gives
     * "x", and a description with no "</a>" is kept whole.
     */
    private String LoadTitle_Description() {
        String strTemp = "";
        if (!TextUtils.isEmpty(rssFeedItem.getTitle())) {
            strTemp += "<p><h2>" + rssFeedItem.getTitle() + "</h2></p>";
        }
        if (!TextUtils.isEmpty(rssFeedItem.getDescription())) {
            strTemp += "<p><h4>" + rssFeedItem.getDescription().split("</a>")[0] + "</h4></p>";
        }
        return strTemp;
    }

    /**
     * Uses the same site checks in the same order as doInBackground, except that
     * DOI_SONG_PHAP_LUAT and DAN_TRI have no entry here. Those sites, and any unmatched site, get
     * no source line.
     */
    private String LoadLogoWeb(String strUrl) {
        String strTemp = "";
        if (strUrl.indexOf(Cons.Var_Url_Web.VNEXPRESS_TinTuc) > 0) {
            String linkLogo = Cons.Var_link_logo_Web.VNEXPRESS;
            String nameUrl = Cons.Var_Url_Web.VNEXPRESS;
            strTemp += funNguonUrl(linkLogo, nameUrl);
        } else if (strUrl.indexOf(Cons.Var_Url_Web.VIET_NAME_NET) > 0) {
            String linkLogo = Cons.Var_link_logo_Web.VIET_NAME_NET;
            String nameUrl = Cons.Var_Url_Web.VIET_NAME_NET;
            strTemp += funNguonUrl(linkLogo, nameUrl);
        } else if (strUrl.indexOf(Cons.Var_Url_Web.A_FAMILY) > 0) {
            String linkLogo = Cons.Var_link_logo_Web.A_FAMILY;
            String nameUrl = Cons.Var_Url_Web.A_FAMILY;
            strTemp += funNguonUrl(linkLogo, nameUrl);
        } else if (strUrl.indexOf(Cons.Var_Url_Web.TIN_TUC) > 0) {
            String linkLogo = Cons.Var_link_logo_Web.TIN_TUC;
            String nameUrl = Cons.Var_Url_Web.TIN_TUC;
            strTemp += funNguonUrl(linkLogo, nameUrl);
        } else if (strUrl.indexOf(Cons.Var_Url_Web.TUOI_TRE) > 0) {
            String linkLogo = Cons.Var_link_logo_Web.TUOI_TRE;
            String nameUrl = Cons.Var_Url_Web.TUOI_TRE;
            strTemp += funNguonUrl(linkLogo, nameUrl);
        } else if (strUrl.indexOf(Cons.Var_Url_Web.DINH_DUONG) > 0) {
            String linkLogo = Cons.Var_link_logo_Web.DINH_DUONG;
            String nameUrl = Cons.Var_Url_Web.DINH_DUONG;
            strTemp += funNguonUrl(linkLogo, nameUrl);
        } else if (strUrl.indexOf(Cons.Var_Url_Web.SucKhoeDoiSong) > 0) {
            String linkLogo = Cons.Var_link_logo_Web.SUC_KHOE_DOI_SONG;
            String nameUrl = Cons.Var_Url_Web.SucKhoeDoiSong;
            strTemp += funNguonUrl(linkLogo, nameUrl);
        }
        return strTemp;
    }

    /**
     * Builds the source line: a 16 by 50 logo image followed by the site name in grey italics.
     */
    private String funNguonUrl(String linkLogo, String nameUrl) {
        return "<p style=\"color:#607D8B; text-align:left;font-size:12px; \">" +
                "<img alt=\"Smiley face\" height=\"16\" width=\"50\"" +
                "src=\"" + linkLogo + "\" \">" + "&nbsp;&nbsp;&nbsp;&nbsp;" +
                "<i>" + nameUrl + "</i>" + "</p>";
    }

    @SuppressLint("RestrictedApi")
    private void showPopupShare(final RssFeedItem rssFeedItem) {
        PopupMenu popupChiaSe = new PopupMenu(this, imgShare);
        popupChiaSe.getMenuInflater().inflate(R.menu.menu_chia_se, popupChiaSe.getMenu());
        //show icon item menu
        try {
            // PopupMenu does not show item icons, so its private mPopup helper is reached by
            // reflection to force them on. If the field is missing or inaccessible, the error is
            // printed and the menu still shows without icons.
            Field mFieldPopupChiaSe = popupChiaSe.getClass().getDeclaredField("mPopup");
            mFieldPopupChiaSe.setAccessible(true);
            MenuPopupHelper mPopupHelper = (MenuPopupHelper) mFieldPopupChiaSe.get(popupChiaSe);
            mPopupHelper.setForceShowIcon(true);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        popupChiaSe.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Facebook sharing sends the item's title, description and link, and only when
                // ShareDialog reports that it can show link content.
                if (item.getItemId() == R.id.action_Chia_se_facebook) {
                    if (rssFeedItem != null) {
                        if (ShareDialog.canShow(ShareLinkContent.class)) {
                            ShareLinkContent content = new ShareLinkContent.Builder()
                                    .setContentTitle(rssFeedItem.getTitle())
                                    .setContentDescription(rssFeedItem.getDescription())
                                    .setContentUrl(Uri.parse(rssFeedItem.getLink()))
                                    .build();
                            if (shareDialog != null)
                                ShareDialog.show(DetailUrl.this, content);
                        }
                    }
                } else if (item.getItemId() == R.id.action_email) {
                    // Email and Zalo sharing go through Utilities.openShareApp with the title, the
                    // link and a pair of strings that name the target app.
                    utilities.openShareApp(DetailUrl.this, rssFeedItem.getTitle(), rssFeedItem.getLink(), ".gm", "gmail");
                } else if (item.getItemId() == R.id.action_chia_se_zalo) {
                    utilities.openShareApp(DetailUrl.this, rssFeedItem.getTitle(), rssFeedItem.getLink(), ".zalo", "zalo");
                }
                // Every item click is reported as handled.
                return true;
            }
        });
        popupChiaSe.show();
    }

    /**
     * The banner keeps its layout visibility until a result arrives. It is then shown if an ad
     * loads and hidden if loading fails.
     */
    private void loadBannerAdmob(Context context, final AdView mAdView) {
        AdRequest adRequest = new AdRequest.Builder().build();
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
