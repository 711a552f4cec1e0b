/*
 * Shows a report in a WebView and, in the Re flavor, downloads it as a PDF and hands it to an
 * email chooser. onCreateView builds the header, reads reportType from the arguments and sends a
 * PdfReportURLs request whose callback holds this fragment. loadReport then picks the page to load
 * from the flavor and from whether eefReportUrl is set. The header's right icon either toggles
 * audio or starts PdfDownloadTask, which saves the file, sets reportFile and then lets
 * onPostExecute call sendReport. tabbar, progressDialog and the views are set in onCreateView, so
 * the other methods depend on it having run first.
 */
package com.melsario.app.ui.view.report;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.homeprofile.model.HomeLead;
import app.ui.helper.AppFlavor;
import app.ui.helper.DialogFactory;
import app.webservice.response.ApiEndpoints;

import app.util.AudioHelper;
import app.util.NetworkUtils;
import app.util.PrefKeys;
import app.util.Preferences;

import com.melsario.app.infrastructure.application.EdmApplication;
import com.melsario.app.infrastructure.sqlite.dao.UserRepository;
import com.melsario.app.infrastructure.webservice.executor.WebServiceExecutor;
import com.melsario.app.ui.view.BottomTabbar;
import com.melsario.app.ui.view.custom_views.ConfirmDialog;
import com.melsario.app.ui.view.homeinfo.UserHomeFragment;
import com.melsario.app.ui.view.homeinfo.ViewStyler;
import com.melsario.re.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class ReportFragment extends Fragment implements View.OnClickListener {

    private WebView webView;
    /**
     * Host activity cast to BottomTabbar; it also serves as the Context for preferences, dialogs,
     * toasts and the repository.
     */
    BottomTabbar tabbar;
    private View rootView;
    private TextView headerText;
    private String screenName = "NewReport_Home";
    /**
     * Created in onCreateView; it is shown before network work and dismissed afterwards, and any
     * dismiss errors are swallowed.
     */
    ConfirmDialog progressDialog = null;
    /**
     * Neither report URL is assigned within this class; they must be set before loadReport or
     * PdfDownloadTask reads them, and a non-null eefReportUrl switches loadReport to the embedded
     * PDF view.
     */
    String eefReportUrl = null;
    String recReportUrl = null;
    /**
     * Taken from the arguments in onCreateView; "eef_report" selects the feature report and any
     * other value is treated as the recommendations report.
     */
    String reportType = null;
    /**
     * Written by PdfDownloadTask with the saved PDF and attached by sendReport, so it only holds a
     * usable file after a download has finished.
     */
    private File reportFile = null;

    /**
     * Builds an ACTION_SEND intent with the downloaded PDF attached and opens a chooser with
     * request code 1. The recipient is the stored user's email; if the repository lookup throws or
     * returns null, the intent goes out with no recipient. isEefReport picks both the subject and
     * the chooser title; for example, true gives the energy efficient feature wording.
     */
    private void sendReport(Boolean isEefReport) {
        HomeLead lead = null;
        try {
            lead = new UserRepository(tabbar).findByUserId(Preferences.getString(tabbar, PrefKeys.PREF_FILE, PrefKeys.USER_ID));
        } catch (Exception e) {
            e.printStackTrace();
        }
        Intent email = new Intent(Intent.ACTION_SEND);
        email.setType("message/rfc822");
        if (null != lead) {
            email.putExtra(Intent.EXTRA_EMAIL, new String[]{lead.getEmail()});
        }
        email.putExtra(Intent.EXTRA_SUBJECT, isEefReport ? "Dwellwise Energy Efficient Feature Report" : "Dwellwise Recommendations Report");
        email.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(reportFile));
        startActivityForResult(Intent.createChooser(email, "Send your " + (!isEefReport ? "Dwellwise Recommendations Report" : "Dwellwise Energy Efficient Feature Report")), 1);
    }

    /**
     * Downloads the current report PDF in the background and returns its kind: true for
     * eef_report, false for the recommendations report, and null when the copy failed or the file
     * is missing afterwards. onPostExecute turns true or false into the sendReport flag and turns
     * null into an error toast.
     */
    class PdfDownloadTask extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected Boolean doInBackground(Void... params) {
            Boolean result = false;
            InputStream i = null;
            FileOutputStream o = null;
            HttpURLConnection urlConnection = null;
            try {
                if (!progressDialog.isShowing()) {
                    progressDialog.show();
                }
                URL pdfFileUrl = null;
                String pdfFileName = "RecommendationsReport.pdf";
                // Example: reportType "eef_report" reads eefReportUrl, saves
                // EnergyEfficientFeatureReport.pdf and returns true; any other type reads
                // recReportUrl, saves RecommendationsReport.pdf and returns false.
                if (reportType.contentEquals("eef_report")) {
                    pdfFileUrl = new URL(eefReportUrl);
                    pdfFileName = "EnergyEfficientFeatureReport.pdf";
                    result = true;
                } else {
                    pdfFileUrl = new URL(recReportUrl);
                    pdfFileName = "RecommendationsReport.pdf";
                }
                urlConnection = (HttpURLConnection) pdfFileUrl.openConnection();
                i = urlConnection.getInputStream();
                // The file goes to the public Downloads directory, which needs external storage
                // write access; ReportListFragment checks WRITE_EXTERNAL_STORAGE before opening
                // the EEF report.
                String outputFileName = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + File.separator + pdfFileName;
                //create a new file, to save the downloaded file
                reportFile = new File(outputFileName);
                // An earlier copy with the same name is removed first, so each download replaces
                // it.
                if (reportFile.exists()) {
                    reportFile.delete();
                }
                o = new FileOutputStream(reportFile);
                // Copies in 1024-byte chunks; read returns -1 at end of stream, and only len bytes
                // are written because the last read may fill the buffer only partly.
                byte data[] = new byte[1024];
                int len;
                //Read all the bytes from file and write to others opened file
                while ((len = i.read(data)) != -1) {
                    o.write(data, 0, len);
                }
                if (null != i) {
                    i.close();
                }
                o.flush();
                o.close();
                // A missing file after writing yields null, so onPostExecute shows the error toast
                // instead of sharing.
                if (!reportFile.exists()) {
                    result = null;
                }
                return result;
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (null != o) {
                    try {
                        o.close();
                    } catch (IOException ex) {
                    }
                }
                if (null != i) {
                    try {
                        i.close();
                    } catch (IOException ex) {
                    }
                }
                if (null != urlConnection) {
                    urlConnection.disconnect();
                }
                if (progressDialog.isShowing()) {
                    try {
                        progressDialog.dismiss();
                    } catch (Exception ex) {
                    }
                }
            }
            // Reached only after a caught MalformedURLException or IOException; null signals
            // failure to onPostExecute.
            return null;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            if (progressDialog.isShowing()) {
                try {
                    progressDialog.dismiss();
                } catch (Exception e) {
                }
            }
            // A non-null result is the report kind, so sendReport gets true for the EEF report and
            // false for recommendations.
            if (null != result) {
                sendReport(result);
            } else {
                Toast.makeText(tabbar, "Error", Toast.LENGTH_SHORT).show();
            }
        }
    }

    ;

    /**
     * Loads the report page into the WebView when NetworkUtils.getNetworkStatus returns nonzero,
     * and otherwise shows the no-network dialog. In the Pro and Re flavors, a known eefReportUrl
     * is shown through an embedded document viewer and the header is retitled. Without that URL,
     * Pro and Re load an authorize URL built from stored keys, the home id and the user id, while
     * other flavors load one built from keys and the home id only.
     */
    final void loadReport() {
        try {
            if (NetworkUtils.getNetworkStatus(tabbar) != 0) {
                webView.setWebViewClient(new ReportWebViewClient(this));
                if (AppFlavor.isPro() || AppFlavor.isRe()) {
                    if (null != eefReportUrl) {
                        headerText.setText(getString(R.string.energy_report_text));
                        webView.loadUrl("https://docs.google.com/gview?embedded=true&url="+eefReportUrl);
                    } else {
                        // Argument order must match the placeholders in authorizeUrl: pro report
                        // key, report key, home id, user id.
                        webView.loadUrl(String.format(ApiEndpoints.authorizeUrl, Preferences.getString(tabbar, PrefKeys.PREF_FILE, PrefKeys.PRO_REPORT_KEY), Preferences.getString(tabbar, PrefKeys.PREF_FILE, PrefKeys.REPORT_KEY), String.valueOf(Preferences.getInt(tabbar, PrefKeys.PREF_FILE, PrefKeys.HOME_ID)), Preferences.getString(tabbar, PrefKeys.PREF_FILE, PrefKeys.USER_ID)));
                    }

                } else {
                    // Argument order must match authorizeNoCampaignUrl: basic report key, report
                    // key, home id.
                    webView.loadUrl(String.format(ApiEndpoints.authorizeNoCampaignUrl, Preferences.getString(tabbar, PrefKeys.PREF_FILE, PrefKeys.BASIC_REPORT_KEY), Preferences.getString(tabbar, PrefKeys.PREF_FILE, PrefKeys.REPORT_KEY), String.valueOf(Preferences.getInt(tabbar, PrefKeys.PREF_FILE, PrefKeys.HOME_ID))));
                }
            } else {
                DialogFactory.showOkDialog(tabbar, PrefKeys.NO_NETWORK_TITLE, PrefKeys.NO_NETWORK_MESSAGE);
            }
        } catch (Exception e) {
            // Any failure dismisses the progress dialog, which may still be up from onCreateView,
            // then logs under the ErrorTracker tag and through EdmApplication.logError.
            try {
                progressDialog.dismiss();
            } catch (Exception ex) {
            }
            e.printStackTrace();
            Log.w("ErrorTracker", "||Class||<<" + screenName + ">>::||Method||<<onPreExecute>>::||Error||->" + e);
            EdmApplication.logError(screenName, "loadReport", e.toString());
        }
    }

    /**
     * Steps back in the WebView history first and leaves the screen only when there is none.
     * Leaving stops audio in the Re flavor or resets the speaker icon otherwise. The Basic flavor
     * then replaces the content with UserHomeFragment and selects tab 0, while other flavors pop
     * the back stack.
     */
    public void goBack() {
        try {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                if (AppFlavor.isRe()) {
                    AudioHelper.stopAudio();
                } else {
                    ((ImageView) rootView.findViewById(R.id.header_right_icon)).setImageResource(R.drawable.navbar_icon_speaker);
                }
                if (AppFlavor.isBasic()) {
                    FragmentTransaction transaction = tabbar.getSupportFragmentManager().beginTransaction();
                    transaction.replace(R.id.realtabcontent, new UserHomeFragment()).addToBackStack(getClass().getName());
                    transaction.commit();
                    tabbar.highlightTab(0, R.drawable.home_selected);
                    tabbar.tabHost.setCurrentTab(0);
                } else {
                    tabbar.getSupportFragmentManager().popBackStack();
                }
            }
        } catch (Exception e) {
            EdmApplication.logError(screenName, "goBack", e.toString());
        }
    }

    /**
     * The left icon goes back. The right icon shares the report in the Re flavor by showing the
     * dialog and starting PdfDownloadTask; elsewhere it toggles audio, showing volume_off when
     * toggleAudio returns true and the speaker icon when it returns false.
     */
    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.header_left_icon:
                    goBack();
                    break;
                case R.id.header_right_icon:
                    if (AppFlavor.isRe()) {
                        if (!progressDialog.isShowing()) {
                            progressDialog.show();
                        }
                        new PdfDownloadTask().execute();
                    } else {
                        if (AudioHelper.toggleAudio(tabbar)) {
                            ((ImageView) rootView.findViewById(R.id.header_right_icon)).setImageResource(R.drawable.volume_off);
                        } else {
                            ((ImageView) rootView.findViewById(R.id.header_right_icon)).setImageResource(R.drawable.navbar_icon_speaker);
                        }
                    }
                    break;
            }
        } catch (Exception e) {
            Log.w("ErrorTracker", "||Class||<<" + screenName + ">>::||Method||<<onClick>>::||Error||->" + e);
            EdmApplication.logError(screenName, "onClick", e.toString());
        }
    }

    /**
     * Sets tabbar, progressDialog, headerText and webView, resets isReportLoaded to false, and
     * starts the PdfReportURLs request with the progress dialog showing.
     */
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = android.view.LayoutInflater.from(getActivity()).inflate(R.layout.fragment_report_home, null);
        tabbar = (BottomTabbar) getActivity();
        Preferences.putBoolean(tabbar, PrefKeys.PREF_FILE, "isReportLoaded", false);
        if (AppFlavor.isRe()) {
            rootView.findViewById(R.id.headerLayout).setBackgroundColor(Color.parseColor("#2892C9"));
        } else {
            rootView.findViewById(R.id.headerLayout).setBackgroundColor(getResources().getColor(R.color.header_theme_color));
        }
        progressDialog = DialogFactory.createDialog(tabbar, getString(R.string.loading), getString(R.string.please_wait));
        ImageView headerLeftIcon = (ImageView) rootView.findViewById(R.id.header_left_icon);
        ImageView headerRightIcon = (ImageView) rootView.findViewById(R.id.header_right_icon);
        headerText = (TextView) rootView.findViewById(R.id.header_text);
        headerLeftIcon.setImageResource(R.drawable.back_icon);
        // The title is set again after styling below, so report_selfepage_title is what ends up
        // shown.
        headerText.setText(getString(R.string.report_ready_screen_title));
        webView = (WebView) rootView.findViewById(R.id.reportWebView);
        webView.getSettings().setJavaScriptEnabled(true);
        new ViewStyler(getActivity()).styleViews(headerText, headerLeftIcon, headerRightIcon);
        headerRightIcon.setImageResource(AppFlavor.isRe() ? R.drawable.share_report : R.drawable.navbar_icon_speaker);
        headerText.setText(getResources().getString(R.string.report_selfepage_title));
        headerLeftIcon.setOnClickListener(this);
        headerRightIcon.setOnClickListener(this);
        // Callers must pass a "reportType" argument, because the request parameters below read it.
        if (null != getArguments()) {
            reportType = getArguments().getString("reportType");
        }
        final ReportFragment reportFragment = this;
        final ReportJsonCallback callback = new ReportJsonCallback(reportFragment);
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
        WebServiceExecutor executor = new WebServiceExecutor(tabbar, callback);
        // Request parameters in order are the user id, the home id as text and the report kind;
        // "eef_report" passes through, and every other value, for example "rec_report", becomes
        // "rec_report".
        String[] params = {Preferences.getString(tabbar, PrefKeys.PREF_FILE, PrefKeys.USER_ID), String.valueOf(Preferences.getInt(tabbar, PrefKeys.PREF_FILE, PrefKeys.HOME_ID)), reportType.contentEquals("eef_report") ? "eef_report" : "rec_report"};
        executor.send(WebServiceExecutor.RequestType.PdfReportURLs, null, params);

        if (AppFlavor.isBasic()) {
            NetworkUtils.trackScreenView(getActivity(), "Report View-droid");
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        new Thread(new HideKeyboardRunnable(this)).start();
    }

}
