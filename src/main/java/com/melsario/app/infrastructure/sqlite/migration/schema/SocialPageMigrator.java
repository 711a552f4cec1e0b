/*
 * Registers the social_page steps and builds its content URI by appending "social_page" to the
 * provider base URI.
 */
package com.melsario.app.infrastructure.sqlite.migration.schema;

import android.net.Uri;

import com.melsario.app.infrastructure.sqlite.ProviderUris;
import com.melsario.app.infrastructure.sqlite.migration.Migrator;

public class SocialPageMigrator extends Migrator {
    public static final Uri contentUri = ProviderUris.baseUri.buildUpon().appendPath("social_page").build();

    public SocialPageMigrator() {
        addStep(new CreateSocialPageMigration(this));
        // This registers versions 20 and 29, so each addStep can raise the database version to at
        // least 29.
        addStep(new AddSocialPageUserColumnsMigration(this));
    }
}
