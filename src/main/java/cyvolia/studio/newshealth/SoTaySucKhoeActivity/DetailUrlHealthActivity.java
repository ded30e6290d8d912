/*
 * Shows one health article fetched from a web page. onCreate reads the url and name extras, starts
 * a requestHTML task when a network is available and arms a watchdog through getTimeOutAsyncTask.
 * The task downloads the page with Jsoup and keeps the article_short_content text as a title and a
 * cleaned copy of the article_content cell. onPostExecute wraps them into strData and hands it to
 * loadWebView, which builds a full HTML page in day or night colours. The html and strData fields
 * are shared by the background task, the watchdog and the bottom-sheet callbacks, and the
 * relaError layout's retry text starts the cycle again.
 */
package cyvolia.studio.newshealth.SoTaySucKhoeActivity;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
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

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NativeExpressAdView;

import cyvolia.studio.newshealth.DetailUrl.CustomBottomSheetDialogFragment;
import cyvolia.studio.newshealth.DetailUrl.OnSeekBar;
import cyvolia.studio.newshealth.DetailUrl.OnSwitchRegimeRead;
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

public class DetailUrlHealthActivity extends AppCompatActivity {

    WebView webView;

    TextViewCustom txtThuLai;
    ProgressBar progressBarDetail;
    NestedScrollView nestScrollView;
    ImageView imgShare, imgBottomSheet;

    /**
     * html is written on the background thread and read by the watchdog on the main thread. It
     * stays empty until a 200 reply is parsed, which is how the watchdog tells success from
     * failure. strData is the last body handed to loadWebView, kept so the page can be redrawn
     * without a new fetch.
     */
    String html = "", strData = "";
    /**
     * Each getTimeOutAsyncTask call replaces both the handler and runnable, so these always refer
     * to the latest watchdog.
     */
    Runnable runnable;
    Handler handler;
    String url = "", strTitleArticle = "", titleToolbar = "";

    /**
     * A new instance is made for every attempt because an AsyncTask can be executed only once.
     */
    private requestHTML requestHTML;
    TextViewCustom txtTitleToolbar;

    LinearLayout relaError, lineData;
    Utilities utilities;

    NativeExpressAdView adView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_url);
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        utilities = new Utilities(DetailUrlHealthActivity.this);
        //Toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_navigate_before_white_36dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        //ánh xạ
        progressBarDetail = (ProgressBar) findViewById(R.id.progressBar);
        webView = (WebView) findViewById(R.id.wvDetailUrl);
        txtTitleToolbar = (TextViewCustom) findViewById(R.id.txtTitleToolbar);
        relaError = (LinearLayout) findViewById(R.id.relaError);
        txtThuLai = (TextViewCustom) findViewById(R.id.txtThuLai);
        imgShare = (ImageView) findViewById(R.id.imgShare);
        adView = (NativeExpressAdView) findViewById(R.id.adViewNative);
        imgBottomSheet = (ImageView) findViewById(R.id.imgBottomSheet);
        nestScrollView = (NestedScrollView) findViewById(R.id.nestScrollView);
        lineData = (LinearLayout) findViewById(R.id.lineData);
        // url goes unchanged to Jsoup and to the share targets. titleToolbar is also the shared
        // title, even when it is empty and the toolbar title is hidden.
        url = getIntent().getStringExtra("url");
        titleToolbar = getIntent().getStringExtra("name");

        if (!TextUtils.isEmpty(titleToolbar)) {
            //show title
            txtTitleToolbar.setVisibility(View.VISIBLE);
            //set Title Toolbar
            txtTitleToolbar.setText(titleToolbar);
        } else {
            //hide title
            txtTitleToolbar.setVisibility(View.GONE);
            //set Title
            txtTitleToolbar.setText("");
        }

        // The colours are set before any content arrives, so the area around the WebView matches
        // the reading mode while loading.
        if (utilities.getRegimeRead()) {
            //ban đêm
            nestScrollView.setBackgroundColor(getResources().getColor(R.color.Grey_900));
            webView.setBackgroundColor(getResources().getColor(R.color.Grey_900));
        } else {
            //ban ngay
            nestScrollView.setBackgroundColor(getResources().getColor(R.color.White));
            webView.setBackgroundColor(getResources().getColor(R.color.White));
        }

        if (Utilities.checkNetworkConnection(DetailUrlHealthActivity.this)) {
            // A new activity starts with this field null, so the first branch runs. The FINISHED
            // check only starts another fetch once the previous one is done.
            if (requestHTML == null) {
                requestHTML = new requestHTML();
                requestHTML.execute(url);
            } else if (requestHTML.getStatus() == AsyncTask.Status.FINISHED) {
                requestHTML = new requestHTML();
                requestHTML.execute(url);
            }
            //request time
            getTimeOutAsyncTask();
        } else {
            //hiển thị layout lỗi
            webView.setVisibility(View.GONE);
            progressBarDetail.setVisibility(View.GONE);
            relaError.setVisibility(View.VISIBLE);
        }

        //load lại request
        txtThuLai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps while a fetch is pending or running are ignored, so each attempt has one
                // task and one fresh watchdog.
                if (requestHTML == null || requestHTML.getStatus() == AsyncTask.Status.FINISHED) {
                    if (Utilities.checkNetworkConnection(DetailUrlHealthActivity.this)) {
                        //hiển thị progressBar
                        progressBarDetail.setVisibility(View.VISIBLE);
                        //ẩn Layout lỗi
                        relaError.setVisibility(View.GONE);
                        //requestHTML
                        requestHTML = new requestHTML();
                        requestHTML.execute(url);
                        //request timeout
                        getTimeOutAsyncTask();
                    } else {
                        //ẩn progressBar
                        progressBarDetail.setVisibility(View.GONE);
                        //ẩn view
                        webView.setVisibility(View.GONE);
                        //thông báo
                        relaError.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        //share
        imgShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPopupShare();
            }
        });

        imgBottomSheet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final CustomBottomSheetDialogFragment customBottomSheetDialogFragment = new CustomBottomSheetDialogFragment();
                customBottomSheetDialogFragment.show(getSupportFragmentManager(), "Dialog");
                //seekbar
                customBottomSheetDialogFragment.setProgressChangedSeekBar(new OnSeekBar() {
                    @Override
                    public void OnClickSeekBar(int size) {
                        //size text
                        utilities.setSizeTextZoom(size);
                        // The size is stored through utilities for later loads and applied to the
                        // live WebView, so the change shows at once.
                        webView.getSettings().setTextZoom(size);
                    }
                });
                //switch
                customBottomSheetDialogFragment.setOnSwitchRegimeRead(new OnSwitchRegimeRead() {
                    @Override
                    public void OnClick() {
                        // loadWebView rereads the reading mode on each call, so redrawing the kept
                        // strData applies whatever mode utilities now reports. Before the first
                        // result arrives there is nothing to redraw.
                        if (!TextUtils.isEmpty(strData)) {
                            loadWebView(strData);
                        }
                    }
                });
            }
        });
    }

    private void showPopupShare() {
        PopupMenu popupChiaSe = new PopupMenu(DetailUrlHealthActivity.this, imgShare);
        popupChiaSe.getMenuInflater().inflate(R.menu.menu_chia_se, popupChiaSe.getMenu());
        try {
            // PopupMenu keeps its MenuPopupHelper in the private field mPopup, which is reached by
            // reflection to turn on menu icons. If the field is missing or inaccessible, the
            // exception is printed and the menu still opens without icons.
            Field mFieldPopupChiaSe = popupChiaSe.getClass().getDeclaredField("mPopup");
            mFieldPopupChiaSe.setAccessible(true);
            MenuPopupHelper mPopup = (MenuPopupHelper) mFieldPopupChiaSe.get(popupChiaSe);
            mPopup.setForceShowIcon(true);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        popupChiaSe.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                //share FB
                if (item.getItemId() == R.id.action_Chia_se_facebook) {
                    // Each item passes the toolbar name and the article url to openShareApp, with
                    // a package suffix and a label for that app. Items that match none of the
                    // three do nothing but are still reported as handled.
                    utilities.openShareApp(DetailUrlHealthActivity.this, titleToolbar, url, ".katana", "facebook");
                }
                //share email
                else if (item.getItemId() == R.id.action_email) {
                    utilities.openShareApp(DetailUrlHealthActivity.this, titleToolbar, url, ".gm", "gmail");
                }
                //share Zalo
                else if (item.getItemId() == R.id.action_chia_se_zalo) {
                    utilities.openShareApp(DetailUrlHealthActivity.this, titleToolbar, url, ".zalo", "zalo");
                }
                return true;
            }
        });
        popupChiaSe.show();
    }

    class requestHTML extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            // response stays null when the connection throws, including when the 8000 ms Jsoup
            // timeout expires, and the parse step is then skipped.
            Connection.Response response = null;
            try {
                response = Jsoup.connect(strings[0]).userAgent("Mozilla/5.0").timeout(8000).execute();
            } catch (IOException e) {
                e.printStackTrace();
            }

            if (response != null) {
                // Only a 200 reply updates strTitleArticle and html. Otherwise both keep their
                // earlier values, so on a first attempt html is still empty.
                if (response.statusCode() == 200) {
                    //lay Data
                    Document doc = Jsoup.parse(response.body(), strings[0]);
                    //lay title chinh
                    strTitleArticle = doc.select("td[class=article_short_content]").text();
                    // The whitelist keeps style and align attributes so the FONT-SIZE rewrites
                    // below still find their targets after cleaning. The base URI lets relative
                    // links and image sources resolve against the article's address. The result
                    // replaces html, so a retry after the watchdog does not show the article twice.
                    html = Jsoup.clean(doc.select("td[class=article_content]").html(), strings[0], articleWhitelist());

                }
            }
            //edit FONT_SIZE
            return html.replace("FONT-SIZE: 10pt", "FONT-SIZE: " + DetailUrlHealthActivity.this.getResources().getInteger(R.integer.text_size_title_detail_healt) + "pt")
                    .replace("FONT-SIZE: 9pt", "FONT-SIZE: " + DetailUrlHealthActivity.this.getResources().getInteger(R.integer.text_size_content_detail_healt) + "pt")
                    .replace("align=\"justify\"", "")
                    .replace("href=\"http://", "");
        }

        @Override
        protected void onPostExecute(String strBack) {
            super.onPostExecute(strBack);
            requestHTML.cancel(true);
            // The title is HTML-escaped, so characters such as < or & show as text inside the
            // heading. Because of the h3 wrapper, strData is never empty here, so the WebView is
            // shown and loaded even after a failed fetch. In that case the watchdog then sees an
            // empty html and shows the error layout.
            strData = "<h3>" + TextUtils.htmlEncode(strTitleArticle) + "</h3>" + strBack;
            webView.setVisibility(View.VISIBLE);
            progressBarDetail.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(strData)) {
                loadWebView(strData);
            }
            //load Admob Native Ads
            loadNativeAdmob(DetailUrlHealthActivity.this);
        }
    }

    /**
     * Starts from Jsoup's relaxed list of common text, link, list, table and image tags. It adds
     * the span, font and center tags, plus style and align attributes on every tag.
     */
    private static Whitelist articleWhitelist() {
        return Whitelist.relaxed()
                .addTags("span", "font", "center")
                .addAttributes(":all", "style", "align");
    }

    /**
     * Posts a one-shot check that runs Cons.TIMEOUT milliseconds later. If the task is still
     * pending or running, it is cancelled and the error layout replaces the WebView and progress
     * bar. If it finished but html is empty, meaning no 200 reply was parsed, the same error
     * layout is shown. A finished task with content leaves the screen alone.
     */
    private void getTimeOutAsyncTask() {
        handler = new Handler();
        runnable = new Runnable() {
            @Override
            public void run() {
                if (requestHTML.getStatus() == AsyncTask.Status.RUNNING
                        || requestHTML.getStatus() == AsyncTask.Status.PENDING) {
                    //cancel requestHTML
                    requestHTML.cancel(true);
                    //ẩn view
                    webView.setVisibility(View.GONE);
                    //ẩn progressBar
                    progressBarDetail.setVisibility(View.GONE);
                    //hiển thị view lỗi
                    relaError.setVisibility(View.VISIBLE);
                } else if (requestHTML.getStatus() == AsyncTask.Status.FINISHED) {
                    // html is not cleared before a retry, so after one successful load, a later
                    // attempt that gets no 200 reply still passes this check.
                    if (TextUtils.isEmpty(html)) {
                        //ẩn view
                        webView.setVisibility(View.GONE);
                        //ẩn progressBar
                        progressBarDetail.setVisibility(View.GONE);
                        //hiển thị view lỗi
                        relaError.setVisibility(View.VISIBLE);
                    }
                }
            }
        };
        handler.postDelayed(runnable, Cons.TIMEOUT);
    }

    //load article into webview
    private void loadWebView(String strData) {
        // Settings are applied on every load, so a text zoom changed through utilities is picked
        // up when the page is redrawn.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setTextZoom(utilities.getSizeTextZoom());
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setAppCacheEnabled(false);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        String strHtml = "";
        // Any earlier load is stopped, and cached resources, history and other per-page state are
        // cleared before the new page is written.
        webView.stopLoading();
        // clear the resource cache
        webView.clearCache(true);
        webView.clearHistory();
        webView.clearSslPreferences();
        webView.clearDisappearingChildren();
        webView.clearFocus();
        webView.clearFormData();
        webView.clearMatches();
        webView.clearDisappearingChildren();
        webView.requestLayout();

        // With empty input, strHtml stays empty and the WebView is given a blank page.
        if (!TextUtils.isEmpty(strData)) {
            // Night mode sets white text on a dark background in the page's own CSS. Day mode sets
            // black text and a white WebView background. The surrounding NestedScrollView gets the
            // matching colour in both cases.
            if (utilities.getRegimeRead()) {
                //ban đêm
                strHtml = "<html><head><style type=\"text/css\">body{color: #ffffff; background-color: #212121;}</style></head>"
                        + "<body>"
                        + strData
                        + "</body></html>";
                nestScrollView.setBackgroundColor(getResources().getColor(R.color.Grey_900));
            } else {
                //ban ngày
                webView.setBackgroundColor(getResources().getColor(R.color.White));
                strHtml = "<html><head><style>body{color: #000000;}</style></head>"
                        + "<body>"
                        + strData
                        + "</body></html>";
                nestScrollView.setBackgroundColor(getResources().getColor(R.color.White));
            }
        }
        // Loaded with a base URL, the page is not read as a data: URL, so a '#' or '%' in it stays
        // text. The WebView reads it as UTF-8.
        webView.loadDataWithBaseURL(null, strHtml, "text/html", "UTF-8", null);
    }

    //destroy
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The pending watchdog callback held in runnable is removed. A fetch that is still pending
        // or running is cancelled, so its onPostExecute does not run on the destroyed activity.
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
        if (requestHTML != null) {
            if (requestHTML.getStatus() == AsyncTask.Status.RUNNING
                    || requestHTML.getStatus() == AsyncTask.Status.PENDING) {
                requestHTML.cancel(true);
                requestHTML = null;
            }
        }
        if (adView != null) {
            adView.destroy();
        }
    }


    /**
     * Builds a default AdRequest for the native ad view. The listener set afterwards only logs the
     * loaded and failed-to-load events.
     */
    private void loadNativeAdmob(Context mContent) {
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                Log.e("onAdFailedToLoad", "onAdFailedToLoad");
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Log.e("onAdLoaded", "onAdLoaded");
            }
        });
    }

}
