package app.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Watches form fields and tells the listener, on every change, whether all of them hold text.
 */
public class InputValidator implements TextWatcher {

    private final ValidationListener listener;
    private EditText[] fields = new EditText[0];

    public InputValidator(ValidationListener listener) {
        this.listener = listener;
    }

    public void watch(EditText... fields) {
        this.fields = fields;
        for (EditText field : fields)
            field.addTextChangedListener(this);
    }

    @Override
    public void afterTextChanged(Editable s) {
        for (EditText field : fields) {
            if (field.getText().toString().trim().length() == 0) {
                listener.onInputInvalid();
                return;
            }
        }
        listener.onInputValid();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    public interface ValidationListener {
        void onInputValid();

        void onInputInvalid();
    }
}
