/*
 * Pairs an ad info string with a NativeADDataRef through plain getters and setters, with no other
 * logic.
 */
package com.wb.alert.sms.entity;

import com.qq.e.ads.nativ.NativeADDataRef;

public class NativeAdEntity {
    private String adInfo;
    private NativeADDataRef adDataRef;

    public String getAdInfo() {
        return adInfo;
    }

    public void setAdInfo(String adInfo) {
        this.adInfo = adInfo;
    }

    public NativeADDataRef getAdDataRef() {
        return adDataRef;
    }

    public void setAdDataRef(NativeADDataRef adDataRef) {
        this.adDataRef = adDataRef;
    }
}
