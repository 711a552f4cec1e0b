// Stand-in for the Zendesk SDK's FlatArticle (an article with its section and category).
package com.zendesk.sdk.model.helpcenter;

public class FlatArticle {
    private final Article article;

    public FlatArticle(Article article) {
        this.article = article;
    }

    public Article getArticle() {
        return article;
    }
}
