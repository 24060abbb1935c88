/*
 * Single callback handing over the raw response bytes, result code, request type, response object
 * and server key.
 */
package com.skt.myshop.dataprotocols.interfaces;

import java.security.PublicKey;

public interface INetReponseHandler {
 
	public void onNetResponse(final byte[] responseBody, int nResultCode, int nNetRequestType, Object objResponseData, PublicKey serverPublicKey);
	
}
