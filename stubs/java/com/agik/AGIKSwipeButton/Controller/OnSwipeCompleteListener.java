// Stand-in for the AGIK swipe button library's listener
// (com.agik.AGIKSwipeButton.Controller.OnSwipeCompleteListener).
package com.agik.AGIKSwipeButton.Controller;

import com.agik.AGIKSwipeButton.View.Swipe_Button_View;

public interface OnSwipeCompleteListener {
    void onSwipe_Forward(Swipe_Button_View swipe_button_view);

    void onSwipe_Reverse(Swipe_Button_View swipe_button_view);
}
