/*
 * Maps lead questions to and from rows of LeadInsightOptionsTable; the question's position field
 * is held in the userId column, and boolean flags are stored as integers. queryActiveByUser and
 * queryByIds build selections that keep only one user's active rows, ordered by srno, and pass
 * them to the inherited queryList, which feeds cursorToList and cursorToItem. buildOperations
 * reads the stored ids once and stamps every item with the user id from preferences. It then
 * returns one insert or update per item for the caller to apply as a batch.
 */
package com.melsario.app.infrastructure.sqlite.dao;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import app.util.PrefKeys;
import app.util.Preferences;
import app.homeprofile.model.LeadQuestion;

import com.melsario.app.infrastructure.sqlite.migration.schema.LeadInsightOptionsTable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class LeadDao extends ProviderRepository<LeadQuestion> {

    /**
     * Held weakly so the DAO does not keep the context alive; buildOperations reads preferences
     * through it.
     */
    private WeakReference<Context> contextRef3;

    public LeadDao(Context context) {

        super(context, LeadInsightOptionsTable.contentUri);

        contextRef3 = new WeakReference<>(context);
    }

    @Override
    public ContentValues toContentValues(LeadQuestion value) throws Exception {

        ContentValues values = new ContentValues();

        if (!TextUtils.isEmpty(value.getDescription()))
            values.put("description", value.getDescription());

        if (!TextUtils.isEmpty(value.getLeadType()))
            values.put("leadtype", value.getLeadType());

        // Unlike the text fields, id, srno, userId and the four flags are always written, so an
        // update through these values resets them even when the item leaves them at defaults.
        values.put("id", value.getId());

        values.put("srno", value.getSrno());

        values.put("userId", value.getPosition());

        // The flags are read back by comparing the stored integer to 1, so only 1 maps to true.
        values.put("selected", value.isSelected());

        values.put("isactive", value.isActive());

        values.put("homeowner", value.isHomeowner());

        values.put("renter", value.isRenter());

        return values;
    }

    public ArrayList<LeadQuestion> queryActiveByUser(int userId, boolean isHomeowner) throws Exception {

        String selection;

        // The flag decides which audience column must be 1; isactive and userId are required in
        // both cases.
        if (isHomeowner)
            selection = "isactive = 1 AND userId = ? AND " + "homeowner = 1 ";
        else
            selection = "isactive = 1 AND userId = ? AND " + "renter = 1 ";

        return queryList(null, selection, new String[]{String.valueOf(userId)}, "srno ASC");
    }

    @Override
    public ArrayList<LeadQuestion> cursorToList(Cursor cursor) throws Exception {

        ArrayList<LeadQuestion> re_list = new ArrayList<>(0);

        try {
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

    public ArrayList<LeadQuestion> queryByIds(String userId, String ids) throws Exception {

        // bind each id of the comma-separated list instead of splicing it into the SQL
        String[] idList = ids == null ? new String[0] : ids.split(",");
        StringBuilder placeholders = new StringBuilder();
        // Slot 0 holds the user id for the first placeholder, and the ids follow in list order.
        // Example: ids "4, 9" give placeholders "?, ?" and args {userId, "4", "9"}, with each id
        // trimmed of spaces.
        String[] args = new String[idList.length + 1];
        args[0] = userId;
        for (int i = 0; i < idList.length; i++) {
            if (i > 0)
                placeholders.append(", ");
            placeholders.append("?");
            args[i + 1] = idList[i].trim();
        }

        // With null ids there are no placeholders between the parentheses.
        String selection = "isactive = 1 AND userId = ? AND id IN ( " + placeholders + ")";

        return queryList(null, selection, args, "srno ASC");
    }

    @Override
    public LeadQuestion cursorToItem(Cursor cursor) throws Exception {

        LeadQuestion re_data = new LeadQuestion();

        // The provider's _id column is read into status, not into id.
        if (cursor.getColumnIndex("_id") != -1)
            re_data.setStatus(cursor.getInt(cursor.getColumnIndexOrThrow("_id")));

        if (cursor.getColumnIndex("id") != -1)
            re_data.setId(cursor.getInt(cursor.getColumnIndexOrThrow("id")));

        if (cursor.getColumnIndex("srno") != -1)
            re_data.setSrno(cursor.getInt(cursor.getColumnIndexOrThrow("srno")));

        if (cursor.getColumnIndex("userId") != -1)
            re_data.setPosition(cursor.getInt(cursor.getColumnIndexOrThrow("userId")));

        if (cursor.getColumnIndex("description") != -1)
            re_data.setDescription(cursor.getString(cursor.getColumnIndexOrThrow("description")));

        if (cursor.getColumnIndex("leadtype") != -1)
            re_data.setLeadType(cursor.getString(cursor.getColumnIndexOrThrow("leadtype")));

        if (cursor.getColumnIndex("selected") != -1)
            re_data.setSelected((cursor.getInt(cursor.getColumnIndexOrThrow("selected")) == 1));

        if (cursor.getColumnIndex("isactive") != -1)
            re_data.setActive((cursor.getInt(cursor.getColumnIndexOrThrow("isactive")) == 1));

        if (cursor.getColumnIndex("homeowner") != -1)
            re_data.setHomeowner((cursor.getInt(cursor.getColumnIndexOrThrow("homeowner")) == 1));

        if (cursor.getColumnIndex("renter") != -1)
            re_data.setRenter((cursor.getInt(cursor.getColumnIndexOrThrow("renter")) == 1));

        return re_data;
    }

    public ArrayList<ContentProviderOperation> buildOperations(ArrayList<LeadQuestion> list) throws Exception {

        ArrayList<ContentProviderOperation> mOperations = new ArrayList<>(0);

        // Stored ids are read once, so an item whose id appears twice in the list becomes an
        // insert both times if the table lacks it.
        ArrayList<Integer> ids = getIds(new String[]{"id"});

        // The user id must be a parseable integer; a missing or non-numeric preference makes
        // parseInt throw before any operation is built.
        String user = Preferences.getValue(contextRef3.get(), PrefKeys.PREFS_NAME, PrefKeys.USER_ID);

        int user_id = Integer.parseInt(user);

        for (LeadQuestion item : list) {

            ContentProviderOperation.Builder builder;

            // Overwrites the position on the caller's items, so every question in the batch is
            // saved under the current user.
            item.setPosition(user_id);

            // The update matches on id alone, not on userId, so a stored row with this id is
            // rewritten whichever user it belonged to.
            if (ids.contains(item.getId())) {
                String where = "id = ? ";
                String[] selection = new String[] { String.valueOf(item.getId()) };
                builder = ContentProviderOperation.newUpdate(contentUri).withSelection(where, selection);
            } else {
                builder = ContentProviderOperation.newInsert(contentUri);
            }

            builder.withValue("id", (item.getId()))
                    .withValue("srno", item.getSrno())
                    .withValue("userId", item.getPosition())
                    .withValue("description", item.getDescription())
                    .withValue("leadtype", item.getLeadType())
                    .withValue("selected", item.isSelected())
                    .withValue("isactive", item.isActive())
                    .withValue("homeowner", item.isHomeowner())
                    .withValue("renter", item.isRenter());

            mOperations.add(builder.build());
        }

        return mOperations;
    }
}
