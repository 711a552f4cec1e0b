package com.melsario.re.view.contacts;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONObject;

import app.homeprofile.model.Contact;

import com.melsario.app.infrastructure.webservice.executor.WebServiceExecutor;

import java.util.ArrayList;
import java.util.List;

/**
 * Yahoo sign-in in a WebView (OAuth 2.0 authorization code), then GetYahooToken and
 * GetYahooContacts; the contacts found go to the listener and the dialog closes.
 */
public class YahooAuthDialogFragment extends DialogFragment implements WebServiceExecutor.ResultListener {
    static final String CLIENT_ID = "YOUR_YAHOO_CLIENT_ID";
    static final String CLIENT_SECRET = "YOUR_YAHOO_CLIENT_SECRET";
    static final String REDIRECT_URI = "https://localhost/yahoo/callback";
    private ContactsListener listener;

    public void setListener(ContactsListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WebView webView = new WebView(getActivity());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (!url.startsWith(REDIRECT_URI)) {
                    return false;
                }
                // The redirect carries the code, or an error when the user declined.
                String code = Uri.parse(url).getQueryParameter("code");
                if (code != null) {
                    new WebServiceExecutor(getActivity(), YahooAuthDialogFragment.this)
                            .send(WebServiceExecutor.RequestType.GetYahooToken, null, CLIENT_ID, CLIENT_SECRET, REDIRECT_URI, code);
                } else {
                    dismiss();
                }
                return true;
            }
        });
        webView.loadUrl("https://api.login.yahoo.com/oauth2/request_auth?client_id=" + CLIENT_ID
                + "&redirect_uri=" + Uri.encode(REDIRECT_URI) + "&response_type=code");
        return webView;
    }

    /**
     * The token reply (JSONObject) starts the contacts request; the contact list (or a failure,
     * as an empty list) ends the dialog.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void onResult(Object result) {
        if (result instanceof JSONObject) {
            JSONObject token = (JSONObject) result;
            new WebServiceExecutor(getActivity(), this).send(WebServiceExecutor.RequestType.GetYahooContacts, null,
                    token.optString("access_token"), token.optString("xoauth_yahoo_guid"));
            return;
        }
        ArrayList<Contact> contacts = new ArrayList<>();
        if (result instanceof List) {
            contacts.addAll((List<Contact>) result);
        }
        dismissAllowingStateLoss();
        if (listener != null) {
            listener.onContactsLoaded(contacts);
        }
    }

    public interface ContactsListener {
        void onContactsLoaded(ArrayList<Contact> contacts);
    }
}
