package com.wb.alert.sms.util;

import com.wb.alert.sms.simple.views.SweepListener;

class AppPopupKeyListener implements SweepListener {

	@Override
	public void onSweep(int code) {
		switch (code) {
		case 769:
			PopupWindowManager.appTopPopup
					.performAction(1);
			break;
		case 770:
			PopupWindowManager.appTopPopup
					.performAction(1);
			break;
		case 771:
			PopupWindowManager.appTopPopup
					.performAction(0);
			break;
		}
	}

}
