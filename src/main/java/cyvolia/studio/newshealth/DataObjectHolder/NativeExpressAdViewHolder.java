/*
 * Holds a native ad row; only its card container is cached, so the ad view is added into it
 * elsewhere.
 */
package cyvolia.studio.newshealth.DataObjectHolder;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cyvolia.studio.newshealth.R;

public class NativeExpressAdViewHolder extends RecyclerView.ViewHolder  {
    public CardView cardView;
    public NativeExpressAdViewHolder(View view) {
        super(view);
        this.cardView = (CardView) view.findViewById(R.id.ad_card_view);
    }

}
