/*
 * Shows a promotional screen for the agent whose ID is kept in preferences, with actions that open
 * the profile, open the dashboard or share the agent's link. onCreate inflates the layout and
 * calls bindViews, which reads the agent row from the local database, fills the name, company and
 * refer-a-friend text, wires the click handlers and finally checks storage permission. The agent
 * photo and company logo are loaded by loadAgentImages only while write-storage permission is
 * held, either at once or after the user grants it in onRequestPermissionsResult. The agent field,
 * set in bindViews, is read again by onClick when sharing.
 */
package com.melsario.re.view.dashboard.navigationdrawer.clienthomedemo;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.util.PrefKeys;
import app.util.Preferences;
import app.homeprofile.model.LeadDetails;
import app.homeprofile.model.LeadItem;
import app.asynctask.ImageDownloadTask;
import app.payments.ShareHelper;

import com.melsario.app.infrastructure.sqlite.dao.AgentRepository;
import com.melsario.app.infrastructure.sqlite.dao.ImageDao;
import com.melsario.app.infrastructure.sqlite.dao.ProviderRepository;
import com.melsario.app.ui.view.custom_views.SImageView;
import com.melsario.app.ui.view.navigationdrawer.profile.MyProfileActivity;
import com.melsario.re.R;
import com.melsario.re.view.dashboard.AgentDashboardActivity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Shows the stored agent's name and company, and loads the agent photo and company logo
 * once storage permission is granted.
 */
public class ProClientHomeDemo extends AppCompatActivity implements Serializable, View.OnClickListener {

    /**
     * Receives the agent photo, downloaded from the first stored image row of type 1 for this
     * agent.
     */
    public ImageView agentImage;
    /**
     * Receives the company logo, downloaded from the first stored image row of type 2.
     */
    public ImageView companyLogo;
    /**
     * Serves two roles: it is the image type of the agent photo in loadAgentImages and the request
     * code of the storage permission request, which onRequestPermissionsResult matches.
     */
    private final int fixedValue = 1;
    /**
     * Null when the lookup throws or finds no row; onClick checks this before sharing.
     */
    private LeadDetails agent;
    private Button okButton;

    /**
     * Bind Views to member instances.
     */

    private void bindViews() {

        TextView melsaRio = findViewById(R.id.melsario_text);
        TextView solar = findViewById(R.id.solar_text);
        TextView brought = findViewById(R.id.braught_to_you_by_text);
        TextView name = findViewById(R.id.agentName);
        TextView company = findViewById(R.id.company_name_text);
        TextView callText = findViewById(R.id.call_text);
        TextView emailText = findViewById(R.id.email_text);
        TextView referAFriendTextView = findViewById(R.id.referFriendText);

        Button melsaRioButton = findViewById(R.id.melsario_button);
        Button discoverSolarButton = findViewById(R.id.discover_solar_button);
        okButton = findViewById(R.id.btn_ok);
        LinearLayout referAFriendLayout = findViewById(R.id.card_three);
        LinearLayout getAQuoteLayout = (LinearLayout) findViewById(R.id.card_one);

        agentImage = (SImageView) findViewById(R.id.agentImage);
        companyLogo = (SImageView) findViewById(R.id.companyLogo);


        String agentProfile;

        // Set to null before the lookup so that a thrown exception leaves no agent and the
        // fallback text below is used.
        agent = null;
        try {
            AgentRepository repository = new AgentRepository(ProClientHomeDemo.this);
            // Selects the row whose agent_id equals the ID stored in preferences; any exception is
            // printed and the screen carries on.
            agent = repository.queryOne(null, "agent_id=?", new String[]{Preferences.getString(ProClientHomeDemo.this, PrefKeys.PREFS_NAME, PrefKeys.AGENT_ID)}, null);


        } catch (Exception e) {
            e.printStackTrace();
        }

        if (agent != null) {

            name.setText(agent.getFirstName() + " " + agent.getLastName());
            company.setText(agent.getCompanyName());
            // The format placeholder in pro_refer_friend_text receives the agent's first name;
            // when no agent row was found, the literal word "Agent" is used instead.
            agentProfile = String.format(getString(R.string.pro_refer_friend_text), agent.getFirstName());
        } else {
            agentProfile = String.format(getString(R.string.pro_refer_friend_text), "Agent");
        }

        referAFriendTextView.setText(agentProfile);
        okButton.setOnClickListener(this);
        discoverSolarButton.setOnClickListener(this);
        getAQuoteLayout.setOnClickListener(this);
        referAFriendLayout.setOnClickListener(this);

        // Runs last, after every view is bound, because loadAgentImages writes into agentImage and
        // companyLogo.
        checkStoragePermission();
    }

    /**
     * Queries stored image rows for the current agent once per type and starts one download per
     * type found: type 1 into agentImage, type 2 into companyLogo. Only the first row of each
     * result is used, and an empty result leaves that view as the layout set it.
     */
    private void loadAgentImages() {

        ProviderRepository<LeadItem> imageDao = new ImageDao(ProClientHomeDemo.this);

        try {
            // The type goes in as the string "1", since selection arguments are strings.
            ArrayList<LeadItem> list = imageDao.queryList(null, "agent_id=? AND image_type=?", new String[]{Preferences.getString(ProClientHomeDemo.this, PrefKeys.PREFS_NAME, PrefKeys.AGENT_ID), String.valueOf(fixedValue)}, null);

            if (list.size() > 0) {
                new ImageDownloadTask(agentImage, fixedValue).execute(list.get(0).getCode());

            }


            ArrayList<LeadItem> list2 = imageDao.queryList(null, "agent_id=? AND image_type=?", new String[]{Preferences.getString(ProClientHomeDemo.this, PrefKeys.PREFS_NAME, PrefKeys.AGENT_ID), String.valueOf(2)}, null);

            if (list2.size() > 0) {
                new ImageDownloadTask(companyLogo, 2).execute(list2.get(0).getCode());

            }

        } catch (Exception e) {
            // An exception in the first query lands here too, so it also skips the logo query.
            e.printStackTrace();
        }

    }

    /**
     * Loads the images at once when write-storage permission is already held; otherwise requests
     * it with code fixedValue, and loading continues in onRequestPermissionsResult only if the
     * user grants it.
     */
    public void checkStoragePermission() {
        if (ContextCompat.checkSelfPermission(ProClientHomeDemo.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // Whether or not a rationale should be shown, the same request is made.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, fixedValue);
            } else {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, fixedValue);
            }
        } else {
            loadAgentImages();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.discover_solar_button:
                // The solar report needs a complete profile: the profile screen sends the request
                // once it is saved.
                startActivity(new Intent(ProClientHomeDemo.this, MyProfileActivity.class).putExtra("fromSolar", true));
                break;
            // Opens the dashboard without finishing this screen.
            case R.id.btn_ok:
                startActivity(new Intent(ProClientHomeDemo.this, AgentDashboardActivity.class));
                break;
            case R.id.card_three:
                // If the agent lookup failed, agent is null here, so the user is told and
                // nothing is shared.
                if (agent == null) {
                    Toast.makeText(ProClientHomeDemo.this, "Agent details not available", Toast.LENGTH_SHORT).show();
                    break;
                }
                // Passes the agent's share URL to ShareHelper; any failure is only printed.
                try {
                    ShareHelper.share(ProClientHomeDemo.this, agent.getShareUrl(), true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Start execution point of activity.
     *
     * @param savedInstanceState Passes the saved instance state.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pro_client_layout);
        bindViews();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results for other request codes are ignored.
        if (requestCode == fixedValue) {
            String msg = "Permission Denied!";
            // An empty grantResults counts as denied; a toast reports the outcome in both cases.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                msg = "Permission Granted!";
                loadAgentImages();
            }
            Toast.makeText(ProClientHomeDemo.this, msg, Toast.LENGTH_SHORT).show();
        }

    }


}
