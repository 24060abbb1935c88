package com.skt.myshop.commondb.response;

import android.text.format.Time;

import com.skt.myshop.commonsys.TimeDate;

import java.util.ArrayList;

/**
 * 주문/결제/재계산/배달 상세 주문 상태 데이터
 */
public class ExDetailOdrState {
	/**
	 * The type decides behaviour. Only TYPE_TABLE_ODR recomputes the stay time, and other types
	 * keep the preset text.
	 */
	public static final int TYPE_NONE = 0;
	/** 테이블주문의 Case */
	public static final int TYPE_TABLE_ODR = 1;
	/** 선결제 주문의 Case */
	public static final int TYPE_PPMT_ODR = 2;
	/** 재계산의 Case */
	public static final int TYPE_RECALC = 3;
	/** 배달의 Case */
	public static final int TYPE_DELIVERY = 4;
	
	private long m_lStlmtAmt = 0;
	private long m_lNotPaidAmt = 0;
	private ArrayList<DOdr> m_arrOdrList;
	private int m_nType = TYPE_NONE;
	private String m_strFloorNm;
	private String m_strTblNm;
	private String m_strTime;
	private String m_strStayTime;
	private String m_strOdrTime;
	/** 그룹테이블인 경우 0보다 큰 값이 저장된다. */
	private int m_nGrpNum = -1;
	private long m_lDcAmt = 0;
	
	/**
	 * 
	 * @param type					타입
	 * @param saleAmt				판매금액
	 * @param stlmtAmt				정산금액
	 * @param odrList				주문 (ArrayList<DOdr>)
	 */
	public ExDetailOdrState(int type, long saleAmt, long stlmtAmt, ArrayList<DOdr> odrList){
		// Non-table states show "-" for floor, table and stay time.
		m_strFloorNm = "-";
		m_strTblNm = "-";
		m_strStayTime = "-";
		m_nType = type;
		m_arrOdrList = odrList;
		m_lStlmtAmt = stlmtAmt;
		// The not-paid amount is sale minus settled, plus the dcAmt of each order whose product
		// count is nonzero, added as stored. Sale 10000, settled 6000 and one counted dcAmt 1000
		// give 5000.
		m_lNotPaidAmt = saleAmt - m_lStlmtAmt;
		
		for(DOdr item : m_arrOdrList){
			//상품개수가 0이 아닌 주문만 할인금액을 합산한다.
			if(item.getPdtCnt() != 0){
				m_lNotPaidAmt += item.getDcAmt();
				m_lDcAmt += item.getDcAmt();
			}
		}
	}
	
	public ExDetailOdrState(ExPPmtList ppmt, ArrayList<DOdr> list){		//선결제
		m_strFloorNm = "-";
		m_strTblNm = "-";
		m_strStayTime = "-";
		m_nType = TYPE_PPMT_ODR;
		m_arrOdrList = list;
		m_lStlmtAmt = ppmt.getStlmtAmt();
		m_lNotPaidAmt = ppmt.getSale().getSaleAmt() - m_lStlmtAmt;
		m_strOdrTime = "-";
		
		for(DOdr item : m_arrOdrList){
			//상품개수가 0이 아닌 주문만 할인금액을 합산한다.
			if(item.getPdtCnt() != 0){
				m_lNotPaidAmt += item.getDcAmt();
				m_lDcAmt += item.getDcAmt();
			}
		}
	}
	
	/**
	 * 
	 * @param floorNm		층 이름
	 * @param storeTbl		테이블 객체
	 */
	public ExDetailOdrState(String floorNm, DStoreTbl storeTbl){
		m_strFloorNm = floorNm;
		m_strTblNm = storeTbl.getTblNm();
		// The date and time are joined into one string, which getStayTime parses as
		// yyyyMMddHHmmss.
		m_strTime = storeTbl.getUseFromYmd() + storeTbl.getUseFromHms();
		m_nGrpNum = storeTbl.getTblGrpNum();
		m_arrOdrList = storeTbl.getOdrList();
		m_nType = TYPE_TABLE_ODR;
		m_lStlmtAmt = storeTbl.getStlmtAmt();
		m_lNotPaidAmt = storeTbl.getSaleAmt() - m_lStlmtAmt;
		m_strOdrTime = storeTbl.getUseFromHms();
		
		// Group orders are appended before the discount loop, so their discounts count in both
		// totals.
		if(m_nGrpNum > 0){
			//그룹 테이블의 경우 그룹에 있는 다른 테이블들의 주문도 더해준다.
			ArrayList<DOdr> grpOrders = storeTbl.getGrpOdrList();
			
			for(DOdr odr : grpOrders){
				m_arrOdrList.add(odr);
			}
		}
		
		for(DOdr item : m_arrOdrList){
			//상품개수가 0이 아닌 주문만 할인금액을 합산한다.
			if(item.getPdtCnt() != 0){
				m_lNotPaidAmt += item.getDcAmt();
				m_lDcAmt += item.getDcAmt();
			}
		}
	}
	
	/**
	 * @return 정산금액
	 */
	public long getStlmtAmt(){	return m_lStlmtAmt;	}
	public long getNotPaidAmt(){	return m_lNotPaidAmt;	}
	/**
	 * @param list OdrList (ArrayList<DOdr>)에 대한 레퍼런스를 설정한다.
	 */
	public void setOdrList(ArrayList<DOdr> list){	m_arrOdrList = list;	}
	public ArrayList<DOdr> getOdrList(){	return m_arrOdrList;	}
	public boolean isDPMTTableOdr(){	return m_nType == TYPE_TABLE_ODR;	}
	/**
	 * The name is appended after a comma. On a non-table state the result starts with "-", as in
	 * "-, A2".
	 */
	public void addTblNm(String nm){	m_strTblNm = m_strTblNm + ", " + nm;	}
	public String getFloorNm(){	return m_strFloorNm == null ? "" : m_strFloorNm;	}
	public String getTblNm(){	return m_strTblNm == null ? "" : m_strTblNm;	}
	
	/**
	 * @return 테이블 사용 경과시간 (HH:MM)
	 */
	public String getStayTime(){
		if(isDPMTTableOdr())
		{
			String curTimeStr = TimeDate.getCurTime(TimeDate.FORMAT_YYYYMMDDHHMMSS);
			
			long curT = convertTimeStringToMs(curTimeStr);
			long fromT = convertTimeStringToMs(m_strTime);
			
			// Whole minutes, with seconds dropped. From 09:30:00 to 11:45:05 is 135 minutes, shown
			// as "02:15". Hours are not wrapped at 24.
			long diff = (curT - fromT) / (60 * 1000);
			
			m_strStayTime = ""
					+ (diff / 60 < 10 ? "0" + diff / 60 : diff / 60) + ":"
					+ (diff % 60 < 10 ? "0" + diff % 60 : diff % 60);
		}
		return m_strStayTime == null ? "" : m_strStayTime;
	}
	public int getGrpNum(){	return m_nGrpNum;	}
	public long getDcAmt(){	return m_lDcAmt;	}
	
	/**
	 * Convert YYYYMMDDHHMMSS String (Asia/Seoul) to Millisecond Time
	 * @param YYYYMMDDHHMMSS
	 */
	private long convertTimeStringToMs(String YYYYMMDDHHMMSS) {
		Time t = new Time("Asia/Seoul");

		// Time.set takes second, minute, hour, day, month, year. The month is zero-based, hence
		// minus one. The string needs at least 14 digits or parsing throws.
		t.set(Integer.parseInt(YYYYMMDDHHMMSS.substring(12, 14)),
				Integer.parseInt(YYYYMMDDHHMMSS.substring(10, 12)),
				Integer.parseInt(YYYYMMDDHHMMSS.substring(8, 10)),
				Integer.parseInt(YYYYMMDDHHMMSS.substring(6, 8)),
				Integer.parseInt(YYYYMMDDHHMMSS.substring(4, 6)) - 1,
				Integer.parseInt(YYYYMMDDHHMMSS.substring(0, 4)));
		t.normalize(true);
		return t.toMillis(true);
	}
	
	public String getOdrTime(){	return m_strOdrTime;	}
}
