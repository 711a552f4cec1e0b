/*
 * Holds a fixed reference to one ReSplashFragment1.
 */
package com.melsario.app.ui.view.launchscreens.intro;

class ReSplashFragment1Holder {
    final ReSplashFragment1 fragment;

    ReSplashFragment1Holder(ReSplashFragment1 fragment) {
        this.fragment = fragment;
    }
}
