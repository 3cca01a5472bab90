/*
 * Opens PushDetailActivity for a tapped push item and passes its id, title, good and content_url
 * as extras under those same key names.
 */
package com.wb.alert.sms;

import android.content.Intent;
import android.view.View;

import com.wb.alert.sms.adapter.OnPushItemClickListener;
import com.wb.alert.sms.push.model.OfficialPushItem;

class PushItemClickHandler implements OnPushItemClickListener {
	final OfficialPushListActivity activity;
	PushItemClickHandler(OfficialPushListActivity activity){
		this.activity=activity;
	}

    @Override
    public void onItemClick(View view, OfficialPushItem entry) {

        Intent intent = new Intent(activity, PushDetailActivity.class);
        intent.putExtra("id", entry.id);
        intent.putExtra("title", entry.title);
        intent.putExtra("good", entry.good);
        intent.putExtra("content_url", entry.content_url);
        activity.startActivity(intent);
    }

}
