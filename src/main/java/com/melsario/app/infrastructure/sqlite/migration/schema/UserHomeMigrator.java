/*
 * Registers the eleven user_home steps and builds its content URI by appending "user_home" to the
 * provider base URI.
 */
package com.melsario.app.infrastructure.sqlite.migration.schema;

import android.net.Uri;

import com.melsario.app.infrastructure.sqlite.ProviderUris;
import com.melsario.app.infrastructure.sqlite.migration.Migrator;

public class UserHomeMigrator extends Migrator {
    public static final Uri contentUri = ProviderUris.baseUri.buildUpon().appendPath("user_home").build();

    public UserHomeMigrator() {
        // Order here is free because the map sorts keys: 1, 2, 6, 7, 8, 9, 10, 12, 17, 27, 28.
        // After these calls, AppDatabase.DATABASE_VERSION is at least 28.
        addStep(new CreateUserHomeMigration(this));
        addStep(new AddUserHomePropertyIdMigration(this));
        addStep(new AddUserHomeAddressColumnsMigration(this));
        addStep(new AddUserHomeAgentIdMigration(this));
        addStep(new AddUserHomeCompletedMigration(this));
        addStep(new AddUserHomeContactColumnsMigration(this));
        addStep(new AddUserHomeRegistrationMigration(this));
        addStep(new AddUserHomeStartedMigration(this));
        addStep(new AddUserHomeEefReportUrlMigration(this));
        addStep(new AddUserHomeWarrantyTypeMigration(this));
        addStep(new AddUserHomeHowLongMigration(this));
    }
}
