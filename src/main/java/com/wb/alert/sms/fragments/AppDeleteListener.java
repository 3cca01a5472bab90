/*
 * Handles deleting an app row: removes that row's view from the fragment's app container, then
 * deactivates the package through an AppStateManager built on the application context.
 */
package com.wb.alert.sms.fragments;

import android.view.View;

import com.wb.alert.sms.apppopup.AppStateManager;
import com.wb.alert.sms.simple.views.OnDeleteListener;

class AppDeleteListener implements OnDeleteListener{
	
	final LoadAppsRunnable loadTask;
	
	AppDeleteListener(LoadAppsRunnable loadTask) {
		this.loadTask = loadTask;
	}
	
	@Override
	public void onDelete(String pkg, View v) {
		// 从容器中移除
		loadTask.fragment.addSoftContainerView.removeView(v);
		AppStateManager stateManager = new AppStateManager(loadTask.fragment.getActivity().getApplicationContext());
		stateManager.deactivateApp(pkg);
	}
}
