package com.wb.alert.sms;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.TextView;

import com.wb.alert.sms.adapter.OfficialPushAdapter;
import com.wb.alert.sms.net.ReplyCallback;
import com.wb.alert.sms.net.RequestSender;
import com.wb.alert.sms.push.model.OfficialPushItem;
import com.wb.alert.sms.simple.lib.swipebacklayout.app.SwipeBackActivity;
import com.wb.alert.sms.simple.views.CustomImageView;
import com.wb.alert.sms.util.ServerUrls;
import com.wb.alert.sms.util.StatusBarHelper;
import com.wb.alert.sms.util.ThemeManager;

import java.util.HashMap;

public class PushDetailActivity extends SwipeBackActivity implements View.OnClickListener, ReplyCallback {

	private String contentUrl = "";
	private int currentId = 1;
	WebView webView = null;

	private RequestSender requester = null;

	private View refreshView = null;
	private CustomImageView goodIcon = null;
	private Animation rotateAnimation = null;

	private TextView goodText = null;

	OfficialPushItem pushItem = new OfficialPushItem();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_push_detail);

		initViews();
		initActionBar();
		loadIntentData();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {

		case android.R.id.home:

			if (getIntent().getBooleanExtra("push", false)) {
				startActivity(new Intent(PushDetailActivity.this, MainActivity.class));
			}
			finish();

			break;

		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	private void initActionBar() {
		getActionBar().setBackgroundDrawable(ThemeManager.getInstance().getActionBarDrawable());
		getActionBar().setSplitBackgroundDrawable(ThemeManager.getInstance().getActionBarDrawable());
		StatusBarHelper.applyTranslucentStatus(this);

		getActionBar().setDisplayHomeAsUpEnabled(true);
	}

	private void initViews() {
		goodIcon = (CustomImageView)findViewById(R.id.good_icon);

		if (findViewById(R.id.bottom_bar) != null) {
            findViewById(R.id.bottom_bar).setOnClickListener(this);
        }
		goodText = (TextView)findViewById(R.id.good_text);
		webView = (WebView)findViewById(R.id.web);
		requester = new RequestSender(this);
		requester.setReplyCallback(this);

		if (goodText != null) {
            goodText.setTextColor(ThemeManager.getInstance().getThemeColor());
        }
	}

	private void loadIntentData() {

		if (getIntent() == null) {
            finish();
        } else if (getIntent().getBooleanExtra("push", false)) {
			RequestSender requester = new RequestSender(this);
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("id", getIntent().getIntExtra("id", 1) + "");
			requester.setReplyCallback(new PushDetailListener(this));
			requester.sendRequestText(map, ServerUrls.officialPushUrl);
		} else {
			pushItem.id = getIntent().getIntExtra("id", 1);
			pushItem.content_url = getIntent().getStringExtra("content_url");
			pushItem.good = getIntent().getIntExtra("good", 201);
			pushItem.title = getIntent().getStringExtra("title");
			bindPushItem();
		}
	}

	final void bindPushItem() {
		currentId = pushItem.id;
		setTitle(pushItem.title);
		contentUrl = pushItem.content_url;
		goodText.setText(pushItem.good+getString(R.string.feel_good));

		startRefreshAnimation();
		requester.sendRequest(null, contentUrl);

		boolean good = PopupApplication.getPreferences().getBoolean("PUSH_KEY"+currentId);
		if(!good){
			goodIcon.reset(R.drawable.ic_good_grey);
		}else {
			goodIcon.setTag(true);
		}
	}

	/* (non-Javadoc)
	 * @see com.wb.alert.sms.net.ReplyCallback#onReceived(java.lang.Object)
	 */

	@Override
	public void onReceived(Object result) {
		if (result != null) {
            runOnUiThread(new WebContentRunnable(this, result));
        }
	}

	public void startRefreshAnimation() {
		if (refreshView == null) {
			refreshView = findViewById(R.id.refresh);
			refreshView.setOnClickListener(this);
			rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate);
			rotateAnimation.setRepeatCount(Animation.INFINITE);
		}
		refreshView.setVisibility(View.VISIBLE);
		refreshView.startAnimation(rotateAnimation);
	}

	final void onContentLoaded() {
		stopRefreshAnimation();
	}

	public void stopRefreshAnimation() {
		if (refreshView != null) {
			refreshView.clearAnimation();
			refreshView.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onClick(View view) {

		switch (view.getId()) {
		case R.id.refresh:

			loadIntentData();

			break;

		case R.id.bottom_bar:
			goodIcon.setImageResource(R.drawable.ic_good_white);
			if (goodIcon.getTag() == null) {
				pushItem.good++;
				goodText.setText(pushItem.good+getString(R.string.feel_good));

				goodIcon.setTag(true);
				submitGood();
				OfficialPushAdapter.incrementGoodCount(pushItem.id);
			}

			PopupApplication.getPreferences().putBoolean("PUSH_KEY"+currentId, true);
			break;

		default:
			break;
		}
	}

	public void submitGood() {

		HashMap<String, String> map = new HashMap<String, String>();
		map.put("id", pushItem.id + "");
		RequestSender requester = new RequestSender(this);
		requester.sendRequestText(map, ServerUrls.officialPushZanUrl);
	}
}
