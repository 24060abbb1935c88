/*
 * Callbacks that receive a request's outcome: data, a server error with its code and message, or a
 * fatal error. The request type tells the requests apart.
 */
package com.skt.myshop.dataprotocols.interfaces;

import com.skt.myshop.dataprotocols.myshop.data.Data;

public interface IDataTransferListener {

	// 정상 응답
	public void onResponseData(int nNetRequestType, Data objResponseData);
	
	// Server error
	public void onResponseError(int nNetRequestType, int resultCode, String resultMsg, Data objResponseData);

	// Fatal error
	public void onFatalError(int nNetRequestType, String message);
	
}
