package com.melsario.re.view.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.melsario.re.AppTestRunner;
import com.melsario.re.R;
import com.melsario.re.view.contacts2.AgentSession;
import com.melsario.re.view.dashboard.AgentDashboardActivity;
import com.melsario.re.view.dashboard.navigationdrawer.aboutus.AboutUsActivity;
import com.melsario.re.view.insights.InsightsFragment;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

/** The notification list: GetNotifications pages, a tap marks the notification read and opens the dashboard on its tab. */
@RunWith(AppTestRunner.class)
public class NotificationListActivityTest {

    private static NotificationListActivity open(Intent intent) throws Exception {
        NotificationListActivity list = Robolectric.buildActivity(NotificationListActivity.class, intent).setup().get();
        ListView rows = list.findViewById(R.id.notification_list);
        AgentSession.waitFor("notifications", () -> rows.isShown() && rows.getCount() == 4); // 3 seeded + the footer
        return list;
    }

    @Test
    public void tapMarksReadAndOpensTheDashboardOnItsTab() throws Exception {
        String agentId = AgentSession.login();
        NotificationListActivity list = open(null);
        ListView rows = list.findViewById(R.id.notification_list);
        // newest first: "Tip" (3), "New report" (2, a news notification), "Welcome" (1)
        assertTrue(shadowOf(rows).performItemClick(1));
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        assertTrue(list.isFinishing());
        AgentSession.waitFor("read", () -> read(agentId + ":2"));

        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(AgentDashboardActivity.class.getName(), next.getComponent().getClassName());
        AgentDashboardActivity dashboard = Robolectric.buildActivity(AgentDashboardActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();
        assertTrue(dashboard.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof InsightsFragment);
    }

    @Test
    public void tapFromAScreensBellClosesThatScreen() throws Exception {
        AgentSession.login();
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        about.findViewById(R.id.action_notification_button).performClick();
        ShadowActivity.IntentForResult request = shadowOf(about).getNextStartedActivityForResult();
        assertEquals(887, request.requestCode);
        NotificationListActivity list = open(request.intent);
        shadowOf((ListView) list.findViewById(R.id.notification_list)).performItemClick(0);
        shadowOf(about).receiveResult(request.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        assertTrue(about.isFinishing());
    }

    private static boolean read(String key) {
        try {
            JSONArray rows = AgentSession.rows("read");
            for (int i = 0; i < rows.length(); i++) if (rows.getJSONObject(i).getString("key").equals(key)) return true;
            return false;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
