// Stand-in for the Microsoft Graph SDK's Contact.
package com.microsoft.graph.extensions;

import com.microsoft.graph.generated.BaseContact;

public class Contact extends BaseContact {
}
