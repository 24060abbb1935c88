/*
 * Carries the feed-line count for a paper cut request across a Parcel. The int is the only value
 * written, and CREATOR reads it back through the Parcel constructor.
 */
package com.skt.myshop.commondevice.external.interfaces.data;

import android.os.Parcel;

public class ICutPaperMsdmPrintData extends IAbstractPrintData {

	/**
	 * Line count passed unchanged to cutPaper on the Msdm path or to LineFeed on the Bxl path.
	 */
	private int m_feedLine;
	
	public ICutPaperMsdmPrintData(int feedLine) {
		m_feedLine = feedLine;
	}

	public int getFeedLine() {
		return m_feedLine;
	}
	
	public ICutPaperMsdmPrintData(Parcel in) {
        readFromParcel(in);
    }

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(m_feedLine);
	}

	public static final Creator CREATOR = new Creator() {
		
		public ICutPaperMsdmPrintData createFromParcel(Parcel in) {
			return new ICutPaperMsdmPrintData(in);
		}
		
		public ICutPaperMsdmPrintData[] newArray(int size) {
			return new ICutPaperMsdmPrintData[size];
		}
	};
	
	private void readFromParcel(Parcel in) {
		m_feedLine = in.readInt();
    }
}
