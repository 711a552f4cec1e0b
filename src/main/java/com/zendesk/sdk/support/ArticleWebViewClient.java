/*
 * Handles two WebView hooks for the article screen. It may fetch a request itself so it can add
 * the stored bearer token as an Authorization header, and it passes tapped links to the deep-link
 * parser so that recognised ones open as activities. A request is intercepted only when the
 * constructor flag allows it, the URL starts with the configured base URL and a token is stored.
 * In every other case, and when the fetch fails, the WebView loads the request itself.
 */
package com.zendesk.sdk.support;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zendesk.logger.Logger;
import com.zendesk.sdk.deeplinking.ZendeskDeepLinkingParser;
import com.zendesk.sdk.network.impl.ZendeskConfig;
import com.zendesk.util.StringUtils;

import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

class ArticleWebViewClient extends WebViewClient {

    private final ViewArticleActivity activity;
    private final boolean interceptionAllowed;
    /**
     * Used through a blocking execute call, so an intercepted request is fully answered before
     * shouldInterceptRequest returns.
     */
    private final OkHttpClient httpClient;
    private final ZendeskDeepLinkingParser deepLinkingParser;

    ArticleWebViewClient(ViewArticleActivity activity,
                         boolean interceptionAllowed,
                         OkHttpClient httpClient,
                         ZendeskDeepLinkingParser deepLinkingParser) {

        this.activity = activity;
        this.interceptionAllowed = interceptionAllowed;
        this.httpClient = httpClient;
        this.deepLinkingParser = deepLinkingParser;
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {

        if (!interceptionAllowed) {
            Logger.w(ViewArticleActivity.LOG_TAG, "Cannot add request interceptor because sdk " +
                    "options prohibit it. See ZendeskConfig.INSTANCE.getSdkOptions()");
        } else {

            // only requests to the configured Zendesk url are intercepted
            String baseUrl = ZendeskConfig.INSTANCE.getZendeskUrl();

            // Read this as: the base URL is non-empty and the URL starts with it. An empty base
            // URL is excluded because every string starts with the empty string.
            if (!(StringUtils.isEmpty(baseUrl) || !url.startsWith(baseUrl))) {

                String token = ZendeskConfig.INSTANCE.storage().identityStorage()
                        .getStoredAccessTokenAsBearerToken();
                if (!(StringUtils.isEmpty(token))) {

                    // we have an access token, so lets intercept this request
                    String mimetype = null;
                    String encoding = null;
                    InputStream inputStream = null;
                    try {

                        Request request = new Request.Builder()
                                .url(url)
                                .get()
                                .addHeader("Authorization", token)
                                .build();

                        // A network failure throws here and is caught below, which leaves
                        // inputStream null.
                        Response response = this.httpClient.newCall(request).execute();

                        // Only a successful response with a body is passed on. Its body stream
                        // then belongs to the WebResourceResponse, so it is not closed here.
                        if (response != null &&
                                response.isSuccessful() &&
                                response.body() != null) {

                            inputStream = response.body().byteStream();

                            MediaType mediaType = response.body().contentType();

                            if (mediaType != null) {

                                // The MIME type is built only when both parts are non-empty; for
                                // example, type text and subtype html give text/html. Otherwise
                                // the MIME type stays null.
                                if (StringUtils.hasLength(mediaType.type()) &&
                                        StringUtils.hasLength(mediaType.subtype())) {
                                    mimetype =
                                            String.format(Locale.US, "%s/%s",
                                                    mediaType.type(),
                                                    mediaType.subtype());
                                }

                                // Content-Type may omit the charset. A header of text/html;
                                // charset=utf-8 yields UTF-8, while a plain text/html leaves the
                                // encoding null.
                                Charset set = mediaType.charset();
                                encoding = (set != null) ? set.name() : null;
                            }
                        } else if (response != null) {
                            response.close();
                        }

                    } catch (Exception ex) {
                        Logger.e(ViewArticleActivity.LOG_TAG,
                                "Exception encountered when trying to intercept request", ex);
                    }

                    // A null stream means the fetch failed or was refused, so handling falls
                    // through to the default below.
                    if (inputStream != null) {
                        return new WebResourceResponse(mimetype, encoding, inputStream);
                    }
                } else {
                    Logger.w(ViewArticleActivity.LOG_TAG, "We will not intercept the request " +
                            "there is no authentication present");
                }

            } else {

                Logger.w(ViewArticleActivity.LOG_TAG, "Will not intercept request because the " +
                        "url is not hosted by Zendesk" + url);
            }
        }

        return super.shouldInterceptRequest(webView, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {

        // The parser returns null for URLs it does not map to an Intent, and the WebView then
        // loads those URLs normally.
        Intent intent = deepLinkingParser.parse(url, this.activity);

        if (intent != null) {

            try {

                this.activity.startActivity(intent);
                // Returning true tells the WebView the URL was handled and must not be loaded.
                return true;

            } catch (ActivityNotFoundException ex) {

                Logger.w(ViewArticleActivity.LOG_TAG, "Could not open Intent: %s", intent);
                // return false so the url is loaded normally

            }
        }

        return false;
    }
}
