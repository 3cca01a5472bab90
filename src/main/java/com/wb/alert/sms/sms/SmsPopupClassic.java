/*
 * Builds a floating SMS popup that shows one message at a time from a list and lets the user page
 * through it, reply, copy, forward or delete the message, call the sender, or open the
 * conversation. init picks a layout from the custom flag and the stored popup style, then binds
 * views in initView, registers screen events and applies the user's custom colors, sizes and
 * background in setTheme. mPosition and mMessage track the shown message; swipe callbacks, arrow
 * taps and setMessageList change them. Most actions end in closeWindow, which marks messages read
 * and removes the popups, while destory releases the list and the screen listener.
 */
package com.wb.alert.sms.sms;

import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.baidu.mobstat.StatService;
import com.wb.alert.sms.PopupApplication;
import com.wb.alert.sms.R;
import com.wb.alert.sms.ThemeActivity;
import com.wb.alert.sms.preference.KPreferenceManager;
import com.wb.alert.sms.util.PopupWindowManager;
import com.wb.alert.sms.util.ScreenEventHost;
import com.wb.alert.sms.util.ToastUtils;
import com.wb.alert.sms.util.AppUtils;
import com.wb.alert.sms.util.ThemeManager;
import com.wb.alert.sms.entity.SmsMessage;
import com.wb.alert.sms.simple.views.CircleImageView;
import com.wb.alert.sms.simple.views.CustomTextView;
import com.wb.alert.sms.simple.views.GestureRelativeLayout;

import java.io.File;
import java.util.ArrayList;

/**
 * Serves as the view and as its own click, long-click and TextSwitcher factory handler; left2right
 * and right2left are gesture callbacks from the parent layout.
 */
public class SmsPopupClassic extends GestureRelativeLayout implements View.OnClickListener, View.OnLongClickListener,
        ViewSwitcher.ViewFactory {

    private EditText mInput;
    private CircleImageView mCircleImageView;
    private ImageView mImageView, mImageViewFull, mLeft2right, mRight2left, mDelete;
    private ImageButton mSmsClose, mSend, mCopyButton, mForwardButton, mDeleteButton;
    CustomTextView mSmsContent;
    private CustomTextView mSmsDate, mSmsUsername;
    private TextSwitcher mTextSwitcher;
    private ArrayList<SmsMessage> mMessageList;
    /**
     * Zero-based index into mMessageList of the shown message; hints display it plus one.
     */
    private int mPosition;
    Context mContext;
    /**
     * Message at mPosition; calling, replying, copying, forwarding and deleting all read it.
     */
    SmsMessage mMessage;

    private LayoutInflater mLayoutInflater;
    private View mView;

    private LinearLayout mLayoutSend, mLayoutMenu;

    ScrollView mScrollView;

    private ScreenEventHost mScreenListener;

    /**
     * Style string from AppUtils.getPopStyle, compared with ThemeActivity.THEME_IDS entries to
     * choose the layout, widgets and default text colors.
     */
    String mPopStyle;

    /**
     * True when the "custom_on" preference is set or the constructor asked for it; custom mode
     * forces the classic layout and lets setTheme apply the user's colors.
     */
    boolean isCustom = false;

    public SmsPopupClassic(Context context, ArrayList<SmsMessage> list) {
        super(context);
        init(context, list, false);
    }

    public SmsPopupClassic(Context context, ArrayList<SmsMessage> list, boolean isCustom) {
        super(context);
        init(context, list, isCustom);
    }

    private KPreferenceManager mKPreferenceManager = null;

    /**
     * Order matters: the preference manager must exist before isCustom is computed, and mMessage
     * and mPopStyle must be set before initView reads them. setTheme runs last because it styles
     * views that initView created. get(0) throws on an empty list, so callers must pass at least
     * one message.
     */
    private void init(Context context, ArrayList<SmsMessage> list, boolean isCustom) {
        mContext = context;
        mKPreferenceManager = PopupApplication.getPreferences();
        this.isCustom = mKPreferenceManager.getBoolean("custom_on") || isCustom;
        mMessageList = list;
        mMessage = mMessageList.get(0);
        mLayoutInflater = LayoutInflater.from(context);
        mPopStyle = AppUtils.getPopStyle(mContext);
        initView();
        initScreenListener();
        setTheme();
    }

    /**
     * Custom mode overrides every style; THEME_IDS entries 1, 3 and 5 each get their own layout,
     * and any other style falls back to the classic layout. Each branch logs its own analytics
     * event once per popup.
     */
    private void initView() {
        if (isCustom) {
            mView = mLayoutInflater.inflate(R.layout.popup_classic, this);
            StatService.onEvent(mContext, "popup_smart_theme", "pass", 1);
        } else if (ThemeActivity.THEME_IDS[1].equals(mPopStyle)) {
            mView = mLayoutInflater.inflate(R.layout.popup_meihei, this);
            StatService.onEvent(mContext, "popup_theme_meihei", "pass", 1);
        } else if (ThemeActivity.THEME_IDS[3].equals(mPopStyle)) {
            mView = mLayoutInflater.inflate(R.layout.popup_lover, this);
            StatService.onEvent(mContext, "popup_theme_love", "pass", 1);
        } else if (ThemeActivity.THEME_IDS[5].equals(mPopStyle)) {
            mView = mLayoutInflater.inflate(R.layout.popup_wood, this);
            StatService.onEvent(mContext, "popup_theme_wood", "pass", 1);
        } else {
            mView = mLayoutInflater.inflate(R.layout.popup_classic, this);
            StatService.onEvent(mContext, "popup_theme_classic", "pass", 1);
        }
        mScrollView = (ScrollView) mView.findViewById(R.id.scrollView);
        mSmsClose = (ImageButton) mView.findViewById(R.id.closeBtn);
        mTextSwitcher = (TextSwitcher) mView.findViewById(R.id.textSwitcher);
        mSend = (ImageButton) mView.findViewById(R.id.sendBtn);
        mInput = (EditText) mView.findViewById(R.id.editText);
        mSmsDate = (CustomTextView) mView.findViewById(R.id.sms_date);
        mSmsUsername = (CustomTextView) mView.findViewById(R.id.sms_username);

        // Position hint in the form "n/total", e.g. "1/3" when three messages are passed.
        mInput.setHint(mContext.getString(R.string.sms_tip) + "1/" + mMessageList.size());
        if (ThemeActivity.THEME_IDS[3].equals(mPopStyle))
            mInput.setHintTextColor(0xffffffff);

        mSmsClose.setOnClickListener(this);
        mSend.setOnClickListener(this);

        // The factory must be set before setText so the switcher has children; setFactory calls
        // makeView for both of its two views, so mSmsContent ends up as the second one.
        mTextSwitcher.setFactory(this);

        Animation in = AnimationUtils.loadAnimation(mContext, R.anim.slide_in_bottom);
        Animation out = AnimationUtils.loadAnimation(mContext, android.R.anim.fade_out);
        mTextSwitcher.setInAnimation(in);
        mTextSwitcher.setOutAnimation(out);

        mTextSwitcher.setText(mMessage.getBody());
        mTextSwitcher.setOnLongClickListener(this);

        mSmsUsername.setText(mMessage.getUsername());
        mSmsUsername.setOnClickListener(this);

        // Style 5 without custom mode uses a round avatar, a short date, arrow buttons, a delete
        // icon and a full-screen button; other layouts use a plain avatar and hour-minute time.
        // The paging code repeats this exact test, because only one of mCircleImageView and
        // mImageView is bound.
        if (ThemeActivity.THEME_IDS[5].equals(mPopStyle) && !isCustom) {
            mImageViewFull = (ImageView) mView.findViewById(R.id.imageview_full);
            mImageViewFull.setOnClickListener(this);
            mCircleImageView = (CircleImageView) mView.findViewById(R.id.imageView);
            mCircleImageView.setImageBitmap(AppUtils.loadContactPhoto(mContext, mMessage.getAddress()));
            mCircleImageView.setOnClickListener(this);

            mSmsDate.setText(AppUtils.formatDateShort(mMessage.getDate().longValue()));

            mLeft2right = (ImageView) mView.findViewById(R.id.left2right);
            mRight2left = (ImageView) mView.findViewById(R.id.right2left);
            mDelete = (ImageView) mView.findViewById(R.id.imageview_del);
            mDelete.setOnClickListener(this);
            mRight2left.setOnClickListener(this);
            mLeft2right.setOnClickListener(this);
        } else {
            mImageView = (ImageView) mView.findViewById(R.id.imageView);
            mImageView.setImageBitmap(AppUtils.loadContactPhoto(mContext, mMessage.getAddress()));
            mImageView.setOnClickListener(this);

            mSmsDate.setText(AppUtils.formatTimeHm(mMessage.getDate().longValue()));
        }

        mLayoutSend = (LinearLayout) mView.findViewById(R.id.layout_send);
        mLayoutMenu = (LinearLayout) mView.findViewById(R.id.layout_menu);

        // Copy, forward and delete actions, bound by id; onClick dispatches them by the same ids.
        mCopyButton = (ImageButton) mView.findViewById(R.id.imageButton3);
        mForwardButton = (ImageButton) mView.findViewById(R.id.imageButton4);
        mDeleteButton = (ImageButton) mView.findViewById(R.id.imageButton5);

        mCopyButton.setOnClickListener(this);
        mForwardButton.setOnClickListener(this);
        mDeleteButton.setOnClickListener(this);

        // Queued on the view's UI thread, so ClassicLayoutRunnable runs after init has returned.
        mView.post(new ClassicLayoutRunnable(this));
    }

    /**
     * Detaches tap handlers from the header, avatar, close, send and menu buttons, hides the date
     * and disables the input. The null checks cover whichever avatar view this layout left
     * unbound.
     */
    public void disableAll() {
        mSmsUsername.setOnClickListener(null);
        mSmsDate.setVisibility(View.INVISIBLE);
        if (mImageView != null) {
            mImageView.setOnClickListener(null);
        }
        if (mCircleImageView != null) {
            mCircleImageView.setOnClickListener(null);
        }
        mInput.setEnabled(false);
        mSmsClose.setOnClickListener(null);
        mSend.setOnClickListener(null);
        mCopyButton.setOnClickListener(null);
        mForwardButton.setOnClickListener(null);
        mDeleteButton.setOnClickListener(null);
    }

    /**
     * Acts only in custom mode. A stored -1 means unset: colors fall back to black text and a
     * white background, and sizes keep the view defaults. Content color and size go to every
     * TextSwitcher child because the two children take turns as the visible text.
     */
    private void setTheme() {
        if (isCustom) {
            mSmsDate.setTextColor(ThemeManager.getInstance().getTextColor());

            int title_color = mKPreferenceManager.getInt("sms_title_color");
            mSmsUsername.setTextColor((title_color == -1) ? 0xff000000 : title_color);

            int content_color = mKPreferenceManager.getInt("sms_content_color");
            for (int i = 0; i < mTextSwitcher.getChildCount(); i++)
                ((TextView) mTextSwitcher.getChildAt(i)).setTextColor((content_color == -1) ? 0xff000000 : content_color);

            float title_size = mKPreferenceManager.getFloat("sms_title_size");
            if (title_size != -1) {
                mSmsUsername.setTextSize(title_size);
            }

            float content_size = mKPreferenceManager.getFloat("sms_content_size");
            if (content_size != -1) {
                for (int i = 0; i < mTextSwitcher.getChildCount(); i++)
                    ((TextView) mTextSwitcher.getChildAt(i)).setTextSize(content_size);
            }

            // An image path is used only when it is non-empty and the file exists; otherwise the
            // stored or default color fills the root view.
            String sms_back_pic = mKPreferenceManager.getString("sms_back_pic");
            if (!sms_back_pic.equals("") && new File(sms_back_pic).exists()) {
                Bitmap bitmap = BitmapFactory.decodeFile(sms_back_pic);
                Drawable drawable = new BitmapDrawable(this.getResources(), bitmap);
                setMyBackground(drawable);
            } else {
                int bgColor = mKPreferenceManager.getInt("sms_back_color");
                getRoot().setBackgroundColor((bgColor == -1) ? 0xffffffff : bgColor);
            }
        }
    }


    @Override
    public void onClick(View v) {
        Uri uri;
        Intent intent;
        switch (v.getId()) {
            case R.id.imageView:
                uri = Uri.parse("tel:" + mMessage.getAddress());
                intent = new Intent(Intent.ACTION_CALL, uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
                closeWindow();
                break;
            case R.id.sms_username:
                // Opens the SMS app on the sender's conversation with the typed draft; any failure
                // is only logged, and finally still closes the popup.
                try {
                    intent = new Intent(Intent.ACTION_VIEW);
                    intent.putExtra("address", mMessage.getAddress());
                    intent.putExtra("sms_body", mInput.getText().toString());
                    intent.setType("vnd.android-dir/mms-sms");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    closeWindow();
                }
                break;
            case R.id.closeBtn:
                closeWindow();
                break;
            case R.id.sendBtn:
                // Whitespace-only input does nothing. Otherwise the address and text go to the
                // app's own send service, addressed by action and package; the field is then
                // cleared and the popup closes.
                if (mInput.getText().toString().trim().length() > 0) {
                    intent = new Intent();
                    intent.putExtra("ADDRESS", mMessage.getAddress());
                    intent.putExtra("MESSAGE", mInput.getText().toString());
                    intent.setAction("com.wb.alert.sms.service.SendSmsService");
                    intent.setPackage(mContext.getPackageName());
                    mContext.startService(intent);

                    mInput.setText("");
                    closeWindow();
                }
                break;
            // Copy keeps the popup open and switches back to the send bar.
            case R.id.imageButton3:
                ClipboardManager cmb = (ClipboardManager) PopupApplication.getContext().getSystemService(
                        Context.CLIPBOARD_SERVICE);
                cmb.setText(mMessage.getBody());
                ToastUtils.showToast(mContext, R.string.sms_copyed);
                showSendMenu();
                break;
            case R.id.imageButton4:
                // Forward opens the SMS composer with the body but no address, then closes the
                // popup.
                intent = new Intent(Intent.ACTION_VIEW);
                intent.putExtra("sms_body", mMessage.getBody());
                intent.setType("vnd.android-dir/mms-sms");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
                closeWindow();
                break;
            case R.id.imageButton5:
                deleteSms();
                break;
            case R.id.imageview_del:
                deleteSms();
                break;
            case R.id.imageview_full:
                PopupWindowManager.showFullScreenSms(mContext, mMessage.getBody());
                break;
            case R.id.left2right:
                left2RightAction();
                break;
            case R.id.right2left:
                right2LeftAction();
                break;
            default:
                break;
        }

    }

    /**
     * Closes only when the delete reports success; on failure the popup stays open so the error
     * toast is seen.
     */
    private void deleteSms() {
        boolean success = AppUtils.deleteSmsFromThread(mContext, mMessage.getThread_id(),
                mMessage.get_id());
        if (success) {
            ToastUtils.showToast(mContext, R.string.del_success);
            closeWindow();
        } else {
            ToastUtils.showToast(mContext, R.string.del_error);
        }
    }

    /**
     * Marks messages read before removing popups, so any dismissal counts as reading.
     */
    private void closeWindow() {
        AppUtils.markSmsRead(mContext);
        PopupWindowManager.removeSmsPopups(mContext);
    }

    /**
     * A left-to-right swipe shows the previous message and a right-to-left swipe the next, the
     * same as the arrow buttons.
     */
    @Override
    public void left2right() {
        left2RightAction();
    }

    @Override
    public void right2left() {
        right2LeftAction();
    }

    /**
     * Steps back one message; at index 0 it shows a "first message" toast near the top instead.
     * Example: with 3 messages at position 2, it moves to 1 and the hint becomes "2/3". In both
     * cases the send bar is restored.
     */
    private void left2RightAction() {
        if (mMessageList != null) {
            if (mPosition > 0) {
                mPosition--;
                mMessage = mMessageList.get(mPosition);

                switchPrevious(mMessage.getBody());

                mInput.setHint(mContext.getString(R.string.sms_tip) + (mPosition + 1) + "/" + mMessageList.size());

                mSmsUsername.setText(mMessage.getUsername());

                if (!isCustom && ThemeActivity.THEME_IDS[5].equals(mPopStyle)) {
                    mCircleImageView.setImageBitmap(AppUtils.loadContactPhoto(mContext, mMessage.getAddress()));
                    mSmsDate.setText(AppUtils.formatDateShort(mMessage.getDate().longValue()));
                } else {
                    mSmsDate.setText(AppUtils.formatTimeHm(mMessage.getDate().longValue()));
                    mImageView.setImageBitmap(AppUtils.loadContactPhoto(mContext, mMessage.getAddress()));
                }
            } else {
                Toast toast = Toast.makeText(mContext, R.string.first_sms, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.TOP, 0, 50);
                toast.show();
            }

            showSendMenu();
        }
    }

    /**
     * Mirrors left2RightAction and stops at size minus one: with 3 messages at position 2, only
     * the "last message" toast appears.
     */
    private void right2LeftAction() {
        if (mMessageList != null) {
            if (mPosition < mMessageList.size() - 1) {
                mPosition++;
                mMessage = mMessageList.get(mPosition);

                switchNext(mMessage.getBody());

                mInput.setHint(mContext.getString(R.string.sms_tip) + (mPosition + 1) + "/" + mMessageList.size());

                mSmsUsername.setText(mMessage.getUsername());

                if (!isCustom && ThemeActivity.THEME_IDS[5].equals(mPopStyle)) {
                    mCircleImageView.setImageBitmap(AppUtils.loadContactPhoto(mContext, mMessage.getAddress()));
                    mSmsDate.setText(AppUtils.formatDateShort(mMessage.getDate().longValue()));
                } else {
                    mImageView.setImageBitmap(AppUtils.loadContactPhoto(mContext, mMessage.getAddress()));
                    mSmsDate.setText(AppUtils.formatTimeHm(mMessage.getDate().longValue()));
                }
            } else {
                Toast toast = Toast.makeText(mContext, R.string.last_sms, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.TOP, 0, 50);
                toast.show();
            }

            showSendMenu();
        }
    }

    /**
     * Brings the send bar back if a long press had swapped in the action menu; otherwise does
     * nothing.
     */
    private void showSendMenu() {
        if (mLayoutSend.getVisibility() == View.GONE) {
            mLayoutSend.setVisibility(View.VISIBLE);
            mLayoutMenu.setVisibility(View.GONE);
        }
    }

    /**
     * Animations are set before setText, so the new text slides in from the right while the old
     * text leaves to the left; switchPrevious runs the reverse direction.
     */
    private void switchNext(String message) {
        Animation in = AnimationUtils.loadAnimation(mContext, R.anim.slide_in_right);
        Animation out = AnimationUtils.loadAnimation(mContext, R.anim.slide_out_left);
        mTextSwitcher.setInAnimation(in);
        mTextSwitcher.setOutAnimation(out);
        mTextSwitcher.setText(message);
    }

    private void switchPrevious(String message) {
        Animation in = AnimationUtils.loadAnimation(mContext, android.R.anim.slide_in_left);
        Animation out = AnimationUtils.loadAnimation(mContext, android.R.anim.slide_out_right);
        mTextSwitcher.setInAnimation(in);
        mTextSwitcher.setOutAnimation(out);
        mTextSwitcher.setText(message);
    }

    /**
     * Replaces the list and shows its first message again; with four messages the hint reads "1/4".
     */
    public void setMessageList(ArrayList<SmsMessage> list) {
        // Requires a non-empty list, since get(0) follows.
        mMessageList = list;
        mPosition = 0;
        mMessage = mMessageList.get(0);
        // setCurrentText swaps the text without animation, unlike paging.
        mTextSwitcher.setCurrentText(mMessage.getBody());
        mSmsUsername.setText(mMessage.getUsername());
        if (!isCustom && ThemeActivity.THEME_IDS[5].equals(mPopStyle)) {
            mCircleImageView.setImageBitmap(AppUtils.loadContactPhoto(mContext, mMessage.getAddress()));
            mSmsDate.setText(AppUtils.formatDateShort(mMessage.getDate().longValue()));
        } else {
            mImageView.setImageBitmap(AppUtils.loadContactPhoto(mContext, mMessage.getAddress()));
            mSmsDate.setText(AppUtils.formatTimeHm(mMessage.getDate().longValue()));
        }

        mInput.setHint(mContext.getString(R.string.sms_tip) + "1" + "/" + mMessageList.size());
    }

    /**
     * Unregisters any earlier listener before registering a new one, so repeated calls leave a
     * single registration.
     */
    private void initScreenListener() {
        if (mScreenListener != null) {
            mScreenListener.unregister();
        }
        mScreenListener = new ScreenEventHost(mContext);
        mScreenListener.register(new ClassicScreenCallback(this));
    }

    /**
     * mMessageList is the list reference that was passed in, so clear() also empties the caller's
     * list. Once the list is null, the paging methods do nothing.
     */
    public void destory() {
        if (mMessageList != null) {
            mMessageList.clear();
            mMessageList = null;
        }
        mLayoutInflater = null;
        mScrollView = null;
        mImageView = null;
        mCircleImageView = null;
        mView = null;

        if (mScreenListener != null) {
            mScreenListener.unregister();
        }
    }

    /**
     * The TextSwitcher calls this for each child. Text color follows the style index and defaults
     * to black; each new child replaces mSmsContent and gets the content touch listener.
     */
    @Override
    public View makeView() {
        CustomTextView t = new CustomTextView(mContext);
        t.setTextSize(16.0F);

        if (ThemeActivity.THEME_IDS[0].equals(mPopStyle)) {
            t.setTextColor(Color.parseColor("#000000"));
        } else if (ThemeActivity.THEME_IDS[1].equals(mPopStyle)) {
            t.setTextColor(Color.parseColor("#D8D8DD"));
        } else if (ThemeActivity.THEME_IDS[2].equals(mPopStyle)) {
            t.setTextColor(Color.parseColor("#D8D8DD"));
        } else if (ThemeActivity.THEME_IDS[3].equals(mPopStyle)) {
            t.setTextColor(Color.parseColor("#787878"));
        } else if (ThemeActivity.THEME_IDS[5].equals(mPopStyle)) {
            t.setTextColor(Color.parseColor("#454641"));
        } else {
            t.setTextColor(Color.parseColor("#000000"));
        }

        mSmsContent = t;
        t.setOnTouchListener(new ClassicContentTouchListener(this));
        return t;
    }

    /**
     * A long press on the message toggles between the send bar and the action menu; the event is
     * always consumed.
     */
    @Override
    public boolean onLongClick(View v) {
        switch (v.getId()) {
            case R.id.textSwitcher:
                if (mLayoutSend.getVisibility() == View.VISIBLE) {
                    mLayoutSend.setVisibility(View.GONE);
                    mLayoutMenu.setVisibility(View.VISIBLE);
                } else {
                    mLayoutSend.setVisibility(View.VISIBLE);
                    mLayoutMenu.setVisibility(View.GONE);
                }
                break;
        }
        return true;
    }

    public void setTitleColor(int color) {
        mSmsUsername.setTextColor(color);
    }

    public void setTitleSize(int size) {
    }

    /**
     * Colors only the child that makeView created last, not both switcher children as setTheme
     * does.
     */
    public void setContentColor(int color) {
        mSmsContent.setTextColor(color);
    }

    public void setContentSize(int size) {
    }

    /**
     * Looks up the layout's root view by id; setTheme uses it to apply the background color.
     */
    public View getRoot() {
        return this.findViewById(R.id.root);
    }

    /**
     * setBackground is used from API 16; older releases use setBackgroundDrawable.
     */
    @SuppressLint("NewApi")
    public void setMyBackground(Drawable drawable) {
        if (AppUtils.getSdkVersion() >= Build.VERSION_CODES.JELLY_BEAN) {
            this.findViewById(R.id.root).setBackground(drawable);
        } else {
            this.findViewById(R.id.root).setBackgroundDrawable(drawable);
        }
    }

    public TextView getTitle() {
        return mSmsUsername;
    }

    public TextView getContent() {
        return mSmsContent;
    }
}
