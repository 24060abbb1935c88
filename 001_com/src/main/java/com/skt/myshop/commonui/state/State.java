/*
 * Contract for one step of a server request flow: query data, the request, the cancel flag and the
 * stamp mode.
 */
package com.skt.myshop.commonui.state;

public interface State {
	public void requestToServer();
	public void setQueryData(Object data);
	public Object getQueryData();	
	public void setRequestCancel(boolean bCancel);
	public boolean isInputModeStamp();
}
