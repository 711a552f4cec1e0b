package com.melsario.re.view.insights.infographics;

/**
 * It is created only in the setupViews error handler and holds nothing but the slider.
 */
class CallerTrace { // its enclosing method name is used in error reports

    final InfographicsSliderFragment slider;

    CallerTrace(InfographicsSliderFragment slider) {
        this.slider = slider;
    }

}
