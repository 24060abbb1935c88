/*
 * Declares one callback that receives a long value, a list of DMemo records, a print flag and a
 * Handler.
 */
package com.skt.myshop.home.interfaces;

import android.os.Handler;

import com.skt.myshop.commondb.response.DMemo;

import java.util.ArrayList;

public interface IOnSettingDataListener {
	public void onSettingDataRequest(long p1_lRandom, ArrayList<DMemo> p2_arrReceipt, boolean p3_bPrint, Handler rspHandler);
}
