/*
 * Holds a delivery phone number, address and name as strings, each read and written through its
 * own getter and setter.
 */
package com.skt.myshop.commondevice.external.data;

public class DeliveryData {
    /**
     * All three fields start as empty strings, so a getter returns null only after its setter was
     * given null.
     */
    private String DeliveryPhoneNum = "";
    private String DeliveryAddr = "";
    private String DeliveryName = "";

    /**
     * DeliveryData 생성자
     */
    public DeliveryData() {
    }

    public String getDeliveryPhoneNum() {
        return DeliveryPhoneNum;
    }

    public void setDeliveryPhoneNum(String deliveryPhoneNum) {
        DeliveryPhoneNum = deliveryPhoneNum;
    }

    public String getDeliveryAddr() {
        return DeliveryAddr;
    }

    public void setDeliveryAddr(String deliveryAddr) {
        DeliveryAddr = deliveryAddr;
    }

    public String getDeliveryName() {
        return DeliveryName;
    }

    public void setDeliveryName(String deliveryName) {
        DeliveryName = deliveryName;
    }
}
