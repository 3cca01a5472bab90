/*
 * Filters the contact picker as the user types: each query scans the full list kept from the first
 * call, then hands SelectContactActivity a new list of matching rows and asks it to rebind its
 * adapter.
 */
package com.wb.alert.sms;

import android.widget.SearchView;

import com.wb.alert.sms.adapter.ContactSelectAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Narrows the contact list to the rows whose name or number contains the query. The rows are the
 * same maps as in the full list, so a tap on a filtered row changes the full list too.
 */
class ContactSearchListener implements SearchView.OnQueryTextListener {

	final SelectContactActivity activity;
	private List<Map<String, Object>> allContacts;

	ContactSearchListener(SelectContactActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onQueryTextSubmit(String query) {
		return onQueryTextChange(query);
	}

	@Override
	public boolean onQueryTextChange(String newText) {
		// Captured once on the first query, because each call replaces activity.contactList with a
		// narrowed list, and searching that would lose rows cleared by an earlier, longer query.
		if (allContacts == null)
			allContacts = activity.contactList;
		if (allContacts == null)
			return false;
		String text = newText.toLowerCase(Locale.getDefault());
		List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> item : allContacts) {
			// The name is matched case-insensitively but the number as stored; query "Ann" becomes
			// "ann" and matches "Anna", while a digit query such as "555" matches only numbers
			// containing those digits.
			if (String.valueOf(item.get(ContactSelectAdapter.keys[1])).toLowerCase(Locale.getDefault()).contains(text)
					|| String.valueOf(item.get(ContactSelectAdapter.keys[0])).contains(text))
				found.add(item);
		}
		activity.contactList = found;
		activity.bindAdapter();
		return true;
	}
}
