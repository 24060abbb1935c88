/*
 * Accumulates one user's delivery settlement totals as records are added. Each
 * addExDeliveryHistory call stores the record and folds its total, cash, card, card count and
 * discount into running sums. Each addCurrentCashHistory call adds the record's cash amount to a
 * separate running total. The sums change only through those two add methods and the setters,
 * which overwrite a total outright. The list getters return the live lists, so adding to a
 * returned list bypasses the totals.
 */
package com.skt.myshop.model.dlv;

import com.skt.myshop.model.CurrentCashHistory;
import com.skt.myshop.model.ReserveHistory;
import com.skt.myshop.model.User;
import com.skt.myshop.model.UserAuth;

import java.util.ArrayList;

public class ExDeliveryUser {
    private User                               m_user                     = null;
    /**
     * Reserve history read and grown through the current-cash wrapper methods; stays null until
     * setCurrentCash is called.
     */
    private ReserveHistory                     m_rsvHis                   = null;
    private ArrayList<UserAuth>                m_userAuthList             = new ArrayList<UserAuth>();
    private ArrayList<ExDeliveryHistory>       m_exDeliveryHistoryList    = new ArrayList<ExDeliveryHistory>();
    private ArrayList<CurrentCashHistory>      m_currentCashHistoryList   = new ArrayList<CurrentCashHistory>();
    private long                               m_lSaleAmount              = 0l;
    private long                               m_lCashAmount              = 0l;
    private long                               m_lCashInAmount            = 0l;
    /**
     * Sum over all added histories of total minus cash minus card, meaning sales not yet paid in.
     */
    private long                               m_lCashNotInAmount         = 0l;
    /**
     * Running sum of the cash amounts of every record passed to addCurrentCashHistory.
     */
    private long                               m_lCurCashHisNotInAmount   = 0l;
    private long                               m_lCardAmount              = 0l;
    private int                                m_nCardCount               = 0;
    private String                             m_strStoreOpenYmd          = "";
    private long                               m_lDcAmt                   = 0;

    public User getUser() {
        return m_user;
    }

    public void setUser(User m_user) {
        this.m_user = m_user;
    }

    public ReserveHistory getCurrentCash() {
        return m_rsvHis;
    }

    public void setCurrentCash(ReserveHistory m_currentCash) {
        this.m_rsvHis = m_currentCash;
    }

    /**
     * 현재 정산 예치금 누적값 추가
     * @param rsvAmt
     */
    public void addCurrentCashRsvAmt(long rsvAmt){
        // Needs a reserve history set through setCurrentCash first; with none set, this call
        // throws NullPointerException.
        m_rsvHis.addRsvAmt(rsvAmt);
    }

    /**
     * 현재 정산 예치금 누적값
     * @return
     */
    public long getCurrentCashRsvAmt(){
        // Reads as 0 when no reserve history has been set, so callers can sum it without a null
        // check.
        return (m_rsvHis == null)?0:m_rsvHis.getRsvAmt();
    }

    public ArrayList<UserAuth> getUserAuthList() {
        return m_userAuthList;
    }

    public void setUserAuthList(ArrayList<UserAuth> m_userAuthList) {
        this.m_userAuthList = m_userAuthList;
    }

    public void addUserAuth(UserAuth auth) {
        this.m_userAuthList.add(auth);
    }

    public ArrayList<ExDeliveryHistory> getExDeliveryHistoryList() {
        return m_exDeliveryHistoryList;
    }

    public void addExDeliveryHistory(ExDeliveryHistory exDeliveryHistory) {
        this.m_exDeliveryHistoryList.add(exDeliveryHistory);
        // The record is listed before its amounts are folded in, and it may come back marked as
        // deposited.
        calculateStmltData(exDeliveryHistory);
    }

    public ArrayList<CurrentCashHistory> getCurrentCashHistoryList() {
        return m_currentCashHistoryList;
    }

    public void addCurrentCashHistory(CurrentCashHistory curCashHistory) {
        this.m_currentCashHistoryList.add(curCashHistory);
        // Each added record raises the not-in total by its cash amount; records added straight to
        // the returned list are not counted.
        calculateCurrentCashHistory(curCashHistory);
    }

    /**
     * 현재 예치금 히스토리 금액 누적값
     * @return
     */
    public long getCurCashHisNotInAmount(){
        return m_lCurCashHisNotInAmount;
    }

    /**
     * 현사용자의 정산 매출 총액
     * @return
     */
    public long getSaleAmount() {
        return m_lSaleAmount;
    }

    /**
     * Setters replace a total outright, and later addExDeliveryHistory calls keep adding onto the
     * value set here.
     */
    public void setSaleAmount(long m_lSaleAmount) {
        this.m_lSaleAmount = m_lSaleAmount;
    }

    /**
     * 현사용자의 정산 매출 현금 총액
     * @return
     */
    public long getCashAmount() {
        return m_lCashAmount;
    }

    public void setCashAmount(long m_lCashAmount) {
        this.m_lCashAmount = m_lCashAmount;
    }

    /**
     * 현사용자의 정산 매출 입금 받은 현금
     * @return
     */
    public long getCashInAmount() {
        return m_lCashInAmount;
    }

    public void setCashInAmount(long m_lCashInAmount) {
        this.m_lCashInAmount = m_lCashInAmount;
    }

    /**
     * 현사용자의 정산 매출에 따른 미 입금 금액
     * @return
     */
    public long getCashNotInAmount() {
        return m_lCashNotInAmount;
    }

    public void setCashNotInAmount(long m_lCashNotInAmount) {
        this.m_lCashNotInAmount = m_lCashNotInAmount;
    }

    /**
     * 현사용자의 정산 매출 카드 총액
     * @return
     */
    public long getCardAmount() {
        return m_lCardAmount;
    }

    public void setCardAmount(long m_lCardAmount) {
        this.m_lCardAmount = m_lCardAmount;
    }

    /**
     * 현사용자의 정산 매출 카드 결제 건수
     * @return
     */
    public int getCardCount() {
        return m_nCardCount;
    }

    /**
     * 현사용자의 정산 매출 할인 금액
     */
    public long getDcAmount() {
        return m_lDcAmt;
    }

    public void setCardCount(int m_nCardCount) {
        this.m_nCardCount = m_nCardCount;
    }

    /**
     * 현사용자의 정산 누적 기준일
     * @return
     */
    public String getStoreOpenYmd() {
        return m_strStoreOpenYmd;
    }

    public void setStoreOpenYmd(String storeOpenYmd) {
        this.m_strStoreOpenYmd = storeOpenYmd;
    }

    /**
     * 정산데이터 계산
     * @param exDeliveryHistory
     */
    private void calculateStmltData(ExDeliveryHistory exDeliveryHistory) {

        long lSaleAmout         = exDeliveryHistory.getTotalAmt();          //배달 총액
        long lCashInAmount      = exDeliveryHistory.getCashAmount();        //배달 현금 매출
        long lCardInAmount      = exDeliveryHistory.getCardAmount();        //배달 카드 매출
        // Example: total 30000, cash 10000 and card 15000 leave 5000 unpaid. If cash plus card
        // exceeds the total, the value is negative.
        long lCashNotInAmount   = lSaleAmout - (lCashInAmount + lCardInAmount); //배달 매출 중 입금받지 못한 금액
        long lDcAmount          = exDeliveryHistory.getDcAmt();             //할인 금액

        m_lSaleAmount           += lSaleAmout;
        m_nCardCount            += exDeliveryHistory.getCardCount();
        m_lCashInAmount         += lCashInAmount;
        m_lCardAmount           += lCardInAmount;
        m_lCashNotInAmount      += lCashNotInAmount;
        // Cash amount counts both cash received and the unpaid part, i.e. everything not paid by
        // card. In the example above it grows by 15000.
        m_lCashAmount           += (lCashInAmount + lCashNotInAmount);
        m_lDcAmt                += lDcAmount;

        // The record is marked deposited only when nothing is outstanding. A positive or negative
        // difference leaves its flag untouched.
        if (lCashNotInAmount == 0l) {
            exDeliveryHistory.setDepositYn(true);
        }

    }

    /**
     * 현재 예치금 히스토리 계산 처리
     * @param curCashHistory
     */
    private void calculateCurrentCashHistory(CurrentCashHistory curCashHistory) {

        long cashAmt = curCashHistory.getCshAmt();
        m_lCurCashHisNotInAmount += cashAmt;

    }
}
