/*
 * Holds the OCB point service URLs for save, cancel save, use, cancel use and balance inquiry, as
 * one live set and one test set. Each URL passes once through MPConfig.getServerUrl when the class
 * is initialised. So the myshop.server property must be set before this class is first touched;
 * changing it later leaves these constants as they are. When the property is set, only the host
 * part is replaced. The scheme and path, such as /api/ocb/savePoint, are kept.
 */
package com.skt.mpay.api;

public class OCBConfig {
	/**
	 * Initialised in declaration order. getServerUrl reads the property on each call.
	 */
	public static final String OCB_SAVE_URL = MPConfig.getServerUrl("https://203.0.113.10/api/ocb/savePoint"); // OCB
																						// 적립승인
																						// URL
	public static final String OCB_SAVE_CANCEL_URL = MPConfig.getServerUrl("https://203.0.113.10/api/ocb/cancelSavePoint"); // OCB
																									// 적립취소
																									// URL
	public static final String OCB_PAY_URL = MPConfig.getServerUrl("https://203.0.113.10/api/ocb/usePoint"); // OCB
																					// 사용승인
																					// URL
	public static final String OCB_PAY_CANCEL_URL = MPConfig.getServerUrl("https://203.0.113.10/api/ocb/cancelUsePoint"); // OCB
																									// 사용취소
																									// URL
	public static final String OCB_INQUIRY_URL = MPConfig.getServerUrl("https://203.0.113.10/api/ocb/inquiryPoint"); // OCB
																							// 잔액조회
																							// URL

	// 테스트서버 url
	public static final String OCB_TEST_SAVE_URL = MPConfig.getServerUrl("https://test-server.example/api/ocb/savePoint"); // OCB
																									// 적립승인
																									// URL
	public static final String OCB_TEST_SAVE_CANCEL_URL = MPConfig.getServerUrl("https://test-server.example/api/ocb/cancelSavePoint"); // OCB
																												// 적립취소
																												// URL
	public static final String OCB_TEST_PAY_URL = MPConfig.getServerUrl("https://test-server.example/api/ocb/usePoint"); // OCB
																								// 사용승인
																								// URL
	public static final String OCB_TEST_PAY_CANCEL_URL = MPConfig.getServerUrl("https://test-server.example/api/ocb/cancelUsePoint"); // OCB
																												// 사용취소
																												// URL
	public static final String OCB_TEST_INQUIRY_URL = MPConfig.getServerUrl("https://test-server.example/api/ocb/inquiryPoint"); // OCB
																										// 잔액조회
																										// URL
}
