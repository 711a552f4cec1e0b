package com.melsario.app.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.homeprofile.model.Session;

import com.melsario.app.infrastructure.sqlite.dao.SectionStore;
import com.melsario.app.ui.view.homeinfo.LeadHome;
import com.melsario.app.ui.view.melsario.sections.AtticActivity;
import com.melsario.app.ui.view.report.ReportReadyFragment;
import com.melsario.re.AppTestRunner;
import com.melsario.re.R;
import com.melsario.re.shadows.ShadowTabWidgetHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(AppTestRunner.class)
@Config(shadows = ShadowTabWidgetHost.class)
public class BottomTabbarTest {

    static BottomTabbar open() {
        return LeadHome.openHome(new Intent(LeadHome.context(), BottomTabbar.class));
    }

    static View home(BottomTabbar tabbar) {
        return tabbar.getSupportFragmentManager().findFragmentById(R.id.realtabcontent).getView();
    }

    static TextView badge(BottomTabbar tabbar, int tab) {
        return (TextView) ((ViewGroup) tabbar.tabHost.getTabWidget().getChildAt(tab)).getChildAt(2);
    }

    static void roomDone(int section, int homeId) throws Exception {
        Session s = new Session();
        s.setCount(section);
        s.setType(1);
        s.setLimit(homeId);
        new SectionStore(LeadHome.context()).upsert(s);
    }

    @Test
    public void homeShowsRoomsAndBadges() throws Exception {
        int[] ids = LeadHome.addLead("150");
        roomDone(1, ids[1]);
        BottomTabbar tabbar = open();
        View home = home(tabbar);
        assertEquals(R.drawable.check_done, LeadHome.background(home.findViewById(R.id.atticButton)));
        assertEquals(R.drawable.pulsingbutton, LeadHome.background(home.findViewById(R.id.kitchenButton)));
        assertEquals(R.drawable.pulsingbutton, LeadHome.background(home.findViewById(R.id.basementPatioButton)));
        // The savings and rebates badges come from the SavingsRebate reply.
        LeadHome.waitFor("badges", () -> "$".equals(badge(tabbar, 2).getText().toString()));
        assertEquals(View.GONE, badge(tabbar, 4).getVisibility());

        home.findViewById(R.id.atticButton).performClick();
        Intent room = shadowOf(tabbar).getNextStartedActivity();
        assertEquals(AtticActivity.class.getName(), room.getComponent().getClassName());
        assertEquals("FromUserHome", room.getStringExtra("Action"));
    }

    @Test
    public void reportTabNeedsADoneRoom() throws Exception {
        int[] ids = LeadHome.addLead("150");
        BottomTabbar tabbar = open();
        tabbar.tabHost.getTabWidget().getChildTabViewAt(3).performClick();
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message)).getText().toString().contains("complete at least one room"));

        roomDone(2, ids[1]);
        BottomTabbar again = open();
        again.tabHost.getTabWidget().getChildTabViewAt(3).performClick();
        LeadHome.waitFor("report tab", () -> again.getSupportFragmentManager().findFragmentById(R.id.realtabcontent) instanceof ReportReadyFragment);
    }

    @Test
    public void allRoomsDoneOpenTheReport() throws Exception {
        int[] ids = LeadHome.addLead("150");
        for (int section = 1; section <= 7; section++)
            roomDone(section, ids[1]);
        BottomTabbar tabbar = open();
        // The profile is fetched once (GetProfile), then the report tab is shown.
        LeadHome.waitFor("report tab", () -> tabbar.getSupportFragmentManager().findFragmentById(R.id.realtabcontent) instanceof ReportReadyFragment);
        assertEquals(3, tabbar.tabHost.getCurrentTab());
    }

    @Test
    public void offlineBadgesComeFromTheStoredMeasures() throws Exception {
        LeadHome.addLead("150");
        BottomTabbar online = open();
        LeadHome.waitFor("measures stored", () -> online.latestSavingsAmount > 0);
        shadowOf((ConnectivityManager) LeadHome.context().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        BottomTabbar offline = open();
        assertEquals("$", badge(offline, 2).getText().toString());
        // The last two stored rows are the annual and the lifetime totals.
        assertEquals(1530, offline.previousSavingsAmount);
        assertEquals(15300, offline.latestSavingsAmount);
    }
}
