package com.melsario.re.view.dashboard.navigationdrawer.homeselfelite.compare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import app.homeprofile.model.SavingsEstimate;

import com.melsario.app.infrastructure.webservice.executor.WebServiceExecutor.RequestType;
import com.melsario.re.AppTestRunner;
import com.melsario.re.R;
import com.melsario.re.view.dashboard.navigationdrawer.homeselfelite.AddMelsaRioLite;
import com.melsario.re.view.dashboard.navigationdrawer.homeselfelite.AddMelsaRioLiteTest;
import com.melsario.re.view.manageleads.reports.MelsaRioLiteReport;
import com.melsario.re.view.manageleads.reports.ReportsFixture;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
public class CompareMelsaRioLiteActivityTest {

    @Test
    @SuppressWarnings("unchecked")
    public void exactlyTwoEstimatesAreCompared() throws Exception {
        ReportsFixture.loginAgent();
        ReportsFixture.send(RequestType.GetStatesList, "");
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        CompareMelsaRioLiteActivity compare = Robolectric.buildActivity(CompareMelsaRioLiteActivity.class).setup().get();
        for (String size : new String[]{"1200", "1800", "2400"}) {
            compare.findViewById(R.id.add_lite_layout).performClick();
            Intent add = ReportsFixture.started(compare, AddMelsaRioLite.class);
            assertTrue(add.getBooleanExtra("fromCompareScreen", false));
            AddMelsaRioLite lite = Robolectric.buildActivity(AddMelsaRioLite.class, add).setup().get();
            AddMelsaRioLiteTest.fill(lite);
            AddMelsaRioLiteTest.type(lite.findViewById(R.id.id_homeSize), size);
            lite.findViewById(R.id.btn_continue).performClick();
            ReportsFixture.waitFor(lite::isFinishing);
            Shadows.shadowOf(compare).receiveResult(add, Activity.RESULT_OK, Shadows.shadowOf(lite).getResultIntent());
        }
        ListView list = compare.findViewById(R.id.lite_list_view);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals(View.GONE, compare.findViewById(R.id.no_record_text).getVisibility());

        Shadows.shadowOf(list).populateItems();
        // one selected: refused
        Shadows.shadowOf(list).performItemClick(0);
        compare.findViewById(R.id.compare_button).performClick();
        assertEquals("Please select at least two properties.", ShadowToast.getTextOfLatestToast());
        assertNull(Shadows.shadowOf(compare).getNextStartedActivity());
        // a third one: refused
        Shadows.shadowOf(list).performItemClick(1);
        Shadows.shadowOf(list).performItemClick(2);
        assertEquals("Cannot select more than two properties", ShadowToast.getTextOfLatestToast());

        compare.findViewById(R.id.compare_button).performClick();
        Intent started = ReportsFixture.started(compare, MelsaRioLiteReport.class);
        ArrayList<SavingsEstimate> chosen = (ArrayList<SavingsEstimate>) started.getSerializableExtra("melsaRioLiteObjectList");
        assertEquals(2, chosen.size());
        assertEquals(2400, chosen.get(0).getSqft());
        assertEquals(1800, chosen.get(1).getSqft());

        MelsaRioLiteReport report = Robolectric.buildActivity(MelsaRioLiteReport.class, started).setup().get();
        assertEquals(View.VISIBLE, report.findViewById(R.id.multipleLiteLayout).getVisibility());
        assertTrue(((TextView) report.findViewById(R.id.addressText1)).getText().toString().contains("Dayton"));
    }
}
