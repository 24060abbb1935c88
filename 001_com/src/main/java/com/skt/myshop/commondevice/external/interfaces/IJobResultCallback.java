package com.skt.myshop.commondevice.external.interfaces;

import com.fendatix.printer.interfaces.datas.ICResponseData;

/**
 * 트랜젝션 결과 콜백
 * 
 *
 */
public interface IJobResultCallback
{
	/** 실패 */
	public static final int FAIL = 9000;
	/** 성공*/
	public static final int SUCCESS = 1000;
	
	/** 시간 초과 */
	public static final int TIMEOUT = 9001;

	/**
	 * 작업 완료
	 * 
	 * @param errorCode
	 *            에러코드
	 */
	public void onFinish( int errorCode );
	
	/**
	 * Same as onFinish(int) but also carries the response data of the finished job.
	 */
	public void onFinish( int errorCode, ICResponseData responseData );
}
