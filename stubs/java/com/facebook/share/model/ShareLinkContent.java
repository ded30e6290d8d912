// Stand-in for the sharing SDK's link content: title, description and link.
package com.facebook.share.model;

import android.net.Uri;

public class ShareLinkContent extends ShareContent {
    /**
     * This stub exposes the description as a public field, unlike the SDK's ShareLinkContent,
     * which uses getters.
     */
    public final String description;

    private ShareLinkContent(Builder b) {
        super(b.title, b.url);
        description = b.description;
    }

    public static class Builder {
        private String title;
        private String description;
        private Uri url;

        public Builder setContentTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setContentDescription(String description) {
            this.description = description;
            return this;
        }

        public Builder setContentUrl(Uri url) {
            this.url = url;
            return this;
        }

        public ShareLinkContent build() {
            return new ShareLinkContent(this);
        }
    }
}
