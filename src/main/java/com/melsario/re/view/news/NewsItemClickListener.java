/*
 * Opens a tapped news cell in PostFragment. The item at the tapped position in NewsFragment.items
 * is passed as the content argument with news set to true. As a result, PostFragment loads the
 * item's link directly and shares its shareUrl. The dashboard activity then shows the fragment.
 */
package com.melsario.re.view.news;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import app.homeprofile.model.FeedItem;

import com.melsario.re.view.dashboard.AgentDashboardActivity;
import com.melsario.re.view.articles.PostFragment;

class NewsItemClickListener implements AdapterView.OnItemClickListener {

    final NewsFragment fragment;

    NewsItemClickListener(final NewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {

        final FeedItem item = fragment.items.get(position);

        final Bundle arguments = new Bundle();

        arguments.putSerializable("content", item);

        arguments.putBoolean("news", true);

        final PostFragment postFragment = new PostFragment();
        postFragment.setArguments(arguments);
        ((AgentDashboardActivity) fragment.activity).showFragment(postFragment);
    }
}
