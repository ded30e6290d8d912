/*
 * A callback with a single method, used to ask a listener to load more items.
 */
package cyvolia.studio.newshealth.Adapter;

public interface OnLoadMoreListener {
    void onLoadMore();
}
