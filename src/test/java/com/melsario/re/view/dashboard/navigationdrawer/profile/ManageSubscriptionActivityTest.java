package com.melsario.re.view.dashboard.navigationdrawer.profile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.melsario.re.AppTestRunner;
import com.melsario.re.R;
import com.melsario.re.view.dashboard.navigationdrawer.zendesk.CreateTicket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

@RunWith(AppTestRunner.class)
public class ManageSubscriptionActivityTest {

    @Test
    public void manageOpensTheStoreAndSupportOpensATicket() {
        ManageSubscriptionActivity screen = Robolectric.buildActivity(ManageSubscriptionActivity.class).setup().get();
        assertEquals("Google Play", ((TextView) screen.findViewById(R.id.subscribed_from_value)).getText().toString());
        screen.findViewById(R.id.manage_subscription_button).performClick();
        Intent store = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/account/subscriptions?hl=en&id=com.melsario.re", store.getDataString());
        screen.findViewById(R.id.contact_support_button).performClick();
        assertEquals(CreateTicket.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
