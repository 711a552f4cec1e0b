/*
 * Keeps zip code assignments in the zip code table through the content provider, mapping
 * AccountInfo's label to zip_code, its value to agent_id and its enabled flag to is_deleted.
 * cursorToItem and cursorToList read rows back, and getZipCodes lists the stored codes.
 * buildSaveOperations uses that list to turn each incoming item into an update or an insert for a
 * later batch.
 */
package com.melsario.app.infrastructure.sqlite.dao;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;

import app.homeprofile.model.AccountInfo;

import com.melsario.app.infrastructure.application.EdmApplication;
import com.melsario.app.infrastructure.sqlite.migration.schema.ZipCodesTable;

import java.util.ArrayList;

public class ZipCodeRepository extends ProviderRepository<AccountInfo>
{
	public ZipCodeRepository(Context context)
	{
		super(context, ZipCodesTable.contentUri);
	}

	/**
	 * Label and value are put only when non-empty and timestamps only when positive, while
	 * is_deleted is always written from isEnabled.
	 */
	@Override public ContentValues toContentValues(AccountInfo accountInfo) throws Exception
	{
		ContentValues contentValues = new ContentValues();

		if(!TextUtils.isEmpty(accountInfo.getLabel()))
			contentValues.put("zip_code", accountInfo.getLabel());

		if(!TextUtils.isEmpty(accountInfo.getValue()))
			contentValues.put("agent_id", accountInfo.getValue());

		if(accountInfo.getCreatedTime() > 0L)
			contentValues.put("lastSyncedOn", accountInfo.getCreatedTime());

		if(accountInfo.getModifiedTime() > 0L)
			contentValues.put("lastModifiedOn", accountInfo.getModifiedTime());

		contentValues.put("is_deleted", accountInfo.isEnabled());

		return contentValues;
	}

	/**
	 * Returns zip_code from every row. Errors, including a null cursor, are logged and give an
	 * empty or partial list.
	 */
	public ArrayList<String> getZipCodes()
	{
		ArrayList<String> zipCoodes = new ArrayList<String>(0);

		Cursor cursor = null;
		try
		{
			cursor = contextRef.get().getContentResolver().query(contentUri, new String[] {
					"zip_code"
			}, null, null, null);

			if(cursor.moveToFirst())
			{
				do
				{
					if(cursor.getColumnIndex("zip_code") != -1)
					{
						String zipCode = cursor.getString(cursor.getColumnIndexOrThrow("zip_code"));
						zipCoodes.add(zipCode);
					}
				}
				while(cursor.moveToNext());
			}
		}
		catch(Exception e)
		{
			Log.e(getClass().getSimpleName(), "getDataRows()", e);
		}
		finally
		{
			if(cursor != null) cursor.close();
		}
		return zipCoodes;
	}

	/**
	 * Maps every row from the first, then closes the cursor even if a mapping throws, so callers
	 * must not reuse it.
	 */
	@Override public ArrayList<AccountInfo> cursorToList(Cursor cursor) throws Exception
	{
		ArrayList<AccountInfo> dataRows = new ArrayList<AccountInfo>(0);

		try
		{
			if(cursor.moveToFirst())
			{
				do
				{
					AccountInfo accountInfo = cursorToItem(cursor);

					dataRows.add(accountInfo);
				}
				while(cursor.moveToNext());
			}
		}
		finally
		{
			if(cursor != null) cursor.close();
		}
		return dataRows;
	}

	@Override public AccountInfo cursorToItem(Cursor cursor) throws Exception
	{
		AccountInfo accountInfo = new AccountInfo();
		if(cursor.getColumnIndex("zip_code") != -1)
			accountInfo.setLabel(cursor.getString(cursor.getColumnIndexOrThrow("zip_code")));

		if(cursor.getColumnIndex("agent_id") != -1)
			accountInfo.setValue(cursor.getString(cursor.getColumnIndexOrThrow("agent_id")));

		// True only when the stored value is exactly 1.
		if(cursor.getColumnIndex("is_deleted") != -1)
		{
			boolean b = cursor.getInt(cursor.getColumnIndexOrThrow("is_deleted")) == 1 ? true : false;
			accountInfo.setEnabled(b);
		}
		if(cursor.getColumnIndex("lastSyncedOn") != -1)
			accountInfo.setCreatedTime(cursor.getLong(cursor.getColumnIndexOrThrow("lastSyncedOn")));

		if(cursor.getColumnIndex("lastModifiedOn") != -1)
			accountInfo.setModifiedTime(cursor.getLong(cursor.getColumnIndexOrThrow("lastModifiedOn")));

		return accountInfo;
	}

	/**
	 * Reads the stored codes once before the loop. Input duplicates that are not yet stored
	 * therefore each become an insert; e.g. two items with the same new label give two inserts.
	 * Matching uses equals on the label text, and updates select rows by zip_code.
	 */
	public ArrayList<ContentProviderOperation> buildSaveOperations(ArrayList<AccountInfo> zipCodes)
			throws Exception
	{
		long modifyTime = EdmApplication.getCurrentTime();

		ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>(0);

		ArrayList<String> zipCodesInDb = getZipCodes();

		for(AccountInfo accountInfo : zipCodes)
		{
			ContentProviderOperation.Builder builder;

			boolean selector = zipCodesInDb.contains(accountInfo.getLabel());
			if(selector)
			{
				builder = ContentProviderOperation.newUpdate(contentUri)
				                                  .withSelection("zip_code=?", new String[] {
						                                  String.valueOf(accountInfo.getLabel())
				                                  }
				);
			}
			else
			{
				builder = ContentProviderOperation.newInsert(contentUri);
			}

			// Both timestamps take the one batch time, so an update also resets lastSyncedOn.
			accountInfo.setModifiedTime(modifyTime);
			accountInfo.setCreatedTime(modifyTime);

			builder.withValue("zip_code", accountInfo.getLabel());
			builder.withValue("agent_id", accountInfo.getValue());
			builder.withValue("is_deleted", accountInfo.isEnabled());
			builder.withValue("lastSyncedOn", accountInfo.getCreatedTime());
			builder.withValue("lastModifiedOn", accountInfo.getModifiedTime());
			ops.add(builder.build());
		}
		return ops;
	}
}
