/*
 * Holds one detail address under a favorite entry, with a keyword, a detail address, a use flag
 * and an output order, each paired with a default value. Each setter of a current value recomputes
 * the update state against all four defaults, in the same way as the parent favorite class and
 * using its state constants. Default setters only store, so defaults must be in place before the
 * current values are edited for the state to be right.
 */
package com.skt.myshop.model.dlv;

public class ExDeliveryAddressFavoriteDetail {
    private long mDlvFvrtDongUid;
    private String mDetailAddressKeyword;
    private String mDetailAddress;
    private int mDefault_OutputOrder = -1;
    private int mOutputOrder = -1;
    private int mUpdateState = ExDeliveryAddressFavorite.DB_REQ_NONE;

    /**
     * The use flag and its default both start true, so a new detail starts unchanged.
     */
    private boolean mUseYn = true;
    private boolean mDefaultUseYn = true;

    /**
     * These defaults match the empty strings the constructor assigns, so a new detail compares
     * equal on both text fields.
     */
    private String mDefaultAddressKeyword = "";
    private String mDefaultDetailAddress = "";


    /**
     * The content flag is stored only and has no part in the update state.
     */
    private boolean mContentEnable = true;

    public boolean isContentEnable() {
        return mContentEnable;
    }

    public void setContentEnable(boolean contentEnable) {
        this.mContentEnable = contentEnable;
    }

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
        if (getUpdateState() < ExDeliveryAddressFavorite.DB_REQ_INSERT) {
            // equals is called on the defaults, so a null current keyword or address counts as
            // changed, but a null default makes this check throw NullPointerException. Example:
            // with default keyword "A", setting "B" gives UPDATE, and setting "A" back gives NONE
            // if the other three pairs match.
            if (mDefaultUseYn != mUseYn || !mDefaultAddressKeyword.equals(mDetailAddressKeyword) || !mDefaultDetailAddress.equals(mDetailAddress) || mDefault_OutputOrder != mOutputOrder) {
                setUpdateState(ExDeliveryAddressFavorite.DB_REQ_UPDATE);
            } else {
                setUpdateState(ExDeliveryAddressFavorite.DB_REQ_NONE);
            }
        }
    }

    /**
     * Stays -1 until setAddressFavorteUid is called.
     */
    private long m_lDlvAddrFavoriteUid = -1;

    public ExDeliveryAddressFavoriteDetail() {
        mDetailAddressKeyword = "";
        mDetailAddress = "";
    }

    /**
     * Changing the favorite uid does not affect the update state.
     */
    public void setAddressFavorteUid(long lDlvAddrFvrtUid) {
        m_lDlvAddrFavoriteUid = lDlvAddrFvrtUid;
    }

    public void setDetailAddressKeyword(String strAddrKeyword) {
        mDetailAddressKeyword = strAddrKeyword;
        changeUpdateState();
    }

    public void setDetailAddress(String strOutputAddr) {
        mDetailAddress = strOutputAddr;
        changeUpdateState();
    }

    public int getOutputOrder() {
        return mOutputOrder;
    }

    public void setOutputOrder(int outPutOrder) {
        mOutputOrder = outPutOrder;
        changeUpdateState();
    }

    public long getAddressFavoriteUid() {
        return m_lDlvAddrFavoriteUid;
    }

    public String getAddressDetailKeyword() {
        return mDetailAddressKeyword;
    }

    public String getDetailAddress() {
        return mDetailAddress;
    }

    public String getDefaultAddressKeyword() {
        return mDefaultAddressKeyword;
    }

    /**
     * Stores only; call setDetailAddressKeyword afterwards for the state to reflect the new
     * default.
     */
    public void setDefaultAddressKeyword(String mDefaultAddrKeyword) {
        this.mDefaultAddressKeyword = mDefaultAddrKeyword;
    }

    public String getDefaultDetailAddress() {
        return mDefaultDetailAddress;
    }

    public void setDefaultDetailAddress(String mDefaultDetailAddress) {
        this.mDefaultDetailAddress = mDefaultDetailAddress;
    }

    public long getDlvFvrtDongUid() {
        return mDlvFvrtDongUid;
    }

    public void setDlvFvrtDongUid(long mDlvFvrtDongUid) {
        this.mDlvFvrtDongUid = mDlvFvrtDongUid;
    }

    /**
     * Like the other defaults, this is read only by changeUpdateState and is never compared when
     * it is set.
     */
    public int getDefault_OutputOrder() {
        return mDefault_OutputOrder;
    }

    public void setDefault_OutputOrder(int mDefault_OutputOrder) {
        this.mDefault_OutputOrder = mDefault_OutputOrder;
    }

}
