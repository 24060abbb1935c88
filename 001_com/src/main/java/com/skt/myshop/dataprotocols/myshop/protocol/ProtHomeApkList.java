/*
 * Posts the installed app packages and device details to the home APK list endpoint and parses the
 * reply into a ProdHomeApkListData. The caller fills the request vector through
 * getApkRequestVosVec or setApkRequestVosVec before toJSONBody runs, and each non-null entry
 * becomes one object of the apkRequestVos array. Once parseResult accepts the reply, parseJSONBody
 * fills two separate vectors from the result and externalResult arrays. It also sets two flags
 * from top-level fields.
 */
package com.skt.myshop.dataprotocols.myshop.protocol;

import com.skt.myshop.dataprotocols.myshop.data.ProdHomeApkListData;
import com.skt.myshop.dataprotocols.myshop.data.primitive.request.ApkRequestVos;
import com.skt.myshop.dataprotocols.myshop.data.primitive.response.ApkExternalResult;
import com.skt.myshop.dataprotocols.myshop.data.primitive.response.ApkResult;

import java.security.PublicKey;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProtHomeApkList extends ProtBase
{

    /**
     * Starts as an empty vector; setApkRequestVosVec can replace it with null, which toJSONBody
     * treats the same as empty.
     */
    private Vector<ApkRequestVos>     m_vecApkRequestVos  = new Vector<ApkRequestVos>();

    public ProtHomeApkList()
    {
        super("/home/apk/list");

        m_objResponseData = new ProdHomeApkListData();
        m_objResponseData.init();
    }

    public Vector<ApkRequestVos> getApkRequestVosVec()
    {
        return m_vecApkRequestVos;
    }

    public void setApkRequestVosVec(Vector<ApkRequestVos> vecCoreApp)
    {
        // Stores the caller's vector itself, so later changes the caller makes to it show up in
        // the next body built.
        m_vecApkRequestVos = vecCoreApp;
    }

    /* (non-Javadoc)
     * @see com.skt.myshop.dataprotocols.myshop.protocol.ProtBase#toJSONBody()
     */
    @Override
    protected JSONObject toJSONBody() throws JSONException
    {
        JSONObject json = null;

        // With no entries the body is null rather than an object holding an empty array: a null
        // vector and a size of 0 both yield null.
        if ((m_vecApkRequestVos == null) || (m_vecApkRequestVos.size() == 0))
        {
            json = null;
        }
        else
        {
            json = new JSONObject();
            JSONArray arrJson = new JSONArray();
            // The array is attached before it is filled; JSONObject keeps this same JSONArray
            // instance, so the entries put below still appear in the body.
            json.put("apkRequestVos", arrJson);

            for (int i = 0; i < m_vecApkRequestVos.size(); i++)
            {
                ApkRequestVos objCoreApp = m_vecApkRequestVos.get(i);
                // Null slots are skipped, so the array can be shorter than the vector; for
                // example, three entries with one null send two objects.
                if (objCoreApp != null)
                {
                    JSONObject json1 = new JSONObject();
                    json1.put("apkPkgNm", objCoreApp.getApkPkgNm());
                    json1.put("verCd", objCoreApp.getVerCd());
                    json1.put("oldVerCd", objCoreApp.getOldVerCd());
                    json1.put("cltMdl", objCoreApp.getCltMdl());
                    json1.put("osNm", objCoreApp.getOsNm());
                    json1.put("osVer", objCoreApp.getOsVer());
                    json1.put("firmVer", objCoreApp.getFirmVer());

                    arrJson.put(json1);
                }
            }
        }

        return json;
    }

    /* (non-Javadoc)
     * @see com.skt.myshop.dataprotocols.myshop.protocol.ProtBase#parseJSONBody(java.lang.String, java.security.PublicKey)
     */
    @Override
    protected void parseJSONBody(String json, PublicKey serverPublicKey) throws JSONException
    {
        ProdHomeApkListData prodApkListData = (ProdHomeApkListData) m_objResponseData;

        JSONObject jObj = new JSONObject(json);

        if (parseResult(jObj))
        {
            // result and externalResult are each read as text and re-parsed on their own, so
            // either can be missing without affecting the other.
            String strApkResult = getString(jObj, "result");

            if (!isNull(strApkResult))
            {
                JSONArray jsonArray = new JSONArray(strApkResult);
                int nApkResultSize = jsonArray.length();

                for (int i = 0; i < nApkResultSize; i++)
                {
                    // Elements must be JSON objects; otherwise the cast throws ClassCastException
                    // after earlier entries were already added.
                    JSONObject jobjApk = (JSONObject) jsonArray.get(i);

                    ApkResult core = new ApkResult();

                    core.setAppVerCd(getString(jobjApk, "verCd"));
                    core.setAppPkgNm(getString(jobjApk, "apkPkgNm"));
                    core.setAppPath(getString(jobjApk, "apkPkgPath"));
                    core.setOdr(getString(jobjApk, "odr"));
                    core.setTitle(getString(jobjApk, "title"));
                    core.setCntnt(getString(jobjApk, "cntnt"));
                    core.setImg1Path(getString(jobjApk, "img1Path"));
                    core.setImg2Path(getString(jobjApk, "img2Path"));
                    core.setUrl(getString(jobjApk, "url"));
                    core.setAppStoreUrl(getString(jobjApk, "appStoreUrl"));
                    // frceUdtYn maps to true only for Y in either case; the external entries below
                    // carry no force-update field.
                    core.setIsForceUpdate("Y".equalsIgnoreCase(getString(jobjApk, "frceUdtYn")));

                    prodApkListData.getApkResultVec().add(core);
                }
            }

            String strExternalResult = getString(jObj, "externalResult");

            if (!isNull(strExternalResult))
            {
                JSONArray jarrExternalResult = new JSONArray(strExternalResult);
                int nExternalResultSize = jarrExternalResult.length();

                for (int i = 0; i < nExternalResultSize; i++)
                {
                    JSONObject jobjExternalResult = (JSONObject) jarrExternalResult.get(i);

                    ApkExternalResult coreExternal = new ApkExternalResult();

                    coreExternal.setAppVerCd(getString(jobjExternalResult, "verCd"));
                    coreExternal.setAppPkgNm(getString(jobjExternalResult, "apkPkgNm"));
                    coreExternal.setAppPath(getString(jobjExternalResult, "apkPkgPath"));
                    coreExternal.setOdr(getString(jobjExternalResult, "odr"));
                    coreExternal.setTitle(getString(jobjExternalResult, "title"));
                    coreExternal.setCntnt(getString(jobjExternalResult, "cntnt"));
                    coreExternal.setImg1Path(getString(jobjExternalResult, "img1Path"));
                    coreExternal.setImg2Path(getString(jobjExternalResult, "img2Path"));
                    coreExternal.setUrl(getString(jobjExternalResult, "url"));
                    coreExternal.setAppStoreUrl(getString(jobjExternalResult, "appStoreUrl"));

                    // External entries go to their own vector and are never mixed with the result
                    // entries.
                    prodApkListData.getApkExternalResultVec().add(coreExternal);
                }
            }

            //기본값 N을 체크하도록 하기위해 N 이외의 값을 온 경우만 ocb 서비스 지원을 한다
            prodApkListData.setOcbTp(!"N".equalsIgnoreCase(optString(jObj, "strOcbTp")) ? true : false);

            // termsAgreeCheck works the opposite way to the ocb flag above: any value other than
            // Y, in either case, gives false, whereas the ocb flag is false only for N.
            prodApkListData.setTermsAgreeCheck("Y".equalsIgnoreCase(getString(jObj, "termsAgreeCheck")) ? true : false);
        }

    }
}
