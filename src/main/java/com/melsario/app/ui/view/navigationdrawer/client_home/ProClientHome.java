package com.melsario.app.ui.view.navigationdrawer.client_home;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.util.PrefKeys;
import app.util.Preferences;
import app.homeprofile.model.LeadDetails;
import app.homeprofile.model.LeadItem;
import app.asynctask.ImageDownloadTask;

import com.melsario.app.infrastructure.sqlite.dao.AgentRepository;
import com.melsario.app.infrastructure.sqlite.dao.ImageDao;
import com.melsario.app.infrastructure.sqlite.dao.ProviderRepository;
import com.melsario.app.ui.view.BottomTabbar;
import com.melsario.app.ui.view.navigationdrawer.profile.MyProfileActivity;
import com.melsario.app.ui.view.refer_friend.ReferFriendActivity;
import com.melsario.re.R;

import java.util.ArrayList;

/**
 * The homeowner's home: the agent who brought the app (name, company, photo and logo, as in
 * ProClientHomeDemo), and the ways to the home report, the solar request and refer-a-friend.
 */
public class ProClientHome extends AppCompatActivity implements View.OnClickListener {

    public ImageView agentImage;
    public ImageView companyLogo;
    /**
     * 1 serves as the storage permission request code and as the image type of the agent photo;
     * the company logo uses type 2.
     */
    private final int fixedValue = 1;

    /**
     * Bind Views to member instances.
     */
    private void bindViews() {

        TextView name = findViewById(R.id.agentName);
        TextView company = findViewById(R.id.company_name_text);
        TextView referAFriendTextView = findViewById(R.id.referFriendText);
        agentImage = findViewById(R.id.agentImage);
        companyLogo = findViewById(R.id.companyLogo);

        String agentProfile;
        LeadDetails agent = null;
        try {
            AgentRepository repository = new AgentRepository(ProClientHome.this);
            agent = repository.queryOne(null, "agent_id=?", new String[]{Preferences.getString(ProClientHome.this, PrefKeys.PREFS_NAME, PrefKeys.AGENT_ID)}, null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (agent != null) {
            name.setText(agent.getName() + " " + agent.getEmail());
            company.setText(agent.getNotes());
            agentProfile = String.format(getString(R.string.pro_refer_friend_text), agent.getName());
        } else {
            agentProfile = String.format(getString(R.string.pro_refer_friend_text), "Agent");
        }

        referAFriendTextView.setText(agentProfile);
        // OK closes the agents' preview of this screen; the homeowner has nothing to close to.
        findViewById(R.id.btn_ok).setVisibility(View.GONE);
        findViewById(R.id.melsario_button).setOnClickListener(this);
        findViewById(R.id.discover_solar_button).setOnClickListener(this);
        findViewById(R.id.card_three).setOnClickListener(this);

        if (ContextCompat.checkSelfPermission(ProClientHome.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, fixedValue);
        } else {
            loadAgentImages();
        }
    }

    private void loadAgentImages() {

        ProviderRepository<LeadItem> imageDao = new ImageDao(ProClientHome.this);
        String agentId = Preferences.getString(ProClientHome.this, PrefKeys.PREFS_NAME, PrefKeys.AGENT_ID);
        try {
            ArrayList<LeadItem> list = imageDao.queryList(null, "agent_id=? AND image_type=?", new String[]{agentId, String.valueOf(fixedValue)}, null);
            if (list.size() > 0) {
                new ImageDownloadTask(agentImage, fixedValue).execute(list.get(0).getCode());
            }
            ArrayList<LeadItem> list2 = imageDao.queryList(null, "agent_id=? AND image_type=?", new String[]{agentId, String.valueOf(2)}, null);
            if (list2.size() > 0) {
                new ImageDownloadTask(companyLogo, 2).execute(list2.get(0).getCode());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.melsario_button:
                // The home tabs show the home stored under the home id at login.
                startActivity(new Intent(ProClientHome.this, BottomTabbar.class));
                break;
            case R.id.discover_solar_button:
                // The solar report needs a complete profile: the profile screen sends the request
                // once it is saved.
                startActivity(new Intent(ProClientHome.this, MyProfileActivity.class).putExtra("fromSolar", true));
                break;
            case R.id.card_three:
                startActivity(new Intent(ProClientHome.this, ReferFriendActivity.class));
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
        if (requestCode == fixedValue) {
            String msg = "Permission Denied!";
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                msg = "Permission Granted!";
                loadAgentImages();
            }
            Toast.makeText(ProClientHome.this, msg, Toast.LENGTH_SHORT).show();
        }
    }
}
