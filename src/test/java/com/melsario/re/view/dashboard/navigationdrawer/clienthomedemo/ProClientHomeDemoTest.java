package com.melsario.re.view.dashboard.navigationdrawer.clienthomedemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.melsario.backend.BackendStandIn;
import com.melsario.re.AppTestRunner;
import com.melsario.re.R;
import com.melsario.re.view.contacts2.AgentSession;
import com.melsario.re.view.dashboard.AgentDashboardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

@RunWith(AppTestRunner.class)
public class ProClientHomeDemoTest {

    @Test
    public void showsTheAgentSharesTheirPageAndGoesBack() throws Exception {
        String agentId = AgentSession.login();
        ProClientHomeDemo demo = Robolectric.buildActivity(ProClientHomeDemo.class).setup().get();
        assertEquals("Ann Lee", ((TextView) demo.findViewById(R.id.agentName)).getText().toString());
        assertEquals("Lee Homes", ((TextView) demo.findViewById(R.id.company_name_text)).getText().toString());

        demo.findViewById(R.id.card_three).performClick();
        Intent share = shadowOf(demo).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(BackendStandIn.getBaseUrl() + "/app/re/agent/" + agentId));

        demo.findViewById(R.id.btn_ok).performClick();
        assertEquals(AgentDashboardActivity.class.getName(), shadowOf(demo).getNextStartedActivity().getComponent().getClassName());
    }
}
