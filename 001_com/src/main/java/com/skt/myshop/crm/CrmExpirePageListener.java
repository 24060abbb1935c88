/*
 * Single callback that reports a page timeout to its listener.
 */
package com.skt.myshop.crm;

public interface CrmExpirePageListener {
	public void onTimeout();
}
