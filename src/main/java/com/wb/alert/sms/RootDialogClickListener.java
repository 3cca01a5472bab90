package com.wb.alert.sms;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.widget.Toast;

import com.wb.alert.sms.util.FlymeUtil;

/**
 * Opens a device-specific settings screen, then always shows a toast and closes the activity.
 */
class RootDialogClickListener implements android.content.DialogInterface.OnClickListener{

	final RootActivity activity;
	
	RootDialogClickListener(RootActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
        try {
            if (FlymeUtil.isFlymeFour()) {
                try {
                    // If this launch throws, the general settings screen is opened instead.
                    Intent intent = activity.getPackageManager().getLaunchIntentForPackage("com.meizu.safe");
                    activity.startActivity(intent);
                } catch (Exception e) {
                    activity.startActivity(new Intent("android.settings.SETTINGS"));
                }
            } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
                Intent intent = new Intent();
                intent.setClassName("com.android.settings", "com.android.settings.applications.AppsCheckReadPermission");
                activity.startActivity(intent);
            } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                Intent intent = new Intent("android.settings.APP_OPS_SETTINGS");
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                activity.startActivity(intent);
            } else {
                Intent intent = new Intent();
                intent.setClassName("com.android.settings", "com.android.settings.Settings$AppControlSettingsActivity");
                activity.startActivity(intent);
            }
        } catch (Exception e) {
            // Launch failures are only logged; the finally block still runs.
            e.printStackTrace();
        } finally {
            Toast.makeText(PopupApplication.getContext(), R.string.open_root, Toast.LENGTH_LONG).show();
            activity.finish();
        }
	}
}
