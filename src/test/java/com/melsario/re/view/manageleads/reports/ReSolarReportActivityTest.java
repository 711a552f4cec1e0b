package com.melsario.re.view.manageleads.reports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.File;

import app.util.PrefKeys;

import com.melsario.app.infrastructure.sqlite.solar.SolarDao;
import com.melsario.re.AppTestRunner;
import com.melsario.re.R;
import com.melsario.re.view.dashboard.AgentDashboardActivity;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(AppTestRunner.class)
public class ReSolarReportActivityTest {

    @Test
    public void solarReportForALeadUpdatesTheBillAndShares() throws Exception {
        String agentId = ReportsFixture.loginAgent();
        int leadId = ReportsFixture.addLead(agentId);
        AgentDashboardActivity dashboard = ReportsFixture.showLead(leadId, false);
        dashboard.findViewById(R.id.solar_report_list_layout).performClick();
        Intent started = ReportsFixture.started(dashboard, ReSolarReportActivity.class);
        JSONArray solarRows = ReportsFixture.rows("solar");
        assertEquals(agentId, solarRows.getJSONObject(solarRows.length() - 1).getString("agentid"));

        Shadows.shadowOf(dashboard.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION);
        ReSolarReportActivity solar = Robolectric.buildActivity(ReSolarReportActivity.class, started).setup().get();
        ReportsFixture.waitFor(() -> solar.map != null);
        assertEquals(39.8, solar.map.getCameraPosition().target.latitude, 1e-9);
        assertEquals("1,643", text(solar, R.id.sunlight_hours_amount));
        assertEquals("10.50 kW", text(solar, R.id.solar_recommendation_amount));
        assertEquals("$1,794", text(solar, R.id.solar_saving_amount));

        // the bill slider covers $0-$500 and snaps a $210 bill down to 200, the server's new estimate is shown and stored
        SeekBar bill = solar.findViewById(R.id.average_bill_seekbar);
        SeekBar shown = solar.findViewById(R.id.progress_seekbar);
        assertEquals(500, bill.getMax());
        bill.setProgress(210);
        Shadows.shadowOf(bill).getOnSeekBarChangeListener().onStopTrackingTouch(bill);
        ReportsFixture.waitFor(() -> "$2,392".equals(text(solar, R.id.solar_saving_amount)));
        assertEquals(200, new SolarDao(solar).findById(started.getIntExtra("sid", 0)).getSavings().getElectricBill());
        assertEquals(200, shown.getProgress());
        // offline: nothing is sent, a dialog tells it and the slider goes back to the stored bill
        ConnectivityManager connectivity = (ConnectivityManager) solar.getSystemService(Context.CONNECTIVITY_SERVICE);
        Shadows.shadowOf(connectivity).setActiveNetworkInfo(null);
        bill.setProgress(99);
        Shadows.shadowOf(bill).getOnSeekBarChangeListener().onStopTrackingTouch(bill);
        assertEquals(PrefKeys.NO_NETWORK_MESSAGE, ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message)).getText().toString());
        assertEquals(200, bill.getProgress());
        Shadows.shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));

        solar.findViewById(R.id.shareReport).performClick();
        Intent share = ReportsFixture.started(solar, Intent.class).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/jpg", share.getType());
        assertTrue(new File(((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getPath()).isFile());

        // Facebook: with no Facebook account linked yet, the connect dialog comes first
        solar.findViewById(R.id.share_on_fb).performClick();
        ReportsFixture.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());

        // my location: the button brings the map back to the home
        View myLocation = solar.mapView.getChildAt(0);
        assertEquals(View.VISIBLE, myLocation.getVisibility());
        myLocation.performClick();
        assertEquals(solar.cameraPosition, solar.map.getCameraPosition());
    }

    private static String text(ReSolarReportActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
