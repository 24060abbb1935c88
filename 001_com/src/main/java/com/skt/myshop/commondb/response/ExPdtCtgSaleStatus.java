package com.skt.myshop.commondb.response;

import android.database.Cursor;

/**
 * 대분류, 중분류별 판매액, 팁, 할인(합계) 데이터
 */
public class ExPdtCtgSaleStatus {
	/**	Store Open Date, YYYYMMDD 형식 */
	private String m_strStoreOpenYmd;
	/** Big Product Category Name */
	private String m_strBigPdtCtgNm;
	/** Middle Product Category Name */
	private String m_strMidPdtCtgNm;
	/** Sale amount */
	private long m_lSaleAmt;
	/** Tip amount */
	private long m_lTipAmt;
	/** dc amount */
	private long m_lDcAmt;
	
	/**
	 * Reads the cursor's current row, so the cursor must already be positioned on a row. The query
	 * must alias its columns with these exact names.
	 */
	public ExPdtCtgSaleStatus(Cursor c){
		m_strStoreOpenYmd = "";
		m_strBigPdtCtgNm = "";
		m_strMidPdtCtgNm = "";
		m_lSaleAmt = 0;
		m_lTipAmt = 0;
		m_lDcAmt = 0;
		
		//커서가 들어오면 커서에서 각 데이터를 뽑아서 초기화한다.
		m_strStoreOpenYmd = c.getString(c.getColumnIndex("store_open_ymd"));
		m_strBigPdtCtgNm = c.getString(c.getColumnIndex("big_pdt_ctg_nm"));
		m_strMidPdtCtgNm = c.getString(c.getColumnIndex("mid_pdt_ctg_nm"));
		m_lSaleAmt = c.getLong(c.getColumnIndex("sale_amt_sum"));
		m_lTipAmt = c.getLong(c.getColumnIndex("tip_amt_sum"));
		m_lDcAmt = c.getLong(c.getColumnIndex("dc_amt_sum"));
	}
	
	public String getStoreOpenYmd(){	return m_strStoreOpenYmd;   }
	public String getBigPdtCtgNm(){     return m_strBigPdtCtgNm;    }
	public String getMidPdtCtgNm(){	return m_strMidPdtCtgNm;    }
	public long getSaleAmt(){       return m_lSaleAmt;          }
	public long getTipAmt(){        return m_lTipAmt;           }
	public long getDcAmt(){         return m_lDcAmt;            }
}
