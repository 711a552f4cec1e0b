/*
 * FAQ list screen that checks connectivity on create and, when online, starts a background load of
 * help-center articles into a list it keeps as articles. ArticleLoader and ArticleListCallback
 * fill that same list and install a FaqListAdapter over it. Tapping a row opens FAQView with the
 * row's title and raw HTML body. The support view switches to CreateTicket, and the header bar's
 * notification receiver is active only between onStart and onStop.
 */
package com.melsario.re.view.dashboard.navigationdrawer.zendesk.faq;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import app.ui.helper.DialogFactory;
import app.util.NetworkUtils;
import app.util.PrefKeys;
import app.listeners.ViewActionListener;

import com.melsario.app.ui.view.custom_views.ConfirmDialog;
import com.melsario.re.R;
import com.melsario.re.view.customviews.ActionHeaderBar;
import com.melsario.re.view.dashboard.navigationdrawer.zendesk.CreateTicket;
import com.melsario.re.view.notification.NotificationListActivity;

import java.util.ArrayList;

public class FaqActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener, ViewActionListener {


    /**
     * Package-private so ArticleListCallback can set its adapter.
     */
    ListView listView;
    /**
     * Closed by ArticleListCallback on both success and error.
     */
    ConfirmDialog loadingDialog;
    /**
     * Each row holds the title, the plain-text body and the raw HTML body; it stays null when
     * offline.
     */
    private ArrayList<String[]> articles;
    private BroadcastReceiver receiver;
    private IntentFilter filter;

    private void setupViews() {
        ActionHeaderBar actionHeaderBar = (ActionHeaderBar) findViewById(R.id.action_header);
        actionHeaderBar.setBackVisible(true);
        actionHeaderBar.setNotificationVisible(true);
        actionHeaderBar.setHeaderText("FAQs");
        actionHeaderBar.setEventListener(this);
        actionHeaderBar.setMenuVisible(false);
        actionHeaderBar.setHeaderTextVisible(true);
        receiver = actionHeaderBar.getBroadcastReceiver();
        filter = new IntentFilter();
        filter.addAction("com.melsario.re.NOTIFICATION_RECEIVED");

        listView = (ListView) findViewById(R.id.list_view);
        listView.setOnItemClickListener(this);

        // Network type 0 shows the no-connection alert and skips loading, so the list gets no
        // adapter and no rows to tap.
        if (NetworkUtils.getNetworkType(this) == 0)
            DialogFactory.showOkDialog(this, PrefKeys.ALERT_TITLE, PrefKeys.MSG_NO_CONNECTION);
        else
            articles = loadArticles();

        findViewById(R.id.id_faqLayout).setOnClickListener(this);
        listView.setOnItemClickListener(this);
        findViewById(R.id.support).setOnClickListener(this);
    }


    /**
     * Returns an empty list at once, and the loader thread's callback appends rows later, so
     * callers must not expect data on return.
     */
    public ArrayList<String[]> loadArticles() {
        ArrayList<String[]> list = new ArrayList<String[]>();
        loadingDialog = DialogFactory.createDialog(this, getString(R.string.loading), getString(R.string.please_wait));
        loadingDialog.show();
        new Thread(new ArticleLoader(this, list)).start();
        return list;
    }

    public void onViewAction(View view, int action) {
        switch (action) {
            // Action 13 closes the screen; 17 opens notifications with request code 887.
            case 13:
                finish();

                break;
            case 17:
                startActivityForResult(new Intent(this, NotificationListActivity.class), 887);
                break;
        }
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // A successful return from the notification list also closes the FAQ screen.
        if (resultCode == Activity.RESULT_OK && requestCode == 887) {
            finish();

        }
    }

    public void onClick(View view) {
        switch (view.getId()) {
            // FAQ and logout taps fall through with no action.
            case R.id.faq:
            case R.id.logout:
                break;

            case R.id.support:
                // Opens the ticket form and closes this screen, so going back from the form does
                // not return here.
                startActivity(new Intent(this, CreateTicket.class));
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faq);
        setupViews();
    }


    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        Intent intent = new Intent(this, FAQView.class);
        // Index 0 is the title and index 2 is the raw HTML body, which FAQView renders.
        intent.putExtra("FAQ_TITLE", articles.get(position)[0]);
        intent.putExtra("FAQ_BODY", articles.get(position)[2]);
        startActivity(intent);
    }

    @Override
    protected void onStart() {
        super.onStart();
        registerReceiver(receiver, filter);
    }

    @Override
    protected void onStop() {
        super.onStop();
        unregisterReceiver(receiver);
    }

    /**
     * Adapter over the shared article rows; each row view shows the title and the newline-free
     * plain-text body.
     */
    public class FaqListAdapter extends BaseAdapter {
        ArrayList<String[]> articles;
        private LayoutInflater inflater = null;

        public FaqListAdapter(ArrayList<String[]> articles) {
            this.articles = articles;
            // Uses the enclosing activity's system service, so it must be created through an
            // activity instance.
            inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        public int getCount() {
            return articles.size();
        }

        public Object getItem(int position) {
            // The item is the row's title string.
            return articles.get(position)[0];
        }

        public long getItemId(int position) {
            return position;
        }


        public View getView(int position, View view, ViewGroup viewgroup) {
            // A fresh row is inflated on every call, and the recycled view argument is not reused.
            View vi = inflater.inflate(R.layout.faq_layout, null);
            TextView textView = (TextView) vi.findViewById(R.id.faqTextTitle);
            textView.setText(articles.get(position)[0]);

            textView = (TextView) vi.findViewById(R.id.faqTextBody);
            textView.setText(articles.get(position)[1]);
            return vi;
        }
    }


}
