/*
 * A RelativeLayout that renders one NotificationInfo. onFinishInflate binds the child views by id.
 * setNotification then fills the title, message, icon and action buttons from the prepared
 * NotificationItem, so it only works after inflation has finished. setCustomView restyles the
 * bound views from stored preferences. A tap on an action goes to a NotificationClickListener set
 * through setOnClickListener; without one, the action's PendingIntent is sent directly.
 */
package com.wb.alert.sms.simple.notification.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wb.alert.sms.R;
import com.wb.alert.sms.Styleable;
import com.wb.alert.sms.preference.KPreferenceManager;
import com.wb.alert.sms.simple.notification.NotificationAction;
import com.wb.alert.sms.simple.notification.NotificationInfo;
import com.wb.alert.sms.simple.notification.NotificationItem;
import com.wb.alert.sms.util.AppUtils;

/**
 * Shows one notification: icon, title, message and a button per action. The layout that holds it
 * supplies the views icon, title, message and actions.
 */
public class NotificationWidget extends RelativeLayout {

	protected ImageView iconView;
	protected TextView titleTextView;
	protected TextView messageTextView;
	protected ViewGroup actionsView;

	/**
	 * Read from the messageMaxLines attribute. The default of 0 leaves the layout's own line limit
	 * in place.
	 */
	private final int messageMaxLines;
	/**
	 * The layout inflated for each action button, heads_up_action by default. Its root must be a
	 * TextView, because setActions casts it to one.
	 */
	private final int actionItemLayout;

	private NotificationInfo notification;
	private NotificationClickListener clickListener;

	public NotificationWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, Styleable.NotificationWidget);
		messageMaxLines = a.getInt(Styleable.NotificationWidget_messageMaxLines, 0);
		actionItemLayout = a.getResourceId(Styleable.NotificationWidget_actionItemLayout, R.layout.heads_up_action);
		a.recycle();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		iconView = (ImageView) findViewById(R.id.icon);
		titleTextView = (TextView) findViewById(R.id.title);
		messageTextView = (TextView) findViewById(R.id.message);
		actionsView = (ViewGroup) findViewById(R.id.actions);
		if (messageMaxLines > 0) {
			messageTextView.setMaxLines(messageMaxLines);
		}
	}

	/**
	 * A NotificationClickListener also receives the taps on the action buttons.
	 */
	@Override
	public void setOnClickListener(OnClickListener l) {
		super.setOnClickListener(l);
		// A plain OnClickListener clears clickListener, so action taps then send their intents
		// directly.
		clickListener = l instanceof NotificationClickListener ? (NotificationClickListener) l : null;
	}

	public NotificationInfo getNotification() {
		return notification;
	}

	/**
	 * The title falls back to the app's name. The message is the text lines, else the big text,
	 * else the text, else the ticker.
	 */
	public void setNotification(NotificationInfo info) {
		notification = info;
		// The notification is marked shown as soon as it is bound, before any view is filled.
		info.markShown();
		final NotificationItem item = info.getItem();

		titleTextView.setText(TextUtils.isEmpty(item.title)
				? AppUtils.getAppLabel(getContext(), info.getPackageName()) : item.title);
		CharSequence message;
		// A textLines array that is not null wins even when it is empty, which then leaves the
		// message blank.
		if (item.textLines != null) {
			message = AppUtils.joinTextLines(item.textLines);
		} else if (!TextUtils.isEmpty(item.bigText)) {
			message = item.bigText;
		} else if (!TextUtils.isEmpty(item.text)) {
			message = item.text;
		} else {
			message = item.tickerText;
		}
		messageTextView.setText(message);

		// The item's large icon takes priority; otherwise the posting app's icon is shown.
		if (item.getLargeIcon() != null) {
			iconView.setImageBitmap(item.getLargeIcon());
		} else {
			iconView.setImageDrawable(AppUtils.getAppIcon(info.getPackageName(), getContext()));
		}
		setActions(item.actions);
	}

	protected void setActions(NotificationAction[] actions) {
		// Old buttons are removed first, so rebinding the widget to another notification does not
		// stack buttons.
		actionsView.removeAllViews();
		if (actions == null || actions.length == 0) {
			actionsView.setVisibility(View.GONE);
			return;
		}
		actionsView.setVisibility(View.VISIBLE);
		LayoutInflater inflater = LayoutInflater.from(getContext());
		for (final NotificationAction action : actions) {
			// Inflated with the container as parent but not attached, so the root's layout params
			// from actionItemLayout are kept when it is added.
			TextView button = (TextView) inflater.inflate(actionItemLayout, actionsView, false);
			button.setText(action.title);
			button.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// clickListener is read when the tap happens, not when the button is built, so
					// a later setOnClickListener call also changes how existing buttons behave.
					if (clickListener != null) {
						clickListener.onActionClick(v, action.actionIntent);
					} else {
						AppUtils.sendPendingIntent(action.actionIntent);
					}
				}
			});
			actionsView.addView(button);
		}
	}

	/**
	 * Applies the custom style of the top popup: -1 leaves a colour at black (background white)
	 * and a size as the layout has it; a readable background picture wins over the colour.
	 */
	public void setCustomView() {
		KPreferenceManager prefs = new KPreferenceManager(getContext());
		int titleColor = prefs.getInt("top_title_color");
		// Only the text colours change here. The text sizes are changed only when the stored value
		// isn't -1; otherwise they keep what the layout set.
		titleTextView.setTextColor(titleColor == -1 ? Color.BLACK : titleColor);
		int contentColor = prefs.getInt("top_content_color");
		messageTextView.setTextColor(contentColor == -1 ? Color.BLACK : contentColor);

		float titleSize = prefs.getFloat("top_title_size");
		if (titleSize != -1) {
			titleTextView.setTextSize(titleSize);
		}
		float contentSize = prefs.getFloat("top_content_size");
		if (contentSize != -1) {
			messageTextView.setTextSize(contentSize);
		}

		String backPic = prefs.getString("top_back_pic");
		// An empty path skips decoding. A path that fails to decode yields null and also falls
		// back to the background colour.
		Bitmap bitmap = backPic.equals("") ? null : BitmapFactory.decodeFile(backPic);
		if (bitmap != null) {
			setBackgroundDrawable(new BitmapDrawable(getResources(), bitmap));
		} else {
			int backColor = prefs.getInt("top_back_color");
			setBackgroundColor(backColor == -1 ? Color.WHITE : backColor);
		}
	}
}
