/*
 * Runs the launch slide show: it styles the title and the page dots, wires the pager to
 * SlidePagerAdapter and DotPageListener, and moves on to LoginActivity when the get-started button
 * is tapped. onCreate builds the shared buttonStyler and fonts before setupViews, because
 * setupViews reads both and assigns pager. Only after that does onCreate attach the adapter and
 * the listener. The dot views are shared with DotPageListener, which calls highlightDot whenever a
 * page is selected.
 */
package com.melsario.app.ui.view.launchscreens;

import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.util.PrefKeys;
import app.util.Preferences;
import app.ui.helper.AppFlavor;
import app.ui.helper.DisplayScaler;
import app.ui.helper.FontSet;
import app.ui.helper.LayoutScaler;

import com.melsario.app.ui.view.custom_views.OfferDialog;
import com.melsario.app.ui.view.registration.LoginActivity;
import com.melsario.re.R;

public class SlideShowActivity extends FragmentActivity implements View.OnClickListener {
    private LayoutScaler buttonStyler;

    private ViewPager pager;
    private DisplayScaler metrics;
    private FontSet fonts;

    /**
     * Resets each visible dot to the filled grey icon and then gives the passed dot the white
     * icon, so the passed dot ends up as the only white one. Dots three and four are reset only in
     * the Re flavor, where they are visible.
     */
    final void highlightDot(View dot) {
        findViewById(R.id.id_RegHomeSliderButton1).setBackground(getResources().getDrawable(R.drawable.gre_dot_fill_icon));
        findViewById(R.id.id_RegHomeSliderButton2).setBackground(getResources().getDrawable(R.drawable.gre_dot_fill_icon));
        if (AppFlavor.isRe()) {
            findViewById(R.id.id_RegHomeSliderButton3).setBackground(getResources().getDrawable(R.drawable.gre_dot_fill_icon));
            findViewById(R.id.id_RegHomeSliderButton4).setBackground(getResources().getDrawable(R.drawable.gre_dot_fill_icon));
        }
        dot.setBackground(getResources().getDrawable(R.drawable.white_dot_icon));
    }

    /**
     * Gives a dot the white icon and a scaled 7 by 7 size. The white icon does not last, because
     * onCreate later calls highlightDot, which greys out every dot except the first.
     */
    private void setupDot(View dot) {
        dot.setBackground(getResources().getDrawable(R.drawable.white_dot_icon));
        buttonStyler.setScaledSize(dot, 7, 7);
        FontSet fonts = new FontSet(this);
        buttonStyler.applyTextStyle(dot, new int[]{5, 4, 7, 5}, new int[]{0, 0, 0, 0}, 14, fonts.regularFont, Typeface.NORMAL);
    }

    private void setupViews() {
        String title = getResources().getString(R.string.register_user_screen_title) + " ";
        TextView titleLabel = (TextView) findViewById(R.id.id_getStartedTitle);
        titleLabel.setText(title);
        Drawable img;
        if (AppFlavor.isRe()) {
            img = getResources().getDrawable(R.drawable.melsario_re_logo_home);
            buttonStyler.setScaledBounds(img, 27, 137);

            titleLabel.setCompoundDrawables(null, null, img, null);
        } else if (AppFlavor.isPro()) {
            img = getResources().getDrawable(R.drawable.melsario_pro_logo_home);
            buttonStyler.setScaledBounds(img, 22, 137);
            titleLabel.setCompoundDrawables(null, null, img, null);
        } else {
            img = getResources().getDrawable(R.drawable.melsario_logo_home);
            buttonStyler.setScaledBounds(img, 22, 137);
            titleLabel.setCompoundDrawables(null, null, img, null);
        }
        setupDot(findViewById(R.id.id_RegHomeSliderButton1));
        setupDot(findViewById(R.id.id_RegHomeSliderButton2));
        // Only the Re flavor uses four pages, so elsewhere dots three and four are hidden with
        // GONE, which also removes the space they take in the layout.
        if (AppFlavor.isRe()) {
            setupDot(findViewById(R.id.id_RegHomeSliderButton3));
            setupDot(findViewById(R.id.id_RegHomeSliderButton4));
        } else {
            findViewById(R.id.id_RegHomeSliderButton3).setVisibility(View.GONE);
            findViewById(R.id.id_RegHomeSliderButton4).setVisibility(View.GONE);
        }
        buttonStyler.applyTextStyle(titleLabel, new int[]{0, 11, 0, 0}, new int[]{0, 5, 0, 5}, 15, fonts.regularFont, Typeface.NORMAL);

        Button t = (Button) findViewById(R.id.id_RegHomeGetStarted1);
        buttonStyler.applyButtonStyle(t, new int[]{0, 6, 0, 6}, new int[]{0, 0, 0, 0}, 25, 210, 12, new FontSet(this).regularFont, Typeface.NORMAL);
        t.setOnClickListener(this);

        // pager is assigned here, so onCreate must call setupViews before it uses pager.
        pager = (ViewPager) findViewById(R.id.viewPager);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.id_RegHomeGetStarted1) {
            Intent t = new Intent(this, LoginActivity.class);
            startActivity(t);
            // finish removes the slide show from the back stack, so pressing Back in LoginActivity
            // does not return here.
            this.finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_slider_screen);
        buttonStyler = new LayoutScaler(this);
        metrics = new DisplayScaler(getResources().getDisplayMetrics());
        fonts = new FontSet(this);

        // The flag is cleared before the dialog is shown, so in the basic flavor the offer dialog
        // appears only on the first launch that finds the flag set.
        if (AppFlavor.isBasic() && Preferences.getBoolean(SlideShowActivity.this, PrefKeys.PREFS_NAME, "showHSOfferDialog")) {
            Preferences.putBoolean(SlideShowActivity.this, PrefKeys.PREFS_NAME, "showHSOfferDialog", false);
            final OfferDialog dialog = new OfferDialog(this);
            dialog.show();
        }

        setupViews();

        FragmentManager fragmentManager = getSupportFragmentManager();
        SlidePagerAdapter mAdapter = new SlidePagerAdapter(SlideShowActivity.this, fragmentManager);

        pager.setAdapter(mAdapter);
        pager.setOnPageChangeListener(new DotPageListener(this));
        // Page zero is highlighted directly here, since the listener reacts only to later page
        // selections.
        highlightDot(findViewById(R.id.id_RegHomeSliderButton1));
    }
}
