package app.ui.adapter;

import android.content.Context;
import android.database.Cursor;
import android.widget.SimpleCursorAdapter;

/**
 * Cursor adapter of the leads, contacts and notifications lists: each row is the given layout,
 * and the caller's ViewBinder fills the views of the "to" ids from the "from" columns.
 */
public class LeadsCursorAdapter extends SimpleCursorAdapter {

    public LeadsCursorAdapter(Context context, int layout, Cursor cursor, String[] from, int[] to, int flags) {
        super(context, layout, cursor, from, to, flags);
    }
}
