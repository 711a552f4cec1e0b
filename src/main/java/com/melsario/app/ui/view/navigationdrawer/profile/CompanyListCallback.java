/*
 * Takes the utility company list fetched for a zip code. When that list is a non-empty ArrayList,
 * it rebuilds MyProfileActivity's company choices with the provider label at index 0, notifies the
 * adapter and resets the spinner to that label. Any other result, or an empty list, leaves the
 * choices unchanged.
 */
package com.melsario.app.ui.view.navigationdrawer.profile;

import com.melsario.app.infrastructure.application.EdmApplication;
import com.melsario.app.infrastructure.webservice.executor.WebServiceExecutor;


import java.util.ArrayList;

class CompanyListCallback implements WebServiceExecutor.ResultListener {
    final MyProfileActivity activity;

    CompanyListCallback(MyProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object result) {
        if (result instanceof ArrayList) {
            ArrayList<String> companyList = (ArrayList<String>) result;
            if (companyList.size() > 0) {
                activity.companyNames.clear();
                activity.companyNames.add(EdmApplication.electricityProviderLabel);
                activity.companyNames.addAll(companyList);
                activity.companyAdapter.notifyDataSetChanged();
                // Raised before setSelection, so the selection event that follows moves focus to
                // the phone field instead of opening the home type spinner.
                activity.companyJustSelected = true;
                activity.companySpinner.setSelection(0);
            }
        }
    }
}
