/*
 * Shows a string array of health topic names as bold list rows. Tapping a row opens
 * DetailCategoryHealthActivity, passing the row's position under "pos" and this adapter's category
 * tag under "tagId", so the detail screen receives both the topic and its category.
 */
package cyvolia.studio.newshealth.Adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cyvolia.studio.newshealth.DataObjectHolder.ListHealthHolder;
import cyvolia.studio.newshealth.R;
import cyvolia.studio.newshealth.SoTaySucKhoeActivity.DetailCategoryHealthActivity;

public class ListHealthAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The category index, passed unchanged to every detail screen under "tagId".
     */
    int tagID = 0;
    Context mContext;
    String arrListNameHealth[];

    public ListHealthAdapter(Context c, String arr[], int tagId) {
        this.mContext = c;
        this.arrListNameHealth = arr;
        this.tagID = tagId;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_list_health, parent, false);
        return new ListHealthHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ListHealthHolder listHealthHolder = (ListHealthHolder) holder;
        listHealthHolder.txtNameHealth.setText(arrListNameHealth[position]);
        // Applies bold on top of the row's current typeface, so the font family set in the layout
        // is kept.
        listHealthHolder.txtNameHealth.setTypeface(listHealthHolder.txtNameHealth.getTypeface(), Typeface.BOLD);

        listHealthHolder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(view.getContext(), DetailCategoryHealthActivity.class);
                intent.putExtra("pos", position);
                intent.putExtra("tagId", tagID);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count is the array length, and each row shows the name at its own index.
        return arrListNameHealth.length;
    }
}
