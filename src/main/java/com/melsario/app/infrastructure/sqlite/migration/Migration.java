/*
 * A versioned schema change: the version it belongs to and the SQL it runs.
 */
package com.melsario.app.infrastructure.sqlite.migration;

import android.database.sqlite.SQLiteDatabase;

public interface Migration {
    int getVersion();
    void apply(SQLiteDatabase db);
}
