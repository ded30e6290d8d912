/*
 * Provides helpers used across the app: storing settings, counters and Gson-serialised lists of
 * RssFeedItem in one private SharedPreferences file, making and showing timestamps as relative
 * time, launching store, share and mail intents, checking connectivity, showing a banner ad,
 * hashing a string to MD5 hex, and checking the Play Store page for a newer version. The settings
 * and list methods read and write through the static mPrefs, which the constructor opens, so a
 * Utilities must be constructed before any of them runs; the static helpers need only a Context.
 * getDateCurrent and getDateNull write timestamps in the dd-MM-yyyy HH:mm:ss pattern that TimeAgo
 * parses back. web_update fetches in a background task, compares version names through value, and
 * on a newer version shows a dialog whose update button calls ratingGooglePlay.
 */
package cyvolia.studio.newshealth.Utili;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.ParseException;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.provider.Settings;
import android.support.design.widget.Snackbar;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import cyvolia.studio.newshealth.Model.RssFeedItem;
import cyvolia.studio.newshealth.R;
import cyvolia.studio.newshealth.Widget.TextViewCustom;

import java.io.IOException;
import java.lang.reflect.Type;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class Utilities {

    /**
     * Set only when the update dialog is built in web_update; they hold that dialog's two buttons.
     */
    TextViewCustom txtCapNhat, txtDeSau;

    private Context mContext;

    /**
     * Written by web_update's task on the main thread after the fetch finishes, and read back as
     * that method's return value.
     */
    boolean isUpDate = false;

    public static String OBJECT_VIDEO = "OBJECT_VIDEO";

    /**
     * Static, so every instance shares the handle that the most recent constructor opened; each
     * constructor opens the same Cache.MyPREFERENCES file in private mode.
     */
    private static SharedPreferences mPrefs;

    public Utilities(Context ctx) {
        mContext = ctx;
        mPrefs = ctx.getSharedPreferences(Cache.MyPREFERENCES, Context.MODE_PRIVATE);
    }

    public static String getDateCurrent() {
        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.US);
        Calendar today = Calendar.getInstance();
        return df.format(today.getTime());
    }

    /**
     * Gives a timestamp in the same pattern as getDateCurrent but 10,000,000 ms earlier, which is
     * 2 h 46 min 40 s before now.
     */
    public static String getDateNull() {
        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.US);
        Calendar today = Calendar.getInstance();
        return df.format(today.getTimeInMillis() - 10000000);
    }

    /**
     * Serialises the whole list to one JSON string under the caller's key; apply writes it
     * asynchronously, so the call returns before the write reaches disk.
     */
    public void saveDataSingleWeb(ArrayList<RssFeedItem> arrRssFeedItem, String nameObject) {
        SharedPreferences.Editor prefsEditor = mPrefs.edit();
        Gson gson = new Gson();
        String json = gson.toJson(arrRssFeedItem);
        prefsEditor.putString(nameObject, json);
        prefsEditor.apply();
    }

    /**
     * A missing key reads as the empty string and yields a new empty list, so callers never get
     * null here unless the stored JSON itself is the literal null.
     */
    public ArrayList<RssFeedItem> loadDataSingleWeb(String nameObject) {
        Gson gson = new Gson();
        String json = mPrefs.getString(nameObject, "");
        ArrayList<RssFeedItem> arr;
        if (json.isEmpty()) {
           arr = new ArrayList<>();
        } else {
            Type type = new TypeToken<ArrayList<RssFeedItem>>() {
            }.getType();
            arr = gson.fromJson(json, type);
        }
        return arr;
    }

    public void setCateView(int cateView) {
        SharedPreferences.Editor prefsEditor = mPrefs.edit();
        prefsEditor.putInt(Cache.CATE_VIEW, cateView);
        prefsEditor.apply();
    }

    public int getCateView() {
        // Falls back to Cache.viewList when no layout choice has been stored yet.
        return mPrefs.getInt(Cache.CATE_VIEW, Cache.viewList);
    }

    public void setSizeTextZoom(int size) {
        SharedPreferences.Editor prefsEditor = mPrefs.edit();
        prefsEditor.putInt(Cache.SIZE_TEXT_DETAIL_URL, size);
        prefsEditor.apply();
    }

    public int getSizeTextZoom() {
        // The default comes from the R.integer.text_zoom resource, which is why this method needs
        // the Context kept by the constructor.
        return mPrefs.getInt(Cache.SIZE_TEXT_DETAIL_URL, mContext.getResources().getInteger(R.integer.text_zoom));
    }

    public void setClickedItemMenu(int click){
        SharedPreferences.Editor prefsEditor = mPrefs.edit();
        prefsEditor.putInt(Cache.CLICKED_ITEM_MENU, click);
        prefsEditor.apply();
    }

    public boolean getRegimeRead() {
        return mPrefs.getBoolean(Cache.REGIME_READ, false);
    }

    public void setRegimeRead(boolean isRegimeRead) {
        SharedPreferences.Editor prefsEditor = mPrefs.edit();
        prefsEditor.putBoolean(Cache.REGIME_READ, isRegimeRead);
        prefsEditor.apply();
    }

    public int getClickedItemMenu(){

        // Defaults to 0 when nothing has been stored.
        return mPrefs.getInt(Cache.CLICKED_ITEM_MENU, 0);
    }

    public void setClickedAdmobSplashScreen(int click){
        SharedPreferences.Editor prefsEditor = mPrefs.edit();
        prefsEditor.putInt(Cache.CLICK_ADMOB_FULL_SPLASH_SCREEN, click);
        prefsEditor.apply();
    }

    public int getClickedAdmobSplashScreen(){
        return mPrefs.getInt(Cache.CLICK_ADMOB_FULL_SPLASH_SCREEN, 0);
    }

    public void setClickedAdmobContent(int click){
        SharedPreferences.Editor prefsEditor = mPrefs.edit();
        prefsEditor.putInt(Cache.CLICK_ADMOB_FULL_CONTEN, click);
        prefsEditor.apply();
    }

    public int getClickedAdmobContent(){
        return mPrefs.getInt(Cache.CLICK_ADMOB_FULL_CONTEN, 0);
    }

    /**
     * Read-then-write increment of the stored content counter, for example 2 becomes 3; the first
     * call on an empty file stores 1.
     */
    public void setClickContent(){
        Integer count = getClickedAdmobContent();
        setClickedAdmobContent(++count);
    }

    public void ratingGooglePlay(Context context, String strPackage){
        Uri mUri = Uri.parse("market://details?id=" + strPackage);
        Intent mIntent = new Intent(Intent.ACTION_VIEW, mUri);
        // The intent is restricted to the Play Store package, so it is started only when that app
        // is installed; otherwise nothing happens.
        mIntent.setPackage("com.android.vending");
        if (isPackageInstalled("com.android.vending", context.getPackageManager())) {
            context.startActivity(mIntent);
        }
    }

    /**
     * The Snackbar is returned without being shown, so the caller must call show();
     * LENGTH_INDEFINITE keeps it up until the action is tapped or it is dismissed in code.
     */
    public Snackbar notiSnackbar(View v, final Context c) {
        Snackbar snackbar = Snackbar
                .make(v, "Không có kết nối Internet", Snackbar.LENGTH_INDEFINITE)
                .setAction("Cài đặt", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Connectivity is checked again at tap time, so Settings opens only if the
                        // device is still offline when the action is pressed.
                        if (!checkNetworkConnection(v.getContext()))
                            c.startActivity(new Intent(Settings.ACTION_SETTINGS));

                    }
                });
        snackbar.setActionTextColor(Color.YELLOW);

        View sbView = snackbar.getView();
        // The message view is found through the design library's snackbar_text id so that its
        // colour can be set; the action text is yellow and the background uses the toolbar colour.
        TextView txtView = (TextView) sbView.findViewById(R.id.snackbar_text);
        txtView.setTextColor(Color.WHITE);
        sbView.setBackgroundColor(sbView.getResources().getColor(R.color.toolbar));
        return snackbar;
    }

    public static void sendEmailFeedback(Activity activity, String packageName, String nameApp) {
        Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
        emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] { "feedback@app.example" });

        // The subject puts the app name in brackets, followed by a fixed version label in
        // Vietnamese.
        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "[" + activity.getResources().getString(R.string.app_name) +"] Góp ý cho phiên bản 1.1.9");
        emailIntent.setType("text/plain");
        emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "");

        final PackageManager pm = activity.getPackageManager();
        // Lists every activity that can handle a plain-text ACTION_SEND, so that one app can be
        // preferred over the system chooser.
        final List<ResolveInfo> matches = pm.queryIntentActivities(emailIntent, 0);
        ResolveInfo best = null;
        // Keeps the last match whose package ends with packageName or whose lowercased class name
        // contains nameApp; only the class name is lowercased, so nameApp must be lowercase to
        // match.
        for(final ResolveInfo info : matches)
            if (info.activityInfo.packageName.endsWith(packageName) || info.activityInfo.name.toLowerCase().contains(nameApp)) best = info;
        // With no match the intent stays implicit and the system resolves it or asks the user.
        if (best != null)
            emailIntent.setClassName(best.activityInfo.packageName, best.activityInfo.name);
        activity.startActivity(emailIntent);
    }

    public void openShareApp(Activity activity, String subject, String content, String packageName, String nameApp){
        Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
        emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, "");
        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
        emailIntent.setType("text/plain");
        emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, content);

        final PackageManager pm = activity.getPackageManager();
        final List<ResolveInfo> matches = pm.queryIntentActivities(emailIntent, 0);
        ResolveInfo best = null;
        // Same selection as in sendEmailFeedback: the last matching activity wins, otherwise the
        // share intent is left implicit.
        for(final ResolveInfo info : matches)
            if (info.activityInfo.packageName.endsWith(packageName) || info.activityInfo.name.toLowerCase().contains(nameApp)) best = info;
        if (best != null)
            emailIntent.setClassName(best.activityInfo.packageName, best.activityInfo.name);
        activity.startActivity(emailIntent);
    }

    public void sendEmailUrl(Context context, String title, String content) {
        Intent gmail = new Intent(Intent.ACTION_VIEW);
        // Targets the Gmail compose activity directly with no fallback; if that component is
        // absent, startActivity throws ActivityNotFoundException.
        gmail.setClassName("com.google.android.gm", "com.google.android.gm.ComposeActivityGmail");
        gmail.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@app.example"});
        gmail.putExtra(Intent.EXTRA_SUBJECT, title);
        gmail.setType("plain/text");
        gmail.putExtra(Intent.EXTRA_TEXT, content);
        context.startActivity(gmail);
    }

    public static boolean checkNetworkConnection(Context c) {
        ConnectivityManager cm = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
        // test for connection
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // No active network, for example in airplane mode, counts as offline.
        if (activeNetwork != null) {
            return activeNetwork.isConnected();
        } else {
            return false;
        }
    }

    /**
     * The ad view starts loading at once; the listener then shows it on success and removes it
     * from layout with GONE on failure, so the caller can leave it hidden until then.
     */
    public static void loadAdmob(final Context context, final AdView mAdView) {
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
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                Log.e("onAdFailedToLoad main", "onAdFailedToLoad 3");
                mAdView.setVisibility(View.GONE);
            }
        });
    }



    /**
     * Returns the lowercase hex MD5 of the string's bytes in the platform default charset, always
     * 32 characters long, or an empty string if MD5 is unavailable.
     */
    public static final String md5_Admob(final String s) {
        final String MD5 = "MD5";
        try {
            // Create MD5 Hash
            MessageDigest digest = java.security.MessageDigest
                    .getInstance(MD5);
            digest.update(s.getBytes());
            byte messageDigest[] = digest.digest();

            // Create Hex String
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < messageDigest.length; i++) {
                String h = Integer.toHexString(0xFF & messageDigest[i]);
                // Pads single-digit bytes, for example 0x0A gives "a" and is written as "0a", so
                // every byte takes exactly two characters.
                while (h.length() < 2)
                    h = "0" + h;
                hexString.append(h);
            }
            return hexString.toString();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Starts the version check and returns at once, so the value returned is isUpDate as left by
     * an earlier completed check (false on the first call); this call's result only shows up
     * through the dialog or later calls.
     */
    public boolean web_update(final Context context) {
        new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... voids) {
                Boolean isNewer = false;
                try {
                    // The installed versionName is compared with the softwareVersion text scraped
                    // from the app's Play Store page.
                    String curVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
                    String newVersion = "";
                    String url = "https://play.google.com/store/apps/details?id=" + context.getPackageName();

                    Connection.Response response = null;

                    try {
                        // The request gives up after 8000 ms; an IOException leaves response null,
                        // which takes the fallback branch below.
                        response = Jsoup
                                .connect(url)
                                .userAgent("Mozilla/5.0")
                                .timeout(8000)
                                .execute();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    if (response != null) {
                        if (response.statusCode() == 200) {
                            Document document = Jsoup.parse(response.body(), url);
                            newVersion = document.select("div[itemprop=softwareVersion]").text();

                        }
                    } else {
                        newVersion = "1.0.0";
                    }
                    // An empty newVersion makes value() throw. The catch below then leaves isNewer
                    // false, so no update is offered. When the request failed, "1.0.0" means an
                    // update is reported only for a current version below it.
                    isNewer = value(curVersion) < value(newVersion);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return isNewer;
            }

            @Override
            protected void onPostExecute(Boolean isNewer) {
                super.onPostExecute(isNewer);
                // Runs after doInBackground has already finished.
                cancel(true);
                isUpDate = isNewer;
                Log.e("isUpDate onPostExecute", isUpDate + "");
                if (isUpDate) {
                    // A Handler created here posts to the main thread, so the dialog is built 100
                    // ms later on the UI thread with the caller's Context.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            final Dialog dialog = new Dialog(context);
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            dialog.setContentView(R.layout.layout_update);

                            txtCapNhat = (TextViewCustom) dialog.findViewById(R.id.txtCapNhat);
                            txtDeSau = (TextViewCustom) dialog.findViewById(R.id.txtDeSau);

                            txtCapNhat.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // The update button opens the app's own store page and then
                                    // closes the dialog; the other button only closes it.
                                    ratingGooglePlay(dialog.getContext(), context.getPackageName());
                                    dialog.dismiss();
                                }
                            });

                            txtDeSau.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialog.dismiss();
                                }
                            });
                            dialog.show();
                        }
                    }, 100);
                }

            }

        }.execute();

        return isUpDate;
    }

    public static void moreAppDev(Context context){
        PackageManager pm = context.getPackageManager();
        // The developer page opens only through the Play Store app; without it the call does
        // nothing.
        boolean isInstalled = isPackageInstalled("com.android.vending", pm);

        if (isInstalled) {
            Uri mUri = Uri.parse("https://play.google.com/store/apps/developer?id=example+developer");
            Intent mIntent = new Intent(Intent.ACTION_VIEW, mUri);
            mIntent.setPackage("com.android.vending");
            context.startActivity(mIntent);
        }
    }

    /**
     * Asking for the package info is the existence test: NameNotFoundException means the package
     * is not installed.
     */
    private static boolean isPackageInstalled(String packagename, PackageManager packageManager) {
        try {
            packageManager.getPackageInfo(packagename, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Parses a dd-MM-yyyy HH:mm:ss timestamp with the default locale and returns it as a relative
     * span from now; unparseable input leaves the result empty.
     */
    public static String TimeAgo(String mTime) {

        String time="";
        String DATE_FORMAT_NOW = "dd-MM-yyyy HH:mm:ss";

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(DATE_FORMAT_NOW);

        try {
            Date date = simpleDateFormat.parse(mTime);


            Calendar cal = Calendar.getInstance();
            CharSequence ago =
                    DateUtils.getRelativeTimeSpanString(date.getTime(), cal.getTimeInMillis(), 0L);
            if(!ago.toString().isEmpty()){
                time = ago.toString();

            }else{
                time= "";
            }
            System.out.println("date : " + ago);
        } catch (ParseException e) {
            System.out.println("Exception "+e);
        } catch (java.text.ParseException e) {
            e.printStackTrace();
        }

        return time;
    }

    /**
     * Turns a dotted version into one number by treating each part after the first as two decimal
     * digits: "1.2.3" gives (1*100+2)*100+3 = 10203; ordering holds only while each later part is
     * below 100.
     */
    public long value(final String string) {
        String s = string.trim();
        long val = 0;
        if (s.contains(".")) {
            final int index = s.lastIndexOf(".");
            // Splits at the last dot and recurses on the left side, so any number of parts works,
            // but an empty part such as in "1." makes Long.valueOf throw NumberFormatException.
            val = value(s.substring(0, index)) * 100 + value(s.substring(index + 1));
        } else {
            val = Long.valueOf(s);
        }
        return val;
    }


    /**
     * Same storage as saveDataSingleWeb: the list is stored as JSON under the caller's key, for
     * example OBJECT_VIDEO.
     */
    public void saveObjectVideo(ArrayList<RssFeedItem> arrObjectVideo, String nameObject) {
        SharedPreferences.Editor prefsEditor = mPrefs.edit();
        Gson gson = new Gson();
        String json = gson.toJson(arrObjectVideo);
        prefsEditor.putString(nameObject, json);
        prefsEditor.apply();
    }

    public ArrayList<RssFeedItem> loadObjectVideo(String nameObject) {
        Gson gson = new Gson();
        // A key never stored reads as "null", like a cleared one, so the caller fetches.
        String json = mPrefs.getString(nameObject, "null");
        ArrayList<RssFeedItem> arrObjectVideo;
        // Only a key stored as an empty string gives an empty list; the "null" default is not
        // empty, so Gson parses it and this method returns null.
        if (json.isEmpty()) {
            arrObjectVideo = new ArrayList<>();
        } else {
            Type type = new TypeToken<ArrayList<RssFeedItem>>() {
            }.getType();
            arrObjectVideo = gson.fromJson(json, type);
        }
        return arrObjectVideo;
    }

}
