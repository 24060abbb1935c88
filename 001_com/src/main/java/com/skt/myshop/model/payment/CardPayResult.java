/*
 * Carries the outcome of one card payment through plain get/set accessors: approval number and
 * date, two codes, a response code, an error code and message, and a result value for which
 * RESULT_OK and RESULT_FAIL are defined.
 */
package com.skt.myshop.model.payment;

public class CardPayResult {
    public static final int RESULT_OK = 0;
    public static final int RESULT_FAIL = -1;

    private String mAuthNum;
    private String mAuthDate;
    private String mIssCode;
    private String mAcqCode;
    private String mResponseCode;
    /**
     * Defaults to 0 when no error code is set.
     */
    private int mErrorCode;
    private String mErrorMsg;
    /**
     * Defaults to 0, which equals RESULT_OK, so a result that was never set reads as success
     * rather than RESULT_FAIL.
     */
    private int mResult;

    public String getAuthNum() {
        return mAuthNum;
    }
    public void setAuthNum(String authNum) {
        this.mAuthNum = authNum;
    }

    public String getAuthDate() {
        return mAuthDate;
    }
    public void setAuthDate(String authDate) {
        this.mAuthDate = authDate;
    }

    public String getIssCode() {
        return mIssCode;
    }

    public void setIssCode(String issCode) {
        this.mIssCode = issCode;
    }

    public String getAcqCode() {
        return mAcqCode;
    }

    public void setAcqCode(String acqCode) {
        this.mAcqCode = acqCode;
    }

    public int getResult() {
        return mResult;
    }

    public void setResult(int result) {
        this.mResult = result;
    }

    public String getErrorMsg() {
        return mErrorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.mErrorMsg = errorMsg;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public void setErrorCode(int error_code) {
        this.mErrorCode = error_code;
    }

    public String getResponseCode() {
        return mResponseCode;
    }

    public void setResponseCode(String responseCode) {
        this.mResponseCode = responseCode;
    }
}
