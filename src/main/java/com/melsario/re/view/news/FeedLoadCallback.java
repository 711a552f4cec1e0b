/*
 * Receives each news feed result for NewsFragment. It records the item ids in seenIds, replaces
 * the fragment's displayed list and refreshes the grid adapter. It also chains the two-stage load:
 * the first result that arrives while slowLoadPending is set triggers one more fetch of the same
 * location URL with the slow scope. The flag is then cleared, so that second result does not chain
 * again.
 */
package com.melsario.re.view.news;

import android.net.Uri;

import app.callback.Callback2;
import app.homeprofile.model.FeedItem;

import com.melsario.app.infrastructure.application.EdmApplication;

import java.util.ArrayList;

class FeedLoadCallback implements Callback2 {

    final NewsFragment fragment;

    FeedLoadCallback(NewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onResult(Object result) {

        // A null result returns before the slow-load check, so it does not start the second fetch.
        if (result == null)
            return;

        ArrayList<FeedItem> innerList = (ArrayList<FeedItem>) result;

        final ArrayList<FeedItem> newsList = new ArrayList<>();

        boolean changed = false;

        for (int i = 0; i < innerList.size(); i++) {

            fragment.seenIds.add(innerList.get(i).id);

            // Because i always equals newsList's current size, add(i, item) appends, so both
            // branches keep the feed order.
            if (fragment.insertAtTop)
                newsList.add(i, innerList.get(i));
            else
                newsList.add(innerList.get(i));

            changed = true;
        }

        // An empty result leaves the displayed items as they were. A non-empty result replaces
        // them rather than appending; items is the same list that was handed to the adapter in
        // onCreateView.
        if (changed) {
            fragment.items.clear();
            fragment.items.addAll(newsList);
            fragment.adapter.notifyDataSetChanged();
        }

        // After the first result, request the slow-scope feed once

        if (fragment.slowLoadPending) {
            fragment.fetchFeed(EdmApplication.appContext,
                    String.format(
                            fragment.urlFormat,
                            Uri.encode(fragment.location != null && fragment.location.getCity() != null ? fragment.location.getCity() : ""),
                            fragment.location != null && fragment.location.getState() != null ? fragment.location.getState() : "",
                            fragment.location != null && fragment.location.getZip() != null ? fragment.location.getZip() : ""
                    ) + "&scope=slow");
            fragment.slowLoadPending = false;
        }
    }
}
