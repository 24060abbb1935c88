/*
 * Carries a state code, a channel and a phone number between Android components as a Parcelable;
 * instances are built from a Parcel through CREATOR.
 */
package com.skt.myshop.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CIDInfo implements Parcelable {
    private int m_nState;
    private String m_strChannel;
    private String m_strPhoneNum;

    /**
     * Private, so inside this class the only way to get an instance is CREATOR.createFromParcel.
     */
    private CIDInfo(Parcel in)
    {
        readFromParcel(in);
    }

    public void setState(int nState) {this.m_nState = nState;}
    public int getState() {return m_nState;}

    public void setChannel(String strChannel) {this.m_strChannel = strChannel;}
    public String getChannel() {return m_strChannel;}

    public void setPhoneNum(String strPhoneNum) { this.m_strPhoneNum = strPhoneNum; }
    public String getPhoneNum() { return m_strPhoneNum; }




    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        public CIDInfo createFromParcel(Parcel in) {
            return new CIDInfo(in);
        }

        public CIDInfo[] newArray(int size) {
            return new CIDInfo[size];
        }
    };




    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // The write order int, string, string is the contract readFromParcel follows; changing one
        // side alone misreads every later field.
        dest.writeInt(m_nState);
        dest.writeString(m_strChannel);
        dest.writeString(m_strPhoneNum);
    }

    private void readFromParcel(Parcel in)
    {
        m_nState = in.readInt();
        m_strChannel = in.readString();
        m_strPhoneNum = in.readString();
    }
}
