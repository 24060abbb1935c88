package com.skt.myshop.dataprotocols.myshop.data;

import com.skt.myshop.assist.Trace;

public class ProdStorePosStateData extends Data {

	/**
	 * Stays empty until setPosToken() is called, and init() returns it to empty.
	 */
	private String m_strPosToken = "";

	/**  
	 * @brief setPosToken  
	 *   
	 * @param strPosToken  
	 */
	public void setPosToken(String strPosToken) {
		this.m_strPosToken = strPosToken;
	}

	/**  
	 * @brief getPosToken  
	 *   
	 * @return 
	 */
	public String getPosToken() {
		return this.m_strPosToken;
	}

	/**  
	 * @brief 초기화  
	 *   
	 */
	@Override
	public void init() {
		this.m_strPosToken = "";

		return;
	}

	/**  
	 * @brief 데이터 정보를 출력한다.  
	 *  
	 * @param strTab  
	 */
	@Override
	public void dump(String strTab) {
		Trace.Debug(">> m_strPosToken\t=%s", this.m_strPosToken );

		return;
	}

	/**  
	 * @brief copy  
	 *   
	 * @return 
	 */
	@Override
	protected ProdStorePosStateData copy() {
		ProdStorePosStateData data = new ProdStorePosStateData();

		// Strings are immutable, so assigning the reference gives the copy an independent value.
		data.m_strPosToken = this.m_strPosToken;

		return data;
	}
}
