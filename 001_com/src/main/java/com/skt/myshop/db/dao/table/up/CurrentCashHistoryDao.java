/*
 * Stores and reads cash history rows tied to a user uid and a delivery uid, through one shared
 * instance reached with getInstance. The overridden getters give the base class the table name,
 * column list, column definitions and indices it needs to build and address the table. Every write
 * follows one order: clearContentValues, then put for each column, then insert or updateTable,
 * with a result of zero or less raised as a DbException. Every query binds its values as
 * arguments, maps each row through createCurrentCashHistory and closes the cursor in a finally
 * block. List queries return an empty list, never null, when nothing matches or select gives no
 * cursor.
 */
package com.skt.myshop.db.dao.table.up;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.skt.myshop.assist.provider.DbError;
import com.skt.myshop.commondb.DbException;
import com.skt.myshop.db.dao.BaseUpTableDao;
import com.skt.myshop.db.dao.DaoUtils;
import com.skt.myshop.model.CurrentCashHistory;

import java.util.ArrayList;
import java.util.Collections;

public class CurrentCashHistoryDao extends BaseUpTableDao {

    public static final String TABLE_NAME = "curr_csh_his";

    private static final String CN_POS_UID 				= "pos_uid";
    private static final String CN_CURR_CSH_HIS_UID		= "curr_csh_his_uid";
	private static final String CN_USR_UID				= "usr_uid"; 
	private static final String CN_DLV_UID				= "dlv_uid";
	private static final String CN_CSH_AMT				= "csh_amt";
	private static final String CN_CURR_CSH_CD			= "curr_csh_cd";
	private static final String CN_STORE_OPEN_YMD 		= "store_open_ymd"; 
	private static final String CN_REG_DTTM 			= "reg_dttm"; 


    /**
     * getColumnNames reports the columns in this order, but createCurrentCashHistory reads each
     * one by name through getColumnIndex, so reordering here does not change how rows are mapped.
     */
    private static final String ALL_COLUMNS[] = {
    	CN_POS_UID,
    	CN_CURR_CSH_HIS_UID,
    	CN_USR_UID,
    	CN_DLV_UID,
    	CN_CSH_AMT,
    	CN_CURR_CSH_CD,
    	CN_STORE_OPEN_YMD,
    	CN_REG_DTTM,
    };

    /**
     * Built eagerly when the class loads, and the constructor is private, so every caller works on
     * this one object, including whatever put stores between clearContentValues and insert.
     */
    private static CurrentCashHistoryDao mSingleton = createInstance();
	


	@Override
	public String getTableName() 
	{
		return TABLE_NAME;
	}

	@Override
	public String [] getColumnNames() 
	{
		return ALL_COLUMNS;
	}

	/**
	 * The autoincrement key defined below is the column named here as the row's unique id.
	 */
	@Override
	public String getUniqueIdColumnName() 
	{
		return CN_CURR_CSH_HIS_UID;
	}

	@Override
	public int getTableType() 
	{
		return 2;
	}

	@Override
	public ColumnNameType[] getDbCreateInfos() 
	{
		// SQLite fills reg_dttm at insert time with local time as fourteen digits in the pattern
		// yyyyMMddHHmmss. curr_csh_his_uid is AUTOINCREMENT, so SQLite does not reuse ids from
		// deleted rows, and selectLastCurrentCashByDeliveryUid relies on that ordering.
		return new ColumnNameType[]{
				COLUMN_INFO_POS_UID,
				new ColumnNameType(CN_CURR_CSH_HIS_UID	, "INTEGER"	, "PRIMARY KEY AUTOINCREMENT"),      
				new ColumnNameType(CN_USR_UID			, "INTEGER"	, "NOT NULL"),      
				new ColumnNameType(CN_DLV_UID			, "INTEGER"	, "NOT NULL"),      
				new ColumnNameType(CN_CSH_AMT			, "INTEGER"	, "DEFAULT 0"),      
				new ColumnNameType(CN_CURR_CSH_CD		, "TEXT"		, ""),
				COLUMN_INFO_STORE_OPEN_YMD,
				new ColumnNameType(CN_REG_DTTM 			, "TEXT"		, "DEFAULT (STRFTIME( '%Y%m%d%H%M%S', 'NOW','LOCALTIME'))"),
		};
	}

	@Override
	public String[] getIndices() 
	{
		return new String[]{
				"CREATE UNIQUE INDEX " + TABLE_NAME + "_pk "       + "ON " + TABLE_NAME + " ( " + CN_CURR_CSH_HIS_UID + " ASC );",
		};
	}

	/**
	 * Validates before writing: the user and delivery uids must be positive and curr_csh_cd must
	 * pass the DaoUtils length check with a limit of 16. Any failed check throws
	 * IllegalArgumentException, and insert is not reached. store_open_ymd is not put here, so the
	 * column definition alone decides its value; use the overload below to set it.
	 */
	public void insertNewCurrentCashHistory(SQLiteDatabase db ,long lUsrUid, long lDlvUid, long nCshAmt, String strCurrCshCd)
	{
		// Cleared first so that only the four columns put below are sent with this insert.
		clearContentValues();
		
		if(lUsrUid <= 0)
		{
			throw new IllegalArgumentException("usr_uid must larger than 0!!!");
		}
		if(lDlvUid <= 0)
		{
			throw new IllegalArgumentException("dlv_uid must larger than 0!!!");
		}
		if(!DaoUtils.isEncodedLengthIsLessOrNull(strCurrCshCd, 16))
		{
			throw new IllegalArgumentException("curr_csh_cd(16) input length is not valid!!!");
		}
		
		put(CN_USR_UID, lUsrUid);
		put(CN_DLV_UID, lDlvUid);
		put(CN_CSH_AMT, nCshAmt);
		put(CN_CURR_CSH_CD, strCurrCshCd);
		// The value from insert is taken as the new row id. Zero or less counts as failure and is
		// raised as DbException instead of being returned.
		long uid = insert(db);
		if(uid <= 0)
		{
			throw new DbException("sale table insert fail!", DbError.DB_ERR_CODE_UNKNOWN_ERROR);	
		}
	}
	/**
	 * Same checks and error handling as the overload above, but it also writes strOpenYmd, which
	 * is the value every store_open_ymd query matches against.
	 */
	public void insertNewCurrentCashHistory(SQLiteDatabase db ,long lUsrUid, long lDlvUid, long nCshAmt, String strCurrCshCd, String strOpenYmd)
	{
		clearContentValues();
		
		if(lUsrUid <= 0)
		{
			throw new IllegalArgumentException("usr_uid must larger than 0!!!");
		}
		if(lDlvUid <= 0)
		{
			throw new IllegalArgumentException("dlv_uid must larger than 0!!!");
		}
		if(!DaoUtils.isEncodedLengthIsLessOrNull(strCurrCshCd, 16))
		{
			throw new IllegalArgumentException("curr_csh_cd(16) input length is not valid!!!");
		}
		
		put(CN_USR_UID, lUsrUid);
		put(CN_DLV_UID, lDlvUid);
		put(CN_CSH_AMT, nCshAmt);
		put(CN_CURR_CSH_CD, strCurrCshCd);
		put(CN_STORE_OPEN_YMD, strOpenYmd);
		long uid = insert(db);
		if(uid <= 0)
		{
			throw new DbException("sale table insert fail!", DbError.DB_ERR_CODE_UNKNOWN_ERROR);	
		}
	}
	
	/**
	 * Changes only curr_csh_cd on the row matched by lCurrCshHisUid, with no length check on the
	 * code. A result of zero or less from updateTable throws DbException.
	 */
	public void updateCurrentCashHisCD(SQLiteDatabase db, long lCurrCshHisUid, String strCurrCshCd)
	{
		clearContentValues();
		
		put(CN_CURR_CSH_CD, strCurrCshCd);
		if(updateTable(db, lCurrCshHisUid)<=0)
		{
			throw new DbException("currentCash table udate fail!", DbError.DB_ERR_CODE_UNKNOWN_ERROR);	
		}
	}
	
	/**
	 * Both conditions must match exactly. A row whose store_open_ymd is NULL never satisfies the
	 * equality, so it is left out. There is no ORDER BY, so rows come back in whatever order
	 * SQLite yields.
	 */
	public ArrayList<CurrentCashHistory> selectCurrentCashByUsrUid(SQLiteDatabase db, long lUserUid, String strOpenYmd)
	{
		ArrayList<CurrentCashHistory> currentCashHistoryList = new ArrayList<CurrentCashHistory>();
		
		final String strSQL = "SELECT * FROM " + TABLE_NAME + 
				" " + " WHERE " + CN_USR_UID + " = ? AND " + CN_STORE_OPEN_YMD + " = ?";
		String[] arrVals = new String[] {String.valueOf(lUserUid), strOpenYmd};
		Cursor c = select(db, strSQL, arrVals);	

 	   	// When select gives no cursor, the empty list is returned, the same as for no matching
 	   	// rows.
 	   	if(c != null)
		{
		    try 
		    {
		    		while(c.moveToNext())
		    		{	
		    			CurrentCashHistory currentCashHistory = createCurrentCashHistory(c);
		    			currentCashHistoryList.add(currentCashHistory);
		    		}
		    }
		    finally 
		    {
		    	// Closing in finally releases the cursor even if createCurrentCashHistory throws
		    	// partway through the rows.
		    	c.close();
		    }
		}
		
		return currentCashHistoryList;
	}
	
	public ArrayList<CurrentCashHistory> selectCurrentCashByUsrUidList(SQLiteDatabase db, String [] strUserUidList)
	{
		ArrayList<CurrentCashHistory> currentCashHistoryList = new ArrayList<CurrentCashHistory>();
		
		// There is one placeholder per uid. For three uids the clause reads IN (?,?,?), and
		// toBindArgs supplies the three values in the same order. A null array fails with
		// NullPointerException when its length is read.
		final String strSQL = "SELECT * " +
				" FROM " + TABLE_NAME + 
				" " + " WHERE " + CN_USR_UID + " IN (" + TextUtils.join(",", Collections.nCopies(strUserUidList.length, "?")) + ")";
		
		Cursor c = select(db, strSQL, toBindArgs(strUserUidList));	

 	   	if(c != null)
		{
		    try 
		    {
		    		while(c.moveToNext())
		    		{	
		    			CurrentCashHistory currentCashHistory = createCurrentCashHistory(c);
		    			currentCashHistoryList.add(currentCashHistory);
		    		}
		    }
		    finally 
		    {
		    	c.close();
		    }
		}
		
		return currentCashHistoryList;
	}
	
	public ArrayList<CurrentCashHistory> selectCurrentCashByDeliveryUid(SQLiteDatabase db, long lDlvUid)
	{
		ArrayList<CurrentCashHistory> currentCashHistoryList = new ArrayList<CurrentCashHistory>();
		
		final String strSQL = "SELECT * " + 
				" FROM " + TABLE_NAME + 
				" " + " WHERE " + CN_DLV_UID + " = ? ";
		
		String [] arrArgs = new String []{String.valueOf(lDlvUid)};
		
		Cursor c = select(db, strSQL, arrArgs);	

 	   	if(c != null)
		{
		    try 
		    {
		    		while(c.moveToNext())
		    		{	
		    			CurrentCashHistory currentCashHistory = createCurrentCashHistory(c);
		    			currentCashHistoryList.add(currentCashHistory);
		    		}
		    }
		    finally 
		    {
		    	c.close();
		    }
		}
		
		return currentCashHistoryList;
	}
	
	/**
	 * Sorts by the autoincrement key in descending order and keeps only the first row. If a
	 * delivery has ids 5, 9 and 12, the row with 12 is returned. Returns null when the delivery
	 * has no rows.
	 */
	public CurrentCashHistory selectLastCurrentCashByDeliveryUid(SQLiteDatabase db, long lDlvUid)
	{
		CurrentCashHistory currentCashHistory = null;
		final String strSQL = "SELECT * " + 
				" FROM " + TABLE_NAME + 
				" " + " WHERE " + CN_DLV_UID + " = ? ORDER BY "
				+ TABLE_NAME + "." + CN_CURR_CSH_HIS_UID + " DESC";
		
		String [] arrArgs = new String [] {String.valueOf(lDlvUid)};
		
		Cursor c = select(db, strSQL, arrArgs);	

 	   	if(c != null)
		{
		    try 
		    {
	    		if(c.moveToFirst())
	    		{	
	    			currentCashHistory = createCurrentCashHistory(c);
	    		}
		    }
		    finally 
		    {
		    	c.close();
		    }
		}
		
		return currentCashHistory;
	}
	
	/**
	 * BETWEEN includes both ends, so rows on strStartYmd and on strEndYmd are both returned. The
	 * bind order user, start, end follows the placeholders in the WHERE clause.
	 */
	public ArrayList<CurrentCashHistory> selectCurrentCashByStartEndYmd(SQLiteDatabase db, String strStartYmd, String strEndYmd, long lUserUid)
	{
		ArrayList<CurrentCashHistory> currentCashHistoryList = new ArrayList<CurrentCashHistory>();
				
		final String where =  			
			" WHERE " + CN_USR_UID + " = ? AND " + CN_STORE_OPEN_YMD + " BETWEEN ? AND ?";
		
		final String strSQL = "SELECT * " + 
			" FROM " + TABLE_NAME + 
			" " + where;
		
		String[] arrVals = new String[] {String.valueOf(lUserUid), strStartYmd, strEndYmd};
		 
		Cursor c = select(db, strSQL, arrVals);	

 	   	if(c != null)
		{
		    try 
		    {
		    	while(c.moveToNext())
		    	{	
		    		CurrentCashHistory currentCashHistory = createCurrentCashHistory(c);
		    		currentCashHistoryList.add(currentCashHistory);
		    	}
		    }
		    finally 
		    {
		    	c.close();
		    }
		}
		
		return currentCashHistoryList;	
	}
	
	public ArrayList<CurrentCashHistory> selectCurrentCashByOpenYmd(SQLiteDatabase db, String strOpenYmd)
	{
		ArrayList<CurrentCashHistory> currentCashHistoryList = new ArrayList<CurrentCashHistory>();
				
		final String where =  			
			" WHERE " + CN_STORE_OPEN_YMD + " = ?";
		
		final String strSQL = "SELECT * " + 
			" FROM " + TABLE_NAME + 
			" " + where;
		
		// String.valueOf turns a null date into the text "null", which only a row holding that
		// exact text would match.
		String[] arrVals = new String[] {String.valueOf(strOpenYmd)};
		 
		Cursor c = select(db, strSQL, arrVals);	

 	   	if(c != null)
		{
		    try 
		    {
		    	while(c.moveToNext())
		    	{	
		    		CurrentCashHistory currentCashHistory = createCurrentCashHistory(c);
		    		currentCashHistoryList.add(currentCashHistory);
		    	}
		    }
		    finally 
		    {
		    	c.close();
		    }
		}
		
		return currentCashHistoryList;	
	}
	
	/**
	 * Combines the date match with the same one-placeholder-per-uid IN list used by
	 * selectCurrentCashByUsrUidList.
	 */
	public ArrayList<CurrentCashHistory> selectCurrentCashByOpenYmd(SQLiteDatabase db, String strOpenYmd, String [] strUserUidList)
	{
		ArrayList<CurrentCashHistory> currentCashHistoryList = new ArrayList<CurrentCashHistory>();
				
		final String where =  			
			" WHERE " + CN_STORE_OPEN_YMD + " = ? AND " + CN_USR_UID + " IN (" + TextUtils.join(",", Collections.nCopies(strUserUidList.length, "?")) + ")";
		
		final String strSQL = "SELECT * " + 
			" FROM " + TABLE_NAME + 
			" " + where;
		
		String[] arrUidArgs = toBindArgs(strUserUidList);
		// Slot 0 holds the date for store_open_ymd = ?, and the uids follow from slot 1 to fill
		// the IN placeholders. With two uids the array is [date, uid1, uid2].
		String[] arrVals = new String[arrUidArgs.length + 1];
		arrVals[0] = String.valueOf(strOpenYmd);
		System.arraycopy(arrUidArgs, 0, arrVals, 1, arrUidArgs.length);
		 
		Cursor c = select(db, strSQL, arrVals);	

 	   	if(c != null)
		{
		    try 
		    {
		    	while(c.moveToNext())
		    	{	
		    		CurrentCashHistory currentCashHistory = createCurrentCashHistory(c);
		    		currentCashHistoryList.add(currentCashHistory);
		    	}
		    }
		    finally 
		    {
		    	c.close();
		    }
		}
		
		return currentCashHistoryList;	
	}
	
	/**
	 * Uses the same placeholder scheme as selectCurrentCashByUsrUidList but matches on dlv_uid;
	 * for two uids the clause reads IN (?,?).
	 */
	public ArrayList<CurrentCashHistory> selectCurrentCashByDeliveryUidList(SQLiteDatabase db, String [] strDlvUidList)
	{
		ArrayList<CurrentCashHistory> currentCashHistoryList = new ArrayList<CurrentCashHistory>();
		
		final String strSQL = "SELECT * " +
				" FROM " + TABLE_NAME + 
				" " + " WHERE " + CN_DLV_UID + " IN (" + TextUtils.join(",", Collections.nCopies(strDlvUidList.length, "?")) + ")";
		
		Cursor c = select(db, strSQL, toBindArgs(strDlvUidList));	

 	   	if(c != null)
		{
		    try 
		    {
		    		while(c.moveToNext())
		    		{	
		    			CurrentCashHistory currentCashHistory = createCurrentCashHistory(c);
		    			currentCashHistoryList.add(currentCashHistory);
		    		}
		    }
		    finally 
		    {
		    	c.close();
		    }
		}
		
		return currentCashHistoryList;
	}
	
	// Copies the values into query arguments so they are bound, not spliced into the SQL text
	private static String[] toBindArgs(String[] arrValues)
	{
		String[] arrArgs = new String[arrValues.length];
		for(int i = 0; i < arrValues.length; i++)
		{
			// String.valueOf turns a null element into the text "null" rather than passing null as
			// an argument.
			arrArgs[i] = String.valueOf(arrValues[i]);
		}
		return arrArgs;
	}
	
	/**
	 * Reads every column by name, so it works on any SELECT * cursor over this table regardless of
	 * column order. The cursor must already sit on a row, and this method neither moves nor closes
	 * it.
	 */
	public CurrentCashHistory createCurrentCashHistory(Cursor c)
	{
		CurrentCashHistory currCshHis = new CurrentCashHistory();
		currCshHis.setPosUid(c.getLong(c.getColumnIndex(CN_POS_UID)));
		currCshHis.setCurrCshHisUid(c.getLong(c.getColumnIndex(CN_CURR_CSH_HIS_UID)));
		currCshHis.setUsrUid(c.getLong(c.getColumnIndex(CN_USR_UID)));
		currCshHis.setDlvUid(c.getLong(c.getColumnIndex(CN_DLV_UID)));
		currCshHis.setCshAmt(c.getInt(c.getColumnIndex(CN_CSH_AMT)));
		currCshHis.setCurrCshCd(c.getString(c.getColumnIndex(CN_CURR_CSH_CD)));
		currCshHis.setStoreOpenYmd(c.getString(c.getColumnIndex(CN_STORE_OPEN_YMD)));
		currCshHis.setRegDttm(c.getString(c.getColumnIndex(CN_REG_DTTM)));
	
		return currCshHis;
	}
	
    /**
     * Returns the instance created at class load; there is no other way to obtain one.
     */
    public static CurrentCashHistoryDao getInstance() 
    {
    	return mSingleton;
    }
    
    private static CurrentCashHistoryDao createInstance()
    {
    	return new CurrentCashHistoryDao();
    }
    
    private CurrentCashHistoryDao()
    {
    	
    }

}
