package com.melsario.re.view.videos;

import app.homeprofile.model.FeedItem;
import app.callback.Callback2;

import java.util.ArrayList;

/**
 * Merges a loaded feed into the fragment's list. It uses seenIds to drop items already shown and
 * refreshes the adapter only when something was added.
 */
class FeedLoadCallback implements Callback2 {

    final VideoFeedFragment fragment;

    FeedLoadCallback(VideoFeedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Object obj) {
        boolean added = false;
        ArrayList<FeedItem> items = (ArrayList<FeedItem>) obj;
        // items whose id is already shown are skipped
        for (int i = 0; i < items.size(); i++) {
            if (!fragment.seenIds.contains(items.get(i).id)) {
                fragment.seenIds.add(items.get(i).id);
                added = true;
                if (fragment.insertAtTop) fragment.items.add(i, items.get(i));
                else fragment.items.add(items.get(i));
            }
        }
        // Skipping the notify when nothing new arrived avoids a redundant redraw.
        if (added) fragment.adapter.notifyDataSetChanged();
    }

    @Override
    public void onComplete() {
    }
}
