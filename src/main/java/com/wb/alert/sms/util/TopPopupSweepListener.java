/*
 * Maps RemoveableView's sweep codes onto the popup held in PopupWindowManager.appTopPopup, which
 * must be set whenever a sweep arrives.
 */
package com.wb.alert.sms.util;

import com.wb.alert.sms.entity.AppMessage;
import com.wb.alert.sms.simple.views.SweepListener;

class TopPopupSweepListener implements SweepListener {

	@Override
	public void onSweep(int code) {
		// Both sweep directions delete, a tap sends, and other codes are ignored.
		switch (code) {
		case 769:
			PopupWindowManager.appTopPopup
					.performAction(AppMessage.DELETE);
			break;
		case 770:
			PopupWindowManager.appTopPopup
					.performAction(AppMessage.DELETE);
			break;
		case 771:
			PopupWindowManager.appTopPopup
					.performAction(AppMessage.SEND);
			break;
		}
	}

}
