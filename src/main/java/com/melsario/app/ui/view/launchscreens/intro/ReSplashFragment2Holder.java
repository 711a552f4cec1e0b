/*
 * Holds a fixed reference to one ReSplashFragment2.
 */
package com.melsario.app.ui.view.launchscreens.intro;

class ReSplashFragment2Holder {
    final ReSplashFragment2 fragment;

    ReSplashFragment2Holder(ReSplashFragment2 fragment) {
        this.fragment = fragment;
    }
}
