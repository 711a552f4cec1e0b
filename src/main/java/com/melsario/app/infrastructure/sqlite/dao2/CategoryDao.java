/*
 * Maps ProviderInfo objects to and from rows of the table behind AllAppliancesTable.contentUri,
 * using the inherited ProviderRepository for access. toContentValues builds a sparse set of values
 * for a single write. cursorToItem reads whichever known columns a cursor carries, and
 * cursorToList walks a cursor through cursorToItem and then closes it. toOperations turns a list
 * of server records into a batch of insert or update operations keyed on cid, which the caller
 * applies.
 */
package com.melsario.app.infrastructure.sqlite.dao2;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.melsario.app.infrastructure.application.EdmApplication;
import com.melsario.app.infrastructure.sqlite.dao.ProviderRepository;
import com.melsario.app.infrastructure.sqlite.tables.appliance.AllAppliancesTable;

import app.homeprofile.model.ProviderInfo;

import java.util.ArrayList;

public class CategoryDao extends ProviderRepository<ProviderInfo>
{

	protected SQLiteDatabase database;
	protected Context context;


	public CategoryDao(Context context)
	{
		super(context,AllAppliancesTable.contentUri);
		this.context = context;
		this.database = EdmApplication.getSqliteDatabase();
	}

	@Override
	public ContentValues toContentValues(ProviderInfo providerInfo) throws Exception
	{

		ContentValues values = new ContentValues();
		// A field is added only when it is set: ids and times must be positive and strings
		// non-empty. For example, a ProviderInfo with id 0 and name "A" yields only name=A.
		if(providerInfo.getProviderId() > 0)
		values.put("cid", providerInfo.getProviderId());
		if(!TextUtils.isEmpty(providerInfo.getProviderName()))
		values.put("name", providerInfo.getProviderName());
		// Phone and email are stored in the selectedDrawable and unselectedDrawable columns.
		// cursorToItem reads them back the same way, so the two mappings must change together.
		if(!TextUtils.isEmpty(providerInfo.getProviderPhone()))
		values.put("selectedDrawable", providerInfo.getProviderPhone());
		if(!TextUtils.isEmpty(providerInfo.getProviderEmail()))
		values.put("unselectedDrawable", providerInfo.getProviderEmail());
		if(providerInfo.getModifiedTime() > 0)
		values.put("lastModifiedOn", providerInfo.getModifiedTime());
		// The created time is stored in lastSyncedOn.
		if(providerInfo.getCreatedTime() > 0)
		values.put("lastSyncedOn", providerInfo.getCreatedTime());

		return values;
	}
	public ProviderInfo findByCid(int cid) throws Exception {
		// The cid is passed as a bound selection argument, not inlined into the where clause.
		return queryOne(null, "cid = ?", new String[] { String.valueOf(cid)    }, null);
	}

	@Override
	public ArrayList<ProviderInfo> cursorToList(Cursor cursor) throws Exception
	{
		// Returns an empty list when the cursor has no rows. The finally block closes the cursor
		// even if cursorToItem throws, so callers must not use the cursor afterwards.
		ArrayList<ProviderInfo> providers = new ArrayList<>(0);
		try
		{
			if (cursor.moveToFirst())
			{
				do
				{
					ProviderInfo provider = cursorToItem(cursor);
					providers.add(provider);
				}while (cursor.moveToNext());
			}
		}
		finally
		{
			if(cursor != null)
				cursor.close();
		}
		return providers;
	}

	@Override
	public ProviderInfo cursorToItem(Cursor cursor) throws Exception
	{
		ProviderInfo info = new ProviderInfo();

		// Each column is read only when the cursor's projection contains it, so a narrow
		// projection leaves the other fields at their defaults instead of throwing. The row's _id
		// goes into status.
		if (cursor.getColumnIndex("_id") != -1)
		{
			int colIndex = cursor.getColumnIndexOrThrow("_id");
			info.setStatus(cursor.getInt(colIndex));
		}
		if (cursor.getColumnIndex("cid") != -1)
		{
			int colIndex = cursor.getColumnIndexOrThrow("cid");
			info.setProviderId(cursor.getInt(colIndex));
		}
		if (cursor.getColumnIndex("name") != -1)
		{
			int colIndex = cursor.getColumnIndexOrThrow("name");
			info.setProviderName(cursor.getString(colIndex));
		}
		if (cursor.getColumnIndex("selectedDrawable") != -1)
		{
			int colIndex = cursor.getColumnIndexOrThrow("selectedDrawable");
			info.setProviderPhone(cursor.getString(colIndex));
		}
		if (cursor.getColumnIndex("unselectedDrawable") != -1)
		{
			int colIndex = cursor.getColumnIndexOrThrow("unselectedDrawable");
			info.setProviderEmail(cursor.getString(colIndex));
		}
		if (cursor.getColumnIndex("lastModifiedOn") != -1)
		{
			int colIndex = cursor.getColumnIndexOrThrow("lastModifiedOn");
			info.setModifiedTime(cursor.getLong(colIndex));
		}
		if (cursor.getColumnIndex("lastSyncedOn") != -1)
		{
			int colIndex = cursor.getColumnIndexOrThrow("lastSyncedOn");
			info.setCreatedTime(cursor.getLong(colIndex));
		}
		
		return info;
	}

	public ArrayList<ContentProviderOperation> toOperations(ArrayList<ProviderInfo> serverTransactions) throws Exception
	{
		ArrayList<ContentProviderOperation> batch = new ArrayList<>(0);
		// Reads the stored cid values once per batch. A record whose cid is among them becomes an
		// update on that cid, and any other record becomes an insert. Every record in the list is
		// checked against this one snapshot, so two new records with cid 7 produce two inserts.
		ArrayList<Integer> ids       = getIds(new String[]{"cid"});
		for (ProviderInfo data : serverTransactions)
		{
			ContentProviderOperation.Builder builder;
			if (ids.contains(data.getProviderId()))
			{
				builder = ContentProviderOperation.newUpdate(contentUri).withSelection("cid=?",
																			new String[]{String.valueOf(data.getProviderId())});
			}
			else
			{
				builder = ContentProviderOperation.newInsert(contentUri);
			}

			// Unlike toContentValues, every column is written here, including zero ids and times
			// and null strings, so an update replaces all six columns.
			builder.withValue("cid",                 data.getProviderId())
					.withValue("name",               data.getProviderName())
					.withValue("selectedDrawable",   data.getProviderPhone())
					.withValue("unselectedDrawable", data.getProviderEmail())
					.withValue("lastModifiedOn",     data.getModifiedTime())
					.withValue("lastSyncedOn",       data.getCreatedTime());
			batch.add(builder.build());
		}
		return batch;
	}


}
