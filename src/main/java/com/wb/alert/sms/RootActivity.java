package com.wb.alert.sms;

import android.app.AlertDialog;
import android.app.admin.DevicePolicyManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.wb.alert.sms.base.BaseActivity;
import com.wb.alert.sms.preference.KPreferenceManager;
import com.wb.alert.sms.simple.lib.flatui.FlatButton;
import com.wb.alert.sms.simple.views.CustomTextView;
import com.wb.alert.sms.util.AppUtils;
import com.wb.alert.sms.util.DeviceUtils;
import com.wb.alert.sms.util.StatusBarHelper;
import com.wb.alert.sms.util.ThemeManager;
import com.wb.alert.sms.util.ToastUtils;

public class RootActivity extends BaseActivity implements View.OnClickListener {

	private FlatButton lockButton;
	private FlatButton smsButton;
	private FlatButton finishButton;

	private View lockView;
	private View smsView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PopupApplication.getInstance().addActivity(this);
		setContentView(R.layout.activity_root);
		initActionBar();
		initViews();
	}

	private void initActionBar() {
		getActionBar().setBackgroundDrawable(ThemeManager.getInstance().getActionBarDrawable());
		getActionBar().setSplitBackgroundDrawable(ThemeManager.getInstance().getActionBarDrawable());
		StatusBarHelper.applyTranslucentStatus(this);
	}

	private void initViews() {
		lockButton = (FlatButton)findViewById(R.id.root_lock_button);
		smsButton = (FlatButton)findViewById(R.id.root_sms_button);
		serviceButton = (FlatButton)findViewById(R.id.root_service_button);
		chooseMmsButton = (FlatButton)findViewById(R.id.root_choose_mms_button);
		finishButton = (FlatButton)findViewById(R.id.root_finish);
		lockView = findViewById(R.id.root_lock_view);
		serviceView = findViewById(R.id.root_service_view);
		chooseMmsView = findViewById(R.id.root_choose_mms_view);
		chooseMmsDetail = (CustomTextView)findViewById(R.id.root_choose_mms_detail);
		smsView = findViewById(R.id.root_sms_view);

		chooseMmsLayout = (RelativeLayout)findViewById(R.id.root_choose_mms);


		if (DeviceUtils.shouldHideServiceDetail()) {
            findViewById(R.id.root_service_detail).setVisibility(View.GONE);
        }

		lockButton.setOnClickListener(this);
		smsButton.setOnClickListener(this);
		serviceButton.setOnClickListener(this);
		finishButton.setOnClickListener(this);
		chooseMmsButton.setOnClickListener(this);
	}

	private FlatButton serviceButton;
	private FlatButton chooseMmsButton;

	private View serviceView;

	private View chooseMmsView;

	private CustomTextView chooseMmsDetail;

	private boolean lockGranted;

	private RelativeLayout chooseMmsLayout;
	private boolean chooseMmsGranted;

	private boolean smsGranted;

	@Override
	public void onClick(View view) {

		switch (view.getId()) {
		case R.id.root_lock_button:

			requestDeviceAdmin();

			break;

		case R.id.root_choose_mms_button:

			Intent intent = new Intent(this, SelectAppActivity.class);
			intent.putExtra("mode", 1);
			startActivity(intent);

			break;

		case R.id.root_sms_button:

			try {
				startActivity(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"));
			} catch (Exception e) {
				e.printStackTrace();
				ToastUtils.show(getApplicationContext(), "找不到对应的开关");
			}
			break;

		case R.id.root_service_button:

			try {
				startActivity(new Intent("android.settings.ACCESSIBILITY_SETTINGS"));
			} catch (Exception e) {
				e.printStackTrace();
				ToastUtils.show(getApplicationContext(), "找不到对应的开关");
			}

			break;

		case R.id.root_finish:

			showFinishDialog(getString(R.string.root_dialog_know));
			break;

		default:
			break;
		}
	}

	private void showFinishDialog(String message){

		new AlertDialog.Builder(this)
		.setTitle(R.string.root_dialog_title)
		.setMessage(message)
		.setPositiveButton(R.string.btn_ok, new RootDialogClickListener(this))
		.show();
	}

	private void requestDeviceAdmin() {

		try {
			Intent i = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
			i.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, PopupApplication.sComponentName);
			i.putExtra(DevicePolicyManager.EXTRA_ADD_EXPLANATION,
					getString(R.string.app_name));
			startActivity(i);
		}catch (Exception e) {
			e.printStackTrace();
			ToastUtils.show(getApplicationContext(), "没有找到对应的设置");
		}
	}

	@Override
	protected void onDestroy() {
		PopupApplication.getInstance().removeActivity(this);
		super.onDestroy();
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onResume()
	 */

	@Override
	public void onResume() {

		new Handler().postDelayed(new RootRefreshRunnable(this), 50);
		super.onResume();
	}

	final void refreshStatus() {
		if (AppUtils.isDeviceAdminActive()) {
			lockButton.setEnabled(false);
			lockButton.setText(getString(R.string.root_open_finish));
			lockButton.setGreyColor();
			lockView.setBackgroundColor(getResources().getColor(R.color.blue));
			lockGranted = true;
		} else {
			lockButton.setColor();
			lockButton.setEnabled(true);
			lockButton.setText(getString(R.string.root_open));
			lockView.setBackgroundColor(getResources().getColor(R.color.red));
			lockGranted = false;
		}

		if (AppUtils.isNotificationListenerEnabled(PopupApplication.getContext())) {
			smsButton.setEnabled(false);
			smsButton.setText(getString(R.string.root_choose_finish));
			smsButton.setGreyColor();
			smsView.setBackgroundColor(getResources().getColor(R.color.blue));
			smsGranted = true;
		} else {
			smsButton.setColor();
			smsButton.setEnabled(true);
			smsButton.setText(getString(R.string.root_choose));
			smsView.setBackgroundColor(getResources().getColor(R.color.red));
			smsGranted = false;
		}

		if (AppUtils.isAccessibilityServiceEnabled(PopupApplication.getContext())) {
			serviceButton.setEnabled(false);
			serviceButton.setText(getString(R.string.root_open_finish));
			serviceButton.setGreyColor();
			serviceView.setBackgroundColor(getResources().getColor(R.color.blue));
		} else {
			serviceButton.setColor();
			serviceButton.setEnabled(true);
			serviceButton.setText(getString(R.string.root_open));
			serviceView.setBackgroundColor(getResources().getColor(R.color.red));
		}

		if (AppUtils.isMeizuDevice() || AppUtils.isAppInstalled("com.android.mms", getApplicationContext())) {

			chooseMmsLayout.setVisibility(View.GONE);
		} else {

			String defaultSms = new KPreferenceManager(getApplicationContext()).getString("default_sms");
			if (!"".equals(defaultSms) && defaultSms != null) {
				chooseMmsButton.setColor();
				chooseMmsView.setBackgroundColor(getResources().getColor(R.color.blue));
				chooseMmsDetail.setText("\""+AppUtils.getAppLabel(getApplicationContext(), defaultSms)+"\"作为默认短信软件");
				chooseMmsButton.setText(getString(R.string.root_choose_sms_finish));
				chooseMmsGranted = true;
			} else {
				chooseMmsView.setBackgroundColor(getResources().getColor(R.color.red));
				chooseMmsButton.setColor();
				chooseMmsGranted = false;
				chooseMmsButton.setText(getString(R.string.root_choose_sms));
			}
		}

		if (AppUtils.isMeizuDevice()) {
			chooseMmsGranted = true;
		} else {
			if (AppUtils.isAppInstalled("com.android.mms", getApplicationContext())) {
				chooseMmsGranted = true;
			}
		}

		if (lockGranted && chooseMmsGranted && smsGranted){
			finishButton.setEnabled(true);
			finishButton.setColor();
		}else{
			finishButton.setEnabled(false);
			finishButton.setGreyColor();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}
}
