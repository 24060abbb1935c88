/*
 * Declares the detail table under a favorite delivery dong. Each row belongs to one dlv_fvrt_dong
 * row and one store, and carries addr_dtl text, an addr_dtl_rep variant, an otpt_odr number and a
 * use flag. The overrides return constants, and the single index covers only the key.
 */
package com.skt.myshop.assist.provider;

import android.net.Uri;

/**
 * 배송 자주지역상세 테이블 
 */
public class TDeliveryFavoriteDetail extends TBase {
	public static final String TABLE_NAME = "dlv_fvrt_dtl";
	public static final Uri CONTENT_URI = Uri.withAppendedPath(DbConst.CONTENT_URI, TABLE_NAME);

	public static final String CNM_DLV_FVRT_DTL_UID = "dlv_fvrt_dtl_uid";
	/** dlv_fvrt_dong 테이블의 dlv_fvrt_dong_uid 임. */
	public static final String CNM_DLV_FVRT_DONG_UID = "dlv_fvrt_dong_uid";
	public static final String CNM_STORE_UID = "store_uid";
	public static final String CNM_ADDR_DTL_REP = "addr_dtl_rep";
	public static final String CNM_ADDR_DTL = "addr_dtl";
	public static final String CNM_OTPT_ODR = "otpt_odr";
	public static final String CNM_USE_YN = "use_yn";
	
	@Override
	public ColumnNameType[] getDbCreateInfos() {
		// The parent link and store_uid are NOT NULL. use_yn defaults to 'Y' but has no NOT NULL,
		// so an explicit NULL is accepted. There is no REFERENCES clause, so the database does not
		// stop a parent row from being removed while its details remain.
		ColumnNameType[] cols = {
				new ColumnNameType(CNM_DLV_FVRT_DTL_UID, "INTEGER", "PRIMARY KEY AUTOINCREMENT")
				, new ColumnNameType(CNM_DLV_FVRT_DONG_UID, "INTEGER", "NOT NULL")
				, new ColumnNameType(CNM_STORE_UID, "INTEGER", "NOT NULL")
				, new ColumnNameType(CNM_ADDR_DTL_REP, "TEXT", "")
				, new ColumnNameType(CNM_ADDR_DTL, "TEXT", "")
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
		return CNM_DLV_FVRT_DTL_UID;
	}

	@Override
	public String[] getIndices() {
		String[] idxs = { 			
			"CREATE UNIQUE INDEX dlv_fvrt_dtl_pk ON dlv_fvrt_dtl ( dlv_fvrt_dtl_uid ASC );"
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
		// Returns 3, the same as the parent table TDeliveryFavoriteDong.
		return 3;
	}	
}
