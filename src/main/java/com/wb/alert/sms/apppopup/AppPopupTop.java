/*
 * Builds the popup shown at the top of the screen for app messages and drives its show and hide
 * cycle. Each refreshMessage posts SHOW to a TopHandler built with this view. It then replaces the
 * Timer with one that runs a HideTimerTask after the stored stay time, and fills the views through
 * setMessage. setTheme styles the views from the stored top_* preferences when the custom flag is
 * set, and otherwise from fixed colours for the saved style, logging a statistics event in each
 * branch. The show and hide animations are loaded once with listeners bound to this view, mState
 * starts at HIDE, and performAction runs the message's action before removing the popup through
 * PopupWindowManager.
 */
package com.wb.alert.sms.apppopup;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.wb.alert.sms.PopupApplication;
import com.wb.alert.sms.R;
import com.wb.alert.sms.ThemeActivity;
import com.wb.alert.sms.base.BaseSmspopup;
import com.wb.alert.sms.entity.AppMessage;
import com.wb.alert.sms.preference.KPreferenceManager;
import com.wb.alert.sms.simple.views.CircleImageView;
import com.wb.alert.sms.simple.views.CustomTextView;
import com.wb.alert.sms.util.AppUtils;
import com.wb.alert.sms.util.DebugLog;
import com.wb.alert.sms.util.PopupWindowManager;
import com.wb.alert.sms.util.ThemeManager;
import com.wb.alert.sms.util.ToastUtils;

import java.io.File;
import java.util.Timer;

/**
 * 应用弹出层的顶部弹出
 */
public class AppPopupTop extends	BaseSmspopup {

	/**
	 * Values for mState and for the handler's msg.what. Within this class only SHOW is posted and
	 * only HIDE is assigned, as the initial state.
	 */
	static final int CLOSE = -1;
	static final int HIDE = 1;
	static final int MOVING = 2;
	static final int SHOW = 0;
	/**
	 * 显示动画
	 */
	Animation mShowAnimation;
	/**
	 * 隐藏动画
	 */
	Animation mHideAnimation;
	/**
	 * 当前状态
	 */
	int mState = HIDE;
	// Timer
	private Timer mTimer;
	// 偏好设置
	private KPreferenceManager mKPreferenceManager = null;
	/**
	 * Read from custom_on by the first constructor and passed in by the second. It selects pop_app
	 * and the top_* preferences in setTheme.
	 */
	private boolean isCustom = false;
	/**
	 * 视图布局
	 */
	private LayoutInflater mLayoutInflater;
	// 标题
	private CustomTextView mTitle;
	// 内容
	private CustomTextView mContent;
	// 时间
	private CustomTextView mTime;
	// 图标
	private CircleImageView mCircleImageView;
	/**
	 * Always bound to R.id.icon, even in the wood layout where mCircleImageView refers to the same
	 * view. setMessage uses mCircleImageView whenever it is set.
	 */
	private ImageView mIcon;

	/**
	 * 当前显示的消息
	 */
	private AppMessage mMessage;

	/**
	 * Read by both constructors, so even the second constructor styles a non-custom popup by the
	 * saved style.
	 */
	private String style;

	/**
	 * 处理事务
	 */
	Handler mHandler = new TopHandler(this);

	/**
	 * Order matters: views are bound before setTheme styles them, and the animations are loaded
	 * before refreshMessage posts SHOW.
	 */
	public AppPopupTop(Context context, AppMessage message) {
		super(context);
		style = AppUtils.getPopStyle(context);
		
		mKPreferenceManager = new KPreferenceManager(context);
		isCustom = mKPreferenceManager.getBoolean("custom_on");
		// mark1 to mark3 print timestamps around inflation and setup, for timing.
		DebugLog.print("mark1 - " + System.currentTimeMillis());
		mMessage = message;
		// 获取布局Inflater
		mLayoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The custom flag wins. Styles without their own layout here, such as the ones at index 1
		// and 4, use pop_app and get their look from setTheme.
		if (isCustom) {
			mLayoutInflater.inflate(R.layout.pop_app, this);
		} else if (ThemeActivity.THEME_IDS[3].equals(style)) {
			mLayoutInflater.inflate(R.layout.pop_app_lover, this);
		} else if (ThemeActivity.THEME_IDS[5].equals(style)) {
			mLayoutInflater.inflate(R.layout.pop_app_wood, this);
			// Only the wood layout binds mCircleImageView. Elsewhere it stays null, which
			// setMessage checks before using it.
			mCircleImageView = (CircleImageView) findViewById(R.id.icon);
		} else {
			mLayoutInflater.inflate(R.layout.pop_app, this);
		}
		DebugLog.print("mark2 - " + System.currentTimeMillis());
		// 标题栏
		mTitle = (CustomTextView) findViewById(R.id.title);
		// 内容
		mContent = (CustomTextView) findViewById(R.id.content);
		// 时间
		mTime = (CustomTextView) findViewById(R.id.time);
		// 图标
		mIcon = (ImageView) findViewById(R.id.icon);
		// 设置皮肤
		setTheme();
		// 初始化动画
		initAnimations();
		refreshMessage(message);
		DebugLog.print("mark3 - " + System.currentTimeMillis());
	}

	/**
	 * Always inflates pop_app and never binds mCircleImageView, so setMessage falls back to mIcon.
	 */
	public AppPopupTop(Context context, AppMessage message, boolean isCustomTheme) {
		super(context);
		style = AppUtils.getPopStyle(context);
		mKPreferenceManager = PopupApplication.getPreferences();
		this.isCustom = isCustomTheme;
		mMessage = message;

		// 获取布局Inflater
		mLayoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mLayoutInflater.inflate(R.layout.pop_app, this);
		// 标题栏
		mTitle = (CustomTextView) findViewById(R.id.title);
		// 内容
		mContent = (CustomTextView) findViewById(R.id.content);
		// 时间
		mTime = (CustomTextView) findViewById(R.id.time);
		// 图标
		mIcon = (ImageView) findViewById(R.id.icon);
		// 设置皮肤
		setTheme();
		// 初始化动画
		initAnimations();
		refreshMessage(message);
	}

	/**
	 * 设置背景
	 * 
	 * @param drawable
	 */
	public void setMyBackground(Drawable drawable) {
		findViewById(R.id.root).setBackgroundDrawable(drawable);
	}

	/**
	 * 获取最外层的容器
	 * 
	 * @return
	 */
	public View getRoot() {
		return this.findViewById(R.id.root);
	}

	/**
	 * 设置皮肤
	 */
	public void setTheme() {
		if (isCustom) {
			mTime.setTextColor(ThemeManager.getInstance().getTimeColor());
			// A placeholder time that setMessage replaces with message.time.
			mTime.setText("00:00");
			mTime.setVisibility(View.VISIBLE);

			int titleColor = mKPreferenceManager.getInt("top_title_color");
			mTitle.setTextColor(titleColor == -1 ? Color.BLACK : titleColor);

			int contentColor = mKPreferenceManager.getInt("top_content_color");
			mContent.setTextColor(contentColor == -1 ? Color.BLACK
					: contentColor);

			float titleSize = mKPreferenceManager.getFloat("top_title_size");
			if (titleSize != -1) {
				mTitle.setTextSize(titleSize);
			}

			float contentSize = mKPreferenceManager
					.getFloat("top_content_size");
			if (contentSize != -1) {
				mContent.setTextSize(contentSize);
			}

			// A picture is used only when the path is non-empty and the file exists, and it goes
			// on R.id.root. The return then skips the fallback colour and the statistics event. An
			// exception from the check or the decode prints a trace, shows a toast and falls
			// through to the colour.
			String backPic = mKPreferenceManager.getString("top_back_pic");
			if (!backPic.equals("")) {
				File file = new File(backPic);
				try {
					if (file.exists()) {
						Bitmap bitmap = BitmapFactory.decodeFile(backPic);
						Drawable drawable = new BitmapDrawable(getResources(),
								bitmap);
						setMyBackground(drawable);
						return;
					}
				} catch (Exception e) {
					e.printStackTrace();
					ToastUtils.show(getContext(), "图片太大了");
				}
			}
			int backColor = mKPreferenceManager.getInt("top_back_color");
			// The colour is set on this view itself, not on R.id.root; -1 means unset and gives
			// white.
			setBackgroundColor(backColor == -1 ? Color.WHITE : backColor);
			StatService.onEvent(PopupApplication.getContext(), "popup_smart_top_theme", "pass", 1);
		} else {
			// Each style branch sets the text colours, and some also set the background, then logs
			// an event named after the branch. An unknown or null style falls through to the
			// classic look.
			if (ThemeActivity.THEME_IDS[1].equals(style)) {
				setBackgroundColor(Color.parseColor(ThemeManager.blackBackgroundColor));
				mTitle.setTextColor(getResources().getColor(R.color.alpha_black));
				mTime.setTextColor(getResources().getColor(R.color.alpha_black));
				mContent.setTextColor(getResources().getColor(R.color.alpha_black));
				// The background here is the colour drawable set just above; an alpha of 220 out
				// of 255 makes it slightly translucent.
				getBackground().setAlpha(220);
				StatService.onEvent(PopupApplication.getContext(), "popup_theme_top_meihei", "pass", 1);
			} else if (ThemeActivity.THEME_IDS[3].equals(style)) {
				mTitle.setTextColor(Color.parseColor("#ff78ac"));
				mTime.setTextColor(Color.parseColor("#ff78ac"));
				mContent.setTextColor(Color.parseColor("#ff78ac"));
				StatService.onEvent(PopupApplication.getContext(), "popup_theme_top_love", "pass", 1);
			} else if (ThemeActivity.THEME_IDS[4].equals(style)) {
				mTitle.setTextColor(Color.parseColor("#cf4e00"));
				mTime.setTextColor(Color.parseColor("#cf4e00"));
				mContent.setTextColor(Color.parseColor("#cf4e00"));
				setBackgroundResource(R.drawable.torchlight_chatbg);
				StatService.onEvent(PopupApplication.getContext(), "popup_theme_top_multitask", "pass", 1);
			} else if (ThemeActivity.THEME_IDS[5].equals(style)) {
				mTitle.setTextColor(Color.parseColor("#91b9bc"));
				mTime.setTextColor(Color.parseColor("#91b9bc"));
				mContent.setTextColor(Color.parseColor("#5c5959"));
				StatService.onEvent(PopupApplication.getContext(), "popup_theme_top_wood", "pass", 1);
			} else {
				setBackgroundColor(Color.parseColor(ThemeManager.classicBackgroundColor));
				mTitle.setTextColor(Color.BLACK);
				mTime.setTextColor(ThemeManager.getInstance().getTimeColor());
				mContent.setTextColor(Color.BLACK);
				StatService.onEvent(PopupApplication.getContext(), "popup_theme_top_classic", "pass", 1);
			}
		}
	}

	/**
	 * 移除计时器
	 */
	public void cancelTimer() {
		// mTimer stays non-null after this. refreshMessage cancels it again, which Timer allows.
		if (mTimer != null) {
			mTimer.cancel();
		}
	}

	/**
	 * 刷新消息
	 * 
	 * @param message
	 */
	public void refreshMessage(AppMessage message) {
		Message msg = mHandler.obtainMessage();
		msg.what = SHOW;
		// SHOW is only queued here and is handled later by the handler, not during this call.
		mHandler.sendMessage(msg);

		// The earlier timer is cancelled so a new message restarts the countdown instead of
		// letting the old one hide the popup early.
		if (mTimer != null) {
			mTimer.cancel();
		}

		mTimer = new Timer();
		KPreferenceManager preferences = new KPreferenceManager(
				getContext());
		// 读取Preference持续时间
		mTimer.schedule(new HideTimerTask(this), preferences
				.getStayTime() * 1000);
		setMessage(message);
	}

	/**
	 * 设置消息的内容
	 * 
	 * @param message
	 */
	public void setMessage(AppMessage message) {
		mMessage = message;

		mContent.setText(message.content);

		mTitle.setText((message.title == null || message.title.equals("")) ? message.flashMessage
				: message.title);
		// Unlike the dialog, the time comes from the message rather than from the clock.
		mTime.setText(message.time);

		// The icon is chosen in this order: appDetaiLogo, then appLogo, then the installed app
		// icon by package name. The circle view is used only for the wood style without a custom
		// theme, and only when it was bound.
		if (message.appDetaiLogo != null) {
			if (ThemeActivity.THEME_IDS[5].equals(style) && !isCustom && mCircleImageView != null) {
				mCircleImageView.setImageBitmap(message.appDetaiLogo);
			} else {
				mIcon.setImageBitmap(message.appDetaiLogo);
			}
		} else if (message.appLogo != null) {
			if (ThemeActivity.THEME_IDS[5].equals(style) && !isCustom && mCircleImageView != null) {
				mCircleImageView.setImageBitmap(message.appLogo);
			} else {
				mIcon.setImageBitmap(message.appLogo);
			}
		} else {
			if (ThemeActivity.THEME_IDS[5].equals(style) && !isCustom && mCircleImageView != null) {
				mCircleImageView.setImageDrawable(AppUtils.getAppIcon(message.packageName,
						getContext()));
			} else {
				mIcon.setImageDrawable(AppUtils.getAppIcon(message.packageName,
						getContext()));
			}
		}
	}

	/**
	 * 初始化动画
	 */
	private void initAnimations() {
		// 显示动画
		mShowAnimation = AnimationUtils.loadAnimation(getContext(),
				R.anim.app_pop_show);
		mShowAnimation.setAnimationListener(new ShowAnimationListener(this));
		// 隐藏动画
		mHideAnimation = AnimationUtils.loadAnimation(getContext(),
				R.anim.app_pop_hide);
		mHideAnimation.setAnimationListener(new HideAnimationListener(this));
	}

	/**
	 * 动作
	 * 
	 * @param action
	 *            动作参数
	 */
	public void performAction(int action) {
		// removeAppTopPopup runs only if perform returns normally.
		mMessage.perform(getContext(), action);
		PopupWindowManager.removeAppTopPopup(getContext());
	}

	/**
	 * 设置标题颜色
	 * 
	 * @param color
	 */
	public void setTitleColor(int color) {
		// A colour set here replaces the one applied by setTheme.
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
	 * Exposes the bound views so callers can restyle them.
	 */
	public TextView getTitle() {
		return mTitle;
	}

	public TextView getContent() {
		return mContent;
	}
}
