/*
 * Sign-in callback that ignores both outcomes, for login calls whose result needs no handling.
 */
package com.melsario.re.view.contacts;

import com.microsoft.graph.concurrency.ICallback;
import com.microsoft.graph.core.ClientException;

class NoOpLoginCallback implements ICallback<Void> {
    final HotmailContactsLoader loader;

    NoOpLoginCallback(HotmailContactsLoader loader) {
        this.loader = loader;
    }

    @Override
    public void failure(ClientException exception) {
        //Not Needed
    }

    @Override
    public void success(Void  s) {
        // Not needed
    }
}
