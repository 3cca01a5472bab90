package com.wb.alert.sms.apppopup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.wb.alert.sms.R;
import com.wb.alert.sms.entity.AppMessage;
import com.wb.alert.sms.simple.views.CustomTextView;
import com.wb.alert.sms.simple.views.RelativeTimeTextView;
import com.wb.alert.sms.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds AppMessage entries to rows inflated from pop_screen_item for the screen popup's list,
 * reusing recycled rows through a ViewHolder kept as the row's tag. Each row shows a title, the
 * content (or a generic new-message text when the popup hides app details), an icon and a relative
 * time. The popup's mDontShowAppDetail flag and mListView are read directly from the owning
 * AppScreenPopup.
 */
class PopupMessageAdapter extends BaseAdapter
{
    private LayoutInflater inflater = null;
    /**
     * Set from the list on each getView call and used only while binding that row.
     */
    private AppMessage currentMessage;
    private Context context = null;
    private List<AppMessage> messages;
    final AppScreenPopup popup;

    public PopupMessageAdapter(AppScreenPopup appScreenPopup,
            ArrayList messageList, Context context) {
        super();
        popup = appScreenPopup;
        this.messages = messageList;
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    /**
     * Requests a new layout of the popup's list view before notifying observers, doing both while
     * holding this adapter's lock.
     */
    @Override
    public void notifyDataSetChanged() {
        synchronized (this) {
            popup.mListView.requestLayout();
            super.notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    /**
     * Ids are list positions, so they shift whenever an earlier message is removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A position beyond the list returns the convertView it was given without binding
        // anything.
        if (position < messages.size()) {
            currentMessage = messages.get(position);

            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder(this);
                convertView = inflater.inflate(R.layout.pop_screen_item, null);
                holder.title = (CustomTextView) convertView
                        .findViewById(R.id.screen_title);
                holder.content = (CustomTextView) convertView
                        .findViewById(R.id.screen_content);
                holder.icon = (ImageView) convertView
                        .findViewById(R.id.screen_icon);
                holder.time = (RelativeTimeTextView) convertView
                        .findViewById(R.id.screen_time);
                convertView.setTag(holder);
            } else {

                holder = (ViewHolder) convertView.getTag();
            }

            // Uses the title unless it is null or empty, and otherwise falls back to the flash
            // message.
            holder.title
                    .setText(!(currentMessage.title == null || currentMessage.title
                            .equals("")) ? currentMessage.title
                            : currentMessage.flashMessage);
            if (popup.mDontShowAppDetail)
                holder.content.setText(context.getString(R.string.new_message));
            else
                holder.content.setText(currentMessage.content);

            // Picks the icon in this order: the message's own bitmap, then a generic head image
            // for the dialer package, then the sender package's icon, and finally this app's icon
            // when the package is null.
            if (currentMessage.appLogo != null) {
                holder.icon.setImageBitmap(currentMessage.appLogo);
            } else if ("com.android.dialer".equals(currentMessage.packageName)) {
                holder.icon.setImageResource(R.drawable.ic_head);
            } else {
                try {
                    if (currentMessage.packageName != null) {
                        holder.icon.setImageDrawable(AppUtils.getAppIcon(
                                currentMessage.packageName, context));
                    } else {
                        holder.icon.setImageDrawable(AppUtils.getAppIcon(
                                "com.wb.alert.sms", context));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // The time view formats this timestamp relative to now.
            holder.time.setReferenceTime(
                    currentMessage.timeInMillis);

        }
        return convertView;
    }
}
