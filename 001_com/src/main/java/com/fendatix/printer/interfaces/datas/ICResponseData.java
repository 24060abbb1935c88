/*
 * ICResponseData is a Parcelable holder for one card or cash trade. It carries the request-side
 * values (trade code, amounts, instalment, password, product name, sign code) together with the
 * approval reply (result code, messages, card id, acquirer and issuer, store number, approval
 * date, time and number, slip, reply amounts). An instance crosses a process or component boundary
 * as a Parcel: writeToParcel emits every field in a fixed order, and the Parcel constructor
 * rebuilds it through readFromParcel in that same order. Apart from the trade code, the
 * request-side fields have no setters, so outside a Parcel they keep their defaults.
 */
package com.fendatix.printer.interfaces.datas;

import android.os.Parcel;
import android.os.Parcelable;

public class ICResponseData implements Parcelable
{
    /**
     * Trade codes stored in m_nTradeCode: 0x001 to 0x003 name trades and 0x004 and 0x005 name
     * cancels. Each value is distinct, so any of them can be compared directly against
     * getTradeCode().
     */
    public static final int TRADE_CD_CREDIT	= 0x001;
    public static final int TRADE_CD_CASH	= 0x002;
    public static final int TRADE_CD_CPU	= 0x003;

    public static final int CNCL_CD_CREDIT	= 0x004;
    public static final int CNCL_CD_CASH    = 0x005;

    public static final int CASH_TYPE_CONSUMER		= 100;
    public static final int CASH_TYPE_BUSINESS		= 101;

    /**
     * Sign codes for m_nSignCode. SIGN_CD_NULL (0x00C) is the default, so an object that has never
     * been filled from a Parcel reports 0x00C rather than a yes or no.
     */
    public static final int SIGN_CD_Y = 0x00A;
    public static final int SIGN_CD_N = 0x00B;
    public static final int SIGN_CD_NULL = 0x00C;


    /**
     * Android looks up a public static field named CREATOR to rebuild objects. createFromParcel
     * hands the Parcel to the Parcel constructor. newArray returns an array of the requested size
     * whose slots are all null.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        public ICResponseData createFromParcel(Parcel in) {
            return new ICResponseData(in);
        }

        public ICResponseData[] newArray(int size) {
            return new ICResponseData[size];
        }
    };

    /**
     * Request-side fields start as non-null values: empty strings and zero amounts, with the trade
     * code set to TRADE_CD_CREDIT. They can only change through readFromParcel, except the trade
     * code, which also has setTradeCode.
     */
    private int m_nTradeCode = TRADE_CD_CREDIT;	// 거래 코드
    private long m_lAmt = 0;					// 거래 공급가액
    private long m_lTax = 0;					// 거래 부가세
    private long m_lTaxFree = 0;				// 거래 면세 금액
    private long m_lSvcChrg = 0;				// 거래 봉사료
    private int m_nInstalment = 0;				// 거래 할부 (0~12)
    private String m_strPassword = "";			// 거래 비밀번호
    private String m_strProductName = "";		// 거래 제품명
    private int m_nSignCode = SIGN_CD_NULL;					// 거래 서명여부

    /**
     * Reply-side fields start empty or zero until a setter or readFromParcel fills them. The
     * setters do not check for null, and Parcel.writeString and readString carry null through, so
     * these getters can return null after a null was set or parcelled.
     */
    private String m_strRsltCd			= "";		// APP_RET_CODE
    private String m_strRtnMsg1			= "";		// APP_RET_MSG1 (주의 메시지)
    private String m_strRtnMsg2			= "";		// APP_RET_MSG2 (Error 메시지)
    private String m_strMtdId			= "";		// CARD_ID (IC 카드 승인-CARD_ID, MS 카드 거래시 결제 수단 식별자)
    private String m_strAcqCorpCd		= "";		// ACQ_CO_CODE (매입사업자번호-매입사)
    private String m_strAcqCorp			= "";		// ACQ_CO (매입사명)
    private String m_strCdCorpCd		= "";		// CD_CO_CODE (카드사업자번호-발급사)
    private String m_strCdCorp			= "";		// CD_CO (카드사명)
    private String m_strMbrStoreNum		= "";		// MBR_STORE_NO (가맹점 번호 -VCAT)
    private String m_strStlmtAprvYmd	= "";		// APRV_YMD (승인 년월일)
    private String m_strStlmtAprvHms	= "";		// APRV_HMS (승인 시분초)
    private String m_strSlipNum			= "";		// SLIP_NO (전표 번호)
    /**
     * Reply instalment count. It is separate from the request-side m_nInstalment, and only this
     * one appears in toString as INS_NO.
     */
    private int m_nInstlmtNum			= 0;		// INS_NO (할부 개월 수)
    private long m_lTotAmt				= 0;		// TOT_AMT (합계 금액)
    private long m_lTaxAmt				= 0;		// TAX_AMT (VAT 금액)
    private long m_lTaxFreeAmt			= 0;		// FREE_AMT (면세 금액)
    private long m_lTipAmt				= 0;		// TIP_AMT (봉사료 금액)
    private long m_lVatAmt				= 0;		// VAT_AMT (부가세 금액)
    private String m_strStlmtAprvNum	= "";		// APRV_NO (승인 번호)

    public int getTradeCode()
    {
        return this.m_nTradeCode;
    }

    public long getAmount()
    {
        return this.m_lAmt;
    }

    public long getTax()
    {
        return this.m_lTax;
    }

    public long getTaxFree()
    {
        return this.m_lTaxFree;
    }

    public long getServiceCharge()
    {
        return this.m_lSvcChrg;
    }

    public int getInstalment()
    {
        return this.m_nInstalment;
    }

    public String getPassword()
    {
        return this.m_strPassword;
    }

    public String getProductName()
    {
        return this.m_strProductName;
    }

    public int getSignCode()
    {
        return this.m_nSignCode;
    }

    /**
     * Only setter on the request side. The new trade code is written to the Parcel as the very
     * first int.
     */
    public void setTradeCode(int nTradeCode)
    {
        this.m_nTradeCode = nTradeCode;
    }

    public String getSlipNum()
    {
        return m_strSlipNum;
    }

    public void setSlipNum(String strSlipNum)
    {
        this.m_strSlipNum = strSlipNum;
    }

    public String getStlmtAprvNum()
    {
        return m_strStlmtAprvNum;
    }

    public void setStlmtAprvNum(String strStlmtAprvNum)
    {
        this.m_strStlmtAprvNum = strStlmtAprvNum;
    }

    public String getStlmtAprvYmd()
    {
        return m_strStlmtAprvYmd;
    }

    public void setStlmtAprvYmd(String strStlmtAprvYmd)
    {
        this.m_strStlmtAprvYmd = strStlmtAprvYmd;
    }

    public String getStlmtAprvHms()
    {
        return m_strStlmtAprvHms;
    }

    public void setStlmtAprvHms(String strStlmtAprvHms)
    {
        this.m_strStlmtAprvHms = strStlmtAprvHms;
    }

    public String getRsltCd()
    {
        return this.m_strRsltCd;
    }

    public void setRsltCd(String strRsltCd)
    {
        this.m_strRsltCd = strRsltCd;
    }

    public String getRtnMsg1()
    {
        return this.m_strRtnMsg1;
    }

    public void setRtnMsg1(String strRtnMsg1)
    {
        this.m_strRtnMsg1 = strRtnMsg1;
    }

    public String getRtnMsg2()
    {
        return this.m_strRtnMsg2;
    }

    public void setRtnMsg2(String strRtnMsg2)
    {
        this.m_strRtnMsg2 = strRtnMsg2;
    }

    public String getMtdId()
    {
        return m_strMtdId;
    }

    public void setMtdId(String strMtdId)
    {
        this.m_strMtdId = strMtdId;
    }

    public String getAcqCorpCd()
    {
        return this.m_strAcqCorpCd;
    }

    public void setAcqCorpCd(String strAcqCorpCd)
    {
        this.m_strAcqCorpCd = strAcqCorpCd;
    }

    public String getAcqCorp()
    {
        return this.m_strAcqCorp;
    }

    public void setAcqCorp(String strAcqCorp)
    {
        this.m_strAcqCorp = strAcqCorp;
    }

    public String getCdCorpCd()
    {
        return this.m_strCdCorpCd;
    }

    public void setCdCorpCd(String strCdCorpCd)
    {
        this.m_strCdCorpCd = strCdCorpCd;
    }

    public String getCdCorp()
    {
        return this.m_strCdCorp;
    }

    public void setCdCorp(String strCdCorp)
    {
        this.m_strCdCorp = strCdCorp;
    }

    public String getMbrStoreNum()
    {
        return this.m_strMbrStoreNum;
    }

    public void setMbrStoreNum(String strMbrStoreNum)
    {
        this.m_strMbrStoreNum = strMbrStoreNum;
    }

    public int getInstlmtNum()
    {
        return m_nInstlmtNum;
    }

    public void setInstlmtNum(int nInstlmtNum)
    {
        this.m_nInstlmtNum = nInstlmtNum;
    }

    public long getTotAmt()
    {
        return this.m_lTotAmt;
    }

    public void setTotAmt(long lTotAmt)
    {
        this.m_lTotAmt = lTotAmt;
    }

    public long getTaxAmt()
    {
        return this.m_lTaxAmt;
    }

    public void setTaxAmt(long lTaxAmt)
    {
        this.m_lTaxAmt = lTaxAmt;
    }

    public long getTaxFreeAmt()
    {
        return this.m_lTaxFreeAmt;
    }

    public void setTaxFreeAmt(long lTaxFreeAmt)
    {
        this.m_lTaxFreeAmt = lTaxFreeAmt;
    }

    public long getTipAmt()
    {
        return this.m_lTipAmt;
    }

    public void setTipAmt(long lTipAmt)
    {
        this.m_lTipAmt = lTipAmt;
    }

    public long getVatAmt()
    {
        return this.m_lVatAmt;
    }

    public void setVatAmt(long lVatAmt)
    {
        this.m_lVatAmt = lVatAmt;
    }

    /**
     * The write order here is the wire format. readFromParcel must read the same types in the same
     * positions, so any new field has to be added at matching spots in both methods. The flags
     * argument is not used.
     */
    public void writeToParcel(Parcel dest, int flags)
    {
        // The four request amounts follow as longs, then the instalment as an int, then the
        // password and product name as strings. The password is parcelled as is.
        dest.writeInt(m_nTradeCode);
        dest.writeLong(m_lAmt);
        dest.writeLong(m_lTax);
        dest.writeLong(m_lTaxFree);
        dest.writeLong(m_lSvcChrg);
        dest.writeInt(m_nInstalment);
        dest.writeString(m_strPassword);
        dest.writeString(m_strProductName);
        dest.writeInt(m_nSignCode);

        // Reply block begins here. Its twelve strings are written first, followed by the
        // instalment int, the five amount longs, and finally the approval number string.
        dest.writeString(m_strRsltCd);
        dest.writeString(m_strRtnMsg1);
        dest.writeString(m_strRtnMsg2);
        dest.writeString(m_strMtdId);
        dest.writeString(m_strAcqCorpCd);
        dest.writeString(m_strAcqCorp);
        dest.writeString(m_strCdCorpCd);
        dest.writeString(m_strCdCorp);
        dest.writeString(m_strMbrStoreNum);
        dest.writeString(m_strStlmtAprvYmd);
        dest.writeString(m_strStlmtAprvHms);
        dest.writeString(m_strSlipNum);
        dest.writeInt(m_nInstlmtNum);
        dest.writeLong(m_lTotAmt);
        dest.writeLong(m_lTaxAmt);
        dest.writeLong(m_lTaxFreeAmt);
        dest.writeLong(m_lTipAmt);
        dest.writeLong(m_lVatAmt);
        dest.writeString(m_strStlmtAprvNum);
    }

    /**
     * Constructor
     */
    public ICResponseData()
    {

    }

    /**
     * Constructor
     */
    public ICResponseData(Parcel in)
    {
        // All state comes from the Parcel. Field initializers run first, but readFromParcel then
        // overwrites every field.
        readFromParcel(in);
    }

    /**
     * Mirrors writeToParcel step by step. Reading even one field out of order shifts every later
     * value. For example, reading a long where an int was written would consume the next field's
     * bytes, so every value after it would be wrong.
     */
    private void readFromParcel(Parcel in)
    {
        m_nTradeCode = in.readInt();
        m_lAmt = in.readLong();
        m_lTax = in.readLong();
        m_lTaxFree = in.readLong();
        m_lSvcChrg = in.readLong();
        m_nInstalment = in.readInt();
        m_strPassword = in.readString();
        m_strProductName = in.readString();
        m_nSignCode = in.readInt();

        // Strings read here may be null if null was written, which replaces the empty-string
        // defaults.
        m_strRsltCd = in.readString();
        m_strRtnMsg1 = in.readString();
        m_strRtnMsg2= in.readString();
        m_strMtdId = in.readString();
        m_strAcqCorpCd = in.readString();
        m_strAcqCorp = in.readString();
        m_strCdCorpCd = in.readString();
        m_strCdCorp = in.readString();
        m_strMbrStoreNum = in.readString();
        m_strStlmtAprvYmd = in.readString();
        m_strStlmtAprvHms = in.readString();
        m_strSlipNum = in.readString();
        m_nInstlmtNum = in.readInt();
        m_lTotAmt = in.readLong();
        m_lTaxAmt= in.readLong();
        m_lTaxFreeAmt = in.readLong();
        m_lTipAmt = in.readLong();
        m_lVatAmt= in.readLong();
        m_strStlmtAprvNum= in.readString();
    }

    @Override
    public int describeContents()
    {
        // Returning 0 tells Android that the parcelled data holds no file descriptors.
        return 0;
    }

    @Override
    public String toString()
    {
        String strLog = "";

        // This assignment replaces the empty initializer. Only the trade code and the reply fields
        // are logged, so the request amounts, the product name and the password never reach the
        // log string.
        strLog = "TC = " + "[" + this.m_nTradeCode + "]";

        // Each value is wrapped in brackets so an empty string shows as [] and a null as [null],
        // which makes blank results visible in logs.
        strLog += ", RES_CODE = " + "[" + this.m_strRsltCd + "]";
        strLog += ", RTN_MSG1 = " + "[" + this.m_strRtnMsg1 + "]";
        strLog += ", RTN_MSG2 = " + "[" + this.m_strRtnMsg2 + "]";
        strLog += ", CAARD_ID = " + "[" + this.m_strMtdId + "]";
        strLog += ", ACQ_CO_CODE = " + "[" + this.m_strAcqCorpCd + "]";
        strLog += ", ACQ_CO = " + "[" + this.m_strAcqCorp + "]";
        strLog += ", CD_CO_CODE = " + "[" + this.m_strCdCorpCd + "]";
        strLog += ", CD_CO = " + "[" + this.m_strCdCorp + "]";
        strLog += ", MBR_STORE_NO = " + "[" + this.m_strMbrStoreNum + "]";
        strLog += ", APRV_YMD = " + "[" + this.m_strStlmtAprvYmd + "]";
        strLog += ", APRV_HMS = " + "[" + this.m_strStlmtAprvHms + "]";
        strLog += ", SLIP_NO = " + "[" + this.m_strSlipNum + "]";
        strLog += ", INS_NO = " + "[" + this.m_nInstlmtNum + "]";
        // Amounts are appended as raw long values with no currency formatting. For example, a
        // total of 11000 appears as TOT_AMT = [11000].
        strLog += ", TOT_AMT = " + "[" + this.m_lTotAmt + "]";
        strLog += ", TAX_AMT = " + "[" + this.m_lTaxAmt + "]";
        strLog += ", FREE_AMT = " + "[" + this.m_lTaxFreeAmt + "]";
        strLog += ", TIP_AMT = " + "[" + this.m_lTipAmt + "]";
        strLog += ", VAT_AMT = " + "[" + this.m_lVatAmt + "]";
        strLog += ", APRV_NO = " + "[" + this.m_strStlmtAprvNum + "]";

        // Builds the string by repeated concatenation. This yields one comma-separated line
        // beginning with TC = [...].
        return strLog;
    }
}
