/*
 * Holds one product-set row as plain values: a set uid, store, parent product, child product with
 * its count and order, an added amount, reference store and set uids, and an attached DPdt. Values
 * are fixed at construction and only read back through getters, and clone builds a new instance
 * from those same getters.
 */
package com.skt.myshop.commondb.response;

public class DPdtSet extends AbstractDbResponse {
    private long m_lPdtSetUid = 0;
    private long m_lStoreUid = 0;
    private long m_lPdtUid = 0;
    private long m_lChdPdtUid = 0;
    private int m_nChdPdtCnt = 0;
    private int m_nChdPdtOdr = 0;
    private long m_lAddtnAmt = 0;
    private long m_lRefStoreUid = 0;
    private long m_lRefPdtSetUid = 0;
    private DPdt m_objPdt = null;

    protected DPdtSet(
            final long lPdtSetUid, final long lStoreUid
            , final long lPdtUid, final long lChdPdtUid
            , final int nChdPdtCnt, final int nChdPdtOdr
            , final long lAddtnAmt, final long lRefStoreUid
            , final long lRefPdtSetUid, final DPdt objPdt) {
        // The set uid is also the value handed to AbstractDbResponse's constructor, besides being
        // kept in m_lPdtSetUid.
        super(lPdtSetUid);

        m_lPdtSetUid = lPdtSetUid;
        m_lStoreUid = lStoreUid;
        m_lPdtUid = lPdtUid;
        m_lChdPdtUid = lChdPdtUid;
        m_nChdPdtCnt = nChdPdtCnt;
        m_nChdPdtOdr = nChdPdtOdr;
        m_lAddtnAmt = lAddtnAmt;
        m_lRefStoreUid = lRefStoreUid;
        m_lRefPdtSetUid = lRefPdtSetUid;
        m_objPdt = objPdt;

    }

    @Override
    public DPdtSet clone()  {
        // The primitives are copied by value, while the product part calls clone() on the held
        // DPdt, so getPdt() must be non-null here or this call throws NullPointerException.
        final DPdtSet objInstance = new DPdtSet(
                  this.getPdtSetUid(),this.getStoreUid()
                , this.getPdtUid(), this.getChdPdtUid()
                , this.getChdPdtCnt(), this.getChdPdtOdr()
                , this.getAddtnAmt(), this.getRefStoreUid()
                , this.getRefPdtSetUid(), this.getPdt().clone() );

        return objInstance;
    }

    public long getPdtSetUid() { return m_lPdtSetUid; }

    public long getStoreUid() { return m_lStoreUid; }

    public long getPdtUid() { return m_lPdtUid; }

    public long getChdPdtUid() { return m_lChdPdtUid; }

    public int getChdPdtCnt() { return m_nChdPdtCnt; }

    public int getChdPdtOdr() { return m_nChdPdtOdr; }

    public long getAddtnAmt() { return m_lAddtnAmt; }

    public long getRefStoreUid() { return m_lRefStoreUid; }

    public long getRefPdtSetUid() { return m_lRefPdtSetUid; }

    public DPdt getPdt(){ return m_objPdt; }
}
