/*
 * Callback for a tap on an announcement row; it receives the row's view and its item.
 */
package com.wb.alert.sms.adapter;

import android.view.View;

import com.wb.alert.sms.push.model.OfficialPushItem;

public interface OnPushItemClickListener {

	void onItemClick(View view, OfficialPushItem entry);
}
