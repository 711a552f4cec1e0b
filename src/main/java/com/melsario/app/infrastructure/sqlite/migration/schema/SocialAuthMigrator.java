/*
 * Registers the three social_auth steps and builds the table's content URI by appending
 * "social_auth" to the provider base URI.
 */
package com.melsario.app.infrastructure.sqlite.migration.schema;

import android.net.Uri;

import com.melsario.app.infrastructure.sqlite.ProviderUris;
import com.melsario.app.infrastructure.sqlite.migration.Migrator;

public class SocialAuthMigrator extends Migrator {
    public static final Uri contentUri = ProviderUris.baseUri.buildUpon().appendPath("social_auth").build();

    public SocialAuthMigrator() {
        // Registration order does not matter, because Migrator's TreeMap sorts steps by version.
        addStep(new SocialAuthTableMigration(this));
        addStep(new AddTokenSecretMigration(this));
        addStep(new AddSocialAuthColumnsMigration(this));
    }
}
