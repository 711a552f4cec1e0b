/*
 * Shows a subscription summary screen with a back and notifications header. initViews fills the
 * start and renewal fields with dates computed from the current time and sets the source and
 * status text. The header's broadcast receiver is registered in onStart and unregistered in
 * onStop. One button opens the Play Store subscriptions page for this package, and the other opens
 * CreateTicket.
 */
package com.melsario.re.view.dashboard.navigationdrawer.profile;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import app.listeners.ViewActionListener;

import com.melsario.re.R;
import com.melsario.re.view.customviews.ActionHeaderBar;
import com.melsario.re.view.dashboard.navigationdrawer.zendesk.CreateTicket;
import com.melsario.re.view.notification.NotificationListActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class ManageSubscriptionActivity extends AppCompatActivity implements ViewActionListener, View.OnClickListener {

    private BroadcastReceiver receiver;
    private IntentFilter filter;

    /**
     * Adds the day offset and then the year offset to the current date and formats the result with
     * US month names as a three-letter month, two-digit day and four-digit year; for example, 30
     * and 1 give the date one year and 30 days from now.
     */
    private String formatDateOffset(int days, int year){
        Date date = new Date();
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.add(Calendar.DATE, days);
        c.add(Calendar.YEAR, year);
        Date addedDays = c.getTime();
        SimpleDateFormat format1 = new SimpleDateFormat("MMM dd, yyyy", Locale.US);
        return format1.format(addedDays);
    }

    private void initViews() {
        ActionHeaderBar actionHeaderBar = findViewById(R.id.action_header);
        actionHeaderBar.setBackVisible(true);
        actionHeaderBar.setUserImageVisible(true);
        actionHeaderBar.setHeaderText("Manage Subscription ");
        actionHeaderBar.setMenuVisible(false);
        actionHeaderBar.setNotificationVisible(true);
        actionHeaderBar.setEventListener(this);
        // The receiver comes from the header bar and is registered only while the screen is
        // started.
        receiver = actionHeaderBar.getBroadcastReceiver();
        filter = new IntentFilter();
        filter.addAction("com.melsario.re.NOTIFICATION_RECEIVED");

        TextView subscriptionStart = findViewById(R.id.subscription_start_value);
        TextView subscriptionRenews = findViewById(R.id.subscription_renews_value);
        TextView subscriptionFrom = findViewById(R.id.subscribed_from_value);
        TextView subscriptionStatus = findViewById(R.id.subscription_status_value);

        // Start shows today plus 30 days, and renews shows today plus 30 days plus one year.
        subscriptionStart.setText(formatDateOffset(30, 0));
        subscriptionRenews.setText(formatDateOffset(30, 1));
        subscriptionFrom.setText("Google Play");
        subscriptionStatus.setText("Trial (30 Days Left)");

        findViewById(R.id.manage_subscription_button).setOnClickListener(this);
        findViewById(R.id.contact_support_button).setOnClickListener(this);
    }

    @Override
    public void onViewAction(View view, int actionId) {
        // Action 13 is the header's back action and 17 opens the notification list for request
        // 887; other ids are ignored.
        switch (actionId){
            case 13:
                finish();
                break;
            case 17:
                Intent intent = new Intent(ManageSubscriptionActivity.this, NotificationListActivity.class);
                startActivityForResult(intent, 887);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A RESULT_OK from the notification list also closes this screen; any other result is
        // ignored.
        if (resultCode == RESULT_OK) {
            if (requestCode == 887){
                finish();
            }
        }
    }

    @Override
    public void onClick(View view) {
        Intent intent = null;
        switch (view.getId()){
            case R.id.manage_subscription_button:
                // Adds the package name as a query parameter so the Play Store subscriptions page
                // for this app opens.
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/account/subscriptions?hl=en&id=" + getPackageName()));
                break;
            case R.id.contact_support_button:
                intent = new Intent(ManageSubscriptionActivity.this, CreateTicket.class);
                break;
            // Clicks from any other view start nothing.
            default:
                return;
        }

        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_subscription);
        initViews();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registration here and unregistration in onStop must stay paired, since unregistering a
        // receiver that is not registered throws.
        registerReceiver(receiver, filter);
    }

    @Override
    protected void onStop() {
        super.onStop();
        unregisterReceiver(receiver);
    }
}
