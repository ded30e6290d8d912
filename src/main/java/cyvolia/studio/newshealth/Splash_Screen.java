/*
 * Launch activity that sets up the splash layout and then hands off after a 500 ms delay. It goes
 * fullscreen on API 21 and above, bolds three title views, and increments a launch counter stored
 * through Utilities. getSizeScreen writes the screen size into static Cons fields for the rest of
 * the app. When online, it runs RequestData.funRequestRss and stays open until a
 * Cache.ACTION_FINISH_SPLASH_SCREEN broadcast reaches its receiver. When offline, it opens
 * MainActivity and finishes itself.
 */
package cyvolia.studio.newshealth;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.multidex.MultiDex;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;
import android.widget.ImageView;

import cyvolia.studio.newshealth.RequestData.RequestData;
import cyvolia.studio.newshealth.Utili.Cache;
import cyvolia.studio.newshealth.Utili.Cons;
import cyvolia.studio.newshealth.Utili.Utilities;
import cyvolia.studio.newshealth.Widget.TextViewCustom;

public class Splash_Screen extends AppCompatActivity {
    BroadcastReceiver receiver;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        //txtHP
        TextViewCustom txtHP = (TextViewCustom) findViewById(R.id.txtHP);
        txtHP.setTypeface(txtHP.getTypeface(), Typeface.BOLD);
        //txtNews
        TextViewCustom txtNews = (TextViewCustom) findViewById(R.id.txtNews);
        txtNews.setTypeface(txtNews.getTypeface(), Typeface.BOLD);
        //txtHealth
        TextViewCustom txtHealth = (TextViewCustom) findViewById(R.id.txtHealth);
        txtHealth.setTypeface(txtHealth.getTypeface(), Typeface.BOLD);
        MultiDex.install(getApplicationContext());
        ImageView view = (ImageView) findViewById(R.id.imgTraiTim);
        final Utilities utilities = new Utilities(Splash_Screen.this);
        // The stored counter is read and written back plus one, so it counts how many times this
        // screen has been created.
        Integer count = utilities.getClickedAdmobSplashScreen();
        utilities.setClickedAdmobSplashScreen(count + 1);
        // The receiver is registered before any request starts, so a finish broadcast sent during
        // the online path is not missed; onDestroy unregisters it.
        registerReceiver();
        getSizeScreen();
        if (Utilities.checkNetworkConnection(Splash_Screen.this)) {
            // This branch neither starts MainActivity nor finishes the activity itself; it relies
            // on RequestData and the finish broadcast to move on.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    RequestData requestData = new RequestData(Splash_Screen.this);
                    requestData.funRequestRss();
                }
            }, 500);
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(Splash_Screen.this, MainActivity.class);
                    startActivity(intent);
                    Splash_Screen.this.finish();
                }
            }, 500);
        }
    }

    private void registerReceiver() {
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals(Cache.ACTION_FINISH_SPLASH_SCREEN)) {
                    Splash_Screen.this.finish();
                }
            }
        };
        registerReceiver(receiver, new IntentFilter(Cache.ACTION_FINISH_SPLASH_SCREEN));
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }

    /**
     * Estimates the diagonal in inches as sqrt((width/dpi)^2 + (height/dpi)^2). For 1080 x 1920
     * pixels at 480 dpi this gives 2.25 and 4.0, so sqrt(5.0625 + 16) is about 4.59. densityDpi is
     * a generalized density bucket rather than the exact physical dpi, so the result is only
     * approximate.
     */
    public void getSizeScreen() {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int dens = displaymetrics.densityDpi;
        Cons.WidhtScreen = displaymetrics.widthPixels;
        Cons.HeightScreen = displaymetrics.heightPixels;
        double wi = (double) Cons.WidhtScreen / (double) dens;
        double hi = (double) Cons.HeightScreen / (double) dens;
        double x = Math.pow(wi, 2);
        double y = Math.pow(hi, 2);
        Cons.Inch = Math.sqrt(x + y);
        Log.e("Inch", "" + Cons.Inch);
        Log.e("dens", "" + dens);
        Log.e("WidhtScreen", "" + Cons.WidhtScreen);
        Log.e("HeightScreen", "" + Cons.HeightScreen);
        Log.e("height_item_news", "" + (int) getResources().getDimension(R.dimen.height_item_news));
    }
}
