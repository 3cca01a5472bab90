/*
 * Mutable holder for one suggested contact's display name and phone number, filled by
 * ContactQueryHandler and shown by ContactSuggestionAdapter.
 */
package com.wb.alert.sms;

public class ContactSuggestion {
	private String name;
	private String number;
	final SendSmsActivity activity;
	public ContactSuggestion(SendSmsActivity activity){
		this.activity=activity;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getNumber() {
		return number;
	}
	public void setNumber(String number) {
		this.number = number;
	}
}
