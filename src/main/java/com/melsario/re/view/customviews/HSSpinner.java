/*
 * Wraps a Spinner in a labelled, clickable container and relays its selection events to a
 * SpinnerSelectionListener that also receives this wrapper. setupView inflates the spinner layout
 * and routes taps on the container and on the arrow to the inner spinner. setItems guarantees a
 * "Select" placeholder at position 0, which the adapter draws in the hint colour. The
 * suppressListener flag lets setSelectionWithoutListener change the selection while onItemSelected
 * drops the one resulting event.
 */
package com.melsario.re.view.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.melsario.re.R;

import java.util.ArrayList;

/**
 * A Spinner that displays a label along with the
 * current selection state of the Spinner.
 */
public class HSSpinner extends LinearLayout implements View.OnClickListener, AdapterView.OnItemSelectedListener {
    private SpinnerSelectionListener itemSelectedListener;
    /**
     * Package-visible, so other code in the package can reach the inner spinner directly.
     */
    Spinner spinner;
    /**
     * Set by setSelectionWithoutListener and cleared only by the next onItemSelected call.
     */
    private boolean suppressListener;

    public HSSpinner(Context context) {
        super(context);
        setupView(context, (AttributeSet) null);
    }

    public HSSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupView(context,attrs);
    }

    public HSSpinner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupView(context,attrs);
    }

    public HSSpinner(Context context, AttributeSet attrs, int defStyle1, int defStyle2) {
        super(context, attrs, defStyle1, defStyle2);
        setupView(context,attrs);
    }

    private void setupView(Context context, AttributeSet attrs){
        //populate views
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_spinner, this, true);

        spinner = (Spinner) findViewById(R.id.spinner);
        // The SpinnerDeferredListener is queued with post, so it runs later on the UI thread
        // instead of inside the constructor.
        spinner.post(new SpinnerDeferredListener(this));

        setBackground(getResources().getDrawable(R.drawable.bg_edittext_login_screen));
        setOrientation(VERTICAL);
        // super is used because this class overrides its own setOnClickListener to do nothing,
        // which keeps outside code from replacing this handler.
        super.setOnClickListener(this);
        findViewById(R.id.arrow).setOnClickListener(this);
    }

    /**
     * Changes the passed list in place. ["A","B"] becomes ["Select","A","B"]; a list starting with
     * "SELECT" or "select" is left as is; null or empty becomes ["Select"].
     */
    public void setItems(Context context, ArrayList<String> items){
        if(items==null) items = new ArrayList<>();
        if(items.size()>0){
            if(!items.get(0).toLowerCase().contentEquals("select")){
                items.add(0,"Select");
            }
        }else{
            items.add(0,"Select");
        }
        ArrayAdapter<String> adapter = new SpinnerTextAdapter(context, R.layout.view_spinner_text, items);
        adapter.setDropDownViewResource(R.layout.view_spinner_text);
        spinner.setAdapter(adapter);
    }

    public Object getSelectedItem() {
        return spinner.getSelectedItem();
    }

    public int getSelectedItemPosition() {
        return spinner.getSelectedItemPosition();
    }

    @Override
    public void onClick(View v) {
        spinner.performClick();
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The one event caused by setSelectionWithoutListener is dropped.
        if(suppressListener){
            suppressListener=false;
            return;
        }
        if(itemSelectedListener!=null) itemSelectedListener.onSpinnerItemSelected(this,parent, view, position, id);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // While the flag is set this event is also dropped, but only onItemSelected clears the
        // flag.
        if(itemSelectedListener!=null&& !suppressListener) itemSelectedListener.onSpinnerNothingSelected(this,parent);
    }

    @Override
    public boolean performClick() {
        spinner.performClick();
        return super.performClick();
    }

    public void setAdapter(SpinnerAdapter adapter) {
        spinner.setAdapter(adapter);
    }

    @Override
    public void setOnClickListener(OnClickListener l) {}

    public void setOnItemSelectedListener(SpinnerSelectionListener itemSelectedListener) {
        this.itemSelectedListener = itemSelectedListener;
    }

    public void setSelectedItem(String itemToSelect) {
        // Needs an adapter whose items are Strings. The first exact, case-sensitive match is
        // selected through setSelection, so the listener is notified; without a match the
        // selection stays as it is.
        int count = spinner.getAdapter().getCount();
        for(int i=0; i<count;i++){
            String item = (String) spinner.getAdapter().getItem(i);
            if(itemToSelect.contentEquals(item)){
                setSelection(i);
                break;
            }
        }
    }

    public void setSelection(int position) {
        spinner.setSelection(position);
    }

    public void setSelectionWithoutListener(int position) {
        // The flag is set only when the position differs, because Spinner reports no selection
        // event when the position is unchanged. A flag set in that case would swallow the next
        // real selection.
        suppressListener=position!=spinner.getSelectedItemPosition();
        spinner.setSelection(position);
    }

    public void setSpinnerLabelText(String label){
        TextView labelText = (TextView) findViewById(R.id.spinner_label);
        labelText.setText(label);
    }

    public interface SpinnerSelectionListener {
        void onSpinnerNothingSelected(HSSpinner parentSpinner, AdapterView<?> parent);
        void onSpinnerItemSelected(HSSpinner parentSpinner, AdapterView<?> parent, View view, int position, long id);
    }

    /**
     * Draws row 0, the placeholder, in the hint colour and every other row in black_light, in both
     * the closed view and the drop-down, and keeps each row to one line.
     */
    private class SpinnerTextAdapter extends ArrayAdapter<String> {
        private ArrayList<String> items;

        private SpinnerTextAdapter(Context context, int textViewResourceId, ArrayList<String> objects) {
            super(context, textViewResourceId, objects);
            this.items = objects;
        }

        @Override
        public int getCount() {
            // Counts from the list held here, which is the same list passed to the ArrayAdapter
            // constructor.
            return items.size();
        }


        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            TextView v = (TextView)super.getDropDownView(position, convertView, parent);
            v.setMaxLines(1);
            if(position==0){
                v.setTextColor(getResources().getColor(R.color.default_hint_color));
            }else{
                v.setTextColor(getResources().getColor(R.color.black_light));
            }
            return v;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Cast the selected item view as text view
            TextView v = (TextView)super.getView(position, convertView, parent);
            v.setMaxLines(1);
            if(position==0){
                v.setTextColor(getResources().getColor(R.color.default_hint_color));
            }else{
                v.setTextColor(getResources().getColor(R.color.black_light));
            }
            return v;
        }
    }

}
