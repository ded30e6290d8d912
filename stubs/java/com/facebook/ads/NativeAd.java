// Stand-in for the native ad SDK's ad: never created, as no ad ever loads.
package com.facebook.ads;

import android.view.View;

import java.util.List;

public class NativeAd {
    public static class Image {
        public String getUrl() {
            return null;
        }
    }

    private NativeAd() {
    }

    public String getAdTitle() {
        return null;
    }

    public String getAdCallToAction() {
        return null;
    }

    public Image getAdIcon() {
        return null;
    }

    public String getAdSocialContext() {
        return null;
    }

    public String getAdBody() {
        return null;
    }

    public void registerViewForInteraction(View view, List<View> clickableViews) {
    }
}
