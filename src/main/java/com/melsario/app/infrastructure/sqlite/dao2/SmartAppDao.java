/*
 * Maps SmartAppCategory rows of the table behind ApplianceManufacturerTable.contentUri. It
 * provides the usual conversions, a cursor-to-list walk, and an insert-or-update batch builder
 * keyed on spid. It also runs direct queries through the content resolver of the inherited context
 * reference. findSpid turns a smartapp name into its spid, getDistinctCids collects the cid values
 * present, and querySmartApps returns the smartapp column for any selection. DeviceDao calls
 * findSpid to fill manufacturer_id.
 */
package com.melsario.app.infrastructure.sqlite.dao2;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;

import com.melsario.app.infrastructure.sqlite.dao.ProviderRepository;
import com.melsario.app.infrastructure.sqlite.tables.appliance.ApplianceManufacturerTable;

import app.homeprofile.model.SmartAppCategory;

import java.util.ArrayList;

public class SmartAppDao extends ProviderRepository<SmartAppCategory>
{

	public SmartAppDao(Context context)
	{
		super(context, ApplianceManufacturerTable.contentUri);
	}

	public int findSpid(String smartApp) throws Exception {
		// Matches smartapp exactly. String.valueOf turns a null name into the text "null" rather
		// than a null argument.
		Cursor cursor = contextRef.get().getContentResolver().query(contentUri, null, "smartapp = ?", new String[]{String.valueOf(smartApp)}, null);
		try
		{
			// Returns the spid of the first matching row in the provider's order, or 0 when no row
			// matches. Any later rows with the same name are ignored.
			if (cursor.moveToFirst())
				return  cursor.getInt(cursor.getColumnIndex("spid"));
			else
				return 0;
		}
		finally
		{
			if(cursor != null)
				cursor.close();
		}
	}

	@Override
	public ContentValues toContentValues(SmartAppCategory smartAppCategory) throws Exception
	{

		ContentValues values = new ContentValues();
		// An id is written only when positive, and smartapp only when non-empty, so unset fields
		// stay out of the values.
		if(smartAppCategory.getSmartAppId() > 0)
		values.put("spid", smartAppCategory.getSmartAppId());
		if(smartAppCategory.getClientId() > 0)
		values.put("cid", smartAppCategory.getClientId());
		if(!TextUtils.isEmpty(smartAppCategory.getSmartApp()))
		values.put("smartapp", smartAppCategory.getSmartApp());
		if(smartAppCategory.getModifiedTime() > 0)
		values.put("lastModifiedOn", smartAppCategory.getModifiedTime());
		if(smartAppCategory.getCreatedTime() > 0)
		values.put("lastSyncedOn", smartAppCategory.getCreatedTime());

		return values;
	}

	/**
	 * Reads every row and keeps each cid once, in first-seen order, skipping cid 6. The contains
	 * check is linear, so the cost grows with rows times distinct cids.
	 */
	public ArrayList<Integer> getDistinctCids()
	{
		ArrayList<Integer> cids = new ArrayList<>(0);
		Cursor cursor = null;
		try
		{
			cursor = contextRef.get().getContentResolver().query(contentUri,  null, null, null, null);
			if (cursor.moveToFirst())
			{
				do
				{
					if (cursor.getColumnIndex("cid") != -1)
					{
						int colIndex = cursor.getColumnIndexOrThrow("cid");
						Integer cid = cursor.getInt(colIndex);
						if (!cids.contains(cid) && cid != 6)
							cids.add(cid);
					}

				}while (cursor.moveToNext());
			}
		}
		catch (Exception e)
		{
			// Any exception is logged rather than thrown, and the cids gathered up to that point
			// are returned.
			Log.e(getClass().getSimpleName(), "getDataRows()", e);
		}
		finally
		{
			if(cursor != null)
				cursor.close();
		}
		return cids;
	}

	@Override
	public ArrayList<SmartAppCategory> cursorToList(Cursor cursor) throws Exception
	{
		// Returns an empty list when the cursor has no rows, and closes the cursor even if
		// cursorToItem throws.
		ArrayList<SmartAppCategory> smartAppCategories = new ArrayList<>(0);

		try
		{
			if (cursor.moveToFirst())
			{
				do
				{
					SmartAppCategory smartAppCategory = cursorToItem(cursor);
					smartAppCategories.add(smartAppCategory);
				}while (cursor.moveToNext());
			}
		}
		finally
		{
			if(cursor != null)
				cursor.close();
		}
		return smartAppCategories;
	}

	@Override
	public SmartAppCategory cursorToItem(Cursor cursor) throws Exception
	{
		SmartAppCategory smartAppCategory = new SmartAppCategory();
		
		// Columns are read only when present in the projection. _id goes into status.
		if (cursor.getColumnIndex("_id") != -1)
		{
			int colIndex = cursor.getColumnIndexOrThrow("_id");
			smartAppCategory.setStatus(cursor.getInt(colIndex));
		}
		if (cursor.getColumnIndex("spid") != -1)
		{
			int colIndex = cursor.getColumnIndexOrThrow("spid");
			smartAppCategory.setSmartAppId(cursor.getInt(colIndex));
		}
		if (cursor.getColumnIndex("cid") != -1)
		{
			int colIndex = cursor.getColumnIndexOrThrow("cid");
			smartAppCategory.setClientId(cursor.getInt(colIndex));
		}
		if (cursor.getColumnIndex("smartapp") != -1)
		{
			int colIndex = cursor.getColumnIndexOrThrow("smartapp");
			smartAppCategory.setSmartApp(cursor.getString(colIndex));
		}
		if (cursor.getColumnIndex("lastModifiedOn") != -1)
		{
			int colIndex = cursor.getColumnIndexOrThrow("lastModifiedOn");
			smartAppCategory.setModifiedTime(cursor.getLong(colIndex));
		}
		if (cursor.getColumnIndex("lastSyncedOn") != -1)
		{
			int colIndex = cursor.getColumnIndexOrThrow("lastSyncedOn");
			smartAppCategory.setCreatedTime(cursor.getLong(colIndex));
		}
		
		return smartAppCategory;
	}

	public ArrayList<ContentProviderOperation> toOperations(ArrayList<SmartAppCategory> serverTransactions) throws Exception
	{
		ArrayList<ContentProviderOperation> batch = new ArrayList<>(0);
		// Reads the stored spid values once per batch. Two new records with the same spid in one
		// list both become inserts, because neither is in this snapshot.
		ArrayList<Integer> ids       = getIds(new String[]{"spid"});
		for (SmartAppCategory data : serverTransactions)
		{
			ContentProviderOperation.Builder builder;
			if (ids.contains(data.getSmartAppId()))
			{
				builder = ContentProviderOperation.newUpdate(contentUri).withSelection("spid=?",
																			new String[]{String.valueOf(data.getSmartAppId())});
			}
			else
			{
				builder = ContentProviderOperation.newInsert(contentUri);
			}

			// Unlike toContentValues, every column is written here, zeros and nulls included.
			builder.withValue("spid", data.getSmartAppId())
					.withValue("cid", data.getClientId())
					.withValue("smartapp", data.getSmartApp())
					.withValue("lastModifiedOn", data.getModifiedTime())
					.withValue("lastSyncedOn", data.getCreatedTime());

			batch.add(builder.build());
		}
		return batch;
	}

	/**
	 * Passes the caller's projection, selection and sort order straight to the resolver. The
	 * projection must include smartapp, or getColumnIndexOrThrow throws as soon as a row exists.
	 */
	public ArrayList<String> querySmartApps(String[] projection, String whereClause, String[] selectionArgs, String sortOrder) throws Exception {
		ArrayList<String> smartApps = new ArrayList<>(0);
		Cursor cursor = contextRef.get().getContentResolver().query(contentUri, projection, whereClause, selectionArgs, sortOrder);
		try
		{
			if (cursor.moveToFirst())
			{
				do
				{
					// Values are collected in cursor order, with duplicates kept. A cursor with no
					// rows yields an empty list.
					smartApps.add(cursor.getString(cursor.getColumnIndexOrThrow("smartapp")));
				}while (cursor.moveToNext());
			}
		}
		finally
		{
			if(cursor != null)
				cursor.close();
		}
			return smartApps;
	}
}
