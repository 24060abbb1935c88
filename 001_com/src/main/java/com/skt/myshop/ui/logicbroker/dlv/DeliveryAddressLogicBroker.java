/*
 * Runs delivery address lookups and writes on worker threads through the delivery address business
 * singleton and reports each outcome to the listener, via the inherited handler, under the
 * caller's reqId. Each method starts one thread and sends one message. That message is MSG_OK,
 * carrying the fetched list or created Delivery when there is one, or MSG_FAILED with no object
 * when the business call throws IllegalArgumentException.
 */
package com.skt.myshop.ui.logicbroker.dlv;

import android.content.Context;

import com.skt.myshop.business.dlv.DeliveryAddressRegistBusiness;
import com.skt.myshop.model.Delivery;
import com.skt.myshop.ui.logicbroker.BaseLogicBroker;

import java.util.ArrayList;

public class DeliveryAddressLogicBroker extends BaseLogicBroker {
	
	public void getDeliveryAddressHistory(final Context context,
	                                      final int reqId,
	                                      final String strCstPhn) {
		
		new Thread() {
			@Override
			public void run() {
				try {
					ArrayList<Delivery> dlvList = DeliveryAddressRegistBusiness.getInstance().getDeliveryHistory(context, strCstPhn);					
					// The history list is passed as the message object; on
					// IllegalArgumentException the listener gets MSG_FAILED and a null object, so
					// callers must check the result code before using it.
					sendMessage(reqId, BaseLogicBroker.MSG_OK, dlvList);
					
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
					sendMessage(reqId, BaseLogicBroker.MSG_FAILED);
				}
			}
        }.start();
	}

	public void setDeliveryAddress(final Context context,
	                               final int reqId,
	                               final long lDeliveryUid,
	                               final String strAddress) {
			
			new Thread() {
				@Override
				public void run() {
					try {
						DeliveryAddressRegistBusiness.getInstance().setDeliveryAddress(context, lDeliveryUid, strAddress);					
						sendMessage(reqId, BaseLogicBroker.MSG_OK);
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
						sendMessage(reqId, BaseLogicBroker.MSG_FAILED);
					}
				}
	        }.start();
	}
	
	public void createDelivery(final Context context,
	                           final int reqId,
	                           final String strCstPhn,
	                           final String strAddress,
	                           final long lUserUid,
	                           final long lCallListUid) {

		new Thread() {
			@Override
			public void run() {
				try {
					Delivery delivery = DeliveryAddressRegistBusiness.getInstance().createDelivery(context, strCstPhn, strAddress, lUserUid, lCallListUid);					
					// The created Delivery goes back as the message object, so the caller can use
					// it without a second query.
					sendMessage(reqId, BaseLogicBroker.MSG_OK, delivery);
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
					sendMessage(reqId, BaseLogicBroker.MSG_FAILED);
				}
			}
        }.start();
		
	}

}
