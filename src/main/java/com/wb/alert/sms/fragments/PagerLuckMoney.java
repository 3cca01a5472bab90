/*
 * Shows a counter read from preferences and a button that toggles the feature stored under
 * "open_luckmokey". onResume sets the button image from that preference and from whether the
 * accessibility service is enabled, and it shows the count. onClick either opens RootActivity,
 * when the service is off, or flips the preference and broadcasts the new state. prefs is created
 * in onResume and used in onClick, so a click relies on onResume having run first.
 */
package com.wb.alert.sms.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.wb.alert.sms.PopupApplication;
import com.wb.alert.sms.R;
import com.wb.alert.sms.RootActivity;
import com.wb.alert.sms.preference.KPreferenceManager;
import com.wb.alert.sms.util.AppUtils;
import com.wb.alert.sms.util.ThemeManager;
import com.wb.alert.sms.simple.views.CustomTextView;
import com.wb.alert.sms.simple.views.NumberView;

public class PagerLuckMoney extends Fragment implements View.OnClickListener
{
	private NumberView numberView;
	private Button luckButton;
	private KPreferenceManager prefs;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View v = inflater.inflate(R.layout.header_pager1, container, false);
		v.findViewById(R.id.header1).setBackgroundColor(ThemeManager.getInstance().getThemeColor());
		final CustomTextView headText = (CustomTextView) v
				.findViewById(R.id.header_text);
		headText.setText(R.string.luckmokey_count);
		numberView = (NumberView) v.findViewById(R.id.number);
		luckButton = (Button) v.findViewById(R.id.luckmoney_button);
		luckButton.setOnClickListener(this);
		luckButton.setVisibility(View.VISIBLE);
		return v;
	}

	@Override
	public void onResume()
	{
		prefs = new KPreferenceManager(getActivity());
		// The preference defaults to true; the button shows "open" only when the preference is on
		// and the accessibility service is enabled, and "off" in every other case.
		if(prefs.getBoolean("open_luckmokey", true)){
			if(AppUtils.isAccessibilityServiceEnabled(PopupApplication.getContext())){
				luckButton.setBackgroundResource(R.drawable.luck_money_btn_open);
			}else{
				luckButton.setBackgroundResource(R.drawable.luck_money_btn_off);
			}
		}else{
			luckButton.setBackgroundResource(R.drawable.luck_money_btn_off);
		}
		int luckeyMoneyCount = new KPreferenceManager(getActivity()).getInt("luckey_money_count");
		// Negative stored counts are shown as 0.
		if (luckeyMoneyCount < 0)
		{
			luckeyMoneyCount = 0;
		}
		if (numberView != null)
		{
			numberView.setNumber(luckeyMoneyCount);
		}
		super.onResume();
	}

	@Override
	public void onClick(View view)
	{
		switch (view.getId())
		{
		case R.id.luckmoney_button:
			// When the accessibility service is off, the preference is left as it is and
			// RootActivity is opened instead.
			if(!AppUtils.isAccessibilityServiceEnabled(PopupApplication.getContext())){
			Intent rootActivity = new Intent(getActivity(),RootActivity.class);
			startActivity(rootActivity);
			}else{

				// Flips the stored state: true becomes false and false becomes true, the matching
				// background is shown, and the new value is broadcast.
				if (prefs.getBoolean("open_luckmokey", true))
				{
					prefs.putBoolean("open_luckmokey", false);
					Intent intent = new Intent();
					// The extra "luckmoney_statu" carries the new state, false here, to receivers
					// of this action.
					intent.setAction("com.wb.alert.sms.intent.ACTION_LUCKMONY_SWITCH");
					intent.putExtra("luckmoney_statu", false);
					getActivity().sendBroadcast(intent);

					luckButton.setBackgroundResource(R.drawable.luck_money_btn_off);

				}
				else
				{
					prefs.putBoolean("open_luckmokey", true);
					Intent intent = new Intent();
					intent.setAction("com.wb.alert.sms.intent.ACTION_LUCKMONY_SWITCH");
					intent.putExtra("luckmoney_statu", true);
					getActivity().sendBroadcast(intent);
					luckButton.setBackgroundResource(R.drawable.luck_money_btn_open);


				}
			}
			break;
		default:
			break;
		}
		
	}

}
