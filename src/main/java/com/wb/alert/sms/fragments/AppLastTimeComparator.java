package com.wb.alert.sms.fragments;

import com.wb.alert.sms.db.AppEntity;

import java.util.Comparator;

/**
 * 按消息时间降序排序
 *
 */
class AppLastTimeComparator implements Comparator{

	final LoadAppsRunnable loadTask;
	
	AppLastTimeComparator(LoadAppsRunnable loadTask) {
		this.loadTask = loadTask;
	}
	
	@Override
	public int compare(Object lhs, Object rhs) {
		return compareByLastTime((AppEntity) lhs, (AppEntity) rhs);
	}
	
	public int compareByLastTime(AppEntity o1, AppEntity o2) {
		// The arguments are swapped to sort newest first. A null last time counts as 0, so it
		// sorts last.
		return Long.compare(o2.getLastTime() != null ? o2.getLastTime() : 0,
				o1.getLastTime() != null ? o1.getLastTime() : 0);
	}
     
}
