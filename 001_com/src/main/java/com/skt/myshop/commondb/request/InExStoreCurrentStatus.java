/*
 * Package-private constructor passing a sale amount sum, a used-table count and a customer count
 * to ExStoreCurrentStatus.
 */
package com.skt.myshop.commondb.request;

import com.skt.myshop.commondb.response.ExStoreCurrentStatus;

public class InExStoreCurrentStatus extends ExStoreCurrentStatus {

	InExStoreCurrentStatus( long lSaleAmtSum, int iUseTblCnt, int iCstCnt ) {
		super( lSaleAmtSum, iUseTblCnt, iCstCnt );
	}	
}
