/*
 * Binds notification cursor columns to list item views for the SimpleCursorAdapter. The bell image
 * shows a read or unread icon based on is_read, and the date, message and title views get the
 * column text.
 */
package com.melsario.re.view.notification;

import android.database.Cursor;
import android.view.View;
import android.widget.ImageView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import com.melsario.re.R;

class NotificationViewBinder implements SimpleCursorAdapter.ViewBinder {
    final NotificationListActivity activity;

    NotificationViewBinder(NotificationListActivity activity) {
        this.activity = activity;
    }

    public boolean setViewValue(View view, Cursor cursor, int columnIndex) {
        switch(view.getId()) {
            case R.id.notification_bell:
                // Only an is_read value of 1 counts as read; 0 or any other value shows the unread
                // icon.
                int isRead = cursor.getInt(columnIndex);
                if(isRead == 1) {
                    ((ImageView)view).setImageResource(R.drawable.notification_read_message_icon);
                } else {
                    ((ImageView)view).setImageResource(R.drawable.notification_message_icon);
                }
                break;
            case R.id.notification_date:
            case R.id.notification_mesage:
            case R.id.notification_title:
                ((TextView)view).setText(cursor.getString(columnIndex));
                break;
            default:
                break;
        }
        // Returns true for every view, so the adapter never applies its default binding, even for
        // unknown ids.
        return true;
    }
}
