package com.wb.alert.sms;

import com.qq.e.ads.nativ.NativeAD.NativeAdListener;
import com.qq.e.ads.nativ.NativeADDataRef;

import java.util.List;

/**
 * Forwards ad results to the activity's handler; status changes and per-ad errors are ignored.
 */
class PayNativeAdListener implements NativeAdListener{

	final PayActivity activity;
	
	PayNativeAdListener(PayActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onNoAD(int errorCode) {
		// Message 0 is sent whatever the errorCode.
		activity.handler.sendEmptyMessage(0);
	}
	
	@Override
	public void onADStatusChanged(NativeADDataRef adData) {
	}
	
	@Override
	public void onADLoaded(List<NativeADDataRef> adList) {
		// Stored before messaging so the handler sees the new list when it handles 1 and then 2.
		activity.adList = adList;
		activity.handler.sendEmptyMessage(1);
		activity.handler.sendEmptyMessage(2);
	}
	
	@Override
	public void onADError(NativeADDataRef adData, int errorCode) {
	}
}
