// Stand-in for the PushDownAnim library (com.thekhaeng.pushdownanim.PushDownAnim). The press-down
// scale animation is left out; the click listener is set on the view.
package com.thekhaeng.pushdownanim;

import android.view.View;

public class PushDownAnim {
    public static final int MODE_SCALE = 0;

    private final View view;

    private PushDownAnim(View view) {
        this.view = view;
    }

    public static PushDownAnim setPushDownAnimTo(View view) {
        return new PushDownAnim(view);
    }

    public PushDownAnim setScale(int mode, float scale) {
        return this;
    }

    public PushDownAnim setOnClickListener(View.OnClickListener listener) {
        view.setOnClickListener(listener);
        return this;
    }
}
