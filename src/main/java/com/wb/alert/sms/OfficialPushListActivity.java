/*
 * Shows the list of official push messages fetched from the server. onCreate builds the list and
 * action bar, then loadPushList sends a text request and hides the list behind a spinning refresh
 * icon. onReceived parses the reply with Gson into OfficialPushList and hands its pushlist to the
 * adapter. The refresh icon also works as a retry button: startRefreshAnimation gives it its click
 * listener, and a click calls loadPushList again.
 */
package com.wb.alert.sms;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.wb.alert.sms.adapter.OfficialPushAdapter;
import com.wb.alert.sms.net.ReplyCallback;
import com.wb.alert.sms.net.RequestSender;
import com.wb.alert.sms.push.model.OfficialPushList;
import com.wb.alert.sms.simple.lib.swipebacklayout.app.SwipeBackActivity;
import com.wb.alert.sms.util.DebugLog;
import com.wb.alert.sms.util.ServerUrls;
import com.wb.alert.sms.util.StatusBarHelper;
import com.wb.alert.sms.util.ThemeManager;

/**
 * 官方推送消息
 *
 */
public class OfficialPushListActivity extends SwipeBackActivity implements View.OnClickListener, ReplyCallback {

	private RecyclerView recyclerView = null;
	private LinearLayoutManager layoutManager = null;
	private OfficialPushAdapter adapter = null;
	private RequestSender pushRequest = null;

	private ImageView refreshIcon = null;
	private Animation refreshAnimation = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_official_push);

		// initViews has to run before loadPushList, which uses recyclerView and refreshIcon at
		// once.
		initViews();
		initActionBar();
		loadPushList();

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			// If the launching intent has a true "push" extra, MainActivity is started before this
			// screen finishes, so going up lands there; without the extra, finish alone goes back
			// to whatever started this screen.
			if (getIntent().getBooleanExtra("push", false)) {
				Intent i = new Intent(this, MainActivity.class);
				startActivity(i);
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

		setTitle(R.string.pop_ques);

		refreshIcon = (ImageView) findViewById(R.id.refresh);
		recyclerView = (RecyclerView) findViewById(R.id.list);

		layoutManager = new LinearLayoutManager(this);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setHasFixedSize(true);

		adapter = new OfficialPushAdapter();
		recyclerView.setAdapter(adapter);

		adapter.setOnItemClickListener(new PushItemClickHandler(this));
	}

	private void loadPushList() {
		pushRequest = new RequestSender(this);
		pushRequest.setReplyCallback(this);
		pushRequest.sendRequestText(null, ServerUrls.officialPushUrl);
		startRefreshAnimation();
		// The list stays hidden and the icon shown until onReceived gets a non-null reply.
		recyclerView.setVisibility(View.INVISIBLE);
		refreshIcon.setVisibility(View.VISIBLE);
	}

	@Override
	public void onReceived(Object response) {
		// A null reply is only logged, so the spinner keeps turning and the list stays hidden.
		if (null == response) {
			DebugLog.print("push list is empty");
		} else {
			stopRefreshAnimation();
			recyclerView.setVisibility(View.VISIBLE);
			refreshIcon.setVisibility(View.INVISIBLE);
			OfficialPushList list;
			try {
				// A parse failure returns after the list has already been made visible, so the
				// adapter keeps the items it had before.
				list = new Gson().fromJson(response.toString(), OfficialPushList.class);
			} catch (IllegalStateException | JsonSyntaxException e) {
				e.printStackTrace();
				return;
			}
			if (list == null) {
				return;
			}
			DebugLog.print("size = " + list.pushlist.size());
			adapter.setItems(list.pushlist);
		}

	}

	/**
	 * 开启刷新动画
	 */
	public void startRefreshAnimation() {
		// On the first call initViews has found refreshIcon but refreshAnimation is still null, so
		// the icon is looked up again, given this activity as click listener and given an
		// endlessly repeating rotate animation; later calls reuse both.
		if (null == refreshIcon || null == refreshAnimation) {
			refreshIcon = (ImageView) findViewById(R.id.refresh);
			refreshIcon.setOnClickListener(this);
			refreshAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate);
			refreshAnimation.setRepeatCount(Animation.INFINITE);
		}

		refreshIcon.setVisibility(View.VISIBLE);
		refreshIcon.startAnimation(refreshAnimation);
	}

	/**
	 * 停止刷新动画
	 */
	public void stopRefreshAnimation() {
		if (null == refreshIcon) {
			return;
		}
		refreshIcon.clearAnimation();
		refreshIcon.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.refresh:
			// Each click runs the whole load again with a new RequestSender.
			loadPushList();
			break;
		}

	}
}
