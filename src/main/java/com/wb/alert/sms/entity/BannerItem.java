/*
 * Plain holder for one banner action. It has no setters and no constructor that sets fields, so
 * its values come only from whatever fills the fields directly, and Serializable lets it be passed
 * as a Serializable value.
 */
package com.wb.alert.sms.entity;

import java.io.Serializable;

/**
 * One entry of banner/pop_free.json. type is "activity", "ad", "app" or "web", param the class
 * name, package or url it opens; a version bound of -1 sets no limit.
 */
public class BannerItem implements Serializable {
	private String type;
	private String param;
	private String url;
	/**
	 * Starts at -1, so a bound that is never set stays open.
	 */
	private int minVersion = -1;
	private int maxVersion = -1;

	public String getType() {
		return type;
	}

	public String getParam() {
		return param;
	}

	public String getUrl() {
		return url;
	}

	public int getMinVersion() {
		return minVersion;
	}

	public int getMaxVersion() {
		return maxVersion;
	}
}
