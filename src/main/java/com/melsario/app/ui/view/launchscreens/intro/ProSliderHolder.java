/*
 * Holds a fixed reference to one ProSliderFragment.
 */
package com.melsario.app.ui.view.launchscreens.intro;

class ProSliderHolder {
    final ProSliderFragment fragment;

    ProSliderHolder(ProSliderFragment fragment) {
        this.fragment = fragment;
    }
}
