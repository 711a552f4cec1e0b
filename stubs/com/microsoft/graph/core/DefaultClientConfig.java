// Stand-in for the Microsoft Graph SDK's DefaultClientConfig.
package com.microsoft.graph.core;

import com.microsoft.graph.authentication.MSAAuthAndroidAdapter;

public abstract class DefaultClientConfig implements IClientConfig {

    public static IClientConfig createWithAuthenticationProvider(final MSAAuthAndroidAdapter authenticationProvider) {
        return new DefaultClientConfig() {
            @Override
            public MSAAuthAndroidAdapter getAuthenticationProvider() {
                return authenticationProvider;
            }
        };
    }
}
