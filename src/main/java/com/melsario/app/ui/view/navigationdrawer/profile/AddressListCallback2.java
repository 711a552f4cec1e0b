package com.melsario.app.ui.view.navigationdrawer.profile;

import com.melsario.app.infrastructure.webservice.executor.WebServiceExecutor;

import java.util.ArrayList;

class AddressListCallback2 implements WebServiceExecutor.ResultListener {
    final MyProfileActivity activity;

    AddressListCallback2(MyProfileActivity a) {
        activity = a;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onResult(Object result) {
        // Only an ArrayList result (LpcService: the company names) adds company names. The adapter
        // is notified only when at least one name was appended.
        if (result instanceof ArrayList) {
            ArrayList<String> companies =
                    (ArrayList<String>) result;
            if (companies.size() > 0) {
                activity.companyNames.addAll(companies);
                activity.companyAdapter.notifyDataSetChanged();
            }
        }
        // Fields are populated whatever the result, including null, a failure or an empty list.
        activity.populateFields();
    }
}
