/*
 * Shows a list of feed items loaded in a background task. onCreateView starts the load through
 * VideoFeedLoadTask with a FeedLoadCallback, then creates the items list, wraps it in a
 * VideoAdapter and sets it on the list view. Taps go to VideoItemClickListener, which reads the
 * same items list.
 */
package com.melsario.re.view.videos;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import app.homeprofile.model.FeedItem;
import app.asynctask.VideoFeedLoadTask;
import app.ui.helper.DialogFactory;
import app.util.NetworkUtils;
import app.util.PrefKeys;
import app.ui.adapter.VideoAdapter;
import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;

import com.melsario.re.R;

import java.util.ArrayList;

public class VideoFeedFragment extends Fragment {

    FragmentActivity activity;
    ArrayList<FeedItem> items;
    VideoAdapter adapter;
    ArrayList<String> seenIds;
    boolean insertAtTop = true;
    /**
     * The feed address comes from the melsario.video.url system property, with a fixed default
     * when the property is unset.
     */
    String feedUrl=System.getProperty("melsario.video.url", "https://vimeo.com/examplechannel/videos/rss");

    private AdapterView.OnItemClickListener itemClickListener
            = new VideoItemClickListener(this);

    private void loadFeed() {
        // A status of 0 counts as offline; then only an error dialog is shown and nothing loads.
        if (NetworkUtils.getConnectivityStatus(activity)!=0) {
            VideoFeedLoadTask task = new VideoFeedLoadTask(activity,
                    new FeedLoadCallback(this));
            task.execute(feedUrl);
        } else {
            DialogFactory.showOkDialog(activity, PrefKeys.NETWORK_ERROR_TITLE, PrefKeys.NETWORK_ERROR_MESSAGE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v;
        v = LayoutInflater.from(getActivity())
                .inflate(R.layout.fragment_video_feed, null);
        activity = getActivity();
        // Turns on bitmap scaling in UrlImageViewHelper's static setting before the list shows any
        // images.
        UrlImageViewHelper.setUseBitmapScaling(true);
        loadFeed();
        seenIds = new ArrayList<>();
        items = new ArrayList<>();
        adapter = new VideoAdapter(activity, items);
        ListView lv = (ListView)v.findViewById(R.id.postListView);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(itemClickListener);
        return v;
    }

}
