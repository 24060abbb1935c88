/*
 * Plain mutable holder for one incoming call: a phone number, a channel string, a call-list uid
 * and a hook-off flag. Each value is read and written through a getter and setter pair, with no
 * checks or conversion.
 */
package com.skt.myshop.delivery.model;

public class DeliveryCIDItem {
    /**
     * The string fields start empty rather than null, so their getters return an empty string
     * until the setters are called.
     */
    private String mPhoneNumber         = "";
    /**
     * Starts at -1 until setCallListUid is called.
     */
    private long   mCallListUid         = -1;
    private String mCIDChannel          = "";
    private boolean mHookOff            = false;

    public String getCIDChannel() {
        return mCIDChannel;
    }

    public void setCIDChannel(String channelID) {
        this.mCIDChannel = channelID;
    }

    public String getPhoneNumber() {
        return mPhoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.mPhoneNumber = phoneNumber;
    }

    public long getCallListUid() {
        return mCallListUid;
    }

    public void setCallListUid(long callListUid) {
        this.mCallListUid = callListUid;
    }

    public boolean isHookOff() {
        return mHookOff;
    }

    public void setHookOff(boolean hookOff) {
        this.mHookOff = hookOff;
    }
}
