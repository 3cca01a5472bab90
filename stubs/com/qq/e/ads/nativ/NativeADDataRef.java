package com.qq.e.ads.nativ;

import android.view.View;

/**
 * Stand-in for the Tencent GDT native ad item. The stand-in ad service never makes one; only a
 * test may implement it and hand it in through NativeAdListener.onADLoaded.
 */
public interface NativeADDataRef {
	String getTitle();

	String getDesc();

	void onExposured(View view);

	void onClicked(View view);
}
