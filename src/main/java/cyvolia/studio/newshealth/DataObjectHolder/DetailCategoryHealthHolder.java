/*
 * Holds one category row: a name and a nested RecyclerView for that category's items. No layout
 * manager or adapter is set on the inner list here, and a RecyclerView shows nothing without them.
 */
package cyvolia.studio.newshealth.DataObjectHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cyvolia.studio.newshealth.R;

public class DetailCategoryHealthHolder extends RecyclerView.ViewHolder {
    public TextView txtNameHealth;
    public android.support.v7.widget.RecyclerView revDetailCategoryHealth;

    public DetailCategoryHealthHolder(View itemView) {
        super(itemView);
        txtNameHealth = (TextView) itemView.findViewById(R.id.txtNameHealth);
        revDetailCategoryHealth = (RecyclerView) itemView.findViewById(R.id.recvItemDetail);

    }
}
