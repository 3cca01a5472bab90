/*
 * Starts a pinch expansion of the row under the gesture's focus point when a two-finger scale
 * begins; the controller's own touch dispatch handles the scale updates that follow.
 */
package com.wb.alert.sms.simple.apppoptop;

import android.view.ScaleGestureDetector;
import android.view.View;

class BlindsScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    final BlindsTouchController owner;

    BlindsScaleListener(BlindsTouchController owner) {
        this.owner = owner;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        float x = detector.getFocusX();
        float y = detector.getFocusY();
        View child = owner.findChildAt(x, y);
        if (child != null) {
            owner.expandChild(child, BlindsTouchController.PINCH);
        }
        // Reports whether an expansion is in progress; false tells the detector to ignore the rest
        // of this gesture.
        return owner.expanding;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {

    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        return true;
    }
}
