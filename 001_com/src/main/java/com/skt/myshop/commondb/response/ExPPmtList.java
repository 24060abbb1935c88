/*
 * Pairs a sale with its settled amount for prepaid orders. The no-argument constructor starts with
 * no sale and a zero amount, and the setters can fill or replace either value later.
 */
package com.skt.myshop.commondb.response;

/**
 * 선결제 주문 인식용 데이터
 */
public class ExPPmtList {
	private DSale  m_oSale;
	private long    m_lStlmtAmt;
	
	public ExPPmtList(){
		m_oSale = null;
		m_lStlmtAmt = 0;
	}
	
	/**
	 * @param oSale Sale
	 * @param stlmtAmt 정산금액
	 */
	public ExPPmtList(DSale oSale, long stlmtAmt){
		m_oSale = oSale;
		m_lStlmtAmt = stlmtAmt;
	}
	
	public void setSale(DSale sale){	m_oSale = sale;   }
	public void setStlmtAmt(long stlmtAmt){ m_lStlmtAmt = stlmtAmt; }
	
	public DSale getSale(){	return m_oSale;   }
	public long getStlmtAmt(){ return m_lStlmtAmt;      }
}
