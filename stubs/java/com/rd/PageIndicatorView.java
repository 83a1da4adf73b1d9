// Stand-in for the PageIndicatorView library's com.rd.PageIndicatorView: one dot per page of the
// ViewPager that the layout links through app:piv_viewPager, the selected page's dot filled; it
// follows the pager as its page changes (getSelection reads the selected page back).
package com.rd;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class PageIndicatorView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int pagerId = View.NO_ID;
    private ViewPager pager;
    private int selection;

    public PageIndicatorView(Context context) {
        super(context);
    }

    public PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pagerId = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res-auto", "piv_viewPager", View.NO_ID);
        // The colour and stroke are fixed, and other piv_ attributes such as piv_selectedColor or
        // piv_radius are ignored, unlike the library, which reads them.
        paint.setColor(0xFF1E3A5F);
        paint.setStrokeWidth(getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        View found = getRootView().findViewById(pagerId);
        if (pager == null && found instanceof ViewPager) {
            pager = (ViewPager) found;
            pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    setSelection(position);
                }
            });
        }
    }

    public void setSelection(int position) {
        selection = position;
        invalidate();
    }

    public int getSelection() {
        return selection;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = pager == null || pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
        float radius = (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f - paint.getStrokeWidth() / 2;
        float step = radius * 3, x = (getWidth() - step * (count - 1)) / 2f;
        for (int i = 0; i < count; i++) {
            paint.setStyle(i == selection ? Paint.Style.FILL_AND_STROKE : Paint.Style.STROKE);
            canvas.drawCircle(x + i * step, getHeight() / 2f, radius, paint);
        }
    }
}
