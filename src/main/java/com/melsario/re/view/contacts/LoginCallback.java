/*
 * Handles the result of Microsoft sign-in. On failure it tells the loader's listener it is done
 * and shows a toast. On success it signals onSignInRequired, which in HotmailResultHandler shows
 * the progress dialog, then builds a Graph client from the loader's auth provider and requests the
 * current user's contacts, with the loader receiving the response.
 */
package com.melsario.re.view.contacts;

import android.widget.Toast;

import com.microsoft.graph.concurrency.ICallback;
import com.microsoft.graph.core.ClientException;
import com.microsoft.graph.core.DefaultClientConfig;
import com.microsoft.graph.core.IClientConfig;
import com.microsoft.graph.extensions.GraphServiceClient;

class LoginCallback implements ICallback<Void> {
    final HotmailContactsLoader loader;

    LoginCallback(HotmailContactsLoader loader) {
        this.loader = loader;
    }

    @Override
    public void failure(ClientException exception) {
        loader.listener.onDone();
        Toast.makeText(loader.activity, "Login Failed", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void success(Void  s) {

        loader.listener.onSignInRequired();
        IClientConfig challenge = DefaultClientConfig.createWithAuthenticationProvider(loader.authProvider);
        GraphServiceClient.Builder contactList = new GraphServiceClient.Builder();
        contactList.fromConfig(challenge);
        contactList.buildClient().getMe().getContacts().buildRequest().get(loader);

    }
}
