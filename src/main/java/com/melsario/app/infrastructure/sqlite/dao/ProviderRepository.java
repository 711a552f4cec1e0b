/*
 * Base for table repositories that reach SQLite only through the ContentResolver, each bound to
 * one content URI. Subclasses supply the mapping between records and ContentValues or cursor rows.
 * This class runs the insert, update, delete, batch, list, single-row, id and count calls.
 * queryOne, getIds and count close the cursors they open, while queryList leaves closing to
 * cursorToList. The context is held only weakly, so it must stay alive for as long as the
 * repository is used.
 */
package com.melsario.app.infrastructure.sqlite.dao;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import app.homeprofile.model.BaseRecord;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public abstract class ProviderRepository<T extends BaseRecord> implements Repository<T> {

    protected Uri contentUri;
    protected WeakReference<Context> contextRef;

    public ProviderRepository(Context context, Uri contentUri) {
        this.contextRef = new WeakReference<Context>(context);
        this.contentUri = contentUri;
    }

    public abstract ContentValues toContentValues(T data) throws Exception;

    public abstract T cursorToItem(Cursor cursor) throws Exception;

    public abstract ArrayList<T> cursorToList(Cursor cursor) throws Exception;

    public long insert2(T data) throws Exception {
        // Returns the row id that the provider appended to the URI, or -1 when the resolver
        // returns null.
        Uri newUri = contextRef.get().getContentResolver().insert(contentUri, toContentValues(data));
        return newUri == null ? -1 : ContentUris.parseId(newUri);
    }

    public int update2(T data, String in, String[] args) throws Exception {
        // Writes the values from toContentValues into every row matching the selection and returns
        // how many rows changed.
        return contextRef.get().getContentResolver().update(contentUri, toContentValues(data), in, args);
    }

    public int delete2(String where, String[] args) throws Exception {
        return contextRef.get().getContentResolver().delete(contentUri, where, args);
    }

    public ContentProviderResult[] applyBatch2(ArrayList<ContentProviderOperation> operations) throws Exception {
        // Sends all operations to the provider authority in one call; the URI inside each
        // operation chooses its table.
        return contextRef.get().getContentResolver().applyBatch(
                "com.melsario.re.provider",
                operations);
    }

    public ArrayList<T> queryList(String[] fields, String where, String[] args, String orderBy) throws Exception {
        Cursor cursor = contextRef.get().getContentResolver().query(
                contentUri,
                fields,
                where,
                args,
                orderBy);
        // Closing the cursor is left to cursorToList; AgentRepository's version closes it.
        return cursorToList(cursor);
    }

    public T queryOne(String[] fields, String selection, String[] selectionArgs, String orderBy) throws Exception {
        T item = null;
        Cursor cursor = null;
        try {
            cursor = contextRef.get().getContentResolver()
                    .query(contentUri, fields, selection, selectionArgs, orderBy);
            // Only the first row is mapped. With no orderBy, SQLite decides which row comes first.
            // No rows gives null.
            if (cursor.moveToFirst()) {
                item = cursorToItem(cursor);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return item;
    }

    // Collects the integer values of the first projected column over all rows.
    public ArrayList<Integer> getIds(String[] projection) {
        // Any failure is logged, and the values read so far are returned, so an error yields an
        // empty or partial list. A row whose cursor lacks the column adds nothing.
        ArrayList<Integer> outputList = new ArrayList<>(0);
        Cursor cursor = null;
        try {
            cursor = contextRef.get().getContentResolver().query(contentUri, projection, null, null, null);
            if (cursor.moveToFirst()) {
                do {
                    if (cursor.getColumnIndex(projection[0]) != -1) {
                        outputList.add(cursor.getInt(cursor.getColumnIndexOrThrow(projection[0])));
                    }
                } while (cursor.moveToNext());
            }
            cursor.getCount();
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "getDataRows()", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return outputList;
    }

    /**
     * Counts the rows matching the selection by running the full query and reading the cursor
     * size. Any failure is logged and 0 is returned.
     */
    public int count(String selection, String[] selectionArgs) {
        Cursor cursor = null;
        int output = 0;
        try {
            cursor = contextRef.get().getContentResolver().query(
                    contentUri,
                    null,
                    selection,
                    selectionArgs,
                    null
            );
            output = cursor.getCount();
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "getDataRows()", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return output;
    }
}
