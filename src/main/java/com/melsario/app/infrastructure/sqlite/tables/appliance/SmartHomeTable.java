/*
 * Adds the smart_home creation step to the Migrator base and exposes the content URI, which is the
 * provider base URI with the segment smart_home appended.
 */
package com.melsario.app.infrastructure.sqlite.tables.appliance;

import android.net.Uri;

import com.melsario.app.infrastructure.sqlite.ProviderUris;
import com.melsario.app.infrastructure.sqlite.migration.Migrator;

public class SmartHomeTable extends Migrator {

    public static final Uri contentUri = ProviderUris.baseUri.buildUpon().appendPath("smart_home").build();

    public SmartHomeTable() {
        addStep(new SmartHomeCreator(this));
    }
}
