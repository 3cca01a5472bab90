/*
 * Binds contact maps to list rows for picking blocked numbers. markSelectedContacts fills each
 * map's "selected" entry from the blocked-number table. The adapter is its own view binder: it
 * turns that Boolean into a SelectButton state and the "photo" Bitmap into an ImageView image, and
 * leaves the text fields to SimpleAdapter's default binding.
 */
package com.wb.alert.sms.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.SimpleAdapter;

import com.wb.alert.sms.R;
import com.wb.alert.sms.db.DbHelper;
import com.wb.alert.sms.simple.views.SelectButton;

import java.util.List;
import java.util.Map;

/**
 * Rows of contacts: number, name, photo, and a SelectButton selected when the contact is blocked.
 */
public class ContactSelectAdapter extends SimpleAdapter implements SimpleAdapter.ViewBinder {

	/**
	 * 0 number, 1 name, 2 selected (Boolean, blocked), 3 photo (Bitmap).
	 */
	public static final String[] keys = { "number", "name", "selected", "photo" };
	/**
	 * Parallel to keys index by index, so keys and viewIds can be passed as the from and to
	 * arrays.
	 */
	public static final int[] viewIds = { R.id.number, R.id.name, R.id.select_button, R.id.avatar };

	public ContactSelectAdapter(Context context, List<? extends Map<String, ?>> data,
			int resource, String[] from, int[] to) {
		super(context, data, resource, from, to);
		// Registering itself here routes every bound value through setViewValue before
		// SimpleAdapter's own handling.
		setViewBinder(this);
	}

	@Override
	public boolean setViewValue(View view, Object data, String textRepresentation) {
		// SelectButton is tested before ImageView, so a view matching both takes the selection
		// branch; a null or non-Boolean value leaves the button unselected.
		if (view instanceof SelectButton) {
			view.setSelected(Boolean.TRUE.equals(data));
			return true;
		} else if (view instanceof ImageView) {
			((ImageView) view).setImageBitmap((Bitmap) data);
			return true;
		}
		// Returning false lets SimpleAdapter bind the value itself, as text for the number and
		// name views.
		return false;
	}

	/**
	 * Marks each contact whose number is in the blocked list; returns the same list.
	 */
	public static List<Map<String, Object>> markSelectedContacts(
			List<Map<String, Object>> contacts, Context context) {
		DbHelper dbHelper = DbHelper.getInstance(context.getApplicationContext());
		for (Map<String, Object> contact : contacts) {
			// This makes one table lookup per contact and changes the map in place, so the
			// caller's list carries the flags.
			contact.put(keys[2], dbHelper.isContactForbbiden((String) contact.get(keys[0])));
		}
		return contacts;
	}
}
