/*
 * Handler that sets the number view's text to the message's arg1 as a decimal string.
 */
package com.wb.alert.sms.simple.views;

import android.os.Handler;
import android.os.Message;

class NumberViewHandler extends Handler {
    final NumberView numberView;

    NumberViewHandler(NumberView numberview) {
        super();
        numberView = numberview;
    }

    @Override
    public void handleMessage(Message message) {
        // Example: arg1 = 42 shows "42".
        numberView.setText(String.valueOf(message.arg1));
        super.handleMessage(message);
    }
}
