/*
 * Creates the solar SQLite table as a Migration step. The table holds location, cost and radiation
 * figures along with sync and modification stamps. Unlike the appliance tables, it has no unique
 * constraint, so only the autoincrement _id tells rows apart.
 */
package com.melsario.app.infrastructure.sqlite.tables.solar;

import android.database.sqlite.SQLiteDatabase;

import com.melsario.app.infrastructure.sqlite.migration.Migration;

class SolarCreator implements Migration {

    final SolarTable table;

    SolarCreator(SolarTable table) {
        this.table = table;
    }

    @Override
    public int getVersion() {
        // The step reports 23, one above the 22 returned by the appliance and smart-home creators.
        return 23;
    }

    @Override
    public void apply(SQLiteDatabase db) {
        // With no UNIQUE clause, inserting the same sid twice produces two rows. latitude,
        // longitude, sloar_installation, elec_cost and daily_radiation use REAL. Columns declared
        // int get INTEGER affinity, which converts a real value only when nothing is lost. For
        // example, 1200.0 is stored as 1200, but 1200.5 stays REAL.
        db.execSQL("create table if not exists solar("
                        + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                        + "user_id int , "
                        + "agent_id int , "
                        + "sid int , "
                        + "melsario_id int , "
                        + "lite_id int , "
                        + "aid int , "
                        + "latitude REAL , "
                        + "longitude REAL , "
                        + "address text , "
                        + "full_address text , "
                        + "city text , "
                        + "state text , "
                        + "zip text , "
                        + "year_built text , "
                        + "home_size int , "
                        + "usable_hours int , "
                        + "sloar_installation REAL , "
                        + "expected_cost int , "
                        + "average_bill int , "
                        + "elec_cost REAL , "
                        + "daily_radiation REAL , "
                        + "createddate text , "
                        + "lastSyncedOn DATETIME , "
                        + "lastModifiedOn DATETIME ,"
                        + "lastModifiedDate text" +");"
        );
    }
}
