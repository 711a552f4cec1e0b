package com.melsario.re.view.contacts;

import android.view.View;

import app.homeprofile.model.Contact;
import app.response.PagedContactResponse;
import app.ui.adapter.ContactListAdapter;
import app.ui.helper.DialogFactory;
import app.util.PrefKeys;

import com.melsario.app.infrastructure.webservice.executor.WebServiceExecutor;

/**
 * GetContactsPage listener: adds the page (already stored by ContactsListPageService) to the
 * list and asks for the next page until the last one.
 */
class ContactsLoadCallback implements WebServiceExecutor.ResultListener {
    final EmailingContactListActivity activity;
    final int page;

    ContactsLoadCallback(EmailingContactListActivity activity, int page) {
        this.activity = activity;
        this.page = page;
    }

    @Override
    public void onResult(Object result) {
        if (result instanceof PagedContactResponse) {
            PagedContactResponse response = (PagedContactResponse) result;
            if (page == 1) {
                activity.contacts.clear();
            }
            if (response.getContactList() != null) {
                activity.contacts.addAll(response.getContactList());
            }
            activity.totalCount = activity.contacts.size();
            // Select-all has something to do while any loaded contact is turned off.
            activity.allSelected = false;
            for (Contact contact : activity.contacts) {
                activity.allSelected |= contact.isExcluded();
            }
            activity.updateSelectionButtons();
            activity.adapter = new ContactListAdapter(activity, activity.contacts, activity.selectedEmails,
                    activity.deselectedEmails, activity.isMarketing);
            activity.contactListView.setAdapter(activity.adapter);
            if (response.getPageIndex() < response.getPageCount()) {
                activity.loadContactsPage(page + 1);
            } else {
                activity.footerView.setVisibility(View.GONE);
            }
        } else if (result instanceof String) {
            activity.footerView.setVisibility(View.GONE);
            DialogFactory.showOkDialog(activity, PrefKeys.ERROR_TITLE, (String) result);
        }
    }
}
