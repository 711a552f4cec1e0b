/*
 * Persists Session objects in the section table, where a row is identified by home_id, holding the
 * session's limit, together with section_id, holding its count. Type is stored as status, label as
 * section_name, size as saving_per_year, created time as lastSyncedOn and modified time as
 * lastModifiedOn. upsert looks that pair up before updating or inserting. isActive queries the
 * same pair, using the home id read from Preferences.
 */
package com.melsario.app.infrastructure.sqlite.dao;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import app.homeprofile.model.Session;

import app.util.PrefKeys;
import app.util.Preferences;

import com.melsario.app.infrastructure.sqlite.migration.schema.SectionTable;

import java.util.ArrayList;

public class SectionStore extends ProviderRepository<Session> {

    public SectionStore(Context context) {
        super(context, SectionTable.contentUri);
    }

    /**
     * Numeric fields are written only when positive and the label only when non-empty, so this map
     * never sets a column to 0 or blank. A Session with type 0, for instance, leaves the stored
     * status unchanged on update.
     */
    @Override
    public ContentValues toContentValues(Session item) throws Exception {
        ContentValues values = new ContentValues();
        if (item.getCount() > 0) {
            values.put("section_id", item.getCount());
        }
        if (item.getType() > 0) {
            values.put("status", item.getType());
        }
        if (!TextUtils.isEmpty(item.getLabel())) {
            values.put("section_name", item.getLabel());
        }
        if (item.getSize() > 0) {
            values.put("saving_per_year", item.getSize());
        }
        if (item.getLimit() > 0) {
            values.put("home_id", item.getLimit());
        }
        if (item.getCreatedTime() > 0) {
            values.put("lastSyncedOn", item.getCreatedTime());
        }
        if (item.getModifiedTime() > 0) {
            values.put("lastModifiedOn", item.getModifiedTime());
        }
        return values;
    }

    /**
     * Only columns present in the projection are copied, and _id is not read into the Session.
     */
    @Override
    public Session cursorToItem(Cursor cursor) throws Exception {
        Session item = new Session();
        if (cursor.getColumnIndex("section_id") != -1)
            item.setCount(cursor.getInt(cursor.getColumnIndexOrThrow("section_id")));
        if (cursor.getColumnIndex("status") != -1)
            item.setType(cursor.getInt(cursor.getColumnIndexOrThrow("status")));
        if (cursor.getColumnIndex("section_name") != -1)
            item.setLabel(cursor.getString(cursor.getColumnIndexOrThrow("section_name")));
        if (cursor.getColumnIndex("saving_per_year") != -1)
            item.setSize(cursor.getInt(cursor.getColumnIndexOrThrow("saving_per_year")));
        if (cursor.getColumnIndex("home_id") != -1)
            item.setLimit(cursor.getInt(cursor.getColumnIndexOrThrow("home_id")));
        if (cursor.getColumnIndex("lastSyncedOn") != -1)
            item.setCreatedTime(cursor.getLong(cursor.getColumnIndexOrThrow("lastSyncedOn")));
        if (cursor.getColumnIndex("lastModifiedOn") != -1)
            item.setModifiedTime(cursor.getLong(cursor.getColumnIndexOrThrow("lastModifiedOn")));
        return item;
    }

    /**
     * Consumes the cursor from its first row and closes it in finally, so it cannot be reused
     * after this call.
     */
    @Override
    public ArrayList<Session> cursorToList(Cursor cursor) throws Exception {
        ArrayList<Session> list = new ArrayList<>(0);
        try {
            if (cursor.moveToFirst()) {
                do {
                    list.add(cursorToItem(cursor));
                }
                while (cursor.moveToNext());
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * When a row with the same home_id and section_id exists, it is updated with that selection
     * and the method returns the number of rows changed. Otherwise the method inserts and returns
     * the new row id, or -1 when no URI comes back. Example: limit 3 and count 7 select "home_id=3
     * AND section_id=7". A limit or count of 0 still takes part in the lookup, but toContentValues
     * leaves it out of the written values.
     */
    public long upsert(Session item) throws Exception {
        long rowId;
        if (queryList(null, "home_id=? AND section_id=?",
                new String[]{String.valueOf(item.getLimit()), String.valueOf(item.getCount())}, null).size() > 0) {
            rowId = contextRef.get().getContentResolver().update(contentUri, toContentValues(item),
                    "home_id=? AND section_id=?",
                    new String[]{String.valueOf(item.getLimit()), String.valueOf(item.getCount())});
        } else {
            Uri uri = contextRef.get().getContentResolver().insert(contentUri, toContentValues(item));
            rowId = uri == null ? -1L : ContentUris.parseId(uri);
        }
        return rowId;
    }

    // True when the section of the current home exists and has a positive status.
    public boolean isActive(int sectionId) {
        ArrayList<Session> list = new ArrayList<>();
        try {
            // The home id comes from Preferences.getInt with HOME_ID_KEY and DEFAULT_HOME_ID.
            list = queryList(null, "home_id=? AND section_id=?",
                    new String[]{String.valueOf(Preferences.getInt(contextRef.get(), PrefKeys.HOME_ID_KEY, PrefKeys.DEFAULT_HOME_ID)), String.valueOf(sectionId)}, null);
        } catch (Exception e) {
            // A failed query is only logged, so the list stays empty and the method returns false.
            e.printStackTrace();
        }
        // Only the first matching row is checked.
        return list.size() > 0 && list.get(0).getType() > 0;
    }
}
