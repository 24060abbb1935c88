/*
 * Builds the column list of a SQL SELECT so that database columns come back under the API's column
 * names. The static block fills mConvertor from API name to database name once, when the class
 * loads, so every call to getQueryProjection sees the full map. getQueryProjection walks the
 * requested names in order and writes "dbColumn apiName" when a mapping exists and the bare name
 * when it doesn't, separated by commas. The payment names starting at AUTH_NUMBER have no entry,
 * so they pass through unchanged.
 */
package com.skt.myshop.api;

import com.skt.myshop.api.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * CN<br/>
 * api projection에 사용된 column 명과 common db에 사용된 명이 다르다.
 * api에 맞추어 주기 위해 common db의 명을 받아서 치환된 projection을 사용하기 위해 이 class가 필요하다.
 * 형태는 "common_db.name1 api_name1, common_db.name2 api_name2 ..." 와 같이 된다.
 */
public class CN
{
    /** 매장 */
    public static final String USE_YN = "use_yn";
    public static final String EXTRA = "extra";
    public static final String TABLE_NAME = "table_name";
    public static final String PART_NAME = "part_name";
    public static final String PART_UID = "part_uid";
    public static final String TABLE_UID = "table_uid";
    /** 상품 */
    public static final String PRODUCT_NAME = "product_name";
    public static final String PRODUCT_UID = "product_uid";
    public static final String PRODUCT_PRICE = "product_price";
    public static final String PRODUCT_TYPE = "product_type";
    public static final String DISCOUNTABLE_YN = "discountable_yn";
    public static final String VAT_RATIO = "vat_ratio";
    public static final String TIP_RATIO = "tip_ratio";
    /** 카테고리 */
    public static final String CATEGORY_UID = "category_uid";
    public static final String PARENT_CATEGORY_UID = "parent_category_uid";
    public static final String CATEGORY_NAME = "category_name";
    public static final String DISPLAY_ORDER = "display_order";
    public static final String CATEGORY_TYPE = "category_type";
    public static final String CATEGORY_USE_YN = "category_use_yn";
    /** 결제 */
    public static final String AUTH_NUMBER = "auth_number";
    /**
     * None of these payment names is a key in mConvertor, so getQueryProjection writes them as
     * they are.
     */
    public static final String CANCEL_NUMBER = "cancel_number";
    public static final String AUTH_DATE = "auth_date";
    public static final String AUTH_TIME = "auth_time";
    public static final String ISS_CODE = "iss_code";
    public static final String ACQ_CODE = "acq_code";

    /**
     * Keys are API names and values are database column names; a missing key gives null, which
     * getQueryProjection treats as no rename.
     */
    public static Map<String, String> mConvertor = new HashMap<String, String>();

    static {
        /* 매장 */
        mConvertor.put(USE_YN, "use_yn");
        mConvertor.put(EXTRA, "lnk_svc_rsv");
        mConvertor.put(PART_UID, "store_part_uid");
        mConvertor.put(TABLE_UID, "tbl_uid");
        mConvertor.put(PART_NAME, "part_nm");
        mConvertor.put(TABLE_NAME, "tbl_nm");
        /* 상품 */
        mConvertor.put(PRODUCT_UID, "pdt_uid");
        mConvertor.put(PRODUCT_NAME, "pdt_nm");
        mConvertor.put(PRODUCT_TYPE, "pdt_tp");
        mConvertor.put(PRODUCT_PRICE, "prc");
        mConvertor.put(VAT_RATIO, "vat_rt");
        mConvertor.put(TIP_RATIO, "tip_rt");
        mConvertor.put(DISCOUNTABLE_YN, "dc_yn");
        /* 카테고리 */
        mConvertor.put(CATEGORY_UID, "pdt_ctg_uid");
        mConvertor.put(PARENT_CATEGORY_UID, "prt_pdt_ctg_uid");
        mConvertor.put(CATEGORY_NAME, "pdt_ctg_nm");
        mConvertor.put(DISPLAY_ORDER, "otpt_odr");
        mConvertor.put(CATEGORY_TYPE, "pdt_ctg_cd");
        // CATEGORY_USE_YN maps to use_tp, while USE_YN maps to a column with its own name.
        mConvertor.put(CATEGORY_USE_YN, "use_tp");
    }

    /**
     * 요청받은 API 필드의 이름을 이용해서 쿼리에서 사용할 필드를 생성한다.
     * @param projection 요청받은 API 필드들
     * @return 쿼리에 사용할 필드 (ex. " pdt_ctg_uid category_uid, field2 ...")
     */
    public static String getQueryProjection(String[] projection) {
        // The buffer starts with a space, so the result can follow "SELECT" directly. An empty
        // array returns just " ", and a null array throws NullPointerException in the loop.
        StringBuffer sb = new StringBuffer(" ");

        // Puts ", " before every name except the first, so there is no leading or trailing comma.
        boolean isFirst = true;
        for(String column : projection) {
            if (isFirst == false) {
                sb.append(", ");
            } else {
                isFirst = false;
            }

            // Example: {"category_uid", "foo"} gives " pdt_ctg_uid category_uid, foo".
            String dbColumn = mConvertor.get(column);
            if (StringUtils.isEmpty(dbColumn) == false) {
                sb.append(dbColumn).append(" ").append(column);
            } else {
                // Unmapped names are copied as they are, so each must already be a valid column
                // expression for the queried table.
                sb.append(column);
            }
        }

        return sb.toString();
    }
}
