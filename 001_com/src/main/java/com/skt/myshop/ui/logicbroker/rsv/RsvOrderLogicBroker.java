/*
 * Starts each reservation-order operation on its own new thread, runs the matching
 * RsvOrderBusiness call there, and passes the result to the inherited sendMessage with the
 * caller's reqId. The status argument is 0 for success and -1 for failure. What counts as failure
 * differs per method, so callers cannot assume one rule.
 */
package com.skt.myshop.ui.logicbroker.rsv;

import android.content.Context;

import com.skt.myshop.business.rsv.RsvOrderBusiness;
import com.skt.myshop.commondb.response.DSale;
import com.skt.myshop.sale.data.RsvOrderListData;
import com.skt.myshop.ui.logicbroker.BaseLogicBroker;

import java.util.ArrayList;

public class RsvOrderLogicBroker extends BaseLogicBroker {

    /**
     * 예약 주문 등록
     */
    public void createRsvOrder(final Context context, final int reqId, final String strOpenYmd, final String jsonData) {
        // A fresh Thread is created per call, so concurrent calls with different reqIds may
        // complete in any order; the reqId is the only link back to the request.
        new Thread() {
            @Override
            public void run() {
                DSale dSale = RsvOrderBusiness.getInstance().createRsvOrder(context, reqId, strOpenYmd, jsonData);
                // The result is not checked here: status 0 is always sent, and the DSale object is
                // passed on as returned, including null.
                sendMessage(reqId, 0, dSale);
            }
        }.start();
    }

    /**
     * 예약 주문 리스트 조회
     */
    public void getRsvOrderList(final Context context, final int reqId, final String strOpenYmd) {
        new Thread() {
            @Override
            public void run() {
                ArrayList<RsvOrderListData> arrRsvOrderList = RsvOrderBusiness.getInstance().getRsvOrderList(context, reqId, strOpenYmd);
                // A null list means failure, but an empty list is still reported as success with
                // status 0.
                if (arrRsvOrderList != null) {
                    sendMessage(reqId, 0, arrRsvOrderList);
                } else {
                    sendMessage(reqId, -1, null);
                }
            }
        }.start();
    }

    /**
     * 예약 주문 건수 조회
     */
    public void getRsvOrderCnt(final Context context, final int reqId, final String strOpenYmd) {
        new Thread() {
            @Override
            public void run() {
                int cnt = RsvOrderBusiness.getInstance().getRsvOrderCnt(context, reqId, strOpenYmd);
                // A count of zero is treated like a failure, so a caller sees -1 with a null
                // payload rather than 0 with the number 0.
                if (cnt > 0) {
                    sendMessage(reqId, 0, cnt);
                } else {
                    sendMessage(reqId, -1, null);
                }
            }
        }.start();
    }

    /**
     * 확인하지 않은 예약 주문 조회
     */
    public void getRsvOrderCntNotRcvConfrm(final Context context, final int reqId) {
        new Thread() {
            @Override
            public void run() {
                int cnt = RsvOrderBusiness.getInstance().getRsvOrderCntNotRcvConfrm(context, reqId);
                // As with the dated count, zero unconfirmed orders produce status -1 and a null
                // payload.
                if (cnt > 0) {
                    sendMessage(reqId, 0, cnt);
                } else {
                    sendMessage(reqId, -1, null);
                }
            }
        }.start();
    }

    /**
     * 전체 예약 정보 조회
     */
    public void getTotalRsvInfo(final Context context, final int reqId, final String strOpenYmd) {
        new Thread() {
            @Override
            public void run() {
                ArrayList<Long> arrRsvInfo = RsvOrderBusiness.getInstance().getTotalRsvInfo(context, reqId, strOpenYmd);
                if (arrRsvInfo != null) {
                    sendMessage(reqId, 0, arrRsvInfo);
                } else {
                    // This branch only runs when the list is null, so the payload is always null
                    // here.
                    sendMessage(reqId, -1, arrRsvInfo);
                }
            }
        }.start();
    }

    /**
     * 예약 주문의 UserUid 갱신
     */
    public void setRsvUsrUid(final Context context, final int reqId, final long saleUid, final long usrUid) {
        new Thread() {
            @Override
            public void run() {
                int retCnt = RsvOrderBusiness.getInstance().setRsvUsrUid(context, reqId, saleUid, usrUid);
                // At least one updated row is required for success; 0 rows gives -1.
                if (retCnt > 0) {
                    sendMessage(reqId, 0, null);
                } else {
                    sendMessage(reqId, -1, null);
                }
            }
        }.start();
    }

    /**
     * 예약 주문 인쇄 정보 업데이트
     */
    public void updateRsvOrderPrint(final Context context, final int reqId, final long saleUid, final boolean isSuccessPrint) {
        new Thread() {
            @Override
            public void run() {
                int retCnt = RsvOrderBusiness.getInstance().updateRsvOrderPrint(context, reqId, saleUid, isSuccessPrint);
                // Unlike setRsvUsrUid, 0 affected rows still counts as success; only a negative
                // return gives -1.
                if (retCnt >= 0) {
                    sendMessage(reqId, 0, null);
                } else {
                    sendMessage(reqId, -1, null);
                }
            }
        }.start();
    }

    /**
     * 예약 주문 개점일자 변경
     */
    public void updateRsvStoreOpenYmd(final Context context, final int reqId, final String fromOpenYmd, final String toOpenYmd) {
        new Thread() {
            @Override
            public void run() {
                int retCnt = RsvOrderBusiness.getInstance().updateRsvStoreOpenYmd(context, reqId, fromOpenYmd, toOpenYmd);
                // Status is always 0 and the raw count, which may be 0 or negative, is the payload
                // for the caller to interpret.
                sendMessage(reqId, 0, retCnt);
            }
        }.start();
    }

}
