/*
 * Loads the next page of the ArticlesFragment feed each time the scroll view reports that its
 * bottom was reached.
 */
package com.melsario.re.view.articles;

import com.melsario.app.ui.view.custom_views.InteractiveScrollView;

class InfiniteScrollListener implements InteractiveScrollView.OnBottomReachedListener {

    final ArticlesFragment owner;

    InfiniteScrollListener(final ArticlesFragment fragment) {
        this.owner = fragment;

    }

    @Override
    public void onBottomReached() {

        // The postfix increment means a pageNumber of 2 requests page 2 and leaves 3 for the next
        // time the bottom is reached.
        owner.new FeedLoadTask().execute(owner.feedUrl + owner.pageNumber++);
    }
}
