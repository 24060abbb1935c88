/*
 * Common Parcelable base type for print requests, holding the text size and alignment codes that
 * the data classes carry.
 */
package com.skt.myshop.commondevice.external.interfaces.data;

import android.os.Parcelable;

public abstract class IAbstractPrintData implements Parcelable{
	public static final int TEXT_SIZE_NORMAL = 0;
	public static final int TEXT_SIZE_2X = 1;
	
	public static final int ALIGNMENT_LEFT = 0;
	public static final int ALIGNMENT_CENTER = 1;
	public static final int ALIGNMENT_RIGHT = 2;
}
