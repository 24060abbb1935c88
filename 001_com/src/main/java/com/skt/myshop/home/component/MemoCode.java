/*
 * Pairs a DMemo with an auto-increase flag in a mutable, package-private holder; the constructor
 * sets both fields, and either can be replaced later.
 */
package com.skt.myshop.home.component;

import com.skt.myshop.commondb.response.DMemo;

// 아이템 지정메모 코드
class MemoCode
{
	private boolean m_isAutoIncrease;	// 자동증가 여부
	private DMemo m_dtMemo;
	
	public MemoCode(boolean bAutoIncrease, DMemo memo)
	{
		m_isAutoIncrease = bAutoIncrease;
		m_dtMemo = memo;
	}
	
	public void setMemo(DMemo memo)
	{
		m_dtMemo = memo;
	}
	
	public DMemo getMemo()
	{
		return m_dtMemo;
	}
	
	public boolean isAutoIncrease()
	{
		return m_isAutoIncrease;
	}
	
	public void setAutoIncrease(boolean bAutoIncrease)
	{
		m_isAutoIncrease = bAutoIncrease;
	}
}
