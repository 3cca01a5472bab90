/*
 * Volley error callback for ThemeActivity that only logs the error under the "wb" tag; unlike
 * BannerErrorListener, it leaves every view unchanged.
 */
package com.wb.alert.sms;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ThemeErrorListener implements Response.ErrorListener{
	final ThemeActivity activity;
	
	ThemeErrorListener (ThemeActivity activity){
		this.activity=activity;
	}
	@Override
	public void onErrorResponse(VolleyError error) {
		Log.e("wb", "onErrorResponse = " + error.toString());
	}

}
