/*
 * Records the use of a table by a sale: the POS, store open date, sale uid and table uid it joins,
 * under its own sale-table uid, plus the from and to date and time of use. convertToStringArr and
 * getAllColumnNames return nine values and nine column names in matching order.
 */
package com.skt.myshop.model;

public class SaleTable extends BaseTableModel {
    /**
     * No initializers here: ids start at 0 and strings at null, and a null string is written as
     * the text null by convertToStringArr.
     */
    private long m_lPosUid;
    private long m_lSaleTableUid;
    private String m_strStoreOpenYmd;
    private long m_lSaleUid;
    private long m_lTableUid;
    private String m_strUseFromYmd;

    private String m_strUseFromHms;
    private String m_strUseToYmd;
    private String m_strUseToHms;

    /**
     * The sale-table uid, not the sale uid, is this record's unique id.
     */
    public long getUniqID() {
        return m_lSaleTableUid;
    }

    public long getPosUid() {
        return m_lPosUid;
    }

    public void setPosUid(long posUid) {
        this.m_lPosUid = posUid;
    }

    public long getSaleTableUid() {
        return m_lSaleTableUid;
    }

    public void setSaleTableUid(long saleTableUid) {
        this.m_lSaleTableUid = saleTableUid;
    }

    public String getStoreOpenYmd() {
        return m_strStoreOpenYmd;
    }

    public void setStoreOpenYmd(String storeOpenYmd) {
        this.m_strStoreOpenYmd = storeOpenYmd;
    }

    public long getSaleUid() {
        return m_lSaleUid;
    }

    public void setSaleUid(long saleUid) {
        this.m_lSaleUid = saleUid;
    }

    public long getTableUid() {
        return m_lTableUid;
    }

    public void setTableUid(long tableUid) {
        this.m_lTableUid = tableUid;
    }

    public String getUseFromYmd() {
        return m_strUseFromYmd;
    }

    public String getUseFromHms() {
        return m_strUseFromHms;
    }

    public void setUseFromYmd(String useFromYmd) {
        this.m_strUseFromYmd = useFromYmd;
    }

    public void setUseFromHms(String useFromHms) {
        this.m_strUseFromHms = useFromHms;
    }

    public String getUseToYmd() {
        return m_strUseToYmd;
    }

    public String getUseToHms() {
        return m_strUseToHms;
    }

    public void setUseToYmd(String useToYmd) {
        this.m_strUseToYmd = useToYmd;
    }

    public void setUseToHms(String useToHms) {
        this.m_strUseToHms = useToHms;
    }

    /**
     * Each position must line up with the same position in getAllColumnNames.
     */
    public String[] convertToStringArr() {
        return new String[]{
                String.valueOf(m_lPosUid),
                String.valueOf(m_lSaleTableUid),
                String.valueOf(m_strStoreOpenYmd),
                String.valueOf(m_lSaleUid),
                String.valueOf(m_lTableUid),
                String.valueOf(m_strUseFromYmd),
                String.valueOf(m_strUseFromHms),
                String.valueOf(m_strUseToYmd),
                String.valueOf(m_strUseToHms)
        };
    }

    public String[] getColumnNames() {
        return getAllColumnNames();
    }

    public static String[] getAllColumnNames() {
        return new String[] {
                "pos_uid",
                "sale_tbl_uid",
                "store_open_ymd",
                "sale_uid",
                "tbl_uid",
                "use_from_ymd",
                "use_from_hms",
                "use_to_ymd",
                "use_to_hms"
        };
    }
}
