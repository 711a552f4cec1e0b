package com.melsario.app.ui.view.custom_views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.melsario.app.ui.view.BottomTabbar;
import com.melsario.app.ui.view.homeinfo.LeadHome;
import com.melsario.re.AppTestRunner;
import com.melsario.re.R;
import com.melsario.re.shadows.ShadowTabWidgetHost;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
@Config(shadows = ShadowTabWidgetHost.class)
public class HomeInfoDialogTest {

    @Test
    public void answersAreSentAndTheDialogCloses() throws Exception {
        ShadowChoreographer.setPaused(true);
        int[] ids = LeadHome.addLead("150");
        Robolectric.buildActivity(BottomTabbar.class).setup();
        HomeInfoDialog dialog = (HomeInfoDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The question texts are those of the lead descriptions AddCustomer returned.
        assertEquals("Tell us a bit more", ((TextView) dialog.findViewById(R.id.home_info_dialog_title)).getText().toString());
        assertEquals("How long do you plan to stay in this home?", ((TextView) dialog.findViewById(R.id.how_long_question)).getText().toString());

        // Save stays off until every question is answered.
        dialog.findViewById(R.id.save_button).performClick();
        assertTrue(ShadowToast.shownToastCount() > 0);

        ((Spinner) dialog.findViewById(R.id.how_long_spinner)).setSelection(2);
        ((Spinner) dialog.findViewById(R.id.bill_value_spinner)).setSelection(1);
        ((Spinner) dialog.findViewById(R.id.current_value_spinner)).setSelection(2);
        LinearLayout changes = dialog.findViewById(R.id.changes_options_layout);
        // The spinners report their answers on a later layout, and the tenure answer reloads the change options.
        LeadHome.waitFor("Save on", () -> {
            ((CheckBox) changes.getChildAt(0)).setChecked(true);
            return LeadHome.background(dialog.findViewById(R.id.save_button)) == R.drawable.green_btn_bg;
        });
        assertTrue(changes.getChildCount() > 1);
        dialog.findViewById(R.id.save_button).performClick();
        LeadHome.waitFor("dialog closed", () -> !dialog.isShowing());

        JSONArray customers = LeadHome.rows("customer");
        JSONObject lead = null;
        for (int i = 0; i < customers.length(); i++)
            if (customers.getJSONObject(i).optInt("userid") == ids[0]) lead = customers.getJSONObject(i);
        assertTrue(lead.getBoolean("otherinfocomplete"));
        assertEquals("10", lead.getString("howlong"));
        assertFalse(lead.getString("changes").isEmpty());
    }
}
