/*
 * Binds one category's feed items as cards with a title and an image, serving as the horizontal
 * strip inside each category row. Tapping a card opens DetailUrlHealthActivity, passing the item's
 * link under "url" and its title under "name".
 */
package cyvolia.studio.newshealth.Adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import cyvolia.studio.newshealth.DataObjectHolder.DetailCategoryHealthChildHolder;
import cyvolia.studio.newshealth.Model.RssFeedItem;
import cyvolia.studio.newshealth.R;
import cyvolia.studio.newshealth.SoTaySucKhoeActivity.DetailUrlHealthActivity;

import java.util.ArrayList;

public class DetailCategoryHealthChildAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    /**
     * The parent adapter passes this list in; the strip shows its items in order, and its size
     * sets the count.
     */
    private ArrayList<RssFeedItem> arrRssFeedItem;

    public DetailCategoryHealthChildAdapter(Context mContext, ArrayList<RssFeedItem> arrRssFeedItem) {
        this.mContext = mContext;
        this.arrRssFeedItem = arrRssFeedItem;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_detail_item_category_health_child, parent, false);

        return new DetailCategoryHealthChildHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        DetailCategoryHealthChildHolder dataHolder = (DetailCategoryHealthChildHolder) holder;
        dataHolder.txtItemDetailCategoryHealth.setText(arrRssFeedItem.get(position).getTitle());
        // An empty or null image URL loads the error drawable itself, so a recycled card does not
        // keep another item's picture.
        if(TextUtils.isEmpty(arrRssFeedItem.get(position).getImage())){
            Glide.with(mContext)
                    .load(R.drawable.ic_trai_tim_error)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .error(R.drawable.ic_trai_tim_error)
                    .placeholder(R.color.toolbar_apha)
                    .into(dataHolder.imgItemDetailCategoryHealth);
        }else {
            // Real images are cropped to fill the view and decoded at the width and height
            // dimension resources. The casts to int drop fractional pixels, so 120.5 becomes 120.
            Glide.with(mContext)
                    .load(arrRssFeedItem.get(position).getImage())
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .error(R.drawable.ic_trai_tim_error)
                    .centerCrop()
                    .placeholder(R.color.toolbar_apha)
                    .override((int) mContext.getResources().getDimension(R.dimen.width_item_detail_category_health), (int) mContext.getResources().getDimension(R.dimen.height_item_detail_category_health))
                    .into(dataHolder.imgItemDetailCategoryHealth);
        }

        // The listener captures the position at bind time, so the extras come from the item bound
        // to this card.
        dataHolder.cvItemDetailCategoryHealth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, DetailUrlHealthActivity.class);
                intent.putExtra("url", arrRssFeedItem.get(position).getLink());
                intent.putExtra("name", arrRssFeedItem.get(position).getTitle());
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The parent adapter creates this adapter only for lists with at least one item, so in
        // that use the count is never zero.
        return arrRssFeedItem.size();
    }
}
