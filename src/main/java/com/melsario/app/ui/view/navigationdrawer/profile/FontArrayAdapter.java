/*
 * Adapter that draws each row in the regular font of a FontSet and limits it to one line. The row
 * count and the text used for hint colouring come from the separate items list, while the
 * ArrayAdapter base builds the views from objects. Both lists must therefore stay the same length
 * and order.
 */
package com.melsario.app.ui.view.navigationdrawer.profile;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import app.ui.helper.FontSet;

import java.util.ArrayList;
import java.util.List;

final class FontArrayAdapter extends ArrayAdapter<String> {
    final Context context;
    final FontSet typefaceSource;
    final ArrayList items;

    FontArrayAdapter(Context context,
                            int textViewResourceId,
                            List<String> objects,
                            ArrayList itms, Context c, FontSet s) {
        super(context, textViewResourceId, objects);
        items = itms;
        // Two contexts are kept. The constructor's first one goes to the superclass for inflation,
        // and this one is used only for hint colouring.
        this.context = c;
        typefaceSource = s;
    }

    @Override
    public int getCount() {
        // The count comes from items, not from the objects list given to the superclass.
        return items.size();
    }

    @Override
    public View getDropDownView(int pos, View convertView, ViewGroup parent) {
        TextView textView = (TextView) super.getDropDownView(pos, convertView, parent);
        textView.setTypeface(typefaceSource.regularFont);
        textView.setMaxLines(1);
        return textView;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        View view = super.getView(pos, convertView, parent);
        // The item is read from items and passed with the view to ProfileActions.applyHintColor,
        // which sets the text colour of the closed view. Drop-down rows skip this step.
        String item = (String) items.get(pos);

        TextView textView = (TextView) view;
        ProfileActions.applyHintColor(item,
                textView,
                context);
        textView.setTypeface(typefaceSource.regularFont);
        textView.setMaxLines(1);
        return view;
    }
}
