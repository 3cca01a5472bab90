/*
 * Records the delete button's measured size after its first layout, then runs initLayout with that
 * width and height.
 */
package com.wb.alert.sms.simple.views;

class DeleteButtonLayoutListener implements android.view.ViewTreeObserver.OnGlobalLayoutListener {
    final AppItemDeleteButton deleteButton;

    DeleteButtonLayoutListener(AppItemDeleteButton appitemdeletebutton) {
        deleteButton = appitemdeletebutton;
    }

    @Override
    public void onGlobalLayout() {
        deleteButton.mWidth = deleteButton.getWidth();
        deleteButton.mHeight = deleteButton.getHeight();
        // Removed before initLayout, so later layout passes neither overwrite the size nor rerun
        // the setup.
        deleteButton.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        deleteButton.initLayout();
    }
}
