/*
 * When run, registers the HSSpinner as the item-selection listener of its inner spinner field.
 */
package com.melsario.re.view.customviews;

class SpinnerDeferredListener implements Runnable {

    final HSSpinner spinner;

    SpinnerDeferredListener(HSSpinner hsSpinner) {
        spinner = hsSpinner;
    }

    @Override
    public void run() {
        spinner.spinner.setOnItemSelectedListener(spinner);
    }
}
