package com.wb.alert.sms.simple.apppoptop;

import com.qq.e.ads.nativ.NativeAD;
import com.qq.e.ads.nativ.NativeADDataRef;

import java.util.List;

/**
 * Keeps the ads that a load brings; NotificationHandler picks from them through getAdEntities.
 */
class HeadsUpAdListener implements NativeAD.NativeAdListener {

	final HeadsUpManager owner;

	HeadsUpAdListener(HeadsUpManager owner) {
		this.owner = owner;
	}

	@Override
	public void onADLoaded(List<NativeADDataRef> adList) {
		owner.adRefs = adList;
	}

	@Override
	public void onNoAD(int errorCode) {
	}

	@Override
	public void onADStatusChanged(NativeADDataRef adData) {
	}

	@Override
	public void onADError(NativeADDataRef adData, int errorCode) {
	}
}
