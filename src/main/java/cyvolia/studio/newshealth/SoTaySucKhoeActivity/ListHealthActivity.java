/*
 * Lists the topics of one disease group in a two-column grid. onCreate reads the TagId extra,
 * which defaults to 0 when absent. getData then picks the matching string array into the static
 * arrListNameHealth, and that array is handed with tagID to ListHealthAdapter. The toolbar title
 * comes from SoTaySucKhoeAdapter.arrNameHealth at the same index, and a banner ad is loaded
 * through Utilities.
 */
package cyvolia.studio.newshealth.SoTaySucKhoeActivity;

import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;

import com.google.android.gms.ads.AdView;

import cyvolia.studio.newshealth.Adapter.ListHealthAdapter;
import cyvolia.studio.newshealth.Adapter.SoTaySucKhoeAdapter;
import cyvolia.studio.newshealth.R;
import cyvolia.studio.newshealth.Utili.Utilities;
import cyvolia.studio.newshealth.Widget.TextViewCustom;

public class ListHealthActivity extends AppCompatActivity {
    int tagID = 0;

    RecyclerView recyclerView;
    AdView mAdView;
    /**
     * The field is static, so it is shared by all instances and keeps the last group loaded.
     * getData has to run before the adapter is built, because the adapter receives this array.
     */
    public static String[] arrListNameHealth;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_health);
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        //lấy intent
        tagID = getIntent().getIntExtra("TagId", 0);
        //lấy dánh sách arrListNameHealth
        getData(tagID);

        //toolbar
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
        TextViewCustom txtTitle = (TextViewCustom) findViewById(R.id.txtTitle);
        // tagID also indexes the group names, so it must be within that array's bounds.
        txtTitle.setText(SoTaySucKhoeAdapter.arrNameHealth[tagID]);
        txtTitle.setTypeface(txtTitle.getTypeface(), Typeface.BOLD);

        recyclerView = (RecyclerView) findViewById(R.id.revListHealth);
        mAdView = (AdView) findViewById(R.id.adView);

        //apply adapter
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(ListHealthActivity.this, 2);
        recyclerView.setLayoutManager(mLayoutManager);
        ListHealthAdapter mAdapter = new ListHealthAdapter(ListHealthActivity.this, arrListNameHealth, tagID);
        recyclerView.setAdapter(mAdapter);
        Utilities.loadAdmob(ListHealthActivity.this, mAdView);
    }

    /**
     * Maps ids 0 to 10 to their resource arrays; for example, TagId 3 loads benh_gan. Any other id
     * leaves arrListNameHealth as it was, which is null if no group has been loaded yet in this
     * process.
     */
    private void getData(int tagID) {
        if (tagID == 0) {
            arrListNameHealth = ListHealthActivity.this.getResources().getStringArray(R.array.benh_tim_mach);

        } else if (tagID == 1) {
            arrListNameHealth = ListHealthActivity.this.getResources().getStringArray(R.array.benh_phoi);

        } else if (tagID == 2) {
            arrListNameHealth = ListHealthActivity.this.getResources().getStringArray(R.array.benh_da_day);

        } else if (tagID == 3) {
            arrListNameHealth = ListHealthActivity.this.getResources().getStringArray(R.array.benh_gan);

        } else if (tagID == 4) {
            arrListNameHealth = ListHealthActivity.this.getResources().getStringArray(R.array.benh_duong_ruot);

        } else if (tagID == 5) {
            arrListNameHealth = ListHealthActivity.this.getResources().getStringArray(R.array.benh_ve_he_than_kinh);

        } else if (tagID == 6) {
            arrListNameHealth = ListHealthActivity.this.getResources().getStringArray(R.array.benh_than_tiet_nieu);

        } else if (tagID == 7) {
            arrListNameHealth = ListHealthActivity.this.getResources().getStringArray(R.array.benh_xuong_khop_co);

        } else if (tagID == 8) {
            arrListNameHealth = ListHealthActivity.this.getResources().getStringArray(R.array.benh_rang_ham_mat);

        } else if (tagID == 9) {
            arrListNameHealth = ListHealthActivity.this.getResources().getStringArray(R.array.benh_tai_mui_hong);

        } else if (tagID == 10) {
            arrListNameHealth = ListHealthActivity.this.getResources().getStringArray(R.array.benh_mat);

        }
    }
}
