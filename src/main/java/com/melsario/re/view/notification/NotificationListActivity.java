/*
 * Shows notifications from a local repository in a paged list. onResume requests the current page
 * from the web service. NotificationCountCallback then stores the page index and count, clears
 * loading and reloads the cursor, showing either the list or a no-record text. Scrolling to the
 * end requests the next page while more remain, with the loading flag guarding against repeats.
 * Tapping an item marks it read, saves its type in preferences, returns RESULT_OK and reopens the
 * dashboard.
 */
package com.melsario.re.view.notification;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.BaseColumns;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import app.util.PrefKeys;
import app.util.Preferences;
import app.ui.adapter.LeadsCursorAdapter;
import app.listeners.ViewActionListener;
import app.payments.AccountActions;

import com.melsario.app.infrastructure.application.EdmApplication;
import com.melsario.app.infrastructure.sqlite.dao.NotificationRepository;
import com.melsario.app.infrastructure.webservice.executor.WebServiceExecutor;
import com.melsario.re.R;
import com.melsario.re.view.customviews.ActionHeaderBar;
import com.melsario.re.view.dashboard.AgentDashboardActivity;

public class NotificationListActivity extends AppCompatActivity implements
        ViewActionListener,AdapterView.OnItemClickListener,AbsListView.OnScrollListener {

    /**
     * Null until loadNotificationCursor runs; setupListView builds the adapter with it, and later
     * queries replace it.
     */
    private Cursor cursor;
    private LeadsCursorAdapter adapter;
    private ListView listView;
    /**
     * Package-visible so NotificationCountCallback can hide the footer and update the paging state
     * below.
     */
    View footerView;
    /**
     * Starts at 1, so the first onResume requests page 1.
     */
    int currentPage=1;
    int pageCount;
    /**
     * True while a next-page request is in flight; set in onScroll and cleared by the callback.
     */
    boolean loading;

    @Override
    public void onViewAction(View v, int action) {
       // Any header action, not only back, closes the list with result code 0, the value of
       // RESULT_CANCELED.
       setResult(0);
       finish();
    }

    private void setupListView(){
        // Columns pair by position with the view ids below, so both arrays must stay in the same
        // order; NotificationViewBinder decides how each is shown.
        String []cols=new String[]{ "title",
                "meassage","date",
                "is_read"};
        int []views={R.id.notification_title,R.id.notification_mesage,
                R.id.notification_date,R.id.notification_bell};
        adapter=new LeadsCursorAdapter(this,R.layout.layout_notification_list_item,
                cursor,cols,views,0);
        adapter.setViewBinder(new NotificationViewBinder(this));
        // Holds the progress bar shown while a next-page request runs.
        footerView=getLayoutInflater().inflate(R.layout.progress_bar_list_footer,null);
        listView=(ListView)findViewById(R.id.notification_list);
        listView.addFooterView(footerView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setOnScrollListener(this);
    }

    /**
     * Re-queries all notifications and swaps the cursor into the adapter, where changeCursor
     * closes the old one. With zero rows the list is hidden and the no-record text shown.
     */
    public void loadNotificationCursor(){
       try{

           NotificationRepository notificationRepository=new NotificationRepository(this);
           cursor=notificationRepository.queryAll();
           if(cursor.getCount()>0){
               findViewById(R.id.no_record_found_text).setVisibility(View.GONE);
               listView.setVisibility(View.VISIBLE);
               adapter.changeCursor(cursor);
           }else{
               findViewById(R.id.no_record_found_text).setVisibility(View.VISIBLE);
               listView.setVisibility(View.GONE);
               adapter.changeCursor(cursor);
           }

       }catch(Exception ec){
           ec.printStackTrace();
       }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_list);
        ActionHeaderBar actionHeaderBar=(ActionHeaderBar)findViewById(R.id.action_header);
        actionHeaderBar.setBackVisible(true);
        actionHeaderBar.setHeaderTextVisible(true);
        actionHeaderBar.setHeaderText("Notifications");
        actionHeaderBar.setEventListener(this);
        actionHeaderBar.setUserImageVisible(false);
        setupListView();

    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The footer row yields null from getItemAtPosition, hence the early return.
        Cursor cursor=(Cursor)listView.getItemAtPosition(i);
        if(cursor==null){
            return;
        }
        int id=cursor.getInt(cursor.getColumnIndex(BaseColumns._ID));
        // Marks the notification read by its _ID before the type is saved and the screen closes.
        AccountActions.markNotificationRead(this,id);
        String notificationType=cursor.getString(cursor.getColumnIndex("notification_type"));
        // Saved under notificationType so the value outlives this activity.
        Preferences.putString(this,
                PrefKeys.PREFS_NAME,"notificationType",notificationType);
        // RESULT_OK tells the screen that opened this list (request 887) to close as well.
        setResult(RESULT_OK);
        finish();
        // The dashboard below is replaced, not stacked; the new one opens the notification's tab.
        Intent intent=new Intent(getApplicationContext(), AgentDashboardActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }


    @Override
    protected void onResume(){
        super.onResume();
        // Reloads the current page on every resume, not only the first time.
        loadNotifications(currentPage);
    }


    private void loadNotifications(int page){
        WebServiceExecutor.ResultListener resultListener=new NotificationCountCallback(this);
        // For example, page 1 runs with this activity as context, while page 3 runs with
        // EdmApplication.appContext.
        Context ctx=page==1?this:EdmApplication.appContext;
        WebServiceExecutor notificationTask = new WebServiceExecutor(ctx,resultListener);
        // Sends the account id, the page number as text and "none".
        notificationTask.send(WebServiceExecutor.RequestType.GetNotifications,
         null,Preferences.getAccountId(this,0),String.valueOf(page),"none");

    }

    //***************** ScrollListener *****************************


    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {

    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // load the next page once the end of the list is reached
        if (firstVisibleItem + visibleItemCount == totalItemCount &&!loading&&currentPage<pageCount) {
            loading=true;
            footerView.setVisibility(View.VISIBLE);
            // currentPage advances only when the callback stores the reply's page index.
            loadNotifications(currentPage+1);

        }
    }
}
