/*
 * Hosts a SolarReportFragment inside the slider layout, handing it the solar id from the launching
 * intent.
 */
package com.melsario.app.ui.view.solar;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.melsario.app.ui.view.launchscreens.slider.SliderActivity;
import com.melsario.re.R;

public class SolarReportActivity extends SliderActivity {


    @Override
    public void onBackPressed() {
        // Back closes an open sliding pane first. Otherwise it finishes the activity directly
        // instead of popping the fragment back stack.
        if (slidingPaneLayout.isOpen()) {
            togglePane();
        } else {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        setContentView(R.layout.activity_customer_list);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Fragment notificationFragment = new SolarReportFragment();
        Bundle bundle = new Bundle();
        // A missing sid extra becomes 0, which the fragment passes to findById unchanged.
        bundle.putInt("sid", getIntent().getIntExtra("sid",0));
        notificationFragment.setArguments(bundle);
        // The fragment replaces the realtabcontent container's content. It is added to the back
        // stack, but onBackPressed above never pops that stack.
        fragmentTransaction.replace(R.id.realtabcontent, notificationFragment).addToBackStack(null);
        fragmentTransaction.commit();
    }
}
