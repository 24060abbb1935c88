package com.skt.myshop.commonui.interfaces;

/**
 * 일반 MsgBoxDialog 를 생성할 경우 결과 값 처리를 위해 이 클래스를 implements 한다. 
 *
 */
public interface IMsgBoxListener {
	/**
	 * 
	 * @param id MsgBox가 생성할때 id값
	 * @param option 버튼구분값
	 * @param szData 기타데이터
	 * @param nData nType 구분에 따른 Data
	 * @param obj id에 해당하는 object
	 */
	public void onMsgBoxResult(int id, int option, String szData, int nData, Object obj);
}
