package com.skt.commondevice.external;

import com.skt.myshop.commondb.response.DOdr;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * DOdr 확장 클래스
 * m_arrOdrSetList 를 오리지날 세트 메뉴를 그대로 사용하고,
 * m_arrExOdrSetList 에 특정 용도에 따라, 변경된 리스트를 사용할 때 사용한다.
 */
public class DOdrEx extends DOdr {
    /**
     * Set list used in place of the inherited one. getOdrSetList and addOdrSet are overridden to
     * read and write only this list, so the inherited set list is never reached through them.
     */
    private ArrayList<DOdr> m_arrExOdrSetList = new ArrayList<DOdr>();
    private DOdr m_linkedOrder; // 연관 오더

    /**
     * 생성자
     */
    private DOdrEx(  long    posUid
            ,String  strStoreOpenYmd    // 영업일자
            ,long    odrUid       // Order  UID
            ,long    saleUid      // Sale   UID
            ,long    rsvUid       // Reserve       UID
            ,long    tblUid       // Table        UID
            ,long    pdtUid       // Product        UID
            ,long    pdtSetUid    // Product        Set UID
            ,int     pdtCnt       // 상품 수량
            ,long    pdtAmt       // 상품 금액
            ,long    addtnAmt     // 추가 금액
            ,long    dcAmt            // 할인 금액
            ,long    dcUid        // 할인 UID
            ,long    splyAmt              // 공급가
            ,long    tipAmt               // 봉사료
            ,long    vatAmt               // 세액
            ,long    usrUid       // User         UID
            ,boolean  isSvcYn              // 서비스 여부
            ,String  strOdrDttm  // 주문 일시
            ,long    lnkOdrUid    // Link Order  UID
            ,String  strMemoCd    // 메모 코드
            ,String  strCmt       // 주방장 콜멘트
            ,long    optnOdrUid   // Option Order UID
            ,long    setOdrUid    // Set    Order UID
            ,String  strUsrNm
            ,String  strMemoTxt
            ,String  strPdtNm
            ,String  strPdtSetNm
            ,String  strTblNm
            ,String  strPdtTp
            ,long    pdtWt
            ,boolean  isPkgYn
    ) {
        super(posUid
                ,strStoreOpenYmd
                ,odrUid
                ,saleUid
                ,rsvUid
                ,tblUid
                ,pdtUid
                ,pdtSetUid
                ,pdtCnt
                ,pdtAmt
                ,addtnAmt
                ,dcAmt
                ,dcUid
                ,splyAmt
                ,tipAmt
                ,vatAmt
                ,usrUid
                ,isSvcYn
                ,strOdrDttm
                ,lnkOdrUid
                ,strMemoCd
                ,strCmt
                ,optnOdrUid
                ,setOdrUid
                ,strUsrNm
                ,strMemoTxt
                ,strPdtNm
                ,strPdtSetNm
                ,strTblNm
                ,strPdtTp
                ,pdtWt
                ,isPkgYn
                , (-1)
        );
        // 복사 생성시 Set 리스트를 비워준다.
        m_arrExOdrSetList.clear();
    }


    /**
     * 원본 주문을 복사한 인스턴스 생성
     */
    public static DOdrEx createInstance(DOdr odrSource) {
        // A null source gives null rather than an empty order, so callers must check the result.
        if (odrSource == null) {
            return null;
        }

        DOdrEx dOdr = new DOdrEx(
                odrSource.getPosUid()
                ,odrSource.getStoreOpenYmd()
                ,odrSource.getOdrUid()
                ,odrSource.getSaleUid()
                ,odrSource.getRsvUid()
                ,odrSource.getTblUid()
                ,odrSource.getPdtUid()
                ,odrSource.getPdtSetUid()
                ,odrSource.getPdtCnt()
                ,odrSource.getPdtAmt()
                ,odrSource.getAddtnAmt()
                ,odrSource.getDcAmt()
                ,odrSource.getDcUid()
                ,odrSource.getSplyAmt()
                ,odrSource.getTipAmt()
                ,odrSource.getVatAmt()
                ,odrSource.getUsrUid()
                ,odrSource.isSvcYn()
                ,odrSource.getOdrDttm()
                ,odrSource.getLnkOdrUid()
                ,odrSource.getMemoCd()
                ,odrSource.getCmt()
                ,odrSource.getOptnOdrUid()
                ,odrSource.getSetOdrUid()
                ,odrSource.getUsrNm()
                ,odrSource.getMemoTxt()
                ,odrSource.getPdtNm()
                ,odrSource.getPdtSetNm()
                ,odrSource.getTblNm()
                ,odrSource.getPdtTp()
                ,odrSource.getPdtWt()
                ,odrSource.isPkgYn()
        );

        // 주문 이력 리스트 복사
        Iterator<DOdr> odrIter = odrSource.getOdrHisList().iterator();
        while (odrIter.hasNext()) {
            // Every copied entry goes through clone(); the source lists are only read.
            dOdr.addOdrHis(odrIter.next().clone());
        }

        // 낱메뉴 리스트 복사
        odrIter = odrSource.getOdrSetList().iterator();
        // getOdrSetList and addOdrSet are overridden here. If the source is itself a DOdrEx, its
        // altered set list is what gets copied, and the copies land in m_arrExOdrSetList of the
        // new instance.
        while (odrIter.hasNext()) {
            dOdr.addOdrSet(odrIter.next().clone());
        }

        // 주문 옵션 리스트 복사
        odrIter = odrSource.getOdrOptList().iterator();
        while (odrIter.hasNext()) {
            dOdr.addOdrOpt(odrIter.next().clone());
        }

        // 주문 상품 상세 복사
        dOdr.setPdt_((odrSource.getPdt() != null ? odrSource.getPdt().clone() : null));

        // 주문 세트 상품 상세 복사
        dOdr.setPdtSet_((odrSource.getPdtSet() != null ? odrSource.getPdtSet().clone() : null));

        return dOdr;
    }

    /**
     * 넘어온 주문을 연관오더로 저장
     * @param orderSource 연관 주문
     */
    public void setLinkedOrder(DOdr orderSource) {
        // Stores the reference as given; no copy is made and null is accepted.
        m_linkedOrder = orderSource;
    }

    /**
     * 연관오더 리턴
     * @return 연관 주문
     */
    public DOdr getLinkedOrder() {
        return m_linkedOrder;
    }

    /**
     * return OdrSet List
     * @return OdrSet List
     */
    @Override
    public ArrayList<DOdr> getOdrSetList() {
        // Returns the live list, not a copy, so changes the caller makes alter this order's set
        // list.
        return m_arrExOdrSetList;
    }

    /**
     * add OdrSet
     */
    @Override
    public void addOdrSet(DOdr odrSource) {
        // Null and duplicate entries are accepted, as ArrayList allows.
        m_arrExOdrSetList.add(odrSource);
    }

    /**
     * add OdrSet List
     */
    public void addOdrSetList(ArrayList<DOdr> odrSourceList) {
        // Appends in the given order; a null list throws NullPointerException.
        m_arrExOdrSetList.addAll(odrSourceList);
    }

    /**
     * clear OdrSet List
     */
    public void clearOdrSetList() {
        m_arrExOdrSetList.clear();
    }
}
