/*
 * Caches a contact row's name and number TextViews in the row view's tag.
 */
package com.wb.alert.sms;

import android.widget.TextView;

class ContactViewHolder {
	TextView nameView;
	TextView addressView;
}
