/*
 * Caches the image, name text and card of one health row so binding code can fill them without
 * repeated findViewById calls; no sizes or styles are changed here, so the layout file controls
 * them.
 */
package cyvolia.studio.newshealth.DataObjectHolder;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cyvolia.studio.newshealth.R;

public class SoTaySucKhoeHolder extends RecyclerView.ViewHolder {
    public ImageView imgTimMach;
    public TextView txtNameHealth;
    public CardView cvItemSTSK;
    public SoTaySucKhoeHolder(View itemView) {
        super(itemView);
        imgTimMach = (ImageView) itemView.findViewById(R.id.imgTimMach);
        txtNameHealth = (TextView) itemView.findViewById(R.id.txtNameHealth);
        cvItemSTSK = (CardView) itemView.findViewById(R.id.cvItemSTSK);
    }
}
