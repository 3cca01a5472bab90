/*
 * Binds a cursor of SMS rows into chat-style list items. newView inflates the item layout and tags
 * it with an SmsViewHolder; bindView builds an SmsMessage from the current row and shows either
 * the left or the right bubble. The popup style is read once in the constructor, so a style change
 * only reaches adapters created afterwards. The torchlight style swaps the bubble drawables and
 * sets its own text colours.
 */
package com.wb.alert.sms.adapter;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;

import com.wb.alert.sms.R;
import com.wb.alert.sms.ThemeActivity;
import com.wb.alert.sms.util.AppUtils;
import com.wb.alert.sms.entity.SmsMessage;

public class SmsMessageAdapter extends CursorAdapter {
    private LayoutInflater inflater;
    /**
     * Popup style id captured at construction and compared with ThemeActivity.themeIds[4] on every
     * bind.
     */
    private String theme;

    public SmsMessageAdapter(Context context, Cursor c) {
        super(context, c);
        inflater = LayoutInflater.from(context.getApplicationContext());
        theme = AppUtils.getPopStyle(context);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View view = inflater.inflate(R.layout.popup_sms_item, parent, false);
        // The holder is stored as the view's tag, and bindView casts the tag back, so every bound
        // view must come from newView.
        final SmsViewHolder holder = new SmsViewHolder(this, view);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        if (cursor == null) return;

        final SmsViewHolder holder = (SmsViewHolder) view.getTag();
        // Columns are read by position 0 to 5, so the query's projection must list them in the
        // order the SmsMessage constructor takes them.
        final SmsMessage smsMessage = new SmsMessage(cursor.getLong(0), cursor.getLong(1),
                cursor.getString(2), cursor.getLong(3), cursor.getString(4), cursor.getLong(5));
        // Type 1 uses the left bubble, and every other type (sent, failed, outbox, queued) the
        // right one.
        if (smsMessage.getType() == 1) {
            holder.smsLeft.setVisibility(View.VISIBLE);
            holder.smsRight.setVisibility(View.GONE);
            holder.timeLeft.setReferenceTime(smsMessage.getDate());
            holder.titleLeft.setText(smsMessage.getBody());
            // Only the torchlight style changes the time and body colours. Other styles keep the
            // layout's colours and change just the bubble background, and since the style is fixed
            // per adapter a recycled row never carries the other style's colours.
            if (ThemeActivity.themeIds[4].equals(theme)) {
                holder.layoutTitleLeft.setBackgroundResource(R.drawable.torchlight_send_copydone);
                holder.timeLeft.setTextColor(Color.parseColor("#ffb005"));
                holder.titleLeft.setTextColor(Color.parseColor("#222222"));
            } else {
                holder.layoutTitleLeft.setBackgroundResource(R.drawable.send_copydone);
            }
        } else {
            holder.smsLeft.setVisibility(View.GONE);
            holder.smsRight.setVisibility(View.VISIBLE);
            holder.timeRight.setReferenceTime(smsMessage.getDate());
            holder.titleRight.setText(smsMessage.getBody());
            // Among right-side messages, only type 5 gets the error bubble; any other type gets
            // the done bubble.
            if (smsMessage.getType() == 5) {
                if (ThemeActivity.themeIds[4].equals(theme)) {
                    holder.layoutTitleRight.setBackgroundResource(R.drawable.torchlight_send_error);
                    holder.timeRight.setTextColor(Color.parseColor("#ffb005"));
                    holder.titleRight.setTextColor(Color.parseColor("#222222"));
                } else {
                    holder.layoutTitleRight.setBackgroundResource(R.drawable.send_error);
                }
            } else {
                if (ThemeActivity.themeIds[4].equals(theme)) {
                    holder.layoutTitleRight.setBackgroundResource(R.drawable.torchlight_send_done);
                    holder.timeRight.setTextColor(Color.parseColor("#ffb005"));
                    holder.titleRight.setTextColor(Color.parseColor("#222222"));
                } else {
                    holder.layoutTitleRight.setBackgroundResource(R.drawable.send_done);
                }
            }
        }
    }
}
