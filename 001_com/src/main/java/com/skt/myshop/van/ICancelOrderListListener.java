/*
 * Callback reporting a cancellation's type, position, reason, result, flag and amount.
 */
package com.skt.myshop.van;

public interface ICancelOrderListListener
{
	public void onCancelCallback(int nCancelType, int pos, String reason, int nResultCode, boolean isCancel, long lCancelAmt);
}
