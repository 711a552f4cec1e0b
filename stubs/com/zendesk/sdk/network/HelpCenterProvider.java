// Stand-in for the Zendesk SDK's HelpCenterProvider.
package com.zendesk.sdk.network;

import com.zendesk.sdk.model.helpcenter.FlatArticle;
import com.zendesk.sdk.model.helpcenter.ListArticleQuery;
import com.zendesk.service.ZendeskCallback;

import java.util.List;

public interface HelpCenterProvider {
    void listArticlesFlat(ListArticleQuery query, ZendeskCallback<List<FlatArticle>> callback);
}
