/*
 * Registers the four user_property steps and builds its content URI by appending "user_property"
 * to the provider base URI.
 */
package com.melsario.app.infrastructure.sqlite.migration.schema;

import android.net.Uri;

import com.melsario.app.infrastructure.sqlite.ProviderUris;
import com.melsario.app.infrastructure.sqlite.migration.Migrator;

public class UserPropertyMigrator extends Migrator {
    public static final Uri contentUri = ProviderUris.baseUri.buildUpon().appendPath("user_property").build();

    public UserPropertyMigrator() {
        // The keys sort to 2, 5, 27 and 28, so onCreate runs the version-2 create and the database
        // version is raised to at least 28.
        addStep(new CreateUserPropertyMigration(this));
        addStep(new AddUserPropertyAddressColumnsMigration(this));
        addStep(new AddUserPropertyWarrantyTypeMigration(this));
        addStep(new AddUserPropertyHowLongMigration(this));
    }
}
