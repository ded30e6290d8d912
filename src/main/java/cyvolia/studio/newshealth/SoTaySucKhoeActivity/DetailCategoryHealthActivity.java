/*
 * Shows one health topic as groups of articles scraped from web pages. The intent's tag and
 * position pick two parallel string-array resources: one of page URLs and one of section names. A
 * chain of AsyncTask instances fetches the URLs one at a time with Jsoup. Each run reads the
 * shared index i, turns matching article blocks into RssFeedItem objects and appends one list per
 * page to arrArr, and onPostExecute advances i and starts the next run. When every URL has given a
 * list, the names and lists go to DetailCategoryHealthAdapter; otherwise, or when the
 * Handler-posted timeout fires first, the error panel with its retry text is shown.
 */
package cyvolia.studio.newshealth.SoTaySucKhoeActivity;

import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.google.android.gms.ads.AdView;

import cyvolia.studio.newshealth.Adapter.DetailCategoryHealthAdapter;
import cyvolia.studio.newshealth.Model.RssFeedItem;
import cyvolia.studio.newshealth.R;
import cyvolia.studio.newshealth.Utili.Cons;
import cyvolia.studio.newshealth.Utili.Utilities;
import cyvolia.studio.newshealth.Widget.TextViewCustom;

import java.io.IOException;
import java.util.ArrayList;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * All loading state lives in plain fields shared by the main thread and the background task. Tasks
 * are started only from the main thread (onCreate, the retry listener and onPostExecute), and
 * results are read there. doInBackground, running on a worker thread, replaces arrRssFeedItems and
 * appends to arrArr.
 */
public class DetailCategoryHealthActivity extends AppCompatActivity {
    /**
     * The list, the spinner and the error panel are switched as a set. Every failure path in this
     * class hides the first two and shows relaError; only the success branch of onPostExecute
     * shows the list.
     */
    RecyclerView revDetailCategoryHealth;
    ProgressBar progressBar;
    LinearLayout relaError;
    /**
     * Sits inside the error panel. Tapping it restarts loading from the first URL, but only when
     * no task is pending or running.
     */
    TextViewCustom txtThuLai;
    /**
     * Holds the task that is current in the chain. onPostExecute replaces it with a fresh instance
     * for each URL, because an AsyncTask can be executed only once. The field shares its name with
     * the inner class, and Java resolves "new requestHTML()" to the class.
     */
    private requestHTML requestHTML;
    AdView mAdView;
    /**
     * Read from the intent extras "pos" and "tagId". tagID selects the category branch in
     * getDataURL and getDataName. postion selects the entry inside that category and is also the
     * index of the toolbar title.
     */
    int postion = 0, tagID = 0;
    /**
     * Index into arrTemp of the URL the next task fetches. doInBackground reads it and
     * onPostExecute increments it after every run, whether or not the page loaded, so it also
     * counts finished runs. A restart or a retry sets it back to 0.
     */
    int i = 0;
    /**
     * Page URLs for the chosen topic, filled by init. It is null when tagID or postion falls
     * outside the ranges the lookup methods handle; in that case doInBackground skips every fetch.
     */
    String[] arrTemp;
    /**
     * Rebuilt as a new list at the start of every doInBackground, so the items of each page end up
     * in a list of their own inside arrArr.
     */
    ArrayList<RssFeedItem> arrRssFeedItems;
    /**
     * One inner list per page that loaded, in fetch order. Its size, compared with arrTemp.length,
     * decides in onPostExecute whether the adapter or the error panel is shown.
     */
    ArrayList<ArrayList<RssFeedItem>> arrArr;

    /**
     * Timeout state. runnable is kept so it can be removed from handler when loading succeeds,
     * when a retry posts a new check, or when the activity is destroyed.
     */
    Handler handler;
    Runnable runnable;

    /**
     * init() must run before the network check, because it finds the views the offline branch
     * hides and it fills arrTemp, which the first task reads. The first task is started and the
     * timeout armed only when Utilities.checkNetworkConnection reports a connection; otherwise the
     * error panel is shown at once and nothing is scheduled.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_category_health);
        // On API 21 and later the window is put into fullscreen; on older versions the flag is
        // left unset.
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN
            );
        }
        // Both extras default to 0, so a missing extra opens the first entry of the first
        // category.
        postion = getIntent().getIntExtra("pos", 0);
        tagID = getIntent().getIntExtra("tagId", 0);
        Log.e("pos-tagId:", " " + postion + "- " + tagID);
        init();

        // Ad loading is called before the network check and whatever its result, so it does not
        // depend on the fetch chain.
        Utilities.loadAdmob(this, mAdView);

        if (Utilities.checkNetworkConnection(this)) {
            // On a new activity instance the field is still null, so the first branch runs here.
            // The FINISHED check starts a new task only when no earlier one is still active,
            // because a second chain would share i and arrArr with the first.
            if (requestHTML == null) {
                requestHTML = new requestHTML();
                requestHTML.execute();
            } else {
                if (requestHTML.getStatus() == AsyncTask.Status.FINISHED) {
                    requestHTML = new requestHTML();
                    requestHTML.execute();
                }
            }
            // One deadline covers the whole chain of URL fetches, not each fetch, because the
            // timeout is armed only here and on retry.
            getTimeOutAsyncTask();
        } else {
            // Offline at start: no task and no timeout are created, so requestHTML and handler
            // stay null until a retry succeeds in starting one.
            revDetailCategoryHealth.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            relaError.setVisibility(View.VISIBLE);
        }

        // The tap is ignored while a task is pending or running, so a second chain is not started
        // while one is active. After a successful network check the listener resets the chain
        // state, starts a new first task and arms a new timeout, in that order.
        txtThuLai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (requestHTML == null || requestHTML.getStatus() == AsyncTask.Status.FINISHED) {
                    if (Utilities.checkNetworkConnection(DetailCategoryHealthActivity.this)) {
                        progressBar.setVisibility(View.VISIBLE);
                        relaError.setVisibility(View.GONE);
                        // i and arrArr are reset together. Otherwise the lists from an earlier
                        // partial run would count toward arrArr.size(), and the completion tests
                        // in onPostExecute would mix old pages with new ones.
                        i = 0;
                        arrArr.clear();
                        requestHTML = new requestHTML();
                        requestHTML.execute();
                        getTimeOutAsyncTask();
                    } else {
                        // Still offline: the error panel stays visible, so the user can tap again
                        // later.
                        revDetailCategoryHealth.setVisibility(View.GONE);
                        progressBar.setVisibility(View.GONE);
                        relaError.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * Posts a check that runs Cons.TIMEOUT milliseconds later on the thread that created the
     * Handler, which here is the main thread. Example with three URLs: if the second fetch is
     * still running when the delay ends, that task is cancelled and the error panel is shown. A
     * cancelled AsyncTask gets onCancelled instead of onPostExecute, so no further task is started
     * and the chain stops there.
     */
    private void getTimeOutAsyncTask() {
        // A retry's limit replaces the one still pending from the earlier chain.
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
        // Both handler and runnable are replaced, so the later removals in onPostExecute and
        // onDestroy target only the newest check.
        handler = new Handler();
        runnable = new Runnable() {
            @Override
            public void run() {
                // requestHTML is read when the check runs, not when it was posted, so the check
                // sees whichever task of the chain is current at that moment.
                if (requestHTML.getStatus() == AsyncTask.Status.RUNNING
                        || requestHTML.getStatus() == AsyncTask.Status.PENDING) {
                    requestHTML.cancel(true);
                    revDetailCategoryHealth.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                    relaError.setVisibility(View.VISIBLE);
                } else if (requestHTML.getStatus() == AsyncTask.Status.FINISHED) {
                    if (arrArr.size() == 0) {
                        revDetailCategoryHealth.setVisibility(View.GONE);
                        progressBar.setVisibility(View.GONE);
                        relaError.setVisibility(View.VISIBLE);
                    }
                }
            }
        };
        // The delay given to postDelayed is in milliseconds.
        handler.postDelayed(runnable, Cons.TIMEOUT);
    }


    /**
     * Binds the toolbar and views, sets the title and resolves arrTemp. postion must already be
     * read from the intent, because the title index and the URL lookup both use it. If postion is
     * past the end of ListHealthActivity.arrListNameHealth, the title line throws before any
     * lookup is made.
     */
    private void init() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        this.setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_navigate_before_white_36dp);
        // The navigation icon calls finish(), which leads to onDestroy removing the timeout and
        // cancelling any active fetch.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        revDetailCategoryHealth = (RecyclerView) findViewById(R.id.revDetailCategoryHealth);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        relaError = (LinearLayout) findViewById(R.id.relaError);
        txtThuLai = (TextViewCustom) findViewById(R.id.txtThuLai);

        mAdView = (AdView) findViewById(R.id.adView);

        TextViewCustom txtTitle = (TextViewCustom) findViewById(R.id.txtTitle);
        // Keeps the view's current typeface family and only adds bold.
        txtTitle.setTypeface(txtTitle.getTypeface(), Typeface.BOLD);
        txtTitle.setText(ListHealthActivity.arrListNameHealth[postion]);

        // A vertical, non-reversed list. The adapter is attached only in onPostExecute, once every
        // page has loaded.
        revDetailCategoryHealth.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        arrTemp = new String[3];
        // arrArr must exist before any task runs, because doInBackground appends to it and
        // onPostExecute reads its size.
        arrArr = new ArrayList<>();

        // After this line arrTemp is the resource array for tagID and postion, or null when either
        // is outside the handled ranges. Its length is the number of pages the chain fetches and
        // the number of lists required for success.
        arrTemp = getDataURL(tagID, postion);
    }

    /**
     * Picks the per-category name lookup for tagID 0 to 10 and returns null for any other value.
     * It follows getDataURL branch for branch, so the names passed to the adapter belong to the
     * same topic as the fetched URLs. A new category needs a branch in both methods.
     */
    private String[] getDataName(int tagID, int pos) {
        if (tagID == 0) {
            return getDataName_BenhTimMach(pos);
        } else if (tagID == 1) {
            return getDataName_BenhPhoi(pos);
        } else if (tagID == 2) {
            return getDataName_BenhDaDay(pos);
        } else if (tagID == 3) {
            return getDataName_BenhGan(pos);
        } else if (tagID == 4) {
            return getDataName_BenhDuongRuot(pos);
        } else if (tagID == 5) {
            return getDataName_BenhVeHeThanKinh(pos);
        } else if (tagID == 6) {
            return getDataName_BenhThan_TietNieu(pos);
        } else if (tagID == 7) {
            return getDataName_BenhXuongKhopCo(pos);
        } else if (tagID == 8) {
            return getDataName_BenhRangHamMat(pos);
        } else if (tagID == 9) {
            return getDataName_BenhTaiMuiHong(pos);
        } else if (tagID == 10) {
            return getDataName_BenhMat(pos);
        }
        return null;
    }

    /**
     * Same tagID dispatch as getDataName, called once from init to fill arrTemp. Example: tagID 3
     * with pos 2 goes to getDataURL_BenhGan and returns R.array.url_detail_xo_gan. tagID 11
     * returns null without consulting any category.
     */
    private String[] getDataURL(int tagID, int pos) {
        if (tagID == 0) {
            return getDataURL_BenhTimMach(pos);
        } else if (tagID == 1) {
            return getDataURL_BenhPhoi(pos);
        } else if (tagID == 2) {
            return getDataURL_BenhDaDay(pos);
        } else if (tagID == 3) {
            return getDataURL_BenhGan(pos);
        } else if (tagID == 4) {
            return getDataURL_BenhDuongRuot(pos);
        } else if (tagID == 5) {
            return getDataURL_BenhVeHeThanKinh(pos);
        } else if (tagID == 6) {
            return getDataURL_BenhThan_TietNieu(pos);
        } else if (tagID == 7) {
            return getDataURL_BenhXuongKhopCo(pos);
        } else if (tagID == 8) {
            return getDataURL_BenhRangHamMat(pos);
        } else if (tagID == 9) {
            return getDataURL_BenhTaiMuiHong(pos);
        } else if (tagID == 10) {
            return getDataURL_BenhMat(pos);
        }
        return null;
    }


    /*************************************
     * Bệnh lý tim mạch
     */
    private String[] getDataURL_BenhTimMach(int pos) {
        // Handles positions 0 to 27, which is 28 topics, each mapped to its own url_detail_
        // resource; any other pos returns null. Each element of the returned array is one page
        // URL, so the array length sets how many fetches run and how many lists the adapter must
        // receive.
        if (pos == 0) {
            return getResources().getStringArray(R.array.url_detail_cao_huyet_ap);
        } else if (pos == 1) {
            return getResources().getStringArray(R.array.url_detail_huyet_ap_thap);
        } else if (pos == 2) {
            return getResources().getStringArray(R.array.url_detail_cao_cholesterol);
        } else if (pos == 3) {
            return getResources().getStringArray(R.array.url_detail_tim_mach_vanh);
        } else if (pos == 4) {
            return getResources().getStringArray(R.array.url_detail_nhoi_mau_co_tim);
        } else if (pos == 5) {
            return getResources().getStringArray(R.array.url_detail_van_tim);
        } else if (pos == 6) {
            return getResources().getStringArray(R.array.url_detail_suy_tim);
        } else if (pos == 7) {
            return getResources().getStringArray(R.array.url_detail_viem_co_tim);
        } else if (pos == 8) {
            return getResources().getStringArray(R.array.url_detail_xo_vua_dong_mach);
        } else if (pos == 9) {
            return getResources().getStringArray(R.array.url_detail_con_dau_that_nguc);
        } else if (pos == 10) {
            return getResources().getStringArray(R.array.url_detail_ghep_tim);
        } else if (pos == 11) {
            return getResources().getStringArray(R.array.url_detail_thap_tim);
        } else if (pos == 12) {
            return getResources().getStringArray(R.array.url_detail_tim_bam_sinh);
        } else if (pos == 13) {
            return getResources().getStringArray(R.array.url_detail_ngo_doc_thuoc_tim_mach);
        } else if (pos == 14) {
            return getResources().getStringArray(R.array.url_detail_phinh_dong_mach_chu);
        } else if (pos == 15) {
            return getResources().getStringArray(R.array.url_detail_suy_tim_tam_truong);
        } else if (pos == 16) {
            return getResources().getStringArray(R.array.url_detail_bloc_nhi_that);
        } else if (pos == 17) {
            return getResources().getStringArray(R.array.url_detail_boc_tach_dong_mach_chu);
        } else if (pos == 18) {
            return getResources().getStringArray(R.array.url_detail_roi_loan_nhip_tim);
        } else if (pos == 19) {
            return getResources().getStringArray(R.array.url_detail_thong_lien_nhi);
        } else if (pos == 20) {
            return getResources().getStringArray(R.array.url_detail_thong_lien_that);
        } else if (pos == 21) {
            return getResources().getStringArray(R.array.url_detail_u_trong_tim);
        } else if (pos == 22) {
            return getResources().getStringArray(R.array.url_detail_dong_mach_vanh);
        } else if (pos == 23) {
            return getResources().getStringArray(R.array.url_detail_thieu_mau_co_tim);
        } else if (pos == 24) {
            return getResources().getStringArray(R.array.url_detail_tim_mach_va_di_truyen);
        } else if (pos == 25) {
            return getResources().getStringArray(R.array.url_detail_hoi_chung_brugada);
        } else if (pos == 26) {
            return getResources().getStringArray(R.array.url_detail_hoi_chung_marfan);
        } else if (pos == 27) {
            return getResources().getStringArray(R.array.url_detail_van_tim_hai_la);
        }
        return null;
    }

    private String[] getDataName_BenhTimMach(int pos) {
        // Covers the same 28 positions, in the same order, as getDataURL_BenhTimMach, using
        // detail_ resources instead of url_detail_ ones. When a topic's pages change, its URL
        // array and this name array are edited as a pair, because the adapter receives both
        // together.
        if (pos == 0) {
            return getResources().getStringArray(R.array.detail_cao_huyet_ap);
        } else if (pos == 1) {
            return getResources().getStringArray(R.array.detail_huyet_ap_thap);
        } else if (pos == 2) {
            return getResources().getStringArray(R.array.detail_cao_cholesterol);
        } else if (pos == 3) {
            return getResources().getStringArray(R.array.detail_tim_mach_vanh);
        } else if (pos == 4) {
            return getResources().getStringArray(R.array.detail_nhoi_mau_co_tim);
        } else if (pos == 5) {
            return getResources().getStringArray(R.array.detail_van_tim);
        } else if (pos == 6) {
            return getResources().getStringArray(R.array.detail_suy_tim);
        } else if (pos == 7) {
            return getResources().getStringArray(R.array.detail_viem_co_tim);
        } else if (pos == 8) {
            return getResources().getStringArray(R.array.detail_xo_vua_dong_mach);
        } else if (pos == 9) {
            return getResources().getStringArray(R.array.detail_con_dau_that_nguc);
        } else if (pos == 10) {
            return getResources().getStringArray(R.array.detail_ghep_tim);
        } else if (pos == 11) {
            return getResources().getStringArray(R.array.detail_thap_tim);
        } else if (pos == 12) {
            return getResources().getStringArray(R.array.detail_tim_bam_sinh);
        } else if (pos == 13) {
            return getResources().getStringArray(R.array.detail_ngo_doc_thuoc_tim_mach);
        } else if (pos == 14) {
            return getResources().getStringArray(R.array.detail_phinh_dong_mach_chu);
        } else if (pos == 15) {
            return getResources().getStringArray(R.array.detail_suy_tim_tam_truong);
        } else if (pos == 16) {
            return getResources().getStringArray(R.array.detail_bloc_nhi_that);
        } else if (pos == 17) {
            return getResources().getStringArray(R.array.detail_boc_tach_dong_mach_chu);
        } else if (pos == 18) {
            return getResources().getStringArray(R.array.detail_roi_loan_nhip_tim);
        } else if (pos == 19) {
            return getResources().getStringArray(R.array.detail_thong_lien_nhi);
        } else if (pos == 20) {
            return getResources().getStringArray(R.array.detail_thong_lien_that);
        } else if (pos == 21) {
            return getResources().getStringArray(R.array.detail_u_trong_tim);
        } else if (pos == 22) {
            return getResources().getStringArray(R.array.detail_dong_mach_vanh);
        } else if (pos == 23) {
            return getResources().getStringArray(R.array.detail_thieu_mau_co_tim);
        } else if (pos == 24) {
            return getResources().getStringArray(R.array.detail_tim_mach_va_di_truyen);
        } else if (pos == 25) {
            return getResources().getStringArray(R.array.detail_hoi_chung_brugada);
        } else if (pos == 26) {
            return getResources().getStringArray(R.array.detail_hoi_chung_marfan);
        } else if (pos == 27) {
            return getResources().getStringArray(R.array.detail_van_tim_hai_la);
        }
        return null;
    }

    /*************************************
     * Bệnh lý phổi
     */
    private String[] getDataURL_BenhPhoi(int pos) {
        // Positions 0 to 21, which is 22 topics. An out-of-range pos yields null, which leaves
        // arrTemp null, so no page is fetched and arrArr stays empty.
        if (pos == 0) {
            return getResources().getStringArray(R.array.url_detail_viem_phoi);
        } else if (pos == 1) {
            return getResources().getStringArray(R.array.url_detail_viem_phe_quan_cap);
        } else if (pos == 2) {
            return getResources().getStringArray(R.array.url_detail_phoi_tac_nghen_man_tinh);
        } else if (pos == 3) {
            return getResources().getStringArray(R.array.url_detail_hen_phe_quan);
        } else if (pos == 4) {
            return getResources().getStringArray(R.array.url_detail_gian_phe_quan);
        } else if (pos == 5) {
            return getResources().getStringArray(R.array.url_detail_lao);
        } else if (pos == 6) {
            return getResources().getStringArray(R.array.url_detail_hoi_chung_ngung_tho_khi_ngu);
        } else if (pos == 7) {
            return getResources().getStringArray(R.array.url_detail_suy_ho_hap);
        } else if (pos == 8) {
            return getResources().getStringArray(R.array.url_detail_viem_man_phoi);
        } else if (pos == 9) {
            return getResources().getStringArray(R.array.url_detail_viem_thanh_quan);
        } else if (pos == 10) {
            return getResources().getStringArray(R.array.url_detail_phu_phoi);
        } else if (pos == 11) {
            return getResources().getStringArray(R.array.url_detail_ap_xe_phoi);
        } else if (pos == 12) {
            return getResources().getStringArray(R.array.url_detail_viem_phe_quan_man_tinh);
        } else if (pos == 13) {
            return getResources().getStringArray(R.array.url_detail_bui_phoi);
        } else if (pos == 14) {
            return getResources().getStringArray(R.array.url_detail_viem_duong_ho_hap_tren);
        } else if (pos == 15) {
            return getResources().getStringArray(R.array.url_detail_viem_phoi_do_mycoplasma_pneumoniae);
        } else if (pos == 16) {
            return getResources().getStringArray(R.array.url_detail_viem_phoi_do_virus);
        } else if (pos == 17) {
            return getResources().getStringArray(R.array.url_detail_viem_phoi_do_tu_cau);
        } else if (pos == 18) {
            return getResources().getStringArray(R.array.url_detail_tran_dich_mang_phoi_thanh_to);
        } else if (pos == 19) {
            return getResources().getStringArray(R.array.url_detail_tran_khi_mang_phoi_tu_phat);
        } else if (pos == 20) {
            return getResources().getStringArray(R.array.url_detail_benh_khi_phe_thung);
        } else if (pos == 21) {
            return getResources().getStringArray(R.array.url_detail_viem_khi_phe_quan);
        }
        return null;
    }

    private String[] getDataName_BenhPhoi(int pos) {
        // Name lookup for the same 22 positions as getDataURL_BenhPhoi. A position added to one of
        // the two methods needs the matching branch in the other; otherwise getDataName returns
        // null for a topic whose pages still load.
        if (pos == 0) {
            return getResources().getStringArray(R.array.detail_viem_phoi);
        } else if (pos == 1) {
            return getResources().getStringArray(R.array.detail_viem_phe_quan_cap);
        } else if (pos == 2) {
            return getResources().getStringArray(R.array.detail_phoi_tac_nghen_man_tinh);
        } else if (pos == 3) {
            return getResources().getStringArray(R.array.detail_hen_phe_quan);
        } else if (pos == 4) {
            return getResources().getStringArray(R.array.detail_gian_phe_quan);
        } else if (pos == 5) {
            return getResources().getStringArray(R.array.detail_lao);
        } else if (pos == 6) {
            return getResources().getStringArray(R.array.detail_hoi_chung_ngung_tho_khi_ngu);
        } else if (pos == 7) {
            return getResources().getStringArray(R.array.detail_suy_ho_hap);
        } else if (pos == 8) {
            return getResources().getStringArray(R.array.detail_viem_man_phoi);
        } else if (pos == 9) {
            return getResources().getStringArray(R.array.detail_viem_thanh_quan);
        } else if (pos == 10) {
            return getResources().getStringArray(R.array.detail_phu_phoi);
        } else if (pos == 11) {
            return getResources().getStringArray(R.array.detail_ap_xe_phoi);
        } else if (pos == 12) {
            return getResources().getStringArray(R.array.detail_viem_phe_quan_man_tinh);
        } else if (pos == 13) {
            return getResources().getStringArray(R.array.detail_bui_phoi);
        } else if (pos == 14) {
            return getResources().getStringArray(R.array.detail_viem_duong_ho_hap_tren);
        } else if (pos == 15) {
            return getResources().getStringArray(R.array.detail_viem_phoi_do_mycoplasma_pneumoniae);
        } else if (pos == 16) {
            return getResources().getStringArray(R.array.detail_viem_phoi_do_virus);
        } else if (pos == 17) {
            return getResources().getStringArray(R.array.detail_viem_phoi_do_tu_cau);
        } else if (pos == 18) {
            return getResources().getStringArray(R.array.detail_tran_dich_mang_phoi_thanh_to);
        } else if (pos == 19) {
            return getResources().getStringArray(R.array.detail_tran_khi_mang_phoi_tu_phat);
        } else if (pos == 20) {
            return getResources().getStringArray(R.array.detail_benh_khi_phe_thung);
        } else if (pos == 21) {
            return getResources().getStringArray(R.array.detail_viem_khi_phe_quan);
        }
        return null;
    }

    /**********************************************
     * Bệnh lý dạ dày
     */
    private String[] getDataURL_BenhDaDay(int pos) {
        // Positions 0 to 12, which is 13 topics, each with its own url_detail_ resource. Like the
        // other lookups, this is a plain equality chain evaluated from position 0 upward.
        if (pos == 0) {
            return getResources().getStringArray(R.array.url_detail_viem_da_day);
        } else if (pos == 1) {
            return getResources().getStringArray(R.array.url_detail_loet_da_day_ta_trang);
        } else if (pos == 2) {
            return getResources().getStringArray(R.array.url_detail_viem_ta_trang);
        } else if (pos == 3) {
            return getResources().getStringArray(R.array.url_detail_viem_da_day_ruot_cap_tinh_do_virut);
        } else if (pos == 4) {
            return getResources().getStringArray(R.array.url_detail_viem_thuc_quan);
        } else if (pos == 5) {
            return getResources().getStringArray(R.array.url_detail_benh_trao_nguoc_da_day_thuc_quan);
        } else if (pos == 6) {
            return getResources().getStringArray(R.array.url_detail_roi_loan_tieu_hoa);
        } else if (pos == 7) {
            return getResources().getStringArray(R.array.url_detail_dau_da_day);
        } else if (pos == 8) {
            return getResources().getStringArray(R.array.url_detail_benh_sa_da_day);
        } else if (pos == 9) {
            return getResources().getStringArray(R.array.url_detail_benh_co_that_tam_vi);
        } else if (pos == 10) {
            return getResources().getStringArray(R.array.url_detail_benh_ung_thu_thuc_quan);
        } else if (pos == 11) {
            return getResources().getStringArray(R.array.url_detail_barrett_thuc_quan);
        } else if (pos == 12) {
            return getResources().getStringArray(R.array.url_detail_viem_xung_huyet_hang_vi_da_day);
        }
        return null;
    }

    private String[] getDataName_BenhDaDay(int pos) {
        // Name counterpart of getDataURL_BenhDaDay over the same 13 positions. Reached only from
        // getDataName in the success branch of onPostExecute, after every page has loaded.
        if (pos == 0) {
            return getResources().getStringArray(R.array.detail_viem_da_day);
        } else if (pos == 1) {
            return getResources().getStringArray(R.array.detail_loet_da_day_ta_trang);
        } else if (pos == 2) {
            return getResources().getStringArray(R.array.detail_viem_ta_trang);
        } else if (pos == 3) {
            return getResources().getStringArray(R.array.detail_viem_da_day_ruot_cap_tinh_do_virut);
        } else if (pos == 4) {
            return getResources().getStringArray(R.array.detail_viem_thuc_quan);
        } else if (pos == 5) {
            return getResources().getStringArray(R.array.detail_benh_trao_nguoc_da_day_thuc_quan);
        } else if (pos == 6) {
            return getResources().getStringArray(R.array.detail_roi_loan_tieu_hoa);
        } else if (pos == 7) {
            return getResources().getStringArray(R.array.detail_dau_da_day);
        } else if (pos == 8) {
            return getResources().getStringArray(R.array.detail_benh_sa_da_day);
        } else if (pos == 9) {
            return getResources().getStringArray(R.array.detail_benh_co_that_tam_vi);
        } else if (pos == 10) {
            return getResources().getStringArray(R.array.detail_benh_ung_thu_thuc_quan);
        } else if (pos == 11) {
            return getResources().getStringArray(R.array.detail_barrett_thuc_quan);
        } else if (pos == 12) {
            return getResources().getStringArray(R.array.detail_viem_xung_huyet_hang_vi_da_day);
        }
        return null;
    }

    /*************************************************
     * Bệnh lý gan
     */
    private String[] getDataURL_BenhGan(int pos) {
        // Positions 0 to 6, which is seven topics, the fewest of any category here. pos is the
        // same postion that indexes the toolbar title in init.
        if (pos == 0) {
            return getResources().getStringArray(R.array.url_detail_viem_gan_b);
        } else if (pos == 1) {
            return getResources().getStringArray(R.array.url_detail_viem_gan_c);
        } else if (pos == 2) {
            return getResources().getStringArray(R.array.url_detail_xo_gan);
        } else if (pos == 3) {
            return getResources().getStringArray(R.array.url_detail_viem_gan_a);
        } else if (pos == 4) {
            return getResources().getStringArray(R.array.url_detail_gan_nhiem_mo);
        } else if (pos == 5) {
            return getResources().getStringArray(R.array.url_detail_viem_gan_man);
        } else if (pos == 6) {
            return getResources().getStringArray(R.array.url_detail_ung_thu_gan);
        }
        return null;
    }

    private String[] getDataName_BenhGan(int pos) {
        // Name counterpart of getDataURL_BenhGan over the same seven positions, with each detail_
        // resource paired to the url_detail_ resource of the same position.
        if (pos == 0) {
            return getResources().getStringArray(R.array.detail_viem_gan_b);
        } else if (pos == 1) {
            return getResources().getStringArray(R.array.detail_viem_gan_c);
        } else if (pos == 2) {
            return getResources().getStringArray(R.array.detail_xo_gan);
        } else if (pos == 3) {
            return getResources().getStringArray(R.array.detail_viem_gan_a);
        } else if (pos == 4) {
            return getResources().getStringArray(R.array.detail_gan_nhiem_mo);
        } else if (pos == 5) {
            return getResources().getStringArray(R.array.detail_viem_gan_man);
        } else if (pos == 6) {
            return getResources().getStringArray(R.array.detail_ung_thu_gan);
        }
        return null;
    }

    /**********************************************
     * Bệnh lý đường ruột
     */
    private String[] getDataURL_BenhDuongRuot(int pos) {
        // Positions 0 to 18, which is 19 topics. Positions 15 and 16 both return
        // url_detail_benh_polyp_hau_mon, so choosing either one loads the same pages.
        if (pos == 0) {
            return getResources().getStringArray(R.array.url_detail_viem_ruot_thua_cap);
        } else if (pos == 1) {
            return getResources().getStringArray(R.array.url_detail_viem_ruot_man_tinh);
        } else if (pos == 2) {
            return getResources().getStringArray(R.array.url_detail_viem_loet_dai_trang);
        } else if (pos == 3) {
            return getResources().getStringArray(R.array.url_detail_hoi_chung_ruot_kich_thich);
        } else if (pos == 4) {
            return getResources().getStringArray(R.array.url_detail_khe_nut_lo_ro_hau_mon_truc_trang);
        } else if (pos == 5) {
            return getResources().getStringArray(R.array.url_detail_ap_xe_vung_hau_mon_truc_trang);
        } else if (pos == 6) {
            return getResources().getStringArray(R.array.url_detail_ung_thu_ruot_gia);
        } else if (pos == 7) {
            return getResources().getStringArray(R.array.url_detail_benh_tri);
        } else if (pos == 8) {
            return getResources().getStringArray(R.array.url_detail_tao_bon);
        } else if (pos == 9) {
            return getResources().getStringArray(R.array.url_detail_viem_dai_trang_co_that);
        } else if (pos == 10) {
            return getResources().getStringArray(R.array.url_detail_ung_thu_dai_truc_trang);
        } else if (pos == 11) {
            return getResources().getStringArray(R.array.url_detail_kiet_ly);
        } else if (pos == 12) {
            return getResources().getStringArray(R.array.url_detail_benh_ung_thu_dai_trang);
        } else if (pos == 13) {
            return getResources().getStringArray(R.array.url_detail_benh_ung_thu_ruot_ket);
        } else if (pos == 14) {
            return getResources().getStringArray(R.array.url_detail_benh_sa_truc_trang);
        } else if (pos == 15) {
            return getResources().getStringArray(R.array.url_detail_benh_polyp_hau_mon);
        } else if (pos == 16) {
            return getResources().getStringArray(R.array.url_detail_benh_polyp_hau_mon);
        } else if (pos == 17) {
            return getResources().getStringArray(R.array.url_detail_benh_tieu_chay);
        } else if (pos == 18) {
            return getResources().getStringArray(R.array.url_detail_benh_long_ruot);
        }
        return null;
    }

    private String[] getDataName_BenhDuongRuot(int pos) {
        // Name counterpart of getDataURL_BenhDuongRuot over the same 19 positions. Positions 15
        // and 16 both map to detail_benh_polyp_hau_mon, which matches the shared URL array at
        // those positions.
        if (pos == 0) {
            return getResources().getStringArray(R.array.detail_viem_ruot_thua_cap);
        } else if (pos == 1) {
            return getResources().getStringArray(R.array.detail_viem_ruot_man_tinh);
        } else if (pos == 2) {
            return getResources().getStringArray(R.array.detail_viem_loet_dai_trang);
        } else if (pos == 3) {
            return getResources().getStringArray(R.array.detail_hoi_chung_ruot_kich_thich);
        } else if (pos == 4) {
            return getResources().getStringArray(R.array.detail_khe_nut_lo_ro_hau_mon_truc_trang);
        } else if (pos == 5) {
            return getResources().getStringArray(R.array.detail_ap_xe_vung_hau_mon_truc_trang);
        } else if (pos == 6) {
            return getResources().getStringArray(R.array.detail_ung_thu_ruot_gia);
        } else if (pos == 7) {
            return getResources().getStringArray(R.array.detail_benh_tri);
        } else if (pos == 8) {
            return getResources().getStringArray(R.array.detail_tao_bon);
        } else if (pos == 9) {
            return getResources().getStringArray(R.array.detail_viem_dai_trang_co_that);
        } else if (pos == 10) {
            return getResources().getStringArray(R.array.detail_ung_thu_dai_truc_trang);
        } else if (pos == 11) {
            return getResources().getStringArray(R.array.detail_kiet_ly);
        } else if (pos == 12) {
            return getResources().getStringArray(R.array.detail_benh_ung_thu_dai_trang);
        } else if (pos == 13) {
            return getResources().getStringArray(R.array.detail_benh_ung_thu_ruot_ket);
        } else if (pos == 14) {
            return getResources().getStringArray(R.array.detail_benh_sa_truc_trang);
        } else if (pos == 15) {
            return getResources().getStringArray(R.array.detail_benh_polyp_hau_mon);
        } else if (pos == 16) {
            return getResources().getStringArray(R.array.detail_benh_polyp_hau_mon);
        } else if (pos == 17) {
            return getResources().getStringArray(R.array.detail_benh_tieu_chay);
        } else if (pos == 18) {
            return getResources().getStringArray(R.array.detail_benh_long_ruot);
        }
        return null;
    }

    /**********************************************
     * Bệnh lý về hệ thần kinh
     */
    private String[] getDataURL_BenhVeHeThanKinh(int pos) {
        // Positions 0 to 25, which is 26 topics, each mapped to a distinct url_detail_ resource;
        // any other pos returns null.
        if (pos == 0) {
            return getResources().getStringArray(R.array.url_detail_chung_mat_tri_nho_alzheimer);
        } else if (pos == 1) {
            return getResources().getStringArray(R.array.url_detail_chung_dong_kinh);
        } else if (pos == 2) {
            return getResources().getStringArray(R.array.url_detail_benh_parkinson);
        } else if (pos == 3) {
            return getResources().getStringArray(R.array.url_detail_dau_than_kinh_toa);
        } else if (pos == 4) {
            return getResources().getStringArray(R.array.url_detail_benh_than_kinh_ngoai_bien);
        } else if (pos == 5) {
            return getResources().getStringArray(R.array.url_detail_liet_mat_ngoai_bien);
        } else if (pos == 6) {
            return getResources().getStringArray(R.array.url_detail_dau_dau_hang_ngay_man_tinh);
        } else if (pos == 7) {
            return getResources().getStringArray(R.array.url_detail_viem_man_nao);
        } else if (pos == 8) {
            return getResources().getStringArray(R.array.url_detail_viem_nao);
        } else if (pos == 9) {
            return getResources().getStringArray(R.array.url_detail_tai_bien_mach_mau_nao);
        } else if (pos == 10) {
            return getResources().getStringArray(R.array.url_detail_roi_loan_giac_ngu);
        } else if (pos == 11) {
            return getResources().getStringArray(R.array.url_detail_roi_loan_tien_dinh);
        } else if (pos == 12) {
            return getResources().getStringArray(R.array.url_detail_tu_ky);
        } else if (pos == 13) {
            return getResources().getStringArray(R.array.url_detail_tang_dong_giam_chu_y);
        } else if (pos == 14) {
            return getResources().getStringArray(R.array.url_detail_benh_down);
        } else if (pos == 15) {
            return getResources().getStringArray(R.array.url_detail_benh_tram_cam);
        } else if (pos == 16) {
            return getResources().getStringArray(R.array.url_detail_chan_thuong_so_nao);
        } else if (pos == 17) {
            return getResources().getStringArray(R.array.url_detail_dau_nua_dau);
        } else if (pos == 18) {
            return getResources().getStringArray(R.array.url_detail_tam_than_phan_liet);
        } else if (pos == 19) {
            return getResources().getStringArray(R.array.url_detail_mong_du);
        } else if (pos == 20) {
            return getResources().getStringArray(R.array.url_detail_suy_nhuoc_than_kinh);
        } else if (pos == 21) {
            return getResources().getStringArray(R.array.url_detail_u_nao);
        } else if (pos == 22) {
            return getResources().getStringArray(R.array.url_detail_roi_loan_tuan_hoan_nao);
        } else if (pos == 23) {
            return getResources().getStringArray(R.array.url_detail_roi_loan_nhan_cach);
        } else if (pos == 24) {
            return getResources().getStringArray(R.array.url_detail_benh_zona_than_kinh);
        } else if (pos == 25) {
            return getResources().getStringArray(R.array.url_detail_u_soi_than_kinh);
        }
        return null;
    }

    private String[] getDataName_BenhVeHeThanKinh(int pos) {
        // Name counterpart of getDataURL_BenhVeHeThanKinh over the same 26 positions. The branch
        // order mirrors the URL method, so a given pos gives the names and URLs of one topic.
        if (pos == 0) {
            return getResources().getStringArray(R.array.detail_chung_mat_tri_nho_alzheimer);
        } else if (pos == 1) {
            return getResources().getStringArray(R.array.detail_chung_dong_kinh);
        } else if (pos == 2) {
            return getResources().getStringArray(R.array.detail_benh_parkinson);
        } else if (pos == 3) {
            return getResources().getStringArray(R.array.detail_dau_than_kinh_toa);
        } else if (pos == 4) {
            return getResources().getStringArray(R.array.detail_benh_than_kinh_ngoai_bien);
        } else if (pos == 5) {
            return getResources().getStringArray(R.array.detail_liet_mat_ngoai_bien);
        } else if (pos == 6) {
            return getResources().getStringArray(R.array.detail_dau_dau_hang_ngay_man_tinh);
        } else if (pos == 7) {
            return getResources().getStringArray(R.array.detail_viem_man_nao);
        } else if (pos == 8) {
            return getResources().getStringArray(R.array.detail_viem_nao);
        } else if (pos == 9) {
            return getResources().getStringArray(R.array.detail_tai_bien_mach_mau_nao);
        } else if (pos == 10) {
            return getResources().getStringArray(R.array.detail_roi_loan_giac_ngu);
        } else if (pos == 11) {
            return getResources().getStringArray(R.array.detail_roi_loan_tien_dinh);
        } else if (pos == 12) {
            return getResources().getStringArray(R.array.detail_tu_ky);
        } else if (pos == 13) {
            return getResources().getStringArray(R.array.detail_tang_dong_giam_chu_y);
        } else if (pos == 14) {
            return getResources().getStringArray(R.array.detail_benh_down);
        } else if (pos == 15) {
            return getResources().getStringArray(R.array.detail_benh_tram_cam);
        } else if (pos == 16) {
            return getResources().getStringArray(R.array.detail_chan_thuong_so_nao);
        } else if (pos == 17) {
            return getResources().getStringArray(R.array.detail_dau_nua_dau);
        } else if (pos == 18) {
            return getResources().getStringArray(R.array.detail_tam_than_phan_liet);
        } else if (pos == 19) {
            return getResources().getStringArray(R.array.detail_mong_du);
        } else if (pos == 20) {
            return getResources().getStringArray(R.array.detail_suy_nhuoc_than_kinh);
        } else if (pos == 21) {
            return getResources().getStringArray(R.array.detail_u_nao);
        } else if (pos == 22) {
            return getResources().getStringArray(R.array.detail_roi_loan_tuan_hoan_nao);
        } else if (pos == 23) {
            return getResources().getStringArray(R.array.detail_roi_loan_nhan_cach);
        } else if (pos == 24) {
            return getResources().getStringArray(R.array.detail_benh_zona_than_kinh);
        } else if (pos == 25) {
            return getResources().getStringArray(R.array.detail_u_soi_than_kinh);
        }
        return null;
    }

    /**********************************************
     * Bệnh lý thận và tiết niệu
     */
    private String[] getDataURL_BenhThan_TietNieu(int pos) {
        // Positions 0 to 14, which is 15 topics. Positions 3 and 4 both return
        // url_detail_suy_than_cap, so both entries fetch the same pages.
        if (pos == 0) {
            return getResources().getStringArray(R.array.url_detail_viem_cau_than_cap);
        } else if (pos == 1) {
            return getResources().getStringArray(R.array.url_detail_viem_than_man_tinh);
        } else if (pos == 2) {
            return getResources().getStringArray(R.array.url_detail_hoi_chung_than_hu);
        } else if (pos == 3) {
            return getResources().getStringArray(R.array.url_detail_suy_than_cap);
        } else if (pos == 4) {
            return getResources().getStringArray(R.array.url_detail_suy_than_cap);
        } else if (pos == 5) {
            return getResources().getStringArray(R.array.url_detail_soi_than);
        } else if (pos == 6) {
            return getResources().getStringArray(R.array.url_detail_viem_bang_quang);
        } else if (pos == 7) {
            return getResources().getStringArray(R.array.url_detail_viem_nieu_dao);
        } else if (pos == 8) {
            return getResources().getStringArray(R.array.url_detail_viem_tuyen_tien_liet);
        } else if (pos == 9) {
            return getResources().getStringArray(R.array.url_detail_da_nang_buong_trung);
        } else if (pos == 10) {
            return getResources().getStringArray(R.array.url_detail_u_nang_buong_trung);
        } else if (pos == 11) {
            return getResources().getStringArray(R.array.url_detail_ung_thu_vu);
        } else if (pos == 12) {
            return getResources().getStringArray(R.array.url_detail_ung_thu_tuyen_tien_liet);
        } else if (pos == 13) {
            return getResources().getStringArray(R.array.url_detail_nhiem_trung_duong_tiet_nieu);
        } else if (pos == 14) {
            return getResources().getStringArray(R.array.url_detail_benh_soi_tiet_nieu);
        }
        return null;
    }

    private String[] getDataName_BenhThan_TietNieu(int pos) {
        // Name counterpart of getDataURL_BenhThan_TietNieu over the same 15 positions. Positions 3
        // and 4 both map to detail_suy_than_cap, matching the shared URL array.
        if (pos == 0) {
            return getResources().getStringArray(R.array.detail_viem_cau_than_cap);
        } else if (pos == 1) {
            return getResources().getStringArray(R.array.detail_viem_than_man_tinh);
        } else if (pos == 2) {
            return getResources().getStringArray(R.array.detail_hoi_chung_than_hu);
        } else if (pos == 3) {
            return getResources().getStringArray(R.array.detail_suy_than_cap);
        } else if (pos == 4) {
            return getResources().getStringArray(R.array.detail_suy_than_cap);
        } else if (pos == 5) {
            return getResources().getStringArray(R.array.detail_soi_than);
        } else if (pos == 6) {
            return getResources().getStringArray(R.array.detail_viem_bang_quang);
        } else if (pos == 7) {
            return getResources().getStringArray(R.array.detail_viem_nieu_dao);
        } else if (pos == 8) {
            return getResources().getStringArray(R.array.detail_viem_tuyen_tien_liet);
        } else if (pos == 9) {
            return getResources().getStringArray(R.array.detail_da_nang_buong_trung);
        } else if (pos == 10) {
            return getResources().getStringArray(R.array.detail_u_nang_buong_trung);
        } else if (pos == 11) {
            return getResources().getStringArray(R.array.detail_ung_thu_vu);
        } else if (pos == 12) {
            return getResources().getStringArray(R.array.detail_ung_thu_tuyen_tien_liet);
        } else if (pos == 13) {
            return getResources().getStringArray(R.array.detail_nhiem_trung_duong_tiet_nieu);
        } else if (pos == 14) {
            return getResources().getStringArray(R.array.detail_benh_soi_tiet_nieu);
        }
        return null;
    }

    /*****************************************
     * Bệnh lý xương khớp cơ
     */
    private String[] getDataURL_BenhXuongKhopCo(int pos) {
        // Positions 0 to 18, which is 19 topics, each mapped to its own url_detail_ resource; any
        // other pos returns null.
        if (pos == 0) {
            return getResources().getStringArray(R.array.url_detail_dau_lung);
        } else if (pos == 1) {
            return getResources().getStringArray(R.array.url_detail_loang_xuong);
        } else if (pos == 2) {
            return getResources().getStringArray(R.array.url_detail_thoat_vi_dia_dem);
        } else if (pos == 3) {
            return getResources().getStringArray(R.array.url_detail_thoai_hoa_dot_song_co);
        } else if (pos == 4) {
            return getResources().getStringArray(R.array.url_detail_benh_gut);
        } else if (pos == 5) {
            return getResources().getStringArray(R.array.url_detail_liet_nua_nguoi);
        } else if (pos == 6) {
            return getResources().getStringArray(R.array.url_detail_thap_khop);
        } else if (pos == 7) {
            return getResources().getStringArray(R.array.url_detail_viem_khop);
        } else if (pos == 8) {
            return getResources().getStringArray(R.array.url_detail_coi_xuong);
        } else if (pos == 9) {
            return getResources().getStringArray(R.array.url_detail_viem_cot_song_dinh_khop);
        } else if (pos == 10) {
            return getResources().getStringArray(R.array.url_detail_ung_thu_xuong);
        } else if (pos == 11) {
            return getResources().getStringArray(R.array.url_detail_benh_xuong_thuy_tinh);
        } else if (pos == 12) {
            return getResources().getStringArray(R.array.url_detail_gai_cot_song);
        } else if (pos == 13) {
            return getResources().getStringArray(R.array.url_detail_benh_lao_xuong);
        } else if (pos == 14) {
            return getResources().getStringArray(R.array.url_detail_benh_cong_veo_cot_song);
        } else if (pos == 15) {
            return getResources().getStringArray(R.array.url_detail_sai_khop);
        } else if (pos == 16) {
            return getResources().getStringArray(R.array.url_detail_thoai_hoa_khop);
        } else if (pos == 17) {
            return getResources().getStringArray(R.array.url_detail_chuot_rut);
        } else if (pos == 18) {
            return getResources().getStringArray(R.array.url_detail_dau_xuong);
        }
        return null;
    }

    private String[] getDataName_BenhXuongKhopCo(int pos) {
        // Name counterpart of getDataURL_BenhXuongKhopCo over the same 19 positions, in the same
        // order.
        if (pos == 0) {
            return getResources().getStringArray(R.array.detail_dau_lung);
        } else if (pos == 1) {
            return getResources().getStringArray(R.array.detail_loang_xuong);
        } else if (pos == 2) {
            return getResources().getStringArray(R.array.detail_thoat_vi_dia_dem);
        } else if (pos == 3) {
            return getResources().getStringArray(R.array.detail_thoai_hoa_dot_song_co);
        } else if (pos == 4) {
            return getResources().getStringArray(R.array.detail_benh_gut);
        } else if (pos == 5) {
            return getResources().getStringArray(R.array.detail_liet_nua_nguoi);
        } else if (pos == 6) {
            return getResources().getStringArray(R.array.detail_thap_khop);
        } else if (pos == 7) {
            return getResources().getStringArray(R.array.detail_viem_khop);
        } else if (pos == 8) {
            return getResources().getStringArray(R.array.detail_coi_xuong);
        } else if (pos == 9) {
            return getResources().getStringArray(R.array.detail_viem_cot_song_dinh_khop);
        } else if (pos == 10) {
            return getResources().getStringArray(R.array.detail_ung_thu_xuong);
        } else if (pos == 11) {
            return getResources().getStringArray(R.array.detail_benh_xuong_thuy_tinh);
        } else if (pos == 12) {
            return getResources().getStringArray(R.array.detail_gai_cot_song);
        } else if (pos == 13) {
            return getResources().getStringArray(R.array.detail_benh_lao_xuong);
        } else if (pos == 14) {
            return getResources().getStringArray(R.array.detail_benh_cong_veo_cot_song);
        } else if (pos == 15) {
            return getResources().getStringArray(R.array.detail_sai_khop);
        } else if (pos == 16) {
            return getResources().getStringArray(R.array.detail_thoai_hoa_khop);
        } else if (pos == 17) {
            return getResources().getStringArray(R.array.detail_chuot_rut);
        } else if (pos == 18) {
            return getResources().getStringArray(R.array.detail_dau_xuong);
        }
        return null;
    }

    /*****************************************
     * Bệnh lý răng hàm mặt
     */
    private String[] getDataURL_BenhRangHamMat(int pos) {
        // Positions 0 to 7, which is eight topics. A pos past 7 returns null, and the activity
        // then never gets past the loading and restart path.
        if (pos == 0) {
            return getResources().getStringArray(R.array.url_detail_sau_rang);
        } else if (pos == 1) {
            return getResources().getStringArray(R.array.url_detail_benh_tuy_rang);
        } else if (pos == 2) {
            return getResources().getStringArray(R.array.url_detail_benh_nuou_nha_chu);
        } else if (pos == 3) {
            return getResources().getStringArray(R.array.url_detail_rang_moc_ket);
        } else if (pos == 4) {
            return getResources().getStringArray(R.array.url_detail_benh_u_rang);
        } else if (pos == 5) {
            return getResources().getStringArray(R.array.url_detail_nghien_rang_khi_ngu);
        } else if (pos == 6) {
            return getResources().getStringArray(R.array.url_detail_viem_xoang_ham);
        } else if (pos == 7) {
            return getResources().getStringArray(R.array.url_detail_liet_nua_mat);
        }
        return null;
    }

    private String[] getDataName_BenhRangHamMat(int pos) {
        // Name counterpart of getDataURL_BenhRangHamMat over the same eight positions.
        if (pos == 0) {
            return getResources().getStringArray(R.array.detail_sau_rang);
        } else if (pos == 1) {
            return getResources().getStringArray(R.array.detail_benh_tuy_rang);
        } else if (pos == 2) {
            return getResources().getStringArray(R.array.detail_benh_nuou_nha_chu);
        } else if (pos == 3) {
            return getResources().getStringArray(R.array.detail_rang_moc_ket);
        } else if (pos == 4) {
            return getResources().getStringArray(R.array.detail_benh_u_rang);
        } else if (pos == 5) {
            return getResources().getStringArray(R.array.detail_nghien_rang_khi_ngu);
        } else if (pos == 6) {
            return getResources().getStringArray(R.array.detail_viem_xoang_ham);
        } else if (pos == 7) {
            return getResources().getStringArray(R.array.detail_liet_nua_mat);
        }
        return null;
    }

    /*****************************************
     * Bệnh lý tai mũi họng
     */
    private String[] getDataURL_BenhTaiMuiHong(int pos) {
        // Positions 0 to 16, which is 17 topics. Positions 9 and 10 share url_detail_nam_luoi, and
        // positions 11 and 12 share url_detail_viem_yet_hau, so each of those pairs loads
        // identical pages.
        if (pos == 0) {
            return getResources().getStringArray(R.array.url_detail_viem_tai_ngoai);
        } else if (pos == 1) {
            return getResources().getStringArray(R.array.url_detail_viem_tai_giua);
        } else if (pos == 2) {
            return getResources().getStringArray(R.array.url_detail_thung_man_nhi);
        } else if (pos == 3) {
            return getResources().getStringArray(R.array.url_detail_diec);
        } else if (pos == 4) {
            return getResources().getStringArray(R.array.url_detail_viem_amidam);
        } else if (pos == 5) {
            return getResources().getStringArray(R.array.url_detail_viem_hong);
        } else if (pos == 6) {
            return getResources().getStringArray(R.array.url_detail_viem_xoang);
        } else if (pos == 7) {
            return getResources().getStringArray(R.array.url_detail_ung_thu_vom_hong);
        } else if (pos == 8) {
            return getResources().getStringArray(R.array.url_detail_nam_hong);
        } else if (pos == 9) {
            return getResources().getStringArray(R.array.url_detail_nam_luoi);
        } else if (pos == 10) {
            return getResources().getStringArray(R.array.url_detail_nam_luoi);
        } else if (pos == 11) {
            return getResources().getStringArray(R.array.url_detail_viem_yet_hau);
        } else if (pos == 12) {
            return getResources().getStringArray(R.array.url_detail_viem_yet_hau);
        } else if (pos == 13) {
            return getResources().getStringArray(R.array.url_detail_veo_vach_ngan_mui);
        } else if (pos == 14) {
            return getResources().getStringArray(R.array.url_detail_benh_chay_mau_cam);
        } else if (pos == 15) {
            return getResources().getStringArray(R.array.url_detail_benh_lao_hong);
        } else if (pos == 16) {
            return getResources().getStringArray(R.array.url_detail_benh_ro_luan_nhi);
        }
        return null;
    }

    private String[] getDataName_BenhTaiMuiHong(int pos) {
        // Name counterpart of getDataURL_BenhTaiMuiHong over the same 17 positions, with the same
        // shared arrays at positions 9 and 10 and at 11 and 12.
        if (pos == 0) {
            return getResources().getStringArray(R.array.detail_viem_tai_ngoai);
        } else if (pos == 1) {
            return getResources().getStringArray(R.array.detail_viem_tai_giua);
        } else if (pos == 2) {
            return getResources().getStringArray(R.array.detail_thung_man_nhi);
        } else if (pos == 3) {
            return getResources().getStringArray(R.array.detail_diec);
        } else if (pos == 4) {
            return getResources().getStringArray(R.array.detail_viem_amidam);
        } else if (pos == 5) {
            return getResources().getStringArray(R.array.detail_viem_hong);
        } else if (pos == 6) {
            return getResources().getStringArray(R.array.detail_viem_xoang);
        } else if (pos == 7) {
            return getResources().getStringArray(R.array.detail_ung_thu_vom_hong);
        } else if (pos == 8) {
            return getResources().getStringArray(R.array.detail_nam_hong);
        } else if (pos == 9) {
            return getResources().getStringArray(R.array.detail_nam_luoi);
        } else if (pos == 10) {
            return getResources().getStringArray(R.array.detail_nam_luoi);
        } else if (pos == 11) {
            return getResources().getStringArray(R.array.detail_viem_yet_hau);
        } else if (pos == 12) {
            return getResources().getStringArray(R.array.detail_viem_yet_hau);
        } else if (pos == 13) {
            return getResources().getStringArray(R.array.detail_veo_vach_ngan_mui);
        } else if (pos == 14) {
            return getResources().getStringArray(R.array.detail_benh_chay_mau_cam);
        } else if (pos == 15) {
            return getResources().getStringArray(R.array.detail_benh_lao_hong);
        } else if (pos == 16) {
            return getResources().getStringArray(R.array.detail_benh_ro_luan_nhi);
        }
        return null;
    }

    /*************************************
     * Bệnh lý về mắt
     */
    private String[] getDataURL_BenhMat(int pos) {
        // Positions 0 to 21, which is 22 topics. Positions 15 and 16 share
        // url_detail_benh_kho_mat, and positions 20 and 21 share url_detail_benh_long_quam.
        if (pos == 0) {
            return getResources().getStringArray(R.array.url_detail_chap_va_leo);
        } else if (pos == 1) {
            return getResources().getStringArray(R.array.url_detail_viem_ket_mac);
        } else if (pos == 2) {
            return getResources().getStringArray(R.array.url_detail_viem_giac_mac);
        } else if (pos == 3) {
            return getResources().getStringArray(R.array.url_detail_duc_thuy_tinh_the);
        } else if (pos == 4) {
            return getResources().getStringArray(R.array.url_detail_benh_glocom);
        } else if (pos == 5) {
            return getResources().getStringArray(R.array.url_detail_dau_mat_hot);
        } else if (pos == 6) {
            return getResources().getStringArray(R.array.url_detail_viem_tac_tuyen_le);
        } else if (pos == 7) {
            return getResources().getStringArray(R.array.url_detail_can_thi);
        } else if (pos == 8) {
            return getResources().getStringArray(R.array.url_detail_vien_thi);
        } else if (pos == 9) {
            return getResources().getStringArray(R.array.url_detail_van_duc_dich_kinh);
        } else if (pos == 10) {
            return getResources().getStringArray(R.array.url_detail_roi_loan_thi_giac);
        } else if (pos == 11) {
            return getResources().getStringArray(R.array.url_detail_nam_mat);
        } else if (pos == 12) {
            return getResources().getStringArray(R.array.url_detail_dau_mat_do);
        } else if (pos == 13) {
            return getResources().getStringArray(R.array.url_detail_lac_mat);
        } else if (pos == 14) {
            return getResources().getStringArray(R.array.url_detail_nhuc_moi_mat);
        } else if (pos == 15) {
            return getResources().getStringArray(R.array.url_detail_benh_kho_mat);
        } else if (pos == 16) {
            return getResources().getStringArray(R.array.url_detail_benh_kho_mat);
        } else if (pos == 17) {
            return getResources().getStringArray(R.array.url_detail_suy_thoai_hoang_diem_vong_mac);
        } else if (pos == 18) {
            return getResources().getStringArray(R.array.url_detail_benh_cuom_nuoc);
        } else if (pos == 19) {
            return getResources().getStringArray(R.array.url_detail_benh_quan_ga);
        } else if (pos == 20) {
            return getResources().getStringArray(R.array.url_detail_benh_long_quam);
        } else if (pos == 21) {
            return getResources().getStringArray(R.array.url_detail_benh_long_quam);
        }
        return null;
    }

    private String[] getDataName_BenhMat(int pos) {
        // Name counterpart of getDataURL_BenhMat over the same 22 positions, with the same sharing
        // at positions 15 and 16 and at 20 and 21.
        if (pos == 0) {
            return getResources().getStringArray(R.array.detail_chap_va_leo);
        } else if (pos == 1) {
            return getResources().getStringArray(R.array.detail_viem_ket_mac);
        } else if (pos == 2) {
            return getResources().getStringArray(R.array.detail_viem_giac_mac);
        } else if (pos == 3) {
            return getResources().getStringArray(R.array.detail_duc_thuy_tinh_the);
        } else if (pos == 4) {
            return getResources().getStringArray(R.array.detail_benh_glocom);
        } else if (pos == 5) {
            return getResources().getStringArray(R.array.detail_dau_mat_hot);
        } else if (pos == 6) {
            return getResources().getStringArray(R.array.detail_viem_tac_tuyen_le);
        } else if (pos == 7) {
            return getResources().getStringArray(R.array.detail_can_thi);
        } else if (pos == 8) {
            return getResources().getStringArray(R.array.detail_vien_thi);
        } else if (pos == 9) {
            return getResources().getStringArray(R.array.detail_van_duc_dich_kinh);
        } else if (pos == 10) {
            return getResources().getStringArray(R.array.detail_roi_loan_thi_giac);
        } else if (pos == 11) {
            return getResources().getStringArray(R.array.detail_nam_mat);
        } else if (pos == 12) {
            return getResources().getStringArray(R.array.detail_dau_mat_do);
        } else if (pos == 13) {
            return getResources().getStringArray(R.array.detail_lac_mat);
        } else if (pos == 14) {
            return getResources().getStringArray(R.array.detail_nhuc_moi_mat);
        } else if (pos == 15) {
            return getResources().getStringArray(R.array.detail_benh_kho_mat);
        } else if (pos == 16) {
            return getResources().getStringArray(R.array.detail_benh_kho_mat);
        } else if (pos == 17) {
            return getResources().getStringArray(R.array.detail_suy_thoai_hoang_diem_vong_mac);
        } else if (pos == 18) {
            return getResources().getStringArray(R.array.detail_benh_cuom_nuoc);
        } else if (pos == 19) {
            return getResources().getStringArray(R.array.detail_benh_quan_ga);
        } else if (pos == 20) {
            return getResources().getStringArray(R.array.detail_benh_long_quam);
        } else if (pos == 21) {
            return getResources().getStringArray(R.array.detail_benh_long_quam);
        }
        return null;
    }

    /**
     * Each instance fetches and parses exactly one URL, arrTemp[i], and onPostExecute drives the
     * chain of instances. As a non-static inner class it reads and writes the activity's fields
     * directly. doInBackground runs off the main thread while the other callbacks touch the same
     * fields on it, so one instance at a time is kept active by the callers.
     */
    class requestHTML extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... strings) {
            // With no URL list nothing is fetched or added, so arrArr keeps its current size for
            // this run.
            if (arrTemp != null) {
                Document doc = null;
                arrRssFeedItems = new ArrayList<>();
                // A failed connection or read is only printed. doc stays null and this page adds
                // no list, which later leaves arrArr.size() short of arrTemp.length.
                try {
                    doc = Jsoup.connect(arrTemp[i]).get();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (doc != null) {
                    // The selectors use attribute-equals on class, which matches the whole
                    // attribute string. A block whose class list differs, even by one extra class,
                    // is skipped. Every matching container contributes every article_short_content
                    // block inside it.
                    Elements media = doc.select("div[class=body_content] div[class=box_channel box_channel_margin]");
                    for (Element e1 : media) {
                        Elements last = e1.select("div[class=article_short_content]");
                        for (Element d : last) {
                            RssFeedItem rssFeedItem = new RssFeedItem();
                            // text() joins the text of every anchor in the block, while
                            // attr("href") takes the first anchor that has an href. The
                            // description likewise joins the text of all spans.
                            rssFeedItem.setTitle(d.select("a").text());
                            rssFeedItem.setLink(d.select("a").attr("href"));
                            rssFeedItem.setDescription(d.select("span").text());
                            // The src value is appended to a fixed site prefix, so it is expected
                            // to be a site-relative path. A block without a matching img gives an
                            // empty attribute and therefore the prefix alone.
                            rssFeedItem.setImageNews("http://suckhoe.24h.com.vn" + d.select("p[class=article_image] img[src]").attr("src"));
                            // The date is the moment of parsing, taken from
                            // Utilities.getDateCurrent, not a value read from the page.
                            rssFeedItem.setPublicationDate(Utilities.getDateCurrent());
                            rssFeedItem.setImageWebRSS(R.drawable.ic_logo_suckhoe_doisong);
                            arrRssFeedItems.add(rssFeedItem);
                        }
                    }
                    // The list is added even when no article matched. A page that loads but has no
                    // matching blocks still counts as loaded and contributes an empty list.
                    arrArr.add(arrRssFeedItems);
                }
            }
            return null;
        }

        /**
         * Runs on the main thread after each fetch and tests four outcomes in order. Example with
         * three URLs that all load: after the first two runs i becomes 1 and then 2, both below 3,
         * so a new task starts. After the third run i is 3 and arrArr.size() is 3, so the third
         * test fails and the fourth attaches the adapter. If the second page failed, i is 3 and
         * the size is 2 after the third run, so the error panel shows.
         */
        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // At this point the field still refers to this finishing task; it is replaced only
            // further down.
            requestHTML.cancel(true);
            // Moves on to the next URL whether or not this page loaded, so a failed page is
            // skipped rather than fetched again.
            i++;
            Log.e("arrArr", "" + arrArr.size());
            // Nothing has been collected yet, so the chain restarts at the first URL with a fresh
            // task. It keeps restarting this way until a page loads or the timeout cancels the
            // current task.
            if (arrArr.size() == 0) {
                i = 0;
                arrArr.clear();
                requestHTML = new requestHTML();
                requestHTML.execute();
            } else if (i < arrTemp.length) {
                requestHTML = new requestHTML();
                requestHTML.execute();
            } else if (i == arrTemp.length && arrArr.size() < arrTemp.length) {
                revDetailCategoryHealth.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                relaError.setVisibility(View.VISIBLE);
            } else if (arrArr.size() > 0 && arrArr.size() == arrTemp.length) {
                DetailCategoryHealthAdapter detailCategoryHealthAdapter = new
                        DetailCategoryHealthAdapter(DetailCategoryHealthActivity.this,
                        getDataName(tagID, postion), arrArr);
                revDetailCategoryHealth.setAdapter(detailCategoryHealthAdapter);
                progressBar.setVisibility(View.GONE);
                revDetailCategoryHealth.setVisibility(View.VISIBLE);
                handler.removeCallbacks(runnable);
            }
        }
    }

    /**
     * Removes the pending timeout so it does not run against a destroyed activity, and cancels a
     * task that is still pending or running. A cancelled task gets onCancelled instead of
     * onPostExecute, so no further task in the chain is started. A finished task is left in the
     * field.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // handler is null when the network check in onCreate failed and no retry ever armed a
        // timeout.
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
        if (requestHTML != null && (requestHTML.getStatus() == AsyncTask.Status.RUNNING
                || requestHTML.getStatus() == AsyncTask.Status.PENDING)) {
            requestHTML.cancel(true);
            requestHTML = null;
        }
    }
}
