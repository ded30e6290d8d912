/*
 * Runs the app's main screen. It is a full-screen activity with a toolbar, a drawer of clickable
 * rows, and one content fragment swapped into a container. onCreate binds the views, builds the
 * drawer toggle, opens the home fragment with the feed items from the launching intent, and starts
 * loading an interstitial ad. Every row click goes through one shared listener, which sets the
 * toolbar title, swaps the fragment through displayView, records the position in the static
 * Cons.itemMenu and in Utilities, and repaints the row highlights through clickItemMenu. onResume
 * compares a stored click count with a random 2 or 3 to decide whether to show the loaded
 * interstitial.
 */
package cyvolia.studio.newshealth;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import cyvolia.studio.newshealth.Fragment.HomeFragment;
import cyvolia.studio.newshealth.Fragment.SingleWebFragment;
import cyvolia.studio.newshealth.Fragment.SoTaySucKhoeFragment;
import cyvolia.studio.newshealth.Model.RssFeedItem;
import cyvolia.studio.newshealth.Utili.Cache;
import cyvolia.studio.newshealth.Utili.Cons;
import cyvolia.studio.newshealth.Utili.Utilities;
import cyvolia.studio.newshealth.Widget.TextViewCustom;

import java.util.ArrayList;
import java.util.Random;

/**
 * Single screen holding the navigation drawer and one content fragment in R.id.frame_container.
 * Drawer rows use positions 0 to 9. The same numbers are used by displayView, clickItemMenu,
 * Cons.itemMenu and the stored clicked item in Utilities, so all four must change together.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Root of the main content. onDrawerSlide shifts it sideways as the drawer opens, so initVar
     * must bind it before any slide event arrives.
     */
    CoordinatorLayout coordinatorLayout;
    /**
     * Drawer container. Every row branch in onClickListener calls closeDrawers on it after acting,
     * so it must be bound before the first click.
     */
    DrawerLayout drawerLayout;
    Toolbar toolbar;
    /**
     * Clickable drawer rows. The nine rows listed in clickItemMenu's branches are recoloured
     * there, and relaSoTaySucKhoe is recoloured on its own after that chain. relaRating,
     * relaSendMail and relaUngDungKhac only start actions and send the screen back to home, so
     * none of them is ever left highlighted.
     */
    RelativeLayout relaTinTuc, relaYHocCoTruyen, relaDinhDuong, relaKhoeDep, relaThayThuocTuVan
            , relaYHoc360, relaVideo, relaRating, relaSendMail, relaMeBe, relaCameraBV, relaUngDungKhac, relaSoTaySucKhoe;
    /**
     * imgViewList and imgViewGrid are the two layout toggles, and displayCateViewImage gives them
     * their chosen or plain backgrounds. The imgNext arrows are set to the black or white drawable
     * by clickItemMenu depending on the selected position.
     */
    ImageView imgViewList, imgViewGrid, imgNextTinTuc, imgNextYHocCoTruyen, imgNextDinhDuong, imgNextKhoeDep,
            imgNextThayThuocTuVan, imgNextSoTaySucKhoe, imgNextMeBe, imgNextCameraBV, imgNextVideo;
    /**
     * Bar that displayView shows for positions 0 to 7 and hides for 8 and 9. Any other position
     * leaves its visibility as it was.
     */
    LinearLayout lineView;
    /**
     * X offset the content was last drawn at, in pixels. Each drawer-slide animation starts from
     * this value and ends at the new offset, so consecutive slide events chain smoothly. Its
     * starting value only affects the first event.
     */
    private float lastTranslate = 1.0f;
    boolean isMain = true;
    /**
     * txtTitleToolbar carries the visible screen title, because init clears the action bar's own
     * title. The row labels are only bound and made bold in initVar.
     */
    TextViewCustom txtTitleToolbar, txtTinTuc, txtYHocCoTruyen, txtDinhDuong, txtKhoeDep, txtThayThuocTuVan, txtSoTaySucKhoe,
            txtCacMeCanBiet, txtCameraBV, txtVideo, txtVersion, txtVersionName;
    ImageView imgTinTuc, imgYHocCoTruyen, imgDinhDuong, imgKhoeDep;
    private BroadcastReceiver mRegistrationBroadcastReceiver;
    /**
     * Created and given its unit id in onCreate, then loaded in the background. onResume shows it
     * only when the click-count check passes and isLoaded reports true.
     */
    private InterstitialAd mInterstitialAd;
    /**
     * Reads and writes the values this activity keeps across calls: the clicked menu position, the
     * list or grid choice, the ad click count and the saved video object.
     */
    Utilities utilities;
    /**
     * Feed items taken from the launching intent and forwarded unchanged to HomeFragment through
     * displayView(0).
     */
    ArrayList<RssFeedItem> arrRssFeedItems;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Full-screen mode removes the status bar, so the toolbar, drawer and content fill the
        // whole window height.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Created before anything else because init, through displayCateViewImage, and the rest of
        // onCreate all read through it.
        utilities = new Utilities(this);
        arrRssFeedItems = new ArrayList<>();

        /** Admob*/
        mInterstitialAd = new InterstitialAd(this);
        // The unit id has to be set before loadFullAdmob starts the request. The load runs in the
        // background, so the ad may already be ready when onResume checks isLoaded.
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        loadFullAdmob(this);
        if (getIntent() != null) {
            // getParcelableArrayListExtra returns null when the key is absent. In that case the
            // empty list created above is replaced by null, and that null is what displayView(0)
            // puts into HomeFragment's arguments.
            arrRssFeedItems = getIntent().getParcelableArrayListExtra("objectRssItem");
        }
        // init must come first. It binds the toolbar and coordinatorLayout that
        // initNavigationDrawer uses, and the lineView that displayView touches.
        init();
        initNavigationDrawer();
        // The static Cons.itemMenu can outlive an earlier activity, so it is set back to home,
        // the screen shown here, and the stored selection agrees with it from the start.
        Cons.itemMenu = 0;
        // displayView swaps in the home fragment and clickItemMenu paints the home row as
        // selected. The title already reads home because initVar set it.
        displayView(0);
        clickItemMenu(0);
        utilities.setClickedItemMenu(Cons.itemMenu);
        // The web update is attempted only when a connection is present. Without one this call is
        // skipped, and nothing in this class tries it again later.
        if (Utilities.checkNetworkConnection(this)) {
            utilities.web_update(this);
        }
    }

    /**
     * khởi tạo cấu hình
     */
    private void init() {
        // initVar binds every view field. The three calls after it depend on those fields
        // (toolbar, imgViewList and imgViewGrid, and the rows), so it has to stay first.
        initVar();
        setSupportActionBar(toolbar);
        // Clears the built-in title so that only txtTitleToolbar shows one. getSupportActionBar
        // returns the toolbar's action bar here because setSupportActionBar has just run.
        getSupportActionBar().setTitle(null);
        displayCateViewImage();
        clickListener();
    }

    /**
     * Cấu hình NavigationDrawer
     */
    public void initNavigationDrawer() {
        // Declared final so the anonymous toggle below can read its width inside onDrawerSlide.
        final NavigationView navigationView = (NavigationView) findViewById(R.id.navigation_view);
        // A null tint list keeps each menu icon in its own drawable colours instead of the view's
        // default tint.
        navigationView.setItemIconTintList(null);
        // This listener consumes every selection and does nothing else. Navigation in this
        // activity is driven by onClickListener on the row layouts instead.
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem) {
                return true;
            }
        });

        /*SETUP DRAWER TOGGLE*/
        drawerLayout = (DrawerLayout) findViewById(R.id.drawerLayout);
        // The toggle ties the toolbar's drawer icon to drawerLayout and animates that icon as the
        // drawer moves. Its overrides keep the base behaviour, and onDrawerSlide also moves the
        // main content.
        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close) {
            //CALL WHEN A DRAWER IS CLOSED
            @Override
            public void onDrawerClosed(View v) {
                super.onDrawerClosed(v);
            }

            //CALLED WHEN A DRAWER IS OPEN
            @Override
            public void onDrawerOpened(View v) {
                super.onDrawerOpened(v);
            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);


                // Both widths are read on each event, because they are only known once the views
                // have been laid out.
                int mainContentWidth = coordinatorLayout.getWidth();
                int navigationDrawerWidth = navigationView.getWidth();

                int finalWidth = mainContentWidth - navigationDrawerWidth; // phần còn lại sau khi mở menu

                // (main − (main − nav)) reduces to nav × slideOffset. With content 1080 px, drawer
                // 800 px and slideOffset 0.5, finalWidth is 280 and moveFactor is 400, so the
                // content moves 400 px right. Fully open (1.0) it moves 800 px, the drawer's full
                // width.
                float moveFactor = (mainContentWidth - finalWidth) * slideOffset; //chuyển đổi

                // This is a zero-length animation from the previous offset to the new one, held in
                // place by setFillAfter. It changes where the content is drawn, not its layout
                // position or touch bounds.
                TranslateAnimation anim = new TranslateAnimation(lastTranslate, moveFactor, 0.0f, 0.0f);
                anim.setDuration(0);
                anim.setFillAfter(true);
                coordinatorLayout.startAnimation(anim);

                // Stored so the next event starts from here. At slideOffset 0 moveFactor is 0, so
                // a fully closed drawer draws the content back in place.
                lastTranslate = moveFactor;

            }
        };

        // addDrawerListener lets the toggle receive open, close and slide callbacks. syncState
        // then sets the icon to match the drawer's current open or closed state.
        drawerLayout.addDrawerListener(actionBarDrawerToggle);
        actionBarDrawerToggle.syncState();
    }

    /**
     * set background layoutview
     */
    private void displayCateViewImage() {
        // Only Cache.viewList selects the list look. Any other stored value falls to the grid
        // look.
        if (utilities.getCateView() == Cache.viewList) {
            imgViewList.setBackgroundResource(R.drawable.backgrouund_view_left_chose);
            imgViewGrid.setBackgroundResource(R.drawable.background_view_right);
        } else {
            imgViewList.setBackgroundResource(R.drawable.background_view_left);
            imgViewGrid.setBackgroundResource(R.drawable.background_view_right_chose);
        }
    }

    /**
     * kiểm tra sự kiện click item menu
     *
     * @param position
     */
    private void displayView(int position) {
        // Positions 1 to 7 all open a SingleWebFragment with no arguments set here. Position 8
        // opens DeatailVideo and position 9 the handbook, both hiding lineView. Any other
        // position leaves the current fragment and lineView unchanged.
        Fragment fragment = null;
        // Callers pass 0 from onCreate and 0 to 9 from onClickListener. Each case also sets
        // lineView before the fragment swap.
        switch (position) {
            case 0:
                Bundle bundle = new Bundle();
                // The list goes in under arrRssFeedItem, not under the objectRssItem key it
                // arrived with, so a reader of these arguments must use this key.
                bundle.putParcelableArrayList("arrRssFeedItem",arrRssFeedItems);
                fragment = new HomeFragment();
                fragment.setArguments(bundle);
                // Home shows lineView again after the video or handbook screen has hidden it.
                lineView.setVisibility(View.VISIBLE);
                break;
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
                lineView.setVisibility(View.VISIBLE);
                // Seven positions get the same new fragment from this method. What each one shows
                // does not come from anything passed here.
                fragment = new SingleWebFragment();
                break;

            case 8:
                fragment = new DeatailVideo();
                lineView.setVisibility(View.GONE);
                break;
            case 9:
                fragment = new SoTaySucKhoeFragment();
                lineView.setVisibility(View.GONE);
                break;
            default:
                break;
        }

        // replace removes whatever fragment is in frame_container and adds the new one. commit
        // only schedules the change, so the swap happens after this method returns. Nothing is
        // added to the back stack, so Back does not return to the earlier fragment.
        if (fragment != null) {
            FragmentManager fragmentManager = getFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.frame_container, fragment);
            fragmentTransaction.commit();
        }
    }

    /**
     * setclick quản lý các item menu
     *
     * @param postion
     */

    private void clickItemMenu(int postion) {
        // Each branch for 0 to 8 paints exactly one of the nine listed rows with item_menu and the
        // others with bg_nen_menu_main, and sets every arrow black or white. For example, position
        // 3 highlights relaKhoeDep and makes imgNextKhoeDep black. A value outside 0 to 9 matches
        // no branch, so those nine rows keep their previous colours.
        if (postion == 0) {
            relaTinTuc.setBackgroundColor(getResources().getColor(R.color.item_menu));
            relaYHocCoTruyen.setBackgroundColor(getResources().getColor(R.color.bg_nen_menu_main));
            relaDinhDuong.setBackgroundColor(getResources().getColor(R.color.bg_nen_menu_main));
            relaKhoeDep.setBackgroundColor(getResources().getColor(R.color.bg_nen_menu_main));
            relaThayThuocTuVan.setBackgroundColor(getResources().getColor(R.color.bg_nen_menu_main));
            relaYHoc360.setBackgroundColor(getResources().getColor(R.color.bg_nen_menu_main));
            relaVideo.setBackgroundColor(getResources().getColor(R.color.bg_nen_menu_main));
            relaMeBe.setBackgroundColor(getResources().getColor(R.color.bg_nen_menu_main));
            relaCameraBV.setBackgroundColor(getResources().getColor(R.color.bg_nen_menu_main));

            imgNextTinTuc.setImageResource(R.drawable.ic_navigate_next_black_18dp);
            imgNextYHocCoTruyen.setImageResource(R.drawable.ic_navigate_next_white_18dp);
            imgNextDinhDuong.setImageResource(R.drawable.ic_navigate_next_white_18dp);
            imgNextKhoeDep.setImageResource(R.drawable.ic_navigate_next_white_18dp);
            imgNextThayThuocTuVan.setImageResource(R.drawable.ic_navigate_next_white_18dp);
            imgNextSoTaySucKhoe.setImageResource(R.drawable.ic_navigate_next_white_18dp);
            imgNextMeBe.setImageResource(R.drawable.ic_navigate_next_white_18dp);
            imgNextCameraBV.setImageResource(R.drawable.ic_navigate_next_white_18dp);
            imgNextVideo.setImageResource(R.drawable.ic_navigate_next_white_18dp);
        } else if (postion == 1) {
            relaTinTuc.setBackgroundColor(getResources().getColor(R.color.bg_nen_menu_main));
            relaYHocCoTruyen.setBackgroundColor(getResources().getColor(R.color.item_menu));
            relaDinhDuong.setBackgroundColor(getResources().getColor(R.color.bg_nen_menu_main));
            relaKhoeDep.setBackgroundColor(getResources().getColor(R.color.bg_nen_menu_main));
            relaThayThuocTuVan.setBackgroundColor(getResources().getColor(R.color.bg_nen_menu_main));
            relaYHoc360.setBackgroundColor(getResources().getColor(R.color.bg_nen_menu_main));
            relaVideo.setBackgroundColor(getResources().getColor(R.color.bg_nen_menu_main));
            relaMeBe.setBackgroundColor(getResources().getColor(R.color.bg_nen_menu_main));
            relaCameraBV.setBackgroundColor(getResources().getColor(R.color.bg_nen_menu_main));

            imgNextTinTuc.setImageResource(R.drawable.ic_navigate_next_white_18dp);
            imgNextYHocCoTruyen.setImageResource(R.drawable.ic_navigate_next_black_18dp);
            imgNextDinhDuong.setImageResource(R.drawable.ic_navigate_next_white_18dp);
            imgNextKhoeDep.setImageResource(R.drawable.ic_navigate_next_white_18dp);
            imgNextThayThuocTuVan.setImageResource(R.drawable.ic_navigate_next_white_18dp);
            imgNextSoTaySucKhoe.setImageResource(R.drawable.ic_navigate_next_white_18dp);
            imgNextMeBe.setImageResource(R.drawable.ic_navigate_next_white_18dp);
            imgNextCameraBV.setImageResource(R.drawable.ic_navigate_next_white_18dp);
            imgNextVideo.setImageResource(R.drawable.ic_navigate_next_white_18dp);
        } else if (postion == 2) {
            relaTinTuc.setBackgroundColor(getResources().getColor(R.color.bg_nen_menu_main));
            relaYHocCoTruyen.setBackgroundColor(getResources().getColor(R.color.bg_nen_menu_main));
            relaDinhDuong.setBackgroundColor(getResources().getColor(R.color.item_menu));
            relaKhoeDep.setBackgroundColor(getResources().getColor(R.color.bg_nen_menu_main));
            relaThayThuocTuVan.setBackgroundColor(getResources().getColor(R.color.bg_nen_menu_main));
            relaYHoc360.setBackgroundColor(getResources().getColor(R.color.bg_nen_menu_main));
            relaVideo.setBackgroundColor(getResources().getColor(R.color.bg_nen_menu_main));
            relaMeBe.setBackgroundColor(getResources().getColor(R.color.bg_nen_menu_main));
            relaCameraBV.setBackgroundColor(getResources().getColor(R.color.bg_nen_menu_main));

            imgNextTinTuc.setImageResource(R.drawable.ic_navigate_next_white_18dp);
            imgNextYHocCoTruyen.setImageResource(R.drawable.ic_navigate_next_white_18dp);
            imgNextDinhDuong.setImageResource(R.drawable.ic_navigate_next_black_18dp);
            imgNextKhoeDep.setImageResource(R.drawable.ic_navigate_next_white_18dp);
            imgNextThayThuocTuVan.setImageResource(R.drawable.ic_navigate_next_white_18dp);
            imgNextSoTaySucKhoe.setImageResource(R.drawable.ic_navigate_next_white_18dp);
            imgNextMeBe.setImageResource(R.drawable.ic_navigate_next_white_18dp);
            imgNextCameraBV.setImageResource(R.drawable.ic_navigate_next_white_18dp);
            imgNextVideo.setImageResource(R.drawable.ic_navigate_next_white_18dp);
        } else if (postion == 3) {
            relaTinTuc.setBackgroundColor(getResources().getColor(R.color.bg_nen_menu_main));
            relaYHocCoTruyen.setBackgroundColor(getResources().getColor(R.color.bg_nen_menu_main));
            relaDinhDuong.setBackgroundColor(getResources().getColor(R.color.bg_nen_menu_main));
            relaKhoeDep.setBackgroundColor(getResources().getColor(R.color.item_menu));
            relaThayThuocTuVan.setBackgroundColor(getResources().getColor(R.color.bg_nen_menu_main));
            relaYHoc360.setBackgroundColor(getResources().getColor(R.color.bg_nen_menu_main));
            relaVideo.setBackgroundColor(getResources().getColor(R.color.bg_nen_menu_main));
            relaMeBe.setBackgroundColor(getResources().getColor(R.color.bg_nen_menu_main));
            relaCameraBV.setBackgroundColor(getResources().getColor(R.color.bg_nen_menu_main));

            imgNextTinTuc.setImageResource(R.drawable.ic_navigate_next_white_18dp);
            imgNextYHocCoTruyen.setImageResource(R.drawable.ic_navigate_next_white_18dp);
            imgNextDinhDuong.setImageResource(R.drawable.ic_navigate_next_white_18dp);
            imgNextKhoeDep.setImageResource(R.drawable.ic_navigate_next_black_18dp);
            imgNextThayThuocTuVan.setImageResource(R.drawable.ic_navigate_next_white_18dp);
            imgNextSoTaySucKhoe.setImageResource(R.drawable.ic_navigate_next_white_18dp);
            imgNextMeBe.setImageResource(R.drawable.ic_navigate_next_white_18dp);
            imgNextCameraBV.setImageResource(R.drawable.ic_navigate_next_white_18dp);
            imgNextVideo.setImageResource(R.drawable.ic_navigate_next_white_18dp);
        } else if (postion == 4) {
            relaTinTuc.setBackgroundColor(getResources().getColor(R.color.bg_nen_menu_main));
            relaYHocCoTruyen.setBackgroundColor(getResources().getColor(R.color.bg_nen_menu_main));
            relaDinhDuong.setBackgroundColor(getResources().getColor(R.color.bg_nen_menu_main));
            relaKhoeDep.setBackgroundColor(getResources().getColor(R.color.bg_nen_menu_main));
            relaThayThuocTuVan.setBackgroundColor(getResources().getColor(R.color.item_menu));
            relaYHoc360.setBackgroundColor(getResources().getColor(R.color.bg_nen_menu_main));
            relaVideo.setBackgroundColor(getResources().getColor(R.color.bg_nen_menu_main));
            relaMeBe.setBackgroundColor(getResources().getColor(R.color.bg_nen_menu_main));
            relaCameraBV.setBackgroundColor(getResources().getColor(R.color.bg_nen_menu_main));

            imgNextTinTuc.setImageResource(R.drawable.ic_navigate_next_white_18dp);
            imgNextYHocCoTruyen.setImageResource(R.drawable.ic_navigate_next_white_18dp);
            imgNextDinhDuong.setImageResource(R.drawable.ic_navigate_next_white_18dp);
            imgNextKhoeDep.setImageResource(R.drawable.ic_navigate_next_white_18dp);
            imgNextThayThuocTuVan.setImageResource(R.drawable.ic_navigate_next_black_18dp);
            imgNextSoTaySucKhoe.setImageResource(R.drawable.ic_navigate_next_white_18dp);
            imgNextMeBe.setImageResource(R.drawable.ic_navigate_next_white_18dp);
            imgNextCameraBV.setImageResource(R.drawable.ic_navigate_next_white_18dp);
            imgNextVideo.setImageResource(R.drawable.ic_navigate_next_white_18dp);
        } else if (postion == 5) {
            relaTinTuc.setBackgroundColor(getResources().getColor(R.color.bg_nen_menu_main));
            relaYHocCoTruyen.setBackgroundColor(getResources().getColor(R.color.bg_nen_menu_main));
            relaDinhDuong.setBackgroundColor(getResources().getColor(R.color.bg_nen_menu_main));
            relaKhoeDep.setBackgroundColor(getResources().getColor(R.color.bg_nen_menu_main));
            relaThayThuocTuVan.setBackgroundColor(getResources().getColor(R.color.bg_nen_menu_main));
            relaYHoc360.setBackgroundColor(getResources().getColor(R.color.item_menu));
            relaVideo.setBackgroundColor(getResources().getColor(R.color.bg_nen_menu_main));
            relaMeBe.setBackgroundColor(getResources().getColor(R.color.bg_nen_menu_main));
            relaCameraBV.setBackgroundColor(getResources().getColor(R.color.bg_nen_menu_main));

            imgNextTinTuc.setImageResource(R.drawable.ic_navigate_next_white_18dp);
            imgNextYHocCoTruyen.setImageResource(R.drawable.ic_navigate_next_white_18dp);
            imgNextDinhDuong.setImageResource(R.drawable.ic_navigate_next_white_18dp);
            imgNextKhoeDep.setImageResource(R.drawable.ic_navigate_next_white_18dp);
            imgNextThayThuocTuVan.setImageResource(R.drawable.ic_navigate_next_white_18dp);
            imgNextSoTaySucKhoe.setImageResource(R.drawable.ic_navigate_next_black_18dp);
            imgNextMeBe.setImageResource(R.drawable.ic_navigate_next_white_18dp);
            imgNextCameraBV.setImageResource(R.drawable.ic_navigate_next_white_18dp);
            imgNextVideo.setImageResource(R.drawable.ic_navigate_next_white_18dp);
        } else if (postion == 6) {
            relaTinTuc.setBackgroundColor(getResources().getColor(R.color.bg_nen_menu_main));
            relaYHocCoTruyen.setBackgroundColor(getResources().getColor(R.color.bg_nen_menu_main));
            relaDinhDuong.setBackgroundColor(getResources().getColor(R.color.bg_nen_menu_main));
            relaKhoeDep.setBackgroundColor(getResources().getColor(R.color.bg_nen_menu_main));
            relaThayThuocTuVan.setBackgroundColor(getResources().getColor(R.color.bg_nen_menu_main));
            relaYHoc360.setBackgroundColor(getResources().getColor(R.color.bg_nen_menu_main));
            relaVideo.setBackgroundColor(getResources().getColor(R.color.bg_nen_menu_main));
            relaMeBe.setBackgroundColor(getResources().getColor(R.color.item_menu));
            relaCameraBV.setBackgroundColor(getResources().getColor(R.color.bg_nen_menu_main));

            imgNextTinTuc.setImageResource(R.drawable.ic_navigate_next_white_18dp);
            imgNextYHocCoTruyen.setImageResource(R.drawable.ic_navigate_next_white_18dp);
            imgNextDinhDuong.setImageResource(R.drawable.ic_navigate_next_white_18dp);
            imgNextKhoeDep.setImageResource(R.drawable.ic_navigate_next_white_18dp);
            imgNextThayThuocTuVan.setImageResource(R.drawable.ic_navigate_next_white_18dp);
            imgNextSoTaySucKhoe.setImageResource(R.drawable.ic_navigate_next_white_18dp);
            imgNextMeBe.setImageResource(R.drawable.ic_navigate_next_black_18dp);
            imgNextCameraBV.setImageResource(R.drawable.ic_navigate_next_white_18dp);
            imgNextVideo.setImageResource(R.drawable.ic_navigate_next_white_18dp);
        } else if (postion == 7) {
            relaTinTuc.setBackgroundColor(getResources().getColor(R.color.bg_nen_menu_main));
            relaYHocCoTruyen.setBackgroundColor(getResources().getColor(R.color.bg_nen_menu_main));
            relaDinhDuong.setBackgroundColor(getResources().getColor(R.color.bg_nen_menu_main));
            relaKhoeDep.setBackgroundColor(getResources().getColor(R.color.bg_nen_menu_main));
            relaThayThuocTuVan.setBackgroundColor(getResources().getColor(R.color.bg_nen_menu_main));
            relaYHoc360.setBackgroundColor(getResources().getColor(R.color.bg_nen_menu_main));
            relaVideo.setBackgroundColor(getResources().getColor(R.color.bg_nen_menu_main));
            relaMeBe.setBackgroundColor(getResources().getColor(R.color.bg_nen_menu_main));
            relaCameraBV.setBackgroundColor(getResources().getColor(R.color.item_menu));

            imgNextTinTuc.setImageResource(R.drawable.ic_navigate_next_white_18dp);
            imgNextYHocCoTruyen.setImageResource(R.drawable.ic_navigate_next_white_18dp);
            imgNextDinhDuong.setImageResource(R.drawable.ic_navigate_next_white_18dp);
            imgNextKhoeDep.setImageResource(R.drawable.ic_navigate_next_white_18dp);
            imgNextThayThuocTuVan.setImageResource(R.drawable.ic_navigate_next_white_18dp);
            imgNextSoTaySucKhoe.setImageResource(R.drawable.ic_navigate_next_white_18dp);
            imgNextMeBe.setImageResource(R.drawable.ic_navigate_next_white_18dp);
            imgNextCameraBV.setImageResource(R.drawable.ic_navigate_next_black_18dp);
            imgNextVideo.setImageResource(R.drawable.ic_navigate_next_white_18dp);
        } else if (postion == 8) {
            relaTinTuc.setBackgroundColor(getResources().getColor(R.color.bg_nen_menu_main));
            relaYHocCoTruyen.setBackgroundColor(getResources().getColor(R.color.bg_nen_menu_main));
            relaDinhDuong.setBackgroundColor(getResources().getColor(R.color.bg_nen_menu_main));
            relaKhoeDep.setBackgroundColor(getResources().getColor(R.color.bg_nen_menu_main));
            relaThayThuocTuVan.setBackgroundColor(getResources().getColor(R.color.bg_nen_menu_main));
            relaYHoc360.setBackgroundColor(getResources().getColor(R.color.bg_nen_menu_main));
            relaMeBe.setBackgroundColor(getResources().getColor(R.color.bg_nen_menu_main));
            relaCameraBV.setBackgroundColor(getResources().getColor(R.color.bg_nen_menu_main));
            relaVideo.setBackgroundColor(getResources().getColor(R.color.item_menu));

            imgNextTinTuc.setImageResource(R.drawable.ic_navigate_next_white_18dp);
            imgNextYHocCoTruyen.setImageResource(R.drawable.ic_navigate_next_white_18dp);
            imgNextDinhDuong.setImageResource(R.drawable.ic_navigate_next_white_18dp);
            imgNextKhoeDep.setImageResource(R.drawable.ic_navigate_next_white_18dp);
            imgNextThayThuocTuVan.setImageResource(R.drawable.ic_navigate_next_white_18dp);
            imgNextSoTaySucKhoe.setImageResource(R.drawable.ic_navigate_next_white_18dp);
            imgNextMeBe.setImageResource(R.drawable.ic_navigate_next_white_18dp);
            imgNextCameraBV.setImageResource(R.drawable.ic_navigate_next_white_18dp);
            imgNextVideo.setImageResource(R.drawable.ic_navigate_next_black_18dp);
        } else if (postion == 9) {
            relaTinTuc.setBackgroundColor(getResources().getColor(R.color.bg_nen_menu_main));
            relaYHocCoTruyen.setBackgroundColor(getResources().getColor(R.color.bg_nen_menu_main));
            relaDinhDuong.setBackgroundColor(getResources().getColor(R.color.bg_nen_menu_main));
            relaKhoeDep.setBackgroundColor(getResources().getColor(R.color.bg_nen_menu_main));
            relaThayThuocTuVan.setBackgroundColor(getResources().getColor(R.color.bg_nen_menu_main));
            relaYHoc360.setBackgroundColor(getResources().getColor(R.color.bg_nen_menu_main));
            relaVideo.setBackgroundColor(getResources().getColor(R.color.bg_nen_menu_main));
            relaMeBe.setBackgroundColor(getResources().getColor(R.color.bg_nen_menu_main));
            relaCameraBV.setBackgroundColor(getResources().getColor(R.color.bg_nen_menu_main));

            imgNextTinTuc.setImageResource(R.drawable.ic_navigate_next_white_18dp);
            imgNextYHocCoTruyen.setImageResource(R.drawable.ic_navigate_next_white_18dp);
            imgNextDinhDuong.setImageResource(R.drawable.ic_navigate_next_white_18dp);
            imgNextKhoeDep.setImageResource(R.drawable.ic_navigate_next_white_18dp);
            imgNextThayThuocTuVan.setImageResource(R.drawable.ic_navigate_next_white_18dp);
            imgNextSoTaySucKhoe.setImageResource(R.drawable.ic_navigate_next_white_18dp);
            imgNextMeBe.setImageResource(R.drawable.ic_navigate_next_white_18dp);
            imgNextCameraBV.setImageResource(R.drawable.ic_navigate_next_white_18dp);
            imgNextVideo.setImageResource(R.drawable.ic_navigate_next_white_18dp);
        }
        // The handbook row has no arrow of its own: only its background marks it.
        relaSoTaySucKhoe.setBackgroundColor(getResources().getColor(postion == 9 ? R.color.item_menu : R.color.bg_nen_menu_main));
    }

    /**
     * Resets the stored menu selection to 0 and clears the stored video object, so neither carries
     * over past this activity. The static Cons.itemMenu is not reset here; onCreate sets it to 0.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        utilities.setClickedItemMenu(0);
        utilities.saveObjectVideo(null, Utilities.OBJECT_VIDEO);
        // System.gc only requests a collection, and the runtime may skip it.
        System.gc();
    }

    /**
     * These lifecycle overrides only call the superclass. The work this activity does across its
     * lifecycle is in onCreate, onResume and onDestroy.
     */
    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        //load full screen Admob
        Random r = new Random();
        // nextInt(2) yields 0 or 1, so the threshold is 2 or 3. A stored count of 2 or of 3
        // matches about half the time, and counts of 0 or 1 never match.
        int iRanDom = r.nextInt(2) + 2;// random 2 ,3
        // The count comes from Utilities. This class only ever resets it to 0 and never raises it.
        int varCountClick = utilities.getClickedAdmobContent();
        if (varCountClick == iRanDom) {
            // The ad is shown only if its background load has finished. If it has not, the count
            // stays as read, unless it is 3 or more.
            if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
                utilities.setClickedAdmobContent(0);
            }
        }
        // Any count of 3 or more is reset even when no ad was shown, so the count keeps cycling
        // through 0 to 3. varCountClick holds the value read before the reset above, so a show
        // at 3 resets twice, which changes nothing.
        if (varCountClick >= 3) {
            utilities.setClickedAdmobContent(0);
        }
    }

    /**
     * Load ad full screen Admob
     *
     * @param mContent
     */
    private void loadFullAdmob(Context mContent) {
        // A default request with no extra targeting. Loading is asynchronous, and it relies on
        // onCreate having already set the unit id.
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }

    /**
     * macdinh title toolbar vaf slide menu
     */
    private void initVar() {
        // Binds every view field used elsewhere. Later methods call these fields without null
        // checks, so each id looked up here must exist in activity_main.
        toolbar = (Toolbar) findViewById(R.id.toolbar_Main);
        /*Setup Navigation View*/
        drawerLayout = (DrawerLayout) findViewById(R.id.drawerLayout);
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinatorLayout);
        relaTinTuc = (RelativeLayout) findViewById(R.id.relaTinTuc);
        relaYHocCoTruyen = (RelativeLayout) findViewById(R.id.relaYHocCoTruyen);
        relaDinhDuong = (RelativeLayout) findViewById(R.id.relaDinhDuong);
        relaKhoeDep = (RelativeLayout) findViewById(R.id.relaKhoeDep);
        relaThayThuocTuVan = (RelativeLayout) findViewById(R.id.relaThayThuocTuVan);
        relaYHoc360 = (RelativeLayout) findViewById(R.id.relaYHoc360);
        relaVideo = (RelativeLayout) findViewById(R.id.relaVideo);
        relaMeBe = (RelativeLayout) findViewById(R.id.relaMeBe);
        relaCameraBV = (RelativeLayout) findViewById(R.id.relaCameraBV);
        relaUngDungKhac = (RelativeLayout) findViewById(R.id.relaUngDungKhac);
        relaSoTaySucKhoe = (RelativeLayout) findViewById(R.id.relaSoTaySucKhoe);
        lineView = (LinearLayout) findViewById(R.id.lineView);

        /** text menu main*/
        txtTitleToolbar = (TextViewCustom) findViewById(R.id.txtTitleToolbar);
        // The title starts as home to match displayView(0) in onCreate. onClickListener rewrites
        // it on every row click.
        txtTitleToolbar.setText(getText(R.string.home));
        // setTypeface with the current typeface and BOLD keeps the font family that is already set
        // and only adds bold. The same pattern repeats for each row label below.
        txtTitleToolbar.setTypeface(txtTitleToolbar.getTypeface(), Typeface.BOLD);
        txtTinTuc = (TextViewCustom) findViewById(R.id.txtTinTuc);
        txtTinTuc.setTypeface(txtTinTuc.getTypeface(), Typeface.BOLD);
        txtYHocCoTruyen = (TextViewCustom) findViewById(R.id.txtYHocCoTruyen);
        txtYHocCoTruyen.setTypeface(txtYHocCoTruyen.getTypeface(), Typeface.BOLD);
        txtDinhDuong = (TextViewCustom) findViewById(R.id.txtDinhDuong);
        txtDinhDuong.setTypeface(txtDinhDuong.getTypeface(), Typeface.BOLD);
        txtKhoeDep = (TextViewCustom) findViewById(R.id.txtKhoeDep);
        txtKhoeDep.setTypeface(txtKhoeDep.getTypeface(), Typeface.BOLD);
        txtThayThuocTuVan = (TextViewCustom) findViewById(R.id.txtThayThuocTuVan);
        txtThayThuocTuVan.setTypeface(txtThayThuocTuVan.getTypeface(), Typeface.BOLD);
        txtSoTaySucKhoe = (TextViewCustom) findViewById(R.id.txtSoTaySucKhoe);
        txtSoTaySucKhoe.setTypeface(txtSoTaySucKhoe.getTypeface(), Typeface.BOLD);
        txtCacMeCanBiet = (TextViewCustom) findViewById(R.id.txtCacMeCanBiet);
        txtCacMeCanBiet.setTypeface(txtCacMeCanBiet.getTypeface(), Typeface.BOLD);
        txtCameraBV = (TextViewCustom) findViewById(R.id.txtCameraBV);
        txtCameraBV.setTypeface(txtCameraBV.getTypeface(), Typeface.BOLD);
        txtVideo = (TextViewCustom) findViewById(R.id.txtVideo);
        txtVideo.setTypeface(txtVideo.getTypeface(), Typeface.BOLD);

        imgTinTuc = (ImageView) findViewById(R.id.imgTinTuc);
        imgYHocCoTruyen = (ImageView) findViewById(R.id.imgYHocCoTruyen);
        imgDinhDuong = (ImageView) findViewById(R.id.imgDinhDuong);
        imgKhoeDep = (ImageView) findViewById(R.id.imgKhoeDep);

        imgViewList = (ImageView) findViewById(R.id.imgViewList);
        imgViewGrid = (ImageView) findViewById(R.id.imgViewGrid);

        imgNextTinTuc = (ImageView) findViewById(R.id.imgNextTinTuc);
        imgNextYHocCoTruyen = (ImageView) findViewById(R.id.imgNextYHocCoTruyen);
        imgNextDinhDuong = (ImageView) findViewById(R.id.imgNextDinhDuong);
        imgNextKhoeDep = (ImageView) findViewById(R.id.imgNextKhoeDep);
        imgNextThayThuocTuVan = (ImageView) findViewById(R.id.imgNextThayThuocTuVan);
        imgNextSoTaySucKhoe = (ImageView) findViewById(R.id.imgNextSoTaySucKhoe);
        imgNextMeBe = (ImageView) findViewById(R.id.imgNextMeBe);
        imgNextCameraBV = (ImageView) findViewById(R.id.imgNextCameraBV);
        imgNextVideo = (ImageView) findViewById(R.id.imgNextVideo);

        /** Phiên bản */
        txtVersion = (TextViewCustom) findViewById(R.id.txtVersion);
        txtVersionName = (TextViewCustom) findViewById(R.id.txtVersionName);
        // The version label is a fixed string here and is not read from package info, so it
        // changes only when this line does.
        txtVersionName.setText("1.1.9");

        /** Đánh giá*/
        relaRating = (RelativeLayout) findViewById(R.id.relaRating);
        /** Góp ý*/
        relaSendMail = (RelativeLayout) findViewById(R.id.relaSendMail);

    }

    /**
     * click menu
     */
    private void clickListener() {
        // All fifteen views share one listener, which dispatches on view id. onClickListener is a
        // field initialised when the activity object is built, so it is already non-null when
        // onCreate reaches this method.
        relaTinTuc.setOnClickListener(onClickListener);
        relaYHocCoTruyen.setOnClickListener(onClickListener);
        relaDinhDuong.setOnClickListener(onClickListener);
        relaKhoeDep.setOnClickListener(onClickListener);
        relaThayThuocTuVan.setOnClickListener(onClickListener);
        relaYHoc360.setOnClickListener(onClickListener);
        relaVideo.setOnClickListener(onClickListener);
        relaRating.setOnClickListener(onClickListener);
        relaSendMail.setOnClickListener(onClickListener);
        relaMeBe.setOnClickListener(onClickListener);
        relaCameraBV.setOnClickListener(onClickListener);
        relaUngDungKhac.setOnClickListener(onClickListener);
        relaSoTaySucKhoe.setOnClickListener(onClickListener);
        imgViewList.setOnClickListener(onClickListener);
        imgViewGrid.setOnClickListener(onClickListener);
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Each branch sets Cons.itemMenu or leaves it as it was. The two lines after the
            // switch then store it and repaint the drawer, so every click ends with storage, the
            // static and the highlight in step.
            int id = view.getId();
            switch (id) {
                case R.id.relaTinTuc:
                    txtTitleToolbar.setText(getResources().getText(R.string.home));
                    // Home has no guard against the stored position, so tapping it while already
                    // home rebuilds HomeFragment.
                    Cons.itemMenu = 0;
                    displayView(0);
                    drawerLayout.closeDrawers();
                    break;
                case R.id.relaYHocCoTruyen:
                    txtTitleToolbar.setText(getText(R.string.traditional_medicine));
                    // The guard reads the stored position, not Cons.itemMenu. If this row is
                    // already current, the fragment is not recreated and Cons.itemMenu keeps its
                    // value, while the title is still set and the drawer still closes.
                    // Cons.itemMenu changes only after displayView has scheduled the swap.
                    if (utilities.getClickedItemMenu() != 1) {
                        displayView(1);
                        Cons.itemMenu = 1;
                    }
                    drawerLayout.closeDrawers();
                    break;
                case R.id.relaDinhDuong:
                    txtTitleToolbar.setText(getText(R.string.disease_medication));
                    if (utilities.getClickedItemMenu() != 2) {
                        displayView(2);
                        Cons.itemMenu = 2;
                    }
                    drawerLayout.closeDrawers();
                    break;
                case R.id.relaKhoeDep:
                    txtTitleToolbar.setText(getText(R.string.health_beauty));
                    if (utilities.getClickedItemMenu() != 3) {
                        displayView(3);
                        Cons.itemMenu = 3;
                    }
                    drawerLayout.closeDrawers();
                    break;
                case R.id.relaThayThuocTuVan:
                    txtTitleToolbar.setText(getText(R.string.doctor_suicide));
                    if (utilities.getClickedItemMenu() != 4) {
                        displayView(4);
                        Cons.itemMenu = 4;
                    }
                    drawerLayout.closeDrawers();
                    break;
                case R.id.relaYHoc360:
                    txtTitleToolbar.setText(getText(R.string.y_hoc_360));
                    if (utilities.getClickedItemMenu() != 5) {
                        displayView(5);
                        Cons.itemMenu = 5;
                    }
                    drawerLayout.closeDrawers();
                    break;

                case R.id.relaMeBe:
                    txtTitleToolbar.setText(getText(R.string.mother_baby));
                    if (utilities.getClickedItemMenu() != 6) {
                        displayView(6);
                        Cons.itemMenu = 6;
                    }
                    drawerLayout.closeDrawers();
                    break;
                case R.id.relaCameraBV:
                    txtTitleToolbar.setText(getText(R.string.camera_bv));
                    if (utilities.getClickedItemMenu() != 7) {
                        displayView(7);
                        Cons.itemMenu = 7;
                    }
                    drawerLayout.closeDrawers();
                    break;
                // The video and handbook rows use the same guard, and their positions make
                // displayView hide lineView.
                case R.id.relaVideo:
                    txtTitleToolbar.setText(getText(R.string.video));
                    if (utilities.getClickedItemMenu() != 8) {
                        displayView(8);
                        Cons.itemMenu = 8;
                    }
                    drawerLayout.closeDrawers();
                    break;
                case R.id.relaSoTaySucKhoe:
                    txtTitleToolbar.setText(getText(R.string.so_tay_suc_khoe));
                    if (utilities.getClickedItemMenu() != 9) {
                        displayView(9);
                        Cons.itemMenu = 9;
                    }
                    drawerLayout.closeDrawers();
                    break;

                // The rating, feedback and other-apps rows first return the screen to home and
                // close the drawer, then hand off to an outside action.
                case R.id.relaRating:
                    txtTitleToolbar.setText(getText(R.string.home));
                    Cons.itemMenu = 0;
                    displayView(0);
                    drawerLayout.closeDrawers();
                    utilities.ratingGooglePlay(MainActivity.this, getPackageName());
                    break;
                case R.id.relaSendMail:
                    txtTitleToolbar.setText(getText(R.string.home));
                    Cons.itemMenu = 0;
                    displayView(0);
                    drawerLayout.closeDrawers();
                    Utilities.sendEmailFeedback(MainActivity.this, ".gm", "gmail");
                    break;
                case R.id.relaUngDungKhac:
                    txtTitleToolbar.setText(getResources().getText(R.string.home));
                    Cons.itemMenu = 0;
                    displayView(0);
                    drawerLayout.closeDrawers();
                    Utilities.moreAppDev(MainActivity.this);
                    break;
                case R.id.imgViewList:
                    // The choice is stored, repainted and broadcast only when it differs from the
                    // stored one. Cons.itemMenu is untouched, so the tail of onClick just repaints
                    // the current highlight.
                    if (utilities.getCateView() != Cache.viewList) {
                        utilities.setCateView(Cache.viewList);
                        displayCateViewImage();
                        // This intent carries only the action Cache.CLICK_VIEW and no extras, so
                        // any receiver registered for that action learns only that the layout
                        // choice changed.
                        Intent intent = new Intent();
                        intent.setAction(Cache.CLICK_VIEW);
                        sendBroadcast(intent);
                    }
                    break;
                case R.id.imgViewGrid:
                    if (utilities.getCateView() != Cache.viewGrid) {
                        utilities.setCateView(Cache.viewGrid);
                        displayCateViewImage();
                        Intent intent = new Intent();
                        intent.setAction(Cache.CLICK_VIEW);
                        sendBroadcast(intent);
                    }
                    break;
                default:
                    break;
            }
            // Runs for every id, including views that reach the default branch, which re-store and
            // repaint the unchanged Cons.itemMenu.
            utilities.setClickedItemMenu(Cons.itemMenu);
            clickItemMenu(Cons.itemMenu);
        }
    };
}
