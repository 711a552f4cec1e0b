/*
 * Handles the leads page reply for the manage-leads screen only while tab 0 is selected and the
 * fragment is visible. The empty state and the filter button then follow whether any leads came
 * back, and the page bounds go to the leads list.
 */
package com.melsario.re.view.contacts2;

import android.view.View;

import app.response.PagedLeadsResponse;

import com.melsario.app.infrastructure.webservice.executor.WebServiceExecutor;

class EmptyStateCallback implements WebServiceExecutor.ResultListener {
    final ManageLeadsFragment fragment;
    EmptyStateCallback(ManageLeadsFragment fragment){
        this.fragment=fragment;
    }

    @Override
    public void onResult(Object result) {
        if (fragment.selectedTab == 0 && fragment.isVisible()) {
            // Ends editing mode whenever a reply arrives for the visible leads tab, whether or not
            // it succeeded.
            fragment.editing = false;
            if (result instanceof PagedLeadsResponse) {
                PagedLeadsResponse arr=(PagedLeadsResponse)result;
                if (arr.getLeads().size() > 0) {
                    fragment.updateEmptyState(false);
                    fragment.filterButton.setVisibility(View.VISIBLE);
                } else {
                    fragment.updateEmptyState(true);
                    fragment.filterButton.setVisibility(View.GONE);
                }
                fragment.leadsFragment.updatePaging(arr.getPageIndex(), arr.getPageCount());
            }else {
                // Any result that is not a PagedLeadsResponse is passed on as page 1 of 1.
                fragment.leadsFragment.updatePaging(1, 1);
            }
        }
    }
}
