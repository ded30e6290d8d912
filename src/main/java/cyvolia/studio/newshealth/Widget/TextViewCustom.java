/*
 * Subclasses AppCompatTextView with the three standard view constructors, each passing its
 * arguments straight to the superclass, so layouts can inflate it wherever a TextView fits.
 */
package cyvolia.studio.newshealth.Widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * The TextView that the layouts use.
 */
public class TextViewCustom extends AppCompatTextView {
    public TextViewCustom(Context context) {
        super(context);
    }

    public TextViewCustom(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextViewCustom(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
