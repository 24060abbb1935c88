/*
 * Holds an ordered list of ExDeliveryTable rows, starting empty. setExDeliveryCidTableList swaps
 * in the caller's own list, so later addExDeliveryCidTable calls add to that same list.
 */
package com.skt.myshop.model.dlv;

import java.util.ArrayList;

public class ExDeliveryTableList {
    private ArrayList<ExDeliveryTable> m_exDeliveryCidTableList = null;

    public ExDeliveryTableList() {
        m_exDeliveryCidTableList = new ArrayList<ExDeliveryTable>();
    }

    public void setExDeliveryCidTableList(
            ArrayList<ExDeliveryTable> exDeliveryCidTableList) {
        m_exDeliveryCidTableList = exDeliveryCidTableList;
    }

    public void addExDeliveryCidTable(ExDeliveryTable table) {
        m_exDeliveryCidTableList.add(table);
    }

    public ArrayList<ExDeliveryTable> getExDeliveryCidTableList() {
        return m_exDeliveryCidTableList;
    }

}
