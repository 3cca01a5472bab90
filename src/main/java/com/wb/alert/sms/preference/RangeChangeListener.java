/*
 * Handles thumb moves on the bar: it restarts the owner's auto-hide timer, clamps both indices,
 * shows them as two-digit labels and keeps them in the owner's fields until set_ok stores them.
 */
package com.wb.alert.sms.preference;

import com.edmodo.rangebar.RangeBar;

class RangeChangeListener implements RangeBar.OnRangeBarChangeListener {
    final TimeRangePreference mOwner;

    RangeChangeListener(TimeRangePreference mOwner) {
        this.mOwner = mOwner;
    }

    @Override
    public void onIndexChangeListener(RangeBar rangeBar, int left, int right) {
        mOwner.cancelTimer();
        mOwner.startTimer();

        // For example, left -1 becomes 0, right -1 becomes 24 and right 30 becomes 24; left has no
        // upper limit here.
        left = left > -1 ? left : 0;
        if (right > -1)
            right = right > 24 ? 24 : right;
        else
            right = 24;
        mOwner.mStart.setText(mOwner.getDoubleBitString(left));
        mOwner.mEnd.setText(mOwner.getDoubleBitString(right));

        mOwner.mStartValue = left;
        mOwner.mEndValue = right;
    }
}
