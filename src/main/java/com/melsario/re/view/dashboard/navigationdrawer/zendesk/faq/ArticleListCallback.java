/*
 * Receives the flat help-center article list requested by ArticleLoader and sorts it newest first.
 * Each article becomes a three-string row appended to the loader's shared list. It then closes the
 * FAQ screen's loading dialog and binds a FaqListAdapter over that list. On failure it closes the
 * dialog and shows the error reason.
 */
package com.melsario.re.view.dashboard.navigationdrawer.zendesk.faq;

import android.text.Html;

import app.ui.helper.DialogFactory;
import app.util.PrefKeys;

import com.zendesk.sdk.model.helpcenter.FlatArticle;
import com.zendesk.service.ErrorResponse;
import com.zendesk.service.ZendeskCallback;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

class ArticleListCallback extends ZendeskCallback<List<FlatArticle>> {

    final ArticleLoader loader;

    ArticleListCallback(ArticleLoader articleLoader) {

        loader = articleLoader;
    }

    public void onSuccess(List<FlatArticle> list) {
        Collections.sort(list, new ArticleDateComparator(this));
        for (Iterator<FlatArticle> iterator = list.iterator(); iterator.hasNext(); ) {
            FlatArticle flatarticle = iterator.next();
            // title, plain-text body, raw HTML body
            String[] ss = {
                    Html.fromHtml(flatarticle.getArticle().getTitle()).toString(), Html.fromHtml(flatarticle.getArticle().getBody()).toString().replace("\n", " "), flatarticle.getArticle().getBody()
            };
            // This is the same list FaqActivity keeps as articles, so adapter positions match the
            // click handler's lookups.
            loader.list.add(ss);
        }

        if (loader.activity.loadingDialog != null && loader.activity.loadingDialog.isShowing())
            try {
                loader.activity.loadingDialog.dismiss();
            } catch (Exception exception) {
            }

        loader.activity.listView.setAdapter(loader.activity.new FaqListAdapter(loader.list));

    }

    public void onError(ErrorResponse errorresponse) {
        if (loader.activity.loadingDialog != null && loader.activity.loadingDialog.isShowing())
            try {
                loader.activity.loadingDialog.dismiss();
            } catch (Exception exception) {
            }
        // The service's reason text is shown directly in the alert.
        DialogFactory.showOkDialog(loader.activity, PrefKeys.ALERT_TITLE, errorresponse.getReason());
    }
}
