/*
 * Routes page requests: sortByDate true loads that page of clients, otherwise contacts, with
 * excluded false on tab 1 and true on any other tab, such as tab 2.
 */
package com.melsario.re.view.contacts2;

import app.listeners.CheckedListener;

class PageLoadListener implements CheckedListener {
    final ManageLeadsFragment fragment;
    PageLoadListener(ManageLeadsFragment fragment){
        this.fragment=fragment;
    }

    @Override
    public void onCheckedChanged(boolean sortByDate, int page) {
        if (sortByDate) {
            fragment.loadClients(page);
        } else {
            fragment.loadContacts(page,
                    (fragment.selectedTab == 1) ? false :
                            true);
        }
    }
}
