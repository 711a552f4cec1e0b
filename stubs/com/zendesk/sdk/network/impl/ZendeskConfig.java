// Stand-in for the Zendesk SDK's ZendeskConfig: a local help desk that keeps the requests created and answers article lists from the articles it holds.
package com.zendesk.sdk.network.impl;

import android.os.Handler;
import android.os.Looper;

import com.zendesk.sdk.model.helpcenter.Article;
import com.zendesk.sdk.model.helpcenter.FlatArticle;
import com.zendesk.sdk.model.helpcenter.ListArticleQuery;
import com.zendesk.sdk.model.request.CreateRequest;
import com.zendesk.sdk.network.HelpCenterProvider;
import com.zendesk.sdk.network.RequestProvider;
import com.zendesk.service.ErrorResponseAdapter;
import com.zendesk.service.ZendeskCallback;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public enum ZendeskConfig {
    INSTANCE;

    private final List<CreateRequest> requests = new ArrayList<CreateRequest>();
    private final List<Article> articles = new ArrayList<Article>();

    private final ProviderStore providerStore = new ProviderStore() {
        @Override
        public HelpCenterProvider helpCenterProvider() {
            return new HelpCenterProvider() {
                @Override
                public void listArticlesFlat(ListArticleQuery query, final ZendeskCallback<List<FlatArticle>> callback) {
                    final List<FlatArticle> list = new ArrayList<FlatArticle>();
                    synchronized (articles) {
                        for (Article article : articles) list.add(new FlatArticle(article));
                    }
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(list);
                        }
                    });
                }
            };
        }

        @Override
        public RequestProvider requestProvider() {
            return new RequestProvider() {
                @Override
                public void createRequest(final CreateRequest request, final ZendeskCallback<CreateRequest> callback) {
                    final boolean valid = request.getDescription() != null && request.getDescription().trim().length() > 0;
                    if (valid) {
                        synchronized (requests) {
                            requests.add(request);
                            request.setId(String.valueOf(requests.size()));
                        }
                    }
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if (valid) callback.onSuccess(request);
                            else callback.onError(new ErrorResponseAdapter("Description: cannot be blank"));
                        }
                    });
                }
            };
        }
    };

    public ProviderStore provider() {
        return providerStore;
    }

    /** Gives the help center an article (the run passes them in from its seed data). */
    public void addArticle(String title, String body, Date createdAt) {
        synchronized (articles) {
            articles.add(new Article((long) articles.size() + 1, title, body, createdAt));
        }
    }

    /** The requests created so far, oldest first. */
    public List<CreateRequest> getCreatedRequests() {
        synchronized (requests) {
            return new ArrayList<CreateRequest>(requests);
        }
    }
}
