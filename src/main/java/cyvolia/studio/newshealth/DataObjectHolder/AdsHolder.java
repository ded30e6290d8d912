/*
 * Holds the views of one native ad row laid out as a grid card, looking each one up by id once
 * when the row is created so binding code can fill them later. After the lookups, the constructor
 * overrides sizes from dimension resources: margins around the card, a media view one grid image
 * tall, and a second image twice that height. The layout must contain the card, media and second
 * image ids, because the constructor calls setLayoutParams on them and a missing id would leave a
 * null.
 */
package cyvolia.studio.newshealth.DataObjectHolder;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.MediaView;

import cyvolia.studio.newshealth.R;

public class AdsHolder extends RecyclerView.ViewHolder {
    public LinearLayout container;
    public LinearLayout ad_choices_container;
    public TextView title;
    public MediaView media;
    public Button btnInstall;
    public TextView txtSocialContext;
    public TextView txtAdbody;
    public ImageView imgAds;
    public CardView cvNativeRoot;
    public ImageView imgAdsDSXH;
    public AdsHolder(View itemView) {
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
        imgAdsDSXH = (ImageView)itemView.findViewById(R.id.imgAds);
        // Setting new params replaces any size or margins the layout file gave the card. These are
        // LinearLayout params, so the card is meant to sit in a LinearLayout, and a different
        // parent type needs a matching params class here.
        LinearLayout.LayoutParams paramsCarView  = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        // getDimension returns pixels as a float and the int cast truncates, so a margin of 12.75
        // px becomes 12.
        paramsCarView.setMargins(
                (int) itemView.getContext().getResources().getDimension(R.dimen.padding_item_news_left_grid),
                (int) itemView.getContext().getResources().getDimension(R.dimen.padding_item_news_top_grid),
                (int) itemView.getContext().getResources().getDimension(R.dimen.padding_item_news_right_grid),
                (int) itemView.getContext().getResources().getDimension(R.dimen.padding_item_news_bottom_grid)
        );
        cvNativeRoot.setLayoutParams(paramsCarView);

        // RelativeLayout params, so the media view's parent is meant to be a RelativeLayout; its
        // height is one grid image height.
        RelativeLayout.LayoutParams paramsCarView1  = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                (int) itemView.getContext().getResources().getDimension(R.dimen.width_image_item_news_grid)
        );
        media.setLayoutParams(paramsCarView1);

        // The dimension is truncated before it is doubled: 150.6 px becomes 150 and then 300, not
        // 301.
        RelativeLayout.LayoutParams paramsCarView2  = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                (int) itemView.getContext().getResources().getDimension(R.dimen.width_image_item_news_grid)*2
        );
        imgAdsDSXH.setLayoutParams(paramsCarView2);
    }
}
