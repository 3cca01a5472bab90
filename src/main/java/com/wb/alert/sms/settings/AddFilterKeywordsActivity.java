package com.wb.alert.sms.settings;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.wb.alert.sms.PopupApplication;
import com.wb.alert.sms.R;
import com.wb.alert.sms.util.ThemeManager;

/**
 * Edits a comma-separated word list: the privacy keyword filter ("keyword_filter"), or with the
 * extra "luckmoney_filter_keyword" the luck money exclusion words ("pref_watch_exclude_words").
 */
public class AddFilterKeywordsActivity extends Activity implements View.OnClickListener {
	private EditText mKeywords;
	private String mKey;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_keywords);
		boolean luckMoney = getIntent().getBooleanExtra("luckmoney_filter_keyword", false);
		mKey = luckMoney ? "pref_watch_exclude_words" : "keyword_filter";
		setTitle(luckMoney ? R.string.pref_watch_exclude_words : R.string.keyword_filter);
		mKeywords = (EditText) findViewById(R.id.keywords);
		mKeywords.setText(PopupApplication.getPreferences().getString(mKey));
		Button save = (Button) findViewById(R.id.save);
		save.setBackgroundColor(ThemeManager.getInstance().getThemeColor());
		save.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		StringBuilder words = new StringBuilder();
		for (String word : mKeywords.getText().toString().trim().split("\\s*[,，]\\s*")) {
			if (word.length() > 0) {
				words.append(words.length() > 0 ? "," : "").append(word);
			}
		}
		PopupApplication.getPreferences().putString(mKey, words.toString());
		finish();
	}
}
