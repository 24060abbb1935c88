package com.skt.myshop.commondb.response;

import java.util.ArrayList;

/**
 * 그룹테이블 주문 데이터
 */
public class ExGrpTblOdrData {
	private long m_lTblUid = 0;   //선택된 테이블의 uid
	private ArrayList<DOdr> m_odrList = null;
	
	/**
	 * The uid is one selected table of the group. The order list is stored as passed.
	 */
	public ExGrpTblOdrData(long lTblUid, ArrayList<DOdr> odrList){
		m_lTblUid = lTblUid;
		m_odrList = odrList;
	}
	
	/** @return 해당 tbl에 관한 주문 데이터를 반환한다 */
	public ArrayList<DOdr> getOdrList(){	return m_odrList;	}
	/** @return 외부적으로 선택된, 같은 그룹테이블중 하나의 tbl uid를 반환한다. */
	public long getTblUid(){	return m_lTblUid;	}
}
