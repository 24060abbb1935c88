/*
 * Static helpers for the DAO layer. Single-value lookups read the first row of the store,
 * store_pos and store_daily_sts tables, returning a fallback when there is none;
 * BaseUpTableDao.insert uses them to stamp rows, and each closes its cursor in finally. A change
 * notifier signals a content URI and records the change time. The rest are conversions between
 * booleans and Y/N text, an EUC-KR byte-length check and a date-time formatter.
 */
package com.skt.myshop.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;

import com.skt.myshop.assist.Trace;
import com.skt.myshop.commondb.DbConfig;
import com.skt.myshop.commonsys.TimeDate;

import java.io.UnsupportedEncodingException;
import java.util.Calendar;

public class DaoUtils {
	@SuppressWarnings("resource")
	static public long getPosUid(SQLiteDatabase db){
		long ret = -1L;
		Cursor cursor = db.query("store_pos", new String[]{BaseTableDao._POS_UID}, null, null, null, null, null);
		try{
			if(cursor != null){
				if(cursor.moveToFirst()){
					ret = cursor.getLong(0);
				}
			}
		}
		finally{
			if(cursor != null)
				cursor.close();
		}
		return ret;
	}
	
	@SuppressWarnings("resource")
	static public String getStoreOpenYmd(SQLiteDatabase db){
		String ret = null;
		Cursor cursor = db.query("store_daily_sts", new String[]{"MAX(" + BaseTableDao._STORE_OPEN_YMD + ")"}, null, null, null, null, null);
		try{
			if(cursor != null){
				if(cursor.moveToFirst()){
					ret = cursor.getString(0);
				}
			}
		}
		finally{
			if(cursor != null)
				cursor.close();
		}
		return ret;
	}
	
	@SuppressWarnings("resource")
	static public long getStoreUid(SQLiteDatabase db){
		long ret = -1L;
		Cursor cursor = db.query("store", new String[]{BaseTableDao._STORE_UID}, null, null, null, null, null);
		try{
			if(cursor != null){
				if(cursor.moveToFirst()){
					ret = cursor.getLong(0);
				}
			}
		}
		finally{
			if(cursor != null)
				cursor.close();
		}
		return ret;
	}
	
	@SuppressWarnings("resource")
	static public String getStoreGrpId(SQLiteDatabase db){
		String ret = "";
		Cursor cursor = db.query("store", new String[]{"store_grp_id"}, null, null, null, null, null);
		try{
			if(cursor != null){
				if(cursor.moveToFirst()){
					ret = cursor.getString(0);
				}
			}
		}
		finally{
			if(cursor != null)
				cursor.close();
		}
		return ret;
	}
	
	/**
	 * A path containing db_sync_down_his, db_sync_up_his or myshop_meta returns early without
	 * notifying. Otherwise observers of the URI are notified, and the same millisecond timestamp
	 * is saved under DB_LAST_CHANGE_TIME in app info and in meta_value of myshop_meta row meta_uid
	 * = 1.
	 */
	static public void notifyChange(SQLiteDatabase db, Context context, Uri uri) {
		Trace.DebugDB(">> notifyChange() uri = " + uri);

		if (
			(uri != null && ((uri.getPath().contains("db_sync_down_his")) || (uri.getPath().contains("db_sync_up_his")))) ||
			(uri.getPath().contains("myshop_meta")) 
		) {
			Trace.DebugDB("-- return");
			return;
		}

		Trace.DebugDB(">> notifyChange() uri.getPath() = " + uri.getPath());
		
		context.getContentResolver().notifyChange(uri, null);
		
		long lLastChgTime = TimeDate.getCurTimeMillis();
		/* DB 조작 이력을 app Info에 담는다. */
		DbConfig.AppInfo.setString(context, "DB_LAST_CHANGE_TIME", Long.toString(lLastChgTime) );

		ContentValues values = new ContentValues();
		values.put("meta_value", Long.toString(lLastChgTime));
		db.update("myshop_meta", values, "meta_uid = 1", null);
	}	
	
	/**
	 * 
	* @Method Name	: getBoolean
	* @declartion	: boolean  지정된 데이터베이스용 문자열(예:Y,N)을 bool값으로 변환한다. 
	* @param val	: 데이터베이스에서 읽은 문자열 (예:Y,N)
	* @return		: True or False 값
	 */
	static public boolean getBoolean(String val){
		// Only Y, in either case, is true; null, N and any other text give false.
		if(val != null && "Y".equalsIgnoreCase(val)){
			return true;
		}
		return false;
	}
	
	/**
	 * 
	* @Method Name	: getDbBoolStr
	* @declartion	: String bool값을 데이터 베이스 저장용 문자열로 변환한다. (예:Y,N)
	* @param b		: bool 값 
	* @return		: 데이터 베이스 저장용 문자열 (예:Y,N)
	 */
	static public String getDbBoolStr(boolean b) {
		return b?"Y":"N";
	}
	
	/**
	 * Null or empty input returns true without encoding. Otherwise the EUC-KR byte length is
	 * compared with the limit: a Hangul syllable takes two bytes, so a two-syllable string (4
	 * bytes) passes a limit of 4 and fails 3. An unsupported encoding counts as invalid.
	 */
	static public boolean isEncodedLengthIsLessOrNull(String strInpt, int nExpectedLen){
		boolean isValid= true;
		int    nInptLen = 0;
		String strEncoding = "euc-kr";
	
		if(!TextUtils.isEmpty(strInpt)) {
			
			try {
				nInptLen = strInpt.getBytes(strEncoding).length;   
				if (nInptLen <= nExpectedLen) {
					isValid= true;
				}
				else {
					isValid= false;
				}
	
			} catch (UnsupportedEncodingException e) {
				isValid= false;
				e.printStackTrace();
			}
		}
		return isValid;
	}
		
	/**
	 * Same 14-digit layout as BaseTableDao.makeDbDataDttm: year, month (Calendar.MONTH plus one),
	 * day, hour 0-23, minute and second, each zero-padded.
	 */
	static public String makeDbDataDttm(Calendar cal) {
		return
				String.format("%04d", cal.get(Calendar.YEAR)) +
				String.format("%02d", cal.get(Calendar.MONTH) + 1) +
				String.format("%02d", cal.get(Calendar.DAY_OF_MONTH)) +
				String.format("%02d", cal.get(Calendar.HOUR_OF_DAY)) + 
				String.format("%02d", cal.get(Calendar.MINUTE)) +
				String.format("%02d", cal.get(Calendar.SECOND));			
	}
	
}
