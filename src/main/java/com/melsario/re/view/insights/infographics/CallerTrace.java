package com.melsario.re.view.insights.infographics;

/**
 * It holds nothing but the slider.
 */
class CallerTrace { // its enclosing method name is used in error reports

    final InfographicsSliderFragment slider;

    CallerTrace(InfographicsSliderFragment slider) {
        this.slider = slider;
    }

}
