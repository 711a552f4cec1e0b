package com.melsario.re.view.videos;

import static com.melsario.re.view.contacts2.AgentSession.waitFor;
import static com.melsario.re.view.insights.InsightsTabs.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.melsario.re.AppTestRunner;
import com.melsario.re.R;
import com.melsario.re.view.articles.PostFragment;
import com.melsario.re.view.dashboard.AgentDashboardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

/** Insights, Videos tab: the video list from assets/video_feed.json and a video opened in PostFragment. */
@RunWith(AppTestRunner.class)
public class VideoFeedFragmentTest {

    @Test
    public void videosListedAndOneOpensAndShares() throws Exception {
        AgentDashboardActivity a = open(0);
        VideoFeedFragment f = find(a, VideoFeedFragment.class);
        ListView list = f.getView().findViewById(R.id.postListView);
        waitFor("videos", () -> list.getAdapter().getCount() == 2);
        assertEquals("Sealing drafts around doors", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.postTitleLabel)).getText().toString());
        ImageView thumb = list.getAdapter().getView(1, null, list).findViewById(R.id.postThumb);
        waitFor("thumbnail", () -> thumb.getDrawable() != null);

        list.performItemClick(null, 0, 0);
        waitFor("post", () -> shown(a) instanceof PostFragment && shown(a).getView() != null);
        WebView web = shown(a).getView().findViewById(R.id.webview);
        String html = shadowOf(web).getLastLoadData().data;
        assertTrue(html, html.contains("Sealing drafts around doors") && html.contains("width=\"100%\"") && html.contains("height=\"55%\""));

        shown(a).getView().findViewById(R.id.shareReport).performClick();
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals("https://example.com/videos/1?agentid=" + agent,
                ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

        a.onBackPressed(); // Back from the video shows the list again
        waitFor("list again", () -> a.findViewById(R.id.postListView) != null && a.findViewById(R.id.postListView).isShown()
                && ((ListView) a.findViewById(R.id.postListView)).getAdapter().getCount() == 2);
    }
}
