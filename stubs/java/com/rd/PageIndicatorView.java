// Stand-in for the PageIndicatorView library's com.rd.PageIndicatorView: keeps the selected page
// (getSelection reads it back); no dots are drawn.
package com.rd;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class PageIndicatorView extends View {
    private int selection;

    public PageIndicatorView(Context context) {
        super(context);
    }

    public PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSelection(int position) {
        selection = position;
    }

    public int getSelection() {
        return selection;
    }
}
