package com.melsario.app.ui.view.launchscreens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melsario.app.ui.view.registration.LoginActivity;
import com.melsario.re.AppTestRunner;
import com.melsario.re.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

/** Intro slides: pager and dots, a feature icon's bubble that goes away, then on to login. */
@RunWith(AppTestRunner.class)
public class SlideShowActivityTest {

    private static int dotRes(SlideShowActivity a, int id) {
        return shadowOf(a.findViewById(id).getBackground()).getCreatedFromResId();
    }

    @Test
    public void slidesBubbleAndGetStarted() throws Exception {
        SlideShowActivity a = Robolectric.buildActivity(SlideShowActivity.class).setup().get();
        ViewPager pager = a.findViewById(R.id.viewPager);
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(R.drawable.white_dot_icon, dotRes(a, R.id.id_RegHomeSliderButton1));
        pager.setCurrentItem(3, false);
        ShadowLooper.idleMainLooper();
        assertEquals(R.drawable.white_dot_icon, dotRes(a, R.id.id_RegHomeSliderButton4));
        assertEquals(R.drawable.gre_dot_fill_icon, dotRes(a, R.id.id_RegHomeSliderButton1));

        // the last page is the welcome page: a feature icon shows its bubble, which goes away after ~3 s
        RelativeLayout icons = a.findViewById(R.id.id_InfoButtonViewLayout);
        a.findViewById(R.id.info_attic).performClick();
        View bubble = icons.findViewById(100);
        assertNotNull(bubble);
        assertEquals(a.getString(R.string.info_attic), ((TextView) ((LinearLayout) bubble).getChildAt(0)).getText().toString());
        for (long end = System.currentTimeMillis() + 6000; icons.findViewById(100) != null && System.currentTimeMillis() < end; Thread.sleep(50)) {
            ShadowLooper.idleMainLooper();
        }
        assertNull(icons.findViewById(100));

        a.findViewById(R.id.id_RegHomeGetStarted1).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void aBubbleShownJustAfterTheLastOneWentStays() throws Exception {
        SlideShowActivity a = Robolectric.buildActivity(SlideShowActivity.class).setup().get();
        ((ViewPager) a.findViewById(R.id.viewPager)).setCurrentItem(3, false);
        ShadowLooper.idleMainLooper();
        RelativeLayout icons = a.findViewById(R.id.id_InfoButtonViewLayout);
        a.findViewById(R.id.info_attic).performClick();
        Thread.sleep(3100);
        while (icons.findViewById(100) != null) shadowOf(Looper.getMainLooper()).runOneTask();
        a.findViewById(R.id.info_duct).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(a.getString(R.string.info_duct), ((TextView) ((LinearLayout) icons.findViewById(100)).getChildAt(0)).getText().toString());
    }
}
