/*
 * A list row for one app that shows its name, its icon, the time of its last message and the
 * message text. It inflates its layout into itself, so the context must be an Activity. The delete
 * button is always given an AppItemViewCallback bound to this row. The entity's fields and the
 * open-click listener are applied only when an entity was passed in. Rows compare by their
 * entity's stored time, so a sorted list puts the newest first.
 */
package com.wb.alert.sms.simple.views;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wb.alert.sms.R;
import com.wb.alert.sms.util.AppUtils;
import com.wb.alert.sms.util.ThemeManager;
import com.wb.alert.sms.db.AppEntity;

public class AppItemView extends RelativeLayout implements Comparable<AppItemView> {

	private LayoutInflater mInflater;
	private CustomTextView mContentTextView;
	private CircleImageView mImageView;
	private RelativeTimeTextView mTimeTextView;
	private RelativeLayout mItemContainer;
	private AppItemDeleteButton mDeleteButton;
	
	private AppEntity mEntity;
	
	Context mContext;
	String mPackageName;
	OnDeleteListener mOnDeleteListener;

	public AppItemView(Context context) {
		super(context);
		this.mContext = context;
		init();
	}
	
	public AppItemView(Context context, AttributeSet attr){
		super(context, attr);
		this.mContext = context;
		init();
	}
	
	/**
	 * init() fills the row from mEntity, and this is the only constructor that sets it; without
	 * it the row stays empty.
	 */
	public AppItemView(Context context, AppEntity entity){
		super(context);
		this.mContext = context;
		this.mEntity = entity;
		init();
	}

	private void init() {
		
		// A row without an entity starts with a null package name, and setPackageName can fill it
		// in later.
		mPackageName = mEntity != null ? mEntity.getPackageName() : null;

		// The cast throws ClassCastException if the context is not an Activity.
		mInflater = ((Activity) mContext).getLayoutInflater();
		mInflater.inflate(R.layout.item_app_main, this);

		// timeLabel and mTimeTextView both look up R.id.time, so they are the same view.
		TextView timeLabel = (TextView)findViewById(R.id.time);
		timeLabel.setTextColor(ThemeManager.getInstance().getThemeColor());
		mImageView = (CircleImageView) findViewById(R.id.icon);
		mTimeTextView = (RelativeTimeTextView) findViewById(R.id.time);
		mDeleteButton = (AppItemDeleteButton) findViewById(R.id.delete_button);
		mContentTextView = (CustomTextView) findViewById(R.id.content);
		mItemContainer = (RelativeLayout) findViewById(R.id.item_container);

		mDeleteButton
				.setOnDeleteButtonClickedListener(new AppItemViewCallback(this));
		// A row without an entity stops here, with its delete button wired. Its title, icon, time
		// and text keep the layout defaults, and its container gets no click listener.
		if (mEntity == null) {
			return;
		}
		CustomTextView tv = (CustomTextView) findViewById(R.id.title);
		tv.setText(mEntity.getAppName());
		mImageView.setImageDrawable(AppUtils.getAppIcon(mEntity.getPackageName(), mContext));
		mImageView.setBorderColor(ThemeManager.getInstance().getThemeColor());
		mImageView.setBorderWidth(5);
		// A null or non-positive stored time falls back to now, so the label reads as just now.
		if (mEntity.getLastTime() != null && mEntity.getLastTime() > 0) {
			mTimeTextView.setReferenceTime(mEntity.getLastTime());
		} else {
			mTimeTextView.setReferenceTime(System.currentTimeMillis());
		}
		mContentTextView.setText(mEntity.getLastMessage());
		mItemContainer.setEnabled(true);
		mItemContainer.setOnClickListener(new AppItemOpenClickListener(this));
	}

	public void setPackageName(String packageName) {
		this.mPackageName = packageName;
	}

	public String getPackageName() {
		return mPackageName;
	}

	/**
	 * Updates only what is displayed. The entity's stored time is unchanged, so getTime and the
	 * sort order do not move.
	 */
	public void setMessage(String message){
		mContentTextView.setText(message);
        mTimeTextView.setReferenceTime(System.currentTimeMillis());
	}

	/**
	 * The arguments are swapped to sort descending. If this row holds 100 and o holds 200,
	 * compare(200, 100) is positive, so this row goes after o.
	 */
	@Override
	public int compareTo(AppItemView o) {
		// Newest first
		return Long.compare(o.getTime(), getTime());
	}

	/**
	 * An entity with no stored time counts as 0, so it sorts last.
	 */
	public long getTime() {
		return mEntity.getLastTime() != null ? mEntity.getLastTime() : 0;
	}

	public void setOnDeleteListener(OnDeleteListener onDeleteListener) {
		this.mOnDeleteListener = onDeleteListener;
	}
}
