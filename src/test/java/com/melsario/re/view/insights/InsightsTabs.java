package com.melsario.re.view.insights;

import static com.melsario.re.view.contacts2.AgentSession.waitFor;

import android.support.v4.app.Fragment;
import android.view.ViewGroup;

import com.melsario.re.R;
import com.melsario.re.view.contacts2.AgentSession;
import com.melsario.re.view.dashboard.AgentDashboardActivity;

import org.robolectric.Robolectric;

/** Test support: a logged-in agent's dashboard on tab 3 (Insights) with one of its tabs chosen on the tab bar. */
public final class InsightsTabs {
    public static String agent;

    private InsightsTabs() {}

    public static AgentDashboardActivity open(int tab) throws Exception {
        agent = AgentSession.login();
        return show(tab);
    }

    public static AgentDashboardActivity show(int tab) throws Exception {
        AgentDashboardActivity a = Robolectric.buildActivity(AgentDashboardActivity.class).setup().get();
        a.selectTab(3);
        waitFor("insights", () -> find(a, InsightsFragment.class) != null && find(a, InsightsFragment.class).getView() != null);
        ((ViewGroup) a.findViewById(R.id.tab_bar)).getChildAt(tab).performClick();
        return a;
    }

    public static <T extends Fragment> T find(AgentDashboardActivity a, Class<T> type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
        return null;
    }

    /** The fragment the dashboard shows over the tabs (showFragment). */
    public static Fragment shown(AgentDashboardActivity a) {
        return a.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }
}
