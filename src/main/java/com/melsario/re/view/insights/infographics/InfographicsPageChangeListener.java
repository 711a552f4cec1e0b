package com.melsario.re.view.insights.infographics;

import android.support.v4.view.ViewPager;

/**
 * Keeps the slider's currentIndex on the page shown, so both shares send that infographic.
 */
class InfographicsPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final InfographicsSliderFragment slider;

    InfographicsPageChangeListener(InfographicsSliderFragment slider) {
        this.slider = slider;
    }

    @Override
    public void onPageSelected(int position) {
        slider.currentIndex = position;
    }
}
