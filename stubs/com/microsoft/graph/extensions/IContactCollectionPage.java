// Stand-in for the Microsoft Graph SDK's IContactCollectionPage.
package com.microsoft.graph.extensions;

import java.util.List;

public interface IContactCollectionPage {
    List<Contact> getCurrentPage();

    IContactCollectionRequestBuilder getNextPage();
}
