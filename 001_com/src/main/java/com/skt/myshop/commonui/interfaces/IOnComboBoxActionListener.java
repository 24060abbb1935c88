package com.skt.myshop.commonui.interfaces;

import com.skt.myshop.commonui.component.ComponentException;

/**
 * ComboBox UI 동작에 대한 행동을 관리하는 Listener 이다 . 
 *
 */
public interface IOnComboBoxActionListener {
	/**
	 * 콤보박스가 특정 아이템을 선택 했을 때의 이벤트
	 * @param pos 선택 아이템
	 * @param arraysResource 아이템에 대한 배열이 리소스로 되어있을 때 Arrays에 대한 값
	 */
	public void onSelectedItem(int pos, int arraysResource) throws ComponentException;
	/**
	 * 콤보박스를 가린다.
	 */
	public void onCloseComboBox() throws ComponentException;
	/*
	 * 콤보박스를 보이게 한다
	 */
	public void onShowComboBox() throws ComponentException;
}
