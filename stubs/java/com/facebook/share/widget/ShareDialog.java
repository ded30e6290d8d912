// Stand-in for the sharing SDK's dialog: hands the link on as a plain send intent.
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.share.model.ShareContent;

public class ShareDialog {
    public ShareDialog(Activity activity) {
    }

    public static boolean canShow(Class<?> contentType) {
        return true;
    }

    public static void show(Activity activity, ShareContent content) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, content.url == null ? null : content.url.toString());
        intent.putExtra(Intent.EXTRA_SUBJECT, content.title);
        activity.startActivity(intent);
    }
}
