package com.wb.alert.sms.push.model;

public class OfficialPushItem {

	public int id;
	public String title;
	public int good;
	public String content_url;
}
