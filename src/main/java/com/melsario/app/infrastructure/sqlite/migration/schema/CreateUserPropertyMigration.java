/*
 * Version-2 step that creates user_property with its full column set.
 */
package com.melsario.app.infrastructure.sqlite.migration.schema;

import android.database.sqlite.SQLiteDatabase;

import com.melsario.app.infrastructure.sqlite.migration.Migration;

class CreateUserPropertyMigration implements Migration {
    final UserPropertyMigrator migrator;

    CreateUserPropertyMigration(UserPropertyMigrator migrator) {
        this.migrator = migrator;
    }


    @Override
    public int getVersion() {
        return 2;
    }

    @Override
    public void apply(SQLiteDatabase db) {
        // This is the lowest version in UserPropertyMigrator (2, 5, 27, 28), so onCreate runs it.
        // The columns the later ALTER steps add are already present here.
        db.execSQL("create table if not exists user_property(_id INTEGER PRIMARY KEY AUTOINCREMENT, property_id int , property_name text, address text, full_address text, city text, state text, zip text, avg_ele_bill text, avg_gas_bill text, avg_water_bill text, bedrooms text, home_size text, home_type text, lpc text, occupants text, solar_needed text, remark text, user_id int , warranty_type int, howlong text , wantbuy boolean , changes text , lastSyncedOn DATETIME , lastModifiedOn DATETIME ,lastModifiedDate text);");
    }
}
