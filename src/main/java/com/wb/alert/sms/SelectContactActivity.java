package com.wb.alert.sms;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SearchView;

import com.wb.alert.sms.adapter.ContactSelectAdapter;
import com.wb.alert.sms.simple.lib.swipebacklayout.app.SwipeBackActivity;
import com.wb.alert.sms.util.StatusBarHelper;
import com.wb.alert.sms.util.ThemeManager;
import com.wb.alert.sms.util.ToastUtils;

import java.util.List;
import java.util.Map;

public class SelectContactActivity extends SwipeBackActivity {

	private ListView listView;
	ProgressDialog progressDialog;
	List<Map<String, Object>> contactList;
	ContactSelectAdapter contactAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PopupApplication.getInstance().addActivity(this);
		setContentView(R.layout.activity_select_app);
		initListView();
		initActionBar();
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onStart() {

		new LoadContactsTask(this).execute("");

		super.onStart();
	}

	@Override
	protected void onDestroy() {

		if (contactList != null) {
			contactList.clear();
			contactList = null;
			contactAdapter = null;
			listView = null;
		}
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

		searchView.setOnQueryTextListener(new ContactSearchListener(this));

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

	private void initListView() {
		listView = (ListView) findViewById(R.id.list);
		listView.setFastScrollEnabled(true);

		listView.setOnItemClickListener(new ContactToggleListener(this));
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
		contactAdapter = new ContactSelectAdapter(this, contactList,
				R.layout.item_select_contact, ContactSelectAdapter.keys,
				ContactSelectAdapter.viewIds);
		if (listView != null) {
            listView.setAdapter(contactAdapter);
        }
	}
}
