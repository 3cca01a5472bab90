/*
 * Quick-send screen. Typing in the address field goes to SearchTextWatcher, which works with
 * ContactQueryHandler to look up phone contacts for the suggestion list. A tapped suggestion goes
 * to SuggestionClickListener, and a send tap goes to SendSmsClickListener. All of these receive
 * this activity and work through its package-private fields.
 */
package com.wb.alert.sms;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.telephony.PhoneNumberUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import java.util.ArrayList;

/**
 * Quick send, opened from the app's notification: an address with contact suggestions, a message
 * and a send button.
 */
public class SendSmsActivity extends Activity {

	/**
	 * ContactQueryHandler reads column 0 as the name and 1 as the number.
	 */
	static final String[] CONTACT_PROJECTION = { Phone.DISPLAY_NAME, Phone.NUMBER };

	/**
	 * Phone data rows, so each result is one number of a contact, not one contact.
	 */
	final Uri contactUri = Phone.CONTENT_URI;

	ContactQueryHandler queryHandler;
	EditText addressInput;
	EditText messageInput;
	Button sendButton;
	ListView suggestionList;
	/**
	 * Starts empty; the suggestion adapter and listeners fill and read it through this field.
	 */
	ArrayList<ContactSuggestion> suggestions = new ArrayList<ContactSuggestion>(0);
	ContactSuggestionAdapter suggestionAdapter;
	/**
	 * Empty until a suggestion is chosen.
	 */
	String selectedAddress = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_send_sms);
		addressInput = (EditText) findViewById(R.id.send_address);
		messageInput = (EditText) findViewById(R.id.send_message);
		sendButton = (Button) findViewById(R.id.send_button);
		suggestionList = (ListView) findViewById(R.id.send_suggestions);

		queryHandler = new ContactQueryHandler(this, getContentResolver());
		addressInput.addTextChangedListener(new SearchTextWatcher(this));
		suggestionList.setOnItemClickListener(new SuggestionClickListener(this));
		sendButton.setOnClickListener(new SendSmsClickListener(this));
		// Send stays disabled at start; enabling it is left to the listeners that hold this
		// activity.
		sendButton.setEnabled(false);
	}

	/**
	 * Uses the platform's phone-number pattern check, which returns false for null or empty text.
	 */
	boolean isValidNumber(String number) {
		return PhoneNumberUtils.isGlobalPhoneNumber(number);
	}
}
