package com.wb.alert.sms.receiver;

import android.app.admin.DeviceAdminReceiver;

/**
 * Device admin component (res/xml/device_admin.xml) that lets the app lock the screen.
 */
public class LockReceiver extends DeviceAdminReceiver {
}
