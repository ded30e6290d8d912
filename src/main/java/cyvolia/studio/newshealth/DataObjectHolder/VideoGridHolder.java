/*
 * Holds one video item in a grid: a thumbnail and a bold title inside a card. The constructor sets
 * the card's margins and the thumbnail height from dimension resources, so every video cell has
 * the same image height. The card, image and title ids must exist, because methods are called on
 * all three.
 */
package cyvolia.studio.newshealth.DataObjectHolder;

import android.graphics.Typeface;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cyvolia.studio.newshealth.R;

public class VideoGridHolder extends RecyclerView.ViewHolder {
    public TextView txtTileRssItem;
    public ImageView imageRssItem;
    public CardView card_view;
    public VideoGridHolder(View itemView) {
        super(itemView);
        imageRssItem = (ImageView) itemView.findViewById(R.id.imgRssItemGrid);
        txtTileRssItem = (TextView) itemView.findViewById(R.id.txtTitleRssItemGrid);
        // Passes the current typeface so only bold is added and the family is kept.
        txtTileRssItem.setTypeface(txtTileRssItem.getTypeface(), Typeface.BOLD);
        card_view = (CardView) itemView.findViewById(R.id.cvItemVideo);
        // RelativeLayout params, so the card is meant to sit in a RelativeLayout; it has full
        // width and content height.
        RelativeLayout.LayoutParams params  = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        // Each side has its own dimension, and getDimension's float pixels are truncated, for
        // example 7.9 px to 7.
        params.setMargins(
                (int) itemView.getContext().getResources().getDimension(R.dimen.marginLeft_ItemDeatailVideo),
                (int) itemView.getContext().getResources().getDimension(R.dimen.marginTop_ItemDeatailVideo),
                (int) itemView.getContext().getResources().getDimension(R.dimen.marginRight_ItemDeatailVideo),
                (int) itemView.getContext().getResources().getDimension(R.dimen.marginBottom_ItemDeatailVideo)
        );
        card_view.setLayoutParams(params);

        // LinearLayout params: the thumbnail's parent is meant to be a LinearLayout, and the fixed
        // height replaces any height from the layout file.
        LinearLayout.LayoutParams paramsImageRssItem  = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                (int) itemView.getContext().getResources().getDimension(R.dimen.heght_item_deatailVideo)
        );
        imageRssItem.setLayoutParams(paramsImageRssItem);
    }
}
