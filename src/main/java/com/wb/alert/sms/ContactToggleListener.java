/*
 * Toggles a contact's selection when its row in SelectContactActivity is tapped. The number stored
 * under keys[0] in the row's map goes to ForbbidenContactEntityManager.toggleContactPopup, and the
 * boolean it returns is written back to the map under keys[2] and shown on the row's SelectButton.
 */
package com.wb.alert.sms;

import android.view.View;
import android.widget.AdapterView;

import com.wb.alert.sms.adapter.ContactSelectAdapter;
import com.wb.alert.sms.contact.ForbbidenContactEntityManager;
import com.wb.alert.sms.simple.views.SelectButton;

import java.util.Map;

class ContactToggleListener implements AdapterView.OnItemClickListener{
	
	final SelectContactActivity activity;
	ContactToggleListener(SelectContactActivity activity){
		this.activity=activity;
	}
	@SuppressWarnings("unchecked")
	@Override
	public void onItemClick(AdapterView<?> list, View root, int position, long id) {
		SelectButton button = (SelectButton) root.findViewById(R.id.select_button);
		// Taps at positions at or past the size of contactList are ignored.
		if(position < activity.contactList.size()){
			String number=activity.contactList.get(position).get(ContactSelectAdapter.keys[0]).toString();
			@SuppressWarnings("rawtypes")
			Map map=activity.contactList.get(position);
			boolean selected=new ForbbidenContactEntityManager(activity.getApplicationContext()).toggleContactPopup(number);
			map.put(ContactSelectAdapter.keys[2], selected);
			button.setSelected(selected);
		}
	}
	

}
