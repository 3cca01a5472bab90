/*
 * Handles the completion of an asynchronous contact query, such as the one SearchTextWatcher
 * starts, and rebuilds SendSmsActivity's suggestions from it. Column 0 of each row becomes the
 * name and column 1 the number. A null or empty cursor instead clears the selected address and the
 * suggestions and hides the list.
 */
package com.wb.alert.sms;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.database.Cursor;
import android.view.View;

import java.util.ArrayList;

class ContactQueryHandler extends AsyncQueryHandler {

	final SendSmsActivity activity;

	public ContactQueryHandler(SendSmsActivity activity, ContentResolver cr) {
		super(cr);
		this.activity=activity;
	}

	protected void onQueryComplete(int token, Object cookie, Cursor c) {
		if (c != null && c.getCount() > 0) {
			activity.suggestions = new ArrayList<ContactSuggestion>(0);
			c.moveToFirst();
			for (int i = 0; i < c.getCount(); i++) {
				c.moveToPosition(i);
				ContactSuggestion suggestion = new ContactSuggestion(activity);
				suggestion.setNumber(c.getString(1));
				suggestion.setName(c.getString(0));
				activity.suggestions.add(suggestion);
			}
		} else {
			activity.selectedAddress = "";
			activity.suggestions.clear();
			activity.suggestionList.setVisibility(View.GONE);
		}
		// A new adapter is bound on every completion, the empty case included.
		activity.suggestionAdapter = new ContactSuggestionAdapter(activity,activity, activity.suggestions);
		activity.suggestionList.setAdapter(activity.suggestionAdapter);
		if (c != null) {
			c.close();
		}
	}
	

}
