/*
 * Queues order summaries and sends them to the CRM side through postPosToCrmOrder, one request at
 * a time. setQueryData pushes an OrderData onto a stack and tries to send it. m_bComplete marks a
 * request in flight, so further pushes wait, and each reply, success or error, clears it and tries
 * again. Only the stack's top entry is considered, and only while its isProcessEnd is false, so
 * entries below an already sent top are not revisited. setForcedTermination stops all further
 * sends.
 */
package com.skt.myshop.commonui.state;

import com.skt.myshop.assist.Trace;
import com.skt.myshop.dataprotocols.PosDataManager;
import com.skt.myshop.dataprotocols.interfaces.IDataTransferListener;
import com.skt.myshop.dataprotocols.myshop.data.Data;
import com.skt.myshop.dataprotocols.pos.data.primitive.response.OrderItemList;
import com.skt.myshop.dataprotocols.pos.protocol.PosProt;

import java.util.ArrayList;
import java.util.EmptyStackException;
import java.util.Stack;

public class OrderState implements State, IDataTransferListener {
	private Stack<OrderData> m_stack = null;
	/**
	 * True while a sent order awaits its reply; blocks any new send until a reply clears it.
	 */
	private boolean m_bComplete = false;
	/**
	 * Once set it is never cleared, so this object sends nothing more.
	 */
	private boolean m_bForcedTermination = false;
	
	public OrderState() {
		m_stack = new Stack<OrderData>();
	}
	
	@Override
	public void setQueryData(Object objQueryData) {
		if(objQueryData instanceof OrderData) {
			OrderData odrData = (OrderData)objQueryData;
			Trace.Debug(">>setQueryData 스택에 데이터 넣는다.  "+odrData);
			m_stack.push(odrData);
			requestSendOrderList();
		}
	}

	/**
	 * Sending starts from setQueryData, not from here.
	 */
	@Override
	public void requestToServer() {}

	@Override
	public void onResponseData(int nDataID, Data objResponseData) {
		switch( nDataID ) {
			case PosProt.ID_POS_TO_CRM_ORDER :
				Trace.Debug(">>정상적으로 주문 전달 응답 받았다");
				// Clearing the flag lets the next waiting entry go out: push A sends A, push B
				// while waiting only stacks B, then A's reply sends B.
				m_bComplete = false;
				requestSendOrderList();
				break;
		}
	}

	@Override
	public void onResponseError(int nDataID, int nError, String strErrorMsg, Data objData) {
		switch( nDataID ) {
			case PosProt.ID_POS_TO_CRM_ORDER :
				Trace.Debug(">>주문전달 응답 에러가 발생했다.");
				// An error is handled like success: the entry stays marked as processed and is not
				// retried.
				m_bComplete = false;
				requestSendOrderList();
				break;
		}
	}

	@Override
	public void onFatalError(int nError, String strErrorMsg) {}

	@Override
	public void setRequestCancel( boolean bCancel ) {}
	
	@Override
	public boolean isInputModeStamp() {
		return false;
	}
	
	@Override
	public Object getQueryData() {
		return null;
	}
	
	@Override
	public String toString() {
		return "OrderState CRM Tablet에 주문을 전달한다.";
	}
	
	
	/**
	 * Returns the top entry only if it has not been sent yet; an empty stack throws
	 * EmptyStackException, which is caught and gives null.
	 */
	private OrderData peek() {
		try {
			OrderData odrData = m_stack.peek();
			if(odrData != null && odrData.isProcessEnd == false)
				return odrData;
		} catch(EmptyStackException e) {}
		return null;
	}
	private void requestSendOrderList() {
		if(m_bForcedTermination || m_bComplete) return;
		
		OrderData odrData = peek();
		if(odrData != null && odrData.isProcessEnd == false) {
			Trace.Debug(">>CRM에 데이터 쏜다. "+odrData);
			m_bComplete = true;
			// Marked before posting so a second call cannot send the same entry again.
			odrData.isProcessEnd = true;
			PosDataManager.getInstance().postPosToCrmOrder(odrData.m_nTotal_amt, odrData.m_nDiscount_amt, odrData.m_nPaid_amt
					, odrData.m_nAmt, odrData.m_nCard_amt, odrData.m_nCash_amt, odrData.m_nCredit_amt, odrData.m_nOkchashbag_amt
					,odrData.m_nPoint_amt, odrData.m_nRemain_amt, odrData.m_strOrderEnd, odrData.m_strCstMb, odrData.m_ltblUid, odrData.m_Order_item_list
					,odrData.m_nCurPosition, this);
		}
	}
	
	public void setForcedTermination() {
		Trace.Debug(">>화면을 나가므로 강제 종료한다. stack size="+m_stack.size());
		m_bForcedTermination = true;
	}
	
	/**
	 * Values sent to the CRM side as they are; isProcessEnd is set once the entry is sent, and
	 * SaveStampState resets it to send the entry again.
	 */
	public static class OrderData {
		public OrderData() {}
		
		public long m_nTotal_amt = 0;
		public long m_nDiscount_amt = 0;
		public long m_nPaid_amt = 0;
		public long m_nAmt = 0;
		public long m_nCard_amt = 0;
		public long m_nCash_amt = 0;
		public long m_nCredit_amt = 0;
		public long m_nOkchashbag_amt = 0;
		public long m_nPoint_amt = 0;
		public long m_nRemain_amt = 0;
		public long m_ltblUid = -1;
		public String m_strOrderEnd = "N";
		public String m_strCstMb = null;
		public ArrayList<OrderItemList> m_Order_item_list = null;
		public boolean isProcessEnd = false;
		public int m_nCurPosition = -1;
		
		@Override
		public String toString() {
			// Only the total and the item list appear, for the debug traces in this class.
			StringBuffer strBuf = new StringBuffer();
			strBuf.append("\n총금액:");
			strBuf.append(m_nTotal_amt);
			strBuf.append(" 주문내역:");
			if(m_Order_item_list != null) {
				for(OrderItemList itemList : m_Order_item_list) {
					strBuf.append(itemList);
				}
			}
			return strBuf.toString();
		}
	}
}
