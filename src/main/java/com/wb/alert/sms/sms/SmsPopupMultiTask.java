/*
 * Builds a popup view that shows an incoming SMS and can switch between two senders and their
 * conversation history. The constructor inflates one of two layouts by the saved popup style,
 * fills the header from the first message, and posts MultiTaskLayoutRunnable to size the content.
 * setMessageList then keeps one message per address, shows a second sender's photo when there is
 * one, and opens the history when the current sender has more messages. Clicking the photo swaps
 * the two senders, while share, close, delete and send act on whichever sender is shown and then
 * remove the popups. destory closes the history cursor and drops references.
 */
package com.wb.alert.sms.sms;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.ViewSwitcher;

import com.baidu.mobstat.StatService;
import com.wb.alert.sms.PopupApplication;
import com.wb.alert.sms.R;
import com.wb.alert.sms.ThemeActivity;
import com.wb.alert.sms.adapter.SmsMessageAdapter;
import com.wb.alert.sms.base.BaseSmspopup;
import com.wb.alert.sms.entity.SmsMessage;
import com.wb.alert.sms.simple.views.CustomTextView;
import com.wb.alert.sms.util.AppUtils;
import com.wb.alert.sms.util.DebugLog;
import com.wb.alert.sms.util.PopupWindowManager;
import com.wb.alert.sms.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * 弹窗样式: 多任务多联系人, 可切换
 */
public class SmsPopupMultiTask extends BaseSmspopup implements
        View.OnClickListener, ViewSwitcher.ViewFactory {
    /**
     * Cursor behind the history list. It is replaced on each history switch, where the adapter
     * closes the one it held, and the last is closed in destory.
     */
    private Cursor mCursor;
    /**
     * The messages behind the popup: index 0 is the primary sender, and after setMessageList index
     * 1 is the next distinct sender. The list passed to the constructor is kept by reference and
     * later cleared and refilled in place.
     */
    private ArrayList<SmsMessage> messageList;
    /**
     * Addresses already put into messageList during setMessageList, so that each address appears
     * at most once.
     */
    private HashSet<String> messageHashSet = new HashSet<String>();

    private LayoutInflater mLayoutInflater;
    private View mView;
    private String mPopStyle;
    /**
     * The content, scroll area and history list are package-visible because
     * MultiTaskLayoutRunnable, MultiTaskTouchListener and MultiTaskListClickListener read them
     * through their popup field.
     */
    CustomTextView mSmsContent;
    ScrollView mScrollView;
    ListView smsListview;
    private SmsMessageAdapter smsAdapter;
    private EditText mSmsSendMessage;

    /**
     * message is the first entry of the constructor's list, and messageOther is the second
     * distinct sender. The photo's tag records which of the two is on screen.
     */
    private SmsMessage message;
    private SmsMessage messageOther;

    private CustomTextView mSmsDate, mSmsUsername, mSmsAddress;
    private RelativeLayout mSmsLayoutMore;
    private ImageView mSmsPhoto, mSmsOtherPhoto, mSmsTriangle;
    private ImageButton mSmsSend;
    private ImageView mSmsShare, mSmsDelete, mSmsClose;
    private ProgressBar mSmsProgressBar;
    /**
     * Package-visible for the helper listeners, and set to null by destory.
     */
    Context mContext;

    /**
     * messageList must be non-empty, because init reads element 0 at once and an empty list throws
     * IndexOutOfBoundsException.
     */
    public SmsPopupMultiTask(Context mContext, ArrayList<SmsMessage> messageList) {
        super(mContext);
        init(mContext, messageList);
    }

    private void init(Context mContext, ArrayList<SmsMessage> messageList) {
        this.mContext = mContext;
        this.messageList = messageList;
        this.message = messageList.get(0);
        this.mLayoutInflater = LayoutInflater.from(this.mContext);
        this.mPopStyle = AppUtils.getPopStyle(this.mContext);
        initViews();
    }

    /**
     * THEME_IDS[4] selects the torchlight layout, and anything else gets the multitask layout.
     * Both layouts need every id looked up here. The height runnable is posted so it runs after
     * layout, when the content's line count is known.
     */
    private void initViews() {
        if (ThemeActivity.THEME_IDS[4].equals(mPopStyle)) {
            mView = mLayoutInflater.inflate(R.layout.popup_torchlight, this);
            StatService.onEvent(mContext, "popup_theme_torchlight", "pass", 1);// 手电筒式

        } else {
            mView = mLayoutInflater.inflate(R.layout.popup_multitask, this);
            StatService.onEvent(mContext, "popup_theme_multitask", "pass", 1);// 多任务式

        }
        this.smsListview = (ListView) mView.findViewById(R.id.sms_listview);
        this.mSmsContent = (CustomTextView) mView.findViewById(R.id.sms_content);
        this.mScrollView = (ScrollView) mView.findViewById(R.id.sms_scrollview);
        this.mSmsDate = (CustomTextView) mView.findViewById(R.id.sms_date);
        this.mSmsUsername = (CustomTextView) mView.findViewById(R.id.sms_username);
        this.mSmsAddress = (CustomTextView) mView.findViewById(R.id.sms_phone);
        this.mSmsLayoutMore = (RelativeLayout) mView.findViewById(R.id.layout_sms_more);
        this.mSmsClose = (ImageView) mView.findViewById(R.id.sms_close);
        this.mSmsShare = (ImageView) mView.findViewById(R.id.iv_sms_share);
        this.mSmsDelete = (ImageView) mView.findViewById(R.id.iv_sms_delete);
        this.mSmsPhoto = (ImageView) mView.findViewById(R.id.iv_sms_photo);
        this.mSmsOtherPhoto = (ImageView) mView.findViewById(R.id.iv_sms_photo_other);
        this.mSmsProgressBar = (ProgressBar) mView.findViewById(R.id.sms_progressbar);
        this.mSmsTriangle = (ImageView) mView.findViewById(R.id.btn_triangle);
        this.mSmsSend = (ImageButton) mView.findViewById(R.id.sms_send);
        this.mSmsSendMessage = (EditText) mView.findViewById(R.id.sms_send_message);

        // 点击发送输入框
        mSmsSendMessage.setOnClickListener(new MultiTaskListClickListener(this));

        // 点击短信内容关闭弹窗
        mSmsContent.setOnTouchListener(new MultiTaskTouchListener(this));
        // 事件
        mSmsClose.setOnClickListener(this);
        // Every one of these clicks goes to onClick, which branches on the view id.
        mSmsLayoutMore.setOnClickListener(this);
        mSmsPhoto.setOnClickListener(this);
        mSmsDelete.setOnClickListener(this);
        mSmsShare.setOnClickListener(this);
        mSmsSend.setOnClickListener(this);
        // 初始化数据
        initDatas(message);
        // post调整高度
        mView.post(new MultiTaskLayoutRunnable(this));
    }

    /**
     * Fills the header and body from one message. The date must be a non-null Long, since
     * longValue is called on it.
     */
    private void initDatas(SmsMessage message) {
        mSmsDate.setText(AppUtils.formatDateTime(message.getDate().longValue()));
        mSmsContent.setText(message.getBody());
        mSmsUsername.setText(message.getUsername());
        mSmsAddress.setText(message.getAddress());
        mSmsPhoto.setImageBitmap(AppUtils.loadContactPhoto(mContext, message.getAddress()));
    }

    /**
     * Rebuilds messageList as the first incoming message followed by the first message of each
     * further address, in input order. For example, addresses A, B, A, C give A, B, C. Null or
     * empty input leaves the list empty.
     */
    public void setMessageList(ArrayList<SmsMessage> messageList) {
        DebugLog.print("setMessageList");
        this.messageList.clear();
        this.messageHashSet.clear();
        if (messageList != null && messageList.size() > 0) {
            messageHashSet.add(messageList.get(0).getAddress());
            this.messageList.add(messageList.get(0));
            for (SmsMessage msg : messageList) {
                if (!messageHashSet.contains(msg.getAddress())) {
                    messageHashSet.add(msg.getAddress());
                    this.messageList.add(msg);
                }
            }
            // If any later incoming message has the same address as the message shown since
            // construction, the history for that address opens at once. Only the first match
            // matters.
            for (int i = 1; i < messageList.size(); i++) {
                SmsMessage msg = messageList.get(i);
                if (message.getAddress().equals(msg.getAddress())) {
                    onclickSmsMore(message);
                    break;
                }
            }

            // A second distinct sender reveals the swap photo and the progress bar, and switches
            // the triangle image. With a single sender these views keep their layout state.
            if (this.messageList != null && this.messageList.size() > 1) {
                messageOther = this.messageList.get(1);

                mSmsOtherPhoto.setVisibility(View.VISIBLE);
                mSmsProgressBar.setVisibility(View.VISIBLE);
                mSmsTriangle.setImageResource(R.drawable.multitask_triangle_2);

                mSmsOtherPhoto.setImageBitmap(AppUtils.loadContactPhoto(mContext, messageOther.getAddress()));
            }
        }
    }

    /**
     * Loads the conversation for the address and puts the history list in place of the content
     * scroll view. mCursor takes the query result either way, but on a null or empty cursor
     * nothing on screen changes.
     */
    private void onclickSmsMore(SmsMessage message) {
        mCursor = AppUtils.querySmsByAddress(mContext, message.getAddress());
        if (mCursor != null && mCursor.getCount() != 0) {
            // The first history builds the adapter, and later ones reuse it with the new cursor.
            if (smsAdapter == null) {
                smsAdapter = new SmsMessageAdapter(mContext, mCursor);
                smsListview.setAdapter(smsAdapter);
            } else {
                smsAdapter.changeCursor(mCursor);
            }
            mScrollView.setVisibility(View.GONE);
            smsListview.setVisibility(View.VISIBLE);
            // Selecting count minus 1 scrolls to the newest row last in the list, so 12 rows
            // select index 11. Close is then shown, while more, share and delete are hidden.
            smsListview.setSelection(mCursor.getCount() - 1);
            mSmsLayoutMore.setVisibility(View.GONE);
            mSmsClose.setVisibility(View.VISIBLE);
            mSmsShare.setVisibility(View.GONE);
            mSmsDelete.setVisibility(View.GONE);
            mSmsSendMessage.setHint("");// 聊天记录中不需要提示语
        }
    }

    @Override
    public void onClick(View v) {
        // A null tag on the main photo means the original message is shown, and a set tag means
        // messageOther is shown.
        SmsMessage shown = mSmsPhoto.getTag() == null ? message : messageOther;
        switch (v.getId()) {
            case R.id.iv_sms_photo:
                if (messageList != null) {
                    // A swap needs a second sender. With no tag, the other sender is loaded and
                    // the original message is stored as the tag. With a tag set, the stored
                    // message is restored and the tag cleared, so repeated taps alternate, and the
                    // two photos trade places each time.
                    if (messageList != null && messageList.size() >= 2) {
                        if (mSmsPhoto.getTag() == null) {
                            messageOther = messageList.get(1);
                            onclickSmsMore(messageOther);
                            initDatas(messageOther);
                            mSmsPhoto.setTag(message);
                            mSmsPhoto.setImageBitmap(AppUtils.loadContactPhoto(mContext, messageOther.getAddress()));
                            mSmsOtherPhoto.setImageBitmap(AppUtils.loadContactPhoto(mContext, message.getAddress()));
                        } else {
                            SmsMessage m = (SmsMessage) mSmsPhoto.getTag();
                            onclickSmsMore(m);
                            initDatas(m);
                            mSmsPhoto.setTag(null);
                            mSmsPhoto.setImageBitmap(AppUtils.loadContactPhoto(mContext, message.getAddress()));
                            mSmsOtherPhoto.setImageBitmap(AppUtils.loadContactPhoto(mContext, messageOther.getAddress()));
                        }
                    }
                }
                break;
            // The read mark is only set when there is a message to share, but the popups close in
            // either case.
            case R.id.iv_sms_share:
                // 分享短信
                if (shown != null) {
                    AppUtils.shareText(mContext, shown.getBody());
                    AppUtils.markSmsRead(PopupApplication.getContext());
                }
                PopupWindowManager.removeSmsPopups(PopupApplication.getContext());
                break;
            case R.id.sms_close:
                AppUtils.markSmsRead(PopupApplication.getContext());
                PopupWindowManager.removeSmsPopups(PopupApplication.getContext());
                break;
            // This deletes the shown message by its thread and id. The popup closes whether
            // deletion succeeded or not.
            case R.id.iv_sms_delete:// 删除
                boolean deleteSucc = AppUtils.deleteSmsFromThread(
                        mContext.getApplicationContext(), shown.getThread_id(), shown.get_id());
                if (deleteSucc)
                    ToastUtils.show(mContext.getApplicationContext(), R.string.del_success);
                else
                    ToastUtils.show(mContext.getApplicationContext(), R.string.del_error);
                AppUtils.markSmsRead(PopupApplication.getContext());
                PopupWindowManager.removeSmsPopups(PopupApplication.getContext());
                break;
            // This always opens the history of the original message, even while the other sender
            // is swapped in.
            case R.id.layout_sms_more:
                if (message != null) {
                    onclickSmsMore(message);
                }
                break;
            // Whitespace-only input is ignored. Otherwise the text is sent untrimmed to the shown
            // message's address through a service started by action name.
            case R.id.sms_send: // 发送短信
                if (mSmsSendMessage.getText().toString().trim().length() > 0) {
                    Intent send_intent = new Intent();
                    send_intent.putExtra("ADDRESS", shown.getAddress());
                    send_intent.putExtra("MESSAGE", mSmsSendMessage.getText().toString());
                    send_intent.setAction("com.wb.alert.sms.service.SendSmsService");
                    send_intent.setPackage(mContext.getPackageName());
                    // After the service is started, the box is cleared and the popups removed,
                    // without waiting for any result from the send.
                    mContext.startService(send_intent);
                    mSmsSendMessage.setText("");
                    AppUtils.markSmsRead(PopupApplication.getContext());
                    PopupWindowManager.removeSmsPopups(PopupApplication.getContext());
                }
                break;

            default:
                break;
        }
    }

    /**
     * Supplies a size-16 text view for a ViewSwitcher and makes it the content view, replacing the
     * reference to the inflated one, so later setText calls go to it.
     */
    @Override
    public View makeView() {
        CustomTextView t = new CustomTextView(mContext);
        t.setTextSize(16);
        mSmsContent = t;
        return t;
    }

    /**
     * Releases the popup's state: it clears and drops both collections, closes the current cursor,
     * and nulls views, adapter and context. Call it only once the popup is finished, since onClick
     * and the helper listeners read these fields.
     */
    public void destory() {
        if (messageList != null) {
            messageList.clear();
            messageList = null;
        }

        if (messageHashSet != null) {
            messageHashSet.clear();
            messageHashSet = null;
        }

        if (mCursor != null) {
            mCursor.close();
            mCursor = null;
        }

        mSmsProgressBar = null;
        mLayoutInflater = null;
        mSmsOtherPhoto = null;
        mSmsTriangle = null;
        messageOther = null;
        smsListview = null;
        mScrollView = null;
        smsAdapter = null;
        mSmsPhoto = null;
        mContext = null;
        message = null;
        mView = null;
    }
}
