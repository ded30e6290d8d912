/*
 * Holds the views of one native ad row in list form, looking each one up by id once so binding
 * code can fill them without repeated searches. The only size it changes is the media view's: a
 * fixed width with full parent height, unlike the grid variant, which also sets card margins.
 */
package cyvolia.studio.newshealth.DataObjectHolder;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.MediaView;

import cyvolia.studio.newshealth.R;

public class AdsListHolder extends RecyclerView.ViewHolder {
    public LinearLayout container;
    public LinearLayout ad_choices_container;
    public TextView title;
    public MediaView media;
    public Button btnInstall;
    public TextView txtSocialContext;
    public TextView txtAdbody;
    public ImageView imgAds;
    public CardView cvNativeRoot;
    public AdsListHolder(View itemView) {
        super(itemView);
        media = (MediaView) itemView.findViewById(R.id.native_ad_media);
        title = (TextView) itemView.findViewById(R.id.native_ad_title);
        btnInstall = (Button) itemView.findViewById(R.id.native_ad_call_to_action);
        container = (LinearLayout) itemView.findViewById(R.id.native_ad_unit);
        ad_choices_container = (LinearLayout) itemView.findViewById(R.id.ad_choices_container);
        imgAds = (ImageView) itemView.findViewById(R.id.native_ad_icon);
        txtSocialContext = (TextView) itemView.findViewById(R.id.native_ad_social_context);
        txtAdbody = (TextView) itemView.findViewById(R.id.native_ad_body);
        cvNativeRoot = (CardView) itemView.findViewById(R.id.cvAdsNativeFacebook);
        // Fixed width from the list image dimension, truncated to whole pixels, and height
        // matching the parent. LinearLayout params, so the media view's parent is meant to be a
        // LinearLayout.
        LinearLayout.LayoutParams paramsImageRssItem  = new LinearLayout.LayoutParams(
                (int) itemView.getContext().getResources().getDimension(R.dimen.width_image_item_news),
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        // Replaces any size the layout file set for the media view, and the native_ad_media id
        // must exist or this call fails on null.
        media.setLayoutParams(paramsImageRssItem);
    }
}
