/*
 * Recomputes a solar savings estimate after each text change, always reading the electric bill
 * field rather than the edited text. A bill of 100 or more shows the savings row with an estimate,
 * and a lower bill hides it and checks the No button. The savingsShown flag on the activity makes
 * the Yes button get checked only when the row first appears.
 */
package com.melsario.app.ui.view.navigationdrawer.profile;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melsario.re.R;

import java.text.NumberFormat;
import java.util.Locale;

class SavingsTextWatcher implements TextWatcher {
    final MyProfileActivity activity;
    final LinearLayout layout;
    final TextView savingsView;

    SavingsTextWatcher(MyProfileActivity a, LinearLayout l, TextView t) {
        activity = a;
        layout = l;
        savingsView = t;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String txt = activity.electricBillField.getText().toString().trim();
        // A blank field changes nothing, so the last shown state stays.
        if (txt.length() > 0) {
            float eBill = Float.parseFloat(activity.electricBillField.getText().toString());
            if (eBill >= 100) {
                if (!activity.savingsShown) {
                    layout.setVisibility(View.VISIBLE);
                    savingsView.setVisibility(View.VISIBLE);
                    activity.savingsShown = true;
                    activity.solarYesButton.setChecked(true);
                }
                // Yearly savings estimated at 20% of the annual bill
                double sav = eBill * 12 * .2;
                // The estimate is truncated toward zero. A bill of 250 gives 250 * 12 * 0.2 = 600,
                // shown as "$600". A bill of 150 gives 360, which is not over 500, so the text
                // shows "20%" instead.
                int sav2 = (int) sav;
                // The US locale adds thousands separators: a bill of 500 gives 1200, shown as
                // "1,200".
                String savText = NumberFormat.getNumberInstance(Locale.US)
                        .format(sav2);
                if (sav2 > 500)
                    savingsView.setText(activity.getText(R.string.solar_savings_text) + " $" + savText);
                else
                    savingsView.setText(activity.getText(R.string.solar_savings_text) + " 20%");
            } else {
                activity.solarNoButton.setChecked(true);
                activity.savingsShown = false;
                layout.setVisibility(View.GONE);
                savingsView.setVisibility(View.GONE);
            }
        }

    }
}
