/*
 * Opens the energy efficient feature report from a worker thread started by
 * ReportListFragment.startReportLoad. It records step 3, then replaces the tab content with a
 * ReportFragment whose reportType argument is "eef_report" and adds it to the back stack. Any
 * exception is printed and dropped.
 */
package com.melsario.app.ui.view.report;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import app.util.PrefKeys;
import app.util.Preferences;

import com.melsario.re.R;

class DelayedReportOpener implements Runnable {
    final ReportListFragment listFragment;

    DelayedReportOpener(ReportListFragment listFragment2) {
        listFragment = listFragment2;
    }

    public void run() {
        try {
            // Waits 2 seconds only when storage access was not yet held at tap time.
            if (!listFragment.hasStoragePermission) {
                Thread.sleep(2000);
            }
            Preferences.putInt(listFragment.getActivity(), PrefKeys.PREF_FILE, PrefKeys.CURRENT_STEP, 3);
            Fragment reportFragment = new ReportFragment();
            Bundle bundle = new Bundle();
            bundle.putString("reportType", "eef_report");
            reportFragment.setArguments(bundle);
            FragmentTransaction transaction = listFragment.getFragmentManager().beginTransaction();
            transaction.replace(R.id.realtabcontent, reportFragment).addToBackStack(null);
            transaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
