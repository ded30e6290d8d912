/*
 * Holds the footer row shown while more items load: a progress bar and a text view for the
 * disconnected case. Binding code toggles between them; nothing is set here.
 */
package cyvolia.studio.newshealth.DataObjectHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import cyvolia.studio.newshealth.R;
import cyvolia.studio.newshealth.Widget.TextViewCustom;

public class LoadingMoreViewHolder extends RecyclerView.ViewHolder {
    public ProgressBar progressBar;
    public TextViewCustom txtDisConnect;

    public LoadingMoreViewHolder(View itemView) {
        super(itemView);
        progressBar = (ProgressBar) itemView.findViewById(R.id.progressBarLoadingMore);
        txtDisConnect = (TextViewCustom) itemView.findViewById(R.id.txtDisConnect);
    }
}
