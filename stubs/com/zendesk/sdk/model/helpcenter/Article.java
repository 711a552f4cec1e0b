// Stand-in for the Zendesk SDK's help-center Article.
package com.zendesk.sdk.model.helpcenter;

import java.util.Date;

public class Article {
    private final String title;
    private final String body;
    private final Date createdAt;

    public Article(String title, String body, Date createdAt) {
        this.title = title;
        this.body = body;
        this.createdAt = createdAt;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public Date getCreatedAt() {
        return createdAt == null ? null : new Date(createdAt.getTime());
    }
}
