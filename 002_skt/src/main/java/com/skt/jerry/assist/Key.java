/*
 * Maps symbolic names to the literal keys of request, response and settings fields, plus a few
 * uppercase status values; interface fields are implicitly public static final, so callers read
 * them as Key.NAME without an instance.
 */
package com.skt.jerry.assist;

/**
 * key 문자열 상수 정의
 */
public interface Key
{
    String AMT="amt";
    String AUTH_TOKEN="auth_token";
    String BARCODE = "barcode";
    String BG_TYPE="bg_type";
    String BG_URL="bg_url";
    String BILL_PRINTER="bill_printer";
    String CAN_DISCOUNT="can_discount";
    String CASHIER_NAME="cashier_name";
    /**
     * The value carries a product_ prefix that the constant name leaves out, so the name alone
     * does not give the key.
     */
    String CATEGORY_ID="product_category_id";
    String CATEGORY_LIST="product_category_list";
    String CATEGORY_NAME="category_name";
    String CATEGORY_PRT_ID="prt_product_category_id";
    String CATEGORY_OPT_CTG_YN="opt_ctg_yn";
    String CATEGORY_FVRT_CTG_YN="fvrt_ctg_yn";
    String CATEGORY_UNDEFINED_CTG_YN="undefined_ctg_yn";
    String CLIENT_POS_ID="client_pos_id";
    /**
     * CODE and RESULT_CODE both hold "code", so either one reads the same field.
     */
    String CODE="code";
    String CODE_TEXT="code_txt";
    String COM="com";
    String DETAILS="details";
    String DFT_CTG_DSP="dft_ctg_dsp";
    String DISCOUNT_AMT="discount_amt";
    String DISCOUNT_DESC="discount_desc";
    String ENABLE_CUSTOMER_CNT="enable_customer_cnt";
    String EXE_PRINT="execute_print";
    String HAS_MEMO="has_memo";
    /**
     * GROUP_TBL_ID and ID share the value "id", and NAME and SIZE_NAME share "name"; a map cannot
     * keep them as separate entries, since each pair is one key.
     */
    String GROUP_TBL_ID="id";
    String GROUP_TBL_VER="ver";
    String ID="id";
    String IP="ip";
    String IS_BILL_PRINTER="is_bill_printer";
    String IS_KITCHEN_PRINTER="is_kitchen_printer";
    String IS_STORE_DAILY_STS_OPEN="is_store_daily_sts_open";
    String KITCHEN_PRINTER="kitchen_printer";
    String LAST_UPDATED_TIME="last_updated";
    String MAN_TXT="man_txt";
    String MODEL="model";
    String MSG_TYPE="msgtype";
    String NAME="name";
    String NOTICE="notice";
    String NOTICE_SUMMARY="notice_summary";
    String OPEN="open";
    String ORDERING="ordering";
    String ORDER_CHANGE_PRICE_LIST="change_price_list";
    /**
     * ORDER_CUSTOMER_CNT and TABLE_CUSTOMER_CNT both hold "customer_cnt", just as ORDER_SALE_AMT
     * and SALE_AMT both hold "sale_amt".
     */
    String ORDER_CUSTOMER_CNT="customer_cnt";
    String ORDER_ID="order_id";
    String ORDER_ITEM_LIST="order_item_list";
    String ORDER_ITEM_PACKAGE_FLAG="is_package";
    String ORDER_ITEM_SERVICE_FLAG="is_service";
    String ORDER_MEMO="order_memo";
    String ORDER_MEMO_LIST="order_memo_list";
    /**
     * ORDER_PRICE_NEW and PRODUCT_PRICE_NEW both resolve to "price_new".
     */
    String ORDER_PRICE_NEW="price_new";
    String ORDER_SALE_AMT="sale_amt";
    String ORDER_TIME="order_time";
    String OUTPUT_ORDER="output_order";
    String PAID_AMT="paid_amt";
    String PAID_CANCEL="paid_cancel";
    String PAID_DETAILS="paid_details";
    String PAID_STATUS="paid_status";
    String PAID_TIME="paid_time";
    String PAID_TYPE="paid_type";
    String PART_ID="part_id";
    String PART_INFO_LIST="part_info_list";
    String PART_NAME="part_name";
    String PART_SEAT_AVAILABLE="seat_available";
    String PART_TABLE_AVAILABLE="table_available";
    String PASSWORD="password";
    String PORT="port";
    String POS_MEMO="pos_memo";
    String POS_NUMBER="pos_number";
    String PREV_ORDER_ID="prev_order_id";
    String PRESET_ORDER_MEMO_LIST="preset_order_memo_list";
    String PRINTERS="printers";
    String PRINTER_UID="printer_uid";
    String PRODUCT_BCD_ID="product_bcd_id";
    /**
     * PRODUCT_BCD_PRICE is plain "price", without the prefix that PRODUCT_BCD_ID carries.
     */
    String PRODUCT_BCD_PRICE="price";
    String PRODUCT_CNT="product_cnt";
    String PRODUCT_COLOR="product_color";
    String PRODUCT_COURSE_FLAG="is_course";
    String PRODUCT_DISPLAY_FLAG="display_flag";
    String PRODUCT_ID="product_id";
    String PRODUCT_IMG_URL="product_img_url";
    /**
     * PRODUCT_LIST, PRODUCT_SET_LIST and TABLE_PRODUCT_LIST all equal "product_list", so choosing
     * one over another does not change the key that is read.
     */
    String PRODUCT_LIST="product_list";
    String PRODUCT_NAME="product_name";
    String PRODUCT_PRICE="product_price";
    String PRODUCT_PRICE_APPLY_PERMANENT="apply_permanent";
    String PRODUCT_PRICE_NEW="price_new";
    String PRODUCT_SET_LIST="product_list";
    String PRODUCT_SET_MENU_LIST="set_menu_list";
    String PRODUCT_SET_TITLE="title";
    /**
     * PRODUCT_TIP_AMT and TIP_AMT both hold "tip_amt".
     */
    String PRODUCT_TIP_AMT="tip_amt";
    String PRODUCT_TYPE="product_type";
    String PRODUCT_WEIGHT="weight";
    String REQUEST_JSON="request_json";
    String RESULT="result";
    String RESULT_ADDITIONAL_MSG="additional_msg";
    String RESULT_CODE="code";
    String RUN="run";
    String SALE_AMT="sale_amt";
    String SALE_FROM_TIME="sale_from_time";
    String SALE_ID ="sale_id";
    String SALE_TP_CODE="sale_tp_code";
    String SERVICE_CHARGE="service_charge";
    String SIZE_FULL_NAME="full_name";
    String SIZE_ID="size_id";
    String SIZE_INFO="size_info";
    String SIZE_NAME="name";
    String SIZE_SHORT_NAME="short_name";
    String SIZE_SIZES="sizes";
    String STORE_CURRENT_CUSTOMER_CNT="current_customer_cnt";
    String STORE_CURRENT_SALE_AMT="current_sale_amt";
    String STORE_NAME="store_name";
    String STORE_SETTINGS="store_settings";
    String STORE_TABLE_OCCUPIED="table_occupied";
    String STORE_TABLE_TOTAL="table_total";
    String STORE_VAT_RATE="vat_rate";
    /**
     * The STLMTSTS constants are uppercase values rather than lowercase field keys; two keep the
     * STLMTSTS_ prefix in their value and the rest drop it, so comparisons must use the constants
     * rather than a string built from the name.
     */
    String STLMTSTS_CANCELD="STLMTSTS_CANCELD";
    String STLMTSTS_DELAY="DELAY";
    String STLMTSTS_FREE="STLMTSTS_FREE";
    String STLMTSTS_NEVER="NEVER";
    String STLMTSTS_NORMAL="NORMAL";
    String STLMTSTS_NOMORE="NOMORE";
    String STLMTSTS_NOTEXIST="NOTEXIST";
    String SUMMARY="summary";
    String TABLE_ID="table_id";
    /**
     * TABLE_ID_LIST and TABLE_TO_ID_LIST both equal "table_id_list".
     */
    String TABLE_ID_LIST="table_id_list";
    String TABLE_INFO_LIST="table_info_list";
    String TABLE_CNT="table_cnt";
    String TABLE_CURRENT_SALE="current_sale";
    String TABLE_CUSTOMER_CNT="customer_cnt";
    String TABLE_FROM="from_table_id";
    String TABLE_FROM_VERSION="from_table_version";
    String TABLE_GROUP_TABLE_LIST="group_table_list";
    String TABLE_NAME="table_name";
    String TABLE_PAID_TABLE="paid_table";
    String TABLE_PAY_STATUS="pay_status";
    String TABLE_PRODUCT_LIST="product_list";
    String TABLE_SEAT_CNT="seat_cnt";
    String TABLE_TO="to_table_id";
    String TABLE_TO_ID_LIST="table_id_list";
    String TABLE_TO_VERSION="to_table_version";
    String TABLE_USE_FLAG="table_use_flag";
    String TABLE_VERSION= "table_version";
    String TABLE_SIT_TIME="sit_time";
    String TBL_SZ_TP="tblsztp";
    /**
     * TEXT is "txt" and CODE_TEXT is "code_txt"; the values are shorter than the names.
     */
    String TEXT="txt";
    /**
     * TIME and VERSION_TIME share the value "time".
     */
    String TIME="time";
    String TIP_AMT="tip_amt";
    /**
     * TOTAL_ATM's value is "total_amt"; refer to it by the constant name as written.
     */
    String TOTAL_ATM="total_amt";
    String TYPE="type";
    String UID="uid";
    String USE_FLAG="use_flag";
    String USE_SMALL_LAYOUT_MENU="use_small_layout_menu";
    String USE_SMALL_LAYOUT_TABLE="use_small_layout_table";
    /**
     * USER_ID is "userid", with no underscore, unlike most keys here.
     */
    String USER_ID="userid";
    String USER_NAME="user_name";
    String VAT="vat";
    String VAT_AMT="vat_amt";
    String VERSION="version";
    String VERSION_CODE="vercode";
    String VERSION_NAME="vername";
    String VERSION_REV="rev";
    String VERSION_STAG="stage";
    String VERSION_TIME="time";
}
