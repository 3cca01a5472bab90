/*
 * Binds the app picker rows. Each row is a map keyed by the keys array and built by buildAppItems.
 * The icon view receives the package name and turns it into the app's icon, and the select button
 * turns the state value into its selected state. Any other view, such as the label, falls back to
 * SimpleAdapter's own binding. The same maps are shared with the search filter, so each row keeps
 * its state across filtering.
 */
package com.wb.alert.sms.adapter;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.ImageView;
import android.widget.SimpleAdapter;

import com.wb.alert.sms.R;
import com.wb.alert.sms.apppopup.AppStateManager;
import com.wb.alert.sms.preference.KPreferenceManager;
import com.wb.alert.sms.simple.views.SelectButton;
import com.wb.alert.sms.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Rows of installed apps: icon from the package, label, and a SelectButton selected when the row's
 * state is 0.
 */
public class AppSelectAdapter extends SimpleAdapter implements SimpleAdapter.ViewBinder {

	/**
	 * 0 package name, 1 label, 2 state (0 selected, 1 not).
	 */
	public static final String[] keys = { "package", "label", "state" };
	/**
	 * Paired by index with keys, for use as the adapter's "to" array: package to icon, label to
	 * title, state to select button.
	 */
	public static final int[] viewIds = { R.id.icon, R.id.title, R.id.select_button };

	private Context context;

	public AppSelectAdapter(Context context, List<? extends Map<String, ?>> data,
			int resource, String[] from, int[] to) {
		super(context, data, resource, from, to);
		this.context = context;
		// The adapter is its own binder, so setViewValue below sees every bound view first.
		setViewBinder(this);
	}

	@Override
	public boolean setViewValue(View view, Object data, String textRepresentation) {
		if (view instanceof SelectButton) {
			// Only the Integer 0 counts as selected; 1, null or any other type leaves the button
			// unselected.
			view.setSelected(Integer.valueOf(0).equals(data));
			return true;
		} else if (view instanceof ImageView) {
			((ImageView) view).setImageDrawable(AppUtils.getAppIcon(textRepresentation, context));
			return true;
		}
		// Unhandled views, such as the title, fall back to SimpleAdapter's default text binding.
		return false;
	}

	/**
	 * Mode -1 selects the apps whose popups are on, 0 the apps that silence popups while in front,
	 * 1 the chosen default SMS app.
	 */
	public static List<Map<String, Object>> buildAppItems(List<ResolveInfo> infos,
			Context context, int mode) {
		PackageManager pm = context.getPackageManager();
		AppStateManager stateManager = new AppStateManager(context);
		// With no default SMS app stored, mode 1 selects no row, since equals never matches the
		// stored value.
		String defaultSms = new KPreferenceManager(context).getString("default_sms");
		List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
		for (ResolveInfo info : infos) {
			String packageName = info.activityInfo.packageName;
			boolean selected;
			if (mode == 0)
				selected = stateManager.isAllowed(packageName);
			else if (mode == 1)
				selected = packageName.equals(defaultSms);
			else
				selected = stateManager.isActive(packageName);
			Map<String, Object> item = new HashMap<String, Object>();
			item.put(keys[0], packageName);
			// The label is stored as a String so the search listener can lowercase and match it.
			item.put(keys[1], String.valueOf(info.loadLabel(pm)));
			// State is inverted from the flag: a selected app is stored as 0, and an unselected
			// one as 1.
			item.put(keys[2], selected ? 0 : 1);
			items.add(item);
		}
		return items;
	}
}
