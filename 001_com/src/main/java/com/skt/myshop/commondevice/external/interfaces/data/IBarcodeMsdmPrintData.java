/*
 * Carries one barcode string across a Parcel. writeToParcel writes only that string, and CREATOR
 * rebuilds the object through the Parcel constructor, which reads the string back.
 */
package com.skt.myshop.commondevice.external.interfaces.data;

import android.os.Parcel;

public class IBarcodeMsdmPrintData extends IAbstractPrintData {
	private String m_strBarcode;
	
	public IBarcodeMsdmPrintData(String strBarcode) {
		m_strBarcode = strBarcode;
	}
	
	public IBarcodeMsdmPrintData(Parcel in) {
        readFromParcel(in);
    }
	
	public String getBarcode() {
        return m_strBarcode;
    }
	
	public int describeContents() {
        return 0;
    }
	
	public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(m_strBarcode);
    }
	
	public static final Creator CREATOR = new Creator() {
		
		public IBarcodeMsdmPrintData createFromParcel(Parcel in) {
			return new IBarcodeMsdmPrintData(in);
		}
		
		public IBarcodeMsdmPrintData[] newArray(int size) {
			return new IBarcodeMsdmPrintData[size];
		}
	};
	
	/**
	 * Reads the single string that writeToParcel writes. A null barcode travels as null, and
	 * BarcodeBxlPrint would then throw when it calls getBytes.
	 */
	private void readFromParcel(Parcel in) {
        m_strBarcode = in.readString();
    }
}
