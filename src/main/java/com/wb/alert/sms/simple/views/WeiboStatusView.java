/*
 * Popup card that shows the content of mStatus with avatar, name, badge, text and an optional
 * picture, plus a reply box and ignore, reply and repost buttons. init inflates the layout and
 * wires the buttons and text watcher; it binds data only when a status was passed to the
 * constructor. Every button ends in next(), which marks the status read and then either closes the
 * popup or calls the container's right2left. setOrder shows the position, and on the last card it
 * drops the container so next() closes the popup.
 */
package com.wb.alert.sms.simple.views;

import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.wb.alert.sms.PopupApplication;
import com.wb.alert.sms.R;
import com.wb.alert.sms.util.BitmapCache;
import com.wb.alert.sms.util.PopupWindowManager;
import com.wb.alert.sms.weibo.WeiboHelper;
import com.wb.alert.sms.weibo.WeiboUnreadChecker;

public class WeiboStatusView extends LinearLayout implements View.OnClickListener {

	private NetworkImageView mAvatar;
	private CustomTextView mName;
	/**
	 * Package-private so StatusLayoutRunnable can read its line count and line height.
	 */
	CustomTextView mContent;
	/**
	 * Package-private so StatusLayoutRunnable can check whether it is visible.
	 */
	NetworkImageView mPic;
	private EditText mReplyContent;
	private CustomTextView mOrder;
	private ImageView mBadge;
	
	private Button mIgnore;
	/**
	 * mReply and mRepost are package-private so StatusTextWatcher can enable and disable them.
	 */
	Button mReply;
	Button mRepost;
	/**
	 * Its height is capped by StatusLayoutRunnable.
	 */
	ScrollView mScrollContent = null;
	
	/**
	 * Stays null unless the constructor taking a status is used. init then leaves the view wired
	 * but blank.
	 */
	private com.sina.weibo.sdk.openapi.b.d mStatus = null;
	private Context mContext = null;
	
	private LayoutInflater mInflater;
	
	/**
	 * When null, next() closes the whole popup instead of calling right2left.
	 */
	private WeiboMsgContainer mContainer;
	
	/**
	 * Field initialisers run before the constructor body, so the watcher already exists when init
	 * registers it.
	 */
	private TextWatcher mWatcher = new StatusTextWatcher(this);
	
	public WeiboStatusView(Context context) {
		super(context);
		mContext = context;
		init();
	}
	
	public WeiboStatusView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
	}
	
	public WeiboStatusView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		init();
	}
	
	public WeiboStatusView (Context context, com.sina.weibo.sdk.openapi.b.d status) {
		super(context);
		mContext = context;
		mStatus = status;
		init();
	}
	
	private void init() {
		// Takes the inflater from PopupApplication.getContext(), not from the constructor's
		// context. The layout is attached straight into this view.
		mInflater = (LayoutInflater)PopupApplication.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mInflater.inflate(R.layout.weibo_status, this);
        
        mAvatar = (NetworkImageView)findViewById(R.id.avatar);
        mName = (CustomTextView)findViewById(R.id.name);
        mContent = (CustomTextView)findViewById(R.id.content);
        mPic = (NetworkImageView)findViewById(R.id.pic);
        mReplyContent = (EditText)findViewById(R.id.reply_content);
        mOrder = (CustomTextView)findViewById(R.id.order);
        mBadge = (ImageView)findViewById(R.id.badge);
        mScrollContent = (ScrollView)findViewById(R.id.scroll_content);
        // Registered before the buttons are looked up, which is why StatusTextWatcher null-checks
        // them.
        mReplyContent.addTextChangedListener(mWatcher);
        
        mIgnore = (Button)findViewById(R.id.ignore);
        mReply = (Button)findViewById(R.id.reply);
        mRepost = (Button)findViewById(R.id.repost);
        
        mIgnore.setOnClickListener(this);
        mRepost.setOnClickListener(this);
        mReply.setOnClickListener(this);
        if (mStatus == null) {
            return;
        }
        
        mName.setText(mStatus.p.d);
        mContent.setText(mStatus.e);
        RequestQueue queue = PopupApplication.getRequestQueue();
        
        ImageLoader imageLoader = new ImageLoader(queue, BitmapCache.getInstance());
        mAvatar.setDefaultImageResId(R.drawable.head);
        mAvatar.setErrorImageResId(R.drawable.head);
        mAvatar.setImageUrl(mStatus.p.A, imageLoader);
        // If mStatus.p.w is set, an x of 0 or 400 shows the yellow badge and other values from 0
        // to 199 show blue. Anything else, or w unset, makes it INVISIBLE. Example: x = 150 gives
        // blue.
        if(mStatus.p.w) {
    		if (mStatus.p.x == 0 || mStatus.p.x == 400) {
    			mBadge.setImageResource(R.drawable.yellow_v);
    		}else if (mStatus.p.x < 200 && mStatus.p.x >= 0) {
    			mBadge.setImageResource(R.drawable.blue_v);
    		}else {
    			mBadge.setVisibility(View.INVISIBLE);
    		}	
    	}else {
    		mBadge.setVisibility(View.INVISIBLE);
    	}
        
        // A null or empty m hides the picture as GONE, so it takes no space. The equals and length
        // checks cover the same case.
        if (mStatus.m == null || mStatus.m.equals("") || mStatus.m.length() == 0) {
       		mPic.setVisibility(View.GONE);
       	}else {
       		mPic.setDefaultImageResId(R.drawable.theme_box);
       		mPic.setErrorImageResId(R.drawable.theme_box);
       		mPic.setImageUrl(mStatus.m, imageLoader);
       	}
        // Posted so the height cap runs after the text has been laid out and its line count is
        // known.
        mScrollContent.post(new StatusLayoutRunnable(this));
	}
	
	/**
	 * Shows "position / count"; for example, 2 and 5 give "2 / 5". Below count the ignore button
	 * gets the next-item label. At position >= count it gets the close label and mContainer is
	 * cleared, so next() closes the popup.
	 */
	public void setOrder(int position, int count) {
		String order = position + " / " + count;
		mOrder.setText(order);
		mOrder.setVisibility(View.VISIBLE);
		if (position < count) {
			mIgnore.setText("下一条");	
		}else {
			mIgnore.setText("关闭");
			mContainer = null;
		}
	}
	
	public void setContainer(WeiboMsgContainer container) {
		mContainer = container;
	}

	@Override
	public void onClick(View v) {
		// Each button acts on mStatus.b and then calls next(). Ignore parses b as a long, so a
		// non-numeric b throws NumberFormatException. Reply and repost send the typed text but
		// take it and b in opposite argument order.
		switch (v.getId()) {
		case R.id.ignore:
			WeiboUnreadChecker.updateTimestamp(Long.parseLong(mStatus.b));
			next();
			break;
		case R.id.reply:
			WeiboHelper.getInstance(mContext).replyWeibo(mReplyContent.getText().toString(), mStatus.b);
			next();
			break;
		case R.id.repost:
			WeiboHelper.getInstance(mContext).repostWeibo(mStatus.b, mReplyContent.getText().toString());
			next();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Marks mStatus.b as read before leaving. With no container it removes the popup; otherwise
	 * the container's right2left is called.
	 */
	public void next() {
		 WeiboHelper.markAsRead(mStatus.b);
		 if (mContainer == null) {
			 PopupWindowManager.removeWeiboPopup(mContext);
		 } else {
			 mContainer.right2left();
		 }
	}
	
	/**
	 * True only when the reply box exists and holds non-empty text; whitespace alone counts as
	 * input.
	 */
	public boolean isInputing() {
		return mReplyContent != null && mReplyContent.getText().toString() != null 
				&& !mReplyContent.getText().toString().equals("");
	}
}
