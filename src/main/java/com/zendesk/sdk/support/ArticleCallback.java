/*
 * Receives the result of an article fetch for ViewArticleActivity: on success it stores the
 * article on the activity and then asks it to load the body; on failure it puts the activity into
 * the errored loading state.
 */
package com.zendesk.sdk.support;

import com.zendesk.sdk.model.helpcenter.Article;
import com.zendesk.sdk.ui.LoadingState;
import com.zendesk.service.ErrorResponse;
import com.zendesk.service.ZendeskCallback;

class ArticleCallback extends ZendeskCallback<Article> {
    final ViewArticleActivity activity;

    ArticleCallback(ViewArticleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Article article) {
        this.activity.mArticle = article;

        this.activity.loadArticleBody();
    }

    @Override
    public void onError(ErrorResponse error) {
        this.activity.setLoadingState(LoadingState.ERRORED);
    }
}
