// Stand-in for the Microsoft Graph SDK's IUserRequestBuilder.
package com.microsoft.graph.extensions;

public interface IUserRequestBuilder {
    IContactCollectionRequestBuilder getContacts();
}
