package com.skt.myshop.commonui.component;

import com.skt.myshop.assist.Trace;

/**
 * 콤보 리스트 아이템의 데이터 구조를 가진 클래스다.  
 * 
 */
public class ComboListItemData
{
	/**
	 * Text starts as "", not null, so an item built from a star count alone is skipped by the
	 * string fill in ComboListAdapter.
	 */
	private String m_strText = "";
	/**
	 * -1 means no star count was given; both text constructors leave it at -1.
	 */
	private int m_nStar = -1;
	private int m_nChildViewId = 0;
	
	/**
	 * 콤보리스트 아이템 클래스 생성자
	 */
	public ComboListItemData()
	{
		this( "" );
		Trace.Debug( ">> ComboListItemData.ComboListItemData()" );
	}
	
	/**
	 * 콤보리스트 아이템 클래스를 생성한다.
	 * 
	 * @param strText 문자열
	 */
	public ComboListItemData( String strText )
	{
		setText( strText );
		Trace.Debug( ">> ComboListItemData.ComboListItemData()" );
	}

	/**
	 * 콤보리스트 아이템 클래스를 생성한다.
	 * 
	 * @param nStar 별 개수
	 */	
	public ComboListItemData( int nStar )
	{
		setStar( nStar );
		Trace.Debug( ">> ComboListItemData.ComboListItemData(nStar=%d)", nStar );
	}
	
	/**
	 * 아이템의 문자열 데이터를 반환한다.
	 * 
	 * @return 문자열 반환
	 */
	public String getText()
	{
		return m_strText;
	}
	
	/**
	 * 아이템의 문자열 데이터를 설정한다.
	 * 
	 */
	public void setText( String strText )
	{
		m_strText = strText;
	}

	/**
	 * 아이템의 별 개수를 반환한다.
	 * 
	 * @return 별 개수 반환
	 */
	public int getStar()
	{
		return m_nStar;
	}
	
	/**
	 * 아이템의 별 개수를 설정한다.
	 *  
	 */
	public void setStar( int nStar )
	{
		m_nStar = nStar;
	}	
	
	/**
	 * 자식뷰ID를 반환한다.
	 * 
	 * @return 자식뷰 ID
	 */
	public int getChidViewId()
	{
		return m_nChildViewId;
	}
	
	/**
	 * 자식뷰ID를 설정한다.
	 *  
	 */
	public void setChidViewId( int nChildViewId )
	{
		m_nChildViewId = nChildViewId;
	}
}
