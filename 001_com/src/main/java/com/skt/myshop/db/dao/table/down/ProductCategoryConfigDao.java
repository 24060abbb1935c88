/*
 * Describes the pdt_ctg_cfg table to the base DAO and turns its cursor rows into
 * ProductCategoryConfig objects; it runs no queries of its own. Each row ties a store and a
 * product category to an optional product uid, with an output order, two ref_ uid columns, and
 * registration and edit stamps with user uids. Only TABLE_NAME is public, so SQL on this table
 * from other classes has to spell the column names itself.
 */
package com.skt.myshop.db.dao.table.down;

import android.database.Cursor;

import com.skt.myshop.db.dao.BaseTableDao;
import com.skt.myshop.model.ProductCategoryConfig;

public class ProductCategoryConfigDao extends BaseTableDao {
	public static final String TABLE_NAME = "pdt_ctg_cfg";

	private static final String CN_PDT_CTG_CFG_UID = "pdt_ctg_cfg_uid";
	private static final String CN_STORE_UID = "store_uid";
	private static final String CN_PDT_CTG_UID = "pdt_ctg_uid";
	private static final String CN_PDT_UID = "pdt_uid";
	private static final String CN_OTPT_ODR = "otpt_odr";
	private static final String CN_REF_STORE_UID = "ref_store_uid";
	private static final String CN_REF_PDT_CTG_CFG_UID = "ref_pdt_ctg_cfg_uid";
	private static final String CN_REG_DTTM = "reg_dttm";
	private static final String CN_REG_USR_UID = "reg_usr_uid";
	private static final String CN_EDT_DTTM = "edt_dttm";
	private static final String CN_EDT_USR_UID = "edt_usr_uid";

	/**
	 * The eleven columns in create order; createProductCategoryConfig reads each of them.
	 */
	private static final String[] ALL_COLUMNS = {
		CN_PDT_CTG_CFG_UID,
		CN_STORE_UID,
		CN_PDT_CTG_UID,
		CN_PDT_UID,
		CN_OTPT_ODR,
		CN_REF_STORE_UID,
		CN_REF_PDT_CTG_CFG_UID,
		CN_REG_DTTM,
		CN_REG_USR_UID,
		CN_EDT_DTTM,
		CN_EDT_USR_UID,
	};

	@Override
	public String getTableName() {
		return TABLE_NAME;
	}

	@Override
	public String[] getColumnNames() {
		return ALL_COLUMNS;
	}

	@Override
	public String getUniqueIdColumnName() {
		return CN_PDT_CTG_CFG_UID;
	}

	@Override
	public int getTableType() {
		return 3;
	}

	@Override
	public ColumnNameType[] getDbCreateInfos() {
		// COLUMN_INFO_STORE_UID is the base class's shared definition, and both the ix01 index and
		// createProductCategoryConfig assume it names the column store_uid. Only the category uid
		// is declared NOT NULL here. Both stamps default to a fourteen-digit local time string
		// (year, month, day, hour, minute, second) that SQLite fills in when an insert supplies
		// none.
		return new ColumnNameType[] {
			new ColumnNameType(CN_PDT_CTG_CFG_UID,     "INTEGER", "PRIMARY KEY AUTOINCREMENT"),
			COLUMN_INFO_STORE_UID,
			new ColumnNameType(CN_PDT_CTG_UID,         "INTEGER", "NOT NULL"),
			new ColumnNameType(CN_PDT_UID,             "INTEGER", ""),
			new ColumnNameType(CN_OTPT_ODR,            "INTEGER", ""),
			new ColumnNameType(CN_REF_STORE_UID,       "INTEGER", ""),
			new ColumnNameType(CN_REF_PDT_CTG_CFG_UID, "INTEGER", ""),
			new ColumnNameType(CN_REG_DTTM,            "TEXT",    "DEFAULT (STRFTIME( '%Y%m%d%H%M%S', 'NOW','LOCALTIME'))"),
			new ColumnNameType(CN_REG_USR_UID,         "INTEGER", ""),
			new ColumnNameType(CN_EDT_DTTM,            "TEXT",    "DEFAULT (STRFTIME( '%Y%m%d%H%M%S', 'NOW','LOCALTIME'))"),
			new ColumnNameType(CN_EDT_USR_UID,         "INTEGER", ""),
		};
	}

	@Override
	public String[] getIndices() {
		// Besides the unique key index, ix01 on (store_uid, pdt_ctg_uid) serves lookups by store
		// alone or by store and category, since SQLite can use its leftmost column by itself; ix02
		// serves lookups by product uid.
		return new String[] {
			"CREATE UNIQUE INDEX " + TABLE_NAME + "_pk ON " + TABLE_NAME + " ( " + CN_PDT_CTG_CFG_UID + " ASC );",
			"CREATE INDEX " + TABLE_NAME + "_ix01 ON " + TABLE_NAME + " ( " + CN_STORE_UID + " ASC, " + CN_PDT_CTG_UID + " ASC );",
			"CREATE INDEX " + TABLE_NAME + "_ix02 ON " + TABLE_NAME + " ( " + CN_PDT_UID + " ASC );",
		};
	}

	/**
	 * Fills every field from the current row by column name, so the cursor must hold all eleven
	 * columns. Nullable integer columns such as pdt_uid and ref_store_uid are read with getLong,
	 * so the model gets a primitive value rather than null for them.
	 */
	public ProductCategoryConfig createProductCategoryConfig(Cursor c) {
		ProductCategoryConfig pdtCtgCfg = new ProductCategoryConfig();

		pdtCtgCfg.setPdtCtgCfgUid(c.getLong(c.getColumnIndex(CN_PDT_CTG_CFG_UID)));
		pdtCtgCfg.setStoreUid(c.getLong(c.getColumnIndex(CN_STORE_UID)));
		pdtCtgCfg.setPdtCtgUid(c.getLong(c.getColumnIndex(CN_PDT_CTG_UID)));
		pdtCtgCfg.setPdtUid(c.getLong(c.getColumnIndex(CN_PDT_UID)));
		pdtCtgCfg.setOtptOdr(c.getInt(c.getColumnIndex(CN_OTPT_ODR)));
		pdtCtgCfg.setRefStoreUid(c.getLong(c.getColumnIndex(CN_REF_STORE_UID)));
		pdtCtgCfg.setRefPdtCtgCfgUid(c.getLong(c.getColumnIndex(CN_REF_PDT_CTG_CFG_UID)));
		pdtCtgCfg.setRegDttm(c.getString(c.getColumnIndex(CN_REG_DTTM)));
		pdtCtgCfg.setRegUsrUid(c.getLong(c.getColumnIndex(CN_REG_USR_UID)));
		pdtCtgCfg.setEdtDttm(c.getString(c.getColumnIndex(CN_EDT_DTTM)));
		pdtCtgCfg.setEdtUsrUid(c.getLong(c.getColumnIndex(CN_EDT_USR_UID)));

		return pdtCtgCfg;
	}

	// ====================== singleton ======================
	public static ProductCategoryConfigDao getInstance() {
		return mSingleton;
	}

	private static ProductCategoryConfigDao createInstance() {
		return new ProductCategoryConfigDao();
	}

	/**
	 * Set during class initialization; the private constructor keeps this the only instance.
	 */
	private static ProductCategoryConfigDao mSingleton = createInstance();
	private ProductCategoryConfigDao() { }
}
