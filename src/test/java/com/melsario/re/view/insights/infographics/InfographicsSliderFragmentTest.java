package com.melsario.re.view.insights.infographics;

import static com.melsario.re.view.contacts2.AgentSession.waitFor;
import static com.melsario.re.view.insights.InsightsTabs.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import app.util.PrefKeys;

import com.facebook.GraphRequest;
import com.melsario.re.AppTestRunner;
import com.melsario.re.R;
import com.melsario.re.view.dashboard.AgentDashboardActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

/** Insights, Infographics tab: the grid from assets/infographics.json, the slider, and its two shares. */
@RunWith(AppTestRunner.class)
public class InfographicsSliderFragmentTest {

    @After
    public void noPagesLeft() {
        GraphRequest.clearTestPages();
    }

    private GridView grid(AgentDashboardActivity a) throws Exception {
        InfographicsGridFragment grid = find(a, InfographicsGridFragment.class);
        waitFor("grid", () -> grid.getView() != null && ((GridView) grid.getView().findViewById(R.id.grid_view)).getAdapter() != null);
        return grid.getView().findViewById(R.id.grid_view);
    }

    private InfographicsSliderFragment slider(AgentDashboardActivity a) throws Exception {
        grid(a).performItemClick(null, 0, 0);
        waitFor("slider", () -> shown(a) instanceof InfographicsSliderFragment && shown(a).getView() != null);
        return (InfographicsSliderFragment) shown(a);
    }

    @Test
    public void arrowsPageAndShareSendsTheShownOne() throws Exception {
        AgentDashboardActivity a = open(1);
        GridView grid = grid(a);
        ImageView tile = grid.getAdapter().getView(2, null, grid).findViewById(R.id.infogaphics_image);
        waitFor("tile image", () -> tile.getDrawable() != null);
        InfographicsSliderFragment s = slider(a);
        assertEquals(3, s.infographics.size());
        s.getView().findViewById(R.id.move_left).performClick();
        s.getView().findViewById(R.id.move_right).performClick();
        s.getView().findViewById(R.id.move_right).performClick();
        s.getView().findViewById(R.id.shareReport).performClick();
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals("https://example.com/infographics/water?agentid=" + agent,
                ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void facebookShareConnectsAPageFirst() throws Exception {
        GraphRequest.addTestPage("601", "Lee Homes Page", "Real Estate", true);
        AgentDashboardActivity a = open(1);
        slider(a).getView().findViewById(R.id.share_on_fb).performClick();
        waitFor("connect", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.continue_button) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.continue_button).performClick();
        waitFor("page list", () -> ShadowDialog.getLatestDialog().findViewById(R.id.page_list) != null);
        ShadowDialog.getLatestDialog().findViewById(1).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.continue_button).performClick();
        waitFor("shared", () -> ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message) != null
                && PrefKeys.shareSuccessMessage.equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message)).getText().toString()));
    }
}
