/*
 * Lets a callback receive the MPayExecutor that will notify it.
 */
package com.skt.mpay.biz;

public interface MPayExecutorAware<T> {
	public void setMPayExecutor(MPayExecutor<T> excutor);
}
