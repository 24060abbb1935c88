/*
 * Response data holder for the CRM API protocol with no fields of its own. init only logs, copy
 * returns a fresh instance, and dump writes nothing.
 */
package com.skt.myshop.dataprotocols.pos.data;

import com.skt.myshop.assist.Trace;
import com.skt.myshop.dataprotocols.myshop.data.Data;

/**
 * CRM API 프로토콜 데이터
 *
 */
public class ProdPosCrmApiData extends Data {
	/////////////////////////////////////////////////////////////////////////////////////////////////
	///-- 초기화                                            --///////////////////////////////////////////
	/////////////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * 데이터 필드 초기화 함수
	 */
	@Override
	public void init() {
		Trace.Debug(">> ProdPosLoginData::init()");
	}

	/////////////////////////////////////////////////////////////////////////////////////////////////
	///-- 4. 프로토콜 데이터 복제                            --///////////////////////////////////////////
	/////////////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * 프로토콜 데이터 복제
	 */
	@Override
	protected ProdPosCrmApiData copy() {
		Trace.Debug(">> ProdPosLoginData::copy()");

		// There are no fields to carry over, so a new instance is a full copy.
		ProdPosCrmApiData data = new ProdPosCrmApiData();

		return data;
	}

	@Override
	public void dump(String strTab) {

	}
}
