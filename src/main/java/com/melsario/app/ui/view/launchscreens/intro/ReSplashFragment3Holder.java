/*
 * Holds a fixed reference to one ReSplashFragment3.
 */
package com.melsario.app.ui.view.launchscreens.intro;

class ReSplashFragment3Holder {
    final ReSplashFragment3 fragment;

    ReSplashFragment3Holder(ReSplashFragment3 fragment) {
        this.fragment = fragment;
    }
}
