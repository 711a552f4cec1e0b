/*
 * Stores lead items as image rows under ImagesTable's content URI. Rank maps to image_id, label to
 * image_name, priority to image_type, code to image_url, note to created_date, level to user_id
 * and total to agent_id. toContentValues and cursorToItem are the two directions of that mapping,
 * and cursorToList applies cursorToItem to every row. upsert writes one item at once through the
 * content resolver, while buildOperations only builds one insert or update per item for a later
 * batch. Both choose the matching key by app flavor, so the same item can match different rows
 * depending on the running flavor.
 */
package com.melsario.app.infrastructure.sqlite.dao;

import android.content.ContentProviderOperation;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import app.homeprofile.model.LeadItem;
import app.ui.helper.AppFlavor;

import com.melsario.app.infrastructure.sqlite.migration.schema.ImagesTable;

import java.util.ArrayList;

public class ImageDao extends ProviderRepository<LeadItem> {

    /**
     * All reads and writes go to ImagesTable's content URI.
     */
    public ImageDao(Context context) {
        super(context, ImagesTable.contentUri);
    }

    @Override
    public ContentValues toContentValues(LeadItem item) throws Exception {

        // Only positive numbers and non-empty strings are added, so an update through these values
        // leaves a zero or empty field's column unchanged.
        ContentValues values = new ContentValues();

        if (item.getRank() > 0)
            values.put("image_id", item.getRank());

        if (!TextUtils.isEmpty(item.getLabel()))
            values.put("image_name", item.getLabel());

		if (item.getPriority() > 0)
			values.put("image_type", item.getPriority());

		if (!TextUtils.isEmpty(item.getCode()))
			values.put("image_url", item.getCode());

		if (item.getStatus() > 0)
			values.put("status", item.getStatus());

		if (!TextUtils.isEmpty(item.getNote()))
			values.put("created_date", item.getNote());

		if (item.getLevel() > 0)
            values.put("user_id", item.getLevel());

		if (item.getTotal() > 0)
            values.put("agent_id", item.getTotal());

		if (item.getCreatedTime() > 0)
			values.put("lastSyncedOn", item.getCreatedTime());

		if (item.getModifiedTime() > 0)
            values.put("lastModifiedOn", item.getModifiedTime());

        return values;
    }

    @Override
    public ArrayList<LeadItem> cursorToList(Cursor cursor) throws Exception {

        ArrayList<LeadItem> re_list = new ArrayList<>(0);

        try {
            // An empty cursor gives an empty list; the cursor is closed in finally whether or not
            // mapping succeeds.
            if (cursor.moveToFirst()) {
                do {
                    re_list.add(cursorToItem(cursor));
                } while (cursor.moveToNext());
            }

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return re_list;
    }

    public long upsert(LeadItem item) throws Exception {

        // Stays -1 when the insert returns no URI.
        long rid = -1;

        String where, selection[];

        // pro and real-estate flavors key images by agent only, others also by user
        if (AppFlavor.isPro() || AppFlavor.isRe()) {
            where = "agent_id = ? AND image_type = ? ";
            selection = new String[]{String.valueOf(item.getTotal()), String.valueOf(item.getPriority())};
        } else {
            where = "agent_id = ? AND user_id = ? AND image_type = ? ";
            selection = new String[]{String.valueOf(item.getTotal()), String.valueOf(item.getLevel()), String
                    .valueOf(item.getPriority())};
        }

        // Only image_id is fetched, since the result is used just to test whether a match exists;
        // cursorToItem copes with this narrow projection.
        ArrayList<LeadItem> existing = queryList(new String[]{"image_id"}, where, selection, null);
        Uri newUri;

        if (existing.size() > 0) {
            // Returns the number of rows the update changed, not a row id, and every row matching
            // the key is updated.
            return contextRef.get().getContentResolver().update(contentUri, toContentValues(item), where, selection);
        } else {
            newUri = contextRef.get().getContentResolver().insert(contentUri, toContentValues(item));
            if (newUri != null)
                rid = ContentUris.parseId(newUri);
        }

        return rid;
    }

    @Override
    public LeadItem cursorToItem(Cursor cursor) throws Exception {

        // Columns missing from the cursor are skipped, leaving LeadItem's default for that field.
        LeadItem item = new LeadItem();

        if (cursor.getColumnIndex("image_id") != -1)
            item.setRank(cursor.getInt(cursor.getColumnIndexOrThrow("image_id")));

        if (cursor.getColumnIndex("image_name") != -1)
            item.setLabel(cursor.getString(cursor.getColumnIndexOrThrow("image_name")));

		if (cursor.getColumnIndex("image_type") != -1)
			item.setPriority(cursor.getInt(cursor.getColumnIndexOrThrow("image_type")));

		if (cursor.getColumnIndex("image_url") != -1)
			item.setCode(cursor.getString(cursor.getColumnIndexOrThrow("image_url")));

		if (cursor.getColumnIndex("status") != -1)
			item.setStatus(cursor.getInt(cursor.getColumnIndexOrThrow("status")));

		if (cursor.getColumnIndex("created_date") != -1)
			item.setNote(cursor.getString(cursor.getColumnIndexOrThrow("created_date")));

		if (cursor.getColumnIndex("user_id") != -1)
            item.setLevel(cursor.getInt(cursor.getColumnIndexOrThrow("user_id")));

		if (cursor.getColumnIndex("agent_id") != -1)
            item.setTotal(cursor.getInt(cursor.getColumnIndexOrThrow("agent_id")));

		if (cursor.getColumnIndex("lastSyncedOn") != -1)
			item.setCreatedTime(cursor.getLong(cursor.getColumnIndexOrThrow("lastSyncedOn")));

		if (cursor.getColumnIndex("lastModifiedOn") != -1)
            item.setModifiedTime(cursor.getLong(cursor.getColumnIndexOrThrow("lastModifiedOn")));


        return item;
    }

    /**
     * Each item costs one query now, before anything is applied. Two items with the same key in
     * one list are both judged against the table as it was, and both can become inserts.
     */
    public ArrayList<ContentProviderOperation> buildOperations(ArrayList<LeadItem> list) throws Exception {

        ArrayList<ContentProviderOperation> mOperations = new ArrayList<>(0);

        for (LeadItem item : list) {

            ContentProviderOperation.Builder builder;

            String where, selection[];

            if (AppFlavor.isPro() || AppFlavor.isRe()) {
                where = "agent_id = ? AND image_type = ? ";
                selection = new String[]{String.valueOf(item.getTotal()), String.valueOf(item.getPriority())};
            } else {
                where = "agent_id = ? AND user_id = ? AND image_type = ? ";
                selection = new String[]{String.valueOf(item.getTotal()), String.valueOf(item.getLevel()), String
                        .valueOf(item.getPriority())};
            }

            ArrayList<LeadItem> res = queryList(new String[]{"image_id"}, where, selection, null);

            // The update reuses the same key clause, so every matching row is rewritten.
            if (res.size() > 0)
                builder = ContentProviderOperation.newUpdate(contentUri).withSelection(where, selection);
            else
                builder = ContentProviderOperation.newInsert(contentUri);

            // Every column is set here, including zeros and nulls, so unlike toContentValues an
            // update overwrites columns the item leaves unset; timestamps come from the item as
            // given, not from the current time.
            builder.withValue("image_id", item.getRank())
                    .withValue("image_name", item.getLabel())
                    .withValue("image_type", item.getPriority())
                    .withValue("image_url", item.getCode())
                    .withValue("status", item.getStatus())
                    .withValue("created_date", item.getNote())
                    .withValue("user_id", item.getLevel())
                    .withValue("agent_id", item.getTotal())
                    .withValue("lastSyncedOn", item.getCreatedTime())
                    .withValue("lastModifiedOn", item.getModifiedTime());


            mOperations.add(builder.build());
        }

        return mOperations;
    }
}
