/*
 * Version-17 step that adds an eef_report_url text column to user_home.
 */
package com.melsario.app.infrastructure.sqlite.migration.schema;

import android.database.sqlite.SQLiteDatabase;

import com.melsario.app.infrastructure.sqlite.migration.Migration;

class AddUserHomeEefReportUrlMigration implements Migration {
    final UserHomeMigrator migrator;

    AddUserHomeEefReportUrlMigration(UserHomeMigrator migrator) {
        this.migrator = migrator;
    }


    @Override
    public int getVersion() {
        return 17;
    }

    @Override
    public void apply(SQLiteDatabase db) {
        // The version-1 create statement already has eef_report_url, so on a table built by it
        // this ALTER throws.
        db.execSQL("ALTER TABLE user_home ADD COLUMN eef_report_url text;");
    }
}
