package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

/**
 * Stand-in for the Tencent GDT native ad loader: no ad service is rebuilt, so every load answers
 * "no ad" through the listener on the main thread.
 */
public class NativeAD {

	public static final int ERROR_NO_AD = 501;

	public interface NativeAdListener {
		void onNoAD(int errorCode);

		void onADStatusChanged(NativeADDataRef adData);

		void onADLoaded(List<NativeADDataRef> adList);

		void onADError(NativeADDataRef adData, int errorCode);
	}

	private final NativeAdListener listener;

	/**
	 * Context and ids are ignored here; the GDT SDK uses the ids to pick the ad slot.
	 */
	public NativeAD(Context context, String appId, String placementId, NativeAdListener listener) {
		this.listener = listener;
	}

	public void loadAD(int count) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onNoAD(ERROR_NO_AD);
			}
		});
	}
}
