/*
 * Row model that joins a sale, a delivery and an incoming call record with the orders placed,
 * copying display fields out of each when it is set. setDelivery always sets the phone number,
 * while setCallList sets it only if no delivery is present, so the delivery's phone wins in either
 * call order. getTableStatus chooses which status to show and getOrderPdtListNm builds a product
 * summary from the orders.
 */
package com.skt.myshop.model.dlv;

import android.text.TextUtils;

import com.skt.myshop.commondb.response.DOdr;
import com.skt.myshop.commondb.response.DPdt;
import com.skt.myshop.model.CallList;
import com.skt.myshop.model.Delivery;
import com.skt.myshop.model.Sale;
import com.skt.myshop.util.CUtility;

import java.util.ArrayList;

public class ExDeliveryTable {
    private String m_strPhoneNum;
    private String m_strDeliveryState;
    private String m_strAddress;
    private String m_strOdrDttm;
    private String m_strDeliveryUserName;
    private String m_strDeliveryDttm;
    private long m_lSaleAmt;

    private CallList m_callList;
    private String m_strCallStatus;
    private String m_strIncomingCallTime;

    private boolean m_selected = false;

    /**
     * Stored and returned only; nothing in this class reads it.
     */
    private int m_arrayIndex = 0;

    private Sale m_sale = null;
    private Delivery m_delivery = null;
    private ArrayList<DOdr> m_orderList = new ArrayList<DOdr>();

    public void setSale(Sale sale) {
        m_sale = sale;
        // The amount is copied when the sale is set, so later changes to the sale object are not
        // reflected.
        m_lSaleAmt = sale.getRealSaleAmt();
    }

    public Sale getSale() {
        return m_sale;
    }

    public void setDelivery(Delivery delivery) {
        m_delivery = delivery;

        // These are copies; apart from the state kept in step by setDeliveryState, later changes
        // to the delivery object do not show here.
        m_strPhoneNum = delivery.getCstPhn();
        m_strDeliveryState = delivery.getDlvStsCd();
        m_strAddress = delivery.getDlvAddrDtl();
        m_strOdrDttm = delivery.getOdrDttm();
        m_strDeliveryUserName = delivery.getDlvUserNm();
        m_strDeliveryDttm = delivery.getDlvDttm();
    }

    public Delivery getDelivery() {
        return m_delivery;
    }

    public void setCallList(CallList callList) {
        m_callList = callList;

        if (m_delivery == null) {
            m_strPhoneNum = callList.getCstPhn();
        }
        m_strCallStatus = callList.getCallStsCd();
        // The call time is stored already formatted by CUtility.getHmsFormat, not as the raw call
        // date and time.
        m_strIncomingCallTime = CUtility.getHmsFormat(callList.getCallDttm());
    }

    public CallList getCallList() {
        return m_callList;
    }

    public String getCallStatus() {
        return m_strCallStatus;
    }

    public String getIncomingCallTime() {
        return m_strIncomingCallTime;
    }

    /**
     * Changes only the cached status; the CallList object keeps its own code.
     */
    public void setCallStatus(String callStatus) {
        m_strCallStatus = callStatus;
    }

    /**
     * Replaces the list with the caller's own list; passing null makes addOrder throw.
     */
    public void setOrderList(ArrayList<DOdr> orderList) {
        m_orderList = orderList;
    }

    public void addOrder(DOdr order) {
        m_orderList.add(order);
    }

    public ArrayList<DOdr> getOrderList() {
        return m_orderList;
    }

    public long getRealSaleAmt() {
        return m_lSaleAmt;
    }

    public String getPhoneNumber() {
        return m_strPhoneNum;
    }

    public String getDeliveryState() {
        return m_strDeliveryState;
    }

    public void setDeliveryState(String deliveryState) {
        m_strDeliveryState = deliveryState;
        // Keeps the delivery object's state code the same as the cached one when a delivery is
        // present.
        if (m_delivery != null) {
            m_delivery.setDlvStsCd(deliveryState);
        }
    }

    public String getAddress() {
        return m_strAddress;
    }



    public String getOrderDttm() {
        return m_strOdrDttm;
    }

    public String getDeliveryUserName() {
        return m_strDeliveryUserName;
    }

    public String getDeliveryDttm() {
        return m_strDeliveryDttm;
    }

    public String getTableStatus() {
        // A CALL02 call status always comes first; otherwise the delivery state is shown unless it
        // is null or empty. Example: call "CALL01" with delivery "" gives "CALL01", and with
        // delivery "DLV02" gives "DLV02".
        if ("CALL02".equals(m_strCallStatus)) {
            return m_strCallStatus;
        } else {
            if (TextUtils.isEmpty(m_strDeliveryState)) {
                return m_strCallStatus;
            }
        }
        return m_strDeliveryState;
    }

    public String getOrderPdtListNm() {
        // Example: product "Chicken" at 500 g with count 2, then "Cola" with weight 0 and count 1,
        // give "Chicken(500g) 2,Cola 1". Orders without a product or with a count of 0 or less are
        // skipped, and a null or empty list gives "".
        String strOrderList = "";
        if (m_orderList != null && m_orderList.size() > 0) {
            for (DOdr order : m_orderList) {
                DPdt objProduct = order.getPdt();
                long lPdtWeight = 0;
                if (objProduct != null) {
                    int nPdtCount = order.getPdtCnt();
                    if (nPdtCount > 0) {
                        if (strOrderList.length() > 0) {
                            strOrderList += ",";
                        }

                        strOrderList += objProduct.getPdtNm();

                        lPdtWeight = order.getPdtWt();
                        if (lPdtWeight > 0) {
                            strOrderList += "(" + lPdtWeight + "g)";
                        }

                        strOrderList += " " + nPdtCount;
                    }
                }
            }
        }
        return strOrderList;
    }

    public boolean isSelected() {
        return m_selected;
    }

    /**
     * Selection is stored only and does not affect the other fields.
     */
    public void setSelected(boolean selected) {
        m_selected = selected;
    }

    public int getArrayIndex() {
        return m_arrayIndex;
    }

    public void setArrayIndex(int arrayIndex) {
        m_arrayIndex = arrayIndex;
    }

}
