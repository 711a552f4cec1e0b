/*
 * Converts savings estimates to and from rows of the table behind MelsarioLiteTable's content URI,
 * and prepares batched writes for them. toContentValues and cursorToItem are the two directions of
 * the mapping, and cursorToList runs cursorToItem over every row and then closes the cursor.
 * buildOperations checks each item against the table through the inherited queryList and picks an
 * update or an insert. It also fills the derived full address and the current timestamps into the
 * item itself, then returns operations the caller must apply as a batch; nothing is written before
 * that.
 */
package com.melsario.app.infrastructure.sqlite.dao;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import app.homeprofile.model.SavingsEstimate;

import com.melsario.app.infrastructure.application.EdmApplication;
import com.melsario.app.infrastructure.sqlite.migration.schema.MelsarioLiteTable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Maps SavingsEstimate objects to rows of MelsarioLiteTable through its content URI. Notes are
 * stored as full_address, summary as lastModifiedDate, and created time as lastSyncedOn.
 */
public class HomeDao extends ProviderRepository<SavingsEstimate> {

    /**
     * Binds the base repository to MelsarioLiteTable's content URI, which every query and
     * operation here targets.
     */
    public HomeDao(Context context) {
        super(context, MelsarioLiteTable.contentUri);
    }

    /**
     * Passes no selection and no arguments, so every row under the content URI is targeted; the
     * result is whatever delete2 returns.
     */
    public int deleteAll() throws Exception {
        return delete2(null, null);
    }

    @Override
    public ContentValues toContentValues(SavingsEstimate value) throws Exception {

        // Only positive numbers and non-empty strings are added, so a zero id, cost or time, or a
        // null or empty string, leaves that column out; in an update, a column left out keeps its
        // stored value rather than being cleared.
        ContentValues values = new ContentValues();

        if (value.getLiteId() > 0)
            values.put("melsario_lite_id", value.getLiteId());

        if (!TextUtils.isEmpty(value.getAddress1()))
            values.put("address", value.getAddress1());

        // Notes go into full_address, the same column buildOperations fills with the composed
        // address.
        if (!TextUtils.isEmpty(value.getNotes()))
            values.put("full_address", value.getNotes());

        if (!TextUtils.isEmpty(value.getCity()))
            values.put("city", value.getCity());

        if (!TextUtils.isEmpty(value.getState()))
            values.put("state", value.getState());

        if (!TextUtils.isEmpty(value.getZip()))
            values.put("zip", value.getZip());

        if (!TextUtils.isEmpty(value.getYearBuilt()))
            values.put("year_built", value.getYearBuilt());

        if (value.getYearlyCost() > 0)
			values.put("yearly_cost", value.getYearlyCost());

		if (value.getExpectedCost() > 0)
			values.put("expected_cost", value.getExpectedCost());

		if (value.getSavings() > 0)
			values.put("savings", value.getSavings());

		if (value.getRebates() > 0)
			values.put("rebates", value.getRebates());

        if (value.getSqft() > 0)
            values.put("home_size", value.getSqft());

        if (value.getUserId() > 0)
            values.put("user_id", value.getUserId());

        if (value.getAgentId() > 0)
            values.put("agent_id", value.getAgentId());

        if (!TextUtils.isEmpty(value.getCreatedDate()))
            values.put("createddate", value.getCreatedDate());

        // Created time goes into lastSyncedOn, modified time into lastModifiedOn, and the summary
        // text into lastModifiedDate.
        if (value.getCreatedTime() > 0)
            values.put("lastSyncedOn", value.getCreatedTime());
		if (value.getModifiedTime() > 0)
			values.put("lastModifiedOn", value.getModifiedTime());
		if (!TextUtils.isEmpty(value.getSummary()))
			values.put("lastModifiedDate", value.getSummary());

        return values;
    }

    @Override
    public ArrayList<SavingsEstimate> cursorToList(Cursor cursor) throws Exception {

        ArrayList<SavingsEstimate> re_list = new ArrayList<>(0);

        try {
            // moveToFirst returns false for an empty result, so an empty cursor yields an empty
            // list rather than one blank item.
            if (cursor.moveToFirst()) {
                do {
                    re_list.add(cursorToItem(cursor));
                } while (cursor.moveToNext());
            }

        } finally {
            // Closing in finally releases the cursor even when mapping a row throws, so callers
            // must not use the cursor after this returns.
            if (cursor != null) {
                cursor.close();
            }
        }

        return re_list;
    }

    @Override
    public SavingsEstimate cursorToItem(Cursor cursor) throws Exception {

        // Each column is read only if the cursor has it, so a query with a narrow projection still
        // maps; fields for absent columns keep whatever SavingsEstimate's constructor sets.
        SavingsEstimate re_data = new SavingsEstimate();

        if (cursor.getColumnIndex("melsario_lite_id") != -1)
            re_data.setLiteId(cursor.getInt(cursor.getColumnIndexOrThrow("melsario_lite_id")));
        if (cursor.getColumnIndex("address") != -1)
            re_data.setAddress1(cursor.getString(cursor.getColumnIndexOrThrow("address")));
        if (cursor.getColumnIndex("full_address") != -1)
            re_data.setNotes(cursor.getString(cursor.getColumnIndexOrThrow("full_address")));
        if (cursor.getColumnIndex("city") != -1)
            re_data.setCity(cursor.getString(cursor.getColumnIndexOrThrow("city")));
        if (cursor.getColumnIndex("state") != -1)
            re_data.setState(cursor.getString(cursor.getColumnIndexOrThrow("state")));
        if (cursor.getColumnIndex("zip") != -1)
            re_data.setZip(cursor.getString(cursor.getColumnIndexOrThrow("zip")));
        if (cursor.getColumnIndex("year_built") != -1)
            re_data.setYearBuilt(cursor.getString(cursor.getColumnIndexOrThrow("year_built")));

        // Costs, savings, rebates and size are read with getInt, so they round-trip as ints.
        if (cursor.getColumnIndex("yearly_cost") != -1)
			re_data.setYearlyCost(cursor.getInt(cursor.getColumnIndexOrThrow("yearly_cost")));

		if (cursor.getColumnIndex("expected_cost") != -1)
			re_data.setExpectedCost(cursor.getInt(cursor.getColumnIndexOrThrow("expected_cost")));

		if (cursor.getColumnIndex("savings") != -1)
			re_data.setSavings(cursor.getInt(cursor.getColumnIndexOrThrow("savings")));

		if (cursor.getColumnIndex("rebates") != -1)
			re_data.setRebates(cursor.getInt(cursor.getColumnIndexOrThrow("rebates")));

		if (cursor.getColumnIndex("home_size") != -1)
            re_data.setSqft(cursor.getInt(cursor.getColumnIndexOrThrow("home_size")));
        if (cursor.getColumnIndex("createddate") != -1)
            re_data.setCreatedDate(cursor.getString(cursor.getColumnIndexOrThrow("createddate")));

        if (cursor.getColumnIndex("user_id") != -1)
			re_data.setUserId(cursor.getInt(cursor.getColumnIndexOrThrow("user_id")));
		if (cursor.getColumnIndex("agent_id") != -1)
            re_data.setAgentId(cursor.getInt(cursor.getColumnIndexOrThrow("agent_id")));
        // timestamps are stored in milliseconds
        if (cursor.getColumnIndex("lastSyncedOn") != -1)
            re_data.setCreatedTime(cursor.getLong(cursor.getColumnIndexOrThrow("lastSyncedOn")));
        if (cursor.getColumnIndex("lastModifiedOn") != -1)
            re_data.setModifiedTime(cursor.getLong(cursor.getColumnIndexOrThrow("lastModifiedOn")));
        // lastModifiedDate is read back into summary, which mirrors toContentValues.
        if (cursor.getColumnIndex("lastModifiedDate") != -1)
            re_data.setSummary(cursor.getString(cursor.getColumnIndexOrThrow("lastModifiedDate")));


        return re_data;
    }

    /**
     * Builds one insert or update per item for the caller to apply as a batch. Each item costs one
     * query keyed on agent_id and melsario_lite_id. Two items with the same key in one list both
     * see the table as it was before the batch.
     */
    public ArrayList<ContentProviderOperation> buildOperations(ArrayList<SavingsEstimate> list) throws Exception {

        ArrayList<ContentProviderOperation> mOperations = new ArrayList<>(0);

        // Read once before the loop, so every item in the batch gets the same timestamp and the
        // same date string.
        long current_time = EdmApplication.getCurrentTime();

        for (SavingsEstimate item : list) {

            ContentProviderOperation.Builder builder;

            // A row matches only when both agent and lite id match; a row with the same lite id
            // under another agent counts as new.
            String where = "agent_id = ? AND melsario_lite_id = ? ";
            String[] selection = new String[]{String.valueOf(item.getAgentId()), String.valueOf(item.getLiteId())};

            // One query per item runs now, before any operation is applied. An item repeated in
            // the list is therefore judged against the table's prior state each time, and both
            // copies can become inserts.
            ArrayList<SavingsEstimate> res = queryList(null, where, selection, null);

            // The update reuses the same where clause and arguments, so it rewrites every row that
            // matches that pair.
            if (res.size() > 0)
                builder = ContentProviderOperation.newUpdate(contentUri).withSelection(where, selection);
            else
                builder = ContentProviderOperation.newInsert(contentUri);
			// compose the full address from its parts when it is missing
			String full_address = item.getNotes();
			// Only null triggers composition; an empty notes string is kept as it is. Example:
			// address "12 Oak St", city "Springfield", state "IL" and zip "62704" give "12 Oak St,
			// Springfield, IL-62704". With no zip the result ends in "IL-", and with every part
			// empty it is an empty string.
			if (full_address == null){
				final String address = (item.getAddress1() != null && !item.getAddress1()
						.contentEquals("")) ? item.getAddress1() + ", " : "" ;

				final String city = (item.getCity() != null && !item.getCity()
						.contentEquals("")) ? item.getCity() + ", " : "" ;

				final String state = (item.getState() != null && !item.getState()
						.contentEquals(""))? item.getState() + "-" : "" ;

				full_address = address + city + state + ((item.getZip() != null && !item.getZip()
						.contentEquals(""))? item.getZip() : "");

				// The composed text is written back into the caller's item, so the caller sees it
				// after this returns.
				item.setNotes(full_address);
			}
			// The summary is overwritten with the batch time, formatted month/day/year in the
			// default locale, replacing any text the item carried.
			item.setSummary(new SimpleDateFormat("MM/dd/yyyy", Locale.getDefault()).format(new Date(current_time)));
			item.setModifiedTime(current_time);
			// Created time is set to now even when the operation is an update, so lastSyncedOn
			// always reflects the latest batch build.
			item.setCreatedTime(current_time);

            // Unlike toContentValues, every column is written here, including nulls, zeros and
            // empty strings, so an update clears the columns the item leaves unset.
            builder	.withValue("melsario_lite_id", item.getLiteId())
					.withValue("address", item.getAddress1())
                    .withValue("full_address", full_address)
                    .withValue("city", item.getCity())
					.withValue("state", item.getState())
					.withValue("zip", item.getZip())
                    .withValue("year_built", item.getYearBuilt())
                    .withValue("yearly_cost", item.getYearlyCost())
                    .withValue("expected_cost", item.getExpectedCost())
                    .withValue("savings", item.getSavings())
                    .withValue("rebates", item.getRebates())
					.withValue("home_size", item.getSqft())
                    .withValue("user_id", item.getUserId())
                    .withValue("agent_id", item.getAgentId())
                    .withValue("createddate", item.getCreatedDate())
					.withValue("lastSyncedOn", item.getCreatedTime())
					.withValue("lastModifiedOn", item.getModifiedTime())
					.withValue("lastModifiedDate", item.getSummary());

            mOperations.add(builder.build());
        }

        return mOperations;
    }
}
