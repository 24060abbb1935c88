/*
 * Declares the favorite delivery dong table. Per store, each row links an addr_uid with dong_nm
 * text, its dong_nm_rep variant, an otpt_odr number and a use flag. TDeliveryFavoriteDetail rows
 * point at this table's key, and every override returns a constant.
 */
package com.skt.myshop.assist.provider;

import android.net.Uri;

/**
 * 배송 자주지역테이블 
 */
public class TDeliveryFavoriteDong extends TBase  {
	public static final String TABLE_NAME = "dlv_fvrt_dong";
	public static final Uri CONTENT_URI = Uri.withAppendedPath(DbConst.CONTENT_URI, TABLE_NAME);
	
	public static final String CNM_DLV_FVRT_DONG_UID = "dlv_fvrt_dong_uid";
	public static final String CNM_STORE_UID = "store_uid";
	public static final String CNM_ADDR_UID = "addr_uid";
	public static final String CNM_DONG_NM_REP = "dong_nm_rep";
	public static final String CNM_DONG_NM = "dong_nm";
	public static final String CNM_OTPT_ODR = "otpt_odr";
	public static final String CNM_USE_YN = "use_yn";
	
	@Override
	public ColumnNameType[] getDbCreateInfos() {
		// store_uid and addr_uid are required. No unique group or unique index covers them, so one
		// store can hold the same addr_uid twice. use_yn becomes 'Y' when omitted.
		ColumnNameType[] cols = {
				new ColumnNameType(CNM_DLV_FVRT_DONG_UID, "INTEGER", "PRIMARY KEY AUTOINCREMENT")
				, new ColumnNameType(CNM_STORE_UID, "INTEGER", "NOT NULL")
				, new ColumnNameType(CNM_ADDR_UID, "INTEGER", "NOT NULL")
				, new ColumnNameType(CNM_DONG_NM_REP, "TEXT", "")
				, new ColumnNameType(CNM_DONG_NM, "TEXT", "")
				, new ColumnNameType(CNM_OTPT_ODR, "INTEGER", "")
				, new ColumnNameType(CNM_USE_YN, "TEXT", "DEFAULT 'Y'")
		};
		return cols;
	}

	@Override
	public String[] getUniqueColumnGrps() {
		return null;
	}

	@Override
	public String getMainColumnNameIfLongType() {
		return CNM_DLV_FVRT_DONG_UID;
	}

	@Override
	public String[] getIndices() {
		// The only index repeats the key and the literal table name, so renaming TABLE_NAME
		// requires editing this string.
		String[] idxs = { 			
			"CREATE UNIQUE INDEX dlv_fvrt_dong_pk ON dlv_fvrt_dong ( dlv_fvrt_dong_uid ASC );"
		};
		return idxs;		
	}

	@Override
	public String[] getCreateTriggers() {
		return null;	
	}

	@Override
	public String getTableName() {
		return TABLE_NAME;
	}

	@Override
	public int getTableType() {
		return 3;
	}	
}
