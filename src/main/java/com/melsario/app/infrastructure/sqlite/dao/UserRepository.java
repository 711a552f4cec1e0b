/*
 * Stores and reads lead records in the user table through the app's content provider, converting
 * between HomeLead objects and table columns. toContentValues and cursorToItem are the two mapping
 * directions, and cursorToList, findByEmail and findByUserId build on cursorToItem. save and
 * buildSaveOperations both choose between update and insert by first looking for an existing row.
 * In Pro and RE flavors they try user id plus agent id first, then user id alone. save writes at
 * once through the ContentResolver, whereas the build methods only return ContentProviderOperation
 * lists that a caller must apply; buildSaveOperations also stamps each lead with the stored agent
 * id and one shared modification time.
 */
package com.melsario.app.infrastructure.sqlite.dao;

import android.content.ContentProviderOperation;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import app.ui.helper.AppFlavor;
import app.homeprofile.model.HomeLead;
import app.util.PrefKeys;
import app.util.Preferences;

import com.melsario.app.infrastructure.application.EdmApplication;
import com.melsario.app.infrastructure.sqlite.migration.schema.UserTable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class UserRepository extends ProviderRepository<HomeLead>
{
	protected SQLiteDatabase database;
	/**
	 * Kept so buildSaveOperations can read the agent id from preferences; provider calls go
	 * through the base class's contextRef.
	 */
	private Context context;

	public UserRepository(Context context)
	{
		// Binds the repository to the user table's URI, which every query, update, insert and
		// delete below targets.
		super(context, UserTable.contentUri);
		this.context = context;
		this.database = EdmApplication.getSqliteDatabase();
	}

	/**
	 * Builds the column set for save's update and insert. Most fields are put only when set (a
	 * positive number, non-empty text or a non-null object), so an update leaves the stored column
	 * as it was for an unset field. address, city, state, phone, wantbuy, excluded, warranty_type,
	 * the four flag columns and lead_type are always written. Several fields land in differently
	 * named columns, e.g. priority in global_user_id, created time in lastSyncedOn and extra notes
	 * in lastModifiedDate; cursorToItem reads them back the same way.
	 */
	@Override public ContentValues toContentValues(HomeLead homeLead) throws Exception
	{
		ContentValues contentValues = new ContentValues();

		if(homeLead.getUserId() > 0)
			contentValues.put("user_id", homeLead.getUserId());

		if(homeLead.getPriority() > 0)
			contentValues.put("global_user_id", homeLead.getPriority());

		if(!TextUtils.isEmpty(homeLead.getToken()))
			contentValues.put("auth_token", homeLead.getToken());

		if(!TextUtils.isEmpty(homeLead.getFirstName()))
			contentValues.put("first_name", homeLead.getFirstName());

		// Unlike first_name, an empty last name is still written, so an update can clear it; only
		// null is skipped.
		if(homeLead.getLastName() != null)
			contentValues.put("last_name", homeLead.getLastName());

		// These four are put unconditionally, so a null here writes NULL over the stored value on
		// update.
		contentValues.put("address", homeLead.getAddress1());
		contentValues.put("city", homeLead.getCity());
		contentValues.put("state", homeLead.getState());
		contentValues.put("phone", homeLead.getPhone());

		if(!TextUtils.isEmpty(homeLead.getEmail()))
			contentValues.put("email", homeLead.getEmail());

		if(!TextUtils.isEmpty(homeLead.getElectricBill()))
			contentValues.put("avg_ele_bill", homeLead.getElectricBill());

		if(!TextUtils.isEmpty(homeLead.getGasBill()))
			contentValues.put("avg_gas_bill", homeLead.getGasBill());

		if(!TextUtils.isEmpty(homeLead.getWaterBill()))
			contentValues.put("avg_water_bill", homeLead.getWaterBill());

		if(!TextUtils.isEmpty(homeLead.getBeds()))
			contentValues.put("bedrooms", homeLead.getBeds());

		// A rating of 0.0 or below counts as unset and is not written, so this path cannot reset a
		// stored rating to zero.
		if(homeLead.getRating() > 0.0)
			contentValues.put("ratting", homeLead.getRating());

		if(!TextUtils.isEmpty(homeLead.getRatingRemarks()))
			contentValues.put("remark", homeLead.getRatingRemarks());

		if(!TextUtils.isEmpty(homeLead.getRegistrationComplete()))
			contentValues.put("isRegistrationComplete", homeLead.getRegistrationComplete());

		if(homeLead.getSqft() != null)
			contentValues.put("home_size", homeLead.getSqft());

		if(homeLead.getHomeType() != null)
			contentValues.put("home_type", homeLead.getHomeType());

		if(homeLead.getUtilityCompany() != null)
			contentValues.put("lpc", homeLead.getUtilityCompany());

		if(homeLead.getOccupants() != null)
			contentValues.put("occupants", homeLead.getOccupants());

		if(homeLead.getZip() != null)
			contentValues.put("zip", homeLead.getZip());

		if(!TextUtils.isEmpty(homeLead.getQuestionnaireComplete()))
			contentValues.put("isMelsarioComplete", homeLead.getQuestionnaireComplete());

		if(homeLead.getCreatedTime() > 0)
			contentValues.put("lastSyncedOn", homeLead.getCreatedTime());

		if(homeLead.getModifiedTime() > 0)
			contentValues.put("lastModifiedOn", homeLead.getModifiedTime());

		if(homeLead.getHomeSelfEvalId() > 0)
			contentValues.put("melsario_id", homeLead.getHomeSelfEvalId());

		if(homeLead.getAddressId() > 0)
			contentValues.put("address_id", homeLead.getAddressId());

		if(homeLead.getNeedSolar() != null)
			contentValues.put("solar_needed", homeLead.getNeedSolar());

		if(homeLead.getAgentId() > 0)
			contentValues.put("agent_id", homeLead.getAgentId());

		if(homeLead.getHowLong() != null)
			contentValues.put("howlong", homeLead.getHowLong());

		// Collapses the text flag to 0 or 1. Null, empty, any casing of "false" after trimming
		// (e.g. " FALSE ") or exactly "0" give 0; anything else, such as "yes" or "1", gives 1.
		contentValues.put("wantbuy", (homeLead.getWantBuy() == null || homeLead.getWantBuy()
		                                                                                     .length() == 0 || homeLead.getWantBuy()
		                                                                                                               .trim()
		                                                                                                               .toLowerCase()
		                                                                                                               .contentEquals(
				                                                                                                               "false") || homeLead.getWantBuy()
		                                                                                                                                                                                                                                                                                                   .contentEquals(
				                                                                                                               "0")) ? 0 : 1);

		if(homeLead.getChanges() != null)
			contentValues.put("changes", homeLead.getChanges());

		// excluded is filled from getSelected and warranty_type from getHomeWarranty, and both are
		// always written.
		contentValues.put("excluded", homeLead.getSelected());
		contentValues.put("warranty_type", homeLead.getHomeWarranty());

		if(homeLead.getExtraNotes() != null)
			contentValues.put("lastModifiedDate", homeLead.getExtraNotes());

		if(homeLead.getLeadSource() != null)
			contentValues.put("lead_source", homeLead.getLeadSource());

		if(homeLead.getLeadDate() != null)
			contentValues.put("leaddate", homeLead.getLeadDate());

		// Booleans are stored as 1 or 0; cursorToItem treats only 1 as true.
		contentValues.put("is_new_lead", homeLead.isNewLead() ? 1 : 0);
		contentValues.put("otherinfocomplete", homeLead.isOtherInfoComplete() ? 1 : 0);
		contentValues.put("billvalue", homeLead.isBillValue() ? 1 : 0);
		contentValues.put("currentvalue", homeLead.isCurrentValue() ? 1 : 0);
		contentValues.put("lead_type", homeLead.getLeadType());

		return contentValues;
	}

	public HomeLead findByEmail(String email) throws Exception
	{
		// Matches the email column exactly through a bound argument, so the address needs no
		// escaping, and hands the single-row lookup to queryOne.
		return queryOne(null, "email=? ", new String[] {
				email
		}, null);
	}

	/**
	 * Reads only the email column of every row into a list, in the provider's order and with
	 * duplicates kept. Any failure, including a null cursor from the query, is logged and the rows
	 * gathered so far are returned. An error therefore yields an empty or partial list rather than
	 * an exception.
	 */
	public ArrayList<String> getEmails()
	{
		ArrayList<String> emails = new ArrayList<String>(0);

		Cursor cursor = null;
		try
		{
			cursor = contextRef.get().getContentResolver().query(contentUri, new String[] {
					"email"
			}, null, null, null);

			if(cursor.moveToFirst())
			{
				do
				{
					// Guards against a provider that omits the requested column, in which case
					// every row is skipped.
					if(cursor.getColumnIndex("email") != -1)
					{
						String email = cursor.getString(cursor.getColumnIndexOrThrow("email"));
						emails.add(email);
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
			// Closed on every path, including after a logged error.
			if(cursor != null) cursor.close();
		}
		return emails;
	}

	/**
	 * Maps every row with cursorToItem starting from the first, whatever the cursor's current
	 * position. The cursor is closed when done, or when a mapping throws, so the caller must not
	 * use it afterwards. An empty cursor gives an empty list.
	 */
	@Override public ArrayList<HomeLead> cursorToList(Cursor cursor) throws Exception
	{
		ArrayList<HomeLead> dataRows = new ArrayList<HomeLead>(0);

		try
		{
			if(cursor.moveToFirst())
			{
				do
				{
					HomeLead homeLead = cursorToItem(cursor);

					dataRows.add(homeLead);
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

	/**
	 * Counts rows by fetching all columns of the whole table and taking the cursor's row count. A
	 * null cursor or any exception gives 0, so 0 does not prove the table is empty.
	 */
	public long count()
	{
		Cursor cursor;
		long totalCount = 0;
		try
		{
			cursor = queryRows(null, null, null, null);
			if(cursor != null)
			{
				totalCount = cursor.getCount();
				cursor.close();
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return totalCount;
	}

	/**
	 * Upserts one lead immediately. In Pro and RE flavors a row with the same user id and agent id
	 * is updated first; otherwise any row with the user id is updated; only when neither exists is
	 * a new row inserted. The return value differs by path. An update returns the number of rows
	 * changed (e.g. 1 for one match), an insert returns the id parsed from the new row's URI, and
	 * -1 means the provider returned no URI.
	 */
	public long save(HomeLead homeLead) throws Exception
	{
		long id = -1;
		// Pro and RE flavors match on user and agent first, then fall back to the user id alone
		if(AppFlavor.isPro() || AppFlavor.isRe())
		{
			if(queryList(null, "user_id=? AND agent_id=?",
			             new String[] { String.valueOf(homeLead.getUserId()), String.valueOf(homeLead.getAgentId()) },
			             null
			).size() > 0)
			{
				int updated = contextRef.get()
				                        .getContentResolver()
				                        .update(contentUri, toContentValues(homeLead), "user_id=?  AND agent_id=?",
				                                new String[] {
						                                String.valueOf(homeLead.getUserId()),
						                                String.valueOf(homeLead.getAgentId())
				                                }
				        );
				return updated;
			}
		}
		// In Pro and RE this runs only when no row matched both ids. For example, stored user 5
		// with agent 2 and a lead for user 5 with agent 3 ends up here, and the update rewrites
		// agent_id to 3, because toContentValues puts it when positive.
		if(queryList(null, "user_id =?", new String[] {
				String.valueOf(homeLead.getUserId())
		}, null).size() > 0)
		{
			int updated = contextRef.get()
			                        .getContentResolver()
			                        .update(contentUri, toContentValues(homeLead), "user_id=?",
			                                new String[] { String.valueOf(homeLead.getUserId()) }
			        );
			return updated;
		}
		// The insert uses the same selective column set, so unset fields are left out of the new
		// row.
		Uri uri = contextRef.get().getContentResolver().insert(contentUri, toContentValues(homeLead));
		if(uri == null)
		{
			return id;
		}
		// parseId takes the last path segment of the returned URI as the row id.
		id = ContentUris.parseId(uri);
		return id;
	}

	/**
	 * Fills a fresh HomeLead from the current row without moving the cursor. Each column is read
	 * only if the projection includes it, so a narrow query leaves the other fields at HomeLead's
	 * defaults instead of throwing.
	 */
	@Override public HomeLead cursorToItem(Cursor cursor) throws Exception
	{
		HomeLead homeLead = new HomeLead();
		if(cursor.getColumnIndex("user_id") != -1)
			homeLead.setUserId(cursor.getInt(cursor.getColumnIndexOrThrow("user_id")));
		if(cursor.getColumnIndex("global_user_id") != -1)
			homeLead.setPriority(cursor.getInt(cursor.getColumnIndexOrThrow("global_user_id")));
		if(cursor.getColumnIndex("auth_token") != -1)
			homeLead.setToken(cursor.getString(cursor.getColumnIndexOrThrow("auth_token")));
		if(cursor.getColumnIndex("avg_ele_bill") != -1)
			homeLead.setElectricBill(cursor.getString(cursor.getColumnIndexOrThrow("avg_ele_bill")));
		if(cursor.getColumnIndex("avg_gas_bill") != -1)
			homeLead.setGasBill(cursor.getString(cursor.getColumnIndexOrThrow("avg_gas_bill")));
		if(cursor.getColumnIndex("avg_water_bill") != -1)
			homeLead.setWaterBill(cursor.getString(cursor.getColumnIndexOrThrow("avg_water_bill")));
		if(cursor.getColumnIndex("address") != -1)
			homeLead.setAddress1(cursor.getString(cursor.getColumnIndexOrThrow("address")));
		if(cursor.getColumnIndex("bedrooms") != -1)
			homeLead.setBeds(cursor.getString(cursor.getColumnIndexOrThrow("bedrooms")));
		if(cursor.getColumnIndex("city") != -1)
			homeLead.setCity(cursor.getString(cursor.getColumnIndexOrThrow("city")));
		if(cursor.getColumnIndex("email") != -1)
			homeLead.setEmail(cursor.getString(cursor.getColumnIndexOrThrow("email")));
		if(cursor.getColumnIndex("first_name") != -1)
			homeLead.setFirstName(cursor.getString(cursor.getColumnIndexOrThrow("first_name")));
		if(cursor.getColumnIndex("home_size") != -1)
			homeLead.setSqft(cursor.getString(cursor.getColumnIndexOrThrow("home_size")));
		if(cursor.getColumnIndex("home_type") != -1)
			homeLead.setHomeType(cursor.getString(cursor.getColumnIndexOrThrow("home_type")));
		if(cursor.getColumnIndex("last_name") != -1)
			homeLead.setLastName(cursor.getString(cursor.getColumnIndexOrThrow("last_name")));
		if(cursor.getColumnIndex("lpc") != -1)
			homeLead.setUtilityCompany(cursor.getString(cursor.getColumnIndexOrThrow("lpc")));
		if(cursor.getColumnIndex("occupants") != -1)
			homeLead.setOccupants(cursor.getString(cursor.getColumnIndexOrThrow("occupants")));
		if(cursor.getColumnIndex("phone") != -1)
			homeLead.setPhone(cursor.getString(cursor.getColumnIndexOrThrow("phone")));
		if(cursor.getColumnIndex("state") != -1)
			homeLead.setState(cursor.getString(cursor.getColumnIndexOrThrow("state")));
		if(cursor.getColumnIndex("zip") != -1)
			homeLead.setZip(cursor.getString(cursor.getColumnIndexOrThrow("zip")));
		if(cursor.getColumnIndex("ratting") != -1)
			homeLead.setRating(cursor.getDouble(cursor.getColumnIndexOrThrow("ratting")));
		if(cursor.getColumnIndex("remark") != -1)
			homeLead.setRatingRemarks(cursor.getString(cursor.getColumnIndexOrThrow("remark")));
		if(cursor.getColumnIndex("isRegistrationComplete") != -1)
			homeLead.setRegistrationComplete(cursor.getString(cursor.getColumnIndexOrThrow("isRegistrationComplete")));
		if(cursor.getColumnIndex("isMelsarioComplete") != -1)
			homeLead.setQuestionnaireComplete(cursor.getString(cursor.getColumnIndexOrThrow("isMelsarioComplete")));
		if(cursor.getColumnIndex("lastSyncedOn") != -1)
			homeLead.setCreatedTime(cursor.getLong(cursor.getColumnIndexOrThrow("lastSyncedOn")));
		if(cursor.getColumnIndex("lastModifiedOn") != -1)
			homeLead.setModifiedTime(cursor.getLong(cursor.getColumnIndexOrThrow("lastModifiedOn")));
		if(cursor.getColumnIndex("melsario_id") != -1)
			homeLead.setHomeSelfEvalId(cursor.getInt(cursor.getColumnIndexOrThrow("melsario_id")));
		if(cursor.getColumnIndex("address_id") != -1)
			homeLead.setAddressId(cursor.getInt(cursor.getColumnIndexOrThrow("address_id")));
		if(cursor.getColumnIndex("solar_needed") != -1)
			homeLead.setNeedSolar(cursor.getString(cursor.getColumnIndexOrThrow("solar_needed")));
		if(cursor.getColumnIndex("agent_id") != -1)
			homeLead.setAgentId(cursor.getInt(cursor.getColumnIndexOrThrow("agent_id")));
		if(cursor.getColumnIndex("excluded") != -1)
			homeLead.setSelected(cursor.getInt(cursor.getColumnIndexOrThrow("excluded")));
		if(cursor.getColumnIndex("lastModifiedDate") != -1)
			homeLead.setExtraNotes(cursor.getString(cursor.getColumnIndexOrThrow("lastModifiedDate")));
		if(cursor.getColumnIndex("warranty_type") != -1)
			homeLead.setHomeWarranty(cursor.getInt(cursor.getColumnIndexOrThrow("warranty_type")));
		if(cursor.getColumnIndex("howlong") != -1)
			homeLead.setHowLong(cursor.getString(cursor.getColumnIndexOrThrow("howlong")));
		// Stored as an integer, so the lead gets back the text "0" or "1" rather than the wording
		// that was saved, e.g. "yes" returns as "1".
		if(cursor.getColumnIndex("wantbuy") != -1)
			homeLead.setWantBuy(String.valueOf(cursor.getInt(cursor.getColumnIndexOrThrow("wantbuy"))));
		if(cursor.getColumnIndex("changes") != -1)
			homeLead.setChanges(cursor.getString(cursor.getColumnIndexOrThrow("changes")));

		if(cursor.getColumnIndex("lead_source") != -1)
			homeLead.setLeadSource(cursor.getString(cursor.getColumnIndexOrThrow("lead_source")));

		// Only the value 1 counts as true; 0 or 2 give false. The other flag columns below follow
		// the same rule.
		if(cursor.getColumnIndex("is_new_lead") != -1)
		{
			boolean b = cursor.getInt(cursor.getColumnIndexOrThrow("is_new_lead")) == 1 ? true : false;
			homeLead.setNewLead(b);
		}
		if(cursor.getColumnIndex("lead_type") != -1)
			homeLead.setLeadType(cursor.getInt(cursor.getColumnIndexOrThrow("lead_type")));
		if(cursor.getColumnIndex("leaddate") != -1)
			homeLead.setLeadDate(cursor.getString(cursor.getColumnIndexOrThrow("leaddate")));
		if(cursor.getColumnIndex("otherinfocomplete") != -1)
			homeLead.setOtherInfoComplete(cursor.getInt(cursor.getColumnIndexOrThrow("otherinfocomplete")) == 1
					? true
					: false);
		if(cursor.getColumnIndex("billvalue") != -1)
			homeLead.setBillValue(cursor.getInt(cursor.getColumnIndexOrThrow("billvalue")) == 1);
		if(cursor.getColumnIndex("currentvalue") != -1)
			homeLead.setCurrentValue(cursor.getInt(cursor.getColumnIndexOrThrow("currentvalue")) == 1
					? true
					: false);
		return homeLead;
	}

	public HomeLead findByUserId(String userId) throws Exception
	{
		// The id is passed as text and bound as the selection argument; nothing here parses or
		// checks it.
		return queryOne(null, "user_id=?", new String[] { userId }, null);
	}

	/**
	 * Builds one delete per id, each removing every row with that user id regardless of agent.
	 * Nothing is deleted until the caller applies the list, e.g. as a batch. An empty list gives
	 * no operations, and a null element becomes the argument "null".
	 */
	public ArrayList<ContentProviderOperation> buildDeleteOperations(ArrayList<Integer> userIds) throws Exception
	{
		ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>(0);
		for(Integer id : userIds)
		{
			ContentProviderOperation.Builder builder = ContentProviderOperation.newDelete(contentUri);
			builder.withSelection("user_id=?", new String[] { String.valueOf(id) });
			ops.add(builder.build());
		}
		return ops;
	}

	/**
	 * Passes the query straight to the content resolver. The caller owns the returned cursor and
	 * must close it, and must handle null, which ContentResolver.query may return.
	 */
	public Cursor queryRows(String[] projection, String selection, String[] selectionArgs, String orderBy) throws Exception
	{
		return contextRef.get().getContentResolver().query(contentUri, projection, selection, selectionArgs, orderBy);
	}

	/**
	 * Prepares one insert or update per lead for a later batch, changing each lead first. The
	 * preference agent id is parsed as an int, so a non-numeric value throws NumberFormatException
	 * before any operation is built. Leads without an email are skipped. Unlike save, every column
	 * is written, so an update overwrites stored values with nulls or zeros from unset fields.
	 */
	public ArrayList<ContentProviderOperation> buildSaveOperations(ArrayList<HomeLead> homeLeads)
			throws Exception
	{
		String agent_id = Preferences.getString(context, PrefKeys.AGENT_ID_KEY,
		                                        PrefKeys.FALLBACK_AGENT_ID_KEY
		);
		int agentId = Integer.parseInt(agent_id);
		ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>(0);
		// One timestamp for the whole batch, so every lead gets the same modified time and date
		// text.
		long modifyTime = EdmApplication.getCurrentTime();

		for(HomeLead homeLead : homeLeads)
		{
			if(homeLead.getEmail() == null) continue;

			// Overwrites the lead's own agent id, so the Pro and RE lookup below always matches
			// against the preference agent.
			homeLead.setAgentId(agentId);
			homeLead.setModifiedTime(modifyTime);

			// The modification date, as zero-padded month/day/year text in the device locale, is
			// kept in extraNotes and written to the lastModifiedDate column.
			String dateText = new SimpleDateFormat("MM/dd/yyyy", Locale.getDefault()).format(new Date(modifyTime));
			homeLead.setExtraNotes(dateText);
			// Empty remarks become the four-letter text "null", not SQL NULL, so remark is never
			// empty in rows written here.
			if(homeLead.getRatingRemarks() == null || homeLead.getRatingRemarks().length() == 0)
				homeLead.setRatingRemarks("null");

			ContentProviderOperation.Builder builder = null;

			boolean selector = false;

			if(AppFlavor.isPro() || AppFlavor.isRe())
			{
				// Existence is checked against the provider now, not against earlier operations in
				// this list. Two leads with the same unstored user id therefore both become
				// inserts; for example, two leads for user 7 with none stored yield two inserts.
				selector = queryList(null, "user_id=? AND agent_id=?",
				                     new String[] {
						                     String.valueOf(homeLead.getUserId()),
						                     String.valueOf(homeLead.getAgentId())
				                     }, null
				).size() > 0;

				if(selector)
				{
					builder = ContentProviderOperation.newUpdate(contentUri)
					                                  .withSelection("user_id=?  AND agent_id=?",
					                                                 new String[] {
							                                                 String.valueOf(
									                                                 homeLead.getUserId()),
							                                                 String.valueOf(
									                                                 homeLead.getAgentId())
					                                                 }
					                );
				}
			}
			// Without a user and agent match, fall back to the user id alone
			if(builder == null)
			{
				// In other flavors this is the only lookup, and its update touches every row that
				// has the user id.
				selector = queryList(null, "user_id =?", new String[] {
						String.valueOf(homeLead.getUserId())
				}, null).size() > 0;

				if(selector)
				{
					builder = ContentProviderOperation.newUpdate(contentUri)
					                                  .withSelection(
							                                  "user_id=?",
							                                  new String[] {
									                                  String.valueOf(homeLead.getUserId())
							                                  }
					                );
				}
			}

			if(builder == null)
			{
				// No stored row matched, so the lead is added as a new row.
				builder = ContentProviderOperation.newInsert(contentUri);
			}

			// user_id and agent_id are set even on updates, so an update matched by user id alone
			// moves the row to the preference agent.
			builder.withValue("user_id", homeLead.getUserId());
			builder.withValue("global_user_id", homeLead.getPriority());
			builder.withValue("auth_token", homeLead.getToken());
			builder.withValue("address", homeLead.getAddress1());
			builder.withValue("avg_ele_bill", homeLead.getElectricBill());
			builder.withValue("avg_gas_bill", homeLead.getGasBill());
			builder.withValue("avg_water_bill", homeLead.getWaterBill());
			builder.withValue("bedrooms", homeLead.getBeds());
			builder.withValue("city", homeLead.getCity());
			builder.withValue("email", homeLead.getEmail());
			builder.withValue("first_name", homeLead.getFirstName());
			builder.withValue("ratting", homeLead.getRating());
			builder.withValue("remark", homeLead.getRatingRemarks());
			builder.withValue("isRegistrationComplete", homeLead.getRegistrationComplete());
			builder.withValue("home_size", homeLead.getSqft());
			builder.withValue("home_type", homeLead.getHomeType());
			builder.withValue("last_name", homeLead.getLastName());
			builder.withValue("lpc", homeLead.getUtilityCompany());
			builder.withValue("occupants", homeLead.getOccupants());
			builder.withValue("phone", homeLead.getPhone());
			builder.withValue("state", homeLead.getState());
			builder.withValue("zip", homeLead.getZip());
			builder.withValue("isMelsarioComplete", homeLead.getQuestionnaireComplete());
			builder.withValue("lastSyncedOn", homeLead.getCreatedTime());
			builder.withValue("lastModifiedOn", homeLead.getModifiedTime());
			builder.withValue("melsario_id", homeLead.getHomeSelfEvalId());
			builder.withValue("address_id", homeLead.getAddressId());
			builder.withValue("solar_needed", homeLead.getNeedSolar());
			builder.withValue("agent_id", homeLead.getAgentId());
			builder.withValue("excluded", homeLead.getSelected());
			builder.withValue("warranty_type", homeLead.getHomeWarranty());
			builder.withValue("howlong", homeLead.getHowLong());
			// Same 0 or 1 reduction as in toContentValues, so rows from both write paths read back
			// alike.
			builder.withValue("wantbuy", (homeLead.getWantBuy() == null || homeLead.getWantBuy()
			                                                                                     .length() == 0 || homeLead.getWantBuy()
			                                                                                                               .trim()
			                                                                                                               .toLowerCase()
			                                                                                                               .contentEquals(
					                                                                                                               "false") || homeLead.getWantBuy()
			                                                                                                                                                                                                                                                                                                                   .contentEquals(
					                                                                                                               "0")) ? 0 : 1);
			builder.withValue("changes", homeLead.getChanges());
			builder.withValue("lastModifiedDate", homeLead.getExtraNotes());
			builder.withValue("lead_source", homeLead.getLeadSource());
			builder.withValue("is_new_lead", homeLead.isNewLead() ? 1 : 0);
			builder.withValue("lead_type", homeLead.getLeadType());
			builder.withValue("leaddate", homeLead.getLeadDate());
			builder.withValue("otherinfocomplete", homeLead.isOtherInfoComplete() ? 1 : 0);
			builder.withValue("billvalue", homeLead.isBillValue() ? 1 : 0);
			builder.withValue("currentvalue", homeLead.isCurrentValue() ? 1 : 0);

			// The operation is only collected here; the caller applies the list.
			ops.add(builder.build());
		}
		return ops;
	}
}
