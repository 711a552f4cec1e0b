/*
 * Converts Profile objects to and from rows of the page table at SocialPageMigrator.contentUri,
 * reusing Profile's fields as page columns: id to page_id, first name to page_name, last name to
 * page_url, company to page_icon, phone to page_category, email address to access_token, city to
 * user_id, zip code to user_access_token and score to int. Status carries the row's _id. Writes go
 * through upsert, which picks update or insert from that status, or through buildBatchOperations,
 * which only builds operations. Reads pass cursors to cursorToList, which converts each row with
 * cursorToItem and then closes the cursor.
 */
package com.melsario.app.infrastructure.sqlite.dao;

import android.content.ContentProviderOperation;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import app.homeprofile.model.Profile;

import com.melsario.app.infrastructure.sqlite.migration.schema.SocialPageMigrator;

import java.util.ArrayList;

public class PageStore extends ProviderRepository<Profile> {

    public PageStore(Context context) {
        super(context, SocialPageMigrator.contentUri);
    }

    /**
     * Empty strings and times of 0 or less are left out, so an update keeps the stored values in
     * those columns, but score is always written. Example: a Profile with id "p1", all other
     * strings empty, score 0 and both times 0 yields exactly page_id = "p1" and int = 0.
     */
    @Override
    public ContentValues toContentValues(Profile item) throws Exception {
        ContentValues values = new ContentValues();
        if (!TextUtils.isEmpty(item.getId())) {
            values.put("page_id", item.getId());
        }
        if (!TextUtils.isEmpty(item.getFirstName())) {
            values.put("page_name", item.getFirstName());
        }
        if (!TextUtils.isEmpty(item.getLastName())) {
            values.put("page_url", item.getLastName());
        }
        if (!TextUtils.isEmpty(item.getCompany())) {
            values.put("page_icon", item.getCompany());
        }
        if (!TextUtils.isEmpty(item.getPhone())) {
            values.put("page_category", item.getPhone());
        }
        if (!TextUtils.isEmpty(item.getEmailAddress())) {
            values.put("access_token", item.getEmailAddress());
        }
        if (!TextUtils.isEmpty(item.getCity())) {
            values.put("user_id", item.getCity());
        }
        if (!TextUtils.isEmpty(item.getZipCode())) {
            values.put("user_access_token", item.getZipCode());
        }
        values.put("int", item.getScore());
        if (item.getModifiedTime() > 0) {
            values.put("lastModifiedOn", item.getModifiedTime());
        }
        if (item.getCreatedTime() > 0) {
            values.put("lastSyncedOn", item.getCreatedTime());
        }
        return values;
    }

    /**
     * Reads the row at the cursor's current position without moving the cursor. A column is copied
     * only if the projection contains it, because getColumnIndex gives -1 otherwise, so a narrow
     * projection leaves the other fields at their defaults. The _id column goes into status, which
     * upsert and buildBatchOperations use to choose between update and insert.
     */
    @Override
    public Profile cursorToItem(Cursor cursor) throws Exception {
        Profile item = new Profile();
        if (cursor.getColumnIndex("_id") != -1) {
            item.setStatus(cursor.getInt(cursor.getColumnIndexOrThrow("_id")));
        }
        if (cursor.getColumnIndex("page_id") != -1) {
            // page_id is set through setIdentifier here, whereas both write paths read it with
            // getId.
            item.setIdentifier(cursor.getString(cursor.getColumnIndexOrThrow("page_id")));
        }
        if (cursor.getColumnIndex("page_name") != -1) {
            item.setFirstName(cursor.getString(cursor.getColumnIndexOrThrow("page_name")));
        }
        if (cursor.getColumnIndex("page_category") != -1) {
            item.setPhone(cursor.getString(cursor.getColumnIndexOrThrow("page_category")));
        }
        if (cursor.getColumnIndex("page_url") != -1) {
            item.setLastName(cursor.getString(cursor.getColumnIndexOrThrow("page_url")));
        }
        if (cursor.getColumnIndex("page_icon") != -1) {
            item.setCompany(cursor.getString(cursor.getColumnIndexOrThrow("page_icon")));
        }
        if (cursor.getColumnIndex("access_token") != -1) {
            item.setEmailAddress(cursor.getString(cursor.getColumnIndexOrThrow("access_token")));
        }
        if (cursor.getColumnIndex("user_id") != -1) {
            item.setCity(cursor.getString(cursor.getColumnIndexOrThrow("user_id")));
        }
        if (cursor.getColumnIndex("user_access_token") != -1) {
            item.setZipCode(cursor.getString(cursor.getColumnIndexOrThrow("user_access_token")));
        }
        if (cursor.getColumnIndex("int") != -1) {
            item.setScore(cursor.getInt(cursor.getColumnIndexOrThrow("int")));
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
     * Converts rows in cursor order and closes the cursor in finally, even when a row fails, so
     * the caller must not reuse it. An empty cursor gives an empty list, and a null cursor throws
     * at moveToFirst.
     */
    @Override
    public ArrayList<Profile> cursorToList(Cursor cursor) throws Exception {
        ArrayList<Profile> list = new ArrayList<>(0);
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
     * The existing _id values are fetched once, before the loop. A model whose status is among
     * them becomes an update of that row, and any other becomes an insert. Example: with stored
     * ids 3 and 8, models with status 8 and 0 give an update where _id = 8 and an insert.
     */
    public ArrayList<ContentProviderOperation> buildBatchOperations(ArrayList<Profile> models) throws Exception {
        ArrayList<ContentProviderOperation> batch = new ArrayList<>(0);
        ArrayList<Integer> existIds = getIds(new String[]{"_id"});
        for (Profile item : models) {
            ContentProviderOperation.Builder builder;
            if (existIds.contains(item.getStatus())) {
                builder = ContentProviderOperation.newUpdate(contentUri)
                        .withSelection("_id = ? ", new String[]{String.valueOf(item.getStatus())});
            } else {
                builder = ContentProviderOperation.newInsert(contentUri);
            }
            // Unlike toContentValues, every column is set here, nulls and zeros included, so an
            // update overwrites what is stored.
            builder.withValue("page_id", item.getId())
                    .withValue("page_name", item.getFirstName())
                    .withValue("page_url", item.getLastName())
                    .withValue("page_icon", item.getCompany())
                    .withValue("page_category", item.getPhone())
                    .withValue("access_token", item.getEmailAddress())
                    .withValue("user_id", item.getCity())
                    .withValue("user_access_token", item.getZipCode())
                    .withValue("int", item.getScore())
                    .withValue("lastModifiedOn", item.getModifiedTime())
                    .withValue("lastSyncedOn", item.getCreatedTime());
            batch.add(builder.build());
        }
        return batch;
    }

    /**
     * A positive status updates the row with that _id and returns the number of rows changed,
     * which is 0 if none matched, because no insert follows. Otherwise the method inserts and
     * returns the id parsed from the new URI, or -1 when the provider returns no URI.
     */
    public long upsert(Profile item) throws Exception {
        long rowId;
        if (item.getStatus() > 0) {
            rowId = contextRef.get().getContentResolver().update(contentUri, toContentValues(item),
                    "_id = ?", new String[]{String.valueOf(String.valueOf(item.getStatus()))});
        } else {
            Uri uri = contextRef.get().getContentResolver().insert(contentUri, toContentValues(item));
            rowId = uri == null ? -1L : ContentUris.parseId(uri);
        }
        return rowId;
    }

    /**
     * The id here is the same _id that cursorToItem stores in status.
     */
    public Profile findById(int id) throws Exception {
        return queryOne(null, "_id = ? ", new String[]{String.valueOf(id)}, null);
    }

    public int deleteAll() throws Exception {
        return delete2(null, null);
    }
}
