/*
 * Holds one child tile of a category, an image and a label inside a card with a fixed size. The
 * constructor sets the card's width, height and margins from dimension resources, so every tile in
 * the inner list has the same size whatever its content.
 */
package cyvolia.studio.newshealth.DataObjectHolder;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cyvolia.studio.newshealth.R;
import cyvolia.studio.newshealth.Widget.TextViewCustom;

public class DetailCategoryHealthChildHolder extends RecyclerView.ViewHolder {
    public ImageView imgItemDetailCategoryHealth;
    public TextViewCustom txtItemDetailCategoryHealth;
    public CardView cvItemDetailCategoryHealth;

    public DetailCategoryHealthChildHolder(View itemView) {
        super(itemView);
        imgItemDetailCategoryHealth = (ImageView) itemView.findViewById(R.id.imgItemDetailCategoryHealth);
        txtItemDetailCategoryHealth = (TextViewCustom) itemView.findViewById(R.id.txtItemDetailCategoryHealth);
        cvItemDetailCategoryHealth = (CardView) itemView.findViewById(R.id.cvItemDetailCategoryHealth);
        // Both sides are fixed and truncated to whole pixels, so text longer than the tile cannot
        // make it grow.
        RelativeLayout.LayoutParams paramsCarView  = new RelativeLayout.LayoutParams(
                (int) itemView.getContext().getResources().getDimension(R.dimen.width_item_detail_category_health),
                (int) itemView.getContext().getResources().getDimension(R.dimen.height_item_detail_category_health)
        );
        // The left and right margins share one dimension, the top margin is 0, and the bottom
        // margin uses a separate news-item dimension. For example, 6 px sides and 10 px bottom
        // give 12 px between neighbouring tiles.
        paramsCarView.setMargins(
                (int) itemView.getContext().getResources().getDimension(R.dimen.padding_item_news_detail_category_health),
                0,
                (int) itemView.getContext().getResources().getDimension(R.dimen.padding_item_news_detail_category_health),
                (int) itemView.getContext().getResources().getDimension(R.dimen.padding_item_news_bottom)
        );
        // RelativeLayout params, so the card's parent is meant to be a RelativeLayout.
        cvItemDetailCategoryHealth.setLayoutParams(paramsCarView);


    }
}
