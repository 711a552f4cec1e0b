// Stand-in for the Microsoft Graph SDK's IContactCollectionRequest.
package com.microsoft.graph.extensions;

import com.microsoft.graph.concurrency.ICallback;

public interface IContactCollectionRequest {
    void get(ICallback<IContactCollectionPage> callback);
}
