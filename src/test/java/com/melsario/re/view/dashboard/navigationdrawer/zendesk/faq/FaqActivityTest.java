package com.melsario.re.view.dashboard.navigationdrawer.zendesk.faq;

import static com.melsario.re.view.contacts2.AgentSession.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.TextView;

import app.util.PrefKeys;

import com.melsario.re.AppTestRunner;
import com.melsario.re.R;
import com.melsario.re.view.dashboard.navigationdrawer.zendesk.CreateTicket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** FAQ: the help-center articles of the seed (through the Zendesk stand-in), newest first, one opened in FAQView. */
@RunWith(AppTestRunner.class)
public class FaqActivityTest {

    @Test
    public void articlesNewestFirstAndOneOpensInFaqView() throws Exception {
        FaqActivity faq = Robolectric.buildActivity(FaqActivity.class).setup().get();
        waitFor("articles", () -> faq.listView.getAdapter() != null);
        ListAdapter list = faq.listView.getAdapter();
        assertEquals(3, list.getCount());
        assertEquals("How do I cancel my subscription?", list.getItem(0));
        assertEquals("Why is my zip code rejected?", list.getItem(1));
        View row = list.getView(2, null, faq.listView);
        assertEquals("Open Manage leads and tap Add lead.", ((TextView) row.findViewById(R.id.faqTextBody)).getText().toString().trim());

        faq.listView.performItemClick(row, 2, 2);
        FAQView view = Robolectric.buildActivity(FAQView.class, shadowOf(faq).getNextStartedActivity()).setup().get();
        WebView web = view.findViewById(R.id.html5_webview);
        assertEquals("<h2>How do I add a lead?</h2><p>Open <b>Manage leads</b> and tap Add lead.</p>", shadowOf(web).getLastLoadDataWithBaseURL().data);
        shadowOf(web).setCanGoBack(true);
        view.onBackPressed();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(view.isFinishing());
        shadowOf(web).setCanGoBack(false);
        view.onBackPressed();
        assertTrue(view.isFinishing());
    }

    @Test
    public void supportLinkOpensTheTicketForm() {
        FaqActivity faq = Robolectric.buildActivity(FaqActivity.class).setup().get();
        faq.findViewById(R.id.support).performClick();
        Intent next = shadowOf(faq).getNextStartedActivity();
        assertEquals(CreateTicket.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void offlineShowsNoConnectionAndLoadsNothing() {
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        FaqActivity faq = Robolectric.buildActivity(FaqActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals(PrefKeys.MSG_NO_CONNECTION, ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message)).getText().toString());
        assertNull(faq.listView.getAdapter());
    }
}
