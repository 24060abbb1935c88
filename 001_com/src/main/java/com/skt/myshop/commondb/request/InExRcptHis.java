/*
 * Extends ExRcptHis for receipt building inside this package: package-private construction from a
 * DSale, a settlement adder that also keeps a discount total, and protected overrides that make
 * the parent's setters callable here.
 */
package com.skt.myshop.commondb.request;

import com.skt.myshop.assist.provider.DbCode;
import com.skt.myshop.commondb.response.DSale;
import com.skt.myshop.commondb.response.DStlmt;
import com.skt.myshop.commondb.response.ExRcptHis;

/**
 * 영수증 출력 위해 관련 데이터 가진..
 * 주의 :: 내부적으로 만 사용
 *
 */
public class InExRcptHis extends ExRcptHis {

	InExRcptHis( DSale dSale ){
		
		super( dSale );
	}
	
	/*
	 * 결제타입이 할인일때만 할인결제금액에 추가해줌.
	 * 	
	 * */
	protected void addStlmt( DStlmt stlmt ) {
		if ( DbCode.isDiscountStlmt( stlmt.getStlmtMtdCd() ) ) {
			super.addDCStlmtAmt( stlmt.getStlmtAmt() );
		}
		// Each settlement is appended whatever its method. A discount of 1000 first raises the
		// discount total by 1000, then joins the list.
		super.addStlmt_( stlmt );
	}
	
	@Override
	protected void setTotAmt( long lAmt ) {
		super.setTotAmt( lAmt );
	}
	
	@Override
	protected void setLinkExRcptHis( ExRcptHis linExRcptHis ) {
		super.setLinkExRcptHis( linExRcptHis );
	}
}
