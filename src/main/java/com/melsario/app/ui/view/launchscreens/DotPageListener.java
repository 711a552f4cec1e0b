/*
 * Moves the page-indicator highlight along with the slide pager. Each page selection maps the page
 * index to one dot view in SlideShowActivity and passes that dot to highlightDot. Positions 0 to 3
 * are handled in the Re flavor and 0 to 1 otherwise, which matches the page counts that
 * SlidePagerAdapter returns.
 */
package com.melsario.app.ui.view.launchscreens;

import android.support.v4.view.ViewPager;

import app.ui.helper.AppFlavor;

import com.melsario.re.R;

class DotPageListener implements ViewPager.OnPageChangeListener {
    final SlideShowActivity slideShow;

    DotPageListener(SlideShowActivity a) {
        this.slideShow = a;
    }

    @Override
    public void onPageScrolled(int i, float v, int i2) {
    }

    @Override
    public void onPageSelected(int position) {
        // Any other position changes nothing, so the dot highlighted before stays highlighted.
        if (AppFlavor.isRe()) {
            if (position == 0) {
                slideShow.highlightDot(slideShow.findViewById(R.id.id_RegHomeSliderButton1));
            } else if (position == 1) {
                slideShow.highlightDot(slideShow.findViewById(R.id.id_RegHomeSliderButton2));
            } else if (position == 2) {
                slideShow.highlightDot(slideShow.findViewById(R.id.id_RegHomeSliderButton3));
            } else if (position == 3) {
                slideShow.highlightDot(slideShow.findViewById(R.id.id_RegHomeSliderButton4));
            }
        } else {
            if (position == 0) {
                slideShow.highlightDot(slideShow.findViewById(R.id.id_RegHomeSliderButton1));
            } else if (position == 1) {
                slideShow.highlightDot(slideShow.findViewById(R.id.id_RegHomeSliderButton2));
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }
}
