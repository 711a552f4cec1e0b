/*
 * Adds the all_appliances creation step to the Migrator base and publishes the table's content
 * URI, which is the provider base URI with the segment all_appliances appended.
 */
package com.melsario.app.infrastructure.sqlite.tables.appliance;

import android.net.Uri;

import com.melsario.app.infrastructure.sqlite.ProviderUris;
import com.melsario.app.infrastructure.sqlite.migration.Migrator;

public class AllAppliancesTable extends Migrator {

    public static final Uri contentUri = ProviderUris.baseUri.buildUpon().appendPath("all_appliances").build();

    public AllAppliancesTable() {
        addStep(new AllAppliancesCreator(this));
    }
}
