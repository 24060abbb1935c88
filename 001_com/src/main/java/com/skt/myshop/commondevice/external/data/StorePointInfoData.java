package com.skt.myshop.commondevice.external.data;

import com.skt.myshop.util.HomeUtility;

/**
 * 제휴사 적립금 조회 정보 
 * 
 *
 */
public class StorePointInfoData
{
	/** 고객 번호 */
	private String m_customerNo = "";
	/** 승인번호 */
	private String m_confirmNo = "";
	/** 적립금 */
	private long m_savePoint = 0;
	/** 사용포인트 */
	private long m_usePoint = 0;
	/** 사용가능포인트 */
	private long m_usablePoint = 0;
	/** 제휴사 고객명 */
	private String m_customerName = null;
	/** 제휴사 고객 닉네임 */
	private String m_customerNick = null;
	
	/**
	 * Leaves customer and confirm numbers empty, all point values zero, and name and nickname
	 * null.
	 */
	public StorePointInfoData(){}
	
	/**
	 * 제휴사 적립 및 사용 내역 객체
	 * @param customNo	고객번호
	 * @param confirmNo	승인번호
	 * @param savePoint	적립포인트
	 * @param usedPoint	사용포인트
	 * @param usablePoint	사용가능포인트
	 */
	public StorePointInfoData(String customNo, String confirmNo,
								long savePoint, long usedPoint, long usablePoint)
	{
		// This constructor leaves name and nickname null, so getReceiptCustomerName has nothing to
		// show unless the setters are called afterwards.
		m_customerNo = customNo;
		m_confirmNo = confirmNo;
		m_savePoint = savePoint;
		m_usePoint = usedPoint;
		m_usablePoint = usablePoint;
	}
	
	/**
	 * 제휴사 적립 및 사용 내역 객체
	 * @param customNo		이용자고객번호
	 * @param confirmNo		승인번호
	 * @param savePoint		누적적립금액
	 * @param usedPoint		누적사용포인트
	 * @param usablePoint	사용가능포인트 
	 * @param customerName	제휴사 고객명
	 * @param customerNick	제휴사 고객 닉네임
	 */
	public StorePointInfoData(String customNo, String confirmNo,
								long savePoint, long usedPoint, long usablePoint,
								String customerName, String customerNick)
	{
		m_customerNo = customNo;
		m_confirmNo = confirmNo;
		m_savePoint = savePoint;
		m_usePoint = usedPoint;
		m_usablePoint = usablePoint;
		m_customerName = customerName;
		m_customerNick = customerNick;
	}
	
	/**
	 * 제휴사 이용자 고객번호
	 * @param customerNo
	 */
	public void setCustomerNo(String customerNo)
	{
		m_customerNo = customerNo;
	}
	
	/**
	 * 승인번호
	 * @param confirmNo
	 */
	public void setConfirmNo(String confirmNo)
	{
		m_confirmNo = confirmNo;
	}
	
	/**
	 * 제휴사 누적 적립금
	 * @param savePoint
	 */
	public void setSavePoint(long savePoint)
	{
		m_savePoint = savePoint;
	}
	
	/**
	 * 제휴사 누적 사용포인트
	 * @param usePoint
	 */
	public void setUsePoint(long usePoint)
	{
		m_usePoint = usePoint;
	}
	
	/**
	 * 제휴사 사용가능포인트
	 * @param usablePoint
	 */
	public void setUsablePoint(long usablePoint)
	{
		m_usablePoint = usablePoint;
	}
	
	/**
	 * 제휴사 고객명
	 * @param cstName
	 */
	public void setCustomerName(String cstName)
	{
		m_customerName = cstName;
	}
	
	/**
	 * 제휴사 고객 닉네임
	 * @param cstNick
	 */
	public void setCustomerNick(String cstNick)
	{
		m_customerNick = cstNick;
	}
	
	/**
	 * 제휴사 이용자 고객번호
	 * @return
	 */
	public String getCustomerNo()
	{
		return m_customerNo;
	}
	
	/**
	 * 승인번호
	 * @return
	 */
	public String getConfirmNo()
	{
		return m_confirmNo;
	}
	
	/**
	 * 제휴사 누적적립금액
	 * @return
	 */
	public long getSavePoint()
	{
		return m_savePoint;
	}
	
	/**
	 * 제휴사 누적사용포인트
	 * @return
	 */
	public long getUsePoint()
	{
		return m_usePoint;
	}
	
	/**
	 * 제휴사 사용가능 포인트
	 * @return
	 */
	public long getUsablePoint()
	{
		return m_usablePoint;
	}
	
	/**
	 * 제휴사 고객명
	 * @return
	 */
	public String getCustomerName()
	{
		return m_customerName;
	}
	
	/**
	 * 제휴사 고객 닉네임
	 * @return
	 */
	public String getCustomerNick()
	{
		return m_customerNick;
	}
	
	/**
	 * 제휴사 이름 출력용
	 * 우선순위 : 닉네임 > 고객이름 > 이름없음
	 * @return
	 */
	public String getReceiptCustomerName()
	{
		// Stays null when both nickname and name are null, and that null is what gets passed to
		// the masking call.
		String strRet = null;
		
		// Only null is tested, so an empty nickname still takes priority over a non-empty customer
		// name.
		if( m_customerNick != null )
		{
			strRet = m_customerNick;
		}
		else if( m_customerName != null )
		{
			strRet = m_customerName;
			// Only the customer name is checked for this placeholder text; the same text given as
			// a nickname is passed on unchanged.
			if( m_customerName.equals("이름없음") )
			{
				strRet = "";
			}
		}
		
		return HomeUtility.getMaskingName( strRet );
	}
}
