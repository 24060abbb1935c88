/*
 * Pairs a settlement list with an unpaid sale list; the add methods append to the lists passed to
 * the constructor, and the getters return those same lists rather than copies.
 */
package com.skt.myshop.commondb.response;

import java.util.ArrayList;

/**
 * 정산 내역과 미결제 내역 데이터
 */
public class ExDailyStlmtStatus {
	private ArrayList<DStlmt> m_arrStlmt;
	private ArrayList<DSale> m_arrUnPaid;
	
	public ExDailyStlmtStatus(ArrayList<DStlmt> stlmtList, ArrayList<DSale> unPaidList)
	{
		m_arrStlmt = stlmtList;
		m_arrUnPaid = unPaidList;
	}
	
	public void addStlmt(DStlmt stlmt)
	{
		m_arrStlmt.add(stlmt);
	}
	
	public void addUnPaid(DSale stlmt)
	{
		m_arrUnPaid.add(stlmt);
	}
	
	public ArrayList<DStlmt> getStlmtList()	{	return m_arrStlmt;	}
	public ArrayList<DSale> getUnPaidList()	{	return m_arrUnPaid;	}
}
