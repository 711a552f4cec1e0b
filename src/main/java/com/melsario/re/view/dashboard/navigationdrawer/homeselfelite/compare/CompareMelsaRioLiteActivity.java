/*
 * Keeps a list of savings estimates added from this screen and lets the user compare two of them.
 * Tapping the add row starts AddMelsaRioLite for request 1001, and each estimate it returns is put
 * at the top of the list. Row taps select or deselect entries, up to two, and the compare button's
 * state follows the count; onItemClick2 then opens MelsaRioLiteReport with the selected pair. The
 * header bar's notification receiver is registered in onStart and unregistered in onStop, and a
 * RESULT_OK from the notification list (request 887) closes this screen.
 */
package com.melsario.re.view.dashboard.navigationdrawer.homeselfelite.compare;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.asynctask.ImageDownloadTask;
import app.homeprofile.model.LeadItem;
import app.homeprofile.model.SavingsEstimate;
import app.util.PrefKeys;
import app.util.Preferences;
import app.ui.adapter.CompareLiteAdapter;
import app.listeners.ItemClickListener;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.melsario.app.infrastructure.application.EdmApplication;
import com.melsario.app.infrastructure.sqlite.dao.ImageDao;
import com.melsario.app.infrastructure.sqlite.dao.ProviderRepository;
import com.melsario.app.ui.view.custom_views.SImageView;
import com.melsario.re.R;
import com.melsario.re.view.customviews.ActionHeaderBar;
import com.melsario.re.view.customviews.TheButton;
import com.melsario.re.view.dashboard.navigationdrawer.homeselfelite.AddMelsaRioLite;
import com.melsario.re.view.manageleads.reports.MelsaRioLiteReport;

import java.util.ArrayList;

/**
 * Collects estimates added through AddMelsaRioLite and lets the user pick exactly two to compare.
 * liteObjects and selectedLites are shared with the adapter, so they must be changed in place,
 * never reassigned, and each change followed by notifyDataSetChanged.
 */
public class CompareMelsaRioLiteActivity extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemClickListener, ItemClickListener {

    private SwipeMenuListView listView;
    private TheButton compareButton;
    /**
     * Every estimate shown in the list, newest first; entries are added only in onActivityResult.
     */
    private ArrayList<SavingsEstimate> liteObjects;
    /**
     * The currently chosen estimates, held in tap order; onItemClick keeps it at no more than two
     * entries.
     */
    private ArrayList<SavingsEstimate> selectedLites;
    private CompareLiteAdapter adapter;
    /**
     * Taken from the header bar in initViews; it must exist before onStart registers it, so
     * initViews has to run first in onCreate.
     */
    private BroadcastReceiver receiver;
    private IntentFilter filter;
    private SImageView userImage;

    /**
     * Matches by liteId, not by object identity, so another instance with the same id also counts
     * as selected.
     */
    private boolean isSelected(int liteId) {
        for (SavingsEstimate lite : selectedLites) {
            if (lite.getLiteId() == liteId)
                return true;
        }
        return false;
    }

    /**
     * Finds the index of the first entry with a matching liteId and removes by that index, so
     * matching goes by id and not by equals; nothing changes if no entry matches.
     */
    private void removeLite(int liteId) {
        int idx = 0;
        boolean found = false;
        for (SavingsEstimate lite : selectedLites) {
            if (lite.getLiteId() == liteId){
                found = true;
                break;
            }
            idx++;
        }
        if (found)
            selectedLites.remove(idx);
    }

    /**
     * Both lists are created before the adapter so that the adapter and this activity hold the
     * same instances; updateEmptyView is called only after listView is looked up because it
     * changes listView's visibility.
     */
    private void initViews() {
        ActionHeaderBar actionHeaderBar = findViewById(R.id.action_header_bar);
        actionHeaderBar.setLayoutMode(1);
        actionHeaderBar.setBackVisible(true);
        actionHeaderBar.setHeaderText(getString(R.string.re_compare_homes_text));
        actionHeaderBar.setMenuVisible(false);
        actionHeaderBar.setUserImageVisible(true);
        actionHeaderBar.setAddButtonVisible(false);
        actionHeaderBar.setTextButton(false, null);
        actionHeaderBar.setEventListener(new CompareToolbarListener(this));
        actionHeaderBar.setNotificationVisible(true);
        receiver = actionHeaderBar.getBroadcastReceiver();
        filter = new IntentFilter();
        filter.addAction("com.melsario.re.NOTIFICATION_RECEIVED");
        userImage = actionHeaderBar.findViewById(R.id.action_user_image);
        userImage.setBorderWidth(0);
        liteObjects = new ArrayList<>();
        selectedLites = new ArrayList<>();
        listView = findViewById(R.id.lite_list_view);
        adapter = new CompareLiteAdapter(this, liteObjects, selectedLites);
        listView.setAdapter(adapter);
        compareButton = findViewById(R.id.compare_button);
        compareButton.setOnClickEventListener(this);
        // The list is still empty here, so this shows the no-record text and hides the list.
        updateEmptyView();
        findViewById(R.id.add_lite_layout).setOnClickListener(this);
        listView.setOnItemClickListener(this);
    }

    private void loadAgentImage(){
        ProviderRepository<LeadItem> imageDao = new ImageDao(this);
        try {
            // Looks up image rows for the stored agent id with image_type 1 and downloads the code
            // of the first row into the header's user image; any exception is printed and ignored,
            // which leaves the image unchanged.
            ArrayList<LeadItem> imageItems = imageDao.queryList(null, "agent_id=? AND image_type=?", new String[]{Preferences.getString(this, PrefKeys.PREFS_NAME, PrefKeys.KEY_AGENT_ID), String.valueOf(1)}, null);
            if (imageItems.size() > 0){
                ImageDownloadTask imageDownloadTask = new ImageDownloadTask(userImage, 1);
                imageDownloadTask.execute(imageItems.get(0).getCode());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null or empty list shows the no-record text; INVISIBLE rather than GONE keeps the list's
     * space in the layout.
     */
    private void updateEmptyView(){
        if (liteObjects != null && liteObjects.size() > 0){
            findViewById(R.id.no_record_text).setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        } else{
            findViewById(R.id.no_record_text).setVisibility(View.VISIBLE);
            listView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onItemClick2(View view, int position) {
        // Since onItemClick never allows more than two selections, passing this check means
        // exactly two; the selected list goes out as a serializable extra, and the analytics event
        // is logged after the report is started.
        if (selectedLites.size() > 1){
            Intent intent = new Intent(CompareMelsaRioLiteActivity.this, MelsaRioLiteReport.class);
            intent.putExtra("fromCompareScreen", true);
            intent.putExtra("melsaRioLiteObjectList", selectedLites);
            startActivity(intent);

            Bundle eventAttrb = new Bundle();
            eventAttrb.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Complete MelsaRio Lite Comparison");
            EdmApplication.analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, eventAttrb);
        } else {
            Toast.makeText(CompareMelsaRioLiteActivity.this, "Please select at least two properties.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Uses request code 1; when access is already granted the agent image is loaded right away.
     */
    public void requestStoragePermission() {
        // The agent image is only loaded once storage access has been granted.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                requestPermissions( new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            } else {
                requestPermissions( new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            }
        } else {
            loadAgentImage();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK, such as backing out of the add screen, change nothing.
        if (resultCode == RESULT_OK){
            if (requestCode == 1001 && data != null){
                SavingsEstimate liteObject = (SavingsEstimate) data.getSerializableExtra("melsaRioLiteObject");
                // Inserting at index 0 puts the newest estimate first; the adapter is notified and
                // the empty view refreshed so that the first addition makes the list visible.
                liteObjects.add(0, liteObject);
                adapter.notifyDataSetChanged();
                updateEmptyView();
            } else if (requestCode == 887){
                finish();
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Does not check which view was clicked, so every view registered with this listener opens
        // the add screen; the fromCompareScreen flag makes LiteResultListener return the estimate
        // here instead of opening the report.
        Intent intent = new Intent(CompareMelsaRioLiteActivity.this, AddMelsaRioLite.class);
        intent.putExtra("fromCompareScreen", true);
        startActivityForResult(intent, 1001);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_compare_melsario_lite);
        initViews();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SavingsEstimate lite = (SavingsEstimate) listView.getItemAtPosition(position);
        // The check icon is changed directly on the tapped row's view.
        ImageView selector = view.findViewById(R.id.selector_icon);
        if (isSelected(lite.getLiteId())){
            removeLite(lite.getLiteId());
            selector.setImageResource(R.drawable.icon_page_list_unchecked);
        } else {
            // A third selection is refused with a toast and nothing changes.
            if (selectedLites.size() < 2){
                selectedLites.add(lite);
                selector.setImageResource(R.drawable.social_checked);
            } else{
                Toast.makeText(CompareMelsaRioLiteActivity.this, "Cannot select more than two properties", Toast.LENGTH_SHORT).show();
            }

        }
        // For example, selecting A then B gives a count of 2 and state 1; tapping A again drops
        // the count to 1 and state 0.
        if (selectedLites.size() == 2){
            compareButton.setState((byte) 1);
        } else{
            compareButton.setState((byte) 0);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so the agent image is reloaded each time the screen becomes
        // visible.
        requestStoragePermission();
        registerReceiver(receiver, filter);
    }

    @Override
    protected void onStop() {
        super.onStop();
        unregisterReceiver(receiver);
    }
}
