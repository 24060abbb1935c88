/*
 * Describes the local SQLite table pdt and reads its rows into Product objects. Through
 * BaseTableDao overrides it reports the table name, the column list, the column definitions, the
 * index statements and the primary key column. selectProductList and selectProduct run one shared
 * query that left-joins pdt_std to add a standard abbreviation to the product names, then hand
 * each row to createProduct. isEnableProductUse instead counts, for a set of ids, the products
 * whose use_tp is not 'Y'. A single instance is built when the class loads and is returned by
 * getInstance; the class keeps no per-call state, and callers pass in their own SQLiteDatabase.
 */
package com.skt.myshop.db.dao.table.down;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.skt.myshop.assist.Trace;
import com.skt.myshop.db.dao.BaseTableDao;
import com.skt.myshop.db.dao.DaoUtils;
import com.skt.myshop.model.Product;

import java.util.ArrayList;

/**
 * All schema data lives in static constants, so the one shared instance carries no fields of its
 * own beyond what the base class may hold.
 */
public class ProductDao extends BaseTableDao {
	
	@Override
	public String getTableName() {
		return TABLE_NAME;
	}
	
	/**
	 * Used in the schema statements and in the FROM clause of SELECT_QUERY, where the table is
	 * aliased PDT_.
	 */
	public static final String TABLE_NAME = "pdt";

	/**
	 * Column names. A new column must be added here, to ALL_COLUMNS, to getDbCreateInfos and, if
	 * the model needs it, to createProduct, which reads every value by name.
	 */
	public static final String CN_PDT_UID  			= "pdt_uid";
	public static final String CN_STORE_UID  		= "store_uid";
	public static final String CN_PDT_CD     		= "pdt_cd";
	public static final String CN_PDT_BCD    		= "pdt_bcd";
	public static final String CN_PDT_NM     		= "pdt_nm";
	public static final String CN_PDT_DSP_TP 		= "pdt_dsp_tp";
	public static final String CN_PDT_ICON_UID		= "pdt_icon_uid";
	public static final String CN_PDT_PIC_UID		= "pdt_pic_uid";
	public static final String CN_PDT_RGB			= "pdt_rgb";
	public static final String CN_PRC        		= "prc";
	public static final String CN_VAT_YN     		= "vat_yn";
	public static final String CN_TIP_USE_TP 		= "tip_use_tp";
	public static final String CN_TIP_RT     		= "tip_rt";
	public static final String CN_TIP        		= "tip";
	public static final String CN_KCHN_PRINT_USE_YN	= "kchn_print_use_yn";
	public static final String CN_KCHN_PRINT_UID	= "kchn_print_uid";
	public static final String CN_BUY_PRC	 		= "buy_prc";
	public static final String CN_BUY_SPLY_AMT		= "buy_sply_amt";
	public static final String CN_BUY_VAT			= "buy_vat";
	public static final String CN_PNT_INS_YN 		= "pnt_ins_yn";
	public static final String CN_PNT_USE_YN 		= "pnt_use_yn";
	public static final String CN_DC_YN      		= "dc_yn";
	public static final String CN_DLV_YN     		= "dlv_yn";
	public static final String CN_PKG_YN     		= "pkg_yn";
	public static final String CN_USE_TP     		= "use_tp";		
	public static final String CN_PDT_TP     		= "pdt_tp";
	public static final String CN_REF_STORE_UID 	= "ref_store_uid";
	public static final String CN_REF_PDT_UID   	= "ref_pdt_uid";
	public static final String CN_REG_DTTM   		= "reg_dttm";
	public static final String CN_REG_USR_UID		= "reg_usr_uid";
	public static final String CN_EDT_DTTM			= "edt_dttm";
	public static final String CN_EDT_USR_UID		= "edt_usr_uid";
	public static final String CN_PDT_RCPT_NM		= "pdt_rcpt_nm";
	public static final String CN_PDT_ODR_NM		= "pdt_odr_nm";
	public static final String CN_PDT_STD_UID		= "pdt_std_uid";
	public static final String CN_STD_PDT_UID		= "std_pdt_uid";
	public static final String CN_CST_PRC			= "cst_prc";
	public static final String CN_VAT_RT			= "vat_rt";
	public static final String CN_PRINT_ODR			= "print_odr";
	public static final String CN_KCHN_CRT_HH		= "kchn_crt_hh";
	public static final String CN_KCHN_CRT_MM		= "kchn_crt_mm";
	public static final String CN_ODR_CORP_UID		= "odr_corp_uid";
	public static final String CN_CRT_CORP_UID		= "crt_corp_uid";
	public static final String CN_ORI_FROM			= "ori_from";
	public static final String CN_CRT_FROM			= "crt_from";

	public static final String CN_CAL				= "cal";
	public static final String CN_PDT_UNT_UID		= "pdt_unt_uid";
	public static final String CN_STD				= "std";
	public static final String CN_DFT_STORE_SPLY_PRC= "dft_store_sply_prc";
	public static final String CN_DFT_BP_SPLY_PRC	= "dft_bp_sply_prc";
	public static final String CN_DFT_BP_BUY_PRC	= "dft_bp_buy_prc";
	public static final String CN_BUY_VAT_TP 		= "buy_vat_tp";
	public static final String CN_ODR_UNT_AMT 		= "odr_unt_amt";
	public static final String CN_MIN_ODR_AMT 		= "min_odr_amt";
	public static final String CN_DFT_DPSTR_UID 	= "dft_dpstr_uid";
	public static final String CN_MNG_TP 			= "mng_tp";
	public static final String CN_STK_MNG_YN 		= "stk_mng_yn";
	public static final String CN_LGSTC_TP 			= "lgstc_tp";
	public static final String CN_RVN_RT 			= "rvn_rt";
	public static final String CN_VLD_PROD 			= "vld_prod";
	

	
	/**
	 * Follows the same order as getDbCreateInfos, with store_uid second where the inherited
	 * COLUMN_INFO_STORE_UID definition sits, so the two lists stay easy to compare when editing.
	 */
	private static final String[] ALL_COLUMNS = new String[] {
		CN_PDT_UID, CN_STORE_UID, CN_PDT_CD, CN_PDT_BCD, CN_PDT_NM, CN_PDT_DSP_TP, CN_PDT_ICON_UID, CN_PDT_PIC_UID, CN_PDT_RGB
		, CN_PRC, CN_VAT_YN, CN_TIP_USE_TP, CN_TIP_RT, CN_TIP, CN_KCHN_PRINT_USE_YN, CN_KCHN_PRINT_UID
		, CN_BUY_PRC, CN_BUY_SPLY_AMT, CN_BUY_VAT, CN_PNT_INS_YN, CN_PNT_USE_YN, CN_DC_YN, CN_DLV_YN, CN_PKG_YN
		, CN_USE_TP, CN_PDT_TP, CN_REF_STORE_UID, CN_REF_PDT_UID, CN_REG_DTTM, CN_REG_USR_UID
		, CN_EDT_DTTM, CN_EDT_USR_UID, CN_PDT_RCPT_NM, CN_PDT_ODR_NM, CN_PDT_STD_UID, CN_STD_PDT_UID 
		, CN_CST_PRC, CN_VAT_RT, CN_PRINT_ODR, CN_KCHN_CRT_HH, CN_KCHN_CRT_MM, CN_ODR_CORP_UID
		, CN_CRT_CORP_UID, CN_ORI_FROM, CN_CRT_FROM, CN_CAL
		, CN_PDT_UNT_UID, CN_STD, CN_DFT_STORE_SPLY_PRC, CN_DFT_BP_SPLY_PRC, CN_DFT_BP_BUY_PRC, CN_BUY_VAT_TP
		, CN_ODR_UNT_AMT, CN_MIN_ODR_AMT, CN_DFT_DPSTR_UID, CN_MNG_TP, CN_STK_MNG_YN, CN_LGSTC_TP, CN_RVN_RT
		, CN_VLD_PROD
	};
	
	
	@Override
	public String[] getColumnNames() {
		// Returns the shared static array itself, so a caller that writes into it changes the
		// column list seen by every later call.
		return ALL_COLUMNS;
	};
	
	@Override
	public String getUniqueIdColumnName() {
		// pdt_uid is the AUTOINCREMENT primary key, so it identifies a row and is what
		// selectProduct filters on.
		return CN_PDT_UID;
	}
	
	@Override
	public int getTableType() {
		return 3;
	}

	@Override
	public ColumnNameType[] getDbCreateInfos() {
		// A new array is built on every call. reg_dttm and edt_dttm default to SQLite local time
		// formatted as 14-digit yyyymmddHHMMSS text, which sorts in time order as plain text;
		// edt_dttm gets that value only on insert. Most flag columns default to 'Y', use_tp is NOT
		// NULL with default 'Y', pdt_tp defaults to '0', and print_odr defaults to 99.
		return new ColumnNameType[] { 
			  new ColumnNameType(CN_PDT_UID,			"INTEGER", 	"PRIMARY KEY AUTOINCREMENT")
			, COLUMN_INFO_STORE_UID
			, new ColumnNameType(CN_PDT_CD ,			"TEXT", 	"")
			, new ColumnNameType(CN_PDT_BCD,			"TEXT", 	"")
			, new ColumnNameType(CN_PDT_NM ,			"TEXT", 	"NOT NULL")
			, new ColumnNameType(CN_PDT_DSP_TP,			"TEXT", 	"")
			, new ColumnNameType(CN_PDT_ICON_UID, 		"INTEGER","")
			, new ColumnNameType(CN_PDT_PIC_UID,		"INTEGER","")
			, new ColumnNameType(CN_PDT_RGB, 			"TEXT",		"")
			, new ColumnNameType(CN_PRC    ,			"INTEGER",	"DEFAULT 0 NOT NULL")
			, new ColumnNameType(CN_VAT_YN ,			"TEXT", 	"DEFAULT 'Y'")
			, new ColumnNameType(CN_TIP_USE_TP, 		"TEXT", 	"")
			, new ColumnNameType(CN_TIP_RT,				"REAL",  	"")
			, new ColumnNameType(CN_TIP,				"INTEGER",	"DEFAULT 0")
			, new ColumnNameType(CN_KCHN_PRINT_USE_YN, 	"TEXT",		"DEFAULT 'Y'")
			, new ColumnNameType(CN_KCHN_PRINT_UID, 	"INTEGER",	"")
			, new ColumnNameType(CN_BUY_PRC, 			"INTEGER",	"DEFAULT 0")
			, new ColumnNameType(CN_BUY_SPLY_AMT, 		"INTEGER",	"DEFAULT 0")
			, new ColumnNameType(CN_BUY_VAT, 			"INTEGER",	"DEFAULT 0")
			, new ColumnNameType(CN_PNT_INS_YN, 		"TEXT", 	"DEFAULT 'Y'")
			, new ColumnNameType(CN_PNT_USE_YN, 		"TEXT", 	"DEFAULT 'Y'")
			, new ColumnNameType(CN_DC_YN, 				"TEXT", 	"DEFAULT 'Y'")
			, new ColumnNameType(CN_DLV_YN, 			"TEXT", 	"DEFAULT 'Y'")
			, new ColumnNameType(CN_PKG_YN, 			"TEXT", 	"DEFAULT 'Y'")
			, new ColumnNameType(CN_USE_TP, 			"TEXT",      "DEFAULT 'Y' NOT NULL")
			, new ColumnNameType(CN_PDT_TP,				"TEXT", 	"DEFAULT '0'")
			, new ColumnNameType(CN_REF_STORE_UID, 		"INTEGER", 	"")
			, new ColumnNameType(CN_REF_PDT_UID,		"INTEGER", 	"")
			, new ColumnNameType(CN_REG_DTTM,			"TEXT",		"DEFAULT (STRFTIME( '%Y%m%d%H%M%S', 'NOW','LOCALTIME'))")
			, new ColumnNameType(CN_REG_USR_UID, 		"INTEGER", 	"")
			, new ColumnNameType(CN_EDT_DTTM, 			"TEXT", 	"DEFAULT (STRFTIME( '%Y%m%d%H%M%S', 'NOW','LOCALTIME'))")
			, new ColumnNameType(CN_EDT_USR_UID, 		"INTEGER", 	"")
			, new ColumnNameType(CN_PDT_RCPT_NM, 		"TEXT", 	"")
			, new ColumnNameType(CN_PDT_ODR_NM, 		"TEXT", 	"")
			, new ColumnNameType(CN_PDT_STD_UID, 		"INTEGER", 	"")
			, new ColumnNameType(CN_STD_PDT_UID, 		"INTEGER", 	"")
			, new ColumnNameType(CN_CST_PRC, 			"INTEGER", 	"")
			, new ColumnNameType(CN_VAT_RT, 			"INTEGER", 	"")
			, new ColumnNameType(CN_PRINT_ODR, 			"INTEGER", 	"DEFAULT 99")
			, new ColumnNameType(CN_KCHN_CRT_HH,		"INTEGER", 	"")
			, new ColumnNameType(CN_KCHN_CRT_MM,		"INTEGER", 	"")
			, new ColumnNameType(CN_ODR_CORP_UID,		"INTEGER", 	"")
			, new ColumnNameType(CN_CRT_CORP_UID,		"INTEGER", 	"")
			, new ColumnNameType(CN_ORI_FROM,			"TEXT", 	"")
			, new ColumnNameType(CN_CRT_FROM,			"TEXT", 	"")
			, new ColumnNameType(CN_CAL, 				"INTEGER", 	"")
			, new ColumnNameType(CN_PDT_UNT_UID, 		"INTEGER", 	"")
			, new ColumnNameType(CN_STD, 				"TEXT", 	"")
			, new ColumnNameType(CN_DFT_STORE_SPLY_PRC, "INTEGER", 	"")
			, new ColumnNameType(CN_DFT_BP_SPLY_PRC, 	"INTEGER", 	"")
			, new ColumnNameType(CN_DFT_BP_BUY_PRC, 	"INTEGER", 	"")
			, new ColumnNameType(CN_BUY_VAT_TP			,"TEXT", 	"")	
			, new ColumnNameType(CN_ODR_UNT_AMT			,"INTEGER", "")	
			, new ColumnNameType(CN_MIN_ODR_AMT			,"INTEGER", "")	
			, new ColumnNameType(CN_DFT_DPSTR_UID		,"INTEGER", "")	
			, new ColumnNameType(CN_MNG_TP				,"TEXT", 	"")		
			, new ColumnNameType(CN_STK_MNG_YN			,"TEXT", 	"")
			, new ColumnNameType(CN_LGSTC_TP			,"TEXT", 	"")
			, new ColumnNameType(CN_RVN_RT				,"REAL", 	"")
			, new ColumnNameType(CN_VLD_PROD			,"TEXT", 	"")
		};
	}
	
	@Override
	public String[] getIndices() {
	    // The first statement creates a unique index on pdt_uid; the second indexes use_tp, the
	    // column that isEnableProductUse tests.
	    return new String[]{
	    		"CREATE UNIQUE INDEX " + TABLE_NAME + "_pk ON " + TABLE_NAME + " ( " + CN_PDT_UID + " ASC );"
	    		,"CREATE INDEX " + TABLE_NAME + "_ix01 ON " + TABLE_NAME + " ( " + CN_USE_TP + " ASC);"
	    		};
	}
	
	
	public ArrayList<Product> selectProductList(SQLiteDatabase db) {
		// Returns an empty list, never null, when the cursor is null or the query yields no rows.
		ArrayList<Product> productList = new ArrayList<Product>();
		
		// SELECT_QUERY rewrites the three name columns. With pdt_nm 'Latte' and abbreviation 'L'
		// the name becomes 'Latte(L)'. With no matching pdt_std row the abbreviation is NULL, the
		// whole concatenation becomes NULL, and IFNULL falls back to plain 'Latte'. The receipt
		// and order names use pdt_nm when they are NULL and get the same '(abv)' suffix, or an
		// empty one.
		final String SQL = SELECT_QUERY;
		// The query has no ORDER BY, so rows come back in whatever order SQLite returns them.
		Cursor c = this.select(db, SQL, null);
		if(c != null) {
			try {
				while(c.moveToNext()) {
					productList.add(createProduct(c));
				}
			} finally {
				// Closed in finally so the cursor is released even if createProduct throws partway
				// through a row.
				c.close();
			}
		}
		
		return productList;
	}
	
	public Product selectProduct(SQLiteDatabase db, long pdt_uid) {
		// Stays null when no row has this id, so callers must check the result.
		Product product = null;
		
		// Appends a WHERE clause that uses the PDT_ alias defined by SELECT_QUERY. pdt_uid is the
		// primary key, so at most one row matches.
		final String SQL = SELECT_QUERY + " WHERE PDT_." + CN_PDT_UID + " = " + pdt_uid; 
		
		Cursor c = this.select(db, SQL, null);
		if(c != null) {
			try {
				// moveToFirst is false on an empty result, which leaves product null.
				if(c.moveToFirst()) {
					product = createProduct(c);
				}
			} finally {
				c.close();
			}
		}
		
		return product;
	}
	
	/**
	 * Returns true only when the cursor yields a row and the count of listed products whose use_tp
	 * is not 'Y' is zero. It stays false if the cursor is null. The ids are joined as raw text
	 * into the IN list, so each element is expected to be a numeric id string. Example: for ids
	 * {"5","7"}, where 5 has use_tp 'Y' and 7 has 'N', the sum is 1 and the result is false.
	 */
	public boolean isEnableProductUse(SQLiteDatabase db, String[] pdt_uid_list) {
		Trace.DebugDB(">> isEnableProductUse()");
		
		boolean isEnable = false;
		
		// Null and empty arrays are both rejected with the same message before any SQL is built.
		if(pdt_uid_list == null || pdt_uid_list.length <= 0) {
			throw new IllegalArgumentException("pdt_uid_list is null"); 
		}
		
		// counts the listed products that are not in use
		final String SQL = 
			"SELECT SUM(CASE WHEN " +  CN_USE_TP  + " <> 'Y' THEN 1 ELSE 0 END) " 
			+ "FROM "     + TABLE_NAME 
			+ " WHERE " + CN_PDT_UID + " IN (" + TextUtils.join(",", pdt_uid_list) + ")";
	 
		// A row whose use_tp is NULL adds 0, because NULL <> 'Y' is not true and CASE falls to
		// ELSE. An id with no row adds nothing, so unknown ids do not turn the result false.
		Cursor c = this.select(db, SQL, null);
		if(c != null) {
			try {
				if(c.moveToFirst()) {
					// If none of the listed ids exists, SUM returns NULL rather than 0, so the
					// result then depends on what getInt returns for a NULL column.
					final int nCnt = c.getInt(0);
					if(nCnt == 0) {
						isEnable = true;
					} else {
						isEnable = false;
					}
				}
			} finally {
				c.close();
			}
		}
		
		return isEnable;
	}
	
	///////////////////////////////////////////////////////////////////////////////////////////////
	// Create
	public Product createProduct(Cursor c) {
		
		// Reads the row at the cursor's current position into a new Product, looking up each
		// column by name. The cursor must therefore hold every column read below; getColumnIndex
		// returns -1 for a name that is absent. Rows from SELECT_QUERY contain pdt_nm, pdt_rcpt_nm
		// and pdt_odr_nm twice, once raw from PDT_.* and once rewritten. Which of the two values
		// is read depends on which duplicate getColumnIndex resolves to.
		Product product = new Product();
		product.setPdtUid(c.getLong(c.getColumnIndex(CN_PDT_UID)));
		product.setStoreUid(c.getLong(c.getColumnIndex(CN_STORE_UID)));
		product.setPdtCd(c.getString(c.getColumnIndex(CN_PDT_CD)));
		product.setPdtBcd(c.getString(c.getColumnIndex(CN_PDT_BCD)));
		product.setPdtNm(c.getString(c.getColumnIndex(CN_PDT_NM)));
		product.setPdtDspTp(c.getString(c.getColumnIndex(CN_PDT_DSP_TP)));
		product.setPdtIconUid(c.getLong(c.getColumnIndex(CN_PDT_ICON_UID)));
		product.setPdtPicUid(c.getLong(c.getColumnIndex(CN_PDT_PIC_UID)));
		product.setPdtRgb(c.getString(c.getColumnIndex(CN_PDT_RGB)));		
		product.setPrc(c.getLong(c.getColumnIndex(CN_PRC)));
		// Y/N text flags are converted by DaoUtils.getBoolean; the other _yn columns below go
		// through the same call.
		product.setVatYn(DaoUtils.getBoolean(c.getString(c.getColumnIndex(CN_VAT_YN))));
		product.setTipUseTp(c.getString(c.getColumnIndex(CN_TIP_USE_TP)));
		// tip_rt is a REAL column and is read as a float.
		product.setTipRt(c.getFloat(c.getColumnIndex(CN_TIP_RT)));
		product.setTip(c.getLong(c.getColumnIndex(CN_TIP)));		
		product.setKchnPrintUseYn(DaoUtils.getBoolean(c.getString(c.getColumnIndex(CN_KCHN_PRINT_USE_YN))));
		product.setKchnPrintUid(c.getLong(c.getColumnIndex(CN_KCHN_PRINT_UID)));
		product.setBuyPrc(c.getLong(c.getColumnIndex(CN_BUY_PRC)));
		product.setBuySplyAmt(c.getLong(c.getColumnIndex(CN_BUY_SPLY_AMT)));
		product.setBuyVat(c.getLong(c.getColumnIndex(CN_BUY_VAT)));
		product.setPntInsYn(DaoUtils.getBoolean(c.getString(c.getColumnIndex(CN_PNT_INS_YN))));
		product.setPntUseYn(DaoUtils.getBoolean(c.getString(c.getColumnIndex(CN_PNT_USE_YN))));
		product.setDcYn(DaoUtils.getBoolean(c.getString(c.getColumnIndex(CN_DC_YN))));
		product.setDlvYn(DaoUtils.getBoolean(c.getString(c.getColumnIndex(CN_DLV_YN))));
		product.setPkgYn(DaoUtils.getBoolean(c.getString(c.getColumnIndex(CN_PKG_YN))));
		product.setUseTp(c.getString(c.getColumnIndex(CN_USE_TP)));
		product.setPdtTp(c.getString(c.getColumnIndex(CN_PDT_TP)));
		product.setRefStoreUid(c.getLong(c.getColumnIndex(CN_REF_STORE_UID)));
		product.setRefPdtUid(c.getLong(c.getColumnIndex(CN_REF_PDT_UID)));
		// Timestamps are kept as the stored text rather than parsed.
		product.setRegDttm(c.getString(c.getColumnIndex(CN_REG_DTTM)));
		product.setRegUsrUid(c.getLong(c.getColumnIndex(CN_REG_USR_UID)));
		product.setEdtDttm(c.getString(c.getColumnIndex(CN_EDT_DTTM)));
		product.setEdtUsrUid(c.getLong(c.getColumnIndex(CN_EDT_USR_UID)));
		product.setPdtRcptNm(c.getString(c.getColumnIndex(CN_PDT_RCPT_NM)));
		product.setPdtOdrNm(c.getString(c.getColumnIndex(CN_PDT_ODR_NM)));
		product.setPdtStdUid(c.getLong(c.getColumnIndex(CN_PDT_STD_UID)));
		product.setStdPdtUid(c.getLong(c.getColumnIndex(CN_STD_PDT_UID)));
		
		product.setCstPrc(c.getLong(c.getColumnIndex(CN_CST_PRC)));
		product.setVatRt(c.getFloat(c.getColumnIndex(CN_VAT_RT)));
		product.setPrintOdr(c.getInt(c.getColumnIndex(CN_PRINT_ODR)));
		product.setKchnCrtHH(c.getInt(c.getColumnIndex(CN_KCHN_CRT_HH)));
		product.setKchnCrtMM(c.getInt(c.getColumnIndex(CN_KCHN_CRT_MM)));
		product.setOdrCorpUid(c.getLong(c.getColumnIndex(CN_ODR_CORP_UID)));
		product.setCrtCorpUid(c.getLong(c.getColumnIndex(CN_CRT_CORP_UID)));
		product.setOriFrom(c.getString(c.getColumnIndex(CN_ORI_FROM)));
		product.setCrtFrom(c.getString(c.getColumnIndex(CN_CRT_FROM)));
		product.setCal(c.getLong(c.getColumnIndex(CN_CAL)));
		product.setPdtUntUid(c.getLong(c.getColumnIndex(CN_PDT_UNT_UID)));
		product.setStd(c.getString(c.getColumnIndex(CN_STD)));
		// These supply prices and order amounts are read as int, while prc, buy_prc and the other
		// amounts above are read as long.
		product.setDftStoreSplyPrc(c.getInt(c.getColumnIndex(CN_DFT_STORE_SPLY_PRC)));
		product.setDftBpSplyPrc(c.getInt(c.getColumnIndex(CN_DFT_BP_SPLY_PRC)));
		product.setDftBpBuyPrc(c.getInt(c.getColumnIndex(CN_DFT_BP_BUY_PRC)));
		product.setBuyVatTp(c.getString(c.getColumnIndex(CN_BUY_VAT_TP)));
		product.setOdrUntAmt(c.getInt(c.getColumnIndex(CN_ODR_UNT_AMT)));
		product.setMinOdrAmt(c.getInt(c.getColumnIndex(CN_MIN_ODR_AMT)));
		product.setDftDpstrUid(c.getLong(c.getColumnIndex(CN_DFT_DPSTR_UID)));
		product.setMngTp(c.getString(c.getColumnIndex(CN_MNG_TP)));
		// Unlike the other flag columns, stk_mng_yn has no default in the schema.
		product.setStkMngYn(DaoUtils.getBoolean(c.getString(c.getColumnIndex(CN_STK_MNG_YN))));
		product.setLgStcTp(c.getString(c.getColumnIndex(CN_LGSTC_TP)));
		product.setRvnRt(c.getFloat(c.getColumnIndex(CN_RVN_RT)));
		product.setVldProd(c.getString(c.getColumnIndex(CN_VLD_PROD)));
		
		return product;
	}
	
	/////////////////////////////////////////////////////////////////////////////////////////////////
	// product rows joined with their standard abbreviation
	private static String SELECT_QUERY
			= "SELECT "
				+ "PDT_.*"
				+ ", IFNULL(PDT_." + CN_PDT_NM + "||'('||PDT_STD_.pdt_std_abv||')', PDT_." + CN_PDT_NM + ") " + CN_PDT_NM
				+ ", IFNULL(PDT_." + CN_PDT_RCPT_NM + ", " + CN_PDT_NM + ") " + "|| IFNULL('('||PDT_STD_.pdt_std_abv||')', '') " + CN_PDT_RCPT_NM
				+ ", IFNULL(PDT_." + CN_PDT_ODR_NM + ", " + CN_PDT_NM + ") " + "|| IFNULL('('||PDT_STD_.pdt_std_abv||')', '') " + CN_PDT_ODR_NM 
			+ " FROM " + TABLE_NAME + " PDT_"
			+ " LEFT OUTER JOIN pdt_std PDT_STD_"
				+ " ON (PDT_." + CN_PDT_STD_UID + " = PDT_STD_." + CN_PDT_STD_UID + ")";
				

	
	///////////////////////////////////////////////////////////////////////////////////////////////
	// singleton
	private static ProductDao mSingleton = ProductDao.createInstance();
	/**
	 * mSingleton is created eagerly during class initialization, after ALL_COLUMNS and
	 * SELECT_QUERY are set. getInstance always returns that same object.
	 */
	public static ProductDao getInstance() {
		return mSingleton;
	}
	
	private static ProductDao createInstance() {
		return new ProductDao();
	}
	
	/**
	 * Private, so the only instance is the one made by createInstance.
	 */
	private ProductDao() {
	}
}
