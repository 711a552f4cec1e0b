/*
 * Orders help-center articles by creation time, comparing the second argument's date to the first
 * so that later dates sort ahead. An article created earlier than its partner yields a positive
 * result.
 */
package com.melsario.re.view.dashboard.navigationdrawer.zendesk.faq;

import com.zendesk.sdk.model.helpcenter.FlatArticle;

import java.util.Comparator;

class ArticleDateComparator implements Comparator<FlatArticle> {

    final ArticleListCallback callback;

    ArticleDateComparator(ArticleListCallback listCallback) {
        callback = listCallback;
    }

    // Newest articles first
    public int compare(FlatArticle flatarticle, FlatArticle flatarticle1) {
        return flatarticle1.getArticle().getCreatedAt().compareTo(flatarticle.getArticle().getCreatedAt());
    }
}
