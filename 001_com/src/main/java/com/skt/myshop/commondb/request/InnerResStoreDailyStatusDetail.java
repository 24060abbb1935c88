/*
 * Lets this package create StoreDailyStatusDetail objects: the package-private constructor
 * forwards the POS, detail and daily-status ids, open date, settlement method code and amount, tip
 * and VAT unchanged.
 */
package com.skt.myshop.commondb.request;

import com.skt.myshop.commondb.response.StoreDailyStatusDetail;

public class InnerResStoreDailyStatusDetail extends StoreDailyStatusDetail {

	
	InnerResStoreDailyStatusDetail(long lPosUid, long lStoreDailyStatusDetailUid,
			String strStoreOpenYmd, long lStoreDailyStatusUid,
			String strSettlementMethodCd, long lSettlementMethodAmount,
			long lTipAmount, long lVatAmount) {
		super(lPosUid, lStoreDailyStatusDetailUid, strStoreOpenYmd,
				lStoreDailyStatusUid, strSettlementMethodCd,
				lSettlementMethodAmount, lTipAmount, lVatAmount);
	}
	
}
