package com.fendatix.printer.interfaces.datas;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable request for one trade. It has no setters, so its fields are fixed once built through
 * a public constructor or read from a Parcel.
 */
public class ICTradeData implements Parcelable
{
    public static final int TRADE_CD_CREDIT	= 0x001;
    public static final int TRADE_CD_CASH	= 0x002;
    public static final int TRADE_CD_CPU	= 0x003;

    public static final int CNCL_CD_CREDIT	= 0x004;
    public static final int CNCL_CD_CASH    = 0x005;

    public static final int CASH_TYPE_CONSUMER		= 100;
    public static final int CASH_TYPE_BUSINESS		= 101;

    public static final int SIGN_CD_Y = 0x00A;
    public static final int SIGN_CD_N = 0x00B;
    public static final int SIGN_CD_NULL = 0x00C;


    /**
     * Rebuilds instances through the Parcel constructor, which reads in writeToParcel's order.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        public ICTradeData createFromParcel(Parcel in) {
            return new ICTradeData(in);
        }

        public ICTradeData[] newArray(int size) {
            return new ICTradeData[size];
        }
    };

    private int m_nTradeCode = TRADE_CD_CREDIT;	// 거래 코드
    private long m_lAmt = 0;					// 거래 공급가액
    private long m_lTax = 0;					// 거래 부가세
    private long m_lTaxFree = 0;				// 거래 면세 금액
    private long m_lSvcChrg	= 0;				// 거래 봉사료
    /**
     * No range check is made on instalment or amounts; values are stored and parcelled as given.
     */
    private int m_nInstalment = 0;				// 거래 할부 (0~12)
    private String m_strPassword = "";			// 거래 비밀번호
    private String m_strProductName = "";		// 거래 제품명
    private String m_strAprvYmd = "";			// 거래 승인날짜
    private String m_strAprvNum = "";			// 거래 승인번호
    private int m_nSignCode = SIGN_CD_NULL;					// 거래 서명여부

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

    public String getAprvYmd()
    {
        return this.m_strAprvYmd;
    }

    public String getAprvNum()
    {
        return this.m_strAprvNum;
    }

    public int getSignCode()
    {
        return this.m_nSignCode;
    }

    public String getPassword()
    {
        return this.m_strPassword;
    }

    public String getProductName()
    {
        return this.m_strProductName;
    }

    /**
     * Writes eleven fields in fixed order. The first nine match ICResponseData's leading nine in
     * type and order. Approval date and number follow the sign code, and readFromParcel must take
     * them from that same position.
     */
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeInt(m_nTradeCode);
        dest.writeLong(m_lAmt);
        dest.writeLong(m_lTax);
        dest.writeLong(m_lTaxFree);
        dest.writeLong(m_lSvcChrg);
        dest.writeInt(m_nInstalment);
        dest.writeString(m_strPassword);
        dest.writeString(m_strProductName);
        dest.writeInt(m_nSignCode);
        dest.writeString(m_strAprvYmd);
        dest.writeString(m_strAprvNum);
    }

    /**
     * Constructor I
     * @param nTradeCode		거래 코드
     * @param lAmount			공급가액
     * @param lTax				부가세
     * @param lSvcChrg			봉사료
     * @param lTaxFree			면세 금액
     * @param nInstalment		할부 (0~12)
     */
    public ICTradeData(int nTradeCode, int nInstalment,
                               long lAmount, long lTax, long lTaxFree, long lSvcChrg)
    {
        // Reorders the arguments into the private constructor's order: amounts first, tax-free
        // before service charge, then instalment. Password and product name go in as "" and sign
        // code as SIGN_CD_NULL. Approval date and number keep their "" initialisers.
        this(nTradeCode,lAmount,lTax,lTaxFree,lSvcChrg,
                nInstalment,"","",SIGN_CD_NULL);
    }

    /**
     * Constructor II(전자화폐 금액 거래시)
     * @param nTradeCode		거래 코드
     * @param nInstalment		할부 (0~12)
     * @param lAmt				공급가액
     * @param strAprvYmd		승인일자 (전자화폐 취소시)
     * @param strAprvNum		승인번호 (전자화폐 취소시)
     */
    public ICTradeData(int nTradeCode, int nInstalment, long lAmt,
                               String strAprvYmd,String strAprvNum)
    {
        // This six-argument call resolves to Private Constructor II. Tax, tax-free and service
        // charge therefore stay 0, and password and product name stay "".
        this(nTradeCode,nInstalment,lAmt,strAprvYmd,strAprvNum,SIGN_CD_NULL);
    }

    /**
     * Private Constructor I
     * @param nTradeCode		거래 코드
     * @param lAmt				공급가액
     * @param lTax				부가세
     * @param lSvcChrg			봉사료
     * @param lTaxFree			면세 금액
     * @param nInstalment		할부 (0~12)
     * @param strPassword		비밀번호
     * @param strProductName	제품명(선불카드 구매시)
     * @param nSignCode			서명여부(SIGN_CD_Y/SIGN_CD_N/SIGN_CD_NULL)
     */
    private ICTradeData(int nTradeCode,
                                long lAmt,
                                long lTax,
                                long lTaxFree,
                                long lSvcChrg,
                                int nInstalment,
                                String strPassword,
                                String strProductName,
                                int nSignCode)
    {
        this.m_nTradeCode = nTradeCode;
        this.m_lAmt = lAmt;
        this.m_lTax = lTax;
        this.m_lTaxFree = lTaxFree;
        this.m_lSvcChrg = lSvcChrg;
        this.m_nInstalment = nInstalment;
        // null becomes "", so an instance built here always parcels non-null strings for these two
        // fields.
        this.m_strPassword = (strPassword == null) ? "" : strPassword;
        this.m_strProductName = (strProductName == null) ? "" : strProductName;
        this.m_nSignCode = nSignCode;
    }

    /**
     * Private Constructor II(전자화폐 금액 거래시)
     * @param nTradeCode		거래 코드
     * @param nInstalment		할부 (0~12)
     * @param lAmt				공급가액
     * @param strAprvYmd		승인일자 (전자화폐 취소시)
     * @param strAprvNum		승인번호 (전자화폐 취소시)
     * @param nSignCode			서명여부
     */
    private ICTradeData(int nTradeCode,
                                int nInstalment, long lAmt, String strAprvYmd,
                                String strAprvNum, int nSignCode)
    {
        this.m_nTradeCode = nTradeCode;
        this.m_nInstalment = nInstalment;
        this.m_lAmt = lAmt;
        // Same null-to-"" rule for approval date and number, which this path is the only one to
        // set.
        this.m_strAprvYmd = (strAprvYmd == null) ? "" : strAprvYmd;
        this.m_strAprvNum = (strAprvNum == null) ? "" : strAprvNum;
        this.m_nSignCode = nSignCode;
    }

    /**
     * Constructor
     */
    public ICTradeData(Parcel in)
    {
        readFromParcel(in);
    }

    /**
     * Must mirror writeToParcel field for field, including the approval date and number after the
     * sign code.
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
        m_strAprvYmd = in.readString();
        m_strAprvNum = in.readString();
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public String toString()
    {
        String strLog = "";

        strLog = "TC = " + "[" + this.m_nTradeCode + "]";
        strLog += ", AMT = " + "[" + this.m_lAmt + "]";
        strLog += ", TAX = " + "[" + this.m_lTax + "]";
        strLog += ", SVC = " + "[" + this.m_lSvcChrg+ "]";
        strLog += ", TAX_FREE = " + "[" + this.m_lTaxFree + "]";
        strLog += ", INS = " + "[" + this.m_nInstalment + "]";
        // the password is masked so it never ends up in logs
        strLog += ", PW = " + "[" + ((this.m_strPassword == null || this.m_strPassword.isEmpty()) ? "" : "****") + "]";
        strLog += ", PN = " + "[" + this.m_strProductName + "]";
        strLog += ", APRV_YMD = " + "[" + this.m_strAprvYmd + "]";
        strLog += ", APRV_NUM = " + "[" + this.m_strAprvNum + "]";
        strLog += ", SC = " + "[" + this.m_nSignCode + "]";

        return strLog;
    }
}
