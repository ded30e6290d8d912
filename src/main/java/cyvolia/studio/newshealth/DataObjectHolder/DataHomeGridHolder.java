/*
 * Holds one news item shown as a grid card: image, site logo, bold title, time and description.
 * The constructor sets the card's four margins from grid dimensions and gives the item image a
 * full-width, fixed-height box. The card, image and title ids must exist in the layout, since
 * methods are called on each of them.
 */
package cyvolia.studio.newshealth.DataObjectHolder;

import android.graphics.Typeface;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cyvolia.studio.newshealth.R;

public class DataHomeGridHolder extends RecyclerView.ViewHolder {
    public TextView txtTileRssItem;
    public TextView txtDescription;
    public TextView txtTimePos;
    public ImageView imageRssItem;
    public ImageView imageLogoWeb;
    public CardView card_view;
    public DataHomeGridHolder(View itemView) {
        super(itemView);
        imageRssItem = (ImageView) itemView.findViewById(R.id.imgRssItemGrid);
        imageLogoWeb = (ImageView) itemView.findViewById(R.id.imgLogoWeb);
        txtTileRssItem = (TextView) itemView.findViewById(R.id.txtTitleRssItemGrid);
        // Passing the current typeface keeps its family and only adds bold; a plain
        // setTypeface(BOLD) would not keep the family in the same way.
        txtTileRssItem.setTypeface(txtTileRssItem.getTypeface(), Typeface.BOLD);
        txtTimePos = (TextView) itemView.findViewById(R.id.txtTimeRssItem);
        txtDescription = (TextView) itemView.findViewById(R.id.txtDescriptionGrid);
        card_view = (CardView) itemView.findViewById(R.id.cvRssItemGrid);

        // Full width and content height, with margins from four separate dimensions so each side
        // can vary per screen size. getDimension gives a float in pixels and the cast drops the
        // fraction, for example 8.5 px to 8.
        LinearLayout.LayoutParams params  = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        params.setMargins(
                (int) itemView.getContext().getResources().getDimension(R.dimen.padding_item_news_left_grid),
                (int) itemView.getContext().getResources().getDimension(R.dimen.padding_item_news_top_grid),
                (int) itemView.getContext().getResources().getDimension(R.dimen.padding_item_news_right_grid),
                (int) itemView.getContext().getResources().getDimension(R.dimen.padding_item_news_bottom_grid)
        );
        // Replaces any size or margins the card had in its layout file; LinearLayout params mean
        // the card's parent is meant to be a LinearLayout.
        card_view.setLayoutParams(params);

        // The image height comes from the grid image dimension, so every card's image is the same
        // height whatever the bitmap size.
        LinearLayout.LayoutParams paramsImageRssItem  = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                (int) itemView.getContext().getResources().getDimension(R.dimen.width_image_item_news_grid)
        );
        imageRssItem.setLayoutParams(paramsImageRssItem);
    }
}
