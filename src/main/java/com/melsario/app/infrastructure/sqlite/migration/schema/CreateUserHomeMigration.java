/*
 * Version-1 step that creates user_home with every column the later user_home steps add.
 */
package com.melsario.app.infrastructure.sqlite.migration.schema;

import android.database.sqlite.SQLiteDatabase;

import com.melsario.app.infrastructure.sqlite.migration.Migration;

class CreateUserHomeMigration implements Migration {
    final UserHomeMigrator migrator;

    CreateUserHomeMigration(UserHomeMigrator migrator) {
        this.migrator = migrator;
    }


    @Override
    public int getVersion() {
        return 1;
    }

    @Override
    public void apply(SQLiteDatabase db) {
        // This is the lowest version in UserHomeMigrator, so onCreate runs it and a fresh table
        // gets every column at once. The ALTER steps at versions 2 to 28 would throw on a table
        // built here, since each column they add already exists.
        db.execSQL("create table if not exists user_home(_id INTEGER PRIMARY KEY AUTOINCREMENT, home_id int , home_name text, user_id int , property_id int , email text , first_name text , last_name text , address text, full_address text, city text, state text, zip text, avg_ele_bill text, avg_gas_bill text, avg_water_bill text, bedrooms text, home_size text, home_type text, lpc text, occupants text, solar_needed text, rating int, remark text, agent_id int , is_registration_completed int, is_melsario_completed int, is_melsario_started int, eef_report_url text, warranty_type int, howlong text , wantbuy boolean , changes text , lastSyncedOn DATETIME , lastModifiedOn DATETIME ,lastModifiedDate text);");
    }
}
