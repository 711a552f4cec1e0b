/*
 * Converts CustomerHome objects to and from rows of the property table, reached through the
 * content URI given by UserPropertyMigrator, using the query and context helpers inherited from
 * ProviderRepository. toContentValues and cursorToItem are the two mapping directions. save uses
 * the first for a single upsert, and cursorToList applies the second to every row a query returns.
 * Rows are matched on the pair of property_id and user_id, so save and buildSaveOperations each
 * query first and then choose update or insert. The two build methods only return
 * ContentProviderOperation lists, and nothing is written until a caller applies them as a batch.
 */
package com.melsario.app.infrastructure.sqlite.dao;

import android.content.ContentProviderOperation;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import app.homeprofile.model.CustomerHome;

import com.melsario.app.infrastructure.application.EdmApplication;
import com.melsario.app.infrastructure.sqlite.migration.schema.UserPropertyMigrator;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The content URI handed to the superclass is the one that save and both build methods target for
 * their writes.
 */
public class PropertyTable extends ProviderRepository<CustomerHome> {
	public PropertyTable(Context context) {
		super(context, UserPropertyMigrator.contentUri);

	}

	/**
	 * Builds a partial row: ids are written only when positive and text fields only when
	 * non-empty, so an update through these values leaves the other stored columns untouched.
	 * remark and warranty_type are written every time, even when null.
	 */
	@Override
	public ContentValues toContentValues(CustomerHome data) throws Exception {
		ContentValues values = new ContentValues();
		if(data.getAddressId() > 0)
			values.put("property_id", data.getAddressId());
		if(!TextUtils.isEmpty(data.getContactInfo()))
			values.put("property_name", data.getContactInfo());

		if(!TextUtils.isEmpty(data.getAddress1()))
			values.put("address", data.getAddress1());

		if(!TextUtils.isEmpty(data.getBillingInfo()))
			values.put("full_address", data.getBillingInfo());

		if(!TextUtils.isEmpty(data.getCity()))
			values.put("city", data.getCity());

		if(!TextUtils.isEmpty(data.getState()))
			values.put("state", data.getState());

		if(!TextUtils.isEmpty(data.getZip()))
			values.put("zip", data.getZip());

		if(!TextUtils.isEmpty(data.getElectricBill()))
			values.put("avg_ele_bill", data.getElectricBill());

		if(!TextUtils.isEmpty(data.getGasBill()))
			values.put("avg_gas_bill", data.getGasBill());

		if(!TextUtils.isEmpty(data.getWaterBill()))
			values.put("avg_water_bill", data.getWaterBill());

		if(!TextUtils.isEmpty(data.getBeds()))
			values.put("bedrooms", data.getBeds());

		if(!TextUtils.isEmpty(data.getSqft()))
			values.put("home_size", data.getSqft());

		if(!TextUtils.isEmpty(data.getHomeType()))
			values.put("home_type", data.getHomeType());


		if(!TextUtils.isEmpty(data.getUtilityCompany()))
			values.put("lpc", data.getUtilityCompany());

		if(!TextUtils.isEmpty(data.getOccupants()))
			values.put("occupants", data.getOccupants());

		if(!TextUtils.isEmpty(data.getNeedSolar()))
			values.put("solar_needed", data.getNeedSolar());

		values.put("remark", data.getRatingRemarks());

		if(data.getCustomerId() > 0)
			values.put("user_id", data.getCustomerId());

		// lastSyncedOn is fed from the created time, and lastModifiedDate from extraInfo, which
		// buildSaveOperations fills with a formatted date string.
		if(data.getCreatedTime() > 0 )
			values.put("lastSyncedOn", data.getCreatedTime());

		if(data.getModifiedTime() > 0)
			values.put("lastModifiedOn", data.getModifiedTime());

		if(data.getExtraInfo()!=null)
			values.put("lastModifiedDate", data.getExtraInfo());

		values.put("warranty_type", data.getHomeWarranty());

		if(data.getHowLong()!=null)values.put("howlong", data.getHowLong());

		// wantbuy is stored as 1 or 0. Null, empty, "false" in any letter case with surrounding
		// spaces, or exactly "0" gives 0, and anything else gives 1. For example, " False " gives
		// 0 and "yes" gives 1.
		values.put("wantbuy", data.getWantBuy()!=null && data.getWantBuy().length()!=0 && 
					!data.getWantBuy().trim().toLowerCase().contentEquals("false") && !data.getWantBuy().contentEquals("0") ? 1 : 0);

		if(data.getChanges()!=null)values.put("changes", data.getChanges());

		return values;
	}

	/**
	 * Maps every row from the first to the last, then closes the cursor in the finally block even
	 * if a mapping throws, so callers must not touch the cursor afterwards. An empty cursor yields
	 * an empty list.
	 */
	@Override
	public ArrayList<CustomerHome> cursorToList(Cursor cursor) throws Exception {
		ArrayList<CustomerHome> listItems = new ArrayList<CustomerHome>(0);
		try {
			if (cursor.moveToFirst()) {
				do {
					listItems.add(cursorToItem(cursor));
				} while (cursor.moveToNext());
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return listItems;	
	}

	public void deleteAll() throws Exception {
		delete2(null, null);
	}

	/**
	 * Upserts one property keyed on the pair of property_id and user_id. The return value differs
	 * by branch. After an update it is the number of rows changed, after an insert it is the new
	 * row id parsed from the returned URI, and it is -1 when the insert returns null. If two rows
	 * share the key, the update returns 2, not an id.
	 */
	public long save(CustomerHome customer) throws Exception {

		long id = -1;		
		List<CustomerHome> list = queryList(null, "property_id=? AND user_id=?", 
				new String[]{ String.valueOf(customer.getAddressId()), String.valueOf(customer.getCustomerId())}, null);

		// The lookup and the write are separate provider calls, so the choice between update and
		// insert reflects the table as it was when queried.
		if(list.size()> 0){
			id = contextRef.get().getContentResolver().update(contentUri, toContentValues(customer), 
					"property_id=? AND user_id=?", 
							new String[]{ String.valueOf(customer.getAddressId()), String.valueOf(customer.getCustomerId())});
		}else{
			Uri uri = contextRef.get().getContentResolver().insert(contentUri , toContentValues(customer));
			id = uri == null ? -1 : ContentUris.parseId(uri);
		}
		return id;
	}
	/**
	 * Each column is read only when the cursor's projection contains it, since getColumnIndex
	 * returns -1 for absent columns. A query with a narrower projection therefore still maps,
	 * leaving the missing fields as the CustomerHome constructor set them.
	 */
	@Override
	public CustomerHome cursorToItem(Cursor cursor) throws Exception {
		CustomerHome profile = new CustomerHome();		


		if(cursor.getColumnIndex("property_id") != -1)
			profile.setAddressId(cursor.getInt(cursor.getColumnIndexOrThrow("property_id")));
		if(cursor.getColumnIndex("property_name") != -1)
			profile.setContactInfo(cursor.getString(cursor.getColumnIndexOrThrow("property_name")));

		if(cursor.getColumnIndex("address") != -1)
			profile.setAddress1(cursor.getString(cursor.getColumnIndexOrThrow("address")));

		if(cursor.getColumnIndex("full_address") != -1)
			profile.setBillingInfo(cursor.getString(cursor.getColumnIndexOrThrow("full_address")));

		if(cursor.getColumnIndex("city") != -1)
			profile.setCity(cursor.getString(cursor.getColumnIndexOrThrow("city")));

		if(cursor.getColumnIndex("state") != -1)
			profile.setState(cursor.getString(cursor.getColumnIndexOrThrow("state")));

		if(cursor.getColumnIndex("zip") != -1)
			profile.setZip(cursor.getString(cursor.getColumnIndexOrThrow("zip")));


		if(cursor.getColumnIndex("avg_ele_bill") != -1)
			profile.setElectricBill(cursor.getString(cursor.getColumnIndexOrThrow("avg_ele_bill")));

		if(cursor.getColumnIndex("avg_gas_bill") != -1)
			profile.setGasBill(cursor.getString(cursor.getColumnIndexOrThrow("avg_gas_bill")));

		if(cursor.getColumnIndex("avg_water_bill") != -1)
			profile.setWaterBill(cursor.getString(cursor.getColumnIndexOrThrow("avg_water_bill")));


		if(cursor.getColumnIndex("bedrooms") != -1)
			profile.setBeds(cursor.getString(cursor.getColumnIndexOrThrow("bedrooms")));

		if(cursor.getColumnIndex("home_size") != -1)
			profile.setSqft(cursor.getString(cursor.getColumnIndexOrThrow("home_size")));

		if(cursor.getColumnIndex("home_type") != -1)
			profile.setHomeType(cursor.getString(cursor.getColumnIndexOrThrow("home_type")));

		if(cursor.getColumnIndex("lpc") != -1)
			profile.setUtilityCompany(cursor.getString(cursor.getColumnIndexOrThrow("lpc")));

		if(cursor.getColumnIndex("occupants") != -1)
			profile.setOccupants(cursor.getString(cursor.getColumnIndexOrThrow("occupants")));

		if(cursor.getColumnIndex("solar_needed") != -1)
			profile.setNeedSolar(cursor.getString(cursor.getColumnIndexOrThrow("solar_needed")));

		if(cursor.getColumnIndex("remark") != -1)
			profile.setRatingRemarks(cursor.getString(cursor.getColumnIndexOrThrow("remark")));

		if(cursor.getColumnIndex("user_id") != -1)
			profile.setCustomerId(cursor.getInt(cursor.getColumnIndexOrThrow("user_id")));

		if(cursor.getColumnIndex("lastSyncedOn") != -1)
			profile.setCreatedTime(cursor.getLong(cursor.getColumnIndexOrThrow("lastSyncedOn")));

		if(cursor.getColumnIndex("lastModifiedOn") != -1)
			profile.setModifiedTime(cursor.getLong(cursor.getColumnIndexOrThrow("lastModifiedOn")));

		if(cursor.getColumnIndex("lastModifiedDate") != -1)
			profile.setExtraInfo(cursor.getString(cursor.getColumnIndexOrThrow("lastModifiedDate")));

		if(cursor.getColumnIndex("warranty_type") != -1)
			profile.setHomeWarranty(cursor.getInt(cursor.getColumnIndexOrThrow("warranty_type")));

		if(cursor.getColumnIndex("howlong") != -1)
			profile.setHowLong(cursor.getString(cursor.getColumnIndexOrThrow("howlong")));


		// wantbuy was stored as an integer, so the model gets back "1" or "0" rather than the text
		// it was saved with.
		if(cursor.getColumnIndex("wantbuy") != -1)
			profile.setWantBuy(String.valueOf(cursor.getInt(cursor.getColumnIndexOrThrow("wantbuy"))));
		
		if(cursor.getColumnIndex("changes") != -1)
			profile.setChanges(cursor.getString(cursor.getColumnIndexOrThrow("changes")));

		return profile;
	}

	/**
	 * Produces one delete per user id, each removing every property row of that user; an empty
	 * list gives no operations.
	 */
	public ArrayList<ContentProviderOperation> buildDeleteOperations(ArrayList<Integer> userIds) throws Exception{
		ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>(0);

		for(Integer userId: userIds){
			operations.add(ContentProviderOperation.newDelete(contentUri)
					.withSelection("user_id=?", new String[]{String.valueOf(userId)})
					.build());
		}
		return operations;
	}

	/**
	 * Builds one insert or update per item, and every item gets the same currentTime, read once
	 * before the loop. The items are changed in place: contact info, both times and extraInfo are
	 * overwritten, and billing info is filled in when null, before the values are copied into the
	 * operation.
	 */
	public ArrayList<ContentProviderOperation> buildSaveOperations(ArrayList<CustomerHome> datas) throws Exception{
		ContentProviderOperation.Builder builder;
		long currentTime = EdmApplication.getCurrentTime();
		ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>(0);
		for(CustomerHome customer: datas){
			// The existence check runs while building, not when the batch is applied, so it only
			// sees rows already in the table at this point.
			List<CustomerHome> list = queryList(null, "property_id=? AND user_id=?", 
					new String[]{ String.valueOf(customer.getAddressId()), String.valueOf(customer.getCustomerId())}, null);
			if(list.size() > 0){
				builder =  ContentProviderOperation.newUpdate(contentUri)
						.withSelection("property_id=? AND user_id=?", 
								new String[]{ String.valueOf(customer.getAddressId()), String.valueOf(customer.getCustomerId())});
			} else {
				builder = ContentProviderOperation.newInsert(contentUri);
			}

			// Compose the full address from its parts when none is set
			if(null == customer.getBillingInfo()){
				// Each present part brings its own separator. "12 Oak St", "Austin", "TX" and
				// "78701" give "12 Oak St, Austin, TX-78701", and a city alone gives "Austin, ".
				// Only a null billing info triggers this; an empty string is kept as it is.
				String fullAddress = "";

				fullAddress += null == customer.getAddress1() || customer.getAddress1().contentEquals("") ? "" :  customer.getAddress1()+", ";
				fullAddress += null == customer.getCity() || customer.getCity().contentEquals("") ? "" : customer.getCity()+", ";
				fullAddress += null == customer.getState() || customer.getState().contentEquals("") ? "" : customer.getState()+"-";


				fullAddress += null == customer.getZip() || customer.getZip().contentEquals("") ? "" : customer.getZip();

				customer.setBillingInfo(fullAddress);

			}

			// The property name is rebuilt from the two ids, so customer 7 with address 3 gives
			// "7Property3", replacing any name the item carried.
			customer.setContactInfo(customer.getCustomerId()+"Property"+customer.getAddressId());

			customer.setModifiedTime(currentTime);

			customer.setCreatedTime(currentTime);

			// extraInfo becomes the date of currentTime as MM/dd/yyyy in the default locale and
			// time zone, and it is stored in lastModifiedDate.
			customer.setExtraInfo(new SimpleDateFormat("MM/dd/yyyy", Locale.getDefault()).format(new Date(currentTime)));
			// Unlike toContentValues, this sets every column, nulls and zero ids included, so an
			// update overwrites all of these stored columns.
			builder = builder.withValue("property_id", customer.getAddressId())
					.withValue("property_name", customer.getContactInfo())
					.withValue("address", customer.getAddress1())
					.withValue("full_address", customer.getBillingInfo())
					.withValue("city", customer.getCity())
					.withValue("state", customer.getState())
					.withValue("zip", customer.getZip())
					.withValue("avg_ele_bill", customer.getElectricBill())
					.withValue("avg_gas_bill", customer.getGasBill())
					.withValue("avg_water_bill", customer.getWaterBill())
					.withValue("bedrooms", customer.getBeds())
					.withValue("home_size", customer.getSqft())
					.withValue("home_type", customer.getHomeType())
					.withValue("lpc", customer.getUtilityCompany())
					.withValue("occupants", customer.getOccupants())
					.withValue("solar_needed", customer.getNeedSolar())
					.withValue("remark", customer.getRatingRemarks())
					.withValue("user_id", customer.getCustomerId())
					.withValue("lastSyncedOn", customer.getCreatedTime())
					.withValue("lastModifiedOn", customer.getModifiedTime())
					.withValue("lastModifiedDate", customer.getExtraInfo())
					.withValue("warranty_type", customer.getHomeWarranty())
					.withValue("howlong", customer.getHowLong())
					.withValue("wantbuy", customer.getWantBuy()!=null && customer.getWantBuy().length()!=0 && 
										!customer.getWantBuy().trim().toLowerCase().contentEquals("false") && !customer.getWantBuy().contentEquals("0") ? 1 : 0)
					.withValue("changes", customer.getChanges());




			operations.add(builder.build());
		}


		return operations;
	}

}
