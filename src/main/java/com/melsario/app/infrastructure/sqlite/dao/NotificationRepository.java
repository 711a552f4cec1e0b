/*
 * Stores NotificationItem records in the table behind NotificationTable.contentUri, keyed by the
 * item id in the _id column. toContentValues and buildUpsertOperations map items to columns for
 * writing. queryAll returns a raw cursor with the highest id first, and cursorToList with
 * cursorToItem turns a cursor back into items. buildUpsertOperations chooses insert or update from
 * one snapshot of existing ids and returns the operations unapplied.
 */
package com.melsario.app.infrastructure.sqlite.dao;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import app.homeprofile.model.NotificationItem;

import com.melsario.app.infrastructure.sqlite.migration.schema.NotificationTable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class NotificationRepository extends ProviderRepository<NotificationItem>{

    /**
     * Held alongside the base class's context so queryAll can reach a ContentResolver; being weak,
     * it does not keep the Context alive.
     */
    private WeakReference<Context> contextReference;

    public NotificationRepository(Context mContext) {
        super(mContext, NotificationTable.contentUri);
        this.contextReference = new WeakReference<>(mContext);

    }

  // insert,update
    @Override
    public ContentValues toContentValues(NotificationItem message) throws Exception {
        // _id and is_read are always written, the strings only when non-empty, so a blank title or
        // message on update leaves the stored value in place.
        ContentValues val = new ContentValues();
        val.put("_id", message.getId());
        if (!TextUtils.isEmpty(message.getTitle())) {
            val.put("title", message.getTitle());
        }
        if (!TextUtils.isEmpty(message.getContent())) {
            val.put("meassage", message.getContent());
        }
        if (!TextUtils.isEmpty(message.getPushDate())) {
            val.put("date", message.getPushDate());
        }
        if (!TextUtils.isEmpty(message.getNotificationType())) {
            val.put("notification_type", message.getNotificationType());
        }
        if (!TextUtils.isEmpty(message.getImageUrl())) {
            val.put("image_url", message.getImageUrl());
        }

        val.put("is_read", message.isRead());
        return val;
    }

 //Get notification

    public Cursor queryAll() {
        // A null projection returns every column. The caller owns the returned cursor and must
        // close it, for example by passing it to cursorToList.
        return contextReference.get().getContentResolver().query(contentUri, null, null, null, "_id DESC");
    }



    /**
     * Converts rows from first to last with cursorToItem and closes the cursor in finally, even
     * when a row fails to convert.
     */
    @Override
    public ArrayList<NotificationItem> cursorToList(Cursor cur) throws Exception {
        ArrayList<NotificationItem> messages = new ArrayList<>(0);

        try {
            if (cur.moveToFirst()) {
                do {
                    messages.add(cursorToItem(cur));

                } while (cur.moveToNext());
            }
        } finally {
            if (cur != null)
                cur.close();
        }

        return messages;
    }


    @Override
    public NotificationItem cursorToItem(Cursor cur) throws Exception {
        NotificationItem message = new NotificationItem();
        if (cur.getColumnIndex("_id") != -1)
            message.setId(cur.getInt(cur.getColumnIndexOrThrow("_id")));

        if (cur.getColumnIndex("title") != -1)
            message.setTitle(cur.getString(cur.getColumnIndexOrThrow("title")));

        if (cur.getColumnIndex("meassage") != -1)
            message.setContent(cur.getString(cur.getColumnIndexOrThrow("meassage")));

        if (cur.getColumnIndex("date") != -1)
            message.setPushDate(cur.getString(cur.getColumnIndexOrThrow("date")));

        if (cur.getColumnIndex("image_url") != -1)
            message.setImageUrl(cur.getString(cur.getColumnIndexOrThrow("image_url")));

        if (cur.getColumnIndex("notification_type") != -1)
            message.setNotificationType(cur.getString(cur.getColumnIndexOrThrow("notification_type")));

        // is_read is held as an integer; only 1 maps to true, and any other value maps to false.
        if (cur.getColumnIndex("is_read") != -1)
            message.setRead(cur.getInt(cur.getColumnIndexOrThrow("is_read")) == 1);


        return message;
    }



    /**
     * Loads the existing _id values once before the loop, so each message costs a list lookup
     * rather than a query. For existing ids 3 and 7, messages with ids 7 and 9 give an update of
     * row 7 and an insert of row 9. Nothing is written until the list is applied as a batch.
     */
    public ArrayList<ContentProviderOperation> buildUpsertOperations(ArrayList<NotificationItem> messages) throws Exception {
        // create list for batch operations
        ArrayList<ContentProviderOperation> list = new ArrayList<>(0);

        // get a list of all existing ids
        ArrayList<Integer> squeezeIds = getIds(new String[]{"_id"});

        for (NotificationItem message : messages) {
            ContentProviderOperation.Builder builder;

            if (squeezeIds.contains(message.getId())) {
                builder = ContentProviderOperation.newUpdate(contentUri)
                        .withSelection(
                                "_id = ?",
                                new String[]{
                                        String.valueOf(message.getId())
                                });
            } else {
                builder = ContentProviderOperation.newInsert(contentUri);
            }
            // build operation
            builder.withValue("_id", message.getId())
                    .withValue("title", message.getTitle())
                    .withValue("meassage", message.getContent())
                    .withValue("date", message.getPushDate())
                    .withValue("notification_type", message.getNotificationType())
                    .withValue("image_url", message.getImageUrl())
                    .withValue("is_read", message.isRead());

                  // add to list
            list.add(builder.build());
        }

        return list;
    }
}
