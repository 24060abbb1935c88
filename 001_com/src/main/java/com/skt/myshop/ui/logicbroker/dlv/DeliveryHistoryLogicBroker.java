/*
 * Serves delivery history for one opening day: status summaries filtered by user name, delivery
 * status or deposit flag, a single delivery user's details, deposit and cancellation updates, and
 * marking invalid deliveries. Every method except searchStoreLastOpenStatus starts its own thread
 * and replies through sendMessage with the caller's reqId. searchStoreLastOpenStatus returns its
 * result directly on the calling thread. Only updateInvalidDlv catches errors; the other workers
 * always reply 0, and the deposit setters send a null payload.
 */
package com.skt.myshop.ui.logicbroker.dlv;

import android.content.Context;

import com.skt.myshop.business.CommonBusiness;
import com.skt.myshop.business.dlv.DeliveryHistoryBusiness;
import com.skt.myshop.commondb.DbException;
import com.skt.myshop.model.StoreDailyStatus;
import com.skt.myshop.model.User;
import com.skt.myshop.model.dlv.ExDeliveryHistory;
import com.skt.myshop.model.dlv.ExDeliveryHistoryStatus;
import com.skt.myshop.ui.logicbroker.BaseLogicBroker;

import java.util.ArrayList;

public class DeliveryHistoryLogicBroker extends BaseLogicBroker {

    /**
     * Runs on the calling thread, unlike the rest of the class, so the caller waits for the
     * business lookup to finish.
     */
    public StoreDailyStatus searchStoreLastOpenStatus(final Context context) {
        StoreDailyStatus storeLastOpenStatus = CommonBusiness.getInstance().getStoreLastOpenStatus(context);

        return storeLastOpenStatus;
    }
    /**
     * The three status searches share strOpenYmd as the day key and differ only in the filter they
     * pass through: a user name here, a delivery status code next, then a deposit flag.
     */
    public void searchDeliveryHistoryStatusByUser(final Context context,final int reqId, final String strOpenYmd,final String strUserName ) {

        new Thread() {
            @Override
            public void run() {
                ExDeliveryHistoryStatus exUserDlvStatus = DeliveryHistoryBusiness.getInstance().getDeliveryHistoryStatusByUser(context, strOpenYmd, strUserName);

                DeliveryHistoryLogicBroker.this.sendMessage(reqId,0,exUserDlvStatus);
            }
        }.start();
    }


    public void searchDeliveryHistoryStatusByDeliveryStatus(final Context context,final int reqId, final String strOpenYmd,final String deliveryStatus ) {

        new Thread() {
            @Override
            public void run() {
                ExDeliveryHistoryStatus exUserDlvStatus = DeliveryHistoryBusiness.getInstance().getDeliveryHistoryStatusByDeliveryStatus(context, strOpenYmd, deliveryStatus);

                DeliveryHistoryLogicBroker.this.sendMessage(reqId, 0,exUserDlvStatus);
            }
        }.start();
    }

    /**
     * isDeposit is passed straight to the business layer, which chooses between deposited and
     * undeposited records.
     */
    public void searchDeliveryHistoryStatusByDeliveryDepositYn(final Context context, final int reqId, final String strOpenYmd,final boolean isDeposit) {
        new Thread() {
            @Override
            public void run() {
                ExDeliveryHistoryStatus exUserDlvStatus = DeliveryHistoryBusiness.getInstance().getDeliveryHistoryStatusByDepositYn(context, strOpenYmd, isDeposit);

                DeliveryHistoryLogicBroker.this.sendMessage(reqId, 0,exUserDlvStatus);
            }
        }.start();

    }


    /**
     * The user is looked up by uid for the given opening day and sent as the payload with 0. No
     * exception is mapped to -1.
     */
    public void searchDeliveryUserInfo(final Context context,final int reqId, final long lUserUid, final String strOpenYmd) {
        new Thread() {
            @Override
            public void run() {
                User exDlvUser =CommonBusiness.getInstance().getUser(context, lUserUid, strOpenYmd);

                DeliveryHistoryLogicBroker.this.sendMessage(reqId, 0, exDlvUser);
            }
        }.start();
    }

    /**
     * The whole list and the settlementStatus are applied in one business call. The null-payload 0
     * reply follows only once that call returns.
     */
    public void setDeliveryDeposite(final Context context,final int reqId, final ArrayList<ExDeliveryHistory> exDeliveryHistoryList, final int settlementStatus, final long lUserUid) {
        new Thread() {
            @Override
            public void run() {
                DeliveryHistoryBusiness.getInstance().setDeliveryDeposite(context, lUserUid, exDeliveryHistoryList, settlementStatus);

                DeliveryHistoryLogicBroker.this.sendMessage(reqId, 0, null);
            }
        }.start();
    }

    /**
     * Cancels deposits for a list of history records under one user uid, replying 0 with a null
     * payload after the business call returns.
     */
    public void setDeliveryCancelDeposite(final Context context,final int reqId, final ArrayList<ExDeliveryHistory> exDeliveryHistoryList, final long lUserUid) {
        new Thread() {
            @Override
            public void run() {

                DeliveryHistoryBusiness.getInstance().setDeliveryCancelDeposite(context, lUserUid, exDeliveryHistoryList);

                DeliveryHistoryLogicBroker.this.sendMessage(reqId, 0, null);
            }
        }.start();
    }


    /**
     * Single-record variant of the cancellation, for one receipt entry, with the same reply
     * pattern.
     */
    public void setDeliveryRcptCancelDeposite(final Context context,final int reqId, final ExDeliveryHistory exDeliveryHistory, final long lUserUid) {
        new Thread() {
            @Override
            public void run() {
                DeliveryHistoryBusiness.getInstance().setDeliveryRcptCancelDeposite(context, lUserUid, exDeliveryHistory);

                DeliveryHistoryLogicBroker.this.sendMessage(reqId, 0, null);
            }
        }.start();
    }

    public void updateInvalidDlv(final Context context,final int reqId,final String strOpenYmd) {
        new Thread() {
            @Override
            public void run() {
                try {
                    DeliveryHistoryBusiness.getInstance().updateInvalidDlv(context, strOpenYmd);
                } catch (IllegalArgumentException iae) {
                    // Failure replies carry the caught exception as the payload, so the receiver
                    // gets the cause along with -1.
                    sendMessage(reqId, -1, iae);
                    // Returning here keeps a failed run from also sending the success reply below,
                    // so each call produces exactly one message.
                    return;
                } catch (DbException dbe) {
                    sendMessage(reqId, -1, dbe);
                    return;
                }

                // Reached only when updateInvalidDlv returned without throwing either caught
                // exception.
                sendMessage(reqId, 0);
            }
        }.start();
    }
}
