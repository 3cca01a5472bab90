/*
 * Keeps SendSmsActivity's contact suggestions and send button in step with the address field.
 * onTextChanged starts a contact query that matches the text anywhere in the number, the sort key
 * or the display name, ordered by sort key. afterTextChanged enables sending only when the text is
 * not blank.
 */
package com.wb.alert.sms;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class SearchTextWatcher implements TextWatcher {

	final SendSmsActivity activity;
	
	SearchTextWatcher(SendSmsActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// only query when characters were added
		if (count != 0) {
			// The same %text% pattern fills all three placeholders, so "13" matches any contact
			// whose number, sort key or name contains 13.
			activity.queryHandler.startQuery(0, null, activity.contactUri, SendSmsActivity.CONTACT_PROJECTION, "data1 like ? or sort_key like ? or display_name like ?", new String[]
					{ "%" + s.toString() + "%", "%" + s.toString() + "%", "%" + s.toString() + "%" }, "sort_key COLLATE LOCALIZED asc");
			activity.suggestionList.setVisibility(View.VISIBLE);
		} else {
			// A pure deletion (count 0) drops the chosen address, so the send button reads the
			// typed text again.
			activity.selectedAddress = "";
			activity.suggestions.clear();
			activity.suggestionList.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		if (s.toString().trim().length() > 0) {
			activity.sendButton.setEnabled(true);
		} else {
			activity.suggestionList.setVisibility(View.GONE);
			activity.sendButton.setEnabled(false);
		}
	}
	

}
