/*
 * Maps one cursor row into a DCustomerVisitInfo by reading eight columns, which the constructor
 * forwards unchanged to the parent.
 */
package com.skt.myshop.commondb.request;

import android.database.Cursor;

import com.skt.myshop.commondb.response.DCustomerVisitInfo;

public class InDCustomerVisitInfo extends DCustomerVisitInfo {
	public InDCustomerVisitInfo(
			long lCustomerUid,
			String strLastVisitDate,
			String strLastVisitTime,
			String strCustomerName,
			String strCustomerPhn, 
			String strCustomerGrade, 
			long lLsatStlmtAmt,
			String strTag) {
		super(lCustomerUid, strLastVisitDate, strLastVisitTime, strCustomerName, strCustomerPhn, strCustomerGrade, lLsatStlmtAmt, strTag);
	}

	/**
	 * Arguments follow constructor order: uid, visit date and time, name, phone, grade, last
	 * settlement amount, tag. A column missing from the query leaves getColumnIndex at -1 rather
	 * than failing at lookup.
	 */
	static InDCustomerVisitInfo createInstance(Cursor cursor) {
		return new InDCustomerVisitInfo(
				cursor.getLong(cursor.getColumnIndex("cst_uid")), 
				cursor.getString(cursor.getColumnIndex("cst_visit_date")), 
				cursor.getString(cursor.getColumnIndex("cst_visit_time")), 
				cursor.getString(cursor.getColumnIndex("cst_name")), 
				cursor.getString(cursor.getColumnIndex("cst_phn")),
				cursor.getString(cursor.getColumnIndex("cst_grade")),
				cursor.getLong(cursor.getColumnIndex("cst_last_stlmt")),
				cursor.getString(cursor.getColumnIndex("cst_tag")));
	}
}
