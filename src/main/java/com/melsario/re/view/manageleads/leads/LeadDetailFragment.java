/*
 * Shows one lead's details, address, insight chips and report rows, and starts the web requests
 * behind each row. onCreateView reads the lead id from preferences, loads the HomeLead from
 * UserRepository, finds the views and binds them; new leads also get a server read, and every
 * onResume requests the profile. Report taps check the lead's registration and questionnaire
 * flags, which are strings compared with "true". Each tap then opens the edit screen, loads home
 * data, or sends a request whose result goes to a callback built with this fragment. Ids pass
 * between steps through the LEAD_ID and MELSARIO_ID preferences, and recReport and the coordinates
 * pass between methods through fields.
 */
package com.melsario.re.view.manageleads.leads;

import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.homeprofile.model.HomeLead;
import app.homeprofile.model.LeadQuestion;
import app.ui.helper.DialogFactory;
import app.ui.helper.LayoutScaler;
import app.util.NetworkUtils;
import app.util.PrefKeys;
import app.util.Preferences;
import app.listeners.ViewActionListener;
import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;

import com.melsario.app.infrastructure.sqlite.dao.LeadDao;
import com.melsario.app.infrastructure.sqlite.dao.UserRepository;
import com.melsario.app.infrastructure.webservice.executor.WebServiceExecutor;
import com.melsario.app.infrastructure.webservice.executor.WebServiceExecutor.RequestType;
import com.melsario.app.ui.view.BottomTabbar;
import com.melsario.re.R;
import com.melsario.re.view.customviews.ActionHeaderBar;
import com.melsario.re.view.dashboard.AgentDashboardActivity;
import com.melsario.re.view.manageleads.smarthome.ManageSmartApplianceActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Must be hosted by AgentDashboardActivity, because initViews and onViewAction cast the activity
 * to it; as a ViewActionListener it also receives the header bar's events.
 */
public class LeadDetailFragment extends Fragment implements View.OnClickListener, ViewActionListener {

    /**
     * Cached in onCreateView and used by every request, dialog and preference call, so the other
     * methods depend on onCreateView having run first.
     */
    FragmentActivity activity;
    private View rootView;
    private String leadId;
    /**
     * Loaded from the local repository by leadId; when it is null, onClick and bindLeadData return
     * without doing anything.
     */
    HomeLead lead;

    private ImageView houseImage, melsarioReportIcon, melsarioLiteReportIcon, solarReportIcon, smartHomeReportIcon, eefReportIcon;
    private TextView melsarioReportText, melsarioLiteReportText, solarReportText, smartHomeReportText, eefReportText;
    private TextView leadTypeText, leadNameText, leadMobileText, leadEmailText, leadAddressText, leadCityStateText, marketingNameText;
    private LinearLayout leadInsightLayout;
    /**
     * Set only by loadStreetViewImage and starting at 0; a 0 in either value is taken as "no
     * location", which skips the street view image and makes the house image tap do nothing.
     */
    private double latitude, longitude;
    /**
     * Chooses the report kind in requestPdfReport; onClick sets it just before each call.
     */
    boolean recReport;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        try {
            rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_lead_detail, null);
            activity = getActivity();
            // The id comes from shared preferences rather than fragment arguments, so it is
            // whatever was last stored under LEAD_ID.
            leadId = Preferences.getString(activity, PrefKeys.PREF_NAME, PrefKeys.LEAD_ID);
            UserRepository database = new UserRepository(activity);
            lead = database.findByUserId(leadId);
            // initViews must run first, since bindLeadData writes into the views it looks up.
            initViews();
            bindLeadData();
            //Sync prospect from web
            if (lead.isNewLead()) {
                // The LeadRead request is sent with no listener, so its response is not handled
                // here.
                refreshLead();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the foreground, so the profile for leadId is requested again
        // each time; ProfileCallback receives the result.
        ProfileCallback callback = new ProfileCallback(this);
        new WebServiceExecutor(activity, callback)
                .send(RequestType.GetProfile, null, leadId);
    }

    /**
     * Stores the lead's user id and home id in preferences, derives the rating level, then loads
     * the home data; onClick uses this when a report cannot be requested yet.
     */
    private void saveLeadAndLoadData() {
        Preferences.put(activity, PrefKeys.PREF_NAME, PrefKeys.LEAD_ID, String.valueOf(lead.getUserId()));
        Preferences.put(activity, PrefKeys.PREF_NAME, PrefKeys.MELSARIO_ID, lead.getHomeSelfEvalId());
        boolean showRatingMenu = false;
        // A positive rating stores level 3 and shows the rating menu; zero or a negative rating
        // stores level 0.
        if (lead.getRating() > 0) {
            Preferences.put(activity, PrefKeys.PREF_NAME, PrefKeys.RATING_LEVEL, 3);
            showRatingMenu = true;
        } else {
            Preferences.put(activity, PrefKeys.PREF_NAME, PrefKeys.RATING_LEVEL, 0);
        }
        // The home id is stored under both MELSARIO_ID and LAST_MELSARIO_ID.
        Preferences.put(activity, PrefKeys.PREF_NAME, PrefKeys.LAST_MELSARIO_ID, lead.getHomeSelfEvalId());
        loadHomeData(lead.getUserId(), lead.getHomeSelfEvalId(), showRatingMenu);
    }

    /**
     * Online, sends GetHomeData with the user and home ids and lets DashboardCallback handle the
     * result; offline, stores the home id and opens BottomTabbar directly with no fetch.
     */
    private void loadHomeData(int userId, int melsarioId, boolean showRatingMenu) {
        int connectionType = NetworkUtils.getConnectionType(activity);
        // Connection type 0 is treated as offline, as in the other methods that check it.
        if (connectionType != 0) {
            DashboardCallback dashboardCallback = new DashboardCallback(this, showRatingMenu);
            new WebServiceExecutor(activity, dashboardCallback).
                    send(WebServiceExecutor.RequestType.GetHomeData, null,
                            String.valueOf(userId), String.valueOf(melsarioId));
        } else {
            Preferences.put(activity, PrefKeys.PREF_NAME, PrefKeys.MELSARIO_ID, melsarioId);
            Intent i = new Intent(activity, BottomTabbar.class);
            startActivity(i);
        }
    }

    /**
     * Fills the insight area from the questions LeadDao matches for the current agent and the
     * lead's changes string; a null or empty match hides both the area and its heading.
     */
    private void loadInsights(String changes) {
        try {
            // Cleared first so binding again does not stack duplicate chips.
            leadInsightLayout.removeAllViews();
            LeadDao leadQuestionsDatabase = new LeadDao(activity);
            String agentId = Preferences.getDefaultUserId(activity, 0);
            ArrayList<LeadQuestion> questions = leadQuestionsDatabase.queryByIds(agentId, changes);
            if (questions != null && questions.size() > 0) {
                leadInsightLayout.setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.insights_text).setVisibility(View.VISIBLE);
                LayoutScaler layoutScaler = new LayoutScaler(activity);
                for (LeadQuestion quest : questions) {
                    // One centered white label per question, drawn on the insights background.
                    TextView insight = new TextView(activity);
                    insight.setText(quest.getDescription());
                    insight.setTextColor(getResources().getColor(R.color.white));
                    insight.setGravity(Gravity.CENTER);
                    insight.setBackground(getResources().getDrawable(R.drawable.bg_lead_insights));
                    leadInsightLayout.addView(insight);
                    // Layout params are set after addView, then the scaler applies its spacing and
                    // text style.
                    insight.setLayoutParams(new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT));
                    layoutScaler.applyTextStyle(insight,
                            new int[]{5, 5, 5, 5},
                            new int[]{20, 5, 20, 5}, 9, null, 0);
                }
            } else {
                leadInsightLayout.setVisibility(View.GONE);
                rootView.findViewById(R.id.insights_text).setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // A failure part way through leaves the chips added so far in place.
            e.printStackTrace();
        }
    }

    /**
     * Takes both ids from preferences, not from lead, so it relies on LEAD_ID and MELSARIO_ID
     * having been stored; the third value is "rec_report" when recReport is true and "eef_report"
     * otherwise.
     */
    private void requestPdfReport() {
        ReportPdfCallback callback = new ReportPdfCallback(this);
        WebServiceExecutor executor = new WebServiceExecutor(activity, callback);
        String[] values = new String[]{
                Preferences.getString(activity, PrefKeys.PREF_NAME, PrefKeys.LEAD_ID),
                String.valueOf(Preferences.getInt(activity, PrefKeys.PREF_NAME, PrefKeys.MELSARIO_ID)),
                recReport ? "rec_report" : "eef_report"
        };
        // ReportPdfCallback receives the result.
        executor.send(RequestType.PdfReportURLs, null, values);
    }

    /**
     * Sends the agent id and the lead's home id. When offline, it shows the
     * no-connection dialog instead.
     */
    private void requestMelsarioLiteReport() {
        int connectionType = NetworkUtils.getConnectionType(activity);
        if (connectionType != 0) {
            LiteReportCallback callback = new LiteReportCallback(this);
            WebServiceExecutor executor = new WebServiceExecutor(activity, callback);
            String[] values = new String[]{
                    Preferences.getString(activity, PrefKeys.PREF_NAME, PrefKeys.KEY_AGENT_ID),
                    String.valueOf(lead.getHomeSelfEvalId())
            };
            executor.send(RequestType.GetMelsaRioLiteReportForMelsaRio, null, values);
        } else {
            DialogFactory.showOkDialog(activity, PrefKeys.TITLE_NO_CONNECTION,
                    PrefKeys.MESSAGE_NO_CONNECTION);
        }
    }

    /**
     * Same parameter shape as requestSmartHomeReport: agent id, home id, then "melsario".
     */
    private void requestSmartAppliances() {
        int connectionType = NetworkUtils.getConnectionType(activity);
        if (connectionType != 0) {
            ChoicesCallback choicesCallback = new ChoicesCallback(this);
            WebServiceExecutor executor = new WebServiceExecutor(activity, choicesCallback);
            String[] params = new String[]{
                    Preferences.getString(activity, PrefKeys.PREF_NAME, PrefKeys.KEY_AGENT_ID),
                    String.valueOf(lead.getHomeSelfEvalId()),
                    "melsario"
            };
            executor.send(WebServiceExecutor.RequestType.GetSmartAppliances,
                    null, params);
        } else {
            DialogFactory.showOkDialog(activity, PrefKeys.TITLE_NO_CONNECTION,
                    PrefKeys.MESSAGE_NO_CONNECTION);
        }
    }

    private void initViews() {
        // Throws ClassCastException if the host is any other activity; onCreateView catches it.
        AgentDashboardActivity agentDashboardActivity = (AgentDashboardActivity) activity;
        ActionHeaderBar headerBar = agentDashboardActivity.getHeaderBar();
        headerBar.setLayoutMode(1);
        headerBar.setBackVisible(false);
        // The header gets an "Edit" text button and a menu, and sends its events to onViewAction.
        headerBar.setTextButton(true, "Edit");
        headerBar.setMenuVisible(true);
        headerBar.setEventListener(this);
        leadNameText = (TextView) rootView.findViewById(R.id.lead_name);
        leadTypeText = (TextView) rootView.findViewById(R.id.lead_type);
        leadMobileText = (TextView) rootView.findViewById(R.id.lead_mobile);
        leadEmailText = (TextView) rootView.findViewById(R.id.lead_email);
        leadAddressText = (TextView) rootView.findViewById(R.id.lead_address);
        leadCityStateText = (TextView) rootView.findViewById(R.id.lead_city_state);
        marketingNameText = (TextView) rootView.findViewById(R.id.marketing_name);
        houseImage = (ImageView) rootView.findViewById(R.id.house_image);
        leadInsightLayout = (LinearLayout) rootView.findViewById(R.id.lead_insight_layout);
        melsarioReportIcon = (ImageView) rootView.findViewById(R.id.melsario_report_list_icon);
        melsarioLiteReportIcon = (ImageView) rootView.findViewById(R.id.melsario_lite_report_list_icon);
        solarReportIcon = (ImageView) rootView.findViewById(R.id.solar_report_list_icon);
        smartHomeReportIcon = (ImageView) rootView.findViewById(R.id.smart_home_report_list_icon);
        eefReportIcon = (ImageView) rootView.findViewById(R.id.eef_report_icon);
        melsarioReportText = (TextView) rootView.findViewById(R.id.melsario_report_list_text);
        melsarioLiteReportText = (TextView) rootView.findViewById(R.id.melsario_lite_report_list_text);
        solarReportText = (TextView) rootView.findViewById(R.id.solar_report_list_text);
        smartHomeReportText = (TextView) rootView.findViewById(R.id.smart_home_report_list_text);
        eefReportText = (TextView) rootView.findViewById(R.id.eef_report_text);
        // The five report rows and the house image share onClick, which tells them apart by view
        // id.
        rootView.findViewById(R.id.melsario_report_list_layout).setOnClickListener(this);
        rootView.findViewById(R.id.melsario_lite_report_list_layout).setOnClickListener(this);
        rootView.findViewById(R.id.solar_report_list_layout).setOnClickListener(this);
        rootView.findViewById(R.id.smart_home_report_list_layout).setOnClickListener(this);
        rootView.findViewById(R.id.eef_report_layout).setOnClickListener(this);
        houseImage.setOnClickListener(this);
    }

    /**
     * Opens the smart appliance screen for this lead's home, passing its home id as the
     * "homeselfeid" extra.
     */
    final void openSmartApplianceManager() {
        Intent intent = new Intent(activity, ManageSmartApplianceActivity.class);
        intent.putExtra("homeselfeid", lead.getHomeSelfEvalId());
        startActivity(intent);
    }

    /**
     * Asks the server for the lead by home id with the default token; the reply is not handled by
     * this fragment.
     */
    private void refreshLead() {
        new WebServiceExecutor(activity, null)
                .send(RequestType.LeadRead, null, Preferences.getDefaultToken(activity, 0),
                        String.valueOf(lead.getHomeSelfEvalId()));
    }

    /**
     * Geocodes the lead's street, city and state into latitude and longitude, then loads a street
     * view picture of that point into houseImage.
     */
    final void loadStreetViewImage() {
        try {
            Geocoder gc = new Geocoder(activity);
            // Without a geocoder the lookup is skipped and the coordinates keep their earlier
            // values, 0 at first.
            if (Geocoder.isPresent()) {
                // A synchronous lookup asking for at most one match on text such as "1 Main St,
                // Springfield, IL"; a null or empty result leaves the coordinates unchanged.
                List<Address> list = gc.getFromLocationName(
                        lead.getAddress1() + ", " + lead.getCity() + ", " + lead.getState(), 1);
                if (list != null && list.size() > 0) {
                    Address address = list.get(0);
                    if (address != null) {
                        latitude = address.getLatitude();
                        longitude = address.getLongitude();
                    }
                }
            }
            if (latitude != 0 && longitude != 0) {
                // The URL pattern can be replaced by the "melsario.streetview.url" system
                // property; its three %s slots take latitude, longitude and the maps key resource,
                // in that order.
                String url = String.format(System.getProperty("melsario.streetview.url", "https://maps.googleapis.com/maps/api/streetview?size=200x200&location=%s,%s&key=%s"),
                        latitude, longitude, getString(R.string.google_maps_key));
                // The default house icon is shown until the picture loads.
                UrlImageViewHelper.setUrlDrawable(houseImage, url, R.drawable.default_house_icon);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends AddSolar with the agent id, 0, the home id and "0", in that order; SolarReportCallback
     * receives the result.
     */
    private void requestAddSolar() {
        int connectionType = NetworkUtils.getConnectionType(activity);
        if (connectionType != 0) {
            SolarReportCallback callback = new SolarReportCallback(this);
            WebServiceExecutor executor = new WebServiceExecutor(activity, callback);
            String[] params = new String[]{
                    Preferences.getString(activity, PrefKeys.PREF_NAME, PrefKeys.KEY_AGENT_ID),
                    String.valueOf(0),
                    String.valueOf(lead.getHomeSelfEvalId()), "0"
            };
            executor.send(WebServiceExecutor.RequestType.AddSolar,
                    null, params);
        } else {
            DialogFactory.showOkDialog(activity, PrefKeys.TITLE_NO_CONNECTION,
                    PrefKeys.MESSAGE_NO_CONNECTION);
        }
    }

    @Override
    public void onViewAction(View view, int actionEvent) {
        // Event 16 opens the edit screen and event 13 switches the dashboard to tab 2; other
        // events are ignored.
        switch (actionEvent) {
            case 16:
                // Both ids are stored before AddLeadActivity starts, and the lead's email goes in
                // the "emailClients" extra.
                Preferences.put(activity, PrefKeys.PREF_NAME, PrefKeys.LEAD_ID, String.valueOf(leadId));
                Preferences.put(activity, PrefKeys.PREF_NAME, PrefKeys.MELSARIO_ID, lead.getHomeSelfEvalId());
                Intent i = new Intent(activity, AddLeadActivity.class);
                i.putExtra("emailClients", lead.getEmail());
                startActivity(i);
                break;
            case 13:
                AgentDashboardActivity agentDashboardActivity = (AgentDashboardActivity) activity;
                agentDashboardActivity.selectTab(2);
        }
    }

    /**
     * Fills every text field and report row from lead; returns at once when lead is null.
     */
    final void bindLeadData() {
        if (lead == null) {
            return;
        }
        int leadType = lead.getLeadType();
        // Lead type 1 shows a blue "Seller" badge, 2 a grey "Buyer" badge, and any other value
        // hides the badge.
        switch (leadType) {
            case 1:
                leadTypeText.setVisibility(View.VISIBLE);
                leadTypeText.setText("Seller");
                leadTypeText.setBackground(getResources().getDrawable(R.drawable.bg_rounded_edges_blue));
                break;
            case 2:
                leadTypeText.setVisibility(View.VISIBLE);
                leadTypeText.setText("Buyer");
                leadTypeText.setBackground(getResources().getDrawable(R.drawable.bg_rounded_edges_grey4));
                break;
            default:
                leadTypeText.setVisibility(View.GONE);
        }
        // A null last name gives just the first name, e.g. "Ann"; otherwise first and last are
        // joined by a space, "Ann Lee".
        String leadName = lead.getLastName() != null ? lead.getFirstName() + " " + lead.getLastName() : lead.getFirstName();
        leadNameText.setText(leadName);
        leadMobileText.setText(lead.getPhone());
        leadEmailText.setText(lead.getEmail());
        marketingNameText.setText(String.format(getResources().getString(R.string.marketing_material_for_mark_smith), leadName));

        String streetAddress = lead.getAddress1();
        // A null or empty street leaves the address view unchanged; otherwise a trailing comma is
        // added.
        if (streetAddress != null && streetAddress.length() > 0)
            leadAddressText.setText(streetAddress + ",");
        // Joins city, state and zip, skipping empty parts: "Austin", "TX", "78701" gives "Austin,
        // TX-78701"; no city gives "TX-78701"; only a zip gives "78701".
        String cityStateZip = lead.getCity();
        if (cityStateZip == null || cityStateZip.length() == 0) {
            cityStateZip = "";
        }
        String leadState = lead.getState();
        if (leadState != null && leadState.length() > 0) {
            if (cityStateZip.length() > 0) {
                cityStateZip += ", ";
            }
            cityStateZip += leadState;
        }
        String leadZip = lead.getZip();
        if (leadZip != null && leadZip.length() > 0) {
            if (cityStateZip.length() > 0) {
                cityStateZip += "-";
            }
            cityStateZip += leadZip;
        }
        leadCityStateText.setText(cityStateZip);
        // The flag is a string compared after lower-casing and trimming, so " TRUE " counts; it
        // must be non-null.
        if (lead.getRegistrationComplete().toLowerCase().trim().contentEquals("true")) {
            melsarioLiteReportIcon.setImageResource(R.drawable.icon_report_enabled);
            melsarioLiteReportText.setTextColor(getResources().getColor(R.color.blue));
            solarReportIcon.setImageResource(R.drawable.icon_report_enabled);
            solarReportText.setTextColor(getResources().getColor(R.color.blue));
            smartHomeReportIcon.setImageResource(R.drawable.icon_report_enabled);
            smartHomeReportText.setTextColor(getResources().getColor(R.color.blue));
            // The full report and EEF rows are enabled only when both registration and
            // questionnaire are complete.
            if (lead.getQuestionnaireComplete().toLowerCase().trim().contentEquals("true")) {
                melsarioReportIcon.setImageResource(R.drawable.icon_report_enabled);
                melsarioReportText.setTextColor(getResources().getColor(R.color.blue));
                eefReportIcon.setImageResource(R.drawable.icon_report_enabled);
                eefReportText.setTextColor(getResources().getColor(R.color.blue));
            }
        } else {
            melsarioLiteReportIcon.setImageResource(R.drawable.icon_report_disabled);
            melsarioLiteReportText.setTextColor(getResources().getColor(R.color.default_text_color));
            solarReportIcon.setImageResource(R.drawable.icon_report_disabled);
            solarReportText.setTextColor(getResources().getColor(R.color.default_text_color));
            smartHomeReportIcon.setImageResource(R.drawable.icon_report_disabled);
            smartHomeReportText.setTextColor(getResources().getColor(R.color.default_text_color));
        }
        // Insights are loaded for any nonzero lead type and hidden for type 0.
        if (lead.getLeadType() != 0) {
            loadInsights(lead.getChanges());
        } else {
            leadInsightLayout.setVisibility(View.GONE);
            rootView.findViewById(R.id.insights_text).setVisibility(View.GONE);
        }
    }

    /**
     * Requests the smart home report with the agent id, home id and "melsario"; PdfReportCallback
     * receives the result.
     */
    final void requestSmartHomeReport() {
        int connectionType = NetworkUtils.getConnectionType(activity);
        if (connectionType != 0) {
            PdfReportCallback callback = new PdfReportCallback(this);
            WebServiceExecutor executor = new WebServiceExecutor(activity, callback);
            String[] values = new String[]{
                    Preferences.getString(activity, PrefKeys.PREF_NAME, PrefKeys.KEY_AGENT_ID),
                    String.valueOf(lead.getHomeSelfEvalId()),
                    "melsario"
            };
            executor.send(RequestType.GetSmartHomeReport, null, values);
        } else {
            DialogFactory.showOkDialog(activity, PrefKeys.TITLE_NO_CONNECTION,
                    PrefKeys.MESSAGE_NO_CONNECTION);
        }
    }

    @Override
    public void onClick(View view) {
        // Taps are ignored while no lead is loaded.
        if (lead == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.house_image:
                if (lead.getRegistrationComplete().trim().toLowerCase().contentEquals("true")) {
                    // The street view screen opens only after registration is complete and a
                    // geocode has set both coordinates.
                    if (latitude != 0 && longitude != 0) {
                        Intent intent = new Intent(activity, StreetViewActivity.class);
                        intent.putExtra("latitude", latitude);
                        intent.putExtra("longitude", longitude);
                        intent.putExtra("address", lead.getAddress1());
                        startActivity(intent);
                    }
                }
                break;
            case R.id.melsario_lite_report_list_layout:
                if (lead.getRegistrationComplete().trim().toLowerCase().contentEquals("true")) {
                    requestMelsarioLiteReport();
                } else {
                    // Unregistered leads are sent to the edit screen through event 16, the same
                    // path onViewAction takes for that event.
                    onViewAction(null, 16);
                }
                break;
            case R.id.melsario_report_list_layout:
                if (lead.getRegistrationComplete().trim().toLowerCase().contentEquals("true")) {
                    if (lead.getQuestionnaireComplete().trim().toLowerCase().contentEquals("true")) {
                        // With the questionnaire done, the full report PDF is requested; otherwise
                        // the home data is loaded.
                        recReport = true;
                        requestPdfReport();
                    } else {
                        saveLeadAndLoadData();
                    }
                } else {
                    onViewAction(null, 16);
                }
                break;
            case R.id.smart_home_report_list_layout:
                if (lead.getRegistrationComplete().trim().toLowerCase().contentEquals("true")) {
                    requestSmartAppliances();
                } else {
                    onViewAction(null, 16);
                }
                break;
            case R.id.eef_report_layout:
                // Needs both flags; if either is missing, including registration, the home data is
                // loaded instead of opening the edit screen.
                if (lead.getQuestionnaireComplete().trim().toLowerCase().contentEquals("true")
                        && lead.getRegistrationComplete().trim().toLowerCase().contentEquals("true")) {
                    recReport = false;
                    requestPdfReport();
                } else {
                    saveLeadAndLoadData();
                }
                break;
            case R.id.solar_report_list_layout:
                if (lead.getRegistrationComplete().trim().toLowerCase().contentEquals("true")) {
                    requestAddSolar();
                } else {
                    onViewAction(null, 16);
                }
                break;
        }
    }
}
