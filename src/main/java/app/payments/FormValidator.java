/*
 * Validates form fields by numeric field code and returns an error message, or an empty string
 * when the value passes or the code has no rule. validateAll concatenates the messages of all
 * fields, so an empty result means every field passed.
 */
package app.payments;

import android.util.Patterns;
import android.view.View;
import android.widget.EditText;

import app.util.NetworkUtils;
import app.util.PrefKeys;

import java.util.LinkedHashMap;

public class FormValidator {
	public static String validateField(int fieldId,EditText fieldView) {
		return validateFieldView(Integer.valueOf(fieldId), fieldView);
	}
	
	/**
	 * For the codes handled, the view must be an EditText, since it is cast without a check.
	 */
	private static String validateFieldView(Integer fieldId,View fieldView) {
		String error = "";
		// The field code selects the rule; unknown codes pass
		switch(fieldId){
		case 102:
			error = NetworkUtils.isValidEmail(((EditText)fieldView).getText().toString())?"":PrefKeys.INVALID_EMAIL_MESSAGE;
			break;
		case 103:
			int minLength;
			minLength = 5;
			
			// Trimmed length counts, so "ab   " has length 2 and fails the minimum of 5.
			int length = ((EditText)fieldView).getText().toString().trim().length();
			error = length < minLength ? PrefKeys.MIN_LENGTH_MESSAGE : "";
			break;
		case 107:
			// Here the length is not trimmed, so spaces count toward the 14 characters.
			error = ((EditText)fieldView).getText().toString().length() < 14?PrefKeys.INCOMPLETE_VALUE_MESSAGE:"";
			break;
		case 106:
			String url = ((EditText)fieldView).getText().toString().trim();
			// An empty value passes; only a non-empty one is checked against the URL pattern.
			if(url.length() > 0){
				error = !Patterns.WEB_URL.matcher(url).matches()?PrefKeys.INVALID_URL_MESSAGE:"";
			}
			break;
		}
		return error;
	}
	
	public static String validateAll(LinkedHashMap<Integer, View> fields){
        StringBuilder builder = new StringBuilder();

        // Messages are appended in the map's insertion order, with no separator.
        for(Integer fieldId : fields.keySet()){
        	builder.append(FormValidator.validateFieldView(fieldId, fields.get(fieldId)));
		}

		return builder.toString();
	}
}
