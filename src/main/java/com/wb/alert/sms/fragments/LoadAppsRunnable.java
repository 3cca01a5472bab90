/*
 * Rebuilds the main fragment's app list: clears the container, sets its layout animation, reads
 * every AppEntity from the database, sorts them newest message first, and adds one AppItemView per
 * app with a delete listener.
 */
package com.wb.alert.sms.fragments;

import com.wb.alert.sms.db.AppEntity;
import com.wb.alert.sms.db.DbHelper;
import com.wb.alert.sms.simple.views.AppItemView;

import java.util.Collections;
import java.util.List;

/**
 * 加载应用的Runnable
 *
 */
class LoadAppsRunnable implements Runnable{

	final MainFragment fragment;
	
	LoadAppsRunnable(MainFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		// 删除已经显示的元素
		fragment.addSoftContainerView.removeAllViews();
		// 设置元素从菜单出现时的动画
		fragment.addSoftContainerView.setLayoutAnimation(fragment.createLayoutAnimation());
		// 显示用户应用
		// 从数据库读取用户应用列表
		List<AppEntity> appList = DbHelper.getInstance(fragment.getActivity()).getAppEntityList();
		// 按最后时间降序排序
		Collections.sort(appList, new AppLastTimeComparator(this));
		for (AppEntity app : appList) {
			// 遍历应用列表并更新View
			AppItemView v;
			// An app whose view cannot be built is skipped, so only apps that load successfully
			// appear in the list.
			try {
				v = new AppItemView(fragment.getActivity(), app);
			} catch (Exception exception) {
				// 如果应用不存在，则应用未安装、停用
				continue;
			}
			// 设置删除监听
			v.setOnDeleteListener(new AppDeleteListener(this));
			fragment.addSoftContainerView.addView(v);
		}
	}
}
