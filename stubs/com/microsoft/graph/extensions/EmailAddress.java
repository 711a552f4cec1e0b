// Stand-in for the Microsoft Graph SDK's EmailAddress.
package com.microsoft.graph.extensions;

public class EmailAddress {
    public String address;
}
