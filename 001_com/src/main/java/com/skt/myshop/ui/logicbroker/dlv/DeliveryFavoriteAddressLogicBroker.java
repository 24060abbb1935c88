/*
 * Runs favourite delivery address work on a new background thread per call, so each public method
 * returns at once: registering, deleting, reordering and listing saved addresses, listing dongs
 * and their details, and checking for duplicates. Each worker calls a singleton business object,
 * then replies through the inherited sendMessage with the caller's reqId and a status code of 0,
 * or -1 where an IllegalArgumentException is caught, attaching the lookup result when there is
 * one. No state is kept between calls, and replies to separate calls may arrive in any order
 * because each runs on its own thread.
 */
package com.skt.myshop.ui.logicbroker.dlv;

import android.content.Context;

import com.skt.myshop.business.dlv.DeliveryFavoriteAddressBusiness;
import com.skt.myshop.business.dlv.DeliveryFavoriteAddressRegistBusiness;
import com.skt.myshop.model.DeliveryFavoriteDetail;
import com.skt.myshop.model.DeliveryFavoriteDong;
import com.skt.myshop.model.dlv.ExDeliveryAddressFavorite;
import com.skt.myshop.ui.logicbroker.BaseLogicBroker;

import java.util.ArrayList;

public class DeliveryFavoriteAddressLogicBroker extends BaseLogicBroker {
    /**
     * The whole list is registered in one business call. The reply is 0 with no payload, or -1 if
     * that call throws IllegalArgumentException.
     */
    public void createDeliveryFavoriteAddress(final Context context,final int reqId,final ArrayList<ExDeliveryAddressFavorite> arrExDlvAddrFvrt) {
        new Thread() {
            @Override
            public void run() {
                try {
                    DeliveryFavoriteAddressRegistBusiness.getInstance().insertNewDeliveryFavoriteAddress(context, arrExDlvAddrFvrt);
                    // Reached only if the insert returned without throwing, so a -1 reply is never
                    // followed by a 0 for the same run.
                    DeliveryFavoriteAddressLogicBroker.this.sendMessage(reqId, 0);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                    DeliveryFavoriteAddressLogicBroker.this.sendMessage(reqId, -1);
                }
            }
        }.start();
    }
    /**
     * Wraps one group uid in a one-element list and delegates to the list overload, so both entry
     * points share one thread and send one reply. For example, uid 7 becomes [7] and yields a
     * single message for reqId.
     */
    public void deleteDeliveryFavoriteAddressGroup(final Context context,final int reqId,long lDlvAddrUid) {
        final ArrayList<Long> arrDlvAddrUid = new ArrayList<Long>();
        arrDlvAddrUid.add(lDlvAddrUid);
        deleteDeliveryFavoriteAddressGroup(context, reqId, arrDlvAddrUid);
    }
    public void deleteDeliveryFavoriteAddressGroup(final Context context,final int reqId,final ArrayList<Long> arrDlvAddrUid) {
        new Thread() {
            @Override
            public void run() {
                try {
                    // Deletes one uid at a time. If the third of five uids throws, the first two
                    // stay deleted, the last two are skipped, and the reply is -1.
                    for (long lDlvAddrUid : arrDlvAddrUid) {
                        DeliveryFavoriteAddressRegistBusiness.getInstance().deleteDeliveryFavoriteAddressGroup(context, lDlvAddrUid);
                    }
                    // Sent once, after every uid has been processed. An empty list sends 0 without
                    // calling the business layer.
                    DeliveryFavoriteAddressLogicBroker.this.sendMessage(reqId, 0);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                    DeliveryFavoriteAddressLogicBroker.this.sendMessage(reqId, -1);
                }
            }
        }.start();
    }
    /**
     * Uses the same single-to-list wrapping as the group delete, here for individual favourite
     * entries.
     */
    public void deleteDeliveryFavoriteAddress(final Context context,final int reqId,long lDlvAddrFvrtUid) {
        final ArrayList<Long> arrDlvAddrFvrtUid = new ArrayList<Long>();
        arrDlvAddrFvrtUid.add(lDlvAddrFvrtUid);
        deleteDeliveryFavoriteAddress(context, reqId, arrDlvAddrFvrtUid);
    }
    public void deleteDeliveryFavoriteAddress(final Context context,final int reqId,final ArrayList<Long> arrDlvAddrFvrtUid) {
        new Thread() {
            @Override
            public void run() {
                try {
                    // The list holds favourite entry uids despite the loop variable's name. A
                    // failure partway through leaves earlier deletions in place and reports -1.
                    for (long lDlvAddrUid : arrDlvAddrFvrtUid) {
                        DeliveryFavoriteAddressRegistBusiness.getInstance().deleteDeliveryFavoriteAddress(context, lDlvAddrUid);
                    }
                    DeliveryFavoriteAddressLogicBroker.this.sendMessage(reqId, 0);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                    DeliveryFavoriteAddressLogicBroker.this.sendMessage(reqId, -1);
                }
            }
        }.start();
    }

    /**
     * No try block: the list is sent with status 0, and an exception from the lookup ends the
     * thread without a reply.
     */
    public void getDeliveryFavoriteAddress(final Context context, final int reqId) {
        new Thread() {
            @Override
            public void run() {
                ArrayList<ExDeliveryAddressFavorite> arrDlvAddrList = DeliveryFavoriteAddressRegistBusiness.getInstance().getDeliveryFavoriteAddress(context);
                DeliveryFavoriteAddressLogicBroker.this.sendMessage(reqId, 0, arrDlvAddrList);
            }
        }.start();
    }

    /**
     * Passes the entry uid and the new order value nOtptOdr to the business layer unchanged. The
     * reply carries no payload.
     */
    public void updateDeliveryFavoriteAddressOrder(final Context context, final int reqId, final long lDlvAddrFvrtUid, final int nOtptOdr) {
        new Thread() {
            @Override
            public void run() {
                try {
                    DeliveryFavoriteAddressRegistBusiness.getInstance().updateDeliveryFavorteAddressOrder(context, lDlvAddrFvrtUid, nOtptOdr);

                    DeliveryFavoriteAddressLogicBroker.this.sendMessage(reqId, 0);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                    DeliveryFavoriteAddressLogicBroker.this.sendMessage(reqId, -1);
                }
            }
        }.start();
    }

    /**
     * Reads through DeliveryFavoriteAddressBusiness rather than the regist business. As with the
     * address list, there is no error mapping, so a reply is always 0 with the dong list.
     */
    public void getDeliveryFavoriteDongList(final Context context, final int reqId) {
        new Thread() {
            @Override
            public void run() {
                ArrayList<DeliveryFavoriteDong> arrDlvFvrtDongList = DeliveryFavoriteAddressBusiness.getInstance().getDeliveryFavoriteDongList(context);
                DeliveryFavoriteAddressLogicBroker.this.sendMessage(reqId, 0, arrDlvFvrtDongList);
            }
        }.start();

    }
    /**
     * Fetches detail entries under one dong uid. An IllegalArgumentException yields -1 with no
     * list.
     */
    public void getDeliveryFavoriteDetailList(final Context context, final int reqId, final long lDlvFvrtDongUid) {
        new Thread() {
            @Override
            public void run() {
                try {
                    ArrayList<DeliveryFavoriteDetail> arrDlvFvrtDetailList = DeliveryFavoriteAddressBusiness.getInstance().getDeliveryFavoriteDetailList(context, lDlvFvrtDongUid);

                    DeliveryFavoriteAddressLogicBroker.this.sendMessage(reqId, 0, arrDlvFvrtDetailList);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                    DeliveryFavoriteAddressLogicBroker.this.sendMessage(reqId, -1);
                }
            }
        }.start();
    }
    /**
     * The boolean result goes out as the payload with status 0. A -1 means the check itself threw,
     * not that the answer was false. Both name strings are passed through unchanged.
     */
    public void isExitDongAddress(final Context context,final int reqId,final String strDongNmRep,final String m_strDongNm) {
        new Thread() {
            @Override
            public void run() {
                try {
                   boolean isEnable = DeliveryFavoriteAddressBusiness.getInstance().isExitDongAddress(context, strDongNmRep,m_strDongNm);
                    DeliveryFavoriteAddressLogicBroker.this.sendMessage(reqId, 0, isEnable);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                    DeliveryFavoriteAddressLogicBroker.this.sendMessage(reqId, -1);
       }
            }
        }.start();
    }
    /**
     * Works like the dong check but is scoped to the dong lDlvFvrtDongUid, so the same detail text
     * can be checked separately under different dongs.
     */
    public void isExitDetailAddress(final Context context,final int reqId,final long lDlvFvrtDongUid,final String strAddrDtlRep,final String strAddrDtl) {
        new Thread() {
            @Override
            public void run() {
                try {
                    boolean isEnable = DeliveryFavoriteAddressBusiness.getInstance().isExitDetailAddress(context, lDlvFvrtDongUid,strAddrDtlRep,strAddrDtl);
                    DeliveryFavoriteAddressLogicBroker.this.sendMessage(reqId, 0, isEnable);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                    DeliveryFavoriteAddressLogicBroker.this.sendMessage(reqId, -1);
                }
            }
        }.start();
    }
}
