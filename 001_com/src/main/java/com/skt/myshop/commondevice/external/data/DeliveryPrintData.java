package com.skt.myshop.commondevice.external.data;

import com.skt.myshop.commondb.response.DOdr;

import java.util.ArrayList;

/**
 * 주문서(주방/매장) 출력영수증을 출력하기 위한 데이터 셋.
 * 
 */
public class DeliveryPrintData {
    /**
     * Text fields start as empty strings; deliveryData and the three order lists start as null and
     * stay null until their setter runs, so readers must check before use.
     */
    private String printType = "";
    private String strTitle = ""; // title
    private String strOrderDate = ""; // 주문일
    private String strMemo = "";
    private DeliveryData deliveryData = null;
    private ArrayList<DOdr> alOrderList = null; // 주문 목록
    /**
     * Separate from alOrderList; each of the three lists is set on its own.
     */
    private ArrayList<DOdr> addOrderList = null; // 추가 주문 목록
    private ArrayList<DOdr> cancelOrderList = null; // 취소 목록
    /**
     * False until setReprint(true) is called.
     */
    private boolean isReprint = false;

    /**
     * DeliveryPrintData 생성자
     */
    public DeliveryPrintData() {
    }

    public String getPrintType() {
        return printType;
    }

    public void setPrintType(String printType) {
        this.printType = printType;
    }

    public String getTitle() {
        return strTitle;
    }

    public void setTitle(String title) {
        this.strTitle = title;
    }

    public String getDate() {
        return strOrderDate;
    }

    public void setDate(String orderDate) {
        this.strOrderDate = orderDate;
    }

    public String getMemo() {
        return strMemo;
    }

    public void setMemo(String memo) {
        this.strMemo = memo;
    }

    public DeliveryData getDeliveryData() {
        return deliveryData;
    }

    public void setDeliveryData(DeliveryData deliveryData) {
        this.deliveryData = deliveryData;
    }

    /**
     * getter alOrderList
     * @return the alOrderList
     */
    public ArrayList<DOdr> getAlOrderList() {
        // Returns the list held here, not a copy, so changes made through it show in this object.
        return alOrderList;
    }

    /**
     * setter alOrderList
     * @param orderList the alOrderList to set
     */
    public void setAlOrderList(ArrayList<DOdr> orderList) {
        // Keeps the caller's list reference; later changes the caller makes to it show here too.
        this.alOrderList = orderList;
    }

    /**
     * getter addOrderList
     * @return the addOrderList
     */
    public ArrayList<DOdr> getAddOrderList() {
        return addOrderList;
    }

    /**
     * setter addOrderList
     * @param addOrderList the addOrderList to set
     */
    public void setAddOrderList(ArrayList<DOdr> addOrderList) {
        this.addOrderList = addOrderList;
    }

    /**
     * getter cancelOrderList
     * @return the cancelOrderList
     */
    public ArrayList<DOdr> getCancelOrderList() {
        return cancelOrderList;
    }

    /**
     * setter cancelOrderList
     * @param cancelOrderList the cancelOrderList to set
     */
    public void setCancelOrderList(ArrayList<DOdr> cancelOrderList) {
        this.cancelOrderList = cancelOrderList;
    }

    /**
     * 재출력 여부 설정
     * @param isreprint 재출력여부 true / false
     */
    public void setReprint(boolean isreprint) {
        this.isReprint = isreprint;
    }

    /**
     * 재출력 여부 반환
     * @return true / false
     */
    public boolean isReprint(){
        return isReprint;
    }
}
