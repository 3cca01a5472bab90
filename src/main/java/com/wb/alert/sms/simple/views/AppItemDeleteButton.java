/*
 * A tappable layout that draws a translucent theme-coloured circle and, on first tap, reveals a
 * delete icon inside it. The view's size comes through a global layout listener registered in
 * init, and the circle and icon are built by initLayout only once both dimensions are positive. A
 * tap in NORMAL state plays the show animation, switches to DELETE and schedules a timer task for
 * 2000 ms later. A tap while in DELETE state fires the registered callback instead. hide() plays
 * the hide animation, whose listener is attached in init, and returns the state to NORMAL.
 */
package com.wb.alert.sms.simple.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.wb.alert.sms.R;
import com.wb.alert.sms.util.ThemeManager;

import java.util.Timer;

public class AppItemDeleteButton extends RelativeLayout
		implements View.OnClickListener {

	/**
	 * The two tap states: NORMAL arms the button and DELETE fires the callback.
	 */
	private static final int NORMAL = 0;
	static final int DELETE = 1;
	private static final int WAITTIME = 2000;
	
	/**
	 * Stays -1 until a real size is stored, so initLayout builds nothing before the view is
	 * measured.
	 */
	int mWidth = -1;
	int mHeight = -1;
	ImageView mDeleteButton;
	int mState = NORMAL;
	
	@SuppressLint("HandlerLeak")
	Handler mHandler = new DeleteButtonHandler(this);
	private Animation mShowAnimation;
	private Animation mHideAnimation;
	private ViewCallback mOnDeleteButtonClicked;
	private Context mContext;
	private Timer mTimer;

	public AppItemDeleteButton(Context context) {
		super(context);
		mContext = context;
		init();
	}

	public AppItemDeleteButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
	}

	private void init() {
		getViewTreeObserver().addOnGlobalLayoutListener(
				new DeleteButtonLayoutListener(this));
		setOnClickListener(this);
		mShowAnimation = AnimationUtils.loadAnimation(mContext,
				R.anim.del_btn_show_anim);
		mHideAnimation = AnimationUtils.loadAnimation(mContext,
				R.anim.del_btn_hide_anim);
		mHideAnimation
				.setAnimationListener(new DeleteButtonAnimationListener(this));
	}

	/**
	 * Builds the visuals from the measured size. For a width of 120 the circle has a radius of 10
	 * and is centred in the view, and the icon is 60 by 60 and centred in the parent.
	 */
	final void initLayout() {
		if (mWidth > 0 && mHeight > 0) {
			Bitmap circleBitmap = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_8888);
			Canvas c = new Canvas(circleBitmap);
			Paint p = new Paint();
			p.setAntiAlias(true);
			// An alpha of 160 out of 255 makes the circle partly see-through.
			p.setColor(ThemeManager.getInstance().getColorWithAlpha(160));
			c.drawCircle(mWidth / 2, mHeight / 2, mWidth / 12, p);
			this.setBackgroundDrawable(new BitmapDrawable(circleBitmap));

			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
					mWidth / 2, mWidth / 2);
			layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
			mDeleteButton = new ImageView(mContext);
			mDeleteButton.setLayoutParams(layoutParams);
			mDeleteButton.setImageResource(R.drawable.ic_del);
			// Stays hidden until the first tap, so only the circle shows at rest.
			mDeleteButton.setVisibility(View.INVISIBLE);
			addView(mDeleteButton);
		}
	}

	/**
	 * Relies on initLayout having created mDeleteButton first.
	 */
	private void show() {
		mDeleteButton.setVisibility(View.VISIBLE);
		mDeleteButton.startAnimation(mShowAnimation);
		mState = DELETE;
		// A new Timer per show, the one before cancelled; its task runs on the Timer's own thread
		// after 2000 ms, not on the UI thread.
		if (mTimer != null) {
			mTimer.cancel();
		}
		mTimer = new Timer();
		mTimer.schedule(new DeleteButtonTimerTask(this), WAITTIME);
	}

	final void hide() {
		// The icon is made visible so that the hide animation can be seen playing on it.
		mDeleteButton.setVisibility(View.VISIBLE);
		mDeleteButton.startAnimation(mHideAnimation);
		mState = NORMAL;
	}

	@Override
	public void onClick(View v) {
		// With no listener set, a tap in DELETE state does nothing.
		if (mState == NORMAL) {
			show();
		} else {
			if(mOnDeleteButtonClicked != null){
				mOnDeleteButtonClicked.onTriggered();
			}
		}
	}

	public void setOnDeleteButtonClickedListener(ViewCallback onDeleteButtonClickedListener) {
		this.mOnDeleteButtonClicked = onDeleteButtonClickedListener;
	}
}
