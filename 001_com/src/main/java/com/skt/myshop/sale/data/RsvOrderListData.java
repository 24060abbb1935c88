/*
 * Holds the header values of one reserved order together with the DOdr order rows that make it up.
 * It has no logic: each setter replaces a field and each getter returns it.
 */
package com.skt.myshop.sale.data;

import com.skt.myshop.commondb.response.DOdr;

import java.util.ArrayList;

public class RsvOrderListData {
    private String rsvOrderMemo;
    /**
     * Starts at -1 rather than 0, so an unset user differs from any real id of 0 or above.
     */
    private long rsvOrderUsrId = -1;
    private long rsvOrderSaleId;
    private String rsvOrderNum;
    private String rsvOrderTime;
    /**
     * Both flags start false, so a new instance reads as unpaid and unprinted until the setters
     * change them.
     */
    private boolean rsvOrderPaymentStatus;  // 결제 했는지 안했는지
    private long rsvOrderPrice;
    private boolean rsvOrderPrintStatus; // 영수증이 인쇄가 되었는지 안되었는지


    /**
     * Starts as an empty list; the getter returns this list itself, so rows added through it
     * belong to this order.
     */
    private ArrayList<DOdr> arrOrderList = new ArrayList<DOdr>(); // DOdr(주문 테이블) 와 매칭되어 있음

    public RsvOrderListData(){};

    public String getRsvOrderMemo() {
        return rsvOrderMemo;
    }

    public void setRsvOrderMemo(String rsvOrderMemo) {
        this.rsvOrderMemo = rsvOrderMemo;
    }

    public long getRsvOrderUsrId() {
        return rsvOrderUsrId;
    }

    public void setRsvOrderUsrId(long rsvOrderUsrId) {
        this.rsvOrderUsrId = rsvOrderUsrId;
    }

    public long getRsvOrderSaleId() {
        return rsvOrderSaleId;
    }

    public void setRsvOrderSaleId(long rsvOrderSaleId) {
        this.rsvOrderSaleId = rsvOrderSaleId;
    }

    public String getRsvOrderNum() {
        return rsvOrderNum;
    }

    public void setRsvOrderNum(String rsvOrderNum) {
        this.rsvOrderNum = rsvOrderNum;
    }

    public String getRsvOrderTime() {
        return rsvOrderTime;
    }

    public void setRsvOrderTime(String rsvOrderTime) {
        this.rsvOrderTime = rsvOrderTime;
    }

    public boolean isRsvOrderPaymentStatus() {
        return rsvOrderPaymentStatus;
    }

    public void setRsvOrderPaymentStatus(boolean rsvOrderPaymentStatus) {
        this.rsvOrderPaymentStatus = rsvOrderPaymentStatus;
    }

    public long getRsvOrderPrice() {
        return rsvOrderPrice;
    }

    public void setRsvOrderPrice(long rsvOrderPrice) {
        this.rsvOrderPrice = rsvOrderPrice;
    }

    public boolean isRsvOrderPrintStatus() {
        return rsvOrderPrintStatus;
    }

    public void setRsvOrderPrintStatus(boolean rsvOrderPrintStatus) {
        this.rsvOrderPrintStatus = rsvOrderPrintStatus;
    }

    public ArrayList<DOdr> getArrOrderList() {
        return arrOrderList;
    }

    /**
     * Replaces the reference without copying, so later changes to the passed list show here too,
     * and a null argument leaves no list at all.
     */
    public void setArrOrderList(ArrayList<DOdr> arrOrderList) {
        this.arrOrderList = arrOrderList;
    }
}
