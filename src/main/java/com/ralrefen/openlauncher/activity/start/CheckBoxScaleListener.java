/*
 * Returns the agree checkbox to normal size after the 1.2x scale-up started by
 * ContinueClickListener ends, which completes the nudge shown when Continue is pressed unchecked.
 */
package com.ralrefen.openlauncher.activity.start;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class CheckBoxScaleListener extends AnimatorListenerAdapter {
    final ContinueClickListener listener;

    CheckBoxScaleListener(ContinueClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // The listener is cleared so the shrink's own end does not call this method again and
        // restart the animation.
        listener.activity.agreeCheckBox.animate()
                .scaleX(1f)
                .scaleY(1f)
                .setListener(null)
                .start();
    }
}
