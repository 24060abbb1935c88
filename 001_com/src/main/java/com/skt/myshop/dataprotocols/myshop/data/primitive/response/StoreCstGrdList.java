/*
 * Holds one customer grade entry, a uid and a name, and can be passed between Android components
 * as a Parcelable. writeToParcel writes the uid and then the name, and the private Parcel
 * constructor reads them back in that same order. Both methods must keep that order.
 */
package com.skt.myshop.dataprotocols.myshop.data.primitive.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.skt.myshop.assist.Trace;

public class StoreCstGrdList implements Cloneable, Parcelable
{	
	// 등급UID
	private Long m_lstoreCstGrdUid = 0L;
	
	// 등급명 
	private String m_strstoreCstGrdNm = "";
	
	// 생성자
	public StoreCstGrdList()
	{
		m_lstoreCstGrdUid = 0L;
		m_strstoreCstGrdNm = "";
	}
	
	// Getter and Setter
	public void setStoreCstGrdUid(Long lstoreCstGrdUid) {
		m_lstoreCstGrdUid = lstoreCstGrdUid;
	}

	public Long getStoreCstGrdUid() {
		return m_lstoreCstGrdUid;
	}
	
	public void setStoreCstGrdNm(String strstoreCstGrdNm) {
		m_strstoreCstGrdNm = strstoreCstGrdNm;
	}

	public String getStoreCstGrdNm() {
		return m_strstoreCstGrdNm;
	}	

	// Helper methods
	public void init() 
	{
		m_lstoreCstGrdUid = 0L;
		m_strstoreCstGrdNm = "";
	}

	public void dump(String strTab) 
	{	
		Trace.Debug(">> m_lstoreCstGrdUid\t\t= " + m_lstoreCstGrdUid );
		Trace.Debug(">> m_strstoreCstGrdNm\t\t= " + m_strstoreCstGrdNm );
	}

	protected void copy(StoreCstGrdList coreApp)
	{
		coreApp.m_lstoreCstGrdUid                 			= this.m_lstoreCstGrdUid;
		coreApp.m_strstoreCstGrdNm                 			= this.m_strstoreCstGrdNm;
	}
	
	@Override
	public StoreCstGrdList clone()
	{
		StoreCstGrdList svcListData = new StoreCstGrdList();		
		copy(svcListData);	
		return svcListData;
	}
	
	// For Parcelable
	@Override
	public int describeContents() 
	{
		// Returns 0 because no file descriptors are written into the parcel.
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) 
	{
		// This unboxes the Long field, so a null uid stored through setStoreCstGrdUid makes the
		// call throw a NullPointerException. The uid must be non-null before parceling.
		dest.writeLong(m_lstoreCstGrdUid);
		dest.writeString(m_strstoreCstGrdNm);
	}
	
	/**
	 * Android rebuilds instances through this CREATOR, which hands the parcel to the private
	 * constructor.
	 */
	public static final Parcelable.Creator<StoreCstGrdList> CREATOR = new Parcelable.Creator<StoreCstGrdList>() 
	{
		@Override
		public StoreCstGrdList createFromParcel(Parcel in) 
		{
			return new StoreCstGrdList(in);
		}

		@Override
		public StoreCstGrdList[] newArray(int size) 
		{
			return new StoreCstGrdList[size];
		}
	};
	
	private StoreCstGrdList(Parcel in)
	{
		m_lstoreCstGrdUid   = in.readLong();
		m_strstoreCstGrdNm  = in.readString();
	}
}
