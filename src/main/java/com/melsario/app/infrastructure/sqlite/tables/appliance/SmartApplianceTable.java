/*
 * Adds the smart_appliance creation step to the Migrator base and exposes the table's content URI,
 * which is the provider base URI followed by the segment smart_appliance.
 */
package com.melsario.app.infrastructure.sqlite.tables.appliance;

import android.net.Uri;

import com.melsario.app.infrastructure.sqlite.ProviderUris;
import com.melsario.app.infrastructure.sqlite.migration.Migrator;

public class SmartApplianceTable extends Migrator {

    public static final Uri contentUri = ProviderUris.baseUri.buildUpon().appendPath("smart_appliance").build();

    public SmartApplianceTable() {
        addStep(new SmartApplianceCreator(this));
    }
}
