// Stand-in for the Microsoft Graph SDK's PhysicalAddress.
package com.microsoft.graph.extensions;

public class PhysicalAddress {
    public String street;
    public String city;
    public String state;
    public String postalCode;
}
