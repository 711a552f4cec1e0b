/*
 * Version-5 step that adds sixteen columns to user_property, one ALTER TABLE each. These are the
 * address, bill-average and household columns, plus remark and lastModifiedDate. Unlike the
 * matching user_home step, it adds no rating column.
 */
package com.melsario.app.infrastructure.sqlite.migration.schema;

import android.database.sqlite.SQLiteDatabase;

import com.melsario.app.infrastructure.sqlite.migration.Migration;

class AddUserPropertyAddressColumnsMigration implements Migration {
    final UserPropertyMigrator migrator;

    AddUserPropertyAddressColumnsMigration(UserPropertyMigrator migrator) {
        this.migrator = migrator;
    }


    @Override
    public int getVersion() {
        return 5;
    }

    @Override
    public void apply(SQLiteDatabase db) {
        // The version-2 create statement already lists every one of these columns, so on a table
        // it built the first ALTER throws and onUpgrade rolls back the whole step.
        db.execSQL("ALTER TABLE user_property ADD COLUMN address text;");
        db.execSQL("ALTER TABLE user_property ADD COLUMN full_address text;");
        db.execSQL("ALTER TABLE user_property ADD COLUMN city text;");
        db.execSQL("ALTER TABLE user_property ADD COLUMN state text;");
        db.execSQL("ALTER TABLE user_property ADD COLUMN zip text;");

        // The bill averages are declared text, like every column this step adds.
        db.execSQL("ALTER TABLE user_property ADD COLUMN avg_ele_bill text;");
        db.execSQL("ALTER TABLE user_property ADD COLUMN avg_gas_bill text;");
        db.execSQL("ALTER TABLE user_property ADD COLUMN avg_water_bill text;");

        db.execSQL("ALTER TABLE user_property ADD COLUMN bedrooms text;");
        db.execSQL("ALTER TABLE user_property ADD COLUMN home_size text;");
        db.execSQL("ALTER TABLE user_property ADD COLUMN home_type text;");
        db.execSQL("ALTER TABLE user_property ADD COLUMN lpc text;");
        db.execSQL("ALTER TABLE user_property ADD COLUMN occupants text;");
        db.execSQL("ALTER TABLE user_property ADD COLUMN solar_needed text;");

        // These statements are last; if an earlier one throws, they never run.
        db.execSQL("ALTER TABLE user_property ADD COLUMN remark text;");
        db.execSQL("ALTER TABLE user_property ADD COLUMN lastModifiedDate text;");
    }
}
