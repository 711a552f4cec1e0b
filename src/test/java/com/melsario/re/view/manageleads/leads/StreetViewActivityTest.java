package com.melsario.re.view.manageleads.leads;

import static com.melsario.re.view.contacts2.AgentSession.*;
import static com.melsario.re.view.contacts2.ManageLeadsFragmentTest.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.melsario.app.infrastructure.webservice.executor.WebServiceExecutor;
import com.melsario.re.AppTestRunner;
import com.melsario.re.R;
import com.melsario.re.shadows.ShadowLeadGeocoder;
import com.melsario.re.view.dashboard.AgentDashboardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/** The house of a lead: the Street View thumbnail on the lead's detail, and the panorama it opens. */
@RunWith(AppTestRunner.class)
@Config(shadows = ShadowLeadGeocoder.class)
public class StreetViewActivityTest {

    @Test
    public void houseThumbnailOpensThePanorama() throws Exception {
        String agent = login();
        send(WebServiceExecutor.RequestType.AddCustomer, null, lead(agent, "Dana", "dana@example.com"));
        AgentDashboardActivity a = leadsTab();
        ListView list = list(find(a, LeadsFragment.class));
        waitFor("lead", () -> rowsIn(list) == 1);
        list.performItemClick(list.getChildAt(0), 0, 0);
        waitFor("detail", () -> find(a, LeadDetailFragment.class) != null && find(a, LeadDetailFragment.class).getView() != null);
        ImageView house = (ImageView) find(a, LeadDetailFragment.class).getView().findViewById(R.id.house_image);
        waitFor("street view thumbnail", () -> house.getDrawable() != null
                && Shadows.shadowOf(house.getDrawable()).getCreatedFromResId() != R.drawable.default_house_icon);

        house.performClick();
        Intent open = Shadows.shadowOf(a).getNextStartedActivity();
        assertEquals(StreetViewActivity.class.getName(), open.getComponent().getClassName());
        StreetViewActivity s = Robolectric.buildActivity(StreetViewActivity.class, open).setup().get();
        waitFor("panorama", () -> ((TextView) s.getSupportFragmentManager().findFragmentById(R.id.streetviewpanorama).getView())
                .getText().toString().contains("39.96, -83.0"));
        assertEquals("1 Main St", ((TextView) s.findViewById(R.id.address_text)).getText().toString());
        s.findViewById(R.id.close_button_layout).performClick();
        assertTrue(s.isFinishing());
    }
}
