/*
 * Adds the appliance_manufacturer creation step to the Migrator base and exposes its content URI,
 * which is the provider base URI plus the path segment appliance_manufacturer.
 */
package com.melsario.app.infrastructure.sqlite.tables.appliance;

import android.net.Uri;

import com.melsario.app.infrastructure.sqlite.ProviderUris;
import com.melsario.app.infrastructure.sqlite.migration.Migrator;

public class ApplianceManufacturerTable extends Migrator {

    public static final Uri contentUri = ProviderUris.baseUri.buildUpon().appendPath("appliance_manufacturer").build();

    public ApplianceManufacturerTable() {
        addStep(new ApplianceManufacturerCreator(this));
    }
}
