/*
 * Builds the URI matcher shared by the content provider. It maps each table path under the
 * provider authority to a code from 1 to 23, which AppContentProvider.getTableName turns back into
 * a table name.
 */
package com.melsario.app.infrastructure.sqlite;

import android.content.UriMatcher;
import android.net.Uri;

public class ProviderUris {

    public static final UriMatcher uriMatcher = buildMatcher();

    private static UriMatcher buildMatcher() {
        // A URI that matches no entry yields -1, which getTableName rejects with an
        // IllegalArgumentException.
        UriMatcher uriMatcher2 = new UriMatcher(-1);
        // Each pattern is a fixed single path segment with no wildcard, so only the bare table URI
        // matches. A URI with a row id appended, such as .../agent/42, returns -1.
        uriMatcher2.addURI("com.melsario.re.provider", "agent", 1);
        uriMatcher2.addURI("com.melsario.re.provider", "smart_home", 2);
        uriMatcher2.addURI("com.melsario.re.provider", "smart_appliance", 3);
        uriMatcher2.addURI("com.melsario.re.provider", "appliance_manufacturer", 4);
        uriMatcher2.addURI("com.melsario.re.provider", "all_appliances", 5);
        uriMatcher2.addURI("com.melsario.re.provider", "solar", 6);
        uriMatcher2.addURI("com.melsario.re.provider", "state", 7);
        uriMatcher2.addURI("com.melsario.re.provider", "images", 8);
        uriMatcher2.addURI("com.melsario.re.provider", "saving_rebate", 9);
        uriMatcher2.addURI("com.melsario.re.provider", "melsario_lite", 10);
        uriMatcher2.addURI("com.melsario.re.provider", "social_auth", 11);
        uriMatcher2.addURI("com.melsario.re.provider", "social_page", 12);
        uriMatcher2.addURI("com.melsario.re.provider", "contact_detail", 13);
        uriMatcher2.addURI("com.melsario.re.provider", "section", 14);
        uriMatcher2.addURI("com.melsario.re.provider", "user_property", 15);
        uriMatcher2.addURI("com.melsario.re.provider", "user_home", 16);
        uriMatcher2.addURI("com.melsario.re.provider", "sub_section", 17);
        uriMatcher2.addURI("com.melsario.re.provider", "user_selection_option", 18);
        uriMatcher2.addURI("com.melsario.re.provider", "user", 19);
        uriMatcher2.addURI("com.melsario.re.provider", "dashboard_stats", 20);
        uriMatcher2.addURI("com.melsario.re.provider", "leadInsightOptions", 21);
        uriMatcher2.addURI("com.melsario.re.provider", "zip_codes", 22);
        uriMatcher2.addURI("com.melsario.re.provider", "notification", 23);
        return uriMatcher2;
    }

    /**
     * Root content URI built from the same authority string that the patterns above use.
     */
    public static final Uri baseUri = Uri.parse("content://com.melsario.re.provider");
}
