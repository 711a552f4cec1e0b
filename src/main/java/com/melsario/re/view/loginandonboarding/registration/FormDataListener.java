/*
 * Receives the loaded pages and turns them into the activity's page list, redraws the page radio
 * buttons, then moves the pager forward one page and refreshes the step indicator. Permission and
 * cancel events do nothing.
 */
package com.melsario.re.view.loginandonboarding.registration;

import app.facebook.FacebookManager;

import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

class FormDataListener implements FacebookManager.PagesListener {

    final AgentRegistrationActivity activity;

    FormDataListener(AgentRegistrationActivity act) {
        this.activity = act;
    }

    @Override
    public void onPermissionsGranted() {

    }

    @Override
    public void onPagesLoaded(JSONObject response, JSONArray pageData, Set<String> selectedPageIDs) {
        activity.pages = activity.buildPageList(response, pageData, selectedPageIDs);
        activity.addPageRadioButtons();
        activity.viewPager.setCurrentItem(activity.viewPager.getCurrentItem() + 1);
        activity.updateStepIndicator();
    }

    @Override
    public void onCancel() {

    }
}
