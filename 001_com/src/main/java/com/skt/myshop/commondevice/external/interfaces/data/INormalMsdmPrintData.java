/*
 * Describes one line of text to print with its alignment and size code, and carries them across a
 * Parcel as string, alignment and size in a fixed order. Both text printers read these values
 * through the getters.
 */
package com.skt.myshop.commondevice.external.interfaces.data;

import android.os.Parcel;

public class INormalMsdmPrintData extends IAbstractPrintData {

	private String m_strPrint;
	private int m_alignment;
	/**
	 * NomalBxlPrint maps codes 0, 1 and 2 to its own values. NomalMsdmPrint copies the code
	 * unchanged into TextAttribute.dblSize.
	 */
	private int m_size;

	public INormalMsdmPrintData(String strPrint, int alignment, int size) {
		m_strPrint = strPrint;
		m_alignment = alignment;
		m_size = size;
	}

	public INormalMsdmPrintData(Parcel in) {
        readFromParcel(in);
    }
	
	public String getPrint() {
        return m_strPrint;
    }

	public int getAlignment() {
		return m_alignment;
	}

	public int getSize() {
		return m_size;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(m_strPrint);
		dest.writeInt(m_alignment);
		dest.writeInt(m_size);
	}

	public static final Creator CREATOR = new Creator() {
		
		public INormalMsdmPrintData createFromParcel(Parcel in) {
			return new INormalMsdmPrintData(in);
		}
		
		public INormalMsdmPrintData[] newArray(int size) {
			return new INormalMsdmPrintData[size];
		}
	};
	
	/**
	 * Reads the fields in the same order writeToParcel writes them, so the two methods must change
	 * together.
	 */
	private void readFromParcel(Parcel in) {
		m_strPrint = in.readString();
		m_alignment = in.readInt();
		m_size = in.readInt();
    }
}
