/*
 * Runs the free-trial subscription screen and carries a purchase from offer lookup through Play
 * Billing to the server. Opening the screen connects billing and requests the offer;
 * OfferCodeCallback fills in productId, and product details are fetched once both productId and a
 * ready billing connection exist, whichever comes last. A tap on the start button launches the
 * subscription flow; a successful purchase is saved to preferences and posted to the server before
 * navigateAfterPurchase leaves the screen. The package-visible fields are the state that the
 * callback classes in this package read and write.
 */
package com.melsario.re.view.loginandonboarding.billing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.payments.RequiredFieldsWatcher;
import app.billing.BillingManager;
import app.listeners.ItemClickListener;
import app.util.NetworkUtils;
import app.util.PrefKeys;
import app.util.Preferences;
import app.ui.helper.DialogFactory;
import app.asynctask.ClearDatabaseTask;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.melsario.app.infrastructure.webservice.executor.WebServiceExecutor;
import com.melsario.re.R;
import com.melsario.re.view.customviews.TheButton;
import com.melsario.re.view.loginandonboarding.registration.AgentRegistrationActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ReStartFreeTrialActivity extends AppCompatActivity implements View.OnClickListener, PurchasesUpdatedListener, ItemClickListener, RequiredFieldsWatcher.RequiredFieldsListener, BillingManager.BillingCallback {

    TextView titleView,priceDescriptionView,freeTrialDescriptionView;
    EditText offerCodeField;

    private BillingManager billingManager;
    private boolean purchaseInProgress;

    SkuDetails productDetails;
    TheButton applyCodeButton;
    String productId,offerCode;
    boolean billingReady;
    /**
     * Handed to ClearDatabaseTask by AlreadySubscribedDialogListener, so the clear-data result
     * comes back to this activity.
     */
    ClearDatabaseTask.ClearDatabaseCallback clearDataListener = new ClearDataListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_re_start_free_trial);
        billingManager = BillingManager.getInstance();
        // A connection already held by the shared BillingManager is reused; otherwise billingReady
        // stays false until onSetupFinished.
        if (!billingManager.isConnected()) {
            billingManager.connect(this, this);
        } else billingReady = true;
        NetworkUtils.logEvent(this, "addToCart-droid");
        initViews();
    }

    /**
     * The back key is ignored, so the screen is left through navigateAfterPurchase or the
     * clear-data path instead.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Adds 30 calendar days, with Calendar carrying over month and year ends, and formats the
     * result as abbreviated month, two-digit day and four-digit year in US English.
     */
    private String getTrialEndDateText(Date todayDate) {
        Calendar c = Calendar.getInstance();
        c.setTime(todayDate);
        c.add(Calendar.DATE, 30);

        Date endDate = c.getTime();
        SimpleDateFormat dateFormat = new SimpleDateFormat("MMM dd, yyyy", Locale.US);
        return dateFormat.format(endDate);
    }

    /**
     * Reads price, currency, title and description from productDetails, so ProductDetailsCallback
     * must have filled it first; the trial end date counts 30 days from the purchase time, not
     * from today.
     */
    private void processPurchase(Purchase purchase) {
        // The price keeps only digits and dots, so "$9.99" becomes "9.99" and "1,299.00" becomes
        // "1299.00"; this array order is what the UpdatePaymentInfo request is given.
        final String[] paymentData = new String[]{
                Preferences.getStoredValue(this, 0),
                productDetails.getPrice().replaceAll("[^\\d.]", ""),
                getTrialEndDateText(new Date(purchase.getPurchaseTime())),
                purchase.getOrderId(),
                purchase.getPurchaseToken(),
                "droid",
                String.valueOf(purchase.getPurchaseTime()),
                offerCode,
                purchase.getOriginalJson(),
                purchase.getOriginalJson(),
                productDetails.getPriceCurrencyCode(),
                productDetails.getTitle(),
                productDetails.getDescription(),
        };
        // Data is saved in both branches, so it stays in preferences until PaymentPostCallback
        // gets a JSONObject reply; when getNetworkType returns 0 no post is tried and navigation
        // happens at once.
        if (NetworkUtils.getNetworkType(this) != 0) {
            WebServiceExecutor.ResultListener callback = new PaymentPostCallback(this);
            savePaymentData(paymentData);
            new WebServiceExecutor(this, callback).send(WebServiceExecutor.RequestType.UpdatePaymentInfo, null, paymentData);
        } else {
            savePaymentData(paymentData);
            navigateAfterPurchase();
        }
    }

    // Stores the payment values joined with "!!!" until the server has accepted them.
    private void savePaymentData(String[] paymentData) {
        StringBuilder paymentDataBuilder = new StringBuilder();
        // Separators go only between values, so {"a","b","c"} becomes "a!!!b!!!c"; StringBuilder
        // appends a null entry as "null".
        for (int i = 0; i < paymentData.length; i++) {
            paymentDataBuilder.append(paymentData[i]);
            if (i < paymentData.length - 1) paymentDataBuilder.append("!!!");
        }
        // Each call overwrites the one "paymentPostAPIData" entry that PaymentPostCallback
        // removes.
        Preferences.savePreference(this, PrefKeys.PAYMENT_DATA, "paymentPostAPIData", paymentDataBuilder.toString());
    }

    private void applyOfferCode(String offerCode) {
        WebServiceExecutor.ResultListener callback = new OfferCodeCallback(this);
        // Sends a stored preference value with the code; the reply goes to OfferCodeCallback,
        // which updates the screen and productId.
        new WebServiceExecutor(this, callback).send(WebServiceExecutor.RequestType.ApplyOfferCode, null, Preferences.getStoredValue(this, 0), offerCode);
    }

    /**
     * Converts a month/day/year server date to the display form used by getTrialEndDateText; when
     * parsing fails the input string is returned unchanged.
     */
    final String formatDate(String date) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
            Date startDate = sdf.parse(date);
            sdf = new SimpleDateFormat("MMM dd, yyyy", Locale.US);
            return sdf.format(startDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * ProductDetailsCallback matches the returned SKUs against productId, so it must be set before
     * this call.
     */
    final void queryProductDetails() {
        billingManager.querySubscriptionDetails(productId, new ProductDetailsCallback(this));
    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.title);
        priceDescriptionView = (TextView) findViewById(R.id.price_description);
        freeTrialDescriptionView = (TextView) findViewById(R.id.free_trial_description);
        // Shows an end date 30 days from today until the offer reply replaces it with the server's
        // trial end date.
        freeTrialDescriptionView.setText(Html.fromHtml(String.format(getResources().getString(R.string.start_free_trial_description), getTrialEndDateText(new Date()))));
        ((TextView) findViewById(R.id.bottom_description)).setText(Html.fromHtml(getResources().getString(R.string.payment_description)));
        offerCodeField = (EditText) findViewById(R.id.offer_code_field);
        applyCodeButton = (TheButton) findViewById(R.id.apply_code_button);
        RequiredFieldsWatcher watcher = new RequiredFieldsWatcher(this);
        watcher.watch(offerCodeField);
        // Requests the offer with "0" as the code; productId stays null until that reply arrives.
        applyOfferCode("0");
        findViewById(R.id.get_started_now_button).setOnClickListener(this);
        applyCodeButton.setOnClickEventListener(this);
    }

    @Override
    public void onClick(View v) {
        // When billing is not connected a tap only reconnects; onSetupFinished marks billing ready
        // without starting the purchase, so a further tap launches it.
        if (billingReady) launchPurchaseFlow();
        else billingManager.connect(this, this);
    }

    private void launchPurchaseFlow() {
        billingManager.launchSubscription(this, productId, this);
    }

    final void navigateAfterPurchase() {
        // A caller passing SHOULD_NAVIGATE_BACK true gets RESULT_OK back; otherwise registration
        // opens next, and in both cases this screen finishes.
        if (!getIntent().getBooleanExtra("SHOULD_NAVIGATE_BACK", false)) {
            startActivity(new Intent(this, AgentRegistrationActivity.class));
        } else {
            setResult(Activity.RESULT_OK);
        }
        finish();
    }

    @Override
    public void onAllFieldsFilled() {
        // State 1 marks a filled code field; OfferCodeCallback checks it to tell an apply reply
        // from a remove reply.
        applyCodeButton.setState((byte) 1);
    }

    @Override
    public void onItemClick2(View view, int viewID) {
        // viewID 1 sends the typed code and 2 sends "0", the same code initViews sends on opening;
        // any other id is ignored.
        String codeDeletedText = "0";
        switch (viewID) {
            case 1:
                codeDeletedText = offerCodeField.getText().toString();
                break;
            case 2:
                break;
            default:
                return;
        }
        applyOfferCode(codeDeletedText);
    }

    @Override
    public void onFieldsIncomplete() {
        applyCodeButton.setState((byte) 0);
    }

    @Override
    public void onSetupFinished() {
        billingReady = true;
        // If the offer reply has already set productId, details are fetched now; otherwise
        // OfferCodeCallback fetches them when it runs.
        if (productId != null) queryProductDetails();
    }

    @Override
    public void onSetupFailed(int responseCode) {
        DialogFactory.showOkDialog(this, PrefKeys.ERROR_TITLE, getString(R.string.google_account_error));
    }

    @Override
    public void onPurchasesUpdated(int responseCode, List<Purchase> purchases) {
        // The flag lets one purchase result be handled; it is cleared only in the default branch,
        // so after a success or the already-owned dialog later callbacks are logged and dropped.
        if (purchaseInProgress) {
            Log.d("onPurchasesUpdated", "methodAlreadyCalled");
            return;
        } else purchaseInProgress = true;
        switch (responseCode) {
            case 0:
                // Only the first purchase in the list is processed; code 0 is the billing
                // library's OK.
                if (purchases != null) processPurchase(purchases.get(0));
                break;
            case 7:
                // Item already owned
                DialogFactory.createDialogWithOption(this, "Already Subscribed",
                        "An active subscription is detected on this device. Please log in with same account for which you have subscribed.",
                        "Ok",
                        new AlreadySubscribedDialogListener(this)).show();
                break;
            default:
                // Any other code, such as a cancel or an error, clears the flag so the user can
                // try again.
                purchaseInProgress = false;
                break;
        }
    }
}
