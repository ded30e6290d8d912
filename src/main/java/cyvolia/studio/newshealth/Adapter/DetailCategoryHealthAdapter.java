/*
 * Shows one row per health category name, and each row holds a horizontal strip of that category's
 * feed items. arrDetailHealth and arrRssFeedItems are matched by index. The row count comes from
 * the names array, so the item list must have at least as many entries as there are names.
 */
package cyvolia.studio.newshealth.Adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cyvolia.studio.newshealth.DataObjectHolder.DetailCategoryHealthHolder;
import cyvolia.studio.newshealth.Model.RssFeedItem;
import cyvolia.studio.newshealth.R;

import java.util.ArrayList;

public class DetailCategoryHealthAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private String[] arrDetailHealth;
    /**
     * Entry i holds the items for category name i.
     */
    private ArrayList<ArrayList<RssFeedItem>> arrRssFeedItems;

    public DetailCategoryHealthAdapter(Context mContext, String[] arrDetailHealth, ArrayList<ArrayList<RssFeedItem>> arrRssFeedItems) {
        this.mContext = mContext;
        this.arrDetailHealth = arrDetailHealth;
        this.arrRssFeedItems = arrRssFeedItems;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_detail_category_health, parent, false);
        return new DetailCategoryHealthHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        DetailCategoryHealthHolder detailCategoryHealthHolder = (DetailCategoryHealthHolder) holder;
        detailCategoryHealthHolder.txtNameHealth.setText(arrDetailHealth[position]);
        // Passing the current typeface keeps its family and only adds bold.
        detailCategoryHealthHolder.txtNameHealth.setTypeface(detailCategoryHealthHolder.txtNameHealth.getTypeface(), Typeface.BOLD);

        // A category with no items gets no new inner adapter or layout manager in this bind; its
        // strip is emptied, since a recycled row may still hold another category's items.
        if (arrRssFeedItems.get(position).size() > 0) {
            // A fresh child adapter and layout manager are built on every bind, so the strip
            // starts again from its first item whenever a row is rebound.
            DetailCategoryHealthChildAdapter detailCategoryHealthChildAdapter = new DetailCategoryHealthChildAdapter(mContext, arrRssFeedItems.get(position));
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            // Auto-measure lets the strip take its height from its children.
            linearLayoutManager.setAutoMeasureEnabled(true);
            detailCategoryHealthHolder.revDetailCategoryHealth.setLayoutManager(linearLayoutManager);
            detailCategoryHealthHolder.revDetailCategoryHealth.setHasFixedSize(true);
            // With nested scrolling off, the horizontal strip does not take part in the outer
            // list's nested scrolling.
            detailCategoryHealthHolder.revDetailCategoryHealth.setNestedScrollingEnabled(false);
            detailCategoryHealthHolder.revDetailCategoryHealth.setAdapter(detailCategoryHealthChildAdapter);
        } else {
            detailCategoryHealthHolder.revDetailCategoryHealth.setAdapter(null);
        }
    }

    @Override
    public int getItemCount() {
        return arrDetailHealth.length;
    }


}
