/*
 * Describes the pdt_ctg SQLite table for the base DAO: its column names, the column types and
 * constraints used to create it, its indices, and how one cursor row becomes a ProductCategory.
 * One instance is built when the class loads and handed out by getInstance, since the constructor
 * is private. ALL_COLUMNS, getDbCreateInfos and createProductCategory all name the same eighteen
 * columns, so a column added to one must be added to the others, or createProductCategory's name
 * lookups will fail or miss it.
 */
package com.skt.myshop.db.dao.table.down;

import android.database.Cursor;

import com.skt.myshop.db.dao.BaseTableDao;
import com.skt.myshop.db.dao.DaoUtils;
import com.skt.myshop.model.ProductCategory;

public class ProductCategoryDao extends BaseTableDao {
	
	public static final String TABLE_NAME = "pdt_ctg";
	
	private static final String CN_PDT_CTG_UID = "pdt_ctg_uid";
	private static final String CN_STORE_UID = "store_uid";
	private static final String CN_PRT_PDT_CTG_UID = "prt_pdt_ctg_uid";
	private static final String CN_PDT_CTG_CD = "pdt_ctg_cd";
	private static final String CN_PDT_CTG_NM = "pdt_ctg_nm";
	private static final String CN_USE_TP = "use_tp";
	private static final String CN_OTPT_ODR = "otpt_odr";
	private static final String CN_FVRT_CTG_YN = "fvrt_ctg_yn";

	private static final String CN_REF_STORE_UID = "ref_store_uid";     //참조 가맹점UID
	private static final String CN_REF_PDT_CTG_UID = "ref_pdt_ctg_uid"; //참조 PDT 카테고리 UID
	
	private static final String CN_PDT_CTG_TP = "pdt_ctg_tp"; //카테고리 타입
	private static final String CN_STORE_GRP_ID = "store_grp_id";
	private static final String CN_BRND_ID = "brnd_id";
	private static final String CN_ODR_YN = "odr_yn";
	
	private static final String CN_REG_DTTM = "reg_dttm";
	private static final String CN_REG_USR_UID = "reg_usr_uid";
	private static final String CN_EDT_DTTM = "edt_dttm";
	private static final String CN_EDT_USR_UID = "edt_usr_uid";

	/**
	 * Lists the columns in the same order as getDbCreateInfos; getColumnNames returns this array
	 * itself, so a caller that changes an element changes it for every later caller.
	 */
	private static final String[] ALL_COLUMNS = new String[]{
		CN_PDT_CTG_UID,
		CN_STORE_UID,
		CN_PRT_PDT_CTG_UID,
		CN_PDT_CTG_CD,
		CN_PDT_CTG_NM,
		CN_USE_TP,
		CN_OTPT_ODR,
		CN_FVRT_CTG_YN,
		CN_REF_STORE_UID,
		CN_REF_PDT_CTG_UID,
		CN_PDT_CTG_TP,
		CN_STORE_GRP_ID,
		CN_BRND_ID,
		CN_ODR_YN,
		CN_REG_DTTM,
		CN_REG_USR_UID,
		CN_EDT_DTTM,
		CN_EDT_USR_UID,
	};
	
	/**
	 * Built during class initialization; createInstance only calls the constructor, so no other
	 * static field needs to be set first.
	 */
	private static ProductCategoryDao mSingleton = createInstance();
	
	private ProductCategoryDao() { }
	
	public String getTableName()
	{
		return TABLE_NAME;
	}
	
	public String[] getColumnNames()
	{
		return ALL_COLUMNS;
	}
	
	public String getUniqueIdColumnName() 
	{
		return CN_PDT_CTG_UID;
	}
	
	public int getTableType()
	{
		return 3;
	}	
	
	public BaseTableDao.ColumnNameType[] getDbCreateInfos()
	{
		// The uid column is an autoincrement primary key, and the store uid column comes from the
		// base class's shared definition. use_tp defaults to 'Y' and may not be null, while
		// fvrt_ctg_yn defaults to 'N'. reg_dttm and edt_dttm default to the local insert time as
		// 14 digits: four for the year, then two each for month, day, hour, minute and second.
		return new BaseTableDao.ColumnNameType[] {
			new BaseTableDao.ColumnNameType(CN_PDT_CTG_UID, "INTEGER", "PRIMARY KEY AUTOINCREMENT"),
			COLUMN_INFO_STORE_UID,
			new BaseTableDao.ColumnNameType(CN_PRT_PDT_CTG_UID, "INTEGER", ""),
			new BaseTableDao.ColumnNameType(CN_PDT_CTG_CD, "TEXT", ""),
			new BaseTableDao.ColumnNameType(CN_PDT_CTG_NM, "TEXT", "NOT NULL"),
			new BaseTableDao.ColumnNameType(CN_USE_TP, "TEXT", "DEFAULT 'Y' NOT NULL"),
			new BaseTableDao.ColumnNameType(CN_OTPT_ODR, "INTEGER", ""),
			new BaseTableDao.ColumnNameType(CN_FVRT_CTG_YN, "TEXT", "DEFAULT 'N'"),
			
			new BaseTableDao.ColumnNameType(CN_REF_STORE_UID, "INTEGER", ""),
			new BaseTableDao.ColumnNameType(CN_REF_PDT_CTG_UID, "INTEGER", ""),
			
			new BaseTableDao.ColumnNameType(CN_PDT_CTG_TP, "TEXT", ""),
			new BaseTableDao.ColumnNameType(CN_STORE_GRP_ID, "TEXT", ""),
			new BaseTableDao.ColumnNameType(CN_BRND_ID, "TEXT", ""),
			new BaseTableDao.ColumnNameType(CN_ODR_YN, "TEXT", ""),
			
			new BaseTableDao.ColumnNameType(CN_REG_DTTM, "TEXT", "DEFAULT (STRFTIME( '%Y%m%d%H%M%S', 'NOW','LOCALTIME'))"),
			new BaseTableDao.ColumnNameType(CN_REG_USR_UID, "INTEGER", ""),
			new BaseTableDao.ColumnNameType(CN_EDT_DTTM, "TEXT", "DEFAULT (STRFTIME( '%Y%m%d%H%M%S', 'NOW','LOCALTIME'))"),
			new BaseTableDao.ColumnNameType(CN_EDT_USR_UID, "INTEGER", ""),
		};
	}
	
	public String[] getIndices()
	{
		// Besides the unique index on the uid, the three plain indices cover the name, the code
		// and the parent uid.
		return new String[] {
			"CREATE UNIQUE INDEX " + TABLE_NAME + "_pk ON " + TABLE_NAME + " ( " + CN_PDT_CTG_UID + " ASC );",
			"CREATE INDEX " + TABLE_NAME + "_ix01 ON " + TABLE_NAME + " ( " + CN_PDT_CTG_NM + " ASC );",
			"CREATE INDEX " + TABLE_NAME + "_ix02 ON " + TABLE_NAME + " ( " + CN_PDT_CTG_CD + " ASC );",
			"CREATE INDEX " + TABLE_NAME + "_ix03 ON " + TABLE_NAME + " ( " + CN_PRT_PDT_CTG_UID + " ASC );",
		};
	}
		
	/**
	 * The cursor must already be on a row. For the first ten columns and odr_yn,
	 * getColumnIndexOrThrow throws IllegalArgumentException when the column is missing from the
	 * cursor. For the other columns, getColumnIndex returns -1 instead.
	 */
	public ProductCategory createProductCategory(Cursor c)
	{
		ProductCategory pdtCtg = new ProductCategory();
		pdtCtg.setPdtCtgUid(c.getLong(c.getColumnIndexOrThrow(CN_PDT_CTG_UID)));
		pdtCtg.setStoreUid(c.getLong(c.getColumnIndexOrThrow(CN_STORE_UID)));
		pdtCtg.setPrtPdtCtgUid(c.getLong(c.getColumnIndexOrThrow(CN_PRT_PDT_CTG_UID)));
		pdtCtg.setPdtCtgCd(c.getString(c.getColumnIndexOrThrow(CN_PDT_CTG_CD)));
		pdtCtg.setPdtCtgNm(c.getString(c.getColumnIndexOrThrow(CN_PDT_CTG_NM)));
		pdtCtg.setUseTp(c.getString(c.getColumnIndexOrThrow(CN_USE_TP)));
		pdtCtg.setOtptOdr(c.getInt(c.getColumnIndexOrThrow(CN_OTPT_ODR)));
		// The flag is stored as text and turned into a boolean by DaoUtils.getBoolean.
		pdtCtg.setFvrtCtgYn(DaoUtils.getBoolean(c.getString(c.getColumnIndexOrThrow(CN_FVRT_CTG_YN))));
		pdtCtg.setRefStoreUid(c.getLong(c.getColumnIndexOrThrow(CN_REF_STORE_UID)));
		pdtCtg.setRefPdtCtgUid(c.getLong(c.getColumnIndexOrThrow(CN_REF_PDT_CTG_UID)));
		
		pdtCtg.setPdtCtgTp(c.getString(c.getColumnIndex(CN_PDT_CTG_TP)));
		pdtCtg.setStoreGrpId(c.getString(c.getColumnIndex(CN_STORE_GRP_ID)));
		pdtCtg.setBrndId(c.getString(c.getColumnIndex(CN_BRND_ID)));
		// Unlike the lookups around it, odr_yn uses getColumnIndexOrThrow, so a cursor without
		// this column fails here.
		pdtCtg.setOdrYn(DaoUtils.getBoolean(c.getString(c.getColumnIndexOrThrow(CN_ODR_YN))));
		pdtCtg.setRegDttm(c.getString(c.getColumnIndex(CN_REG_DTTM)));
		pdtCtg.setRegUsrUid(c.getLong(c.getColumnIndex(CN_REG_USR_UID)));
		pdtCtg.setEdtDttm(c.getString(c.getColumnIndex(CN_EDT_DTTM)));
		pdtCtg.setEdtUsrUid(c.getLong(c.getColumnIndex(CN_EDT_USR_UID)));
			
		return pdtCtg;
	}
	
	/**
	 * Returns the one instance created when the class loaded; every call gets the same object.
	 */
	public static ProductCategoryDao getInstance() {
		return mSingleton;
	}
	
	private static ProductCategoryDao createInstance()
	{
		return new ProductCategoryDao();
	}
}
