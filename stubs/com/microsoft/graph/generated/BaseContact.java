// Stand-in for the Microsoft Graph SDK's BaseContact (the fields of an Outlook contact).
package com.microsoft.graph.generated;

import com.microsoft.graph.extensions.EmailAddress;
import com.microsoft.graph.extensions.PhysicalAddress;

import java.util.ArrayList;
import java.util.List;

public class BaseContact {
    public String displayName;
    public List<EmailAddress> emailAddresses = new ArrayList<EmailAddress>();
    public String mobilePhone;
    public PhysicalAddress homeAddress = new PhysicalAddress();
    public PhysicalAddress businessAddress = new PhysicalAddress();
}
