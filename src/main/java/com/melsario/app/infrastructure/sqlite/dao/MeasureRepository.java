/*
 * Persists ActivityItem records in the table behind SavingRebateTable.contentUri by mapping the
 * item's generic fields onto measure columns. The mapping is id to measure_id, title to
 * measure_name, details to measure_desc, date to saving_amount, count to drawable_icon, level to
 * user_id, rank to home_id, and the two times to lastSyncedOn and lastModifiedOn. A row is
 * identified by measure_id, home_id and user_id together. saveMeasure writes one item at once,
 * while buildSaveOperations only builds a batch for the caller to apply, and reading goes through
 * cursorToList, which hands each row to cursorToItem.
 */
package com.melsario.app.infrastructure.sqlite.dao;

import android.content.ContentProviderOperation;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import app.homeprofile.model.ActivityItem;

import com.melsario.app.infrastructure.sqlite.migration.schema.SavingRebateTable;

import java.util.ArrayList;

public class MeasureRepository extends ProviderRepository<ActivityItem> {

    public MeasureRepository(Context mContext) {
        super(mContext, SavingRebateTable.contentUri);

    }

  // insert,update
    @Override
    public ContentValues toContentValues(ActivityItem activityItem) throws Exception {
        // Only positive numbers and non-empty strings are copied, so zero or blank fields are left
        // out. When saveMeasure updates an existing row, those columns keep their stored values
        // instead of being cleared. An item with id 0 produces values with no measure_id.
        ContentValues val = new ContentValues();
        if(activityItem.getId()>0) {
            val.put("measure_id", activityItem.getId());
        }
        if(!TextUtils.isEmpty(activityItem.getTitle())) {
            val.put("measure_name", activityItem.getTitle());
        }
        if(!TextUtils.isEmpty(activityItem.getDetails())) {
            val.put("measure_desc", activityItem.getDetails());
        }
        if(!TextUtils.isEmpty(activityItem.getDate())) {
            val.put("saving_amount", activityItem.getDate());
        }
        if(!TextUtils.isEmpty(activityItem.getStatusText())) {
            val.put("rebate_amount", activityItem.getStatusText());
        }
        if(activityItem.getCount()>0) {
            val.put("drawable_icon", activityItem.getCount());
        }
        if(activityItem.getLevel()>0) {
            val.put("user_id", activityItem.getLevel());
        }
        if(activityItem.getRank()>0) {
            val.put("home_id", activityItem.getRank());
        }
        if(activityItem.getCreatedTime()>0) {
            val.put("lastSyncedOn", activityItem.getCreatedTime());
        }
        if(activityItem.getModifiedTime()>0) {
            val.put("lastModifiedOn", activityItem.getModifiedTime());
        }
        return val;
    }


    /**
     * Walks the cursor from its first row and converts each row with cursorToItem; a cursor with
     * no rows yields an empty list. The finally block closes the cursor even when a row fails to
     * convert, so the caller cannot reuse it afterwards.
     */
    @Override
    public ArrayList<ActivityItem> cursorToList(Cursor cur) throws Exception {
        ArrayList<ActivityItem> messages = new ArrayList<>(0);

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


    /**
     * Upserts one item keyed by id, rank and level as measure_id, home_id and user_id; for id 5,
     * rank 2 and level 9 the arguments are {"5","2","9"}. The result means different things per
     * branch. It is the count of updated rows when a match exists, otherwise the new row id parsed
     * from the insert URI, or -1 when the provider returns no URI.
     */
    public long saveMeasure(ActivityItem measure) throws Exception {
        long iDRetValue = -1;

        String selection = "measure_id=? AND home_id=? AND user_id=?";

        String[] selectionArgs = new String[]{
                String.valueOf(measure.getId()),
                String.valueOf(measure.getRank()),
                String.valueOf(measure.getLevel())
        };
        ArrayList<ActivityItem> savedMeasures = queryList(null, selection, selectionArgs, null);

        if (savedMeasures.size() > 0) {
            // The update reuses the lookup's selection, so every row sharing the three keys
            // receives the new values.
            iDRetValue = contextRef.get().getContentResolver().update(contentUri ,  toContentValues(measure), selection, selectionArgs);
        } else {
            Uri resultUri = contextRef.get().getContentResolver().insert(contentUri, toContentValues(measure));
            iDRetValue = (resultUri == null) ? -1 : ContentUris.parseId(resultUri);
        }

        return iDRetValue;
    }

    /**
     * Each column is read only when the cursor contains it, so a query with a narrower projection
     * still maps, and missing columns leave the item's defaults.
     */
    @Override
    public ActivityItem cursorToItem(Cursor cur) throws Exception {
        ActivityItem measure = new ActivityItem();
        if(cur.getColumnIndex("measure_id")!=-1)
            measure.setId(cur.getInt(cur.getColumnIndexOrThrow("measure_id")));
        if(cur.getColumnIndex("measure_name")!=-1)
            measure.setTitle(cur.getString(cur.getColumnIndexOrThrow("measure_name")));
        if(cur.getColumnIndex("measure_desc")!=-1)
            measure.setDetails(cur.getString(cur.getColumnIndexOrThrow("measure_desc")));
        if(cur.getColumnIndex("saving_amount")!=-1)
            measure.setDate(cur.getString(cur.getColumnIndexOrThrow("saving_amount")));
        if(cur.getColumnIndex("rebate_amount")!=-1)
            measure.setStatus(cur.getString(cur.getColumnIndexOrThrow("rebate_amount")));
        if(cur.getColumnIndex("drawable_icon")!=-1)
            measure.setCount(cur.getInt(cur.getColumnIndexOrThrow("drawable_icon")));
        if(cur.getColumnIndex("user_id")!=-1)
            measure.setLevel(cur.getInt(cur.getColumnIndexOrThrow("user_id")));
        if(cur.getColumnIndex("home_id")!=-1)
            measure.setRank(cur.getInt(cur.getColumnIndexOrThrow("home_id")));
        if(cur.getColumnIndex("lastSyncedOn")!=-1)
            measure.setCreatedTime(cur.getLong(cur.getColumnIndexOrThrow("lastSyncedOn")));
        if(cur.getColumnIndex("lastModifiedOn")!=-1)
            measure.setModifiedTime(cur.getLong(cur.getColumnIndexOrThrow("lastModifiedOn")));

        return measure;
    }



    /**
     * Builds one insert or update operation per item without writing anything; the list takes
     * effect only when applied, for example through ContentResolver.applyBatch. The choice per
     * item comes from a query against the table as it stands now. Two items with the same three
     * keys are therefore both judged against the table before the batch runs.
     */
    public ArrayList<ContentProviderOperation> buildSaveOperations(ArrayList<ActivityItem> activities) throws Exception {
        // create list for batch operations
        ArrayList<ContentProviderOperation> list = new ArrayList<>(0);

        for (ActivityItem  measure : activities) {
            ContentProviderOperation.Builder builder;

            String selection = "measure_id=? AND home_id=? AND user_id=?";

            String[] selectionArgs = new String[]{
                    String.valueOf(measure.getId()),
                    String.valueOf(measure.getRank()),
                    String.valueOf(measure.getLevel())
            };
            ArrayList<ActivityItem> savedMeasures = queryList(null, selection, selectionArgs, null);
            if(savedMeasures.size()>0){
                // measure already exists. perform update operation
                builder = ContentProviderOperation.newUpdate(contentUri)
                        .withSelection(
                                selection,  selectionArgs
                        );
            } else {
                // measure doesn't exist. perform insert operation
                builder = ContentProviderOperation.newInsert(contentUri);
            }

            // Unlike toContentValues, every column is set here, including zero numbers and null
            // strings, so an update replaces all stored fields of the row.
            builder.withValue("measure_id", measure.getId())
                    .withValue("measure_name", measure.getTitle())
                    .withValue("measure_desc", measure.getDetails())
                    .withValue("saving_amount", measure.getDate())
                    .withValue("rebate_amount", measure.getStatusText())
                    .withValue("drawable_icon", measure.getCount())
                    .withValue("user_id", measure.getLevel())
                    .withValue("home_id" , measure.getRank())
                    .withValue("lastSyncedOn", measure.getCreatedTime())
                    .withValue("lastModifiedOn", measure.getModifiedTime());


            // add to list
            list.add(builder.build());
        }
        // Operations keep the order of the input items; an empty input gives an empty list.
        return list;
    }
}
