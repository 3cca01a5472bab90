/*
 * Forwards the trigger to the item view's delete listener with its package name and the view
 * itself; does nothing if no listener is set.
 */
package com.wb.alert.sms.simple.views;

class AppItemViewCallback implements ViewCallback {
    final AppItemView itemView;

    AppItemViewCallback(AppItemView appitemview) {
        itemView = appitemview;
    }

    @Override
    public void onTriggered() {
        if(itemView.mOnDeleteListener != null)
            itemView.mOnDeleteListener.onDelete(itemView.mPackageName, itemView);
    }
}
