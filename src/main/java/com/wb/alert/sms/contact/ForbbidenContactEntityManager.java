/*
 * Adds and removes blocked numbers in the FORBIDDEN_CONTACT table through DbHelper. A number can
 * be toggled, or set only when it is missing so that no duplicate row is created.
 */
package com.wb.alert.sms.contact;

import android.content.Context;

import com.wb.alert.sms.db.DbHelper;
import com.wb.alert.sms.db.ForbiddenContact;

/**
 * Keeps the list of numbers whose SMS never pop up.
 */
public class ForbbidenContactEntityManager {
	private Context context;

	public ForbbidenContactEntityManager(Context context) {
		this.context = context;
	}

	/**
	 * Removes a listed number, or lists an unlisted one. Returns true when the number ends up
	 * listed.
	 */
	public boolean toggleContactPopup(String number) {
		DbHelper dbHelper = DbHelper.getInstance(context);
		ForbiddenContact contact = dbHelper.getForbiddenContact(number);
		if (contact != null) {
			dbHelper.delete(contact);
			return false;
		}
		// A null id lets the table's autoincrement key assign one on insert.
		dbHelper.insert(new ForbiddenContact(null, number));
		return true;
	}

	public void setForbbiden(String number) {
		DbHelper dbHelper = DbHelper.getInstance(context);
		// The check comes first because the NUMBER column has no unique constraint.
		if (!dbHelper.isContactForbbiden(number)) {
			dbHelper.insert(new ForbiddenContact(null, number));
		}
	}
}
