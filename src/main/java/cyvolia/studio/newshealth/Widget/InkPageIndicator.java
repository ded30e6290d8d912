/*
 * Draws a centred row of dots, one per adapter page of the ViewPager given to setViewPager, the
 * current page white and the rest half-transparent; the page listener only invalidates, so each
 * redraw rereads count and position.
 */
package cyvolia.studio.newshealth.Widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws one dot a page of the pager that setViewPager ties it to, the current page's dot opaque
 * and the others faded, and redraws as pages turn.
 */
public class InkPageIndicator extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager viewPager;

    private final ViewPager.SimpleOnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            invalidate();
        }
    };

    public InkPageIndicator(Context context) {
        super(context);
    }

    public InkPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Unhooks the listener from any earlier pager, so a replaced pager no longer triggers redraws.
     */
    public void setViewPager(ViewPager viewPager) {
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(pageChangeListener);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no pager or adapter the count is 0 and the loop draws nothing, so viewPager is
        // never dereferenced below.
        int count = viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
        float radius = getHeight() / 4f;
        float gap = radius * 3;
        // Centres the row: height 40, width 200 and 3 pages give radius 10, gap 30, x = (200 - 60)
        // / 2 = 70, dots at 70, 100 and 130.
        float x = (getWidth() - gap * (count - 1)) / 2f;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == viewPager.getCurrentItem() ? Color.WHITE : 0x80FFFFFF);
            canvas.drawCircle(x + i * gap, getHeight() / 2f, radius, paint);
        }
    }
}
