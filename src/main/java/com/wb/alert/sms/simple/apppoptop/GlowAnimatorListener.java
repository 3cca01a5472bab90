/*
 * Makes a glow view visible before its alpha animation starts and hides it once the animation ends
 * at zero alpha; both glow animators share one instance.
 */
package com.wb.alert.sms.simple.apppoptop;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;

class GlowAnimatorListener extends AnimatorListenerAdapter {
    final BlindsTouchController owner;

    GlowAnimatorListener(BlindsTouchController owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // setGlowAlpha sets the target to a glow view before each start.
        View target = (View) ((ObjectAnimator) animation).getTarget();
        if (target.getAlpha() <= 0)
            target.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        View target = (View) ((ObjectAnimator) animation).getTarget();
        if (target.getAlpha() <= 0)
            target.setVisibility(View.INVISIBLE);
    }
}
