/*
 * Caches the card and name text of one health list row so binding code can set the text and a
 * click handler on the card without searching again.
 */
package cyvolia.studio.newshealth.DataObjectHolder;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cyvolia.studio.newshealth.R;

public class ListHealthHolder extends RecyclerView.ViewHolder {
    public CardView cardView;
    public TextView txtNameHealth;

    public ListHealthHolder(View itemView) {
        super(itemView);
        cardView = (CardView) itemView.findViewById(R.id.cvItemLishHealth);
        txtNameHealth = (TextView) itemView.findViewById(R.id.txtNameHealth);
    }
}
