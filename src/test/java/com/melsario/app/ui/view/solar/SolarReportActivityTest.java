package com.melsario.app.ui.view.solar;

import static com.melsario.app.ui.view.Homeowner.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.SeekBar;
import android.widget.TextView;

import app.homeprofile.model.SolarQuote;
import app.util.PrefKeys;
import app.util.Preferences;

import com.melsario.app.infrastructure.sqlite.solar.SolarDao;
import com.melsario.app.infrastructure.webservice.executor.WebServiceExecutor;
import com.melsario.re.AppTestRunner;
import com.melsario.re.R;

import java.text.NumberFormat;
import java.util.Locale;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Solar report: savings of the stored quote, the bill slider (UpdateSolarReport), image and Facebook shares. */
@RunWith(AppTestRunner.class)
public class SolarReportActivityTest {

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void showsSavingsUpdatesBillAndShares() throws Exception {
        agent("ann.sun@example.com");
        loggedIn("hal.sun@example.com");
        android.content.Context c = RuntimeEnvironment.getApplication();
        SolarQuote quote = (SolarQuote) send(WebServiceExecutor.RequestType.AddSolar, Preferences.getString(c, PrefKeys.PREFS_NAME, PrefKeys.AGENT_ID),
                "0", String.valueOf(Preferences.getInt(c, PrefKeys.PREFS_NAME, PrefKeys.HOME_ID)), "0");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent intent = new Intent(c, SolarReportActivity.class).putExtra("sid", quote.getSolarId());
        SolarReportActivity a = Robolectric.buildActivity(SolarReportActivity.class, intent).setup().get();
        NumberFormat us = NumberFormat.getInstance(Locale.US);
        assertEquals("$" + us.format(quote.getSavings().getSavings()), text(a, R.id.solar_saving_amount));
        assertEquals(us.format(quote.getSavings().getYearlyHours()), text(a, R.id.sunlight_hours_amount));

        // the bill slider snaps to 25 and asks the server for new savings, which are shown and stored
        SeekBar bill = a.findViewById(R.id.average_bill_seekbar);
        bill.setProgress(212);
        shadowOf(bill).getOnSeekBarChangeListener().onStopTrackingTouch(bill);
        SolarDao dao = new SolarDao(c);
        waitFor(() -> { try { return dao.findById(quote.getSolarId()).getSavings().getElectricBill() == 200; } catch (Exception e) { return false; } });
        assertEquals(200, dao.findById(quote.getSolarId()).getSavings().getElectricBill());
        JSONObject stored = last("solar").getJSONObject("savings");
        assertEquals(200, stored.getInt("electricbill"));
        assertEquals("$" + us.format(stored.getInt("savings")), text(a, R.id.solar_saving_amount));

        // share the report image
        a.findViewById(R.id.shareReport).performClick();
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent share = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/jpg", share.getType());
        assertNotNull(share.getParcelableExtra(Intent.EXTRA_STREAM));

        // share on Facebook: the agent has not turned Facebook marketing on
        a.findViewById(R.id.share_on_fb).performClick();
        waitFor(() -> dialogMessage() != null);
        assertEquals("Please turn on Facebook marketing feature in Nimbo Social Marketing tab to use this feature.", dialogMessage());
    }
}
