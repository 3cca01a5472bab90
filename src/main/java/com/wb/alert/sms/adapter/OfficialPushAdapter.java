/*
 * Shows announcement items in a RecyclerView. setItems swaps the backing list and refreshes it,
 * and a row tap hands the tapped item to the listener set by setOnItemClickListener. The most
 * recently constructed adapter is kept in a static field, so incrementGoodCount can raise a like
 * count from another screen and redraw without holding a reference to the adapter.
 */
package com.wb.alert.sms.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wb.alert.sms.R;
import com.wb.alert.sms.push.model.OfficialPushItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The announcements list: title and like count per row; a tap goes to the click listener.
 */
public class OfficialPushAdapter extends RecyclerView.Adapter<OfficialPushAdapter.ViewHolder> {

	/**
	 * Every constructor call overwrites this, so only the most recently created adapter receives
	 * incrementGoodCount.
	 */
	private static OfficialPushAdapter sShown;

	private List<OfficialPushItem> items = new ArrayList<OfficialPushItem>();
	private OnPushItemClickListener onItemClickListener;

	public OfficialPushAdapter() {
		sShown = this;
	}

	public void setItems(List<OfficialPushItem> items) {
		// The list is kept as given, not copied, so its owner and incrementGoodCount act on the
		// same item objects.
		this.items = items;
		notifyDataSetChanged();
	}

	public void setOnItemClickListener(OnPushItemClickListener listener) {
		onItemClickListener = listener;
	}

	/**
	 * Adds one like to the shown item with this id, as the detail screen counted it.
	 */
	public static void incrementGoodCount(int id) {
		if (sShown == null) {
			return;
		}
		// There is no break, so every item with this id gets one more like, each followed by a
		// full refresh; with no match nothing changes.
		for (OfficialPushItem item : sShown.items) {
			if (item.id == id) {
				item.good++;
				sShown.notifyDataSetChanged();
			}
		}
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_official_push, parent, false);
		return new ViewHolder(view);
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		final OfficialPushItem item = items.get(position);
		holder.title.setText(item.title);
		// The count comes first, then the resource text: a good count of 12 shows "12" followed by
		// feel_good.
		holder.good.setText(item.good + holder.itemView.getContext().getString(R.string.feel_good));
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// This call has no null check, so setOnItemClickListener must run before any row
				// can be tapped.
				onItemClickListener.onItemClick(v, item);
			}
		});
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	static class ViewHolder extends RecyclerView.ViewHolder {
		final TextView title;
		final TextView good;

		ViewHolder(View itemView) {
			super(itemView);
			title = (TextView) itemView.findViewById(R.id.title);
			good = (TextView) itemView.findViewById(R.id.good_text);
		}
	}
}
