/*
 * Describes the SQLite table pdt, which holds product rows. It provides column-name constants for
 * queries, a content URI built from DbConst.CONTENT_URI plus the table name, and TBase overrides
 * that return the table name, key column, column definitions and index statements. The CNM_
 * constants name real columns of pdt. None of the JNM_ constants appear in getDbCreateInfos, so
 * they are not columns of this table and can only be read from a query that supplies a column
 * under that alias. Every override returns values built from constants alone, so no setup, shared
 * state or call order is involved.
 */
package com.skt.myshop.assist.provider;

import android.net.Uri;

/**
 * Each CNM_ value is used both to build the column list in getDbCreateInfos and to refer to that
 * column elsewhere, so changing a value renames the column only in newly created tables. Tables
 * already created under the old name would no longer have a column matching the constant.
 * CONTENT_URI appends the single path segment pdt to DbConst.CONTENT_URI.
 */
public class TPdt extends TBase {
    // 테이블명
    public static final String TABLE_NAME = "pdt";
    // Content URI
    public static final Uri CONTENT_URI = Uri
            .withAppendedPath(DbConst.CONTENT_URI, TABLE_NAME);

    /** store_uid */
    public static final String CNM_STORE_UID = "store_uid";
    /** (pk) 상품고유번호 */
    public static final String CNM_PDT_UID = "pdt_uid";
    /** 상품코드 */
    public static final String CNM_PDT_CD = "pdt_cd";
    /** 상품바코드 */
    public static final String CNM_PDT_BCD = "pdt_bcd";
    /** 상품명 */
    public static final String CNM_PDT_NM = "pdt_nm";
    /** 상품표시타입 */
    public static final String CNM_PDT_DSP_TP = "pdt_dsp_tp";
    /**
     * 상품 아이콘
     */
    public static final String CNM_PDT_ICON_UID = "pdt_icon_uid";
    /** 상품그림 */
    public static final String CNM_PDT_PIC_UID = "pdt_pic_uid";
    /** 상품색상 */
    public static final String CNM_PDT_RGB = "pdt_rgb";
    /**
     * 상품가격
     */
    public static final String CNM_PRC = "prc";
    /** 부가세여부 */
    public static final String CNM_VAT_YN = "vat_yn";
    /** 팁사용타입 */
    public static final String CNM_TIP_USE_TP = "tip_use_tp";
    /**
     * 팁사용비율
     */
    public static final String CNM_TIP_RT = "tip_rt";
    /**
     * 팁
     */
    public static final String CNM_TIP = "tip";
    /**
     * 주방프린터사용여부 Y
     */
    public static final String CNM_KCHN_PRINT_USE_YN = "kchn_print_use_yn";
    /**
     * 주방프린터 UID
     */
    public static final String CNM_KCHN_PRINT_UID = "kchn_print_uid";
    /** 매입가격 */
    public static final String CNM_BUY_PRC = "buy_prc";
    /** 매입부가세 */
    public static final String CNM_BUY_VAT = "buy_vat";
    /**
     * 매입공급금액
     */
    public static final String CNM_BUY_SPLY_AMT = "buy_sply_amt";
    /** 포인트적립여부 */
    public static final String CNM_PNT_INS_YN = "pnt_ins_yn";
    /**
     * 포인트사용여부
     */
    public static final String CNM_PNT_USE_YN = "pnt_use_yn";
    /** 할인가능여부 */
    public static final String CNM_DC_YN = "dc_yn";
    /** 배달가능여부 */
    public static final String CNM_DLV_YN = "dlv_yn";

    /**
     * 포장가능여부
     */
    public static final String CNM_PKG_YN = "pkg_yn";

    /**
     * 사용구분
     */
    public static final String CNM_USE_TP = "use_tp";

    /**
     * 상품구분, 기본값 0
     */
    public static final String CNM_PDT_TP = "pdt_tp";

    /**
     * 참조상품사업장번호
     */
    public static final String CNM_REF_STORE_UID = "ref_store_uid";

    /**
     * 원격상품UID
     */
    public static final String CNM_REF_PDT_UID = "ref_pdt_uid";

    /**
     * 등록일시
     */
    public static final String CNM_REG_DTTM = "reg_dttm";

    /**
     * 등록사용자 UID
     */
    public static final String CNM_REG_USR_UID = "reg_usr_uid";

    /**
     * 변경일시
     */
    public static final String CNM_EDT_DTTM = "edt_dttm";

    /**
     * 변경사용자 UID
     */
    public static final String CNM_EDT_USR_UID = "edt_usr_uid";

    /**
     * 영수증출력 상품명
     */
    public static final String CNM_PDT_RCPT_NM = "pdt_rcpt_nm";

    /**
     * 주문 상품명
     */
    public static final String CNM_PDT_ODR_NM = "pdt_odr_nm";

    /**
     * 표준상품UID
     */
    public static final String CNM_PDT_STD_UID = "pdt_std_uid";

    /** 표준상품UID */
    public static final String CNM_STD_PDT_UID = "std_pdt_uid";

    /**
     * 원가
     */
    public static final String CNM_CST_PRC = "cst_prc";

    /**
     * 부가세율
     */
    public static final String CNM_VAT_RT = "vat_rt";

    /**
     * 출력순서
     */
    public static final String CNM_PRINT_ODR = "print_odr";

    /**
     * 생산시간
     */
    public static final String CNM_KCHN_CRT_HH = "kchn_crt_hh";

    /**
     * 생산시간(분)
     */
    public static final String CNM_KCHN_CRT_MM = "kchn_crt_mm";

    /**
     * 주문회사UID
     */
    public static final String CNM_ODR_CORP_UID = "odr_corp_uid";

    /**
     * 생성회사UID
     */
    public static final String CNM_CRT_CORP_UID = "crt_corp_uid";

    /**
     * 원출처구분
     */
    public static final String CNM_ORI_FROM = "ori_from";

    /**
     * 생성출처구분
     */
    public static final String CNM_CRT_FROM = "crt_from";

    /** 칼로리 */
    public static final String CNM_CAL = "cal";

    /** 상품단위UID */
    public static final String CNM_PDT_UNT_UID = "pdt_unt_uid";

    /** 규격 */
    public static final String CNM_STD = "std";

    /** 기본 매장공급가 */
    public static final String CNM_DFT_STORE_SPLY_PRC = "dft_store_sply_prc";

    /**
     * 기본 본사공급가
     */
    public static final String CNM_DFT_BP_SPLY_PRC = "dft_bp_sply_prc";

    /**
     * 기본 본사매입가
     */
    public static final String CNM_DFT_BP_BUY_PRC = "dft_bp_buy_prc";

    /** 매입부가세구분 */
    public static final String CNM_BUY_VAT_TP = "buy_vat_tp";

    /** 주문단위수량 */
    public static final String CNM_ODR_UNT_AMT = "odr_unt_amt";

    /**
     * 최소주문수량
     */
    public static final String CNM_MIN_ODR_AMT = "min_odr_amt";

    /**
     * 기본입고처
     */
    public static final String CNM_DFT_DPSTR_UID = "dft_dpstr_uid";

    /**
     * 관리유형
     */
    public static final String CNM_MNG_TP = "mng_tp";

    /**
     * 재고 관리 여부
     */
    public static final String CNM_STK_MNG_YN = "stk_mng_yn";

    /**
     * 물류정책
     */
    public static final String CNM_LGSTC_TP = "lgstc_tp";

    /**
     * 수익율
     */
    public static final String CNM_RVN_RT = "rvn_rt";

    /**
     * 유효제품 여부
     */
    public static final String CNM_VLD_PROD = "vld_prod";

    // join 컬럼명(별명)
    /**
     * 조인 컬럼: 표준 사용여부
     */
    public static final String JNM_STD_USE_YN = "std_use_yn";

    /**
     * 조인 컬럼: 표준상품명
     */
    public static final String JNM_STD_NM = "std_nm";

    /**
     * 조인 컬럼: 아이콘구분
     */
    public static final String JNM_ICON_TP = "icon_tp";

    /**
     * 조인 컬럼: 상품그림 파일경로
     */
    public static final String JNM_PIC_FILE_PATH = "pic_file_path";

    /**
     * 조인 컬럼: 상품그림 파일사용여부
     */
    public static final String JNM_PIC_FILE_USE_YN = "pic_file_use_yn";

    /**
     * 조인 컬럼: 아이콘 파일경로
     */
    public static final String JNM_ICON_FILE_PATH = "icon_file_path";

    /**
     * 조인 컬럼: 표준 약어
     */
    public static final String JNM_STD_ABV = "std_abv";

    /**
     * 조인 컬럼: 표준 설명
     */
    public static final String JNM_STD_CMT = "std_cmt";

    /**
     * 조인 컬럼: POS 상품 팁사용여부
     */
    public static final String JNM_POS_PDT_TIP_USE_YN = "pos_pdt_tip_use_yn";

    /**
     * Returns TABLE_NAME, which also feeds CONTENT_URI. The index SQL in getIndices spells pdt out
     * literally, so a change to the table name has to be made there as well.
     */
    @Override
    public String getTableName() {
        return TABLE_NAME;
    }

    /**
     * Names pdt_uid, the column declared INTEGER PRIMARY KEY AUTOINCREMENT. SQLite makes such a
     * column the rowid alias, so its values are 64-bit integers assigned on insert and not reused
     * after a row is deleted.
     */
    @Override
    public String getMainColumnNameIfLongType() {
        return CNM_PDT_UID;
    }

    /**
     * Returns the constant 3, the same value returned by the four other table classes shown
     * alongside this one.
     */
    @Override
    public int getTableType() {
        return 3;
    }

    /**
     * Each ColumnNameType carries a column name, a SQLite type and a constraint string, and an
     * empty string adds no constraint. pdt_uid comes first, followed by the inherited
     * COLUMN_INFO_STORE_UID, so this class's own CNM_STORE_UID constant is not what defines that
     * column. Among the columns defined here, pdt_nm is the only NOT NULL column without a
     * default, so an insert that omits it fails with a constraint error. By contrast, prc and
     * use_tp fall back to 0 and 'Y' when omitted. pdt_std_uid and std_pdt_uid are created as two
     * separate INTEGER columns.
     */
    @Override
    public ColumnNameType[] getDbCreateInfos() {
        // vat_yn, kchn_print_use_yn, pnt_ins_yn, pnt_use_yn, dc_yn, dlv_yn and pkg_yn default to
        // 'Y', so an insert that leaves them out stores 'Y' in each. pdt_tp defaults to the text
        // '0', not the number 0, so comparisons should use the string. print_odr defaults to 99,
        // so a row with no order value sorts after rows given smaller numbers in an ascending
        // sort. reg_dttm and edt_dttm default to STRFTIME with LOCALTIME, a 14-digit string of
        // year, month, day, hour, minute and second, evaluated per row only when an insert omits
        // the column. tip_rt and rvn_rt are REAL, while the price and amount columns are INTEGER.
        return new ColumnNameType[] {
                new ColumnNameType(CNM_PDT_UID,
                        "INTEGER", "PRIMARY KEY AUTOINCREMENT"),
                COLUMN_INFO_STORE_UID,
                new ColumnNameType(CNM_PDT_CD, "TEXT", ""),
                new ColumnNameType(CNM_PDT_BCD, "TEXT", ""),
                new ColumnNameType(CNM_PDT_NM, "TEXT", "NOT NULL"),
                new ColumnNameType(CNM_PDT_DSP_TP, "TEXT", ""),
                new ColumnNameType(CNM_PDT_ICON_UID, "INTEGER", ""),
                new ColumnNameType(CNM_PDT_PIC_UID, "INTEGER", ""),
                new ColumnNameType(CNM_PDT_RGB, "TEXT", ""),
                new ColumnNameType(CNM_PRC, "INTEGER", "DEFAULT 0 NOT NULL"),
                new ColumnNameType(CNM_VAT_YN, "TEXT", "DEFAULT 'Y'"),
                new ColumnNameType(CNM_TIP_USE_TP, "TEXT", ""),
                new ColumnNameType(CNM_TIP_RT, "REAL", ""),
                new ColumnNameType(CNM_TIP, "INTEGER", "DEFAULT 0"),
                new ColumnNameType(CNM_KCHN_PRINT_USE_YN, "TEXT", "DEFAULT 'Y'"),
                new ColumnNameType(CNM_KCHN_PRINT_UID, "INTEGER", ""),
                new ColumnNameType(CNM_BUY_PRC, "INTEGER", "DEFAULT 0"),
                new ColumnNameType(CNM_BUY_SPLY_AMT, "INTEGER", "DEFAULT 0"),
                new ColumnNameType(CNM_BUY_VAT, "INTEGER", "DEFAULT 0"),
                new ColumnNameType(CNM_PNT_INS_YN, "TEXT", "DEFAULT 'Y'"),
                new ColumnNameType(CNM_PNT_USE_YN, "TEXT", "DEFAULT 'Y'"),
                new ColumnNameType(CNM_DC_YN, "TEXT", "DEFAULT 'Y'"),
                new ColumnNameType(CNM_DLV_YN, "TEXT", "DEFAULT 'Y'"),
                new ColumnNameType(CNM_PKG_YN, "TEXT", "DEFAULT 'Y'"),
                new ColumnNameType(CNM_USE_TP, "TEXT", "DEFAULT 'Y' NOT NULL"),
                new ColumnNameType(CNM_PDT_TP, "TEXT", "DEFAULT '0'"),
                new ColumnNameType(CNM_REF_STORE_UID, "INTEGER", ""),
                new ColumnNameType(CNM_REF_PDT_UID, "INTEGER", ""),
                new ColumnNameType(CNM_REG_DTTM, "TEXT",
                        "DEFAULT (STRFTIME( '%Y%m%d%H%M%S', 'NOW','LOCALTIME'))"),
                new ColumnNameType(CNM_REG_USR_UID, "INTEGER", ""),
                new ColumnNameType(CNM_EDT_DTTM, "TEXT",
                        "DEFAULT (STRFTIME( '%Y%m%d%H%M%S', 'NOW','LOCALTIME'))"),
                new ColumnNameType(CNM_EDT_USR_UID, "INTEGER", ""),
                new ColumnNameType(CNM_PDT_RCPT_NM, "TEXT", ""),
                new ColumnNameType(CNM_PDT_ODR_NM, "TEXT", ""),
                new ColumnNameType(CNM_PDT_STD_UID, "INTEGER", ""),
                new ColumnNameType(CNM_STD_PDT_UID, "INTEGER", ""),
                new ColumnNameType(CNM_CST_PRC, "INTEGER", ""),
                new ColumnNameType(CNM_VAT_RT, "INTEGER", ""),
                new ColumnNameType(CNM_PRINT_ODR, "INTEGER", "DEFAULT 99"),
                new ColumnNameType(CNM_KCHN_CRT_HH, "INTEGER", ""),
                new ColumnNameType(CNM_KCHN_CRT_MM, "INTEGER", ""),
                new ColumnNameType(CNM_ODR_CORP_UID, "INTEGER", ""),
                new ColumnNameType(CNM_CRT_CORP_UID, "INTEGER", ""),
                new ColumnNameType(CNM_ORI_FROM, "TEXT", ""),
                new ColumnNameType(CNM_CRT_FROM, "TEXT", ""),
                new ColumnNameType(CNM_CAL, "INTEGER", ""),
                new ColumnNameType(CNM_PDT_UNT_UID, "INTEGER", ""),
                new ColumnNameType(CNM_STD, "TEXT", ""),
                new ColumnNameType(CNM_DFT_STORE_SPLY_PRC, "INTEGER", ""),
                new ColumnNameType(CNM_DFT_BP_SPLY_PRC, "INTEGER", ""),
                new ColumnNameType(CNM_DFT_BP_BUY_PRC, "INTEGER", ""),
                new ColumnNameType(CNM_BUY_VAT_TP, "TEXT", ""),
                new ColumnNameType(CNM_ODR_UNT_AMT, "INTEGER", ""),
                new ColumnNameType(CNM_MIN_ODR_AMT, "INTEGER", ""),
                new ColumnNameType(CNM_DFT_DPSTR_UID, "INTEGER", ""),
                new ColumnNameType(CNM_MNG_TP, "TEXT", ""),
                new ColumnNameType(CNM_STK_MNG_YN, "TEXT", ""),
                new ColumnNameType(CNM_LGSTC_TP, "TEXT", ""),
                new ColumnNameType(CNM_RVN_RT, "REAL", ""),
                new ColumnNameType(CNM_VLD_PROD, "TEXT", ""),
        };
    }

    /**
     * Returns null rather than an empty array, so no multi-column uniqueness is declared for pdt.
     * The only unique index is on pdt_uid.
     */
    @Override
    public String[] getUniqueColumnGrps() {
        return null;
    }

    /**
     * pdt_pk is a unique index on pdt_uid. pdt_ix01 on use_tp serves queries that filter products
     * by that column, such as use_tp = 'Y'. Both statements use CREATE without IF NOT EXISTS, so
     * SQLite raises an error if they run against a database where an index of that name already
     * exists.
     */
    @Override
    public String[] getIndices() {
        return new String[] {
                "CREATE UNIQUE INDEX pdt_pk ON pdt ( pdt_uid ASC );",
                "CREATE INDEX pdt_ix01 ON pdt ( use_tp ASC);",
        };
    }

    /**
     * Returns null, so this class declares no trigger. Because a column default acts only on
     * insert, nothing here refreshes edt_dttm when a row is updated.
     */
    @Override
    public String[] getCreateTriggers() {
        return null;
    }
}
