/*
 * Shows a report in a WebView and lets the user share it as a downloaded PDF. onCreate sets up the
 * header bar and asks for storage permission; once permission is granted, the agent's image is
 * loaded. It then creates the progress dialog, reads the report URL and type from the intent and
 * calls loadReportPage. Type 11 loads an authorize URL built from stored preferences, while other
 * types load the report URL through the Google Docs viewer. The share button runs PdfDownloadTask,
 * which saves the PDF to Downloads and then calls shareReport. progressDialog is shared with
 * ReportWebViewClient and the task.
 */
package com.melsario.re.view.manageleads.reports;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.Toast;

import app.asynctask.ImageDownloadTask;
import app.util.NetworkUtils;
import app.util.PrefKeys;
import app.util.Preferences;
import app.homeprofile.model.LeadItem;
import app.listeners.ViewActionListener;
import app.ui.helper.DialogFactory;
import app.webservice.response.ApiEndpoints;

import com.melsario.app.infrastructure.application.EdmApplication;
import com.melsario.app.infrastructure.sqlite.dao.ImageDao;
import com.melsario.app.infrastructure.sqlite.dao.ProviderRepository;
import com.melsario.app.ui.view.custom_views.ConfirmDialog;
import com.melsario.app.ui.view.custom_views.SImageView;
import com.melsario.re.R;
import com.melsario.re.view.customviews.ActionHeaderBar;
import com.melsario.re.view.notification.NotificationListActivity;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

public class WebReportAtivity extends AppCompatActivity implements ViewActionListener {
    private WebView webView;
    private SImageView userImageView;
    private String logTag = "WebReportAtivity";
    /**
     * Created in onCreate before the page loads. ReportWebViewClient and PdfDownloadTask show and
     * dismiss it, so it must not be null when they run.
     */
    ConfirmDialog progressDialog = null;
    /**
     * Holds the intent's report extra. For types other than 11, it is both the page shown through
     * the viewer and the PDF that PdfDownloadTask fetches.
     */
    String reportUrl = null;
    /**
     * Chooses the page URL, the PDF file name and the share title. Types 22, 11 and 33 are
     * handled, and a missing extra gives 0, which matches none of them.
     */
    int reportType;
    /**
     * Written by PdfDownloadTask and read by shareReport, which runs only after the download
     * returned a result.
     */
    private File reportFile = null;
    private AsyncTask<Void, Void, Boolean> pdfTask = null;
    private BroadcastReceiver notificationReceiver;
    private IntentFilter notificationFilter;

    private void shareReport() {
        // Any other type leaves the title empty. shareReport is only reached after PdfDownloadTask
        // succeeds, though, and that requires type 22, 11 or 33.
        String reportTitle = "";
        if(reportType == 22) reportTitle = "Smart Home Report";
        else if(reportType == 11) reportTitle = "MelsaRio Report";
        else if(reportType == 33) reportTitle = "Energy Efficiency Feature Report";

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        // The message/rfc822 type asks the chooser for apps that send email.
        shareIntent.setType("message/rfc822");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, reportTitle);
        // The downloaded PDF is attached as a file URI pointing to the path PdfDownloadTask wrote.
        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(reportFile));
        startActivityForResult(Intent.createChooser(shareIntent, "Send your " + reportTitle), 1);
    }

    //    load the agent image into the ActionHeaderBar user image
    private void loadAgentImage() {
        ProviderRepository<LeadItem> imageDao = new ImageDao(this);
        try {
            // Looks up stored images whose agent_id is the saved agent id and whose image_type is
            // 1.
            ArrayList<LeadItem> leadItems = imageDao.queryList(null, "agent_id=? AND image_type=?", new String[]{Preferences.getString2(this, PrefKeys.sharedDataPrefsName, PrefKeys.agentIdKey), String.valueOf(1)}, null);
            // Only the first match is downloaded into the header image. An empty list leaves the
            // image unchanged.
            if (leadItems.size() > 0) {
                new ImageDownloadTask(userImageView, 1).execute(leadItems.get(0).getCode());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private void loadReportPage() {
        try {
          // A status of 0 skips loading and shows the no-internet dialog instead.
          if(NetworkUtils.getConnectivityStatus(this) != 0) {
              // The client is set before loading, so the first page start already shows the
              // progress dialog.
              webView.setWebViewClient(new ReportWebViewClient(this));
              String reportUrl = reportType == 11 ?
                      String.format(ApiEndpoints.authorizeUrl, Preferences.getString2(this, PrefKeys.sharedDataPrefsName, PrefKeys.proEmailIdKey), Preferences.getString2(this, PrefKeys.sharedDataPrefsName, PrefKeys.authTokenKey),
                              String.valueOf(Preferences.getInt2(this, PrefKeys.sharedDataPrefsName, PrefKeys.homeIdKey)), Preferences.getString2(this, PrefKeys.sharedDataPrefsName, PrefKeys.userIdKey)) :
                      "https://docs.google.com/gview?embedded=true&url=" + URLEncoder.encode(String.valueOf(this.reportUrl), "UTF-8");
              webView.loadUrl(reportUrl);
          }else DialogFactory.showOkDialog(this, PrefKeys.alertTitle, PrefKeys.noInternetMessage);

        }catch (Exception e){
            try {
                // The dialog may be showing from a page start, so it is closed before the failure
                // is logged.
                progressDialog.dismiss();
            }catch (Exception ex){}
            e.printStackTrace();
            Log.w("ErrorTracker", "||Class||<<" + logTag + ">>::" + "||Method||<<onPreExecute>>::" + "||Error||->" + e);
            EdmApplication.logError(logTag, "loadReportPage", e.toString());
        }
    }

    @Override
    public void onViewAction(View view, int tag) {
        // Tags other than 13, 15 and 17 do nothing.
        switch (tag) {
            case 13:
                finish();
                break;
            case 15:
                // A new task is made for each click because an AsyncTask instance can only be
                // executed once.
                PdfDownloadTask pdfDownloadTask = new PdfDownloadTask();
                pdfDownloadTask.execute();
                break;
            case 17:
                // Opens the notification list with request code 887.
                startActivityForResult(new Intent(this, NotificationListActivity.class), 887);
                break;
        }
    }

    public void requestStoragePermission() {
        // Both branches make the same request with code 1. The answer arrives in
        // onRequestPermissionsResult, which loads the agent image if permission is granted. When
        // permission is already granted, the image loads at once.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            } else {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            }
        } else {
            loadAgentImage();
        }
    }

    @Override
    public void onBackPressed() {
        try {
            // Back first walks the WebView history and closes the screen only once there is none
            // left.
            if (webView.canGoBack()) webView.goBack();
            else finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_report);
        ActionHeaderBar actionBar = (ActionHeaderBar) findViewById(R.id.action_header_bar);
        actionBar.setLayoutMode(1);
        actionBar.setBackVisible(true);
        actionBar.setUserImageVisible(true);
        actionBar.setAddButtonVisible(true);
        actionBar.setAddButtonIcon(R.drawable.share_report);
        actionBar.setEventListener(this);
        actionBar.setNotificationVisible(true);
        // The receiver comes from the header bar and listens for the notification action added to
        // the filter below.
        notificationReceiver = actionBar.getBroadcastReceiver();
        notificationFilter = new IntentFilter();
        notificationFilter.addAction("com.melsario.re.NOTIFICATION_RECEIVED");
        userImageView = (SImageView) actionBar.findViewById(R.id.action_user_image);
        userImageView.setBorderWidth(0f);
        requestStoragePermission();

        //        set dialog message header and message
        progressDialog = DialogFactory.createDialog(this, getString(R.string.loading),getString(R.string.please_wait));

        webView = (WebView) findViewById(R.id.reportWebView);
        webView.getSettings().setJavaScriptEnabled(true);
        // History and cache are cleared so that back does not return to earlier pages and the
        // report is fetched afresh.
        webView.clearHistory();
        webView.clearCache(true);
        reportUrl = getIntent().getStringExtra("report");
        reportType = getIntent().getIntExtra("reportType", 0);
        // Runs after progressDialog exists, since the page's client and the error path both use
        // the dialog.
        loadReportPage();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        String message = "Permission Denied!";
        if (requestCode == 1) {
            // An empty grantResults, as when the request is cancelled, counts as denied. A toast
            // appears either way.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                message = "Permission Granted!";
                loadAgentImage();
            }
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop keeps the two calls paired, since
        // unregistering a receiver that is not registered throws.
        registerReceiver(notificationReceiver, notificationFilter);
    }

    @Override
    protected void onStop() {
        super.onStop();
        unregisterReceiver(notificationReceiver);
    }

    /**
     * Returns TRUE when the PDF was written and null for every failure; it never returns FALSE.
     */
    class PdfDownloadTask extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected Boolean doInBackground(Void... params) {
            HttpURLConnection urlConnection = null;
            InputStream input = null;
            FileOutputStream output = null;
            try {
                    String filaName = "";
                    // An unknown type returns null before any connection is opened, and finally
                    // then finds only nulls to clean up.
                    if (reportType == 22) filaName = "SmartHomeReport.pdf";
                    else if (reportType == 11) filaName = "MelsaRioReport.pdf";
                    else if (reportType == 33) filaName = "EnergyEfficiencyFeatureReport.pdf";
                    else return null;
                    // A null reportUrl throws MalformedURLException here, which also ends in null.
                    URL url = new URL(reportUrl);
                    urlConnection = (HttpURLConnection) url.openConnection();
                    input = urlConnection.getInputStream();
                    // For type 22 this is the public Downloads folder plus /SmartHomeReport.pdf.
                    String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath()
                            + File.separator + filaName;
                    reportFile = new File(path);
                    // An older file with the same name is deleted so the new download replaces it.
                    if (reportFile.exists())
                       reportFile.delete();
                    output = new FileOutputStream(reportFile);
                    byte[] buffer = new byte[1024];
                    int size;
                    // Copies in 1024-byte chunks until read returns -1 at the end of the stream.
                    while ((size = input.read(buffer)) != -1) {
                        output.write(buffer, 0, size);
                    }
                    input.close();
                    output.flush();
                    output.close();
                    // Success is judged only by the file existing after the copy.
                    if (reportFile.exists())
                        return true;
                    return null;
            } catch (MalformedURLException e) {
                e.printStackTrace();
                return null;
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            } finally {
                // These calls cover exceptions thrown mid-copy, and closeQuietly skips streams
                // that were never opened.
                closeQuietly(input);
                closeQuietly(output);
                if (urlConnection != null) urlConnection.disconnect();
            }
        }

        private void closeQuietly(Closeable closeable) {
            // Null means the stream was never created. Close failures are only printed, so they
            // cannot change the task's result.
            if (closeable == null) return;
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
                // Runs on the UI thread. The dialog is closed before the share chooser or the
                // error toast appears.
                if(progressDialog.isShowing()) {
                    try {
                        progressDialog.dismiss();
                    } catch (Exception e) {}
                }
                if (result != null)
                    shareReport();
                else Toast.makeText(WebReportAtivity.this, "Error", Toast.LENGTH_SHORT).show();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
                // Shown on the UI thread before the background download starts, unless a page load
                // already showed it.
                if(!progressDialog.isShowing())progressDialog.show();

        }
    }
}
