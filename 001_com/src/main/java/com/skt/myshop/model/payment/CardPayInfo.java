package com.skt.myshop.model.payment;

import android.graphics.Bitmap;

/**
 * 카드,현금영수증 결제정보
 */
public class CardPayInfo {
    private String mTrack2;
    /**
     * Stores the Bitmap reference itself, so later changes to that bitmap are visible through
     * getSign.
     */
    private Bitmap mSign;
    private String mReceiptNum;
    private long mTotalAmount;
    private long mVatAmount;
    private long mTipAmount;
    private int mInstallMonth;

    /**
     * constructor
     * @param track2 카드 track2 값
     * @param sign 사인이미지
     * @param receiptNum 현금영수증발행번호
     * @param totalAmount 결제금액
     * @param vatAmount 부가세
     * @param tipAmount 팁
     * @param installMonth 할부개월
     */
    public CardPayInfo(String track2, Bitmap sign, String receiptNum, long totalAmount, long vatAmount, long tipAmount, int installMonth) {
        super();
        mTrack2 = track2;
        mSign = sign;
        mReceiptNum = receiptNum;
        // Kept separate from VAT and tip. This class does not enforce how the three amounts
        // relate.
        mTotalAmount = totalAmount;
        mVatAmount = vatAmount;
        mTipAmount = tipAmount;
        mInstallMonth = installMonth;
    }

    public String getTrack2() {
        return mTrack2;
    }

    public Bitmap getSign() {
        return mSign;
    }

    public String getReceiptNum() {
        return mReceiptNum;
    }

    public long getTotalAmount() {
        return mTotalAmount;
    }

    public long getVatAmount() {
        return mVatAmount;
    }

    public long getTipAmount() {
        return mTipAmount;
    }

    public int getInstallMonth() {
        return mInstallMonth;
    }

}
