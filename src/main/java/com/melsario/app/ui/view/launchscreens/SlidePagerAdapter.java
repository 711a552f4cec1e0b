/*
 * Supplies the slide pages for the ViewPager in SlideShowActivity and picks both the page count
 * and the page fragments by flavor. The Re flavor shows three splash fragments and then the
 * welcome page. Other flavors show one slider fragment and then the welcome page, so the welcome
 * page is last in both cases.
 */
package com.melsario.app.ui.view.launchscreens;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import app.ui.helper.AppFlavor;

import com.melsario.app.ui.view.launchscreens.intro.ProSliderFragment;
import com.melsario.app.ui.view.launchscreens.intro.ReSplashFragment1;
import com.melsario.app.ui.view.launchscreens.intro.ReSplashFragment2;
import com.melsario.app.ui.view.launchscreens.intro.ReSplashFragment3;
import com.melsario.app.ui.view.launchscreens.intro.WelcomeFragment;

class SlidePagerAdapter extends FragmentStatePagerAdapter {
    final SlideShowActivity slideShow;

    SlidePagerAdapter(SlideShowActivity activity, FragmentManager manager) {
        super(manager);
        this.slideShow = activity;
    }

    @Override
    public int getCount() {
        // This count has to match the dots that SlideShowActivity shows and the positions that
        // DotPageListener handles.
        if (AppFlavor.isRe()) {
            return 4;
        }

        return 2;
    }

    @Override
    public Fragment getItem(int position) {
        if (AppFlavor.isRe()) {
            if (position == 0) {
                return new ReSplashFragment1();
            } else if (position == 1) {
                return new ReSplashFragment2();
            } else if (position == 2) {
                return new ReSplashFragment3();
            } else if (position == 3) {
                return new WelcomeFragment();
            }
        } else {
            if (position == 0) {
                return new ProSliderFragment();
            } else if (position == 1) {
                return new WelcomeFragment();
            }
        }
        // Reached only for a position outside the flavor's range, such as 2 in a non-Re flavor.
        return null;
    }
}
