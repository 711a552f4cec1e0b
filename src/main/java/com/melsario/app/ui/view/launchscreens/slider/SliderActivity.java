package com.melsario.app.ui.view.launchscreens.slider;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SlidingPaneLayout;
import android.view.View;
import android.widget.TextView;

import app.asynctask.ClearDatabaseTask;
import app.ui.helper.AppFlavor;
import app.ui.helper.DisplayScaler;
import app.ui.helper.FontSet;

import com.melsario.app.ui.view.registration.LoginActivity;
import com.melsario.re.R;
import com.melsario.re.view.loginandonboarding.login.ReLoginActivity;

/**
 * Base of the screens with the sliding navigation drawer. The subclass's content view becomes
 * the main pane of a SlidingPaneLayout whose left pane holds the drawer items home, my_profile
 * and logout; the screen that handles their clicks registers itself through setupMenu.
 */
public class SliderActivity extends FragmentActivity implements ClearDatabaseTask.ClearDatabaseCallback {

    protected SlidingPaneLayout slidingPaneLayout;

    @Override
    public void setContentView(int layoutResID) {
        slidingPaneLayout = (SlidingPaneLayout) getLayoutInflater().inflate(R.layout.slider_drawer, null);
        getLayoutInflater().inflate(layoutResID, slidingPaneLayout, true);
        super.setContentView(slidingPaneLayout);
    }

    /**
     * Sends the drawer item clicks to listener and scales and styles the items.
     */
    public void setupMenu(View.OnClickListener listener, DisplayScaler scaler, FontSet fonts) {
        for (int id : new int[]{R.id.home, R.id.my_profile, R.id.logout}) {
            TextView item = (TextView) findViewById(id);
            item.setOnClickListener(listener);
            item.setTypeface(fonts.regularFont);
            item.setTextSize(scaler.scaleFloatToPortrait(14.0f));
            item.setPadding(scaler.scaleToPortraitWidthCopy(11), scaler.scaleToPortraitWidthCopy(11), scaler.scaleToPortraitWidthCopy(11), scaler.scaleToPortraitWidthCopy(11));
        }
    }

    /**
     * Opens the drawer when it is closed and closes it when it is open.
     */
    public void togglePane() {
        if (slidingPaneLayout.isOpen())
            slidingPaneLayout.closePane();
        else
            slidingPaneLayout.openPane();
    }

    /**
     * Wipes the local data and login state, then onFinished opens the login screen.
     */
    public void logout() {
        new ClearDatabaseTask(this, this).execute();
    }

    @Override
    public void onFinished() {
        startActivity(new Intent(this, AppFlavor.isRe() ? ReLoginActivity.class : LoginActivity.class));
        finishAffinity();
    }
}
