package com.skt.myshop.db.dao.table.up;

import android.database.Cursor;

import com.skt.myshop.db.dao.BaseUpTableDao;
import com.skt.myshop.db.dao.DaoUtils;
import com.skt.myshop.model.Memo;

public class MemoDao extends BaseUpTableDao {


    /**
     * Created eagerly during class initialisation. The constructor reads none of the static fields
     * declared below it.
     */
    private static MemoDao mSingleton = createInstance();

    public static MemoDao getInstance() {
        return mSingleton;
    }


    private static MemoDao createInstance() {
        return new MemoDao();
    }

    /**
     *
     * T1. table name setting
     */
    public static final String TABLE_NAME = "memo";

    /**
     * T2. column names defines
     * "pos_uid", "memo_uid", "memo_tp_uid", "memo_cd", "memo", "use_yn"
     */
    private static final String CN_POS_UID           = "pos_uid";
    private static final String CN_MEMO_UID          = "memo_uid";
    private static final String CN_MEMO_TP_UID          = "memo_tp_uid";
    private static final String CN_MEMO_CD           = "memo_cd";
    private static final String CN_MEMO              = "memo";
    private static final String CN_USE_YN            = "use_yn";

    /** T4. 전체 컬럼을 가지고 있는 array */
    private static final String[] ALL_COLUMNS = new String[] {CN_POS_UID, CN_MEMO_UID, CN_MEMO_TP_UID,
       CN_MEMO_CD, CN_MEMO, CN_USE_YN
    };

    /**
     * T5. Get Table Name
     * @return
     */
    @Override
    public String getTableName() {
        return TABLE_NAME;
    }

    /**
     * T6. Get All Column Names
     * @return
     */
    @Override
    public String[] getColumnNames() {
        return ALL_COLUMNS;
    }

    /**
     * T7. 유일성을 띄는 컬럼명을 리턴함
     * @return
     */
    @Override
    public String getUniqueIdColumnName() {
        return CN_MEMO_UID;
    }

    /**
     * T8. Table type
     * @return
     */
    @Override
    public int getTableType() {
        return 2;
    }

    /**
     * T9. Table create column information
     * @return
     */
    @Override
    public ColumnNameType[] getDbCreateInfos() {
        // use_yn defaults to 'Y' and cannot be NULL, so a row inserted without it counts as in
        // use. memo_tp_uid must be supplied on every insert.
        ColumnNameType[] columnNameTypes = new ColumnNameType[] {
                COLUMN_INFO_POS_UID,
                new ColumnNameType(CN_MEMO_UID, "INTEGER", "PRIMARY KEY AUTOINCREMENT"),
                new ColumnNameType(CN_MEMO_TP_UID, "INTEGER", "NOT NULL"),
                new ColumnNameType(CN_MEMO_CD,    "TEXT", ""),
                new ColumnNameType(CN_MEMO, "TEXT", ""),
                new ColumnNameType(CN_USE_YN,    "TEXT", "DEFAULT 'Y' NOT NULL")
        };
        return columnNameTypes;
    }

    /**
     * T10. 테이블의 인덱스 생성 관련 DDL 싱행
     * @return
     */
    @Override
    public String[] getIndices() {
        return new String[] {
                "CREATE UNIQUE INDEX " + TABLE_NAME + "_pk ON " + TABLE_NAME
                + " ( " + CN_MEMO_UID + " ASC );",
        };
    }

    /**
     * memo cursor create new instance
     * @param c
     * @return
     */
    public Memo createMemo(Cursor c){

        Memo memo = new Memo();

        memo.setPosUid(c.getLong(c.getColumnIndex(CN_POS_UID)));
        memo.setMemoUid(c.getLong(c.getColumnIndex(CN_MEMO_UID)));
        memo.setMemoTpUid(c.getLong(c.getColumnIndex(CN_MEMO_TP_UID)));
        memo.setMemoCd(c.getString(c.getColumnIndex(CN_MEMO_CD)));
        memo.setMemo(c.getString(c.getColumnIndex(CN_MEMO)));
        memo.setUseYn(DaoUtils.getBoolean(c.getString(c.getColumnIndex(CN_USE_YN))));

        return memo;
    }


    private MemoDao() {
        super();
    }
}
