/*
 * Holds the list header, an auto-scrolling pager with a page indicator. Its height is derived from
 * the stored screen width and an integer resource, so the header keeps a fixed ratio to the screen
 * width.
 */
package cyvolia.studio.newshealth.DataObjectHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import cyvolia.studio.newshealth.R;
import cyvolia.studio.newshealth.Utili.Cons;
import cyvolia.studio.newshealth.Utili.Utilities;
import cyvolia.studio.newshealth.Widget.AutoScrollViewPager;
import cyvolia.studio.newshealth.Widget.InkPageIndicator;

public class HeaderViewHolder extends RecyclerView.ViewHolder {
    public InkPageIndicator inkPageIndicator;
    public AutoScrollViewPager autoScrollViewPager;
    private Utilities utilities;

    public HeaderViewHolder(View itemView) {
        super(itemView);
        utilities = new Utilities(itemView.getContext());
        autoScrollViewPager = (AutoScrollViewPager) itemView.findViewById(R.id.pager);
        inkPageIndicator = (InkPageIndicator) itemView.findViewById(R.id.indicator);
        // An integer resource lets the ratio differ per screen configuration.
        int num = itemView.getResources().getInteger(R.integer.he_so_item_header);
        // Pager height is num tenths of the screen width
        LinearLayout.LayoutParams params  = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                Cons.WidhtScreen * num / 10
        );
        autoScrollViewPager.setLayoutParams(params);
    }
}
