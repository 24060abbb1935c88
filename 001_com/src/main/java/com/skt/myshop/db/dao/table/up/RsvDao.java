/*
 * Defines the rsv reservation table and its content URI, moves reservations from one business day
 * to another, and lists and counts reservations for a day. One instance is created when the class
 * loads and is shared through getInstance. updateRsvStoreOpenYmd collects matching reservation
 * uids with a read query, closes that cursor, then updates each row through the base class's
 * staged-value update. Its return value comes from selectRsvListCntByStoreOpenYmd, so the two
 * methods must keep the same sale filter.
 */
package com.skt.myshop.db.dao.table.up;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.skt.myshop.commondb.DbUtils;
import com.skt.myshop.db.dao.BaseTableDao;
import com.skt.myshop.db.dao.BaseUpTableDao;
import com.skt.myshop.db.dao.DaoConst;
import com.skt.myshop.model.Rsv;

import java.util.ArrayList;

public class RsvDao extends BaseUpTableDao {
	/**
	 * Appends "rsv" to the shared DaoConst content URI.
	 */
	public static final Uri CONTENT_URI = Uri.withAppendedPath(DaoConst.CONTENT_URI, "rsv");
	public static final String TABLE_NAME = "rsv";
	
	public static final String CNM_POS_UID = "pos_uid";
	
	public static final String CNM_RSV_UID = "rsv_uid";     
	public static final String CNM_RSV_YMD = "rsv_ymd";     
	public static final String CNM_RSV_HMS = "rsv_hms";     
	public static final String CNM_RSV_OTPT_MIN = "rsv_otpt_min";
	public static final String CNM_RSV_CST_CNT = "rsv_cst_cnt";   
	public static final String CNM_RSV_NM = "rsv_nm";
	public static final String CNM_RSV_MB = "rsv_mb";
	public static final String CNM_RSV_USE_YN = "rsv_use_yn";   
	public static final String CNM_CMT = "cmt";
	public static final String CNM_LNK_SVC_RSV = "lnk_svc_rsv";    
	public static final String CNM_STORE_OPEN_YMD = "store_open_ymd";       
	public static final String CNM_SALE_UID = "sale_uid";      
	public static final String CNM_STLMT_YN = "stlmt_yn";
	public static final String CNM_STLMT_UID = "stlmt_uid";    
	public static final String CNM_REG_DTTM = "reg_dttm";
	
	private static final String[] ALL_COLUMNS = new String[] {
		CNM_POS_UID,
		CNM_RSV_UID,
		CNM_RSV_YMD,
		CNM_RSV_HMS,
		CNM_RSV_OTPT_MIN,
		CNM_RSV_CST_CNT,
		CNM_RSV_NM,
		CNM_RSV_MB,
		CNM_RSV_USE_YN,
		CNM_CMT,
		CNM_LNK_SVC_RSV,
		CNM_STORE_OPEN_YMD,
		CNM_SALE_UID,
		CNM_STLMT_YN,
		CNM_STLMT_UID,
		CNM_REG_DTTM
	};
	
	private static RsvDao mSingleton = createInstance();
	
	@Override public String getTableName() { return TABLE_NAME; }
	
	@Override public String[] getColumnNames() { return ALL_COLUMNS; }
	
	@Override public String getUniqueIdColumnName() { return CNM_RSV_UID; }
	
	@Override public int getTableType() { return 2; }
	
	/**
	 * reg_dttm is NOT NULL and has no default, so every insert must supply it. sale_uid and
	 * stlmt_uid default to -1, and stlmt_yn defaults to 'N'.
	 */
	@Override
	public BaseTableDao.ColumnNameType[] getDbCreateInfos() {
        return new ColumnNameType[] {
    	   COLUMN_INFO_POS_UID,
    	   COLUMN_INFO_STORE_OPEN_YMD,
    	   new ColumnNameType(CNM_RSV_UID, "INTEGER",
    			   "PRIMARY KEY AUTOINCREMENT"),
    	   new ColumnNameType(CNM_RSV_YMD, "TEXT",""),
    	   new ColumnNameType(CNM_RSV_HMS, "TEXT",""),
    	   new ColumnNameType(CNM_RSV_OTPT_MIN, "INTEGER",""),
    	   new ColumnNameType(CNM_RSV_CST_CNT, "INTEGER",""),
    	   new ColumnNameType(CNM_RSV_NM, "TEXT",""),
    	   new ColumnNameType(CNM_RSV_MB, "TEXT",""),
    	   new ColumnNameType(CNM_RSV_USE_YN, "TEXT",""),
    	   new ColumnNameType(CNM_CMT, "TEXT",""),
    	   new ColumnNameType(CNM_LNK_SVC_RSV, "TEXT",""),
    	   new ColumnNameType(CNM_SALE_UID, "INTEGER","DEFAULT -1"),
    	   new ColumnNameType(CNM_STLMT_YN, "TEXT","DEFAULT 'N'"),
    	   new ColumnNameType(CNM_STLMT_UID, "INTEGER","DEFAULT -1"),
    	   new ColumnNameType(CNM_REG_DTTM, "TEXT","NOT NULL")
        };
    }

	@Override
	public String[] getIndices() {
        return new String[] {
            "CREATE UNIQUE INDEX rsv_pk ON " + TABLE_NAME + " ( " + CNM_RSV_UID + " ASC );"
        };
	}
	
	/**
	 * Selects reservations for fromOpenYmd that have a sale row whose rcv_cnfrm_usr_uid is -1. The
	 * join condition sits in WHERE, so reservations with no matching sale row are left out.
	 */
	public int updateRsvStoreOpenYmd(final SQLiteDatabase db, final String fromOpenYmd, final String toOpenYmd) {
		int ret = 0;
		final String strRsvQuery = "SELECT * FROM rsv "
				+ "LEFT OUTER JOIN sale SALE_ "
				+ "WHERE (rsv.store_open_ymd = ? OR rsv.rsv_ymd = ?) "
				+ "AND SALE_.sale_uid = rsv.sale_uid "
				+ "AND SALE_.rcv_cnfrm_usr_uid = -1 "
				+ "ORDER BY rcv_odr_num DESC";
				
		final ArrayList<Long> rsvUidList = new ArrayList<Long>();
		// Both placeholders get fromOpenYmd, so a row matches on either store_open_ymd or rsv_ymd.
		final Cursor cursor = db.rawQuery(strRsvQuery, new String[] {String.valueOf(fromOpenYmd),
				String.valueOf(fromOpenYmd)});

		if (cursor != null) {
            try {
            	while (cursor.moveToNext()) {
            		rsvUidList.add(cursor.getLong(cursor.getColumnIndex(CNM_RSV_UID)));
            	}
            } finally {
                cursor.close();
            }
        }
		
		// Runs only after the cursor is closed. Each pass clears the staged values and sets only
		// rsv_ymd to toOpenYmd, keyed on that row's rsv_uid, and leaves store_open_ymd unchanged.
		if (rsvUidList.size() > 0) {
			for (int i = 0; i < rsvUidList.size(); i++) {
				clearContentValues();
				put(CNM_RSV_YMD, toOpenYmd);
				
				final String strWhere = CNM_RSV_UID + "  = ?";
				final long rsvUid = rsvUidList.get(i);
				final String[] selectionArgs = new String[] {String.valueOf(rsvUid)};
				final int row = update(db, strWhere, selectionArgs);
			
				if (row > 0) {
					ret++;
				}
			}
		}
		
	  	// Returns a fresh count for the target day rather than the number of rows updated. For
	  	// example, moving 3 reservations into a day that already had 2 matching ones returns 5.
	  	return selectRsvListCntByStoreOpenYmd(db, toOpenYmd);
	}
	
	/**
	 * Unlike the count, this has no sale join, so it lists every reservation whose store_open_ymd
	 * or rsv_ymd equals openYmd, in ascending rsv_uid order. Only seven fields of each Rsv are
	 * filled, and stlmt_yn is converted by DbUtils.getBoolean.
	 */
	public ArrayList<Rsv> selectRsvListByStoreOpenYmd(final SQLiteDatabase db, final String openYmd) {
	  	final String strGetSaleQuery = "SELECT * FROM " + RsvDao.TABLE_NAME + " "
			+ "WHERE (rsv.store_open_ymd = ? OR rsv.rsv_ymd = ?) "
			+ "ORDER BY rsv_uid ASC";
		final ArrayList<Rsv> retRsvList = new ArrayList<Rsv>();
		final Cursor cursor = db.rawQuery(strGetSaleQuery, new String[] {String.valueOf(openYmd),
				String.valueOf(openYmd)});

		if (cursor != null) {
			try {
		   		while (cursor.moveToNext()) {
		   			final Rsv rsv = Rsv.createEmptyRsv();
		   			rsv.setPosUid(cursor.getLong(cursor.getColumnIndex(CNM_POS_UID)));
		   			rsv.setOpenYmd(cursor.getString(cursor.getColumnIndex(CNM_STORE_OPEN_YMD)));
		   			rsv.setRsvUid(cursor.getLong(cursor.getColumnIndex(CNM_RSV_UID)));
                    rsv.setSaleUid(cursor.getLong(cursor.getColumnIndex(CNM_SALE_UID)));
                    rsv.setStlmtUid(cursor.getLong(cursor.getColumnIndex(CNM_STLMT_UID)));
                    rsv.setRegDttm(cursor.getString(cursor.getColumnIndex(CNM_REG_DTTM)));
                    rsv.setStlmtYn(DbUtils.getBoolean(cursor.getString(cursor.getColumnIndex(CNM_STLMT_YN))));
		  			retRsvList.add(rsv);
		   		}
		   	} finally {
		   		cursor.close();
		   	}
		 }
		 
		 return retRsvList;
	}
	
	/**
	 * Uses the same sale filter as updateRsvStoreOpenYmd, so it counts only reservations whose
	 * sale has rcv_cnfrm_usr_uid -1.
	 */
	public int selectRsvListCntByStoreOpenYmd(final SQLiteDatabase db, final String openYmd) {
	  	final String strGetSaleQuery = "SELECT COUNT(*) FROM " + RsvDao.TABLE_NAME + " "
			+ "LEFT OUTER JOIN sale SALE_ "
			+ "WHERE (rsv.store_open_ymd = ? OR rsv.rsv_ymd = ?) "
			+ "AND SALE_.sale_uid = rsv.sale_uid "
			+ "AND SALE_.rcv_cnfrm_usr_uid = -1";
		// Stays 0 when rawQuery returns no cursor.
		int nCnt = 0;
		final Cursor cursor = db.rawQuery(strGetSaleQuery, new String[] {String.valueOf(openYmd),
				String.valueOf(openYmd)});

		if (cursor != null) {
			try {
		   		// COUNT(*) yields one row, so the loop reads that row's value once.
		   		while (cursor.moveToNext()) {
		  			nCnt = cursor.getInt(0);
		   		}
		   	} finally {
		   		cursor.close();
		   	}
		}
		 
		return nCnt;
	}
	  	
	public static RsvDao getInstance() {
		return mSingleton;
	}
	private static RsvDao createInstance() {
	  return new RsvDao();
	}
	private RsvDao() {};
}
