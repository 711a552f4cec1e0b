/*
 * Maps Sale records to and from the table behind SmartApplianceTable.contentUri, using the
 * inherited ProviderRepository. toContentValues and cursorToItem convert single objects, and
 * cursorToList drains and closes a cursor. The lookup and delete helpers filter on homeselfeid,
 * alone or with cid. toOperations builds an insert-or-update batch for server data keyed on aid
 * and cid. Before setting the values, it resolves each record's manufacturer name to a spid
 * through SmartAppDao.
 */
package com.melsario.app.infrastructure.sqlite.dao2;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import app.homeprofile.model.Sale;

import com.melsario.app.infrastructure.sqlite.dao.ProviderRepository;
import com.melsario.app.infrastructure.sqlite.tables.appliance.SmartApplianceTable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class DeviceDao extends ProviderRepository<Sale>
{
	/**
	 * Held weakly so this DAO does not keep the Context alive. toOperations dereferences it each
	 * time it builds a SmartAppDao, and get() returns null once the Context has been collected.
	 */
	private WeakReference<Context> contextRef2;

	public DeviceDao(Context context)
	{
		super(context, SmartApplianceTable.contentUri);
		contextRef2 = new WeakReference<>(context);

	}

	@Override
	public ContentValues toContentValues(Sale sale) throws Exception
	{

		ContentValues values = new ContentValues();
		// said and aid are written even when zero (>= 0). liteid, homeselfeid, agentid, cid and
		// the flag must be positive, and quantity is always written.
		if(sale.getSaleId() >= 0)
		values.put("said", sale.getSaleId());
		if(sale.getLiteId() > 0)
		values.put("liteid", sale.getLiteId());
		if(sale.getMelsaRioId() > 0)
		values.put("homeselfeid", sale.getMelsaRioId());
		if(sale.getAddressId() >= 0)
		values.put("aid", sale.getAddressId());
		if(sale.getAgentId() > 0)
		values.put("agentid", sale.getAgentId());
		if(sale.getCustomerId() > 0)
		values.put("cid", sale.getCustomerId());
		// The flag field holds manufacturer_id, which toOperations fills with the spid returned by
		// SmartAppDao.findSpid.
		if(sale.getFlag() > 0)
		values.put("manufacturer_id", sale.getFlag());
		if(!TextUtils.isEmpty(sale.getCategory()))
		values.put("name", sale.getCategory());
		if(!TextUtils.isEmpty(sale.getIpAddress()))
		values.put("ip", sale.getIpAddress());
		if(!TextUtils.isEmpty(sale.getMacAddress()))
		values.put("mac", sale.getMacAddress());
		values.put("quantity", sale.getQuantity());
		if(!TextUtils.isEmpty(sale.getManufacturer()))
		values.put("manufacturer", sale.getManufacturer());
		if(sale.getModifiedTime() > 0)
		values.put("lastModifiedOn", sale.getModifiedTime());
		if(sale.getCreatedTime() > 0)
		values.put("lastSyncedOn", sale.getCreatedTime());

		return values;
	}

	/**
	 * Matches on the homeselfeid and cid pair.
	 */
	public Sale findByMelsarioAndCid(int hid, int cid) throws Exception {
		// The argument array must follow the order of the placeholders: hid binds to homeselfeid,
		// then cid.
		return queryOne(null, "homeselfeid = ? AND cid = ?",
                new String[] { String.valueOf(hid), String.valueOf(cid) }, null);
	}

	@Override
	public ArrayList<Sale> cursorToList(Cursor cursor) throws Exception
	{
		// Returns an empty list for a cursor with no rows, and closes the cursor in the finally
		// block even when conversion throws.
		ArrayList<Sale> sales = new ArrayList<>(0);
        try
		{
			if (cursor.moveToFirst())
			{
				do
				{
                    Sale sale = cursorToItem(cursor);
					sales.add(sale);
				}while (cursor.moveToNext());
			}
		}
		finally
		{
			if(cursor != null)
				cursor.close();
		}
		return sales;
	}

	public void deleteByMelsarioId(int melsarioId) throws Exception {
		// The where clause matches every row with the given homeselfeid, whatever its cid.
		delete2("homeselfeid = ?", new String[] {String.valueOf(melsarioId)});
	}

	@Override
	public Sale cursorToItem(Cursor cursor) throws Exception
	{
		Sale device = new Sale();

		// Each column is read only if the projection holds it. The row's _id is stored in status.
		if (cursor.getColumnIndex("_id") != -1)
		{
			int colIndex = cursor.getColumnIndexOrThrow("_id");
			device.setStatus(cursor.getInt(colIndex));
		}
		if (cursor.getColumnIndex("said") != -1)
		{
			int colIndex = cursor.getColumnIndexOrThrow("said");
			device.setSaleId(cursor.getInt(colIndex));
		}
		if (cursor.getColumnIndex("homeselfeid") != -1)
		{
			int colIndex = cursor.getColumnIndexOrThrow("homeselfeid");
			device.setMelsaRioId(cursor.getInt(colIndex));
		}
		if (cursor.getColumnIndex("liteid") != -1)
		{
			int colIndex = cursor.getColumnIndexOrThrow("liteid");
			device.setLiteId(cursor.getInt(colIndex));
		}
		if (cursor.getColumnIndex("aid") != -1)
		{
			int colIndex = cursor.getColumnIndexOrThrow("aid");
			device.setAddressId(cursor.getInt(colIndex));
		}
		if (cursor.getColumnIndex("agentid") != -1)
		{
			int colIndex = cursor.getColumnIndexOrThrow("agentid");
			device.setAgentId(cursor.getInt(colIndex));
		}
		if (cursor.getColumnIndex("cid") != -1)
		{
			int colIndex = cursor.getColumnIndexOrThrow("cid");
			device.setCustomerId(cursor.getInt(colIndex));
		}
		if (cursor.getColumnIndex("manufacturer_id") != -1)
		{
			int colIndex = cursor.getColumnIndexOrThrow("manufacturer_id");
			// manufacturer_id is read back into flag, mirroring toContentValues.
			device.setFlag(cursor.getInt(colIndex));
		}
		if (cursor.getColumnIndex("name") != -1)
		{
			int colIndex = cursor.getColumnIndexOrThrow("name");
			device.setCategory(cursor.getString(colIndex));
		}
		if (cursor.getColumnIndex("ip") != -1)
		{
			int colIndex = cursor.getColumnIndexOrThrow("ip");
			device.setIpAddress(cursor.getString(colIndex));
		}
		if (cursor.getColumnIndex("mac") != -1)
		{
			int colIndex = cursor.getColumnIndexOrThrow("mac");
			device.setMacAddress(cursor.getString(colIndex));
		}
		if (cursor.getColumnIndex("quantity") != -1)
		{
			int colIndex = cursor.getColumnIndexOrThrow("quantity");
			// quantity is read as a long.
			device.setQuantity(cursor.getLong(colIndex));
		}
		if (cursor.getColumnIndex("manufacturer") != -1)
		{
			int colIndex = cursor.getColumnIndexOrThrow("manufacturer");
			device.setManufacturer(cursor.getString(colIndex));
		}
		if (cursor.getColumnIndex("lastModifiedOn") != -1)
		{
			int colIndex = cursor.getColumnIndexOrThrow("lastModifiedOn");
			device.setModifiedTime(cursor.getLong(colIndex));
		}
		if (cursor.getColumnIndex("lastSyncedOn") != -1)
		{
			int colIndex = cursor.getColumnIndexOrThrow("lastSyncedOn");
			device.setCreatedTime(cursor.getLong(colIndex));
		}
		
		return device;
	}

	public ArrayList<ContentProviderOperation> toOperations(ArrayList<Sale> serverTransactions) throws Exception
	{
		ArrayList<ContentProviderOperation> batch = new ArrayList<>(0);
		for (Sale data : serverTransactions)
		{
			ContentProviderOperation.Builder builder;
			// A row is the same appliance when its address and cid match (the table's unique key).
			String[] key = new String[]{String.valueOf(data.getAddressId()), String.valueOf(data.getCustomerId())};
			// Each record runs its own query against the stored rows, and the batch is not applied
			// until the caller runs it. Two records in one list with the same aid and cid
			// therefore both become inserts.
			if (queryOne(null, "aid = ? AND cid = ?", key, null) != null)
			{
				builder = ContentProviderOperation.newUpdate(contentUri).withSelection("aid = ? AND cid = ?", key);
			}
			else
			{
				builder = ContentProviderOperation.newInsert(contentUri);
			}

			// A new SmartAppDao is built for each record from the weakly held Context. findSpid
			// returns 0 when no manufacturer row matches, and that 0 replaces the record's flag.
			SmartAppDao smartAppDao = new SmartAppDao(contextRef2.get());
			data.setFlag(smartAppDao.findSpid(data.getManufacturer()));

			// All fourteen columns are written, including zeros and null strings, so an update
			// overwrites every mapped column of the matched row.
			builder.withValue("said", data.getSaleId())
					.withValue("liteid", data.getLiteId())
					.withValue("homeselfeid", data.getMelsaRioId())
					.withValue("aid", data.getAddressId())
					.withValue("agentid", data.getAgentId())
					.withValue("cid", data.getCustomerId())
					.withValue("manufacturer_id", data.getFlag())
					.withValue("name", data.getCategory())
					.withValue("ip", data.getIpAddress())
					.withValue("mac", data.getMacAddress())
					.withValue("quantity", data.getQuantity())
					.withValue("manufacturer", data.getManufacturer())
					.withValue("lastModifiedOn", data.getModifiedTime())
					.withValue("lastSyncedOn", data.getCreatedTime());

			batch.add(builder.build());
		}
		return batch;
	}

}
