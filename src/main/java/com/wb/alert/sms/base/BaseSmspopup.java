/*
 * A RelativeLayout subclass that adds nothing beyond the single context constructor.
 */
package com.wb.alert.sms.base;

import android.content.Context;
import android.widget.RelativeLayout;

public class BaseSmspopup extends RelativeLayout{

	public BaseSmspopup(Context context) {
		super(context);
	}

}
