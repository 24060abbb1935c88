/*
 * Handles delivery staff time and return records for an opening day: it lists users for the day,
 * optionally narrowed by user name, loads one user's start and end info across a date range, and
 * records returned reserve amounts or cash not handed in. Each method runs its
 * DeliveryTimeBusiness call on a new thread and replies through sendMessage with reqId and status
 * 0. No exceptions are caught, so an error ends the thread without a reply.
 */
package com.skt.myshop.ui.logicbroker.dlv;

import android.content.Context;

import com.skt.myshop.business.dlv.DeliveryTimeBusiness;
import com.skt.myshop.model.dlv.ExDeliveryUser;
import com.skt.myshop.model.dlv.ExDeliveryUserStatus;
import com.skt.myshop.ui.logicbroker.BaseLogicBroker;

import java.util.ArrayList;

public class DeliveryTimeLogicBroker extends BaseLogicBroker {



    public void searchUserList(final Context context,final int reqId, final String strOpenYmd) {
        new Thread() {
            @Override
            public void run() {
                ArrayList<ExDeliveryUser> exUserList = DeliveryTimeBusiness.getInstance().getUserList(context, strOpenYmd);

                DeliveryTimeLogicBroker.this.sendMessage(reqId,0,exUserList);
            }
        }.start();
    }

    /**
     * Narrows the day's user list by strUserName, which is passed through as given.
     */
    public void searchUserListByUserName(final Context context, final int reqId,final String strOpenYmd,final String strUserName) {
        new Thread() {
            @Override
            public void run() {
                ArrayList<ExDeliveryUser> exDlvUserList = DeliveryTimeBusiness.getInstance().getUserListByUserName(context, strOpenYmd, strUserName);

                DeliveryTimeLogicBroker.this.sendMessage(reqId, 0,exDlvUserList);
            }
        }.start();
    }
    /**
     * Takes both ends of the date range and one user uid, and sends the combined status object as
     * the payload.
     */
    public void searchUserStartEndInfo(final Context context, final int reqId,final String strStartYmd,final String strEndYmd, final long lUserUid) {
        new Thread() {
            @Override
            public void run() {
                ExDeliveryUserStatus exUserDlvStatus = DeliveryTimeBusiness.getInstance().getUserStartEndInfo(context, strStartYmd, strEndYmd, lUserUid);

                DeliveryTimeLogicBroker.this.sendMessage(reqId,0,exUserDlvStatus);
            }
        }.start();
    }
    /**
     * The reply is 0 with a null payload, sent only after the business update returns.
     */
    public void setReturnRsvAmt(final Context context,final int reqId, final ExDeliveryUser exDlvUser, final String strOpenYmd) {
        new Thread() {
            @Override
            public void run() {
                DeliveryTimeBusiness.getInstance().setReturnRsvAmt(context, exDlvUser,strOpenYmd);

                DeliveryTimeLogicBroker.this.sendMessage(reqId, 0,null);
            }
        }.start();
    }

    /**
     * Follows the same pattern as setReturnRsvAmt for cash that was not handed in.
     */
    public void setReturnNotInCash(final Context context,final int reqId, final ExDeliveryUser exDlvUser, final String strOpenYmd) {
        new Thread() {
            @Override
            public void run() {
                DeliveryTimeBusiness.getInstance().setReturnNotInCash(context, exDlvUser,strOpenYmd);

                DeliveryTimeLogicBroker.this.sendMessage(reqId,0,null);
            }
        }.start();
    }
}
