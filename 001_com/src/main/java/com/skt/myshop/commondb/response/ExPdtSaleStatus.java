/*
 * Builds one product sales summary from the current row of a database cursor, reading columns by
 * name: open date, product uid and name, summed sale, tip, discount and count, and the product
 * amount. The cursor must already be positioned on a row.
 */
package com.skt.myshop.commondb.response;

import android.database.Cursor;

/**
 * 상품명, 판매액, 팁, 할인, 개수(합계) 데이터
 */
public class ExPdtSaleStatus {
	private String m_strStoreOpenYmd;
	private long m_lPdtUid;
	private String m_strPdtNm;
	private long m_lSaleAmt;
	private long m_lTipAmt;
	private long m_lDcAmt;
	private int m_nCnt;
	private long m_lPdtAmt;
	
	public ExPdtSaleStatus(Cursor c){
		m_strStoreOpenYmd = "";
		m_lPdtUid = -1;
		m_strPdtNm = "";
		m_lSaleAmt = 0;
		m_lTipAmt = 0;
		m_lDcAmt = 0;
		m_nCnt = 0;
		m_lPdtAmt = 0;
		
		//커서가 들어오면 커서에서 각 데이터를 뽑아서 초기화한다.
		m_strStoreOpenYmd = c.getString(c.getColumnIndex("store_open_ymd"));
		// Each column name must match an alias in the query; getColumnIndex returns -1 for a name
		// it cannot find.
		m_lPdtUid = c.getLong(c.getColumnIndex("pdt_uid"));
		m_strPdtNm = c.getString(c.getColumnIndex("pdt_nm"));
		m_lSaleAmt = c.getLong(c.getColumnIndex("sale_amt_sum"));
		m_lTipAmt = c.getLong(c.getColumnIndex("tip_amt_sum"));
		m_lDcAmt = c.getLong(c.getColumnIndex("dc_amt_sum"));
		m_nCnt = c.getInt(c.getColumnIndex("pdt_cnt_sum"));
		m_lPdtAmt = c.getInt(c.getColumnIndex("pdt_amt"));
	}
	
	public String getStoreOpenYmd()	{	return m_strStoreOpenYmd;	}
	public long getPdtUid()	{	return m_lPdtUid;	}
	public String getPdtNm(){   return m_strPdtNm;	}
	public long getSaleAmt(){	return m_lSaleAmt;	}
	public long getTipAmt(){    return m_lTipAmt;	}
	public long getDcAmt(){     return m_lDcAmt;	}
	public int getPdtCnt(){		return m_nCnt;		}
	public long getPdtAmt(){    return m_lPdtAmt;	}
}
