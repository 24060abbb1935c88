/*
 * Host that drives State steps: swaps the current state, toggles the popup and receives error
 * results through execute.
 */
package com.skt.myshop.commonui.state;

public interface StateManager {
	public void changeState(State state);	
	public void showPopUp();
	public void closePopUp();
	public State getCurrentState();
	public void execute(State state, Object data, int nError, String strErrorMsg);
}
