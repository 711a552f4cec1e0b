// Stand-in for the Microsoft Graph SDK's IClientConfig.
package com.microsoft.graph.core;

import com.microsoft.graph.authentication.MSAAuthAndroidAdapter;

public interface IClientConfig {
    MSAAuthAndroidAdapter getAuthenticationProvider();
}
