/*
 * Shows one SMS body as full-screen text, and a tap on that text closes it through
 * PopupWindowManager. Construction inflates the layout, sets the text and registers screen events
 * with a FullScreenCallback; destory unregisters them. refreshView swaps in new text without
 * rebuilding the view.
 */
package com.wb.alert.sms.sms;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.baidu.mobstat.StatService;
import com.wb.alert.sms.R;
import com.wb.alert.sms.base.BaseSmspopup;
import com.wb.alert.sms.util.PopupWindowManager;
import com.wb.alert.sms.util.ScreenEventHost;
import com.wb.alert.sms.simple.views.CustomTextView;

public class SmsPopupFullScreen extends BaseSmspopup implements View.OnClickListener {

    private String mContent;
    Context mContext;
    private CustomTextView mCustomTextView;

    private LayoutInflater mLayoutInflater;

    private ScreenEventHost mScreenListener;

    public SmsPopupFullScreen(Context context, String message) {
        super(context);
        init(context, message);
    }

    private void init(Context context, String message) {
        mContext = context;
        mContent = message;
        mLayoutInflater = LayoutInflater.from(context);
        initView();
        initScreenListener();
    }

    private void initView() {
        mLayoutInflater.inflate(R.layout.popup_full, this);
        mCustomTextView = (CustomTextView) findViewById(R.id.textView);
        mCustomTextView.setText(mContent);
        mCustomTextView.setOnClickListener(this);

        StatService.onEvent(mContext, "popup_full", "pass", 1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.textView:
                closeWindow();
                break;

            default:
                break;
        }

    }

    /**
     * Reuses the inflated view, so repeated messages update in place.
     */
    public void refreshView(String message) {
        mCustomTextView.setText(message);
    }

    /**
     * Unregisters any earlier listener first, so only one registration remains.
     */
    private void initScreenListener() {
        if (mScreenListener != null) {
            mScreenListener.unregister();
        }
        mScreenListener = new ScreenEventHost(mContext);
        mScreenListener.register(new FullScreenCallback(this));
    }

    private void closeWindow() {
        PopupWindowManager.removeFullScreenSms(mContext);
    }

    public void destory() {
        mLayoutInflater = null;

        if (mScreenListener != null) {
            mScreenListener.unregister();
        }
    }

}
