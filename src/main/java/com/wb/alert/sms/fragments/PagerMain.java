/*
 * Shows today's popup count from DbHelper in a NumberView, and advanceNumber lets MainFragment
 * step it up as popups arrive without reading the database again.
 */
package com.wb.alert.sms.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wb.alert.sms.R;
import com.wb.alert.sms.util.ThemeManager;
import com.wb.alert.sms.db.DbHelper;
import com.wb.alert.sms.simple.views.NumberView;

public class PagerMain extends Fragment {
	public static Boolean refreshFlag;
	private NumberView numberView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.header_pager1, container, false);
		v.findViewById(R.id.header1)
				.setBackgroundColor(ThemeManager.getInstance().getThemeColor());
		numberView = (NumberView) v.findViewById(R.id.number);
		// The count is read from the database each time the view is created, so a recreated page
		// shows the stored value rather than earlier in-memory advances.
		numberView.setNumber(DbHelper.getInstance(getActivity())
				.getTodayPopCount());
		return v;
	}

	public void advanceNumber() {
		// numberView is null until onCreateView runs, so calls made before then are ignored.
		if (numberView != null) {
			numberView.advance();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}
}
