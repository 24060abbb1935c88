/*
 * Wraps the delivery CID business singleton so that call-list and delivery-status work runs on
 * worker threads, each method sending one result message under reqId through the inherited handler
 * to the listener. Status writes report IllegalArgumentException or DbException as MSG_FAILED with
 * the exception as the message object, and otherwise MSG_OK; the single-row call status update
 * also reports the row uid. The two table searches drop entries without a call list and sort the
 * rest by call list uid, largest first, using the inner comparator.
 */
package com.skt.myshop.ui.logicbroker.dlv;

import android.content.Context;

import com.skt.myshop.business.dlv.DeliveryCIDBusiness;
import com.skt.myshop.commondb.DbException;
import com.skt.myshop.model.CallList;
import com.skt.myshop.model.dlv.ExDeliveryHistory;
import com.skt.myshop.model.dlv.ExDeliveryTable;
import com.skt.myshop.ui.logicbroker.BaseLogicBroker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class DeliveryCIDLogicBroker extends BaseLogicBroker {
	public static final int MSG_ALL_SETTLEMENT_READY = 3;
	
	public void createCallByInCommingCID(final Context context, final int reqId, final String strCidNum) {
		new Thread() {
			@Override
			public void run() {
				// A null CallList from the business layer is the failure signal here; it is
				// reported as MSG_FAILED with no object.
				CallList callList = DeliveryCIDBusiness.getInstance().createCallListByIncomingCID(context, strCidNum);
				
				if (callList != null) {
					sendMessage(reqId, BaseLogicBroker.MSG_OK, callList);
				} else {
					sendMessage(reqId, BaseLogicBroker.MSG_FAILED);
				}
			}
        }.start();
	}
	
	public void setCallStatus(final Context context, final int reqId, final long lCallListUid, final String strCallSts) {
		new Thread() {
			@Override
			public void run() {
				
				boolean isSuccess;
				
				try {
					isSuccess = DeliveryCIDBusiness.getInstance().setCallStatus(context, lCallListUid, strCallSts);
				}  catch (IllegalArgumentException iae) {
					sendMessage(reqId, BaseLogicBroker.MSG_FAILED, iae);
					return;
				}catch (DbException dbe) {
					sendMessage(reqId, BaseLogicBroker.MSG_FAILED, dbe);
					return;
				}
				if (isSuccess) {
					// The uid is boxed as the message object on both outcomes so the listener can
					// tell which call row the result belongs to.
					sendMessage(reqId, BaseLogicBroker.MSG_OK, Long.valueOf(lCallListUid));					
				} else {
					sendMessage(reqId, BaseLogicBroker.MSG_FAILED, Long.valueOf(lCallListUid));					
				}
			}
        }.start();
	}
	
	public void setCallStatus(final Context context, final int reqId, final ArrayList<CallList> callListList, final String strCallSts) {
		new Thread() {
			@Override
			public void run() {
				
				try {
					DeliveryCIDBusiness.getInstance().setCallStatus(context, callListList, strCallSts);
				}  catch (IllegalArgumentException iae) {
					sendMessage(reqId, BaseLogicBroker.MSG_FAILED, iae);
					return;
				}catch (DbException dbe) {
					sendMessage(reqId, BaseLogicBroker.MSG_FAILED, dbe);
					return;
				}

				// The list variant sends no object on success, so the listener only learns the
				// result code.
				sendMessage(reqId, BaseLogicBroker.MSG_OK);					
			}
        }.start();
	}
	
	public void setDeliveryStatus(final Context context, final int reqId, final long lSaleUid, final String strDlvSts, final long lCallListUid) {
		new Thread() {
			@Override
			public void run() {
				try {
					DeliveryCIDBusiness.getInstance().setDeliveryStatus(context, lSaleUid, strDlvSts, lCallListUid);
				}  catch (IllegalArgumentException iae) {
					sendMessage(reqId, BaseLogicBroker.MSG_FAILED, iae);
					return;
				}catch (DbException dbe) {
					sendMessage(reqId, BaseLogicBroker.MSG_FAILED, dbe);
					return;
				}

				sendMessage(reqId, BaseLogicBroker.MSG_OK);
			}
        }.start();
	}
	
	public void setDeliveryStatus(final Context context, final int reqId, final String strDlvSts, final ArrayList<ExDeliveryTable> exDeliveryTableList) {
		new Thread() {
			@Override
			public void run() {
				try {
					DeliveryCIDBusiness.getInstance().setDeliveryStatus(context, strDlvSts, exDeliveryTableList);
				}  catch (IllegalArgumentException iae) {
					sendMessage(reqId, BaseLogicBroker.MSG_FAILED, iae);
					return;
				}catch (DbException dbe) {
					sendMessage(reqId, BaseLogicBroker.MSG_FAILED, dbe);
					return;
				}

				sendMessage(reqId, BaseLogicBroker.MSG_OK);
			}
        }.start();
	}
	
	public void deleteDeliveryStatus(final Context context, final int reqId, final ArrayList<ExDeliveryHistory> exDeliveryTableList) {
		new Thread() {
			@Override
			public void run() {
				try {
					// Same shape as the status writes above: the exception is the object on
					// failure, and MSG_OK carries no object.
					DeliveryCIDBusiness.getInstance().deleteDeliveryStatus(context, exDeliveryTableList);
				}  catch (IllegalArgumentException iae) {
					sendMessage(reqId, BaseLogicBroker.MSG_FAILED, iae);
					return;
				}catch (DbException dbe) {
					sendMessage(reqId, BaseLogicBroker.MSG_FAILED, dbe);
					return;
				}

				sendMessage(reqId, BaseLogicBroker.MSG_OK);
			}
        }.start();
	}
	
	public void deleteDeliveryBySaleUid(final Context context, final int reqId, final long lSaleUid) {

		new Thread() {
			@Override
			public void run() {
				try {
					DeliveryCIDBusiness.getInstance().deleteDeliveryBySaleUid(context, lSaleUid);
				}  catch (IllegalArgumentException iae) {
					sendMessage(reqId, BaseLogicBroker.MSG_FAILED, iae);
					return;
				}catch (DbException dbe) {
					sendMessage(reqId, BaseLogicBroker.MSG_FAILED, dbe);
					return;
				}

				sendMessage(reqId, BaseLogicBroker.MSG_OK);
			}
        }.start();		
	}
	
	public void searchDeliveryTableListOnDelivery(final Context context, final int reqId, final String strOpenYmd, final boolean onDelivery) {
		
		new Thread() {
			@Override
			public void run() {
				
				ArrayList<ExDeliveryTable> tableListTemp = DeliveryCIDBusiness.getInstance().getDeliveryTableList(context, strOpenYmd, onDelivery);
				ArrayList<ExDeliveryTable> tableList = new ArrayList<ExDeliveryTable>();
				// Entries with a null call list are skipped because the comparator reads
				// getCallList() on both sides and would throw on them.
				for(ExDeliveryTable table : tableListTemp) {
					if(table.getCallList() != null) {
						tableList.add(table);
					}
				}
				if(tableList != null && tableList.size() > 1) {
					// Sorting is skipped for zero or one entry; with -1 the comparator puts larger
					// call list uids first.
					Collections.sort(tableList, new DeliveryComparator(-1));
				}
				sendMessage(reqId, BaseLogicBroker.MSG_OK, tableList);
			}
        }.start();		
		
	}
	
	public void searchDeliveryTableListOnDelivery(final Context context, final int reqId, final String strOpenYmd) {
		
		new Thread() {
			@Override
			public void run() {
				
				ArrayList<ExDeliveryTable> tableListTemp = DeliveryCIDBusiness.getInstance().getDeliveryTableList(context, strOpenYmd);
				ArrayList<ExDeliveryTable> tableList = new ArrayList<ExDeliveryTable>();
				// Same filtering and ordering as the overload above, but the business query takes
				// no onDelivery flag.
				for(ExDeliveryTable table : tableListTemp) {
					if(table.getCallList() != null) {
						tableList.add(table);
					}
				}
				if(tableList != null && tableList.size() > 1) {
					Collections.sort(tableList, new DeliveryComparator(-1));
				}
				sendMessage(reqId, BaseLogicBroker.MSG_OK, tableList);
			}
        }.start();		
		
	}
	
	/**
	 * 리스트 정렬시 사용
	 *
	 */
	class DeliveryComparator implements Comparator<ExDeliveryTable> {

		/**
		 * The sign selects the direction: a positive value gives ascending call list uid, and zero
		 * or negative gives descending.
		 */
		int howOrder;

		public DeliveryComparator(int howOrder) {
			// index값을 바꾸는 것으로 오름차순 내림차순 결정할 수 있음.
			this.howOrder = howOrder;
		}

		@Override
		public int compare(ExDeliveryTable data1, ExDeliveryTable data2) {

			int result;
			// Only the sign of the difference is used: for uids 10 and 7, nRet is 3, so with
			// howOrder -1 the result is -1 and uid 10 sorts first.
			int nRet = (int) (data1.getCallList().getCallListUid()  - data2.getCallList().getCallListUid()); // call list uid로 정렬한다.
			if (howOrder > 0)
				result = nRet > 0 ? 1 : -1;
			else
				result = nRet > 0 ? -1 : 1;
			return result;
		}
	}
}
