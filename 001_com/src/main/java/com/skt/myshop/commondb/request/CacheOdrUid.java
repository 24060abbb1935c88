/*
 * Holds an order uid together with its B and M category uids, copied from an ExDailyPdtSaleStatus,
 * and compares two such holders field by field.
 */
package com.skt.myshop.commondb.request;

import com.skt.myshop.commondb.response.ExDailyPdtSaleStatus;

class CacheOdrUid {
    public long lOdrUid;
    public long lPdtCtgMUid;
    public long lPdtCtgBUid;

    public CacheOdrUid(ExDailyPdtSaleStatus odr) {
        lOdrUid = odr.getOdrUid();
        lPdtCtgBUid = odr.getPdtCtgBUid();
        lPdtCtgMUid = odr.getPDtCtgMUid();
    }

    @Override
    public boolean equals(Object other) {
        boolean isMatched = false;

        if(other instanceof  CacheOdrUid){
            CacheOdrUid oCshOdr = (CacheOdrUid)other;
            // A match needs all three uids equal; a null or a different type fails the instanceof
            // test and gives false.
            if(lOdrUid == oCshOdr.lOdrUid && lPdtCtgBUid == oCshOdr.lPdtCtgBUid && lPdtCtgMUid == oCshOdr.lPdtCtgMUid)
                isMatched = true;
        }

        return isMatched;
    }
}
