/*
 * Applies a paged notification reply to the list activity. A PageResponse updates the current page
 * and page count. For any result, the loading footer is then hidden, loading is cleared and the
 * list is reloaded from the local repository.
 */
package com.melsario.re.view.notification;

import android.view.View;

import app.homeprofile.model.PageResponse;

import com.melsario.app.infrastructure.webservice.executor.WebServiceExecutor;

class NotificationCountCallback implements WebServiceExecutor.ResultListener {
    final NotificationListActivity activity;

    NotificationCountCallback(NotificationListActivity activity) {
        this.activity = activity;
    }

    public void onResult(Object result) {
        if(result instanceof PageResponse){
            PageResponse pageResponse=(PageResponse)result;
            this.activity.currentPage=pageResponse.getPageIndex();
            this.activity.pageCount=pageResponse.getPages();
        }

        this.activity.footerView.setVisibility(View.GONE);
        this.activity.loading=false;

        this.activity.loadNotificationCursor();
    }
}
