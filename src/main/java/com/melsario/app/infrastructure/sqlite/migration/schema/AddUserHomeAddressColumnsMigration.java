/*
 * Version-6 step that adds seventeen columns to user_home, one ALTER TABLE each: address fields,
 * bill averages, household fields, rating, remark and lastModifiedDate.
 */
package com.melsario.app.infrastructure.sqlite.migration.schema;

import android.database.sqlite.SQLiteDatabase;

import com.melsario.app.infrastructure.sqlite.migration.Migration;

class AddUserHomeAddressColumnsMigration implements Migration {
    final UserHomeMigrator migrator;

    AddUserHomeAddressColumnsMigration(UserHomeMigrator migrator) {
        this.migrator = migrator;
    }


    @Override
    public int getVersion() {
        return 6;
    }

    @Override
    public void apply(SQLiteDatabase db) {
        // SQLite's ALTER TABLE adds a single column per statement, hence one call per column. The
        // version-1 create statement already lists all of these, so on a table it built the first
        // ALTER throws and onUpgrade rolls back the whole step.
        db.execSQL("ALTER TABLE user_home ADD COLUMN address text;");
        db.execSQL("ALTER TABLE user_home ADD COLUMN full_address text;");
        db.execSQL("ALTER TABLE user_home ADD COLUMN city text;");
        db.execSQL("ALTER TABLE user_home ADD COLUMN state text;");
        db.execSQL("ALTER TABLE user_home ADD COLUMN zip text;");

        // These three bill columns are declared text, not numeric, like most columns here.
        db.execSQL("ALTER TABLE user_home ADD COLUMN avg_ele_bill text;");
        db.execSQL("ALTER TABLE user_home ADD COLUMN avg_gas_bill text;");
        db.execSQL("ALTER TABLE user_home ADD COLUMN avg_water_bill text;");

        db.execSQL("ALTER TABLE user_home ADD COLUMN bedrooms text;");
        db.execSQL("ALTER TABLE user_home ADD COLUMN home_size text;");
        db.execSQL("ALTER TABLE user_home ADD COLUMN home_type text;");
        db.execSQL("ALTER TABLE user_home ADD COLUMN lpc text;");
        db.execSQL("ALTER TABLE user_home ADD COLUMN occupants text;");
        db.execSQL("ALTER TABLE user_home ADD COLUMN solar_needed text;");

        // rating is the only int column this step adds; all the others are text.
        db.execSQL("ALTER TABLE user_home ADD COLUMN rating int;");
        db.execSQL("ALTER TABLE user_home ADD COLUMN remark text;");
        db.execSQL("ALTER TABLE user_home ADD COLUMN lastModifiedDate text;");


    }
}
