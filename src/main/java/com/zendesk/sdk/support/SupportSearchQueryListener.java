/*
 * Forwards submitted search text from a SearchView to the activity's presenter.
 */
package com.zendesk.sdk.support;

import android.support.v7.widget.SearchView;

class SupportSearchQueryListener implements SearchView.OnQueryTextListener {

    final SupportActivity activity;

    SupportSearchQueryListener(SupportActivity activity) {
        this.activity = activity;
    }


    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returns true only when a presenter took the query. Returning false lets the SearchView
        // apply its default submit behaviour.
        if (this.activity.presenter != null) {
            this.activity.presenter.onSearchSubmit(query);
            return true;
        }
        return false;
    }

    @Override
    public boolean onQueryTextChange(String query) {
        // Text changes are not handled, so no search runs while the user types.
        return false;
    }
}
