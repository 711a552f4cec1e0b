/*
 * Shows a grid of news items for the signed-in agent's location. onCreateView looks up the agent's
 * city, state and zip, fills urlFormat's three placeholders with them, starts the first fetch and
 * sets slowLoadPending. FeedLoadCallback then fills items, refreshes the adapter and issues the
 * slow-scope fetch once. Tapping a cell opens that item in PostFragment through
 * NewsItemClickListener.
 */
package com.melsario.re.view.news;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import app.asynctask.NewsFeedLoadTask;
import app.ui.helper.DialogFactory;
import app.ui.helper.DisplayScaler;
import app.ui.helper.FontSet;
import app.homeprofile.model.FeedItem;
import app.homeprofile.model.LeadDetails;
import app.util.NetworkUtils;
import app.util.PrefKeys;
import app.util.Preferences;
import app.ui.adapter.NewsAdapter;
import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;

import com.melsario.app.infrastructure.sqlite.dao.AgentRepository;
import com.melsario.re.R;

import java.util.ArrayList;

public class NewsFragment extends Fragment {

    private View rootView;
    FragmentActivity activity;
    private GridView gridView;

    /**
     * The agent record that supplies city, state and zip. It stays null if the lookup fails, and
     * any missing part becomes an empty string in the URL.
     */
    LeadDetails location;

    private DisplayScaler dpConverter;
    private FontSet helper;

    boolean insertAtTop = true;

    /**
     * A format with three %s slots, filled with city, state and zip in that order. A system
     * property with this name overrides the built-in address.
     */
    String urlFormat = System.getProperty("melsario.news.url", "http://app.newsdesk.example/re/feeds/news/?city=%s&state=%s&zip=%s");

    boolean slowLoadPending;

    NewsAdapter adapter;

    ArrayList<FeedItem> items;

    /**
     * The ids of every item received, appended for each result. Duplicates are kept because this
     * is a plain list.
     */
    ArrayList<String> seenIds;


    private AdapterView.OnItemClickListener itemClickListener = new NewsItemClickListener(NewsFragment.this);

    final void fetchFeed(final Context context, final String url) {

        // Any status other than 0 starts the task. A status of 0 shows the no-network dialog
        // instead, so slowLoadPending is never used.
        if (NetworkUtils.getConnectionStatus(context) != 0) {
            final NewsFeedLoadTask task = new NewsFeedLoadTask(context, new FeedLoadCallback(NewsFragment.this));
            // The thread-pool executor lets the first and slow-scope fetches run in parallel
            // instead of queuing on AsyncTask's serial default.
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
        } else {
            DialogFactory.showOkDialog(context, PrefKeys.NO_NETWORK_TITLE, PrefKeys.NO_NETWORK_MESSAGE);
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_news_feeds, null);

        activity = getActivity();

        dpConverter = new DisplayScaler(getResources().getDisplayMetrics());

        helper = new FontSet(activity);

        try {
            final AgentRepository repository = new AgentRepository(activity);
            location = repository.findByAgentId(Preferences.getString(activity, PrefKeys.PREFS_USER, PrefKeys.KEY_AGENT_ID));
        } catch (final Exception e) {
            e.printStackTrace();
        }

        UrlImageViewHelper.setUseBitmapScaling(true);

        // Both lists must exist before the fetch starts, because the callback writes into them.
        seenIds = new ArrayList<String>();

        items = new ArrayList<FeedItem>();

        fetchFeed(activity, String.format(
                urlFormat,
                Uri.encode(location != null && location.getCity() != null ? location.getCity() : ""),
                Uri.encode(location != null && location.getState() != null ? location.getState() : ""),
                Uri.encode(location != null && location.getZip() != null ? location.getZip() : "")));

        // Set right after the first fetch starts; the callback clears it once it has issued the
        // slow-scope fetch.
        slowLoadPending = true;

        gridView = (GridView) rootView.findViewById(R.id.grid_view);
        adapter = new NewsAdapter(activity, items);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(itemClickListener);

        return rootView;
    }
}
