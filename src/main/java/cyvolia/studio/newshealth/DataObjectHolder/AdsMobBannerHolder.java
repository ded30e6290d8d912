/*
 * Caches a banner ad view and its surrounding card for one list row; no ad is requested or loaded
 * here, so that is left to the binding code.
 */
package cyvolia.studio.newshealth.DataObjectHolder;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.android.gms.ads.AdView;

import cyvolia.studio.newshealth.R;

public class AdsMobBannerHolder extends RecyclerView.ViewHolder{
    public AdView adView;
    public CardView cvAdMobBanner;
    public AdsMobBannerHolder(View itemView) {
        super(itemView);
        adView = (AdView) itemView.findViewById(R.id.adView);
        cvAdMobBanner = (CardView)itemView.findViewById(R.id.cvAdsMobBanner);
    }
}
