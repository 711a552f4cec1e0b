/*
 * Binds each lead column to its row view in LeadsCursorAdapter, combining name and address parts,
 * labelling buyer and seller types, and toggling the source label and the new-lead dot.
 * setViewValue always returns true, so the adapter's default text binding is skipped for each
 * column. Every branch also sets the hidden or cleared state, because the adapter reuses row
 * views.
 */
package com.melsario.re.view.manageleads.leads;

import android.content.res.Resources;
import android.database.Cursor;
import android.view.View;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import com.melsario.re.R;

class LeadsViewBinder implements SimpleCursorAdapter.ViewBinder{

    /**
     * Used only to reach resources for the type badges.
     */
    final LeadsFragment leadsFragment;

    LeadsViewBinder(LeadsFragment leadsFragment) {
        this.leadsFragment = leadsFragment;
    }

    @Override
    public boolean setViewValue(View view, Cursor cursor, int columnIndex) {
        if(view.getId() == R.id.name ){
            String  name = cursor.getString(columnIndex);
            String  lastName = cursor.getString(cursor.getColumnIndex("last_name"));
            // A null last name leaves the first name on its own, with no trailing space.
            if(lastName != null){
                name = name+" "+ lastName;
            }
            TextView textView = (TextView) view.findViewById(R.id.name);
            textView.setText(name);
        }else if(view.getId() == R.id.address){
            String address = cursor.getString(columnIndex);
            String city = cursor.getString(cursor.getColumnIndex("city"));
            TextView textAddress = (TextView) view.findViewById(R.id.address);
            // Both parts present gives "address, city". A blank address with a city gives just the
            // city. Otherwise the raw address is shown, even if it is null or blank.
            if(address != null && address.trim().length() > 0){
                if(city != null && city.trim().length() > 0){
                    address = address +", "+city;
                }
            }else if(city != null && city.trim().length() > 0){
                address = city;
            }
            textAddress.setText(address);
        }else if(view.getId() == R.id.date) {
            String date = cursor.getString(columnIndex);
            TextView statText = (TextView) view.findViewById(R.id.date);
            statText.setText(date);
        }else if(view.getId() == R.id.source) {
            String source = cursor.getString(columnIndex);
            if(source != null && source.trim().length() > 0){
                TextView source_text = (TextView) view.findViewById(R.id.source);
                source_text.setText(source);
                ((View) view.getParent()).findViewById(R.id.textSource).setVisibility(View.VISIBLE);
            }else {
                ((TextView) view.findViewById(R.id.source)).setText("");
                ((View) view.getParent()).findViewById(R.id.textSource).setVisibility(View.GONE);
            }
        }else if(view.getId() == R.id.type) {
            int lead_type = cursor.getInt(columnIndex);
            TextView type_text = (TextView) view.findViewById(R.id.type);
            // Type 2 shows a grey buyer badge and type 1 a blue seller badge. Any other value
            // hides the badge but keeps its space, since it uses INVISIBLE.
            if(lead_type == 2) {
                type_text.setText(R.string.buyer);
                type_text.setBackground(leadsFragment.getResources().getDrawable(R.drawable.bg_rounded_edges_grey4));
                type_text.setVisibility(View.VISIBLE);
            }else if (lead_type == 1){
                type_text.setText(R.string.seller);
                type_text.setBackground(leadsFragment.getResources().getDrawable(R.drawable.bg_rounded_edges_blue));
                type_text.setVisibility(View.VISIBLE);
            }else{
                type_text.setVisibility(View.INVISIBLE);
            }
        }else {
            if(view.getId() == R.id.new_lead_dot) {
                // Only a stored value of 1 counts as a new lead; any other value removes the dot
                // from the layout.
                boolean isNewLead = (cursor.getInt(columnIndex) == 1) ? true : false;
                if (isNewLead) {
                    view.findViewById(R.id.new_lead_dot).setVisibility(View.VISIBLE);
                } else {
                    view.findViewById(R.id.new_lead_dot).setVisibility(View.GONE);
                }
            }
        }
        return true;
    }
}
