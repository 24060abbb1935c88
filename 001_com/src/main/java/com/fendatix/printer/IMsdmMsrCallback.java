/*
 * Receives card data as strings, with one method for each of tracks 1 to 3.
 */
package com.fendatix.printer;

public interface IMsdmMsrCallback {
	public abstract void setMsrTrack1(String cardInfor);
	public abstract void setMsrTrack2(String cardInfor);
	public abstract void setMsrTrack3(String cardInfor);
}
