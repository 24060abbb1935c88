/*
 * Callback returning a result code with its request code, tag and object.
 */
package com.skt.myshop.van;

public interface IResultCallBack
{
	public void onCallBack(int nResultCode, int requestCode, String tag, Object obj);
}
