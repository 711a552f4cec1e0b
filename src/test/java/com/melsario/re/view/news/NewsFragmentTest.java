package com.melsario.re.view.news;

import static com.melsario.re.view.contacts2.AgentSession.waitFor;
import static com.melsario.re.view.insights.InsightsTabs.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.GridView;

import app.homeprofile.model.LeadDetails;
import app.util.PrefKeys;
import app.util.Preferences;

import com.melsario.app.infrastructure.sqlite.dao.AgentRepository;
import com.melsario.backend.BackendStandIn;
import com.melsario.re.AppTestRunner;
import com.melsario.re.R;
import com.melsario.re.view.articles.PostFragment;
import com.melsario.re.view.contacts2.AgentSession;
import com.melsario.re.view.dashboard.AgentDashboardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

/** Insights, News tab: the feed for the agent's city, state and zip, then the slow scope; a tap loads the item's link; the chosen tab is remembered. */
@RunWith(AppTestRunner.class)
public class NewsFragmentTest {

    @Test
    public void feedForTheAgentsStateThenSlowScopeAndATapLoadsTheLink() throws Exception {
        agent = AgentSession.login();
        LeadDetails where = new AgentRepository(AgentSession.context()).findByAgentId(agent);
        where.setCity("Austin");
        where.setState("TX");
        where.setZip("73301");
        new AgentRepository(AgentSession.context()).update2(where, "agent_id=?", new String[]{agent});
        AgentDashboardActivity a = show(3);
        waitFor("news", () -> find(a, NewsFragment.class) != null && find(a, NewsFragment.class).items != null && find(a, NewsFragment.class).items.size() == 3);
        NewsFragment f = find(a, NewsFragment.class);
        assertEquals("Home prices in Texas", f.items.get(1).title);
        assertEquals(3, Preferences.getInt(AgentSession.context(), PrefKeys.preferencesName, PrefKeys.selectedTabKey));

        ((GridView) f.getView().findViewById(R.id.grid_view)).performItemClick(null, 2, 2);
        waitFor("post", () -> shown(a) instanceof PostFragment && shown(a).getView() != null);
        assertEquals(BackendStandIn.getBaseUrl() + "/news/story?id=3&agentid=" + agent,
                shadowOf((WebView) shown(a).getView().findViewById(R.id.webview)).getLastLoadedUrl());
    }
}
