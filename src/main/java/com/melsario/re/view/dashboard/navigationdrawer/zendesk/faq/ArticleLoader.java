/*
 * Runnable that asks the Zendesk help center for all articles in flat form and passes itself to
 * the callback, so results land in the shared list and activity.
 */
package com.melsario.re.view.dashboard.navigationdrawer.zendesk.faq;

import com.zendesk.sdk.model.helpcenter.ListArticleQuery;
import com.zendesk.sdk.network.impl.ZendeskConfig;

import java.util.ArrayList;

class ArticleLoader implements Runnable {

    final FaqActivity activity;
    final ArrayList list;

    ArticleLoader(FaqActivity faqActivity, ArrayList arraylist) {

        activity = faqActivity;
        list = arraylist;
    }

    public void run() {
        ZendeskConfig.INSTANCE.provider().helpCenterProvider().listArticlesFlat(new ListArticleQuery(), new ArticleListCallback(this));

    }
}
