/*
 * Filters the app picker as the user types: each query scans the full list kept from the first
 * call, then hands SelectAppActivity a new list of matching rows and asks it to rebind its
 * adapter.
 */
package com.wb.alert.sms;

import android.widget.SearchView;

import com.wb.alert.sms.adapter.AppSelectAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Narrows the app list to the rows whose label or package contains the query. The rows are the
 * same maps as in the full list, so a tap on a filtered row changes the full list too.
 */
class AppSearchListener implements SearchView.OnQueryTextListener {

	final SelectAppActivity activity;
	private List<Map<String, Object>> allApps;

	AppSearchListener(SelectAppActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onQueryTextSubmit(String query) {
		return onQueryTextChange(query);
	}

	@Override
	public boolean onQueryTextChange(String newText) {
		// The full list is captured once, on the first query, because every later call replaces
		// activity.appList with a narrowed list; searching that would only ever narrow further.
		if (allApps == null)
			allApps = activity.appList;
		if (allApps == null)
			return false;
		String text = newText.toLowerCase(Locale.getDefault());
		List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> item : allApps) {
			// Only the label is lowercased before matching, while the package name is searched as
			// stored; for example, query "Chat" becomes "chat", which matches label "My Chat" and
			// package "com.example.chat" but not "com.example.Chat".
			if (String.valueOf(item.get(AppSelectAdapter.keys[1])).toLowerCase(Locale.getDefault()).contains(text)
					|| String.valueOf(item.get(AppSelectAdapter.keys[0])).contains(text))
				found.add(item);
		}
		activity.appList = found;
		activity.bindAdapter();
		return true;
	}
}
