// Stand-in for the AGIK swipe button library's view (com.agik.AGIKSwipeButton.View.Swipe_Button_View):
// a text bar driven by touch. A drag left to right over more than half its width calls
// onSwipe_Forward, right to left onSwipe_Reverse.
package com.agik.AGIKSwipeButton.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import com.agik.AGIKSwipeButton.Controller.OnSwipeCompleteListener;

public class Swipe_Button_View extends TextView {
    private OnSwipeCompleteListener listener;
    private float downX;

    public Swipe_Button_View(Context context) {
        super(context);
    }

    public Swipe_Button_View(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSwipeCompleteListener_forward_reverse(OnSwipeCompleteListener listener) {
        this.listener = listener;
    }

    public void setSwipeBackgroundColor(int color) {
        setBackgroundColor(color);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP && listener != null) {
            float moved = event.getX() - downX;
            if (moved > getWidth() / 2f) {
                listener.onSwipe_Forward(this);
            } else if (-moved > getWidth() / 2f) {
                listener.onSwipe_Reverse(this);
            }
        }
        return true;
    }
}
