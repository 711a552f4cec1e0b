// Stand-in for the Zendesk SDK's ZendeskConfig: keeps the support requests created and lists the help-center articles of the account it is initialised with.
package com.zendesk.sdk.network.impl;

import android.content.Context;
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

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public enum ZendeskConfig {
    INSTANCE;

    private final List<CreateRequest> requests = new ArrayList<CreateRequest>();
    private volatile String zendeskUrl;

    private final ProviderStore providerStore = new ProviderStore() {
        @Override
        public HelpCenterProvider helpCenterProvider() {
            return new HelpCenterProvider() {
                @Override
                public void listArticlesFlat(ListArticleQuery query, final ZendeskCallback<List<FlatArticle>> callback) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            final List<FlatArticle> list = new ArrayList<FlatArticle>();
                            String error = zendeskUrl == null ? "Zendesk is not initialised" : null;
                            try {
                                if (error == null) {
                                    // the help center's article list: {"articles":[{title,body,created_at}]}
                                    SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
                                    iso.setTimeZone(TimeZone.getTimeZone("UTC"));
                                    InputStream in = new URL(zendeskUrl + "/helpcenter/articles").openStream();
                                    JSONArray a = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONArray("articles");
                                    in.close();
                                    for (int i = 0; i < a.length(); i++) {
                                        JSONObject o = a.getJSONObject(i);
                                        list.add(new FlatArticle(new Article(o.getString("title"), o.getString("body"), iso.parse(o.getString("created_at")))));
                                    }
                                }
                            } catch (Exception e) {
                                error = e.toString();
                            }
                            final String reason = error;
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    if (reason == null) callback.onSuccess(list);
                                    else callback.onError(new ErrorResponseAdapter(reason));
                                }
                            });
                        }
                    }).start();
                }
            };
        }

        @Override
        public RequestProvider requestProvider() {
            return new RequestProvider() {
                @Override
                public void createRequest(final CreateRequest request, final ZendeskCallback<CreateRequest> callback) {
                    final boolean valid = zendeskUrl != null && request.getDescription() != null && request.getDescription().trim().length() > 0;
                    if (valid) {
                        synchronized (requests) {
                            requests.add(request);
                        }
                    }
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if (valid) callback.onSuccess(request);
                            else callback.onError(new ErrorResponseAdapter(zendeskUrl == null ? "Zendesk is not initialised" : "Description: cannot be blank"));
                        }
                    });
                }
            };
        }
    };

    public ProviderStore provider() {
        return providerStore;
    }

    /** Points the SDK at the account's help desk (the ids are taken as given). */
    public void init(Context context, String zendeskUrl, String applicationId, String oauthClientId) {
        this.zendeskUrl = zendeskUrl;
    }

    /** The requests created so far, oldest first. */
    public List<CreateRequest> getCreatedRequests() {
        synchronized (requests) {
            return new ArrayList<CreateRequest>(requests);
        }
    }
}
