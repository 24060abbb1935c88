/*
 * Bundles a delivery, its order list and a total sale amount given to the constructor; there are
 * no setters, so these stay as set. The no-argument form leaves the delivery and the list null and
 * the total 0.
 */
package com.skt.myshop.model.dlv;

import com.skt.myshop.commondb.response.DOdr;
import com.skt.myshop.model.Delivery;

import java.util.ArrayList;

public class ExDeliveryOrderTable {

    private Delivery m_delivery;
    private ArrayList<DOdr> m_orderList;
    private long m_totalSaleAmt;

    public ExDeliveryOrderTable() {
        m_delivery = null;
        m_orderList = null;
    }

    public ExDeliveryOrderTable(Delivery delivery, ArrayList<DOdr> orderList, long totalSaleAmt) {
        m_delivery = delivery;
        m_orderList = orderList;
        m_totalSaleAmt = totalSaleAmt;
    }

    public Delivery getDelivery() {
        return m_delivery;
    }

    public ArrayList<DOdr> getOrderList() {
        return m_orderList;
    }

    public long getTotalSaleAmt() {
        return m_totalSaleAmt;
    }

}
