/*
 * Registers the single version-1 step for sub_section and builds its content URI by appending
 * "sub_section" to the provider base URI.
 */
package com.melsario.app.infrastructure.sqlite.migration.schema;

import android.net.Uri;

import com.melsario.app.infrastructure.sqlite.ProviderUris;
import com.melsario.app.infrastructure.sqlite.migration.Migrator;

public class SubSectionMigrator extends Migrator {
    public static final Uri contentUri = ProviderUris.baseUri.buildUpon().appendPath("sub_section").build();

    public SubSectionMigrator() {
        addStep(new CreateSubSectionMigration(this));
    }
}
