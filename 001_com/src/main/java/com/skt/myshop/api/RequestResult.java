package com.skt.myshop.api;

/**
 * The result code and message of one request, identified by app id and API url.
 */
public class RequestResult
{
    private String mAppId;
    private String mUrl;
    private String mResultCode;
    private String mResultMsg;

    public RequestResult(String appId, String apiUrl, String resultCode, String resultMsg)
    {
        mAppId = appId;
        mUrl = apiUrl;
        mResultCode = resultCode;
        mResultMsg = resultMsg;
    }

    /**
     * 동일한 요청인지 아닌지 판단한다.
     * @param appId 요청 app id
     * @param apiUrl 요청 api 명
     * @return 동일한 요청일 경우 true, 아니면 false를 반환한다.
     */
    public boolean isSameRequest(String appId, String apiUrl)
    {
        return isSameStr(mAppId, appId) && isSameStr(mUrl, apiUrl);
    }

    public String getAppId() {
        return mAppId;
    }

    public String getUrl() {
        return mUrl;
    }

    public String getResultCode() {
        return mResultCode;
    }

    public String getResultMsg() {
        return mResultMsg;
    }

    private boolean isSameStr(String str1, String str2)
    {
        // Null on either side never matches, not even null against null.
        return (str1 != null && str2 != null) ? str1.equals(str2) : false;
    }
}
