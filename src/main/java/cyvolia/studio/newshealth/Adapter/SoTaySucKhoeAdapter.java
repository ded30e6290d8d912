/*
 * Shows a fixed list of eleven disease categories, pairing each name in arrNameHealth with the
 * icon at the same index in arrDrawable. Tapping a category records the click through Utilities
 * and then opens ListHealthActivity, passing the category's position.
 */
package cyvolia.studio.newshealth.Adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import cyvolia.studio.newshealth.DataObjectHolder.SoTaySucKhoeHolder;
import cyvolia.studio.newshealth.R;
import cyvolia.studio.newshealth.SoTaySucKhoeActivity.ListHealthActivity;
import cyvolia.studio.newshealth.Utili.Utilities;

public class SoTaySucKhoeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private Utilities utilities;
    //arrayTitleHealth
    public static String arrNameHealth[] = {"Bệnh tim mạch", "Bệnh phổi", "Bệnh dạ dày", "Bệnh gan", "Bệnh đường ruột", "Bệnh về hệ thần kinh",
            "Bệnh thận-tiết niệu", "Xương, khớp, cơ", "Răng hàm mặt", "Tai mũi họng", "Bệnh mắt"};

    //arrayDrawable
    private Integer[] arrDrawable = {
            R.drawable.ic_tim_mach_hearth_stsk, R.drawable.ic_phoi_lung_stsk, R.drawable.ic_da_day_stomach_stsk,
            R.drawable.ic_gan_liver_stsk, R.drawable.ic_ruot_stsk,
            R.drawable.ic_than_kinh_stsk, R.drawable.ic_than_kidneys_stsk, R.drawable.ic_xuong_bones_stsk,
            R.drawable.ic_rang_tooth_stsk, R.drawable.ic_tai_mui_hong_stsk,R.drawable.ic_mat_eye_stsk
    };

    public SoTaySucKhoeAdapter(Context c) {
        this.mContext = c;
        this.utilities = new Utilities(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_so_tay_suc_khoe, parent, false);
        return new SoTaySucKhoeHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final SoTaySucKhoeHolder soTaySucKhoeHolder = (SoTaySucKhoeHolder) holder;
        // Both arrays are read at the same position, so they must keep the same order and length.
        // The row count comes from arrNameHealth, so a shorter arrDrawable would throw an index
        // error while binding.
        soTaySucKhoeHolder.txtNameHealth.setText(arrNameHealth[position]);
        // Loads the bundled icon through Glide, showing a colour placeholder while it loads and
        // the error heart if loading fails. DiskCacheStrategy.SOURCE caches the source data.
        Glide.with(mContext).load(arrDrawable[position]).diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .error(R.drawable.ic_trai_tim_error).placeholder(R.color.toolbar_apha).into(soTaySucKhoeHolder.imgTimMach);
        soTaySucKhoeHolder.cvItemSTSK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click is recorded before the list screen is launched.
                utilities.setClickContent();
                Intent intent = new Intent(mContext, ListHealthActivity.class);
                // The category index travels under the key "TagId", with a capital T.
                intent.putExtra("TagId", position);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // There are eleven names, so the list has eleven rows.
        return arrNameHealth.length;
    }
}
