/*
 * Recomputes the solar section of AddLeadActivity whenever watched text changes, based on the
 * electric bill field. Monthly bills of 100 or more show the solar options and an estimated yearly
 * saving. Bills under 100 hide the options and mark solar as not selected.
 */
package com.melsario.re.view.manageleads.leads;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.melsario.re.R;

import java.text.NumberFormat;
import java.util.Locale;

class SolarSavingsWatcher implements TextWatcher {
    final AddLeadActivity activity;
    final TextView savingsText;

    SolarSavingsWatcher(AddLeadActivity activity, TextView savingsText) {
        this.activity = activity;
        this.savingsText = savingsText;
    }

    @Override
    public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence sequence, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // The bill is always read from electricBillField, not from the edited text, and an empty
        // or blank field changes nothing.
        if (activity.electricBillField.getText().toString().trim().length() > 0) {
            float bill;
            try {
                // Text that does not parse as a number returns silently and leaves the current
                // display as it is.
                bill = Float.parseFloat(activity.electricBillField.getText().toString());
            } catch (NumberFormatException e) {
                return;
            }
            if (bill >= 100) {
                // Only the first edit that reaches 100 shows the layout and checks Yes, so later
                // edits above 100 do not undo a user's choice of No.
                if (!activity.solarSelected) {
                    activity.findViewById(R.id.solar_button_layout).setVisibility(View.VISIBLE);
                    savingsText.setVisibility(View.VISIBLE);
                    activity.solarSelected = true;
                    activity.solarYesButton.setChecked(true);
                }
                // The estimate is 20% of twelve monthly bills, truncated to an int. For example,
                // 250 gives 250×12×0.20 = 600, and 150 gives 360.
                int total = (int) ((bill * 12) * (double) 0.20);
                // US grouping formats 1200 as "1,200".
                String val = NumberFormat.getNumberInstance(Locale.US).format(total);
                // Totals over 500 show a dollar amount, such as "$600" for a 250 bill. Smaller
                // totals, such as 360, show "20%" instead.
                if (total > 500) {
                    savingsText.setText(activity.getText(R.string.solar_savings_text) + " $" + val);
                } else {
                    savingsText.setText(activity.getText(R.string.solar_savings_text) + " 20%");
                }
            } else {
                activity.solarNoButton.setChecked(true);
                activity.solarSelected = false;
                activity.findViewById(R.id.solar_button_layout).setVisibility(View.GONE);
                savingsText.setVisibility(View.GONE);
            }
        }

    }
}
