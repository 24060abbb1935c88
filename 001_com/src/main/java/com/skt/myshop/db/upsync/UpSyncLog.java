/*
 * Turns one recorded database change (command, table, where text and column values) into an
 * up-sync history row whose text is JSON. The constructor copies a ContentValues into parallel
 * name and value arrays, and getModel later builds a JSON object from them. That object has a
 * one-letter crud code, the table name, a column array and a where array parsed from the where
 * text. A JSONException during the build is rethrown as a DbException.
 */
package com.skt.myshop.db.upsync;

import android.content.ContentValues;
import android.text.TextUtils;
import android.util.Log;

import com.skt.myshop.assist.Trace;
import com.skt.myshop.assist.provider.DbError;
import com.skt.myshop.assist.util.UtilStr;
import com.skt.myshop.commondb.DbException;
import com.skt.myshop.model.UpSyncHis;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UpSyncLog {

	private String mCommand;
	private String mTableName;
	/**
	 * Parallel to mValues: index i of both arrays comes from the same ContentValues entry, and
	 * both stay null when the constructor receives null values.
	 */
	private String[] mColumns;
	private Object[] mValues;
	private String mWhere;

	/**
	 * Walks the ContentValues entry set once, filling keys and objs at the same index, so the
	 * arrays are sized exactly to the entry count; an empty ContentValues gives zero-length arrays
	 * rather than null.
	 */
	public UpSyncLog(String command, String tableName,  String where, ContentValues cValues) {
		String[] keys = null;
		Object[] objs = null;
		Set<Map.Entry<String, Object>> dataList;
		
		if ( cValues != null){
			dataList = cValues.valueSet();
			int dataCount = dataList.size();
			
			keys = new String[dataCount];
			objs = new Object[dataCount];
			
			Map.Entry<String, Object> data;
			int index = 0;
			Iterator<Map.Entry<String, Object>> it = dataList.iterator();
			while (it.hasNext()) {
				data = it.next();
				keys[index] = data.getKey();
				objs[index] = data.getValue();
				++index;
			}
		}
		
		mCommand	= command;		
		mTableName	= tableName;		
		mColumns	= keys;		
		mValues		= objs;
		mWhere		= where;
	}

	public String getCommand() {
		return mCommand;
	}
	public String getTableName() {
		return mTableName;
	}
	public String[] getColumns() {
		return mColumns;
	}
	public Object[] getValues() {
		return mValues;
	}
	public String getWhere() {
		return mWhere;
	}

	/**
	 * Returns null when the command is empty, or when no column survives filtering and the command
	 * is not a delete; otherwise returns a model carrying the given ids and the JSON text.
	 */
	public UpSyncHis getModel(long lPosUid, long lUpSyncHisId) {
		UpSyncHis ret = null;
		String strCommand;
		String strTblNm;
		String strColNm;
		String strColVal="";
		String strwColNm;
	    String strwColVal = "";
	    String strJson = "";
		StringTokenizer token;
		
		try{
			strColNm	= "";
			strColVal	= "";
			strCommand	= mCommand;
			
			JSONObject jsonMain		= new JSONObject();
			JSONObject jsonColumn; 
			JSONObject jsonWhere; 
			JSONArray arrayJSONColumns	= new JSONArray();
			JSONArray arrayJSONWhere	= new JSONArray();
			
			
			if(!TextUtils.isEmpty(strCommand))
			{
				// Only the first letter is kept and uppercased, e.g. "insert" becomes "I" and
				// "delete" becomes "D"; the later delete check depends on this.
				strCommand = strCommand.substring(0, 1).toUpperCase();
				Trace.DebugDB("++ command: "+strCommand);
				strTblNm = mTableName;
				Trace.DebugDB("++ table name="+strTblNm);
				
				jsonMain.put("crud", strCommand);
				jsonMain.put("table", strTblNm);
				
				// The null check on mColumns sits inside the loop condition, so a log built
				// without values skips the loop and leaves the column array empty.
				for(int i=0; mColumns!=null && i < mColumns.length; i++){
					strColNm = mColumns[i];
					strColVal = "";
					if ( mValues[i] != null) strColVal = String.valueOf(mValues[i]);
					
					//pos_uid, tbl_sts_cd 는 servr 와 제외
					if(strColNm.equals("pos_uid")) continue;
					// These columns are left out of the sent JSON: pos_uid for every table, and
					// tbl_sts_cd only for store_tbl.
					if(strTblNm.equals("store_tbl") && strColNm.equals("tbl_sts_cd")) continue;
					
				    Column item = new Column();
				    item.name = strColNm;
				    
					if(UtilStr.isEmpty(strColVal)) strColVal = "";
					
					// Single quotes are doubled, e.g. O'Neil becomes O''Neil, while where values
					// below have their quotes removed instead.
					strColVal = strColVal.replaceAll("'", "''");
					
				    item.value = strColVal;
				    
				    Trace.DebugDB("++ name="+strColNm+", value="+strColVal);
				    
				    jsonColumn = 	new JSONObject();
				    
					jsonColumn.put("name", item.name);
					jsonColumn.put("value", item.value);
					
					arrayJSONColumns.put(jsonColumn);
				}
					
				
				// A delete may send an empty column array, but any other command with no remaining
				// columns produces no model and returns null.
				if(arrayJSONColumns.length() > 0 || strCommand.equals("D")){
					strwColNm	= "";
					strwColVal	= "";
					int k = 0;
					String strWhere	= mWhere;
					
					Trace.DebugDB("++ strWhere="+strWhere);
					
					if(!TextUtils.isEmpty(strWhere))
					{
						if(strWhere.contains("OR"))
							Log.e("MyShopProvider", "Where Clause contain OR ["+strWhere+"]");
						
						// AND is treated as a separator, so tokens alternate column / value
						strWhere = strWhere.replaceAll("AND", "=");
						// Example: "a.shop_id = '5' AND seq = 3" becomes "a.shop_id = '5' = seq =
						// 3", giving the tokens a.shop_id, '5', seq, 3 and so the pairs (shop_id,
						// 5) and (seq, 3); an odd trailing token is read as a name and never
						// emitted.
						token = new StringTokenizer(strWhere, "=");
					 	while(token.hasMoreElements())
					 	{
						 	if(k % 2 == 0)
						 	{
						 		strwColNm = token.nextToken().trim();
						 	}
						 	else if( k % 2 != 0 )
						 	{
						 		strwColVal = token.nextToken().trim();
						 		
						 		if(UtilStr.isEmpty(strwColVal)) strwColVal = "";
						 		
						 		Trace.DebugDB("++ where name="+strwColNm+", value="+strwColVal);
						 		
						 		Where item = new Where();
							    item.column = strwColNm;
						    	
						    	// A table prefix is dropped by keeping only the text after the
						    	// first dot, so "a.shop_id" is sent as "shop_id".
						    	if(item.column.contains(".")){
						    		if((item.column.indexOf('.') < item.column.length()))
						    			item.column = item.column.substring(item.column.indexOf('.')+1);
						    		
						    		Trace.DebugDB("++ where(remove .) column="+strwColNm+", value="+strwColVal);
						    	}
						    	
						    	// The surrounding quotes of a literal are stripped, so '5' is sent
						    	// as 5.
						    	item.value = strwColVal.replaceAll("'", "").trim();
						    	
						    	jsonWhere = new JSONObject();
								
						    	jsonWhere.put("column", item.column);
								jsonWhere.put("value", item.value);
								
								arrayJSONWhere.put(jsonWhere);
								strwColNm	= "";
								strwColVal	= "";
						 	}
						 	
						 	k++;
					 	}
					}
				 	
					jsonMain.put("column", arrayJSONColumns);
					jsonMain.put("where" , arrayJSONWhere);
					
					strJson = jsonMain.toString();
					
					Trace.DebugDB("++ strJson="+strJson);
					
					if(!TextUtils.isEmpty(strJson))
					{
						ret = new UpSyncHis();
						
						ret.setPosUid(lPosUid);
						ret.setUpSyncHisId(lUpSyncHisId);
						ret.setJSonTxt(strJson);
						// The sequence is set to -1 here.
						ret.setUpSyincSeq(-1L);
					}
				}
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
			
			// The JSON failure is reported as a DbException with the unknown-error code, so
			// callers see a database error rather than a JSONException.
			throw new DbException("DB Insert Error : Json create", DbError.DB_ERR_CODE_UNKNOWN_ERROR);
		}		
		
		return ret;
	}

	private static class Where
	{
		private String column;
		private String value;
	} 
	
	private static class Column
	{
		private String name;
		private String value;
	}
}
