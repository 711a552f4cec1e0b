// Stand-in for the Microsoft Graph SDK's IContactCollectionRequestBuilder.
package com.microsoft.graph.extensions;

public interface IContactCollectionRequestBuilder {
    IContactCollectionRequest buildRequest();
}
