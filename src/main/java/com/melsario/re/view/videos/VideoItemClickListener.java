/*
 * Opens a tapped feed item in a PostFragment. The item is passed as the serializable content
 * argument and shown through the host, which must be an AgentDashboardActivity.
 */
package com.melsario.re.view.videos;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import app.homeprofile.model.FeedItem;

import com.melsario.re.view.articles.PostFragment;
import com.melsario.re.view.dashboard.AgentDashboardActivity;

class VideoItemClickListener implements AdapterView.OnItemClickListener{
    final VideoFeedFragment fragment;
    VideoItemClickListener(VideoFeedFragment fragment){
        this.fragment=fragment;
    }

    @Override public void onItemClick(AdapterView<?> arg0, View v,
                                      int pos, long id) {
        // pos indexes items directly, so the list must have no header rows ahead of the items.
        FeedItem item = fragment.items.get(pos);
        Bundle args = new Bundle();
        args.putSerializable("content", item);
        PostFragment fragment2 = new PostFragment();
        fragment2.setArguments(args);
        ((AgentDashboardActivity) fragment.activity).showFragment(fragment2);
    }
}
