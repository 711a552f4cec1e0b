package app.ui.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import java.util.ArrayList;

import app.homeprofile.model.Preferences;

/**
 * Rows of an address field's drop-down: the suggestions AddressSuggestionCallback loaded (street
 * line in language, city in timezone, state in currency, full text in units). The server already
 * filtered them, so the filter keeps them all. Tapping a row hands it to the listener.
 */
public class AddressAdapter extends ArrayAdapter<Preferences> {

    private final ArrayList<Preferences> suggestions;
    private final Typeface typeface;
    private final Integer textSizePx;
    private final AddressSelectedListener listener;

    public AddressAdapter(Context context, int layout, ArrayList<Preferences> suggestions, Typeface typeface,
                          Integer textSizePx, AddressSelectedListener listener) {
        super(context, layout > 0 ? layout : android.R.layout.simple_list_item_1, suggestions);
        this.suggestions = suggestions;
        this.typeface = typeface;
        this.textSizePx = textSizePx;
        this.listener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Preferences suggestion = getItem(position);
        TextView row = (TextView) super.getView(position, convertView, parent);
        row.setText(suggestion.getUnits());
        if (typeface != null)
            row.setTypeface(typeface);
        if (textSizePx != null)
            row.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onAddressSelected(suggestion);
            }
        });
        return row;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                results.values = suggestions;
                results.count = suggestions.size();
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                notifyDataSetChanged();
            }

            @Override
            public CharSequence convertResultToString(Object resultValue) {
                return ((Preferences) resultValue).getLanguage();
            }
        };
    }

    public interface AddressSelectedListener {
        void onAddressSelected(Preferences suggestion);
    }
}
