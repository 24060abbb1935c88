/*
 * Holds one row of the daily sales total table as display strings. Values come in only through one
 * of the two constructors, and there are no setters, so a row stays fixed once built. The getters
 * hand back exactly what was passed in.
 */
package com.skt.myshop.calculate.data;

public class CalculateTodayTotal3Data extends BaseCalculateData {

    private String m_strNo      = "";   // NO
    private String m_strCode    = "";   // CODE
    private String m_strPname   = "";   // 상품명
    private String m_strCount   = "";   // 수량
    private String m_strRealSale= "";   // 실판매가
    private String m_strPPrice  = "";   // 정상가격합
    private String m_strDiscount = "";   // 할인
    private String m_strTotSale = "";   // 실판매합
    private String m_strService = "";   // 봉사료

    //------------------------------------------------------------------------------------------------------------------
    // LC, Method
    //------------------------------------------------------------------------------------------------------------------
    public CalculateTodayTotal3Data(String strNo, String strCode, String strPname, String strCount, String strRealSale) {
        this.m_strNo        = strNo;
        this.m_strCode      = strCode;
        this.m_strPname     = strPname;
        this.m_strCount     = strCount;
        this.m_strRealSale  = strRealSale;
    }

    /**
     * Arguments are stored as given, with no null check, so a null argument replaces the ""
     * default and its getter then returns null.
     */
    public CalculateTodayTotal3Data(String strNo, String strCode, String strPname,
    		String strCount, String strRealSale, String strPPrice, String strDiscount, String strTotSale, String strService) {
    	
        this.m_strNo = strNo;
        this.m_strCode = strCode;
        this.m_strPname = strPname;
        this.m_strCount = strCount;
        this.m_strRealSale = strRealSale;
        
        this.m_strPPrice = strPPrice;
        this.m_strDiscount = strDiscount;
        this.m_strTotSale = strTotSale;
        this.m_strService = strService;
    }

    //------------------------------------------------------------------------------------------------------------------
    // Get Method
    //------------------------------------------------------------------------------------------------------------------
    public String getNo() {
        return m_strNo;
    }
    public String getCode() {
        return m_strCode;
    }
    public String getPname() {
        return m_strPname;
    }
    public String getCount() {
        return m_strCount;
    }
    public String getRealSale() {
        return m_strRealSale;
    }
    /**
     * Returns the normal price sum field (m_strPPrice), even though the method name omits the
     * first "P".
     */
    public String getPrice() {
        return m_strPPrice;
    }
    public String getTotSale() {
        return m_strTotSale;
    }
    public String getDiscount() {
        return m_strDiscount;
    }
    public String getService() {
        return m_strService;
    }
}
