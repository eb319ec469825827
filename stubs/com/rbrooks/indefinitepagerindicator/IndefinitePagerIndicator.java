// Stand-in for the IndefinitePagerIndicator library (no registry serves it): a row of dots, one
// per page of the attached ViewPager, the current page's dot filled.
package com.rbrooks.indefinitepagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class IndefinitePagerIndicator extends View {

    private final Paint selected = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint unselected = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius, gap;
    private ViewPager pager;

    public IndefinitePagerIndicator(Context context) {
        this(context, null);
    }

    /**
     * Colours and sizes are fixed here and the layout's attributes go unread, unlike the library,
     * which reads dot colours and sizes from them.
     */
    public IndefinitePagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        radius = 4 * density;
        gap = 8 * density;
        selected.setColor(Color.rgb(0x1E, 0x5B, 0xD8));
        unselected.setColor(Color.rgb(0xBD, 0xBD, 0xBD));
    }

    public void attachToViewPager(ViewPager viewPager) {
        pager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                invalidate();
            }
        });
        invalidate();
    }

    private int count() {
        return pager == null || pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int n = Math.max(1, count());
        int w = (int) (n * 2 * radius + (n - 1) * gap) + getPaddingLeft() + getPaddingRight();
        int h = (int) (2 * radius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int n = count();
        float total = n * 2 * radius + (n - 1) * gap;
        float x = (getWidth() - total) / 2 + radius;
        float y = getHeight() / 2f;
        // One equal dot per page, unlike the library's limited window of dots shrinking toward the
        // ends.
        for (int i = 0; i < n; i++) {
            canvas.drawCircle(x, y, radius, i == pager.getCurrentItem() ? selected : unselected);
            x += 2 * radius + gap;
        }
    }
}
