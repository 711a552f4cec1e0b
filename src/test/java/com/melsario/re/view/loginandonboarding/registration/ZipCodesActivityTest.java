package com.melsario.re.view.loginandonboarding.registration;

import static com.melsario.re.view.loginandonboarding.Onboarding.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import app.util.PrefKeys;
import app.util.Preferences;

import com.melsario.re.AppTestRunner;
import com.melsario.re.R;
import com.melsario.re.view.loginandonboarding.billing.ReStartFreeTrialActivity;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Service-area zip codes: onboarding (AddAreaZipCodes, Skip) and from the drawer (GetAreaZipCodes, keep/delete, Save). */
@RunWith(AppTestRunner.class)
public class ZipCodesActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private String zips(String agentId) throws Exception {
        StringBuilder out = new StringBuilder();
        JSONArray rows = rows("zip");
        for (int i = 0; i < rows.length(); i++)
            if (rows.getJSONObject(i).getString("agentid").equals(agentId)) out.append(rows.getJSONObject(i).getString("zip")).append(' ');
        return out.toString().trim();
    }

    private ZipCodesActivity open(boolean fromDrawer) {
        return Robolectric.buildActivity(ZipCodesActivity.class, new Intent().putExtra("FROM_NAVIGATION_DRAWER", fromDrawer)).setup().get();
    }

    @Test
    public void onboardingSavesTheZipsThenOffersTheTrial() throws Exception {
        String id = newAgent("Hal", "Nye", "hal.zip@example.com")[0];
        Preferences.putString(context, PrefKeys.PREFS_NAME, PrefKeys.AGENT_ID, id);
        ZipCodesActivity a = open(false);
        ((EditText) a.findViewById(R.id.zip_code_1)).setText("43004");
        ((EditText) a.findViewById(R.id.zip_code_3)).setText("4300");
        a.findViewById(R.id.next_button).performClick();
        assertEquals("Please enter valid 5 digit zip code(s).", dialogMessage());
        ((EditText) a.findViewById(R.id.zip_code_3)).setText("43210");
        a.findViewById(R.id.next_button).performClick();
        assertEquals(ReStartFreeTrialActivity.class.getName(), startedClass(a));
        assertEquals("43004 43210", zips(id));

        ZipCodesActivity b = open(false);
        b.findViewById(R.id.skip_layout).performClick();
        assertEquals(ReStartFreeTrialActivity.class.getName(), startedClass(b));
    }

    @Test
    public void theDrawerEntryKeepsAndDeletesZips() throws Exception {
        String id = newAgent("Ida", "Orr", "ida.zip@example.com")[0];
        Preferences.putString(context, PrefKeys.PREFS_NAME, PrefKeys.AGENT_ID, id);
        ZipCodesActivity onboarding = open(false);
        ((EditText) onboarding.findViewById(R.id.zip_code_1)).setText("11111");
        ((EditText) onboarding.findViewById(R.id.zip_code_2)).setText("22222");
        onboarding.findViewById(R.id.next_button).performClick();
        startedClass(onboarding);

        ZipCodesActivity a = open(true);
        EditText first = a.findViewById(R.id.zip_code_1);
        waitFor("the saved zips", () -> first.getText().length() > 0);
        assertEquals("22222", ((EditText) a.findViewById(R.id.zip_code_2)).getText().toString());
        first.setText("33333");
        a.findViewById(R.id.action_text_button).performClick();
        waitFor("the answer", () -> dialogMessage().equals("Success"));
        assertEquals("22222 33333", zips(id));
        clickDialog(R.id.positive_button);
        assertTrue(a.isFinishing());
    }
}
