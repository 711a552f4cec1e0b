package com.melsario.re.view.dashboard.navigationdrawer.aboutus;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.melsario.re.AppTestRunner;
import com.melsario.re.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

@RunWith(AppTestRunner.class)
public class AboutUsActivityTest {

    @Test
    public void showsVersionAndOpensEachLink() {
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        assertEquals(" Version: 1.0", ((TextView) about.findViewById(R.id.version_text)).getText().toString());
        int[] links = {R.id.terms_of_use_text, R.id.payment_terms_text, R.id.privacy_policy_text};
        String[] urls = {"terms-of-use", "payment", "privacy"};
        for (int i = 0; i < links.length; i++) {
            about.findViewById(links[i]).performClick();
            Intent browse = shadowOf(about).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, browse.getAction());
            assertEquals("http://www.nestview.example/" + urls[i] + "/", browse.getDataString());
        }
    }
}
