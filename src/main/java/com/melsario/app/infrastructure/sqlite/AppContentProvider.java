/*
 * Exposes the app's SQLite tables to repositories through a single content provider authority,
 * which they reach through a ContentResolver. Every public operation matches the request URI with
 * ProviderUris.uriMatcher and turns the code into a table name through getTableName. It then runs
 * against the one database handle that onCreate takes from the AppDatabase singleton. Single-row
 * writes and deletes notify observers of the request URI, and query cursors register for that same
 * URI, so an open cursor on a table hears about later changes made to it through these methods.
 * onCreate must run before any other call, since every other operation uses the database field.
 */
package com.melsario.app.infrastructure.sqlite;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

public class AppContentProvider extends ContentProvider {

    /**
     * Shared connection from AppDatabase, set once in onCreate and then used by every operation
     * without further checks.
     */
    private SQLiteDatabase database;

    private int deleteRows(SQLiteDatabase sQLiteDatabase, Uri uri, String str, String str2, String[] strArr) {
        int delete = sQLiteDatabase.delete(str, str2, strArr);
        // Observers registered on the table URI, such as cursors returned by queryRows, are told
        // to reload after the delete.
        getContext().getContentResolver().notifyChange(uri, null);
        return delete;
    }

    private int updateRows(SQLiteDatabase sQLiteDatabase, Uri uri, String str, String s, String[] strArr, ContentValues contentValues) {
        int update = sQLiteDatabase.update(str, contentValues, s, strArr);
        // Same notification as in deleteRows, so open cursors on this table refresh after an
        // update.
        getContext().getContentResolver().notifyChange(uri, null);
        return update;
    }

    private Cursor queryRows(SQLiteDatabase sQLiteDatabase, Uri uri, String str, String[] strArr, String str2, String[] strArr2, String str3) {
        SQLiteQueryBuilder sQLiteQueryBuilder = new SQLiteQueryBuilder();
        sQLiteQueryBuilder.setTables(str);
        Cursor query = sQLiteQueryBuilder.query(sQLiteDatabase, strArr, str2, strArr2, null, null, str3);
        // Ties the cursor to the request URI, so the notifyChange calls in the write methods reach
        // it.
        query.setNotificationUri(getContext().getContentResolver(), uri);
        return query;
    }

    private Uri insertRow(SQLiteDatabase sQLiteDatabase, String str, Uri uri, ContentValues contentValues) {
        long insert = sQLiteDatabase.insert(str, null, contentValues);
        // The new row id is appended as a path segment. For example, id 42 on the agent table URI
        // gives .../agent/42, which ProviderRepository.insert2 reads back with
        // ContentUris.parseId.
        Uri build = uri.buildUpon().appendPath(String.valueOf(insert)).build();
        // Notifies the table URI, not the per-row URI built above, so cursors registered on the
        // table are refreshed.
        getContext().getContentResolver().notifyChange(uri, null);
        return build;
    }

    /**
     * Maps a UriMatcher code to its table. The numbers must stay in step with ProviderUris, so a
     * new table needs an entry in both. A URI that matches nothing arrives as -1 and falls through
     * to the exception.
     */
    private String getTableName(int matchedUri, Uri uri) {
        switch (matchedUri) {
            case 1:
                return "agent";
            case 2:
                return "smart_home";
            case 3:
                return "smart_appliance";
            case 4:
                return "appliance_manufacturer";
            case 5:
                return "all_appliances";
            case 6:
                return "solar";
            case 7:
                return "state";
            case 8:
                return "images";
            case 9:
                return "saving_rebate";
            case 10:
                return "melsario_lite";
            case 11:
                return "social_auth";
            case 12:
                return "social_page";
            case 13:
                return "contact_detail";
            case 14:
                return "section";
            case 15:
                return "user_property";
            case 16:
                return "user_home";
            case 17:
                return "sub_section";
            case 18:
                return "user_selection_option";
            case 19:
                return "user";
            case 20:
                return "dashboard_stats";
            case 21:
                return "leadInsightOptions";
            case 22:
                return "zip_codes";
            case 23:
                return "notification";
            default:
                throw new IllegalArgumentException("Unknown URI" + uri);
        }
    }

    @Override
    public int bulkInsert(Uri uri, ContentValues[] contentValuesArr) {
        // All rows go in one transaction. If any insert throws, endTransaction in the finally
        // block rolls everything back, because setTransactionSuccessful was never reached. An
        // empty array commits an empty transaction and returns 0.
        this.database.beginTransaction();
        int i = 0;
        try {
            for (ContentValues contentValues : contentValuesArr) {
                // The table is resolved again for each row, so an unknown URI throws on the first
                // row and aborts the whole batch.
                this.database.insert(getTableName(ProviderUris.uriMatcher.match(uri), uri), null, contentValues);
                i++;
            }
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
        return i;
    }

    @Override
    public int delete(Uri uri, String str, String[] strArr) {
        int match = ProviderUris.uriMatcher.match(uri);
        SQLiteDatabase sQLiteDatabase = this.database;
        return deleteRows(sQLiteDatabase, uri, getTableName(match, uri), str, strArr);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues contentValues) {
        int match = ProviderUris.uriMatcher.match(uri);
        return insertRow(this.database, getTableName(match, uri), uri, contentValues);
    }

    @Override
    public boolean onCreate() {
        SQLiteDatabase database = AppDatabase.getInstance(getContext()).getDatabase();
        this.database = database;
        // Turns on foreign key enforcement for this connection, which SQLite leaves off by
        // default. It applies to all later work on the shared handle.
        database.execSQL("PRAGMA foreign_keys=ON;");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] strArr, String str, String[] strArr2, String str2) {
        return queryRows(this.database, uri, getTableName(ProviderUris.uriMatcher.match(uri), uri), strArr, str, strArr2, str2);
    }

    @Override
    public int update(Uri uri, ContentValues contentValues, String str, String[] strArr) {
        int match = ProviderUris.uriMatcher.match(uri);
        SQLiteDatabase sQLiteDatabase = this.database;
        return updateRows(sQLiteDatabase, uri, getTableName(match, uri), str, strArr, contentValues);
    }
}
