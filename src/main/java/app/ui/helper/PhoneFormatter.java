/*
 * Attaches a PhoneWatcher to an EditText so its text is regrouped with hyphens after each edit.
 * Any exception while attaching is written to Log.w and EdmApplication.logError instead of being
 * thrown to the caller.
 */
package app.ui.helper;

import android.text.TextWatcher;
import android.util.Log;
import android.widget.EditText;

import com.melsario.app.infrastructure.application.EdmApplication;

public class PhoneFormatter {

    public void attach(EditText editText) {
        try {

            // Insert hyphens while typing phone no in the EditText
            TextWatcher phoneWatcher = new PhoneWatcher(this, editText);
            editText.addTextChangedListener(phoneWatcher);
        } catch (Exception e){
            Log.w("ErrorTracker", "||Class||<<PhoneNoFormatting>>::||Method||<<phoneNoFormating>>" +
                    "::||Error||->" + e);
            String tag = "attach";
            EdmApplication.logError("PhoneNoFormatting",tag,e.toString());

        }
    }


}
