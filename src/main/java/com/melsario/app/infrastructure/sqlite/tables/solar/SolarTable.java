/*
 * Adds the solar creation step to the Migrator base and publishes the content URI, which is the
 * provider base URI with the segment solar appended.
 */
package com.melsario.app.infrastructure.sqlite.tables.solar;

import android.net.Uri;

import com.melsario.app.infrastructure.sqlite.ProviderUris;
import com.melsario.app.infrastructure.sqlite.migration.Migrator;

public class SolarTable extends Migrator {

    public static final Uri contentUri = ProviderUris.baseUri.buildUpon().appendPath("solar").build();

    public SolarTable() {
        addStep(new SolarCreator(this));
    }
}
