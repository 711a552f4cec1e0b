/*
 * Owns the process-wide SQLite connection and the schema lifecycle behind it. getInstance lazily
 * creates the single AppDatabase, wraps a DatabaseHelper around the list of table migrators from
 * buildSchemas, and opens a writable database. Opening makes SQLiteOpenHelper call onCreate on a
 * fresh file, or onUpgrade when the stored version is below the one the helper passes. Both
 * callbacks hand the database to each migrator in list order, so each table class owns its own
 * create and upgrade steps. The opened handle is kept in a static field, and getDatabase returns
 * it to the content provider.
 */
package com.melsario.app.infrastructure.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.melsario.app.infrastructure.sqlite.migration.Migrator;
import com.melsario.app.infrastructure.sqlite.migration.schema.AgentTable;
import com.melsario.app.infrastructure.sqlite.migration.schema.SocialAuthMigrator;
import com.melsario.app.infrastructure.sqlite.migration.schema.SocialPageMigrator;
import com.melsario.app.infrastructure.sqlite.migration.schema.StateMigrator;
import com.melsario.app.infrastructure.sqlite.migration.schema.SubSectionMigrator;
import com.melsario.app.infrastructure.sqlite.migration.schema.UserHomeMigrator;
import com.melsario.app.infrastructure.sqlite.tables.appliance.ApplianceManufacturerTable;
import com.melsario.app.infrastructure.sqlite.tables.appliance.SmartHomeTable;
import com.melsario.app.infrastructure.sqlite.tables.appliance.SmartApplianceTable;
import com.melsario.app.infrastructure.sqlite.tables.appliance.AllAppliancesTable;
import com.melsario.app.infrastructure.sqlite.tables.solar.SolarTable;
import com.melsario.app.infrastructure.sqlite.migration.schema.UserPropertyMigrator;
import com.melsario.app.infrastructure.sqlite.migration.schema.UserSelectionOptionTable;
import com.melsario.app.infrastructure.sqlite.migration.schema.ContactDetailTable;
import com.melsario.app.infrastructure.sqlite.migration.schema.DashboardStatsTable;
import com.melsario.app.infrastructure.sqlite.migration.schema.UserTable;
import com.melsario.app.infrastructure.sqlite.migration.schema.MelsarioLiteTable;
import com.melsario.app.infrastructure.sqlite.migration.schema.ZipCodesTable;
import com.melsario.app.infrastructure.sqlite.migration.schema.ImagesTable;
import com.melsario.app.infrastructure.sqlite.migration.schema.LeadInsightOptionsTable;
import com.melsario.app.infrastructure.sqlite.migration.schema.NotificationTable;
import com.melsario.app.infrastructure.sqlite.migration.schema.SavingRebateTable;
import com.melsario.app.infrastructure.sqlite.migration.schema.SectionTable;

import java.util.ArrayList;

public class AppDatabase {

    private static AppDatabase instance = null;
    /**
     * Static, so the handle outlives any one helper. getDatabase and DatabaseHelper.close both
     * work on this field.
     */
    private static SQLiteDatabase mDB;
    public static int DATABASE_VERSION = 33;
    private static String TAG = "b";

    /**
     * Synchronized, so two threads arriving at first use cannot build two helpers and open the
     * file twice.
     */
    public static synchronized AppDatabase getInstance(Context context) {
        if (instance == null) {
            instance = new AppDatabase();
            // DatabaseHelper is an inner class, so it has to be created through the instance.
            // getWritableDatabase runs the create or upgrade callbacks before it returns.
            DatabaseHelper mDBMaster = instance.new DatabaseHelper(context, buildSchemas());
            mDB = mDBMaster.getWritableDatabase();
        }
        if (mDB == null) {
            DatabaseHelper mDBMaster = instance.new DatabaseHelper(context, buildSchemas());
            mDB = mDBMaster.getWritableDatabase();
        }
        return instance;
    }

    private class DatabaseHelper extends SQLiteOpenHelper {

        private ArrayList<Migrator> schemas;

        DatabaseHelper(Context context, ArrayList<Migrator> schemas) {
            // This version is what SQLiteOpenHelper compares with the one stored in the file.
            // Raising it makes every migrator's onUpgrade run once on existing installs.
            super(context, "melsario.db", null, 33);
            this.schemas = schemas;
        }

        @Override
        public synchronized void close() {
            // Closes the shared handle, which the content provider also uses, before
            // SQLiteOpenHelper releases its own state.
            if (AppDatabase.mDB != null) {
                AppDatabase.mDB.close();
            }
            super.close();
        }

        @Override
        public void onCreate(SQLiteDatabase sQLiteDatabase) {
            // Runs only when the database file is new. Each migrator creates its own table, in
            // list order.
            for (Migrator schema : this.schemas) {
                schema.onCreate(sQLiteDatabase);
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase sQLiteDatabase, int oldDatabaseVersion, int newDatabaseVersion) {
            // Logs the database and both version numbers before any migrator runs, for example 32
            // and 33.
            Log.w(TAG + " onUpdate ", sQLiteDatabase.toString() + ": Old Version - " + String.valueOf(oldDatabaseVersion) + ": New Version - " + String.valueOf(newDatabaseVersion) + "");
            // Each migrator gets the old and new versions and decides for itself which steps
            // apply. They run in the same list order as onCreate.
            for (Migrator schema : this.schemas) {
                schema.onUpgrade(sQLiteDatabase, oldDatabaseVersion, newDatabaseVersion);
            }
        }
    }

    /**
     * Builds the migrator list, which sets the order of both creation and upgrade. Its sequence
     * matches URI codes 1 to 23 in ProviderUris and getTableName.
     */
    private static ArrayList<Migrator> buildSchemas() {
        ArrayList<Migrator> arrayList = new ArrayList<>();
        arrayList.add(new AgentTable());
        arrayList.add(new SmartHomeTable());
        arrayList.add(new SmartApplianceTable());
        arrayList.add(new ApplianceManufacturerTable());
        arrayList.add(new AllAppliancesTable());
        arrayList.add(new SolarTable());
        arrayList.add(new StateMigrator());
        arrayList.add(new ImagesTable());
        arrayList.add(new SavingRebateTable());
        arrayList.add(new MelsarioLiteTable());
        arrayList.add(new SocialAuthMigrator());
        arrayList.add(new SocialPageMigrator());
        arrayList.add(new ContactDetailTable());
        arrayList.add(new SectionTable());
        arrayList.add(new UserPropertyMigrator());
        arrayList.add(new UserHomeMigrator());
        arrayList.add(new SubSectionMigrator());
        arrayList.add(new UserSelectionOptionTable());
        arrayList.add(new UserTable());
        arrayList.add(new DashboardStatsTable());
        arrayList.add(new LeadInsightOptionsTable());
        arrayList.add(new ZipCodesTable());
        arrayList.add(new NotificationTable());
        return arrayList;
    }

    public SQLiteDatabase getDatabase() {
        return mDB;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        throw new CloneNotSupportedException();
    }
}
