/*
 * Tracks which of a set of required EditTexts hold text and tells the listener when all are filled
 * or some are not. watch() attaches this object as text and focus listener to each field and
 * records which ones already have text. Since a TextWatcher is not told which field changed, each
 * edit is credited to the field that last gained focus.
 */
package app.payments;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Watches the {@link #requiredFields} and calls specific methods in
 * {@link #listener} according to change in content and focus
 */
public class RequiredFieldsWatcher implements View.OnFocusChangeListener, TextWatcher {

    private final RequiredFieldsListener listener;
    /**
     * Replaced on each watch() call; afterTextChanged reads it, so watch() must run first.
     */
    private List<EditText> requiredFields;
    /**
     * The field that last received focus; it stays null until some field gains focus, and edits
     * before then change nothing.
     */
    private EditText focusedField;
    private ArrayList<EditText> filledFields = new ArrayList<>();


    public RequiredFieldsWatcher(RequiredFieldsListener fieldsListener) {
        this.listener = fieldsListener;
    }

    /**
     * Fields that hold only whitespace do not count as filled here.
     */
    public void watch(EditText... editText) {
        this.requiredFields = Arrays.asList(editText);
        filledFields.clear();

        for (EditText field : editText) {
            if( field.getText().toString().trim().length() > 0){
                filledFields.add(field);
            }

            field.addTextChangedListener(this);
            field.setOnFocusChangeListener(this);
        }

        // Reported at once if every field already has text; nothing is reported otherwise.
        if(filledFields.size() == requiredFields.size()){
            listener.onAllFieldsFilled();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Unlike watch(), any character, whitespace included, counts as filled here.
        if (s.toString().length() > 0){
            // The contains checks keep the filled list free of duplicates and of fields that are
            // not required.
            if(!filledFields.contains(this.focusedField)
                    && this.requiredFields.contains(this.focusedField)){
                filledFields.add(this.focusedField);
            }
        }else{
            filledFields.remove(this.focusedField);
        }

        if (listener != null) {
            // Called after every edit, so the listener may get the same notice many times in a
            // row.
            if(filledFields.size() == requiredFields.size()){
                listener.onAllFieldsFilled();
            }else{
                listener.onFieldsIncomplete();
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            // Losing focus does not clear the field, so it stays current until another field gains
            // focus.
            this.focusedField = (EditText) v;
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    public interface RequiredFieldsListener {

        /**
         * Called when all of the required fields have a value.
         */
        public void onAllFieldsFilled();

        /**
         * Called when content is changed in one of the required fields and
         * not all of them have a value.
         */
        public void onFieldsIncomplete();
    }
}
