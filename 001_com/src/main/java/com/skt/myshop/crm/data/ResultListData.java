/*
 * Mutable holder for one reward result. It stores a reward type (point, stamp or coupon), a mode
 * (used, earn or a cancel of either), and the point, stamp count or coupon value that applies.
 */
package com.skt.myshop.crm.data;

import com.skt.myshop.dataprotocols.pos.data.primitive.response.CouponList;

public class ResultListData {

    static public int NONE_VALUE = 0;
    static public int REWARD_TYPE_POINT = 1;
    static public int REWARD_TYPE_STAMP = 2;
    static public int REWARD_TYPE_COUPON = 3;

    static public int MODE_USED = 100;
    /**
     * Modes step by 100 from MODE_USED: earn is 200, used-cancel is 300 and earn-cancel is 400.
     * NONE_VALUE, which is 0, means unset for both type and mode.
     */
    static public int MODE_EARN = MODE_USED + 100;
    static public int MODE_USED_CANCEL = MODE_USED + 200;
    static public int MODE_EARN_CANCEL = MODE_USED + 300;

    public int m_nRewardType = NONE_VALUE;
    public int m_nMode = NONE_VALUE;

    public String m_strUsedPoint = null;
    public String m_strUseCancelPoint = null;
    public String m_strEarnPoint = null;
    public String m_strEarnCancelPoint = null;

    public String m_strStampCount = null;

    public CouponList m_coupon = null;

}
