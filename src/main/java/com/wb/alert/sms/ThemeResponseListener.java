/*
 * Parses a Volley JSON reply into ThemeActivity's themes list by appending each entry under
 * data.datas whose required version code does not exceed the installed app's. The list adapter is
 * created and the textView heading is shown only on the first parse that gets this far. Later
 * replies only add to the shared list.
 */
package com.wb.alert.sms;

import android.view.View;

import com.android.volley.Response;
import com.wb.alert.sms.adapter.ThemeListAdapter;
import com.wb.alert.sms.entity.ThemeEntity;
import com.wb.alert.sms.util.AppUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ThemeResponseListener implements Response.Listener<JSONObject>
{
	final ThemeActivity activity;
	
	ThemeResponseListener(ThemeActivity activity){
		this.activity=activity;
	}

	@Override
	public void onResponse(JSONObject response) {
		parseThemes(response);
		
	}
	
	public void parseThemes(JSONObject jsonRoot) {
		// A finishing activity is skipped so that its views are not touched.
		if (activity.isFinishing()) {
			return;
		}
		try {
			Object data = jsonRoot.get("data");
			// An array, or any other value that is not an object, under data leaves the list
			// unchanged.
			if (data instanceof JSONArray) {
				return;
			}
			JSONObject jsonData = null;
			if (data instanceof JSONObject) {
				jsonData = (JSONObject) data;
			}
			if (jsonData != null && jsonData.has("datas")) {
				JSONArray jsonArray = jsonData.getJSONArray("datas");
				for (int i = 0; i < jsonArray.length(); i++) {
					activity.theme = new ThemeEntity(jsonArray.getJSONObject(i));
					if(activity.theme!=null&&activity.themes!=null&&AppUtils.getAppVersionCode(activity.getApplicationContext())>=activity.theme.getVerCode()){
						activity.themes.add(activity.theme);
					}
				}
				if(activity.themeAdapter==null){
					activity.themeAdapter=new ThemeListAdapter(activity,activity.themes);
					activity.themeList.setAdapter(activity.themeAdapter);
					activity.findViewById(R.id.textView).setVisibility(View.VISIBLE);
				}
				
			}
		} catch (JSONException e) {
			// Parse errors are only printed; this listener shows no error view.
			e.printStackTrace();
		}
		
	}

}
