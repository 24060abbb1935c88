/*
 * Holds one favorite delivery address with its keyword, output address and detail list, plus a use
 * flag and an output order, each paired with a default value. Calling setUseYn or setOutputOrder
 * recomputes the update state by comparing current values with their defaults. Setting a default
 * does not recompute anything, so defaults should be set before the current values are changed.
 */
package com.skt.myshop.model.dlv;

import java.util.ArrayList;

public class ExDeliveryAddressFavorite {

    /**
     * Update states are compared by number: changeUpdateState only rewrites NONE and UPDATE
     * because they are below INSERT, and SUB_UPDATE is above it.
     */
    public static final int DB_REQ_NONE = 0x00000000;
    public static final int DB_REQ_UPDATE = 0x00000001;
    public static final int DB_REQ_INSERT = 0x00000002;
    public static final int DB_REQ_SUB_UPDATE = 0x00000003;

    /**
     * Holds its own copy of the detail references; setDeliveryAddressDetail refills it and never
     * replaces it.
     */
    private ArrayList<ExDeliveryAddressFavoriteDetail> m_arrDlvAddrDetail = new ArrayList<>();

    private long mDlvFvrtDongUid;
    /**
     * Both orders start at -1, so a new object has no order difference.
     */
    private int mDefault_OutputOrder = -1;
    private int mOutputOrder = -1;
    private int mUpdateState = DB_REQ_NONE;

    private boolean mUseYn = false;
    /**
     * The default is true while the current flag starts false, so a first setUseYn(false) already
     * marks the entry as UPDATE.
     */
    private boolean mDefaultUseYn = true;

    public boolean isUseYn() {
        return mUseYn;
    }

    public void setUseYn(boolean useYn) {
        mUseYn = useYn;
        changeUpdateState();
    }

    public boolean isDefaultUseYn() {
        return mDefaultUseYn;
    }

    public void setDefaultUseYn(boolean defaultUseYn) {
        mDefaultUseYn = defaultUseYn;
    }

    public int getUpdateState() {
        return mUpdateState;
    }

    public void setUpdateState(int updateState) {
        mUpdateState = updateState;
    }

    // Insert and sub-update requests are kept; otherwise the state follows whether values differ from their defaults.
    private void changeUpdateState() {
        // Example: with default order 3, setOutputOrder(5) gives UPDATE, and setOutputOrder(3)
        // gives NONE again if the use flag also matches its default.
        if (getUpdateState() < DB_REQ_INSERT) {
            if (mDefaultUseYn != mUseYn || mDefault_OutputOrder != mOutputOrder) {
                setUpdateState(DB_REQ_UPDATE);
            } else {
                setUpdateState(DB_REQ_NONE);
            }
        }
    }

    private long m_lAddrUid = -1;
    private String m_strAddrKeyword;
    private String m_strOutputAddr;

    public ExDeliveryAddressFavorite() {
        m_strAddrKeyword = "";
        m_strOutputAddr = "";
        mUseYn = false;
    }

    public void setAddressUid(long lAddrUid) {
        m_lAddrUid = lAddrUid;
    }

    public void setAddrKeyword(String strAddrKeyword) {
        m_strAddrKeyword = strAddrKeyword;
    }

    public void setOutputAddr(String strOutputAddr) {
        m_strOutputAddr = strOutputAddr;
    }

    public void setDeliveryAddressDetail(ArrayList<ExDeliveryAddressFavoriteDetail> arrDetail) {
        // Clearing and then adding copies the element references, so later changes to the caller's
        // list do not reach this one, but the detail objects are shared.
        m_arrDlvAddrDetail.clear();
        m_arrDlvAddrDetail.addAll(arrDetail);
    }

    public long getAddressUid() {
        return m_lAddrUid;
    }

    public String getAddressKeyword() {
        return m_strAddrKeyword;
    }

    public String getAddress() {
        return m_strOutputAddr;
    }

    /**
     * Returns the internal list, so changes made by the caller change this entry.
     */
    public ArrayList<ExDeliveryAddressFavoriteDetail> getDeliveryAddressDetail() {
        return m_arrDlvAddrDetail;
    }

    public long getOutputOrder() {
        return mOutputOrder;
    }

    public void setOutputOrder(int outPutOrder) {
        mOutputOrder = outPutOrder;
        changeUpdateState();
    }

    public long getDlvFvrtDongUid() {
        return mDlvFvrtDongUid;
    }

    public void setDlvFvrtDongUid(long mDlvFvrtDongUid) {
        this.mDlvFvrtDongUid = mDlvFvrtDongUid;
    }


    public int getDefault_OutputOrder() {
        return mDefault_OutputOrder;
    }

    /**
     * Does not recompute the update state; that happens only on the next setUseYn or
     * setOutputOrder.
     */
    public void setDefault_OutputOrder(int mDefault_OutputOrder) {
        this.mDefault_OutputOrder = mDefault_OutputOrder;
    }

}
