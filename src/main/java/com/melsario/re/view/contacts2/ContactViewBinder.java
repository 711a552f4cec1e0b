/*
 * Formats each mapped cursor column into its row view, joining the city to the address and turning
 * the stored timestamp into a month/day/year date.
 */
package com.melsario.re.view.contacts2;

import android.database.Cursor;
import android.view.View;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import com.melsario.re.R;

import java.text.SimpleDateFormat;
import java.util.Date;

class ContactViewBinder implements SimpleCursorAdapter.ViewBinder {
    final ContactListFragment fragment;
    ContactViewBinder(ContactListFragment fragment){
        this.fragment=fragment;
    }

    @Override
    public boolean setViewValue(View v, Cursor c, int position) {

        if (v.getId() == R.id.name) {
            // Here position is the column index of the mapped column, not the row position.
            String name = c.getString(position);
            ((TextView) v).setText(name);
        } else if (v.getId() == R.id.address) {
            String address = c.getString(position);
            String city = c.getString(c.getColumnIndex("city"));
            // The city is added only when both values are present; for example, 12 Main St and
            // Springfield give 12 Main St, Springfield, while a null city leaves the address as it
            // is.
            if(address!=null&&city!=null){
                address=address+", "+city;
                ((TextView) v).setText(address);
            }
            ((TextView) v).setText(address);
        } else if (v.getId() == R.id.date) {
            // The date view is hidden but keeps its layout space; its text is still set from
            // lastModifiedOn, read as epoch milliseconds.
            v.setVisibility(View.INVISIBLE);
            long date = Long.parseLong(c.getString(position));
            SimpleDateFormat sdfDate=new SimpleDateFormat("MM/dd/yyyy");
            ((TextView) v).setText(sdfDate.format(new Date(date)));

        } else if (v.getId() == R.id.email) {
            String email = c.getString(position);
            ((TextView) v).setText(email);
        }
        // Returning true for every view stops the adapter from binding any of them itself.
        return true;
    }

}
