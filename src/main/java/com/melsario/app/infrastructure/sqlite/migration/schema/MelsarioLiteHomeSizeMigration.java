package com.melsario.app.infrastructure.sqlite.migration.schema;

import android.database.sqlite.SQLiteDatabase;

import com.melsario.app.infrastructure.sqlite.migration.Migration;

/**
 * Version 15 step adding home_size to melsario_lite, with integer affinity and NULL for earlier
 * rows.
 */
class MelsarioLiteHomeSizeMigration implements Migration {
    final MelsarioLiteTable owner;

    MelsarioLiteHomeSizeMigration(MelsarioLiteTable owner) {
        this.owner = owner;
    }

    @Override
    public int getVersion() {
        return 15;
    }

    @Override
    public void apply(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE melsario_lite ADD COLUMN home_size int;");
    }
}
