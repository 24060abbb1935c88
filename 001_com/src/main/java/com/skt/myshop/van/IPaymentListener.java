/*
 * Callback handing back a result code, an MPayResult, a tag and an object.
 */
package com.skt.myshop.van;

import com.skt.mpay.state.MPayResult;

public interface IPaymentListener
{
	public void onResult(int nResultCode, MPayResult payResult, String tag, Object obj);
}
