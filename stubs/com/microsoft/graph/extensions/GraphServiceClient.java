// Stand-in for the Microsoft Graph SDK's GraphServiceClient: /me/contacts answers, ten a page, from the contacts the signed-in account holds.
package com.microsoft.graph.extensions;

import android.os.Handler;
import android.os.Looper;

import com.microsoft.graph.concurrency.ICallback;
import com.microsoft.graph.core.ClientException;
import com.microsoft.graph.core.IClientConfig;

import java.util.ArrayList;
import java.util.List;

public class GraphServiceClient implements IGraphServiceClient {

    private static final int PAGE_SIZE = 10;
    /** The signed-in account's contacts (the real ones live at Microsoft; runs and tests add them here). */
    public static final List<Contact> meContacts = new ArrayList<Contact>();

    private final IClientConfig config;

    private GraphServiceClient(IClientConfig config) {
        this.config = config;
    }

    @Override
    public IUserRequestBuilder getMe() {
        return new IUserRequestBuilder() {
            @Override
            public IContactCollectionRequestBuilder getContacts() {
                return contactsFrom(0);
            }
        };
    }

    private IContactCollectionRequestBuilder contactsFrom(final int skip) {
        return new IContactCollectionRequestBuilder() {
            @Override
            public IContactCollectionRequest buildRequest() {
                return new IContactCollectionRequest() {
                    @Override
                    public void get(final ICallback<IContactCollectionPage> callback) {
                        final boolean signedIn = config != null && config.getAuthenticationProvider() != null
                                && config.getAuthenticationProvider().getAccessToken() != null;
                        final List<Contact> page = new ArrayList<Contact>();
                        for (int i = skip; signedIn && i < meContacts.size() && i < skip + PAGE_SIZE; i++) page.add(meContacts.get(i));
                        final boolean more = skip + PAGE_SIZE < meContacts.size();
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                if (!signedIn) {
                                    callback.failure(new ClientException("InvalidAuthenticationToken: no signed-in account", null));
                                    return;
                                }
                                callback.success(new IContactCollectionPage() {
                                    @Override
                                    public List<Contact> getCurrentPage() {
                                        return page;
                                    }

                                    @Override
                                    public IContactCollectionRequestBuilder getNextPage() {
                                        return more ? contactsFrom(skip + PAGE_SIZE) : null;
                                    }
                                });
                            }
                        });
                    }
                };
            }
        };
    }

    public static class Builder {
        private IClientConfig config;

        public Builder fromConfig(IClientConfig config) {
            this.config = config;
            return this;
        }

        public IGraphServiceClient buildClient() {
            return new GraphServiceClient(config);
        }
    }
}
