package com.wb.alert.sms.push.model;

import java.util.List;

public class OfficialPushList {

	public List<OfficialPushItem> pushlist;
}
