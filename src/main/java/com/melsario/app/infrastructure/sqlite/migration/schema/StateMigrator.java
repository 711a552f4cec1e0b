/*
 * Registers the single version-2 step for the state table and builds its content URI by appending
 * "state" to the provider base URI.
 */
package com.melsario.app.infrastructure.sqlite.migration.schema;

import android.net.Uri;

import com.melsario.app.infrastructure.sqlite.ProviderUris;
import com.melsario.app.infrastructure.sqlite.migration.Migrator;

public class StateMigrator extends Migrator {
    public static final Uri contentUri = ProviderUris.baseUri.buildUpon().appendPath("state").build();

    public StateMigrator() {
        addStep(new CreateStateMigration(this));
    }
}
