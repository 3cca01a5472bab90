/*
 * List adapter that shows ContactSuggestion items as rows of name and number, caching each row's
 * TextViews in a ContactViewHolder kept in the view's tag. It keeps the list it is given instead
 * of copying it, so a caller that clears or refills that list must call notifyDataSetChanged, as
 * SuggestionClickListener does.
 */
package com.wb.alert.sms;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

class ContactSuggestionAdapter extends BaseAdapter {
	 private ArrayList<ContactSuggestion> contacts = new ArrayList<ContactSuggestion>(0);
	 private Context context;
	 final SendSmsActivity activity;
	 public ContactSuggestionAdapter(SendSmsActivity activity,Context context, ArrayList contacts) {
		  super();
		  this.activity=activity;
		  this.context = context;
		  this.contacts = contacts;
	 }

	 public int getCount() {
		  return contacts.size();
	 }

	 public Object getItem(int i) {
		  return contacts.get(i);
	 }

	 public long getItemId(int i) {
		  // Row ids are positions, so they do not follow an item when the list changes.
		  return i;
	 }

	 public View getView(int position, View view, ViewGroup parent) {
	  
		  ContactViewHolder contactViewHolder;
		  // Only a fresh row is inflated and has its TextViews looked up; a recycled row already
		  // carries them in its tag.
		  if(view==null){
			  view=LayoutInflater.from(context).inflate(R.layout.activity_popup_item, null);
			  contactViewHolder=new ContactViewHolder();
			  contactViewHolder.nameView=(TextView)view.findViewById(R.id.tvName);
			  contactViewHolder.addressView=(TextView)view.findViewById(R.id.tvAddress);
			  view.setTag(contactViewHolder);
		  }else{
			  contactViewHolder=(ContactViewHolder)view.getTag();
		  }
		  
		  ContactSuggestion contact = contacts.get(position);
		  contactViewHolder.nameView.setText(contact.getName());
		  contactViewHolder.addressView.setText(contact.getNumber());
		  
		  return view;
	 }
}
