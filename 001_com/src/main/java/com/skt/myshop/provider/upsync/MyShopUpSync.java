/*
 * Serializes one DUpSyncLog into a JSON record and appends it to db_sync_up_his through the given
 * database. The command shrinks to its first letter, the columns become name/value pairs, and the
 * WHERE text is split into column/value pairs. The record gets the next _id and the provider's POS
 * uid. JSON or insert failures surface as DbException.
 */
package com.skt.myshop.provider.upsync;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.skt.myshop.assist.Trace;
import com.skt.myshop.assist.provider.DbError;
import com.skt.myshop.assist.util.UtilStr;
import com.skt.myshop.commondb.DbException;
import com.skt.myshop.provider.MyShopProvider;

import java.util.StringTokenizer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyShopUpSync {

	/**
	 * An empty command writes nothing. Otherwise a record is written only if some column survives
	 * the filters or the command is a delete. The JSON has the shape {crud, table,
	 * column:[{name,value}], where:[{column,value}]}.
	 */
	public static void writeUpSyncLog(SQLiteDatabase db, DUpSyncLog syncLog) {
	    try {
	    	String strCommand = syncLog.command;
	    	JSONObject jsonMain = new JSONObject();
	    	JSONArray arrayJSONColumns = new JSONArray();
	    	JSONArray arrayJSONWhere = new JSONArray();

			if(!TextUtils.isEmpty(strCommand)) {
				Column column = null;
				Where where = null;

				strCommand = strCommand.substring(0, 1).toUpperCase();
				Trace.DebugDB("++ command: "+strCommand);

				String strTblNm	= syncLog.table.getTableName();
				Trace.DebugDB("++ table name="+strTblNm);

				for (int ii = 0; (syncLog.columns != null) && (ii < syncLog.columns.length); ii++) {
					String name = syncLog.columns[ii];
					String value = "";
					if (syncLog.values[ii] != null) {
						value = String.valueOf(syncLog.values[ii]);
					}
					// pos_uid is never sent in the column list, and for store_tbl neither is
					// tbl_sts_cd.
					if(name.equals("pos_uid")) continue;
					if(strTblNm.equals("store_tbl") && name.equals("tbl_sts_cd")) continue;
					column = new Column();
					column.name = name;
					if (UtilStr.isEmpty(value)) {
						value = "";
					}
					// Null values become empty strings and single quotes are doubled, so O'Neil is
					// sent as O''Neil.
					value = value.replaceAll("'", "''");
					column.value = value;

					Trace.DebugDB("++ name=" + name + ", value=" + value);

					JSONObject jsonColumn = new JSONObject();
					jsonColumn.put("name", column.name);
					jsonColumn.put("value", column.value);
					arrayJSONColumns.put(jsonColumn);
				}
				// Any non-delete command whose columns were all filtered out is dropped. A delete
				// proceeds with just its WHERE pairs.
				if (arrayJSONColumns.length() > 0 || strCommand.equals("D")) {

					String strWhere = syncLog.where;
					Trace.DebugDB("++ strWhere="+strWhere);

					if (!TextUtils.isEmpty(strWhere)) {
						if (strWhere.contains("OR")) {
							Log.e("MyShopProvider", "Where Clause contain OR [" + strWhere + "]");             // can't support
						}

						// tokens alternate between column name and value
						strWhere = strWhere.replaceAll("AND", "=");

						// Example: store_uid = 5 AND pdt.pdt_uid = '7' becomes store_uid = 5 =
						// pdt.pdt_uid = '7'. That yields the tokens store_uid, 5, pdt.pdt_uid and
						// '7', and the pairs store_uid/5 and pdt_uid/7. Only AND-joined equality
						// clauses split this way; an OR clause is just logged.
						StringTokenizer st = new StringTokenizer(strWhere, "=");

						int ii = 0;
						String name = null;
						while (st.hasMoreElements()) {
							if (ii % 2 == 0) {
								name = st.nextToken().trim();
							} else {
								String value = st.nextToken().trim();
								if (UtilStr.isEmpty(value)) {
									value = "";
								}
								Trace.DebugDB("++ where name=" + name + ", value=" + value);


								where = new Where();
								where.column = name;
								// A table prefix is cut at the first dot, so pdt.pdt_uid becomes
								// pdt_uid. The value then loses every single quote.
								if (where.column.contains(".")) {
									int nPoint = where.column.indexOf('.');
									if (nPoint < where.column.length()) {
										where.column = where.column.substring(where.column.indexOf('.') + 1);
									}
									Trace.DebugDB("++ where(remove .) column=" + name + ", value=" + value);
								}

								where.value = value.replaceAll("'", "");
								where.value = where.value.trim();

								JSONObject jsonWhere = new JSONObject();
								jsonWhere.put("column", where.column);
								jsonWhere.put("value", where.value);
								arrayJSONWhere.put(jsonWhere);

								name = null;
							}

							ii++;
						}
					}

					jsonMain.put("crud", strCommand);
					jsonMain.put("table", strTblNm);
					jsonMain.put("column", arrayJSONColumns);
					jsonMain.put("where", arrayJSONWhere);

					String strJson = jsonMain.toString();
					Trace.DebugDB("++ strJson=" + strJson);

					// The new _id is one above the current MAX(_id), so 41 gives 42, and it stays
					// 1 if no row is read. The cursor is closed even if reading fails.
					long nSeq = 1;
					String sqlString = "SELECT MAX(_id) FROM db_sync_up_his";
					Cursor cursor = db.rawQuery(sqlString, null);

					if (cursor != null) {
						try {
							if (cursor.moveToNext()) {
								nSeq = cursor.getLong(0) + 1;
							}
						} finally {
							cursor.close();
						}
					}

					if (!TextUtils.isEmpty(strJson)) {
						ContentValues cValues = new ContentValues();
						cValues.put("pos_uid", MyShopProvider.getPosUid(db));
						cValues.put("_id", nSeq);
						cValues.put("json_txt", strJson);
						cValues.put("sync_up_seq", -1);

						if (db.insert("db_sync_up_his", null, cValues) < 0) {
							throw new DbException("DB Insert Error", DbError.DB_ERR_CODE_UNKNOWN_ERROR);
						}
					}
				}
			}
		} catch (JSONException e){
			e.printStackTrace();
			throw new DbException("DB Insert Error : Json create", DbError.DB_ERR_CODE_UNKNOWN_ERROR);
		}
	}

	private static class Column {
		private String name;
		private String value;
	}

	private static class Where {
		private String column;
		private String value;
	}
}
