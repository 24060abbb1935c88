/*
 * Keeps favourite delivery address entries, each linked to a delivery address uid and carrying a
 * display order and display names, through one eagerly created instance returned by getInstance.
 * The getters give the base class the table layout, including an index on dlv_addr_uid, the column
 * that group deletes filter on. Inserts and updates fill values with put after clearContentValues,
 * then call insert or updateTable, and throw DbException on a result of zero or less. Reads bind
 * arguments, map rows through createDlvAddrFvrt and close the cursor in finally. Deletes check the
 * uid and return whatever the base class delete returns.
 */
package com.skt.myshop.db.dao.table.up;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.skt.myshop.assist.provider.DbError;
import com.skt.myshop.commondb.DbException;
import com.skt.myshop.db.dao.BaseUpTableDao;
import com.skt.myshop.db.dao.DaoUtils;
import com.skt.myshop.model.DeliveryAddressFavorite;

import java.util.ArrayList;

public class DeliveryAddressFavoriteDao extends BaseUpTableDao {
	
	public static final String TABLE_NAME 		= "dlv_addr_fvrt";

    private static final String CN_POS_UID					    = "pos_uid";
	private static final String CN_DLV_ADDR_FVRT_UID 			= "dlv_addr_fvrt_uid";
	private static final String CN_DLV_ADDR_UID 				= "dlv_addr_uid";
	private static final String CN_DLV_ADDR_DTL 				= "dlv_addr_dtl";
	private static final String CN_OTPT_ODR 					= "otpt_odr";
	private static final String CN_ADDR_DSP_NM 					= "addr_dsp_nm";
	private static final String CN_ADDR_DTL_DSP_NM 				= "addr_dtl_dsp_nm";
	
    private static final String ALL_COLUMNS[] = {
    	CN_POS_UID,
    	CN_DLV_ADDR_FVRT_UID,
    	CN_DLV_ADDR_UID,
    	CN_DLV_ADDR_DTL,
    	CN_OTPT_ODR,
    	CN_ADDR_DSP_NM,
    	CN_ADDR_DTL_DSP_NM
    };
    
    private static DeliveryAddressFavoriteDao mSingleton = createInstance();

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

	@Override
	public String getUniqueIdColumnName() 
	{
		return CN_DLV_ADDR_FVRT_UID;
	}

	@Override
	public int getTableType() 
	{
		return 2;
	}

	@Override
	public ColumnNameType[] getDbCreateInfos() 
	{
		// Only the key has a constraint, so dlv_addr_uid and the other columns may be NULL at the
		// SQL level. The positive-uid check in insertNewDeliveryAddressFavorite is what keeps
		// dlv_addr_uid set on inserts.
		return new ColumnNameType[]{
				COLUMN_INFO_POS_UID,
				new ColumnNameType(CN_DLV_ADDR_FVRT_UID 			, "INTEGER"	, "PRIMARY KEY AUTOINCREMENT"),      
				new ColumnNameType(CN_DLV_ADDR_UID 					, "INTEGER"	, ""),      
				new ColumnNameType(CN_DLV_ADDR_DTL 					, "TEXT"	, ""),      
				new ColumnNameType(CN_OTPT_ODR 						, "INTEGER"	, ""),      
				new ColumnNameType(CN_ADDR_DSP_NM 					, "TEXT"	, ""),
				new ColumnNameType(CN_ADDR_DTL_DSP_NM 				, "TEXT"	, ""),
		};
	}

	@Override
	public String[] getIndices() 
	{
		// The _ix01 index on dlv_addr_uid backs deleteDeliveryAddressFavoriteGroup, which deletes
		// by that column.
		return new String[]{
				"CREATE UNIQUE INDEX " + TABLE_NAME + "_pk "       + "ON " + TABLE_NAME + " ( " + CN_DLV_ADDR_FVRT_UID + " ASC );",
				"CREATE INDEX " + TABLE_NAME + "_ix01 "       + "ON " + TABLE_NAME +  " ( " + CN_DLV_ADDR_UID + " ASC );",
		};
	}

	/**
	 * All checks run before clearContentValues, so a rejected call throws IllegalArgumentException
	 * without touching the stored values. The limits passed to DaoUtils are 200 for the detail and
	 * 100 for each display name. nOtptOdr is stored as given and sets the entry's place in
	 * selectAllDeliveryAddressFavorite.
	 */
	public void insertNewDeliveryAddressFavorite(SQLiteDatabase db, long lAddrUid, String strDlvAddrDtl, int nOtptOdr, 
			String strAddrDspNm, String strAddrDtlDspNm)
	{
		if(lAddrUid <= 0)
		{
			throw new IllegalArgumentException("addr_uid must larger than 0!!!");
		}
		
		if(!DaoUtils.isEncodedLengthIsLessOrNull(strDlvAddrDtl, 200))
		{
			throw new IllegalArgumentException("dlv_addr_dtl(200) input length is not valid!!!");
		}
		if(!DaoUtils.isEncodedLengthIsLessOrNull(strAddrDspNm, 100))
		{
			throw new IllegalArgumentException("addr_dsp_nm(100) input length is not valid!!!");
		}
		if(!DaoUtils.isEncodedLengthIsLessOrNull(strAddrDtlDspNm, 100))
		{
			throw new IllegalArgumentException("addr_dtl_dsp_nm(100) input length is not valid!!!");
		}
		
		clearContentValues();
		
		put(CN_DLV_ADDR_UID, lAddrUid);
		put(CN_DLV_ADDR_DTL, strDlvAddrDtl);
		put(CN_OTPT_ODR, nOtptOdr);
		put(CN_ADDR_DSP_NM, strAddrDspNm);
		put(CN_ADDR_DTL_DSP_NM, strAddrDtlDspNm);

		// A value of zero or less from insert is treated as a failed insert and raised as
		// DbException.
		long uid = insert(db);
		if(uid <= 0)
		{
			throw new DbException("sale table insert fail!", DbError.DB_ERR_CODE_UNKNOWN_ERROR);	
		}
	}

	/**
	 * Changes only otpt_odr on the row matched by lUid, which moves the entry within the
	 * descending order of selectAllDeliveryAddressFavorite. A result of zero or less from
	 * updateTable throws DbException.
	 */
	public void updateDeliveryAddressFavoriteWithOtptOdr(SQLiteDatabase db, long lUid, int nOtptOdr)
	{
		clearContentValues();
		
		put(CN_OTPT_ODR, nOtptOdr);
		if(updateTable(db, lUid)<=0)
		{
			throw new DbException("sale table insert fail!", DbError.DB_ERR_CODE_UNKNOWN_ERROR);	
		}
	}
	
	
	public ArrayList<DeliveryAddressFavorite> selectAllDeliveryAddressFavorite(SQLiteDatabase db)
	{
		ArrayList<DeliveryAddressFavorite> arrDlvAddrFvrt = new ArrayList<DeliveryAddressFavorite>();
		
		// The highest otpt_odr comes first, so entries with 3, 1 and 2 come back as 3, 2, 1. Rows
		// with equal values have no defined order between them.
		final String strSQL = "SELECT * FROM " + TABLE_NAME + 
				" " + "ORDER BY " + CN_OTPT_ODR + " DESC";
		
		Cursor c = select(db, strSQL, null);
		if(c != null)
		{
			try 
			{
				while(c.moveToNext())
				{	
					DeliveryAddressFavorite dlvAddrFvrt = createDlvAddrFvrt(c); 
					arrDlvAddrFvrt.add(dlvAddrFvrt);
				}
			}
			finally 
			{
				c.close();
			}
		}
		return arrDlvAddrFvrt;	
	}
	
	public DeliveryAddressFavorite selectDeliveryAddressFavorite(SQLiteDatabase db, long lAddrFvrtUid)
	{
		// Starts as an empty object rather than null. A uid with no row, or a missing cursor,
		// therefore still returns a DeliveryAddressFavorite with unset fields, and a miss cannot
		// be detected by a null check.
		DeliveryAddressFavorite dlvAddrFvrt = new DeliveryAddressFavorite();
		final String strSQL = "SELECT * " + "FROM " + TABLE_NAME + 
				" " + "WHERE " + CN_DLV_ADDR_FVRT_UID + " = ?";
		String[] arrVals = new String[] {String.valueOf(lAddrFvrtUid)};
		Cursor c = select(db, strSQL, arrVals);	
		if(c != null)
		{
			try 
			{
				if(c.moveToFirst())
				{	
					dlvAddrFvrt = createDlvAddrFvrt(c); 
				}
			}
			finally 
			{
				c.close();
			}
		}
		return dlvAddrFvrt;
	}
	
	/**
	 * 배송지 즐겨찾기 삭제 기능 : 배송지 UID 를 통해 즐겨찾기 그룹을 일괄 삭제하는 기능
	 */
	public int deleteDeliveryAddressFavoriteGroup(SQLiteDatabase db, long lDlvAddrUid)
	{
		// A uid of zero or less is rejected before any delete is attempted.
		if(lDlvAddrUid<=0)
			throw new IllegalArgumentException("lDlvAddrUid is invalid");
		
		String strWhereClause = CN_DLV_ADDR_UID + " = ?";
		String [] arrWhereArgs = {String.valueOf(lDlvAddrUid)};
		
		return super.delete(db, strWhereClause, arrWhereArgs);
	}
	
	/**
	 * 배송지 즐겨찾기 삭제 : 즐겨찾기 그룹 안의 배송지 즐겨찾기를 개별적으로 삭제하는 기능
	 */
	public int deleteDeliveryAddressFavorite(SQLiteDatabase db, long lDlvAddrFvrtUid)
	{
		// A uid of zero or less is rejected here too. The filter is the favourite's own key, so at
		// most one entry is matched.
		if(lDlvAddrFvrtUid<=0)
			throw new IllegalArgumentException("lDlvAddrFvrtUid is invalid");
		
		final String strWhereClause = CN_DLV_ADDR_FVRT_UID + " = ?";
		String [] arrWhereArgs = {String.valueOf(lDlvAddrFvrtUid)};
		
		return delete(db, strWhereClause, arrWhereArgs);
	}
	
	/**
	 * Reads by column name, so the cursor must come from SELECT * on this table and already sit on
	 * a row. The otpt_odr value is passed to setOptnOdr.
	 */
	public DeliveryAddressFavorite createDlvAddrFvrt(Cursor c)
	{
		DeliveryAddressFavorite dlvAddr = new DeliveryAddressFavorite();
		dlvAddr.setPosUid(c.getLong(c.getColumnIndex(CN_POS_UID)));
		dlvAddr.setDlvAddrFvrtUid(c.getLong(c.getColumnIndex(CN_DLV_ADDR_FVRT_UID)));
		dlvAddr.setDlvAddrUid(c.getLong(c.getColumnIndex(CN_DLV_ADDR_UID)));
		dlvAddr.setDlvAddrDtl(c.getString(c.getColumnIndex(CN_DLV_ADDR_DTL)));
		dlvAddr.setOptnOdr(c.getInt(c.getColumnIndex(CN_OTPT_ODR)));
		dlvAddr.setAddrDspNm(c.getString(c.getColumnIndex(CN_ADDR_DSP_NM)));
		dlvAddr.setAddrDtlDspNm(c.getString(c.getColumnIndex(CN_ADDR_DTL_DSP_NM)));

		return dlvAddr;
	}

    /**
     * Returns the instance created at class load; the private constructor prevents any other from
     * being made.
     */
    public static DeliveryAddressFavoriteDao getInstance() 
    {
    	return mSingleton;
    }
    
    private static DeliveryAddressFavoriteDao createInstance()
    {
    	return new DeliveryAddressFavoriteDao();
    }
    
    private DeliveryAddressFavoriteDao()
    {
    	
    }
}
