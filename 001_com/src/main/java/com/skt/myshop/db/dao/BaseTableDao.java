/*
 * Abstract base for table DAOs. Subclasses supply the table name, table type, column list and
 * per-column name/type/constraint triples, and getTableCreationQuery joins those triples into a
 * CREATE TABLE IF NOT EXISTS statement. It also holds the three shared column names that
 * BaseUpTableDao looks for, so insert can fill in POS, store and store-open-date values. A helper
 * inlines ? placeholders for sync logging, and static formatters turn a Calendar into fixed-width
 * digit strings for storage.
 */
package com.skt.myshop.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.Calendar;

public abstract class BaseTableDao {
	
	public BaseTableDao(){
	}

	/**
	 * Ready-made descriptors for the shared columns, meant to be returned from a subclass's
	 * getDbCreateInfos. The names they use are compile-time constants, so they are set even though
	 * they are declared below.
	 */
	protected ColumnNameType COLUMN_INFO_POS_UID      = new ColumnNameType(_POS_UID, 			DaoConst.COLUMN_TYPE_NUMBER, 	DaoConst.COL_CONST_NOT_NULL);          //POS UID
	protected ColumnNameType COLUMN_INFO_STORE_OPEN_YMD   = new ColumnNameType(_STORE_OPEN_YMD, 	DaoConst.COLUMN_TYPE_TEXT, 		DaoConst.COL_CONST_NOT_NULL);    //POS 구동 일자
	protected ColumnNameType COLUMN_INFO_STORE_UID   = new ColumnNameType(_STORE_UID, 			DaoConst.COLUMN_TYPE_NUMBER, 	DaoConst.COL_CONST_NOT_NULL);    	//store uid
	
	/**
	 * BaseUpTableDao checks whether getColumnNames contains exactly these names to decide which
	 * values insert fills in automatically.
	 */
	protected static final String _POS_UID    			    = "pos_uid";          //POS UID
	protected static final String _STORE_OPEN_YMD  			= "store_open_ymd" ;     //POS 구동 일자
	protected static final String _STORE_UID    		 		= "store_uid";     //store uid
	
	/**
	 * Column name, SQL type and constraint text. getTableCreationQuery writes the three verbatim,
	 * separated by single spaces.
	 */
	public class ColumnNameType {	
		public final String name;
		public final String type;
		public final String constraint;
		
		public ColumnNameType(String name, String type, String constraint){
			this.name = name;
			this.type = type;
			this.constraint = constraint;
		}
	}
	
	abstract public String getTableName();
	/**
	 * Returns a DaoConst TABLE_TYPE value. Only TABLE_TYPE_SYNC_UP makes BaseUpTableDao write sync
	 * logs.
	 */
	abstract public int getTableType();  
	
	/**
	 * Scanned on every insert to find the shared columns.
	 */
	abstract public String[] getColumnNames();			///테이블의 모든 컬럼을 나열
	abstract public String[] getIndices();		///테이블에 인덱스가 있다면
	abstract public ColumnNameType[] getDbCreateInfos();	
	/**
	 * This column is stripped from the buffered values before insert and update, and is the key
	 * for updateTable and deleteTable.
	 */
	abstract public String getUniqueIdColumnName();			///uid 컬럼
	
	/**
	 * getDbCreateInfos is called four times per column, so it is expected to return the same array
	 * each call. Example: infos (a, INTEGER, NOT NULL) and (b, TEXT, NOT NULL) give "CREATE TABLE
	 * IF NOT EXISTS t (  a INTEGER NOT NULL, b TEXT NOT NULL ) ".
	 */
	public String getTableCreationQuery() {
		
		String sQuery = "CREATE TABLE IF NOT EXISTS " + getTableName() + " ( ";
		for(int i= 0; i < getDbCreateInfos().length; i++) {
			if(i > 0) {  sQuery += ","; }
			sQuery += " " + getDbCreateInfos()[i].name;
			sQuery += " " + getDbCreateInfos()[i].type;
			sQuery += " " + getDbCreateInfos()[i].constraint;
		}
		sQuery += " ) ";
		return sQuery;
	}
	
	protected Cursor select(SQLiteDatabase db, String query, String[] selectionArgs){
		return db.rawQuery(query, selectionArgs);
	}
	
	/**
	 * Replaces each ? in turn with the next argument, inserted as-is without quotes, and rescans
	 * from the start after each replacement. Example: "uid = ? AND n = ?" with {"5","7"} gives
	 * "uid = 5 AND n = 7". More ? markers than arguments, or null arguments with any ?, throws
	 * IllegalStateException. Extra arguments are ignored, and a clause with no ? is returned
	 * unchanged.
	 */
	protected String getWhere(String where, String[] selectionArgs){
		StringBuffer convertedWhere = new StringBuffer();

		int nIndex = 0;
		while(true) {
			int nPos = where.indexOf("?");
			if(nPos >= 0) {
				if(selectionArgs != null && nIndex < selectionArgs.length) {
					convertedWhere.append( where.substring(0, nPos) );
					convertedWhere.append( selectionArgs[nIndex] );
					convertedWhere.append( where.substring(nPos+1) );
					
					nIndex++;
					where = convertedWhere.toString();
					convertedWhere.setLength(0);
				}
				else {
					throw new IllegalStateException("Number of 'where argument' mismatch!!");
				}
			}
			else {
				break;
			}
		}
		return where;
	}
	
	/**
	 * 
	* @Method Name	: makeDbDataYMD
	* @declartion	: static String  정보저장용 날자문자열을 생성한다.
	* @param cal	: 날자 
	* @return		: 정보저장용 문자열 (예:20120506)
	 */
	static public String makeDbDataYMD(Calendar cal){
		// Calendar.MONTH counts from 0, so one is added: January (0) is stored as 01.
		return
				String.format("%04d", cal.get(Calendar.YEAR)) +
				String.format("%02d", cal.get(Calendar.MONTH) + 1) +
				String.format("%02d", cal.get(Calendar.DAY_OF_MONTH));	
	}
	
	/**
	 * 
	* @Method Name	: makeDbDataHMS
	* @declartion	: static String  정보저장용 시간문자열을 생성한다.
	* @param cal	: 날자 
	* @return		: 정보저장용 문자열 (예:112533)
	 */
	static public String makeDbDataHMS(Calendar cal) {
		// HOUR_OF_DAY runs 0-23, so 9:05:03 PM gives 210503.
		return
			String.format("%02d", cal.get(Calendar.HOUR_OF_DAY)) + 
			String.format("%02d", cal.get(Calendar.MINUTE)) +
			String.format("%02d", cal.get(Calendar.SECOND));
	}
	/**
	 * Fourteen digits: the makeDbDataYMD digits followed by the makeDbDataHMS digits. This is the
	 * same layout as the COL_DFT_SYS_DTTM column default.
	 */
	public static  String makeDbDataDttm(Calendar cal) {
		return
				String.format("%04d", cal.get(Calendar.YEAR)) +
				String.format("%02d", cal.get(Calendar.MONTH) + 1) +
				String.format("%02d", cal.get(Calendar.DAY_OF_MONTH)) +
				String.format("%02d", cal.get(Calendar.HOUR_OF_DAY)) + 
				String.format("%02d", cal.get(Calendar.MINUTE)) +
				String.format("%02d", cal.get(Calendar.SECOND));			
	}
	
}
