/*
 * Carries two ints, a floor index and a seat-list position, between screens as a Parcelable;
 * writeToParcel and the Parcel constructor must handle the fields in the same order.
 */
package com.skt.myshop.sale.page;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 좌석 기능 화면(이동, 합석, 단체 …)으로 넘기는 현재 층 index 와 좌석 목록 위치. ("DATA_FLOOR_INDEX")
 */
public class SeatIntentData implements Parcelable
{
    /**
     * The platform looks up this public static CREATOR to rebuild instances from a parcel;
     * newArray only allocates an array of empty slots.
     */
    public static final Parcelable.Creator<SeatIntentData> CREATOR = new Parcelable.Creator<SeatIntentData>()
    {
        @Override
        public SeatIntentData createFromParcel(Parcel in)
        {
            return new SeatIntentData(in);
        }
        @Override
        public SeatIntentData[] newArray(int size)
        {
            return new SeatIntentData[size];
        }
    };

    public SeatIntentData()
    {
    }

    public SeatIntentData(Parcel in)
    {
        // Reads in the order writeToParcel writes, index first; swapping either side would swap
        // the two values.
        m_nIndex = in.readInt();
        m_nSeatPostion = in.readInt();
    }

    public int getIndex()
    {
        return m_nIndex;
    }

    public void setIndex(int nIndex)
    {
        m_nIndex = nIndex;
    }

    public int getSeatPostion()
    {
        return m_nSeatPostion;
    }

    public void setSeatPostion(int nSeatPostion)
    {
        m_nSeatPostion = nSeatPostion;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeInt(m_nIndex);
        dest.writeInt(m_nSeatPostion);
    }

    private int m_nIndex;
    private int m_nSeatPostion;
}
