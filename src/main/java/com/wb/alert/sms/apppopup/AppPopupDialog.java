/*
 * Builds a dialog-style popup view for one app message and turns its two buttons into actions. The
 * first constructor picks a layout from the custom-theme flag and the saved popup style. The
 * second always uses the default layout and takes the custom flag from the caller. Both then bind
 * the title, content, time, icon and button views, apply stored custom styling through setTheme,
 * and fill the views through refreshMessage. Clicks post SEE or IGNORE to a PopupDialogHandler
 * built with this view, while performAction runs the message's action and asks PopupWindowManager
 * to remove the dialog.
 */
package com.wb.alert.sms.apppopup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.wb.alert.sms.PopupApplication;
import com.wb.alert.sms.R;
import com.wb.alert.sms.ThemeActivity;
import com.wb.alert.sms.base.BaseSmspopup;
import com.wb.alert.sms.entity.AppMessage;
import com.wb.alert.sms.preference.KPreferenceManager;
import com.wb.alert.sms.service.FuckMZService;
import com.wb.alert.sms.simple.lib.roundedimageview.RoundedImageView;
import com.wb.alert.sms.simple.views.CircleImageView;
import com.wb.alert.sms.simple.views.CustomTextView;
import com.wb.alert.sms.util.AppUtils;
import com.wb.alert.sms.util.DeviceUtils;
import com.wb.alert.sms.util.PopupWindowManager;
import com.wb.alert.sms.util.ThemeManager;

import java.io.File;

public class AppPopupDialog extends BaseSmspopup implements View.OnClickListener {
	/**
	 * Codes posted to mHandler by onClick; performAction passes its int straight on to
	 * AppMessage.perform.
	 */
	public static final int IGNORE = 0;
	public static final int SEE = 1;

	Context mContext;
	LayoutInflater mLayoutInflater;

	// 标题
	private CustomTextView mTitle;
	// 内容
	CustomTextView mContent;
	// 时间
	private CustomTextView mTime;
	// 图标
	private CircleImageView mCircleImageView;
	/**
	 * Each instance assigns only one of mCircleImageView, mRoundedImageView and mIcon, chosen by
	 * style and isCustom, and the others stay null. setMessage repeats the same checks, so the two
	 * places must stay in step.
	 */
	private RoundedImageView mRoundedImageView;
	private ImageView mIcon;
	// 忽略
	private Button mIgonre;
	// 查看
	private Button mSee;

	private AppMessage mMessage;

	/**
	 * Set only by the first constructor. In the second it stays null, so every THEME_IDS
	 * comparison fails and mIcon is used.
	 */
	private String mPopStyle;

	/**
	 * When true, the default layout is inflated whatever the saved style, and setTheme applies the
	 * stored mid_* preferences.
	 */
	private boolean isCustom = false;

	private KPreferenceManager mKPreferenceManager = null;

	/**
	 * 处理事务
	 */
	private Handler mHandler = new PopupDialogHandler(this);

	public AppPopupDialog(Context context, AppMessage message, int width) {
		super(context);
		mContext = context;
		mMessage = message;
		mKPreferenceManager = new KPreferenceManager(context);
		isCustom = mKPreferenceManager.getBoolean("custom_on");
		mPopStyle = AppUtils.getPopStyle(context);

		mLayoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// The first match wins and the custom flag is checked first. A style not listed here falls
		// back to pop_dialog.
		if (isCustom) {
			mLayoutInflater.inflate(R.layout.pop_dialog, this);
		} else if (ThemeActivity.THEME_IDS[1].equals(mPopStyle)) {
			mLayoutInflater.inflate(R.layout.pop_dialog_black, this);
		} else if (ThemeActivity.THEME_IDS[3].equals(mPopStyle)) {
			mLayoutInflater.inflate(R.layout.pop_dialog_lover, this);
		} else if (ThemeActivity.THEME_IDS[5].equals(mPopStyle)) {
			mLayoutInflater.inflate(R.layout.pop_dialog_wood, this);
		} else if (ThemeActivity.THEME_IDS[6].equals(mPopStyle)) {
			mLayoutInflater.inflate(R.layout.pop_dialog_cibtebt, this);
		} else if (ThemeActivity.THEME_IDS[7].equals(mPopStyle)) {
			mLayoutInflater.inflate(R.layout.pop_dialog_ios, this);
		} else {
			mLayoutInflater.inflate(R.layout.pop_dialog, this);
		}

		mTitle = (CustomTextView) findViewById(R.id.title);
		mContent = (CustomTextView) findViewById(R.id.content);
		mTime = (CustomTextView) findViewById(R.id.time);
		// The icon id is a different view class in each layout, so this cast must match the layout
		// inflated above. The !isCustom test mirrors the custom branch that inflated pop_dialog.
		if (ThemeActivity.THEME_IDS[5].equals(mPopStyle) && !isCustom ) {
			mCircleImageView = (CircleImageView) findViewById(R.id.icon);
		} else if (ThemeActivity.THEME_IDS[6].equals(mPopStyle) && !isCustom) {
			mRoundedImageView = (RoundedImageView) findViewById(R.id.icon);
		} else {
			mIcon = (ImageView) findViewById(R.id.icon);
		}
		mIgonre = (Button) findViewById(R.id.ignore);
		mSee = (Button) findViewById(R.id.see);

		mSee.setOnClickListener(this);
		mIgonre.setOnClickListener(this);

		// setTheme runs first, so its time text is then overwritten by setMessage with the same
		// current-time format.
		setTheme();
		refreshMessage(message);
	}

	public AppPopupDialog(Context context, AppMessage message, int width,
			boolean isCustomTheme) {
		super(context);
		mContext = context;
		mMessage = message;

		// Reuses the application-wide preferences instead of creating a new manager.
		mKPreferenceManager = PopupApplication.getPreferences();
		this.isCustom = isCustomTheme;

		mLayoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Always the default layout, so only mIcon is bound.
		mLayoutInflater.inflate(R.layout.pop_dialog, this);

		mTitle = (CustomTextView) findViewById(R.id.title);
		mContent = (CustomTextView) findViewById(R.id.content);
		mTime = (CustomTextView) findViewById(R.id.time);
		mIcon = (ImageView) findViewById(R.id.icon);
		mIgonre = (Button) findViewById(R.id.ignore);
		mSee = (Button) findViewById(R.id.see);

		mSee.setOnClickListener(this);
		mIgonre.setOnClickListener(this);

		setTheme();
		refreshMessage(message);
	}

	/**
	 * 不可点击
	 */
	public void disableAll() {
		// Afterwards the buttons no longer post SEE or IGNORE. The touch listener on the content
		// view is left in place.
		mSee.setOnClickListener(null);
		mIgonre.setOnClickListener(null);
	}

	/**
	 * 自定义的风格
	 */
	private void setTheme() {
		// When isCustom is false nothing is changed, and the inflated layout supplies the whole
		// look.
		if (isCustom) {
			mTime.setTextColor(ThemeManager.getInstance().getTimeColor());
			mTime.setText(AppUtils.formatTimeHm(System.currentTimeMillis()));
			mTime.setVisibility(View.VISIBLE);

			// A stored -1 means unset and gives black. -1 is also the int of opaque white, so the
			// colour picker offers white as 0xFFFFFFFE.
			int titleColor = mKPreferenceManager.getInt("mid_title_color");
			mTitle.setTextColor(titleColor == -1 ? Color.BLACK : titleColor);

			int contentColor = mKPreferenceManager.getInt("mid_content_color");
			mContent.setTextColor(contentColor == -1 ? Color.BLACK
					: contentColor);

			// A stored size of -1 means unset and keeps the layout's size. setTextSize(float)
			// treats the value as scaled pixels.
			float titleSize = mKPreferenceManager
					.getFloat("mid_title_size");
			if (titleSize != -1) {
				mTitle.setTextSize(titleSize);
			}

			float contentSize = mKPreferenceManager
					.getFloat("mid_content_size");
			if (contentSize != -1) {
				mContent.setTextSize(contentSize);
			}

			String backPic = mKPreferenceManager.getString("mid_back_pic");
			// An empty path or a missing file falls back to the stored colour, where -1 gives
			// white. Both the colour and the picture end up on the R.id.root view.
			if (backPic.equals("") || !new File(backPic).exists()) {
				int backColor = mKPreferenceManager.getInt("mid_back_color");
				getRoot().setBackgroundColor(backColor == -1 ? Color.WHITE : backColor);
			} else {
				Bitmap bitmap = BitmapFactory.decodeFile(backPic);
				Drawable drawable = new BitmapDrawable(getResources(), bitmap);
				setMyBackground(drawable);
			}
		}
	}

	/**
	 * 数据更新
	 * 
	 * @param message
	 */
	public void refreshMessage(AppMessage message) {
		// Stores the message so later performAction and dismissNotification calls act on the
		// newest one.
		mMessage = message;
		setMessage(message);
	}

	/**
	 * 设置消息
	 * 
	 * @param message
	 */
	public void setMessage(AppMessage message) {
		mContent.setText(message.content);
		// A new PopupTouchListener is attached on every call and replaces the previous one.
		mContent.setOnTouchListener(new PopupTouchListener(this));
		// A null or empty title falls back to flashMessage; for example, title "" shows
		// flashMessage instead.
		mTitle.setText((message.title == null || message.title.equals("")) ? message.flashMessage
				: message.title);

		mTime.setText(AppUtils.formatTimeHm(System.currentTimeMillis()));

		// The message's own appDetaiLogo bitmap is preferred. Otherwise the installed app's icon
		// is looked up by package name.
		if (message.appDetaiLogo != null) {
			if (ThemeActivity.THEME_IDS[5].equals(mPopStyle) && !isCustom) {
				mCircleImageView.setImageBitmap(message.appDetaiLogo);
			} else if (ThemeActivity.THEME_IDS[6].equals(mPopStyle) && !isCustom) {
				mRoundedImageView.setImageBitmap(message.appDetaiLogo);
			} else {
				mIcon.setImageBitmap(message.appDetaiLogo);
			}
		} else {
			if (ThemeActivity.THEME_IDS[5].equals(mPopStyle) && !isCustom) {
				mCircleImageView.setImageDrawable(AppUtils.getAppIcon(
						message.packageName, mContext));
			} else if (ThemeActivity.THEME_IDS[6].equals(mPopStyle) && !isCustom) {
				mRoundedImageView.setImageDrawable(AppUtils.getAppIcon(
						message.packageName, mContext));
			} else {
				mIcon.setImageDrawable(AppUtils.getAppIcon(message.packageName,
						mContext));
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.see:
			// The action runs when the handler processes the message, not inside onClick.
			mHandler.sendEmptyMessage(SEE);
			break;
		case R.id.ignore:
			mHandler.sendEmptyMessage(IGNORE);
			break;
		}
	}

	/**
	 * 移除系统通知
	 */
	@SuppressLint("NewApi")
	final void dismissNotification(){
		try{

			// Acts only when DeviceUtils allows cancelling for dialogs, the static service
			// instance exists and the message carries a bar notification. The notification is then
			// cancelled by its key.
			if(DeviceUtils.isDialogNotificationCancelable()){
				FuckMZService service=FuckMZService.instance;
				if(service!=null&&
						mMessage.barNotification!=null){
					service.cancelNotification(mMessage.barNotification.getKey());
					mMessage = null;
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * 动作
	 * 
	 * @param action 参数{@link #SEE} {@link #IGNORE}
	 */
	public void performAction(int action) {
		try {
			// The finally block removes the dialog even when perform throws, so a failed action
			// still closes the popup.
			mMessage.perform(mContext, action);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// 行为完毕后销毁弹出层
			PopupWindowManager.removeAppDialog(mContext);
		}
	}

	/**
	 * 设置标题颜色
	 * 
	 * @param color
	 */
	public void setTitleColor(int color) {
		mTitle.setTextColor(color);
	}

	/**
	 * 设置标题大小
	 * 
	 * @param size
	 */
	public void setTitleSize(int size) {

	}

	/**
	 * 设置内容颜色
	 * 
	 * @param color
	 */
	public void setContentColor(int color) {
		mContent.setTextColor(color);
	}

	/**
	 * 设置内容大小
	 * 
	 * @param size
	 */
	public void setContentSize(int size) {

	}

	/**
	 * 获取最外层的容器
	 * 
	 * @return
	 */
	public View getRoot() {
		// Returns null if the inflated layout has no view with the id root.
		return this.findViewById(R.id.root);
	}

	/**
	 * 设置背景
	 * 
	 * @param drawable
	 */
	public void setMyBackground(Drawable drawable) {
		// Uses the same root view that getRoot returns.
		findViewById(R.id.root).setBackgroundDrawable(drawable);
	}

	/**
	 * Exposes the bound views so callers can restyle them after construction.
	 */
	public TextView getTitle() {
		return mTitle;
	}

	public TextView getContent() {
		return mContent;
	}
}
