/*
 * Logs a failed Volley request under the "wb" tag and makes the ThemeActivity's error view
 * visible.
 */
package com.wb.alert.sms;

import android.util.Log;
import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class BannerErrorListener implements Response.ErrorListener {

	final ThemeActivity activity;
	
	BannerErrorListener(ThemeActivity activity){
		this.activity=activity;
	}
	@Override
	public void onErrorResponse(VolleyError error) {
		Log.e("wb", "onErrorResponse = " + error.toString());
		activity.errorView.setVisibility(View.VISIBLE);
	}

}
