/*
 * Holds one news item shown as a list row: image, site logo, bold title, time and description. The
 * item image gets a fixed width and the row's full height, and its bitmap is stretched to fill
 * that box.
 */
package cyvolia.studio.newshealth.DataObjectHolder;

import android.graphics.Typeface;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cyvolia.studio.newshealth.R;
import cyvolia.studio.newshealth.Widget.TextViewCustom;

public class DataHomeListHolder  extends RecyclerView.ViewHolder {
    public TextViewCustom txtTileRssItem;
    public TextViewCustom txtTimePos;
    public TextViewCustom txtDescription;
    public ImageView imageRssItem;
    public ImageView imageLogoWeb;
    public CardView card_view;

    public DataHomeListHolder(View itemView) {
        super(itemView);
        imageRssItem = (ImageView) itemView.findViewById(R.id.imgRssItem);
        imageLogoWeb = (ImageView) itemView.findViewById(R.id.imgLogoWeb);
        txtTileRssItem = (TextViewCustom) itemView.findViewById(R.id.txtTitleRssItem);
        // Reuses the current typeface so the family stays the same and only bold is added.
        txtTileRssItem.setTypeface(txtTileRssItem.getTypeface(), Typeface.BOLD);
        txtTimePos = (TextViewCustom) itemView.findViewById(R.id.txtTimeRssItem);
        txtDescription = (TextViewCustom) itemView.findViewById(R.id.txtDescription);
        card_view = (CardView) itemView.findViewById(R.id.cvRssItem);
        // RelativeLayout params, so the image is meant to sit in a RelativeLayout; a different
        // parent type needs a matching params class.
        RelativeLayout.LayoutParams paramsImageRssItem  = new RelativeLayout.LayoutParams(
                (int) itemView.getContext().getResources().getDimension(R.dimen.width_image_item_news),
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        imageRssItem.setLayoutParams(paramsImageRssItem);
        // FIT_XY scales width and height separately, so a bitmap whose aspect ratio differs from
        // the box is distorted instead of cropped.
        imageRssItem.setScaleType(ImageView.ScaleType.FIT_XY);
    }
}
