// Stand-in for the sharing SDK's shared content: a title and a link.
package com.facebook.share.model;

import android.net.Uri;

public abstract class ShareContent {
    public final String title;
    public final Uri url;

    ShareContent(String title, Uri url) {
        this.title = title;
        this.url = url;
    }
}
