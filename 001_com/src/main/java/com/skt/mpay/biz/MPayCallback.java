package com.skt.mpay.biz;

/**
 * <pre>
 * 비동기 기능 수행시 결과 수신을 위한 콜백 인터페이스
 * </pre>
 * 
 */
public interface MPayCallback<T> {
	
	/**
	 * Receives the result when the asynchronous operation completes normally.
	 */
	public void onResulted(T result);
	
	public void onAborted(T result);
	
	public void exceptionOccured(Exception e);

}
