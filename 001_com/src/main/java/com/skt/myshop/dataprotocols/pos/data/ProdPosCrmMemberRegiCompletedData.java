/*
 * Holds the result values of a completed member registration: a customer uid kept as a long, the
 * mobile string, an earned-point value kept as text, and four Y/N-named earning flags. It declares
 * Serializable with a fixed serialVersionUID. init() and copy() follow the same pattern as the
 * other data types, resetting fields to 0 or "" and assigning them across.
 */
package com.skt.myshop.dataprotocols.pos.data;

import com.skt.myshop.assist.Trace;
import com.skt.myshop.dataprotocols.myshop.data.Data;

import java.io.Serializable;

public class ProdPosCrmMemberRegiCompletedData extends Data implements Serializable {
    /**
     * A fixed serialVersionUID stops Java serialization from computing one from the class shape,
     * so adding a method does not by itself stop older serialized forms from being read; removing
     * or retyping fields still can.
     */
    private static final long serialVersionUID = -4386633734448662622L;
        /**
         * The uid is a long here, while the member info type stores it as an int and the
         * registered type as a String, so values must be converted when passed between them.
         */
        private long   m_lCstUid = 0;
        private String m_strCstMb = null;
        /**
         * The earned point amount is text, not a number, so parse it before doing arithmetic;
         * before init() it is null.
         */
        private String m_strEarnPoint = null;
        private String m_strEarnPointYN  = null;
        private String m_strEarnStampYN = null;
        private String m_strEarnVisitPointYN = null;
        private String m_strEarnCouponYN = null;

        public void setCstUid(long nCstUid)
        {
            m_lCstUid = nCstUid;
        }

        public long getCstUid()
        {
            return m_lCstUid;
        }

        public void setCstMb(String strCstMb)
        {
            m_strCstMb = strCstMb;
        }

        public String getCstMb()
        {
            return m_strCstMb;
        }

        public void setEarnPoint(String strEarnPoint)
        {
            m_strEarnPoint = strEarnPoint;
        }

        public String getEarnPoint()
        {
            return m_strEarnPoint;
        }

        public void setEarnPointYN(String strEarnPointYN)
        {
            m_strEarnPointYN = strEarnPointYN;
        }

        public String getEarnPointYN()
        {
            return m_strEarnPointYN;
        }

        public void setEarnStampYN(String strEarnStampYN)
        {
            m_strEarnStampYN = strEarnStampYN;
        }

        public String getEarnStampYN()
        {
            return m_strEarnStampYN;
        }

        public void setEarnVisitPointYN(String strEarnVisitPointYN)
        {
            m_strEarnVisitPointYN = strEarnVisitPointYN;
        }

        public String getEarnVisitPointYN()
        {
            return m_strEarnVisitPointYN;
        }

        public void setEarnCouponYN(String strEarnCouponYN)
        {
            m_strEarnCouponYN = strEarnCouponYN;
        }

        public String getEarnCouponYN()
        {
            return m_strEarnCouponYN;
        }

        @Override
        public void init()
        {
            Trace.Debug(">> ProdPosCrmMemberRegiCompletedData::init()");

            m_lCstUid = 0;
            m_strCstMb = "";
            m_strEarnPoint = "";
            m_strEarnPointYN  = "";
            m_strEarnStampYN = "";
            m_strEarnVisitPointYN = "";
            m_strEarnCouponYN = "";
        }

        /**
         * Assigns all seven fields directly; there is no collection, so no clone step is needed.
         */
        @Override
        protected ProdPosCrmMemberRegiCompletedData copy()
        {
            Trace.Debug(">> ProdPosCrmMemberRegiCompletedData::copy()");
            ProdPosCrmMemberRegiCompletedData data = new ProdPosCrmMemberRegiCompletedData();

            data.m_lCstUid = m_lCstUid;
            data.m_strCstMb = m_strCstMb;
            data.m_strEarnPoint = m_strEarnPoint;
            data.m_strEarnPointYN  = m_strEarnPointYN;
            data.m_strEarnStampYN = m_strEarnStampYN;
            data.m_strEarnVisitPointYN = m_strEarnVisitPointYN;
            data.m_strEarnCouponYN = m_strEarnCouponYN;

            return data;
        }

        @Override
        public void dump(String strTab)
        {
        }

}
