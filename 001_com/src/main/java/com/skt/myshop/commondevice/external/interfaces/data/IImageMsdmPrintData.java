/*
 * Holds an image file path plus alignment, width and height for one image print request, and
 * carries them across a Parcel. writeToParcel emits path, alignment, width and height in that
 * order. readFromParcel, reached through CREATOR and the Parcel constructor, reads them back in
 * that order.
 */
package com.skt.myshop.commondevice.external.interfaces.data;

import android.os.Parcel;

public class IImageMsdmPrintData extends IAbstractPrintData {

	private String m_strImgPath;
	/**
	 * The base class defines 0, 1 and 2 for left, center and right. ImageMsdmPrint passes this
	 * value to printImage unchanged.
	 */
	private int m_alignment;
	private int m_width;
	private int m_height;
	
	public IImageMsdmPrintData(String strImgPath, int alignment, int width, int height) {
		this.m_strImgPath = strImgPath;
		this.m_alignment = alignment;
		this.m_width = width;
		this.m_height = height;
	}

	public IImageMsdmPrintData(Parcel in) {
        readFromParcel(in);
    }

	public String getImgPath() {
		return m_strImgPath;
	}

	public int getAlignment() {
		return m_alignment;
	}

	public int getWidth() {
		return m_width;
	}

	public int getHeight() {
		return m_height;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(m_strImgPath);
		dest.writeInt(m_alignment);
		dest.writeInt(m_width);
		dest.writeInt(m_height);
	}

	public static final Creator CREATOR = new Creator() {
		
		public IImageMsdmPrintData createFromParcel(Parcel in) {
			return new IImageMsdmPrintData(in);
		}
		
		public IImageMsdmPrintData[] newArray(int size) {
			return new IImageMsdmPrintData[size];
		}
	};
	
	/**
	 * The order must match writeToParcel exactly. Swapping two reads would silently put, for
	 * example, the width into the alignment.
	 */
	private void readFromParcel(Parcel in) {
		m_strImgPath = in.readString();
		m_alignment = in.readInt();
		m_width = in.readInt();
		m_height = in.readInt();
    }
}
