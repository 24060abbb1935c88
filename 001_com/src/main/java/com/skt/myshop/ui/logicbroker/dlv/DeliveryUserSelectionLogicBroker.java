/*
 * Runs delivery lookups and updates from DeliveryUserSelectionBusiness on a new background thread
 * per call, so every method returns at once and the outcome arrives later through sendMessage
 * keyed by the caller's reqId. A code of 0 marks success and -1 failure, and the payload is the
 * found object, the list, or the caught exception. No state is kept between calls, so requests can
 * run concurrently and their replies may come back in any order.
 */
package com.skt.myshop.ui.logicbroker.dlv;

import android.content.Context;

import com.skt.myshop.business.dlv.DeliveryUserSelectionBusiness;
import com.skt.myshop.commondb.DbException;
import com.skt.myshop.model.Delivery;
import com.skt.myshop.model.User;
import com.skt.myshop.ui.logicbroker.BaseLogicBroker;

import java.util.ArrayList;

public class DeliveryUserSelectionLogicBroker extends BaseLogicBroker {


	/**
	 * Replies -1 with no payload when the business layer finds no delivery for saleUid, otherwise
	 * 0 with the Delivery.
	 */
	public void searchDelivery(final Context context, final int reqId, final long saleUid) {
		new Thread() {
			@Override
			public void run() {

				Delivery delivery = DeliveryUserSelectionBusiness.getInstance().getDelivery(context, saleUid);
				if (delivery != null ) {
					sendMessage(reqId, 0, delivery);
				} else {
					sendMessage(reqId, -1);
				}
			}
		}.start();
	}
	
	
	/**
	 * Always replies 0, even when the returned user is null, so receivers have to null-check the
	 * payload.
	 */
	public void searchDeliveryUser(final Context context, final int reqId, final Delivery delivery) {
		new Thread() {
			@Override
			public void run() {

				User user = DeliveryUserSelectionBusiness.getInstance().getCurrDeliveryUser(context, delivery);
				sendMessage(reqId, 0, user);
			}
		}.start();
	}
	
	
	public void reqDeliveryUserList(final Context context, final int reqId) {
		new Thread() {
			@Override
			public void run() {

				ArrayList<User> userList = DeliveryUserSelectionBusiness.getInstance().getAllDeliveryUserList(context);
				sendMessage(reqId, 0, userList);
			}
		}.start();
	}
	
	
	/**
	 * Either caught exception is sent as the payload with -1, and the return keeps the success
	 * reply from also being sent; any other exception ends the thread with no reply.
	 */
	public void setDeliveryStatus(final Context context, final int reqId, final long lSaleUid, final String strDlvSts, final String strCallDttm) {
		new Thread() {
			@Override
			public void run() {
				try {
					DeliveryUserSelectionBusiness.getInstance().setDeliveryStatus(context, lSaleUid, strDlvSts, strCallDttm);
				} catch (IllegalArgumentException iae) {
					sendMessage(reqId, -1, iae);
					return;
				} catch (DbException dbe) {
					sendMessage(reqId, -1, dbe);
					return;
				}
				sendMessage(reqId, 0);
			}
		}.start();
	}
	
	
	public void setDeliveryStatus(final Context context, final int reqId, final ArrayList<Long> arrSaleUid, final String strDlvSts, final String strCallDttm) {
		new Thread() {
			@Override
			public void run() {
				try {
					DeliveryUserSelectionBusiness.getInstance().setDeliveryStatus(context, arrSaleUid, strDlvSts, strCallDttm);
				} catch (IllegalArgumentException iae) {
					sendMessage(reqId, -1, iae);
					return;
				} catch (DbException dbe) {
					sendMessage(reqId, -1, dbe);
					return;
				}
				sendMessage(reqId, 0);
			}
		}.start();
	}
	
	/**
	 * Replies 0 only after the business call returns; an exception it throws ends the thread
	 * before any reply is sent.
	 */
	public void setDeliveryUser(final Context context, final int reqId, final long deliveryUid, final User nextUser) {
		new Thread() {
			@Override
			public void run() {

				DeliveryUserSelectionBusiness.getInstance().setDeliveryUser(context, deliveryUid, nextUser);
				sendMessage(reqId, 0);
			}
		}.start();
	}
	
	public void setDeliveryUser(final Context context, final int reqId, final ArrayList<Long> arrDeliveryUid, final User nextUser) {
		new Thread() {
			@Override
			public void run() {

				DeliveryUserSelectionBusiness.getInstance().setDeliveryUser(context, arrDeliveryUid, nextUser);
				sendMessage(reqId, 0);
			}
		}.start();
	}

}
