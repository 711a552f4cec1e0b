/*
 * Lists the two available reports and routes a tap to the matching screen. Row 0, the energy
 * report, checks WRITE_EXTERNAL_STORAGE and requests it when missing; once access is held or
 * granted, it starts DelayedReportOpener on a worker thread, which opens ReportFragment with
 * "eef_report". Row 1 opens ReportFragment with "rec_report" directly. hasStoragePermission
 * records whether access was already held at tap time, and the header's left icon opens
 * ReportReadyFragment.
 */
package com.melsario.app.ui.view.report;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import app.ui.helper.AppFlavor;
import app.ui.helper.FontSet;
import app.ui.helper.LayoutScaler;

import app.util.PrefKeys;
import app.util.Preferences;

import com.melsario.app.infrastructure.sqlite.dao.UserHomeDao;
import com.melsario.app.ui.view.BottomTabbar;
import com.melsario.app.ui.view.homeinfo.ViewStyler;
import com.melsario.re.R;

import java.util.ArrayList;

public class ReportListFragment extends Fragment implements AdapterView.OnItemClickListener, View.OnClickListener {

    /**
     * Host activity cast to BottomTabbar; it is set in onCreateView before setupHeader uses it.
     */
    private BottomTabbar tabbar;
    private final int requestCode = 1;
    /**
     * Set by onItemClick for row 0 before the permission check and read by DelayedReportOpener;
     * false makes the opener sleep 2 seconds first.
     */
    boolean hasStoragePermission;

    /**
     * Colors and styles the header, then fills the list from three parallel lists whose order
     * defines row positions: index 0 is the energy report and index 1 the rebate report, matching
     * the cases in onItemClick.
     */
    private void setupHeader(View v) {
        if (AppFlavor.isRe()) {
            v.findViewById(R.id.headerLayout).setBackgroundColor(Color.parseColor("#2892C9"));
        } else {
            v.findViewById(R.id.headerLayout).setBackgroundColor(getResources().getColor(R.color.header_theme_color));
        }
        ImageView headerLeftIcon = (ImageView) v.findViewById(R.id.header_left_icon);
        ImageView headerRightIcon = (ImageView) v.findViewById(R.id.header_right_icon);
        TextView headerText = (TextView) v.findViewById(R.id.header_text);
        headerText.setText(getString(R.string.available_report_text));
        new ViewStyler(tabbar).styleViews(headerText, headerLeftIcon, headerRightIcon);
        ArrayList<String> titles = new ArrayList();
        titles.add(getString(R.string.energy_report_text));
        titles.add(getString(R.string.rebate_report_text));
        ArrayList<String> desc = new ArrayList();
        desc.add(getString(R.string.energy_report_description));
        desc.add(getString(R.string.rebate_report_description));
        ArrayList<Drawable> icons = new ArrayList();
        icons.add(getResources().getDrawable(R.drawable.eef_report_logo));
        icons.add(getResources().getDrawable(R.drawable.rec_report_logo));
        ListView listView = (ListView) v.findViewById(R.id.report_list_view);
        listView.setAdapter(new ReportListAdapter(tabbar, icons, titles, desc));
        listView.setOnItemClickListener(this);
        headerLeftIcon.setOnClickListener(this);
    }

    /**
     * Runs the opener on a new thread so its optional 2-second wait does not block the caller;
     * both the direct path and the permission callback go through here.
     */
    private void startReportLoad() {
        try {
            new Thread(new DelayedReportOpener(this)).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showSummary() {
        Preferences.putBoolean(tabbar, PrefKeys.PREF_FILE, "isReportLoaded", true);
        Preferences.putInt(getActivity(), PrefKeys.PREF_FILE, PrefKeys.CURRENT_STEP, 3);
        Fragment fragment = new ReportReadyFragment();
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.replace(R.id.realtabcontent, fragment).addToBackStack(null);
        transaction.commit();
    }

    /**
     * Starts the load at once when write access is held; otherwise it requests access with code 1,
     * and the answer arrives in onRequestPermissionsResult. Both rationale branches make the same
     * request.
     */
    public void checkStoragePermission() {
        if (ContextCompat.checkSelfPermission(tabbar, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(tabbar,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            } else {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            }
        } else {
            startReportLoad();
        }
    }

    /**
     * Adapter over three parallel lists; titles sets the row count, so icons and descriptions need
     * at least as many entries.
     */
    private class ReportListAdapter extends BaseAdapter {
        ArrayList<Drawable> icons;
        Context context;
        ArrayList<String> titles;
        ArrayList<String> descriptions;

        public ReportListAdapter(Context context, ArrayList<Drawable> icons, ArrayList<String> titles, ArrayList<String> desc) {
            this.context = context;
            this.titles = titles;
            this.icons = icons;
            this.descriptions = desc;
        }

        public int getCount() {
            return this.titles.size();
        }

        public Object getItem(int position) {
            return this.titles.get(position);
        }

        /**
         * The id is the first index of the row's title; for example, the two distinct titles give
         * ids 0 and 1, and duplicate titles would share the earlier id.
         */
        public long getItemId(int position) {
            return (long) this.titles.indexOf(getItem(position));
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            View v = convertView;
            // Reuses convertView when the list recycles a row and inflates report_list_item only
            // for new rows; every row is restyled either way.
            if (v == null) {
                v = ((LayoutInflater) this.context.getSystemService("layout_inflater")).inflate(R.layout.report_list_item, null);
            }
            // Alternating background: even positions get #EEF8FE and odd positions #FFFFFF, so row
            // 0 gets the tinted color.
            v.setBackgroundColor(position % 2 == 0 ? Color.parseColor("#EEF8FE") : Color.parseColor("#FFFFFF"));
            LayoutScaler layoutScaler = new LayoutScaler(this.context);
            FontSet fontSet = new FontSet(this.context);
            ImageView icon = (ImageView) v.findViewById(R.id.report_image);
            layoutScaler.applyImageSize(icon, new int[]{11, 7, 11, 7}, new int[]{2, 2, 2, 2}, 45, 45);
            TextView title = (TextView) v.findViewById(R.id.report_title);
            layoutScaler.applyTextStyle(title, new int[]{7, 7, 7, 3}, new int[]{0, 0, 0, 0}, 12, fontSet.regularFont, 1);
            TextView description = (TextView) v.findViewById(R.id.report_description);
            layoutScaler.applyTextStyle(description, new int[]{7, 3, 7, 7}, new int[]{0, 0, 0, 0}, 7, fontSet.regularFont, 0);
            ImageView caret = (ImageView) v.findViewById(R.id.arrow_image);
            layoutScaler.applyImageSize(caret, new int[]{11, 7, 11, 7}, new int[]{2, 2, 2, 2}, 30, 30);
            icon.setImageDrawable(this.icons.get(position));
            title.setText(this.titles.get(position));
            description.setText(this.descriptions.get(position));
            return v;
        }
    }

    /**
     * Only the header's left icon registers this listener. A tap there marks the report loaded,
     * records step 3 and opens ReportReadyFragment on the back stack, the same steps as
     * showSummary.
     */
    @Override
    public void onClick(View v) {
        Preferences.putBoolean(tabbar, PrefKeys.PREF_FILE, "isReportLoaded", true);
        Preferences.putInt(getActivity(), PrefKeys.PREF_FILE, PrefKeys.CURRENT_STEP, 3);
        Fragment fragment = new ReportReadyFragment();
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.replace(R.id.realtabcontent, fragment).addToBackStack(null);
        transaction.commit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // tabbar must be assigned before setupHeader, which passes it to ViewStyler and the
        // adapter; isReportLoaded is reset to false each time the view is created.
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.report_list_fragment, null);
        tabbar = (BottomTabbar) getActivity();
        setupHeader(v);
        Preferences.putBoolean(tabbar, PrefKeys.PREF_FILE, "isReportLoaded", false);
        return v;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            Fragment reportFragment;
            FragmentTransaction transaction;
            switch (position) {
                case 0:
                    // Captured before checkStoragePermission, so DelayedReportOpener waits 2
                    // seconds only when access had to be requested.
                    if (ContextCompat.checkSelfPermission(tabbar,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        hasStoragePermission = false;
                    } else {
                        hasStoragePermission = true;
                    }
                    checkStoragePermission();
                    return;
                case 1:
                    int homeId = Preferences.getInt(getActivity(), PrefKeys.PREF_FILE, PrefKeys.HOME_ID);
                    new UserHomeDao(getActivity()).findByHomeId(homeId);
                    // Records step 3 and opens the recommendations report with "rec_report"; the
                    // back stack entry is named after this class.
                    Preferences.putInt(getActivity(), PrefKeys.PREF_FILE, PrefKeys.CURRENT_STEP, 3);
                    reportFragment = new ReportFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("reportType", "rec_report");
                    reportFragment.setArguments(bundle);
                    transaction = getFragmentManager().beginTransaction();
                    transaction.replace(R.id.realtabcontent, reportFragment).addToBackStack(getClass().getName());
                    transaction.commit();
                    return;
                default:
                    return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles code 1 from checkStoragePermission. A non-empty result whose first entry is granted
     * shows a toast and starts the load; an empty or denied result only shows a toast. The
     * requestCode parameter shadows the field of the same name.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 1: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(tabbar, "Permission Granted!", Toast.LENGTH_SHORT).show();
                    startReportLoad();
                } else {
                    Toast.makeText(tabbar, "Permission Denied!", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
