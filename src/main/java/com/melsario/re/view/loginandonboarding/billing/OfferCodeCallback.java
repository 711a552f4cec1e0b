/*
 * Applies the server's reply to an offer-code request to the free-trial screen. A JSONObject reply
 * supplies the heading, price text, trial end date and the product id, which is written into the
 * activity; any other reply is cast to String and shown in an error dialog. The reply also
 * switches the apply button between its applied and cleared forms and decides whether the
 * offer-code area is shown. Product details are queried here only when billing is already
 * connected; otherwise the activity's onSetupFinished queries them once it sees a product id.
 */
package com.melsario.re.view.loginandonboarding.billing;

import android.text.Html;
import android.view.View;

import app.util.PrefKeys;
import app.ui.helper.DialogFactory;

import com.melsario.app.infrastructure.webservice.executor.WebServiceExecutor;
import com.melsario.re.R;

import org.json.JSONException;
import org.json.JSONObject;

class OfferCodeCallback implements WebServiceExecutor.ResultListener {

    final ReStartFreeTrialActivity activity;

    OfferCodeCallback(ReStartFreeTrialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object result) {
        try {
            if (result instanceof JSONObject) {
                JSONObject offerData = (JSONObject) result;
                String title = offerData.getString("title");
                String subhead = offerData.getString("subhead");
                activity.productId = offerData.getString("googleproductid");
                activity.titleView.setText(Html.fromHtml(title));
                activity.priceDescriptionView.setText(subhead);
                activity.freeTrialDescriptionView.setText(Html.fromHtml(String.format(activity.getResources().getString(R.string.start_free_trial_description),
                        activity.formatDate(offerData.getString("trialenddate"))))
                );
                // The activity sets state 1 when the code field is filled, so a reply in that
                // state locks the field and marks the code as applied with state 2; a reply in
                // state 2 clears and reopens the field for a new code.
                if (activity.applyCodeButton.getState() == 1) {
                    activity.offerCodeField.setEnabled(false);
                    activity.applyCodeButton.setState((byte) 2);
                    activity.applyCodeButton.setText("Remove Code");
                } else if (activity.applyCodeButton.getState() == 2) {
                    activity.offerCodeField.setText("");
                    activity.offerCodeField.setEnabled(true);
                    activity.applyCodeButton.setText("Apply Code");
                }
                // Read after the branch above, so offerCode is empty after a removal and otherwise
                // holds the field text; processPurchase sends this value with the payment.
                activity.offerCode = activity.offerCodeField.getText().toString();
                if (activity.billingReady) {
                    activity.queryProductDetails();
                }
                if (offerData.getBoolean("showoffer")) {
                    activity.findViewById(R.id.offer_code_layout).setVisibility(View.VISIBLE);
                } else {
                    activity.findViewById(R.id.offer_code_layout).setVisibility(View.GONE);
                }
            } else {
                DialogFactory.showOkDialog(activity, PrefKeys.ERROR_TITLE, (String) result);
            }
        } catch (JSONException e) {
            // A missing key or wrong type in the reply throws, and the rest of the screen update
            // is left undone.
            e.printStackTrace();
        }
    }
}
