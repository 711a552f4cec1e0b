/*
 * Persists State objects in the state table, keyed by state_id rather than the provider's _id.
 * Single rows pass through toContentValues and cursorToItem. buildBatchOperations turns a list of
 * states into insert or update operations and stamps each model with one shared current time.
 * findAllAbbreviations reads only the abbreviation column straight from the provider.
 */
package com.melsario.app.infrastructure.sqlite.dao;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import app.homeprofile.model.State;

import com.melsario.app.infrastructure.application.EdmApplication;
import com.melsario.app.infrastructure.sqlite.migration.schema.StateMigrator;

import java.util.ArrayList;

public class StateStore extends ProviderRepository<State> {

    public StateStore(Context context) {
        super(context, StateMigrator.contentUri);
    }

    /**
     * state_id and status_id are left out when 0 or less, strings when empty and times when 0 or
     * less, so a partial State only touches the columns it sets.
     */
    @Override
    public ContentValues toContentValues(State item) throws Exception {
        ContentValues values = new ContentValues();
        if (item.getStateId() > 0) {
            values.put("state_id", item.getStateId());
        }
        if (!TextUtils.isEmpty(item.getStateAbbreviation())) {
            values.put("state_abbr", item.getStateAbbreviation());
        }
        if (!TextUtils.isEmpty(item.getStateName())) {
            values.put("state_name", item.getStateName());
        }
        if (item.getStatusId() > 0) {
            values.put("status_id", item.getStatusId());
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
     * Copies whichever of the six mapped columns the projection holds, and _id is not read.
     */
    @Override
    public State cursorToItem(Cursor cursor) throws Exception {
        State item = new State();
        if (cursor.getColumnIndex("state_id") != -1) {
            item.setStateId(cursor.getInt(cursor.getColumnIndexOrThrow("state_id")));
        }
        if (cursor.getColumnIndex("state_abbr") != -1) {
            item.setStateAbbreviation(cursor.getString(cursor.getColumnIndexOrThrow("state_abbr")));
        }
        if (cursor.getColumnIndex("state_name") != -1) {
            item.setStateName(cursor.getString(cursor.getColumnIndexOrThrow("state_name")));
        }
        if (cursor.getColumnIndex("status_id") != -1) {
            item.setStatusId(cursor.getInt(cursor.getColumnIndexOrThrow("status_id")));
        }
        if (cursor.getColumnIndex("lastSyncedOn") != -1) {
            item.setCreatedTime(cursor.getLong(cursor.getColumnIndexOrThrow("lastSyncedOn")));
        }
        if (cursor.getColumnIndex("lastModifiedOn") != -1) {
            item.setModifiedTime(cursor.getLong(cursor.getColumnIndexOrThrow("lastModifiedOn")));
        }
        return item;
    }

    /**
     * Walks the cursor from its first row and closes it in finally, so the caller gets only the
     * list.
     */
    @Override
    public ArrayList<State> cursorToList(Cursor cursor) throws Exception {
        ArrayList<State> list = new ArrayList<>(0);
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
     * Builds operations without applying them, checking each state_id against the ids fetched once
     * before the loop. Every operation writes all six columns, nulls included. Example: with
     * stored ids 1 and 2, models 2 and 5 give an update where state_id=2 and an insert for 5. Two
     * new models that share an id both become inserts.
     */
    public ArrayList<ContentProviderOperation> buildBatchOperations(ArrayList<State> models) throws Exception {
        // One timestamp is taken for the whole batch, so every operation carries the same time.
        long now = EdmApplication.getCurrentTime();
        ArrayList<ContentProviderOperation> batch = new ArrayList<>(0);
        ArrayList<Integer> existIds = getIds(new String[]{"state_id"});
        for (State item : models) {
            ContentProviderOperation.Builder builder;
            if (existIds.contains(item.getStateId())) {
                builder = ContentProviderOperation.newUpdate(contentUri)
                        .withSelection("state_id=?", new String[]{String.valueOf(item.getStateId())});
            } else {
                builder = ContentProviderOperation.newInsert(contentUri);
            }
            // These setters change the caller's State objects, and the created time is replaced
            // even for rows that already exist.
            item.setModifiedTime(now);
            item.setCreatedTime(now);
            builder.withValue("state_id", item.getStateId())
                    .withValue("state_abbr", item.getStateAbbreviation())
                    .withValue("state_name", item.getStateName())
                    .withValue("status_id", item.getStatusId())
                    .withValue("lastSyncedOn", item.getCreatedTime())
                    .withValue("lastModifiedOn", item.getModifiedTime());
            batch.add(builder.build());
        }
        return batch;
    }

    /**
     * There is no selection and no sort order, so the list holds one entry per row in the
     * provider's order, with duplicates and null abbreviations kept. A null cursor gives an empty
     * list.
     */
    public ArrayList<String> findAllAbbreviations() throws Exception {
        ArrayList<String> items = new ArrayList<>(0);
        Cursor cursor = contextRef.get().getContentResolver().query(contentUri,
                new String[]{"state_abbr"}, null, null, null);
        try {
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    items.add(cursor.getString(cursor.getColumnIndexOrThrow("state_abbr")));
                }
                while (cursor.moveToNext());
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return items;
    }
}
