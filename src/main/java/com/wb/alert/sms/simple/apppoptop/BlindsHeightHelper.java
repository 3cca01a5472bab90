/*
 * Gives an ObjectAnimator and the touch controller a float height property on the row being
 * resized. The controller must call setView before any other method.
 */
package com.wb.alert.sms.simple.apppoptop;

import android.view.View;
import android.view.ViewGroup;

class BlindsHeightHelper {
        final BlindsTouchController owner;
        View view;

        public BlindsHeightHelper(BlindsTouchController owner) {
            this.owner = owner;
        }

        public void setView(View view) {
            this.view = view;
        }

        public void setHeight(float height) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            params.height = (int) height;
            view.setLayoutParams(params);
            view.requestLayout();
        }

        public float getHeight() {
            int height = view.getLayoutParams().height;
            // A negative layout height, such as MATCH_PARENT or WRAP_CONTENT, has no pixel value,
            // so the last measured height is returned instead.
            return (height < 0 ? view.getMeasuredHeight() : height);
        }

        public int measureHeight(int desiredHeight) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            int origHeight = params.height;

            // Measures the row at its natural height under WRAP_CONTENT, capped at desiredHeight
            // and keeping its current width. It then restores the original layout height, so only
            // the measured size changes.
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            view.setLayoutParams(params);

            int widthSpec = View.MeasureSpec.makeMeasureSpec(view.getMeasuredWidth(),
                    View.MeasureSpec.EXACTLY);
            int heightSpec = View.MeasureSpec.makeMeasureSpec(desiredHeight,
                    View.MeasureSpec.AT_MOST);
            view.measure(widthSpec, heightSpec);

            params.height = origHeight;
            view.setLayoutParams(params);

            return view.getMeasuredHeight();
        }
    }
