/*
 * Passes a contacts page reply to the list it belongs to: the excluded fragment when excludedFlag
 * is set, otherwise the contacts fragment. It acts only while tab 1 or higher is selected and the
 * fragment is visible, and reports page 1 of 1 for any result that is not a PagedContactResponse.
 */
package com.melsario.re.view.contacts2;

import app.response.PagedContactResponse;

import com.melsario.app.infrastructure.webservice.executor.WebServiceExecutor;

class PageCountCallback implements WebServiceExecutor.ResultListener {
    final ManageLeadsFragment fragment;
    final boolean excludedFlag;
    PageCountCallback(ManageLeadsFragment fragment,boolean excludedFlag){
        this.fragment=fragment;
        this.excludedFlag=excludedFlag;
    }

    @Override
    public void onResult(Object result) {
        if (fragment.selectedTab >= 1 && fragment.isVisible()) {
            if (result instanceof PagedContactResponse) {
                PagedContactResponse arr=(PagedContactResponse)result;
                ((excludedFlag)?fragment.excludedFragment:fragment.contactsFragment)
                        .onPageLoaded(arr.getPageIndex(), arr.getPageCount());
            } else {
                ((excludedFlag)?fragment.excludedFragment:fragment.contactsFragment)
                        .onPageLoaded(1, 1);
            }
        }
    }
}
