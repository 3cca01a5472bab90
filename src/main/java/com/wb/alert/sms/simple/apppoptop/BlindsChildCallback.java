/*
 * Lets the touch controller find the row under a point, ask whether it can grow, and flag it
 * expanded or locked.
 */
package com.wb.alert.sms.simple.apppoptop;

import android.view.View;

public interface BlindsChildCallback {

    View getChildAtPosition(float x, float y);

    View getChildAtRawPosition(float x, float y);

    boolean canChildBeExpanded(View child);

    void setUserExpandedChild(View child, boolean userExpanded);

    void setUserLockedChild(View child, boolean userLocked);

}
