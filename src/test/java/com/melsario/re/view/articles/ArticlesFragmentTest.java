package com.melsario.re.view.articles;

import static com.melsario.re.view.contacts2.AgentSession.waitFor;
import static com.melsario.re.view.insights.InsightsTabs.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.melsario.app.ui.view.custom_views.InteractiveScrollView;
import com.sun.net.httpserver.HttpServer;
import com.melsario.backend.BackendStandIn;
import com.melsario.re.AppTestRunner;
import com.melsario.re.R;
import com.melsario.re.view.dashboard.AgentDashboardActivity;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;

/** Insights, Articles tab: blog RSS tiles paged in on scrolling (seed: 7 posts, 5 a page), a post opened and shared. */
@RunWith(AppTestRunner.class)
public class ArticlesFragmentTest {

    @Test
    public void tilesPageInAndAPostOpensAndShares() throws Exception {
        AgentDashboardActivity a = open(2);
        ArticlesFragment f = find(a, ArticlesFragment.class);
        waitFor("page 1", () -> f.getView() != null && ((ViewGroup) f.getView().findViewById(R.id.feed_container)).getChildCount() == 2);
        ViewGroup rows = f.getView().findViewById(R.id.feed_container);
        ViewGroup last = (ViewGroup) rows.getChildAt(1);
        assertEquals(View.GONE, last.getChildAt(1).getVisibility());

        ((InteractiveScrollView) f.getView().findViewById(R.id.container_scroll_view)).getOnBottomReachedListener().onBottomReached();
        waitFor("page 2", () -> last.getChildAt(2).getVisibility() == View.VISIBLE);
        assertEquals("Blog post 7", ((TextView) last.getChildAt(2).findViewById(R.id.feed_3_text)).getText().toString());
        assertEquals(View.GONE, last.getChildAt(3).getVisibility());
        assertEquals(2, rows.getChildCount());

        ((ViewGroup) rows.getChildAt(0)).getChildAt(0).performClick();
        waitFor("post", () -> shown(a) instanceof PostFragment && shown(a).getView() != null);
        String html = shadowOf((WebView) shown(a).getView().findViewById(R.id.webview)).getLastLoadData().data;
        assertTrue(html, html.contains("Blog post 1") && html.contains("by Editor") && html.contains("Energy saving idea number 1."));
        shown(a).getView().findViewById(R.id.shareReport).performClick();
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(BackendStandIn.getBaseUrl() + "/blog/post-1/?agentid=" + agent,
                ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
    }

    /** A post whose HTML is cut off mid-tag, with no image before it (the stand-in's posts all start with one), and posts without a date or with a one-word one. */
    @Test
    public void postsWithBrokenHtmlOrOddDatesStillGetTheirTiles() throws Exception {
        byte[] rss = ("<rss xmlns:content=\"http://purl.org/rss/1.0/modules/content/\"><channel><item><title>Seal the attic</title>"
                + "<pubDate>Tue, 14 Dec 2026 08:00:00 +0000</pubDate><content:encoded>&lt;p&gt;Seal it.&lt;/p&gt;&lt;p</content:encoded>"
                + "</item><item><guid>b</guid><title>Insulate the pipes</title><content:encoded>Wrap them.</content:encoded></item><item><guid>c</guid><title>Tune the boiler</title><pubDate>yesterday</pubDate></item>"
                + "</channel></rss>").getBytes(StandardCharsets.UTF_8);
        HttpServer blog = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        blog.createContext("/", ex -> { ex.sendResponseHeaders(200, rss.length); ex.getResponseBody().write(rss); ex.close(); });
        blog.start();
        String seeded = System.getProperty("melsario.blog.url");
        System.setProperty("melsario.blog.url", "http://127.0.0.1:" + blog.getAddress().getPort() + "/feed/?paged=");
        try {
            AgentDashboardActivity a = open(2);
            ArticlesFragment f = find(a, ArticlesFragment.class);
            waitFor("tiles", () -> f.getView() != null && ((ViewGroup) f.getView().findViewById(R.id.feed_container)).getChildCount() == 1);
            ViewGroup row = (ViewGroup) ((ViewGroup) f.getView().findViewById(R.id.feed_container)).getChildAt(0);
            assertEquals("Seal the attic", ((TextView) row.findViewById(R.id.feed_1_text)).getText().toString());
            assertEquals("Insulate the pipes", ((TextView) row.findViewById(R.id.feed_2_text)).getText().toString());
            assertEquals("yesterday", ((TextView) row.findViewById(R.id.feed_3_time)).getText().toString());
            row.getChildAt(1).performClick();
            waitFor("post", () -> shown(a) instanceof PostFragment && shown(a).getView() != null);
        } finally {
            System.setProperty("melsario.blog.url", seeded);
            blog.stop(0);
        }
    }
}
