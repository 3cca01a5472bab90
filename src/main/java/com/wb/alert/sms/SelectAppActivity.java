package com.wb.alert.sms;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SearchView;

import com.wb.alert.sms.adapter.AppSelectAdapter;
import com.wb.alert.sms.apppopup.AppStateManager;
import com.wb.alert.sms.simple.lib.swipebacklayout.app.SwipeBackActivity;
import com.wb.alert.sms.util.StatusBarHelper;
import com.wb.alert.sms.util.ThemeManager;
import com.wb.alert.sms.util.ToastUtils;

import java.util.List;
import java.util.Map;

public class SelectAppActivity extends SwipeBackActivity {

	private ListView listView;
	ProgressDialog progressDialog;
	List<Map<String, Object>> appList;
	AppSelectAdapter adapter;
	AppStateManager appPopupHelper;

	int mode = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PopupApplication.getInstance().addActivity(this);
		readMode();
		setContentView(R.layout.activity_select_app);

		appPopupHelper = new AppStateManager(this);
		setupListView();
		initActionBar();

		new SelectAppTask(this).execute("");
	}

	private void readMode(){

		mode = getIntent().getIntExtra("mode", -1);

		if(mode==0){

			getActionBar().setTitle(getString(R.string.forbidden_in_app_title));
		}else if (mode==1) {
			getActionBar().setTitle(getString(R.string.choose_sms_in_app_title));
		}
	}

	private void setupListView() {
		listView = (ListView) findViewById(R.id.list);
		switch(mode){
		case -1:
			listView.setOnItemClickListener(defaultItemListener);
			break;
		case 0:
			listView.setOnItemClickListener(forbiddenItemListener);
			break;
		case 1:
			listView.setOnItemClickListener(chooseSmsItemListener);
			break;
		}
	}

	private AdapterView.OnItemClickListener defaultItemListener = new AppSelectItemClickListener(this);

	private AdapterView.OnItemClickListener forbiddenItemListener = new AppSelectToggleListener(this);

	private AdapterView.OnItemClickListener chooseSmsItemListener = new DefaultSmsSelectListener(this);

	@Override
	protected void onDestroy() {
		PopupApplication.getInstance().removeActivity(this);
		super.onDestroy();
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onCreateOptionsMenu(android.view.Menu)
	 */

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		getMenuInflater().inflate(R.menu.activity_menu, menu);

		MenuItem searchItem = menu.findItem(R.id.action_search);

		searchItem.setVisible(true);

		SearchView searchView = (SearchView) searchItem.getActionView();
		ImageView magImage = (ImageView) searchView.findViewById(getResources()
				.getIdentifier("android:id/search_button", null, null));

		magImage.setImageResource(R.drawable.actionbar_search);

		searchView.setOnQueryTextListener(new AppSearchListener(this));

		return true;
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onOptionsItemSelected(android.view.MenuItem)
	 */

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {

		case android.R.id.home:

			finish();
			break;

		case R.id.menu_add:

			ToastUtils.show(getApplicationContext(), R.string.acb_save);

			finish();

			break;

		default:
			break;
		}
		return true;
	}

	private void initActionBar() {
		getActionBar().setBackgroundDrawable(ThemeManager.getInstance().getActionBarDrawable());
		getActionBar().setSplitBackgroundDrawable(ThemeManager.getInstance().getActionBarDrawable());
		StatusBarHelper.applyTranslucentStatus(this);

		getActionBar().setHomeButtonEnabled(true);
		getActionBar().setDisplayShowHomeEnabled(true);
		getActionBar().setDisplayHomeAsUpEnabled(true);
	}

	final void bindAdapter() {
		adapter = new AppSelectAdapter(this, appList, R.layout.item_select_app,
				AppSelectAdapter.keys, AppSelectAdapter.viewIds);
		listView.setAdapter(adapter);
	}
}
