/*
 * Drives delivery order actions in the background: completing and re-completing sales, looking up
 * recent deliveries and call records, checking product use, creating deliveries, and updating call
 * status, delivery status, readiness and customer uid. Each public method starts a thread, calls
 * the DeliveryOrderBusiness singleton, and replies with sendMessage for the caller's reqId. Two
 * error styles appear. Earlier methods print the IllegalArgumentException and reply -1 with no
 * payload. The status and uid setters also catch DbException and send the exception itself as the
 * payload, returning early so success is reported only when nothing was thrown.
 */
package com.skt.myshop.ui.logicbroker.dlv;

import android.content.Context;

import com.skt.myshop.business.dlv.DeliveryOrderBusiness;
import com.skt.myshop.commondb.DbException;
import com.skt.myshop.dataprotocols.myshop.data.ProdDlvLastOrderListData;
import com.skt.myshop.model.CallList;
import com.skt.myshop.model.Delivery;
import com.skt.myshop.model.dlv.ExDeliveryOrderTable;
import com.skt.myshop.ui.logicbroker.BaseLogicBroker;

import java.util.ArrayList;

public class DeliveryOrderLogicBroker extends BaseLogicBroker {
    /**
     * Marks sale saleUid complete with the memo text. The reply is 0, or -1 after the stack trace
     * is printed if the business call rejects its arguments.
     */
    public void setDeliveryOrderComplete(final Context context,final int reqId,final long saleUid ,final String strMemo) {
        new Thread() {
            @Override
            public void run() {
                try {
                    DeliveryOrderBusiness.getInstance().setOrderComplete(context, saleUid, strMemo);
                    sendMessage(reqId, 0);
                } catch (IllegalArgumentException iae) {
                    iae.printStackTrace();
                    sendMessage(reqId, -1);
                }
            }
        }.start();
    }

    /**
     * The re-order variant also passes lCallListUid, so the completion is tied to the call record
     * that produced the order.
     */
    public void setDeliveryReOrderComplete(final Context context,final int reqId,final long saleUid ,final String strMemo,final long lCallListUid) {
        new Thread() {
            @Override
            public void run() {
                try {
                    DeliveryOrderBusiness.getInstance().setReOrderComplete(context, saleUid, strMemo,lCallListUid);
                    sendMessage(reqId, 0);
                } catch (IllegalArgumentException iae) {
                    iae.printStackTrace();
                    sendMessage(reqId, -1);
                }
            }
        }.start();
    }

    /**
     * This overload looks up recent deliveries by a caller number string. The overload below takes
     * a ProdDlvLastOrderListData instead, and both reply with the same table list type.
     */
    public void getRecentlyDelivery(final Context context,final int reqId,final String cidNum) {
        new Thread() {
            @Override
            public void run() {
                try {
                    ArrayList<ExDeliveryOrderTable> orderTable = DeliveryOrderBusiness.getInstance().getRecentlyDelivery(context,cidNum);
                    sendMessage(reqId, 0,orderTable);
                } catch (IllegalArgumentException iae) {
                    iae.printStackTrace();
                    sendMessage(reqId, -1);
                }
            }
        }.start();
    }
    /**
     * The lookup is driven by the last-order data object rather than a raw number, but error
     * handling and reply shape match the string overload.
     */
    public void getRecentlyDelivery(final Context context,final int reqId,final ProdDlvLastOrderListData lastOdrListData) {
        new Thread() {
            @Override
            public void run() {
                try {
                    ArrayList<ExDeliveryOrderTable> orderTable = DeliveryOrderBusiness.getInstance().getRecentlyDelivery(context,lastOdrListData);
                    sendMessage(reqId, 0,orderTable);
                } catch (IllegalArgumentException iae) {
                    iae.printStackTrace();
                    sendMessage(reqId, -1);
                }
            }
        }.start();
    }
    /**
     * Fetches the call record linked to sale saleUid and sends it as the payload with 0.
     */
    public void getCallList(final Context context,final int reqId,final long saleUid) {
        new Thread() {
            @Override
            public void run() {
                try {
                    CallList callList = DeliveryOrderBusiness.getInstance().getCallList(context,saleUid);
                    sendMessage(reqId, 0,callList);
                } catch (IllegalArgumentException iae) {
                    iae.printStackTrace();
                    sendMessage(reqId, -1);
                }
            }
        }.start();
    }
    /**
     * The boolean from isDeliveryProductUse is the payload of a 0 reply. A -1 reply means the
     * check threw, not that use is disabled.
     */
    public void isEnableOrderProductUse(final Context context,final int reqId,final long saleUid) {
        new Thread() {
            @Override
            public void run() {
                try {

                    boolean isEnable =DeliveryOrderBusiness.getInstance().isDeliveryProductUse(context,saleUid);
                    sendMessage(reqId, 0,isEnable);
                } catch (IllegalArgumentException iae) {
                    iae.printStackTrace();
                    sendMessage(reqId, -1);
                }
            }
        }.start();
    }
    /**
     * Creates a delivery from the customer phone, address, user uid and call list uid. The
     * resulting Delivery object is returned to the caller only through the message payload.
     */
    public void createDelivery(final Context context,final int reqId,final String strCstPhn, final String strAddress, final long lUserUid, final long lCallListUid) {
        new Thread() {
            @Override
            public void run() {
                try {
                    Delivery delivery = DeliveryOrderBusiness.getInstance().createDelivery(context, strCstPhn, strAddress, lUserUid, lCallListUid);

                    sendMessage(reqId, 0, delivery);
                } catch (IllegalArgumentException iae) {
                    iae.printStackTrace();
                    sendMessage(reqId, -1);
                }
            }
        }.start();
    }
    public void setCallStatus(final Context context,final int reqId,final long lCallListUid, final String strCallSts ) {
        new Thread() {
            @Override
            public void run() {
                try {
                    DeliveryOrderBusiness.getInstance().setCallStatus(context, lCallListUid, strCallSts);
                } catch (IllegalArgumentException iae) {
                    // The caught exception travels as the payload, unlike the earlier methods,
                    // which print it and send no payload.
                    sendMessage(reqId, -1, iae);
                    // Returning keeps the 0 reply below from following a -1, so exactly one
                    // message is sent per call.
                    return;
                } catch (DbException dbe) {
                    sendMessage(reqId, -1, dbe);
                    return;
                }

                // Reached only when setCallStatus completed without an IllegalArgumentException or
                // a DbException.
                sendMessage(reqId, 0);
            }
        }.start();
    }

    /**
     * Passes the sale uid, the new status string and the call list uid in one business call, with
     * the same early-return error handling as setCallStatus.
     */
    public void setDeliveryStatus(final Context context,final int reqId,final long lSaleUid, final String strDlvSts, final long lCallListUid) {
        new Thread() {
            @Override
            public void run() {
                try {
                    DeliveryOrderBusiness.getInstance().setDeliveryStatus(context, lSaleUid, strDlvSts , lCallListUid);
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
     * Needs no status string: the business method sets the ready state itself for the sale and
     * call pair.
     */
    public void setDeliveryReadyStatus(final Context context, final int reqId,final long lSaleUid, final long lCallListUid) {
        new Thread() {
            @Override
            public void run() {
                try {

                    DeliveryOrderBusiness.getInstance().setDeliveryReadyStatus(context, lSaleUid , lCallListUid);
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
     * Links customer cstUid to sale saleUid. A -1 reply carries whichever of the two caught
     * exceptions occurred.
     */
    public void setDeliveryCstUid(final Context context, final int reqId, final long saleUid, final long cstUid) {
        new Thread() {
            @Override
            public void run() {
                try {
                    DeliveryOrderBusiness.getInstance().updateCstUid(context, saleUid, cstUid);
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


}
