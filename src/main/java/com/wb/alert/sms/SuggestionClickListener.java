/*
 * Applies a tapped suggestion: the contact's number becomes selectedAddress and its name goes into
 * the address field, then the list is hidden and emptied.
 */
package com.wb.alert.sms;

import android.view.View;
import android.widget.AdapterView;

class SuggestionClickListener implements AdapterView.OnItemClickListener {
	final SendSmsActivity activity;
	SuggestionClickListener(SendSmsActivity activity){
		this.activity=activity;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ContactSuggestion suggestion = activity.suggestions.get(position);
		activity.selectedAddress = suggestion.getNumber();
		activity.addressInput.setText(suggestion.getName());
		activity.suggestionList.setVisibility(View.GONE);
		activity.suggestions.clear();
		// The adapter holds this same list, so it has to be told that the list was cleared.
		activity.suggestionAdapter.notifyDataSetChanged();
	}

}
