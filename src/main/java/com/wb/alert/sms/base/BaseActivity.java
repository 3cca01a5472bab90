package com.wb.alert.sms.base;

import android.app.Activity;

/**
 * Common base of the app's plain (framework) activities.
 */
public class BaseActivity extends Activity {
}
