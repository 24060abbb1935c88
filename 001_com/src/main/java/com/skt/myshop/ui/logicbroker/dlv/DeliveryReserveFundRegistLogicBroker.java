/*
 * Supports registering a reserve fund for delivery staff: it reads the store's last open status
 * synchronously, lists delivery users for a day on a background thread, and stores a fund amount
 * for one user on another thread, replying with the caller's reqId.
 */
package com.skt.myshop.ui.logicbroker.dlv;

import android.content.Context;

import com.skt.myshop.business.CommonBusiness;
import com.skt.myshop.business.dlv.DeliveryReserveFundRegistBusiness;
import com.skt.myshop.model.StoreDailyStatus;
import com.skt.myshop.model.User;
import com.skt.myshop.ui.logicbroker.BaseLogicBroker;

import java.util.ArrayList;

public class DeliveryReserveFundRegistLogicBroker extends BaseLogicBroker {

    /**
     * Runs on the calling thread and returns the status directly instead of sending a message.
     */
    public StoreDailyStatus searchStoreLastOpenStatus(final Context context) {
        StoreDailyStatus storeLastOpenStatus = CommonBusiness.getInstance().getStoreLastOpenStatus(context);

        return storeLastOpenStatus;
    }

    public void searchUserList(final Context context,final int reqId, final String strOpenYmd) {
        new Thread() {
            @Override
            public void run() {
                // The list for strOpenYmd is sent with status 0. No error is mapped here.
                ArrayList<User> userList = CommonBusiness.getInstance().geDeliverytUserList(context, strOpenYmd);

                DeliveryReserveFundRegistLogicBroker.this.sendMessage(reqId,0,userList);
            }
        }.start();
    }

    public void setDelvieryReserveFun(final Context context, final int reqId,final long lDeliveryUserUid,final long lPrice) {

        new Thread() {
            @Override
            public void run() {
                try {
                    DeliveryReserveFundRegistBusiness.getInstance().setDelvieryReserveFun(context, lDeliveryUserUid, lPrice);

                    DeliveryReserveFundRegistLogicBroker.this.sendMessage(reqId, 0);
                } catch (IllegalArgumentException e) {
                    // Unlike most catch blocks in these brokers, this one sends -1 without
                    // printing the stack trace.
                    DeliveryReserveFundRegistLogicBroker.this.sendMessage(reqId, -1);
                }
            }
        }.start();

    }
}
