/*
 * Builds a store-close (daily settlement) summary: the constructor runs once over a collection of
 * ExStoreCloseData, logs entries whose sale, settlement and order figures disagree, and sums every
 * amount and count into fields. It also tallies cash-in and cash-out records and turns each cash
 * history record into a print row. The getters then derive combined totals (payments, net sales,
 * discounts) from those fields without changing them. getPdtSaleInfoList groups the product rows
 * it was given by category through the inner CtgData class, and the two share the m_pdtNmIndented
 * flag so name prefixes are added only once.
 */
package com.skt.myshop.commondb.response;

import android.text.TextUtils;

import com.skt.myshop.assist.Trace;
import com.skt.myshop.commonsys.TimeDate;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

/**
 * No setters: every field is fixed by the constructor, and the print lists are kept as the
 * references passed in, not copies.
 */
public class ExStoreClose {
    private DStoreDailySts m_lastStatus = null;

    /**
     * Sums of each entry's own total settlement and total cancelled settlement values, kept apart
     * from the per-method sums below and returned unchanged by getTotalStlmtSum and
     * getTotalCnclStlmtSum.
     */
    private long totalStlmtSum = 0;
    private long totalCnclStlmtSum = 0;

    /**
     * Net count that the constructor can both raise and lower, so it may end below zero when
     * negative sales outnumber counted ones.
     */
    private int totSaleCnt = 0;

    private long taxFreeSplyAmt = 0;    // 비과세 공급(판매)금액
    private long splyAmt = 0;           // 순매출(공급)금액
    private long vatAmt = 0;            // 부가세금액
    private long tipAmt = 0;            // TIP
    private int cstCnt = 0;             // 정산 고객수
    private long cashAmt = 0;           // 현금(현금매출)금액
    private int cashCnt = 0;            // 현금(현금매출)건수
    private long cashRcptAprvAmt = 0;   // 현금영수증 승인금액
    private int cashRcptAprvCnt = 0;    // 현금영수증 승인건수
    private long cashRcptCnclAmt = 0;   // 현금영수증 취소금액
    private int cashRcptCnclCnt = 0;    // 현금영수증 취소건수
    private long cardAprvAmt = 0;       // 카드승인
    private int cardAprvCnt = 0;        // 카드승인건수
    private long cardBackAprvAmt = 0;   // BackOffice 카드승인
    private int cardBackAprvCnt = 0;    // BackOffice 카드승인건수
    private long cardCnclAmt = 0;       // 카드취소
    private int cardCnclCnt = 0;        // 카드취소건수
    private long cardBackCnclAmt = 0;   // BackOffice 카드취소
    private int cardBackCnclCnt = 0;    // BackOffice 카드취소건수
    private long creditAmt = 0;         // 외상(미수)
    private int creditCnt = 0;          // 외상(미수) 건수
    private long pointAmt = 0;          // 포인트금액
    private int pointCnt = 0;           // 포인트건수
    private long ocbAmt = 0;            // OCB금액
    private int ocbCnt = 0;             // OCB건수
    private long svcDcAmt = 0;          // SERVICE 할인금액
    private int svcDcCnt = 0;           // SERVICE 할인건수
    private long storeDcAmt = 0;        // 매장 할인금액
    private int storeDcCnt = 0;         // 매장 할인건수
    private long couponDcAmt = 0;       // 쿠폰 사용금액
    private int couponDcCnt = 0;        // 쿠폰 사용건수
    private long creditRtnCashAmt = 0;  // 외상상환-현금금액
    private int creditRtnCashCnt = 0;   // 외상상환-현금건수

    /**
     * Filled only from the cash history list, from records whose method code is CSH_IN or CSH_OUT;
     * any other code adds nothing here.
     */
    private long cashInAmt = 0;
    private int cashInCnt = 0;
    private long cashOutAmt = 0;
    private int cashOutCnt = 0;

    /**
     * Built by the constructor with one row per cash history record, whatever its code.
     */
    private ArrayList<ExStoreClosePrintInfo> m_cshInOutInfoList = null; // 입출금 내역

    private ArrayList<ExStoreClosePrintInfo> m_pdtSaleInfoList = null;      // 상품별 매출내역
    /**
     * Read by CtgData.addData and set by getPdtSaleInfoList after its first grouping pass.
     */
    private boolean m_pdtNmIndented = false;                                // 상품명 들여쓰기 적용 여부
    private ArrayList<ExStoreClosePrintInfo> m_svcSaleInfoList = null;      // 서비스상품 매출내역

    private ArrayList<ExStoreClosePrintInfo> m_cnclSaleInfoList = null;     // 취소 매출내역
    private Collection<ExStoreClosePrintInfo> m_crdtSaleInfoList = null;    // 외상 매출내역
    private ExStoreClosePrintInfo m_cnclSaleInfo = null;                    // 결제 취소
    private ExStoreClosePrintInfo m_cnclOdrInfo = null;                     // 주문 취소

    /**
     * exList and cshHisList must not be null, since a for-each over null throws
     * NullPointerException; cnclSale and cnclOdr may be null because their getters fall back to 0.
     */
    public ExStoreClose(DStoreDailySts dSts,
                        ArrayList<DCshHis> cshHisList, Collection<ExStoreCloseData> exList,
                        ArrayList<ExStoreClosePrintInfo> pdtSaleList,
                        ArrayList<ExStoreClosePrintInfo> svcSaleList,
                        ArrayList<ExStoreClosePrintInfo> cnclSaleList,
                        Collection<ExStoreClosePrintInfo> crdtSaleList,
                        ExStoreClosePrintInfo cnclSale,
                        ExStoreClosePrintInfo cnclOdr) {
        m_lastStatus = dSts;
        m_pdtSaleInfoList = pdtSaleList;
        m_svcSaleInfoList = svcSaleList;
        m_cnclSaleInfoList = cnclSaleList;
        m_crdtSaleInfoList = crdtSaleList;
        m_cnclSaleInfo = cnclSale;
        m_cnclOdrInfo = cnclOdr;
        for (ExStoreCloseData tmp : exList) {
            // The checks below only write debug traces and never change any sum, so a mismatched
            // entry is still counted as it stands.
            if (tmp.getSaleUid() > 0) {
                // A finished sale compares three sources (sale, settlement, order) for amount,
                // supply, VAT, tip and discount, and traces one line per figure that differs.
                if (tmp.isDoneSale()) {
                    if(tmp.getSaleAmt() != tmp.getStlmtAmt() || tmp.getSaleAmt() != tmp.getOdrTotalAmt()) {
                        Trace.Debug("sale_uid=" + tmp.getSaleUid() + " sale_amt=" + tmp.getSaleAmt() + " stlmt_amt=" + tmp.getStlmtAmt() + " odr_amt=" + tmp.getOdrTotalAmt());
                    }
                    if(tmp.getSaleSplyAmt() != tmp.getStlmtSplyAmt() || tmp.getSaleSplyAmt() != tmp.getOdrSplyAmt()) {
                        Trace.Debug("sale_uid=" + tmp.getSaleUid() + " sale_sply=" + tmp.getSaleSplyAmt() + " stlmt_sply=" + tmp.getStlmtSplyAmt() + " odr_sply=" + tmp.getOdrSplyAmt());
                    }
                    if(tmp.getSaleVatAmt() != tmp.getStlmtVatAmt() || tmp.getSaleVatAmt() != tmp.getOdrVatAmt()) {
                        Trace.Debug("sale_uid=" + tmp.getSaleUid() + " sale_vat=" + tmp.getSaleVatAmt() + " stlmt_vat=" + tmp.getStlmtVatAmt() + " odr_vat=" + tmp.getOdrVatAmt());
                    }
                    if(tmp.getSaleTipAmt() != tmp.getStlmtTipAmt() || tmp.getSaleTipAmt() != tmp.getOdrTipAmt()) {
                        Trace.Debug("sale_uid=" + tmp.getSaleUid() + " sale_tip=" + tmp.getSaleTipAmt() + " stlmt_tip=" + tmp.getStlmtTipAmt() + " odr_tip=" + tmp.getOdrTipAmt());
                    }
                    // The settlement discount is compared negated: a sale discount of 500 matches
                    // a settlement discount of -500, while the order discount must equal it as is.
                    if(tmp.getSaleDcAmt() != tmp.getStlmtDcAmt() * -1 || tmp.getSaleDcAmt() != tmp.getOdrDcAmt()) {
                        Trace.Debug("sale_uid=" + tmp.getSaleUid() + " sale_dc=" + tmp.getSaleDcAmt() + " stlmt_dc=" + tmp.getStlmtDcAmt() + " odr_dc=" + tmp.getOdrDcAmt());
                    }
                }
                else {
                    // An unfinished sale has only the order side to compare against.
                    if(tmp.getSaleAmt() != tmp.getOdrTotalAmt()) {
                        Trace.Debug("sale_uid=" + tmp.getSaleUid() + " sale_amt=" + tmp.getSaleAmt() + " odr_amt=" + tmp.getOdrTotalAmt());
                    }
                    if(tmp.getSaleSplyAmt() != tmp.getOdrSplyAmt()) {
                        Trace.Debug("sale_uid=" + tmp.getSaleUid() + " sale_sply=" + tmp.getSaleSplyAmt() + " odr_sply=" + tmp.getOdrSplyAmt());
                    }
                    if(tmp.getSaleVatAmt() != tmp.getOdrVatAmt()) {
                        Trace.Debug("sale_uid=" + tmp.getSaleUid() + " sale_vat=" + tmp.getSaleVatAmt() + " odr_vat=" + tmp.getOdrVatAmt());
                    }
                    if(tmp.getSaleTipAmt() != tmp.getOdrTipAmt()) {
                        Trace.Debug("sale_uid=" + tmp.getSaleUid() + " sale_tip=" + tmp.getSaleTipAmt() + " odr_tip=" + tmp.getOdrTipAmt());
                    }
                    if(tmp.getSaleDcAmt() != tmp.getOdrDcAmt()) {
                        Trace.Debug("sale_uid=" + tmp.getSaleUid() + " sale_dc=" + tmp.getSaleDcAmt() + " odr_dc=" + tmp.getOdrDcAmt());
                    }
                }
            }
            // All sums are taken for every entry, including those with a sale uid of 0 or less
            // that skipped the checks above.
            taxFreeSplyAmt += tmp.getTaxFreeSplyAmt();
            splyAmt += tmp.getSplyAmt();
            vatAmt += tmp.getVatAmt();
            tipAmt += tmp.getTipAmt();
            cstCnt += tmp.getCstNum();
            cashAmt += tmp.getCashAmt();
            cashCnt += tmp.getCashCnt();
            cashRcptAprvAmt += tmp.getCashRcptAprvAmt();
            cashRcptAprvCnt += tmp.getCashRcptAprvCnt();
            cashRcptCnclAmt += tmp.getCashRcptCnclAmt();
            cashRcptCnclCnt += tmp.getCashRcptCnclCnt();
            cardAprvAmt += tmp.getCardAprvAmt();
            cardAprvCnt += tmp.getCardAprvCnt();
            cardCnclAmt += tmp.getCardCnclAmt();
            cardCnclCnt += tmp.getCardCnclCnt();
            cardBackAprvAmt += tmp.getCardBackAprvAmt();
            cardBackAprvCnt += tmp.getCardBackAprvCnt();
            cardBackCnclAmt += tmp.getCardBackCnclAmt();
            cardBackCnclCnt += tmp.getCardBackCnclCnt();
            creditAmt += tmp.getCreditAmt();
            creditCnt += tmp.getCreditCnt();
            ocbAmt += tmp.getOcbAmt();
            ocbCnt += tmp.getOcbCnt();
            pointAmt += tmp.getPointAmt();
            pointCnt += tmp.getPointCnt();
            svcDcAmt += tmp.getSvcDcAmt();
            svcDcCnt += tmp.getSvcDcCnt();
            storeDcAmt += tmp.getStoreDcAmt();
            storeDcCnt += tmp.getStoreDcCnt();
            couponDcAmt += tmp.getCouponDcAmt();
            couponDcCnt += tmp.getCouponDcCnt();
            creditRtnCashAmt += tmp.getCreditRtnCashAmt();
            creditRtnCashCnt += tmp.getCreditRtnCashCnt();

            totalStlmtSum += tmp.getTotalStlmtAmt();
            totalCnclStlmtSum += tmp.getTotalCnclStlmtAmt();

            // Counting rule: an entry with a sale uid and a positive sale amount adds 1 only if it
            // has a positive settlement or any nonzero discount, so a 3000 sale settled at 0 with
            // discount 0 adds nothing; a negative sale amount subtracts 1; a zero sale amount
            // leaves the count alone.
            if (tmp.getSaleUid() > 0) {
                if (tmp.getSaleAmt() > 0) {
                    if (tmp.getStlmtAmt() > 0 || tmp.getDcAmt() != 0) {
                        totSaleCnt += 1;
                    }
                }
                else if (tmp.getSaleAmt() < 0) {
                    totSaleCnt -= 1;
                }
            }
        }
        // A fresh list per construction, so the rows match this object's cash history only.
        m_cshInOutInfoList = new ArrayList<ExStoreClosePrintInfo>();
        for (DCshHis data : cshHisList) {
            String stlmtMtdCd = data.getStlmtMtdCd();
            // The constant is on the left, so a null code matches neither branch but the record is
            // still added as a print row below.
            if ("CSH_IN".equals(stlmtMtdCd)) {
                cashInAmt += data.getAmt();
                cashInCnt += data.getCount();
            } else if ("CSH_OUT".equals(stlmtMtdCd)) {
                cashOutAmt += data.getAmt();
                cashOutCnt += data.getCount();
            }
            // Keeps the date part of the yyyyMMddHHmmss registration time as yyyy-MM-dd, and
            // replaces a null or empty memo with an empty string.
            ExStoreClosePrintInfo cshInOutData = new ExStoreClosePrintInfo(
                    TimeDate.chageFormat("yyyyMMddHHmmss", data.getRegDttm(), "yyyy-MM-dd"),
                    (TextUtils.isEmpty(data.getMemoTxt()) ? "" : data.getMemoTxt()),
                    data.getAmt());
            m_cshInOutInfoList.add(cshInOutData);
        }
    }

    // 결제 금액
    public long getTotStlmtAmt() {
        // Adds the cash, card, credit, OCB and point totals; the cash and card parts already fold
        // in their cancellation amounts as stored.
        return (getCashTotAmt() + getCardTotAmt() + getCreditAmt() + getOcbAmt() + getPointAmt());
    }

    // 결제 건수
    public int getTotStlmtCnt() {
        return (getCashTotCnt() + getCardTotCnt() + getCreditCnt() + getOcbCnt() + getPointCnt());
    }

    // 결제+할인 금액
    public long getTotSaleAmt() {
        // Net sales minus the discount sum: net sales 10000 with a discount sum of 1000 gives
        // 9000, and a negative discount sum would be added instead.
        return (getNetSalesAmt() - getDcAmt());
    }

    // 판매 건수 (할인만 적용된건 포함)
    public int getTotSaleCnt() {
        return totSaleCnt;
    }

    /**
     * Adds the service, store and coupon discount amounts; getDcCnt adds the three matching
     * counts.
     */
    public long getDcAmt() {
        return (svcDcAmt + storeDcAmt + couponDcAmt);
    }

    public int getDcCnt() {
        return (svcDcCnt + storeDcCnt + couponDcCnt);
    }

    public long getNetSalesAmt() {
        // Tax-free supply plus supply plus VAT plus tip: 0 + 9091 + 909 + 0 gives 10000.
        return (taxFreeSplyAmt + splyAmt + vatAmt + tipAmt);
    }

    public long getTaxFreeSplyAmt() {
        return taxFreeSplyAmt;
    }

    public long getSplyAmt() {
        return splyAmt;
    }

    public long getVatAmt() {
        return vatAmt;
    }

    public long getTipAmt() {
        return tipAmt;
    }

    public int getCstCnt() {
        return cstCnt;
    }

    public long getCashTotAmt() {
        // Plain cash plus cash receipt amount, whose cancellation part comes in through
        // getCashRcptAmt.
        return (getCashOnlyAmt() + getCashRcptAmt());
    }

    public int getCashTotCnt() {
        return (getCashOnlyCnt() + getCashRcptCnt());
    }

    public long getCashOnlyAmt() {
        return cashAmt;
    }

    public int getCashOnlyCnt() {
        return cashCnt;
    }

    public long getCashRcptAmt() {
        // Amounts are added as stored, cancellation included, while getCashRcptCnt subtracts
        // cancellations: 3 approvals and 1 cancellation count as 2.
        return (getCashRcptAprvAmt() + getCashRcptCnclAmt());
    }

    public int getCashRcptCnt() {
        return (getCashRcptAprvCnt() - getCashRcptCnclCnt());
    }

    public long getCashRcptAprvAmt() {
        return cashRcptAprvAmt;
    }

    public int getCashRcptAprvCnt() {
        return cashRcptAprvCnt;
    }

    public long getCashRcptCnclAmt() {
        return cashRcptCnclAmt;
    }

    public int getCashRcptCnclCnt() {
        return cashRcptCnclCnt;
    }

    public long getCardTotAmt() {
        // Adds all four card amounts as stored, in-store and back-office, approvals and
        // cancellations alike.
        return (getCardAprvAmt() + getCardCnclAmt() + getCardBackAprvAmt() + getCardBackCnclAmt());
    }

    public int getCardTotCnt() {
        // Approvals minus cancellations across both channels: 5 approvals, 1 back-office approval,
        // 2 cancellations and 0 back-office cancellations give 4.
        return (getCardAprvCnt() + getCardBackAprvCnt() - getCardCnclCnt() - getCardBackCnclCnt());
    }

    public long getCardAprvAmt() {
        return cardAprvAmt;
    }

    public int getCardAprvCnt() {
        return cardAprvCnt;
    }

    public long getCardCnclAmt() {
        return cardCnclAmt;
    }

    public int getCardCnclCnt() {
        return cardCnclCnt;
    }

    public long getCardBackAprvAmt() {
        return cardBackAprvAmt;
    }

    public int getCardBackAprvCnt() {
        return cardBackAprvCnt;
    }

    public long getCardBackCnclAmt() {
        return cardBackCnclAmt;
    }

    public int getCardBackCnclCnt() {
        return cardBackCnclCnt;
    }

    public long getCreditAmt() {
        return creditAmt;
    }

    public int getCreditCnt() {
        return creditCnt;
    }

    public long getEtcAmt() {
        // Point plus OCB, the same two amounts getTotStlmtAmt adds one by one.
        return (getPointAmt() + getOcbAmt());
    }

    public int getEtcCnt() {
        return (getPointCnt() + getOcbCnt());
    }

    public long getPointAmt() {
        return pointAmt;
    }

    public int getPointCnt() {
        return pointCnt;
    }

    public long getOcbAmt() {
        return ocbAmt;
    }

    public int getOcbCnt() {
        return ocbCnt;
    }

    public long getSvcDcAmt() {
        return svcDcAmt;
    }

    public int getSvcDcCnt() {
        return svcDcCnt;
    }

    public long getStoreDcAmt() {
        return storeDcAmt;
    }

    public int getStoreDcCnt() {
        return storeDcCnt;
    }

    public long getCouponDcAmt() {
        return couponDcAmt;
    }

    public int getCouponDcCnt() {
        return couponDcCnt;
    }

    public long getCreditRtnCashAmt() {
        return creditRtnCashAmt;
    }

    public int getCreditRtnCashCnt() {
        return creditRtnCashCnt;
    }

    public long getCashInAmt() {
        return cashInAmt;
    }

    public int getCashInCnt() {
        return cashInCnt;
    }

    public long getCashOutAmt() {
        return cashOutAmt;
    }

    public int getCashOutCnt() {
        return cashOutCnt;
    }

    public DStoreDailySts getLastStatus() {
        return m_lastStatus;
    }

    public ArrayList<ExStoreClosePrintInfo> getCshInOutInfoList() {
        return m_cshInOutInfoList;
    }

    // 상품별 매출내역
    public ArrayList<ExStoreClosePrintInfo> getPdtSaleInfoList() {
        // Returns a new list on each call, built from the stored product rows; a null product list
        // makes the loop throw NullPointerException.
        ArrayList<ExStoreClosePrintInfo> rtnItmData = new ArrayList<>();
        HashMap<Long, CtgData> mapCtgData = new HashMap<>();
        // Category 별로 내역을 순서대로 표현하기 위한 별도 List Data 규성
        for(ExStoreClosePrintInfo data : m_pdtSaleInfoList) {
            // 동일 유형이 있으면
            if (mapCtgData.containsKey(data.getCtgUid())) {
                // Rows are appended to their category's group in input order, so order inside a
                // group follows the list passed in.
                CtgData ctgData = mapCtgData.get(data.getCtgUid());
                ctgData.addData(data);
            }
            else {
                CtgData ctgData = new CtgData(data.getCtgNm(), data.getCtgUid());
                ctgData.addData(data);
                mapCtgData.put(data.getCtgUid(), ctgData);
            }
        }
        // The rows are the same objects as in the stored list, so this flag keeps a later call
        // from prefixing their names a second time.
        m_pdtNmIndented = true;
        // 위에서 정리된 내용을 Print 하기 좋은 상태로 정리
        Collection<CtgData> ctgList = mapCtgData.values();
        // Groups come out in the HashMap's iteration order over the category keys.
        for (CtgData tmp : ctgList) {
            // category 가 존재하는 경우에는
            if(tmp.getCtgUid() > 0) {
                // A category with a uid above 0 gets a header row with an empty first field, the
                // category name, and the count and amount totals summed by addData, followed by
                // its own rows.
                ExStoreClosePrintInfo item = new ExStoreClosePrintInfo("",
                        tmp.getCtgNm(), tmp.getCtgCnt(), tmp.getCtgAmt());
                // A line space goes before every group except the very first row of the output.
                if (rtnItmData.size() > 0) {
                    item.setLineSpace(true);
                }
                rtnItmData.add(item);
                for (ExStoreClosePrintInfo tmp1 : tmp.getList()) {
                    rtnItmData.add(tmp1);
                }
            }
            // category 없는 cart item 인 경우에는
            else {
                // Rows without a category (uid 0 or less) get no header, and each one except the
                // first output row is set to have a line space.
                for (ExStoreClosePrintInfo tmp1 : tmp.getList()) {
                    if (rtnItmData.size() > 0) {
                        tmp1.setLineSpace(true);
                    }
                    rtnItmData.add(tmp1);
                }
            }
        }
        return rtnItmData;
    }

    // 서비스상품 매출내역
    public ArrayList<ExStoreClosePrintInfo> getSvcSaleInfoList() {
        return m_svcSaleInfoList;
    }

    // 취소 매출내역
    public ArrayList<ExStoreClosePrintInfo> getCnclSaleInfoList() {
        return m_cnclSaleInfoList;
    }

    // 외상 매출내역
    public Collection<ExStoreClosePrintInfo> getCrdtSaleInfoList()  {
        return m_crdtSaleInfoList;
    }

    public int getCnclSaleCnt() {
        // A missing summary counts as 0; the three getters below fall back to 0 the same way.
        return (m_cnclSaleInfo == null ? 0 : m_cnclSaleInfo.getCnt());
    }

    public long getCnclSaleAmt() {
        return (m_cnclSaleInfo == null ? 0 : m_cnclSaleInfo.getAmt());
    }

    public int getCnclOdrCnt() {
        return (m_cnclOdrInfo == null ? 0 : m_cnclOdrInfo.getCnt());
    }

    public long getCnclOdrAmt() {
        return (m_cnclOdrInfo == null ? 0 : m_cnclOdrInfo.getAmt());
    }

    public long getTotalStlmtSum() {
        return totalStlmtSum;
    }

    public long getTotalCnclStlmtSum() {
        return totalCnclStlmtSum;
    }

    /**
     * A non-static inner class, so addData can read the outer object's m_pdtNmIndented flag; one
     * instance holds the rows of one category uid.
     */
    private class CtgData {
        private long lCtgUid = 0;                             // ctg_uid
        private String strCtgNm = "";                         // ctg_item_name
        private long lTotAmt = 0;
        private int nTotCnt = 0;
        private ArrayList<ExStoreClosePrintInfo> arrList;

        public CtgData(String ctgNm, long ctgId) {
            lCtgUid = ctgId;
            strCtgNm = ctgNm;
            arrList = new ArrayList<>();
        }

        // 신규 Data 추가
        public void addData(ExStoreClosePrintInfo data)
        {
            // Items whose product type is not "A" are shown indented with a " -" prefix. The
            // change is made on the shared item itself, so it is applied only on the first call
            // of getPdtSaleInfoList.
            if(!m_pdtNmIndented && !"A".equals(data.getPdtTp()))
                data.setPdtNm(" -" + data.getPdtNm());

            // Running totals used for the category header row built in getPdtSaleInfoList.
            lTotAmt += data.getAmt();
            nTotCnt += data.getCnt();

            arrList.add(data);
        }

        // ctg_uid 동일 항목 추출
        public long getCtgUid() { return lCtgUid; }
        // 동일 항목 카테고리명
        public String getCtgNm() { return strCtgNm; }
        // 카테고리 총 금액
        public long getCtgAmt() { return lTotAmt; }
        // 카테고리 총 수량
        public int getCtgCnt() { return nTotCnt; }
        // Data 리스트
        public ArrayList<ExStoreClosePrintInfo> getList() { return arrList; }
    }
}
