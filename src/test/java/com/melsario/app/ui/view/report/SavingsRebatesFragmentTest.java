package com.melsario.app.ui.view.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import com.melsario.app.ui.view.BottomTabbar;
import com.melsario.app.ui.view.homeinfo.LeadHome;
import com.melsario.re.AppTestRunner;
import com.melsario.re.R;
import com.melsario.re.shadows.ShadowTabWidgetHost;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(AppTestRunner.class)
@Config(shadows = ShadowTabWidgetHost.class)
public class SavingsRebatesFragmentTest {

    private static View openTab(BottomTabbar tabbar, int tab) {
        tabbar.tabHost.getTabWidget().getChildTabViewAt(tab).performClick();
        LeadHome.waitFor("tab " + tab, () -> tabbar.getSupportFragmentManager().findFragmentById(R.id.realtabcontent) instanceof SavingsRebatesFragment
                && tabbar.getSupportFragmentManager().findFragmentById(R.id.realtabcontent).getView() != null);
        return tabbar.getSupportFragmentManager().findFragmentById(R.id.realtabcontent).getView();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void measuresTotalsAndHelpMeImprove() throws Exception {
        // Bills of 150 + 60 + 40 a month: 3000 a year, of which each measure saves its share.
        int[] ids = LeadHome.addLead("150");
        BottomTabbar tabbar = LeadHome.openHome(new Intent(LeadHome.context(), BottomTabbar.class));
        LeadHome.waitFor("measures", () -> tabbar.latestSavingsAmount > 0);

        View savings = openTab(tabbar, 1);
        assertEquals("$180", text(savings, R.id.aieSelValue));
        assertEquals("$300", text(savings, R.id.heatCoolValue));
        assertEquals("$1,530", text(savings, R.id.totalAnnValue));

        savings.findViewById(R.id.aieSelLayout).performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        assertEquals("Air Sealing", ((TextView) popup.findViewById(R.id.measureName)).getText().toString());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
        popup.findViewById(R.id.helpMeImproveBtn).performClick();
        Intent call = shadowOf(tabbar).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        LeadHome.waitFor("help request", () -> {
            try {
                return LeadHome.rows("request").toString().replace("\\/", "/").contains("users/" + ids[0] + "/helpmeimprove/" + ids[1] + "/measure/1");
            } catch (Exception e) { throw new RuntimeException(e); }
        });

        // The rebates tab lists each measure's rebate (15 % of its savings) and their sum.
        View rebates = openTab(tabbar, 2);
        assertEquals("$27", text(rebates, R.id.aieSelValue));
        assertTrue(text(rebates, R.id.totalAnnValue).startsWith("$"));
    }
}
