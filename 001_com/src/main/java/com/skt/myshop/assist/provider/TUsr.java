/*
 * Declares the schema of the usr table. It gives the URI under DbConst.CONTENT_URI, the column
 * names, each column's SQL type, constraint or default, and two unique indices. usr_uid is the
 * only autoincrement key and is reported as the long-type main column. A second group of JNM_
 * names, at the end, lists names that this table does not create. Only four columns are NOT NULL
 * with no default: store_grp_id, usr_id, enc_usr_pw and usr_nm. Every insert must supply these
 * four.
 */
package com.skt.myshop.assist.provider;

import android.net.Uri;

/**
 * CDatabase column information define 영역.<br>
 * <p>
 * <b>TABLE_NAME</b> : table name.<br>
 * <b>CONTENT_URI</b> : content URI.<br>
 * <br>
 */
public class TUsr extends TBase {

	/** table name. */
	public static final String TABLE_NAME = "usr";

	/** content URI. */
	public static final Uri CONTENT_URI = Uri.withAppendedPath(DbConst.CONTENT_URI, TABLE_NAME);

	/** column name define. */

	public static final String CNM_USR_UID        = "usr_uid";
	public static final String CNM_STORE_GRP_ID   = "store_grp_id";
	public static final String CNM_USR_ID         = "usr_id";
	public static final String CNM_ENC_USR_PW     = "enc_usr_pw";
	public static final String CNM_USR_NM         = "usr_nm";
	public static final String CNM_USR_MB         = "usr_mb";
	public static final String CNM_USR_BTHD       = "usr_bthd";
	public static final String CNM_USR_PHN        = "usr_phn";
	public static final String CNM_GNDR_CD        = "gndr_cd";
	public static final String CNM_MAIL           = "mail";
	public static final String CNM_MAIL_RCV_YN    = "mail_rcv_yn";
	public static final String CNM_USR_ADDR_UID   = "usr_addr_uid";
	public static final String CNM_USR_ADDR_DTL   = "usr_addr_dtl";
	public static final String CNM_CLNDR_TP       = "clndr_tp";
	public static final String CNM_REG_DTTM       = "reg_dttm";
	public static final String CNM_REG_USR_UID    = "reg_usr_uid";
	public static final String CNM_EDT_DTTM       = "edt_dttm";
	public static final String CNM_EDT_USR_UID   = "edt_usr_uid";
	public static final String CNM_AGCY_UID       = "agcy_uid";
	public static final String CNM_MNG_GRP_CFG    = "mng_grp_cfg";
	public static final String CNM_USE_YN         = "use_yn";
	public static final String CNM_ADDR_TP        = "addr_tp";
	public static final String CNM_LAST_LOGIN_DTTM= "last_login_dttm";
	public static final String CNM_PW_CHG_PLN_YMD = "pw_chg_pln_ymd";
	public static final String CNM_MB_AUTH_YN     = "mb_auth_yn";


	/**
	 *  long type column name(for new,update)
	 */
	@Override
	public String getMainColumnNameIfLongType(){
		// usr_uid is declared INTEGER PRIMARY KEY AUTOINCREMENT in getDbCreateInfos, so the
		// database assigns it on insert.
		return CNM_USR_UID;
		
	}

	/**
	 * return table name.
	 */
	@Override
	public String getTableName() {
		return TABLE_NAME;
	}

	@Override
	public int getTableType() {
		return 3;
	}

	@Override
	public String[] getIndices() {
		// usr_uk01 lets one usr_id appear in different store groups but not twice within the same
		// store_grp_id. usr_pk repeats the uniqueness that the primary key already gives usr_uid.
		String[] indices = {
			"CREATE UNIQUE INDEX usr_pk ON usr ( usr_uid ASC );",
			"CREATE UNIQUE INDEX usr_uk01 ON usr ( store_grp_id ASC, usr_id ASC );"
		};

		return indices;
	}

	@Override
	public ColumnNameType[] getDbCreateInfos() {
		// Columns are created in this array's order, which differs from the constant order
		// (usr_bthd comes after gndr_cd). Defaults apply only on insert. reg_dttm and edt_dttm get
		// a 14-character local timestamp (year, month, day, hour, minute, second) from STRFTIME.
		// use_yn defaults to 'Y', mb_auth_yn to 'N', clndr_tp to 'S' and addr_tp to '1'. Because
		// getCreateTriggers returns null, nothing in this schema refreshes edt_dttm on update.
		ColumnNameType[] columns = {
			new ColumnNameType(CNM_USR_UID,      "INTEGER", "PRIMARY KEY AUTOINCREMENT"),
			new ColumnNameType(CNM_STORE_GRP_ID, "TEXT",    "NOT NULL"),
			new ColumnNameType(CNM_USR_ID,       "TEXT",    "NOT NULL"),
			new ColumnNameType(CNM_ENC_USR_PW,   "TEXT",    "NOT NULL"),
			new ColumnNameType(CNM_USR_NM,       "TEXT",    "NOT NULL"),
			new ColumnNameType(CNM_USR_MB,       "TEXT",    ""),
			new ColumnNameType(CNM_USR_PHN,      "TEXT",    ""),
			new ColumnNameType(CNM_GNDR_CD,      "TEXT",    ""),
			new ColumnNameType(CNM_USR_BTHD,     "TEXT",    ""),
			new ColumnNameType(CNM_CLNDR_TP,     "TEXT",    "DEFAULT 'S'"),
			new ColumnNameType(CNM_MAIL,         "TEXT",    ""),
			new ColumnNameType(CNM_MAIL_RCV_YN,  "TEXT",    ""),
			new ColumnNameType(CNM_USR_ADDR_UID, "INTEGER", ""),
			new ColumnNameType(CNM_USR_ADDR_DTL, "TEXT",    ""),
			new ColumnNameType(CNM_REG_DTTM,     "TEXT",    "DEFAULT (STRFTIME( '%Y%m%d%H%M%S', 'NOW','LOCALTIME'))"),
			new ColumnNameType(CNM_REG_USR_UID,  "INTEGER", ""),
			new ColumnNameType(CNM_EDT_DTTM,     "TEXT",    "DEFAULT (STRFTIME( '%Y%m%d%H%M%S', 'NOW','LOCALTIME'))"),
			new ColumnNameType(CNM_EDT_USR_UID,  "INTEGER", ""),
			new ColumnNameType(CNM_AGCY_UID,     "INTEGER", ""),
			new ColumnNameType(CNM_MNG_GRP_CFG,  "TEXT",    ""),
			new ColumnNameType(CNM_USE_YN,       "TEXT",    "DEFAULT 'Y' NOT NULL"),
			new ColumnNameType(CNM_ADDR_TP,      "TEXT",    "DEFAULT '1'"),
			new ColumnNameType(CNM_LAST_LOGIN_DTTM, "TEXT", ""),
			new ColumnNameType(CNM_PW_CHG_PLN_YMD,  "TEXT", ""),
			new ColumnNameType(CNM_MB_AUTH_YN,      "TEXT", "DEFAULT 'N' NOT NULL"),
		};
		return columns;
	}

	@Override
	public String[] getUniqueColumnGrps() {
		// Null means no extra unique column group; uniqueness comes only from getIndices.
		return null;
	}

	@Override
	public String[] getCreateTriggers() {
		return null;
	}


	/**
	 * Join Information
	 */
 	public static final String JNM_DLV_STS_CD = "dlv_sts_cd";
 	/**
 	 * None of these names is in getDbCreateInfos, so a query on usr alone has no columns with
 	 * them.
 	 */
 	public static final String JNM_STORE_UID  = "store_uid";
 	public static final String JNM_USR_AUTH_CD = "usr_auth_cd";
 	public static final String JNM_EDT_USR_NM = "edt_usr_nm";
 	public static final String JNM_REG_USR_NM = "req_usr_nm";
}
