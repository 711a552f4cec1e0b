/*
 * Reformats an EditText's digits into hyphen-separated phone groups after each change, adding a
 * leading 1- once more than seven digits are present, and keeps the caret at the end. Exceptions
 * are logged instead of thrown.
 */
package app.ui.helper;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.EditText;

import com.melsario.app.infrastructure.application.EdmApplication;

//  Formats a string into the phone no pattern.
class PhoneWatcher implements TextWatcher {
    final PhoneFormatter formatter;
    final EditText editText;

    PhoneWatcher(PhoneFormatter formatter,
                 EditText editText) {
        this.formatter = formatter;
        this.editText = editText;
    }
    @Override
    public void afterTextChanged(Editable s) {

        try {
            // Detaching first stops the setText calls below from re-entering afterTextChanged. The
            // listener is attached again at the end.
            this.editText.removeTextChangedListener(this);

            String text = editText.getText().toString();
            // Removes the 1- prefix that this method adds itself, so it is not counted as digits
            // on the next pass.
            if(text.length() > 2 && text.substring(0, 2).equalsIgnoreCase("1-"))
                text = text.substring(2);
            // Typing 1 into an empty field leaves the field empty.
            if(text.length() == 1 && text.subSequence(0, 1).equals("1")) {
                text = "";
                editText.setText(text);
            }
            text = text.replace("-", "");
            // Examples, after hyphens are removed: two digits stay as typed; 5551 becomes 555-1;
            // 5551234567 becomes 1-555-123-4567. Exactly three or exactly seven digits match no
            // branch, and the field keeps its current text.
            if(text.length() < 3) {
                editText.setText(text);
            } else if(text.length() > 3 && text.length() < 7) {
                Object arr[] = { text.substring(0, 3), text.substring(3) };
                editText.setText(String.format("%1$s-%2$s", arr));
            } else if(text.length() > 6 && text.length() > 7) {
                Object arr[] = { "", text.substring(0, 3), text.substring(3, 6), text.substring(6) };
                editText.setText(String.format("%1$s1-%2$s-%3$s-%4$s", arr));
            }
            // setText resets the selection, so the caret is moved back to the end of the new text.
            editText.setSelection(editText.getText().toString().length());


            this.editText.addTextChangedListener(this);
        } catch (Exception e){
            Log.w("ErrorTracker", "||Class||<<PhoneNoFormatting>>::||Method||<<phoneNoFormating/afterTextChanged(Editable s)>>" +
                    "::||Error||->" + e);
            String tag = "afterTextChanged";
            EdmApplication.logError("PhoneNoFormatting",tag,e.toString());

        }
    }

    ;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
    ;

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}

}
