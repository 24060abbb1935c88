/*
 * Carries table UIDs, a payment type, a table state code and an order mode between screens as a
 * Parcelable. writeToParcel and readFromParcel must keep the same field order, and readLongArray
 * decodes the length-prefixed layout that Parcel.writeLongArray produces.
 */
package com.skt.myshop.sale.page;

import android.os.Parcel;
import android.os.Parcelable;

public class IntentData implements Parcelable 
{
    /**
     * Payment type codes, spaced 1000 apart.
     */
    public static final int DATA_PRE_PAYMENT = 1000;       //선결제.
    public static final int DATA_NOR_PAYMENT = 2000;       //일반결제.
    public static final int DATA_CREDIT_PAYMENT = 3000;       //결제연동(일반 결제와 별도 유형)
    public static final int DATA_CHANGE_PAYMENT = 4000;     //미수금.
    public static final int DATA_RESALE_PAYMENT = 5000; //재판매 결제
    public static final int DATA_REFUND_PAYMENT = 6000; //환불(결제건 -> 환불)
    public static final int DATA_REFUND_RESAIL_PAYMENT = 7000; //재판매 결제(결제환불건 -> 재판매)
    
    public static final String DATA_ORDER_UID = "DATA_ORDER_UID";
    
	/**
	 * Order mode values; instances made with the empty constructor start at MODE_FIRST_ORDER.
	 */
	public static final int MODE_FIRST_ORDER = 0; // 첫주문
	public static final int MODE_RE_ORDER = 1; // 재주문
	
    /**
     * Rebuilds instances through the Parcel constructor, which reads the fields in write order.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator()
    {
        @Override
        public IntentData createFromParcel(Parcel in)
        {
            return new IntentData(in);
        }
        @Override
        public IntentData[] newArray(int size)
        {
            return new IntentData[size];
        }
    };

    public IntentData()
    {
    }

    public IntentData(Parcel in)
    {
        readFromParcel(in);
    }
    
    /**
     * Returns the stored array itself, so changes made by the caller are seen by this object.
     */
    public long[] getUid()
    {
        return m_ayTblUid;
    }

    public void setUid(long[] ayUid)
    {
        m_ayTblUid = ayUid;
    }
    
    public int getPayType()
    {
        return m_nPayType;
    }
    
    public void setPayType(int nPayType)
    {
        m_nPayType = nPayType;
    }
    
    public String getTableStatus()
    {
        return m_strTableStateCode;
    }
    
    public void setTableStatus(String strTableStatus)
    {
    	m_strTableStateCode = strTableStatus;
    }
    
    public void setOrderMode(int nOrderMode) {
        m_nOrderMode = nOrderMode;
    }
    
    public int getOrderMode() {
        return m_nOrderMode;
    }
  
    @Override
    public int describeContents()
    {
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // This field order is the read order in readFromParcel. Changing one side without the
        // other misreads every later field.
        dest.writeLongArray(m_ayTblUid);
        dest.writeInt(m_nPayType);
        dest.writeString(m_strTableStateCode);
        dest.writeInt(m_nOrderMode);
    }
    
    private void readFromParcel(Parcel in)
    {
        m_ayTblUid = readLongArray(in);
        m_nPayType = in.readInt();
        m_strTableStateCode = in.readString();
        m_nOrderMode = in.readInt();
    }
    
    public long[] readLongArray(Parcel in)
    {
        // The length comes first: -1 means the array was null; otherwise that many longs follow.
        // Example: the array {7, 9} is read as 2, then 7, then 9.
        int N = in.readInt();
        long[] val;
        if (N == -1) {
            val = null;
        } else {
            val = new long[N];
            for (int i=0; i < val.length; i++) {
                val[i] = in.readLong();
            }
        }
        return val;
    }

    private long[] m_ayTblUid;
    private int m_nPayType;
    private String m_strTableStateCode;
    /**
     * This default applies only to the empty constructor; reading from a parcel overwrites it.
     */
    private int m_nOrderMode = MODE_FIRST_ORDER;
}
