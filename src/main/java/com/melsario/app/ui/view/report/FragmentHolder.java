/*
 * Keeps one final reference to a ReportReadyFragment, with no other behavior.
 */
package com.melsario.app.ui.view.report;

class FragmentHolder {
    final ReportReadyFragment fragment;

    FragmentHolder(ReportReadyFragment fragment2) {
        fragment = fragment2;
    }
}
