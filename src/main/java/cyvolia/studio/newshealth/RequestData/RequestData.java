/*
 * Fetches five RSS feeds in parallel with Retrofit, tags each item with its source logo and
 * gathers them in one shared list. Each response or failure raises a counter. Once all five have
 * answered, goToClass sorts the items newest first and either starts MainActivity, possibly after
 * an interstitial ad, or broadcasts the list as a refresh. The ad is requested in the constructor,
 * so it can finish loading while the feeds download. The list is cleared after each hand-off, so
 * the next round starts empty.
 */
package cyvolia.studio.newshealth.RequestData;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import cyvolia.studio.newshealth.MainActivity;
import cyvolia.studio.newshealth.Model.RssFeed;
import cyvolia.studio.newshealth.Model.RssFeedItem;
import cyvolia.studio.newshealth.R;
import cyvolia.studio.newshealth.Utili.Cache;
import cyvolia.studio.newshealth.Utili.Cons;
import cyvolia.studio.newshealth.Utili.Utilities;
import cyvolia.studio.newshealth.Webservice.Service;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;
import java.util.Random;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RequestData {
    /**
     * Number of feed callbacks received in the current round; goToClass acts only when it equals
     * totalRequestRss.
     */
    private int countRequestRss = 0;
    private int totalRequestRss = 0;
    private Service service = new Service();

    /**
     * Collects kept items across all five callbacks; Retrofit runs enqueue callbacks on Android's
     * main thread, so additions do not overlap.
     */
    private ArrayList<RssFeedItem> arrRssFeed = new ArrayList<>();

    private Context mContext;
    private InterstitialAd mInterstitialAd;
    private Utilities utilities;

    public RequestData(Context context){
        this.mContext = context;
        this.utilities = new Utilities(context);
        mInterstitialAd = new InterstitialAd(mContext);
        // Starting the ad load here gives it the whole feed download time to finish before
        // goToClass checks isLoaded.
        loadFullAdmob(mContext,mInterstitialAd);
    }
    /**
     * Request RSS Feed
     */
    public void funRequestRss() {
        // Does not reset countRequestRss, so it relies on the field starting at 0 for the first
        // round.
        funCountRequestRSS(false);
    }

    /**
     * Refresh RSS Feed
     */
    public void funRefreshRequestRss() {
        // Reset so the five new callbacks count from 0 up to totalRequestRss again.
        countRequestRss = 0;
        funCountRequestRSS(true);
    }
    /**
     * Cout Request RSS Feed
     */
    private void funCountRequestRSS(final boolean isRefresh) {
        // Must match the number of requestRSS calls below; with fewer calls goToClass never acts,
        // and with more it acts before the last ones return.
        totalRequestRss = 5;
        requestRSS(Cons.URL_HOME.urlHome_vnexpress, Cons.URL_HOME.urlpath_vnexpress,isRefresh);
        requestRSS(Cons.URL_HOME.urlHome_tintuc, Cons.URL_HOME.urlpath_tintuc,isRefresh);
        requestRSS(Cons.URL_HOME.urlHome_afamily, Cons.URL_HOME.urlpath_afamily,isRefresh);
        requestRSS(Cons.URL_HOME.urlHome_tuoitre, Cons.URL_HOME.urlpath_tuoitre,isRefresh);
        requestRSS(Cons.URL_HOME.urlHome_vnn, Cons.URL_HOME.urlpath_vnn,isRefresh);
    }
    /**
     * Request RSS Feed
     * Url  : Link domain
     * path : Link files rss feed
     */
    private void requestRSS(final String Url, final String path, final boolean isRefresh) {
        // A Retrofit interface is built for each base URL, and path names the feed file on that
        // host.
        final Call<RssFeed> call = service.initializeRSS(Url).getNews(path);
        call.enqueue(new Callback<RssFeed>() {
            @Override
            public void onResponse(Call<RssFeed> call, Response<RssFeed> response) {
                call.cancel();
                // A null body, like a network failure, still counts as an answered request, so the
                // round can complete.
                if (response.body() != null) {
                    RssFeed feed = response.body();
                    ArrayList<RssFeedItem> arrTempRssFeed = feed.getChannel().getItemList();
                    Log.e("Channel", feed.getChannel().getTitleChannel() + "");

                    /*Check title channel*/
                    if (feed.getChannel().getTitleChannel().equals(Cons.Var_TitleChannel.VNEXPRESS)) {
                        Log.e("url request", "VnExpress");
                        for (int i = 0; i < arrTempRssFeed.size(); i++) {
                            arrTempRssFeed.get(i).setImageWebRSS(R.drawable.ic_logo_vietnamexpress);
                            // Only items whose link contains the filter text past index 0 are kept
                            // from this feed.
                            if (arrTempRssFeed.get(i).getLink().indexOf(Cons.Filter_News.FN_VNEXPRESS) > 0) {
                                arrRssFeed.add(arrTempRssFeed.get(i));
                            }
                        }
                    } else if (feed.getChannel().getTitleChannel().equals(Cons.Var_TitleChannel.TUOI_TRE)) {
                        Log.e("url request", "Tuổi Trẻ Online");
                        for (int i = 0; i < arrTempRssFeed.size(); i++) {
                            arrTempRssFeed.get(i).setImageWebRSS(R.drawable.ic_logo_tuoitre);
                            arrRssFeed.add(arrTempRssFeed.get(i));
                        }
                    } else if (feed.getChannel().getLinkChannel().equals("https://tintuc.vn/song-khoe")) {
                        Log.e("url request", "Tin tức Việt Nam");
                        for (int i = 0; i < arrTempRssFeed.size(); i++) {
                            arrTempRssFeed.get(i).setImageWebRSS(R.drawable.ic_logo_tintuc);
                            // This feed keeps the opposite set: items whose link contains the
                            // filter text are dropped.
                            if (!arrTempRssFeed.get(i).getLink().contains(Cons.Filter_News.FN_TIN_TUC)) {
                                arrRssFeed.add(arrTempRssFeed.get(i));
                            }
                        }
                    } else if (feed.getChannel().getTitleChannel().indexOf("DinhDuong.com.vn") > 0) {
                        Log.e("url request", "DinhDuong.com.vn");
                        for (int i = 0; i < arrTempRssFeed.size(); i++) {
                            arrTempRssFeed.get(i).setImageWebRSS(R.drawable.ic_logo_dinhduongsuckhoe);
                            arrRssFeed.add(arrTempRssFeed.get(i));
                        }
                    } else if(feed.getChannel().getLinkChannel().trim().equals("http://vietnamnet.vn")){
                        Log.e("url request", "vietnamnet.vn");
                        for(int i=0; i < arrTempRssFeed.size(); i++){
                            arrTempRssFeed.get(i).setImageWebRSS(R.drawable.ic_logo_vietnamnet);
                            arrRssFeed.add(arrTempRssFeed.get(i));
                        }
                    } else {
                        Log.e("url request", "afamily.vn");
                        for (int i = 0; i < arrTempRssFeed.size(); i++) {
                            arrTempRssFeed.get(i).setImageWebRSS(R.drawable.ic_logo_afamily);
                            arrRssFeed.add(arrTempRssFeed.get(i));
                        }
                    }
                    /*END check title channel*/
                    countRequestRss++;
                    goToClass(isRefresh);
                } else {
                    countRequestRss++;
                    goToClass(isRefresh);
                }
            }

            @Override
            public void onFailure(Call<RssFeed> call, Throwable t) {
                countRequestRss++;
                goToClass(isRefresh);
                Log.e("Throwable", t.getMessage() + "");
            }
        });
    }
    /**
     * check total request and go to MainActivity
     */
    private void goToClass(boolean isRefresh) {
        // Runs on every callback but does nothing until the last of the five has answered.
        if (countRequestRss == totalRequestRss && arrRssFeed.size() > 0) {
            Collections.sort(arrRssFeed, new Comparator<RssFeedItem>() {
                 @Override
                 public int compare(RssFeedItem lhs, RssFeedItem rhs) {
                    int i = 0;
                    DateFormat df = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.ROOT);
                    try {
                        // rhs is compared with lhs, so newer dates sort first. Dates come from
                        // getPublicationDate in the same pattern, and an unparsable one, such as
                        // an empty string, makes the pair compare as equal.
                        i = df.parse(rhs.getPublicationDate()).compareTo(df.parse(lhs.getPublicationDate()));
                    } catch (ParseException e) {
                     e.printStackTrace();
                    }
                    return i;
                 }
            });
            Log.e("arrRssFeed size",""+arrRssFeed.size());
            if(!isRefresh){
                // nextInt(2)+2 yields 2 or 3, so the ad is considered only when the stored count
                // equals that draw; for a stored count of 2 the chance is one in two, and for 0 or
                // 1 it is none.
                Integer iRanDom = new Random().nextInt(2)+2;
                Integer varCountClick = utilities.getClickedAdmobSplashScreen();
                Log.e("iRanDom",""+iRanDom);
                Log.e("bien dem",""+varCountClick);
                if(varCountClick == iRanDom){
                    Log.e("show","show Admob");
                    // After 1200 ms, a loaded ad is shown and MainActivity waits for onAdClosed;
                    // otherwise MainActivity opens at once.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if(mInterstitialAd.isLoaded()) {
                                mInterstitialAd.show();
                                utilities.setClickedAdmobSplashScreen(0);
                            }
                            else
                                goToMainActivity();
                        }
                    }, 1200);
                }else{
                    goToMainActivity();
                }
                // Resets a stored count of 3 or more to 0; this runs immediately, before the
                // delayed ad check.
                if(utilities.getClickedAdmobSplashScreen()>=3){
                    utilities.setClickedAdmobSplashScreen(0);
                }

            }else{
                refreshMainActivity();
            }
        } else if(countRequestRss == totalRequestRss && arrRssFeed.size()==0){
            if(!isRefresh){
                goToMainActivity();
            }else{
                refreshMainActivity();
            }
        }
    }

    /**
     * Go to MainActivity and send data
     */
    private void goToMainActivity() {
        Intent intent = new Intent(mContext, MainActivity.class);
        // The extra gets a copy because arrRssFeed is cleared right after startActivity.
        intent.putParcelableArrayListExtra("objectRssItem", new ArrayList<>(arrRssFeed));
        mContext.startActivity(intent);
        arrRssFeed.clear();
        Intent intentFinish = new Intent();
        intentFinish.setAction(Cache.ACTION_FINISH_SPLASH_SCREEN);
        mContext.sendBroadcast(intentFinish);
    }
    /**
     * Refresh data MainActivity
     */
    private void refreshMainActivity(){
        // The list travels in a Bundle stored under the "refresh" extra with the key
        // "refreshObjectRssItem", so a receiver must unwrap both levels.
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("refreshObjectRssItem", new ArrayList<>(arrRssFeed));
        Intent intentSend = new Intent();
        intentSend.setAction(Cache.ACTION_REFRESH_DATA_TIN_TUC);
        intentSend.putExtra("refresh", bundle);
        mContext.sendBroadcast(intentSend);
        // Cleared after sending; the broadcast holds its own copy.
        arrRssFeed.clear();
    }
    /**
     * Load Full Admob
     */
    private void loadFullAdmob(Context mContent, InterstitialAd mInterstitialAd) {
        // The ad unit id comes from the interstitial_full_screen string resource and must be set
        // before loadAd.
        mInterstitialAd.setAdUnitId(mContent.getResources().getString(R.string.interstitial_full_screen));
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
        // Closing the ad continues to MainActivity. A failed load only resets the stored count:
        // goToClass opens MainActivity itself once every feed has answered.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                goToMainActivity();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                utilities.setClickedAdmobSplashScreen(0);
            }
        });
    }

 }
