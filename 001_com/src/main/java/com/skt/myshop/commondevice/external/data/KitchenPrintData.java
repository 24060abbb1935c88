package com.skt.myshop.commondevice.external.data;

import com.skt.myshop.commondb.response.DOdr;

import java.util.ArrayList;

/**
 * 주문서(주방/매장) 출력영수증을 출력하기 위한 데이터 셋.
 * 
 */
public class KitchenPrintData {
    /**
     * Same shape as DeliveryPrintData, except that it carries the isDelivery flag instead of a
     * DeliveryData, and adds the int m_cstCnt.
     */
    private String printType = "";
    private String strTitle = ""; // title
    private String strOrderDate = ""; // 주문일
    private String strMemo = "";
    /**
     * False unless setDelivery(true) is called.
     */
    private boolean isDelivery = false;
    /**
     * The three order lists start as null and are returned as null until set, so callers must
     * check before iterating.
     */
    private ArrayList<DOdr> alOrderList = null; // 주문 목록
    private ArrayList<DOdr> addOrderList = null; // 추가 주문 목록
    private ArrayList<DOdr> cancelOrderList = null; // 취소 목록
    private boolean isReprint = false;
    /**
     * Defaults to 0 when setCstCnt is never called; any int is stored without a range check.
     */
    private int m_cstCnt = 0;

    /**
     * KitchenPrintData 생성자
     */
    public KitchenPrintData() {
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

    /**
     * getter alOrderList
     * @return the alOrderList
     */
    public ArrayList<DOdr> getAlOrderList() {
        // Hands out the stored list itself; edits through it change this object.
        return alOrderList;
    }

    /**
     * setter alOrderList
     * @param orderList the alOrderList to set
     */
    public void setAlOrderList(ArrayList<DOdr> orderList) {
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

    public boolean isDelivery() {
        return isDelivery;
    }

    public void setDelivery(boolean isdelivery) {
        this.isDelivery = isdelivery;
    }

    /**
     * 재출력 여부 반환
     * @return true / false
     */
    public boolean isReprint(){
        return isReprint;
    }

    /**
     * 재출력 여부 설정
     * @param isreprint 재출력여부 true / false
     */
    public void setReprint(boolean isreprint) {
        this.isReprint = isreprint;
    }

    public void setCstCnt(int cstCnt){m_cstCnt = cstCnt;}
    public int getCstCnt(){return m_cstCnt;}

}
