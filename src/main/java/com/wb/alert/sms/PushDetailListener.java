package com.wb.alert.sms;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.wb.alert.sms.net.ReplyCallback;
import com.wb.alert.sms.push.model.OfficialPushList;

class PushDetailListener implements ReplyCallback{
	
	final PushDetailActivity activity;
	
	PushDetailListener(PushDetailActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onReceived(Object result) {
		OfficialPushList list;
		try {
			list = new Gson().fromJson(result.toString(), OfficialPushList.class);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
			return;
		}
		// Empty lists are skipped, and only the first push in the list is shown.
		if (list != null && list.pushlist.size() > 0) {
			activity.pushItem = list.pushlist.get(0);
			activity.bindPushItem();
		}
	}
}
