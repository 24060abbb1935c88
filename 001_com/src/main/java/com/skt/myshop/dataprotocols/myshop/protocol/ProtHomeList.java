/*
 * Builds the home screen request and parses its response. toJSONBody turns the vector of installed
 * app entries into an "apkRequestVos" array. parseJSONBody fills the ProdHomeListData created in
 * the constructor with URLs, banners, app results, notices and external app results. All of that
 * happens only when parseResult accepts the response. The cast in parseJSONBody depends on the
 * constructor having set m_objResponseData to a ProdHomeListData.
 */
package com.skt.myshop.dataprotocols.myshop.protocol;

import com.skt.myshop.dataprotocols.myshop.data.ProdHomeListData;
import com.skt.myshop.dataprotocols.myshop.data.primitive.request.ApkRequestVos;
import com.skt.myshop.dataprotocols.myshop.data.primitive.response.ApkExternalResult;
import com.skt.myshop.dataprotocols.myshop.data.primitive.response.ApkResult;
import com.skt.myshop.dataprotocols.myshop.data.primitive.response.Banner;
import com.skt.myshop.dataprotocols.myshop.data.primitive.response.Notice;

import java.security.PublicKey;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 홈 메인 API
 */
public class ProtHomeList extends ProtBase {
	
	/**
	 * App entries sent with the request. The setter stores the caller's vector reference without
	 * copying it, so later changes the caller makes to that vector show up in the next body.
	 */
	private Vector<ApkRequestVos> m_vecApkRequestVos;
	
	public ProtHomeList() {
		super("/home/list"); 
		
		m_vecApkRequestVos = new Vector<ApkRequestVos>();
		// The response holder is created and initialised here so parseJSONBody can cast it to
		// ProdHomeListData; any other type would fail that cast.
		m_objResponseData = new ProdHomeListData();
		m_objResponseData.init();
	}

	public Vector<ApkRequestVos> getApkRequestVosVec() {
		return m_vecApkRequestVos;
	}
	public void setApkRequestVosVec(Vector<ApkRequestVos> vecApkRequestVos) {
		m_vecApkRequestVos = vecApkRequestVos;
	}
	/**
	 * {
	 * 		"apkRequestVos": [{
	 * 			"apkPkgNm", "verCd", "oldVerCd", "cltMdl", "osNm", "osVer", "firmVer"
	 * 		}]
	 * }
	 * 요청할 항목이 없으면 null을 반환한다.
	 */
	@Override
	protected JSONObject toJSONBody() throws JSONException {
		JSONObject jsonHome = null;

		// A null or empty vector leaves jsonHome null, so no request body object is produced.
		if(m_vecApkRequestVos != null && m_vecApkRequestVos.size() != 0) {
			jsonHome = new JSONObject();
			JSONArray arrJson = new JSONArray();
			jsonHome.put("apkRequestVos", arrJson);
			
			for(int i=0; i<m_vecApkRequestVos.size(); i++) {
				ApkRequestVos objCoreApp = m_vecApkRequestVos.get(i);
				
				// Null entries are skipped. A vector holding only nulls, such as [null, null],
				// still yields {"apkRequestVos":[]}.
				if (objCoreApp != null) {
					JSONObject json = new JSONObject();
					json.put("apkPkgNm",		objCoreApp.getApkPkgNm());
					json.put("verCd",			objCoreApp.getVerCd());
					json.put("oldVerCd",		objCoreApp.getOldVerCd());
					json.put("cltMdl",			objCoreApp.getCltMdl());
					json.put("osNm",			objCoreApp.getOsNm());
					json.put("osVer",			objCoreApp.getOsVer());
					json.put("firmVer",			objCoreApp.getFirmVer());
					arrJson.put(json);
				}
			}			
		}
		return jsonHome;
	}
	
	@Override
	protected void parseJSONBody(String strJSONBody, PublicKey serverPublicKey) throws JSONException {
		ProdHomeListData prodHomeListData = (ProdHomeListData) m_objResponseData;
		
		// A body that is not valid JSON throws JSONException here, before anything is stored.
		JSONObject jObj = new JSONObject(strJSONBody);
		// When parseResult reports failure, no field is read and the response data keeps the
		// values from init().
		if (parseResult(jObj) == true) {
			prodHomeListData.setSkbiUrl(getString(jObj, "skbi"));
			prodHomeListData.setLogoUrl(getString(jObj, "logo"));
			prodHomeListData.setStoreLogoUrl(getString(jObj, "storeLogo"));
			// Unlike the other keys, shakrShow is read with optString. When it is present, its
			// text must be a JSON object containing urlHd, because org.json getString throws
			// JSONException for a missing key.
			String strShakrShow = optString(jObj, "shakrShow");
			
			if(!isNull(strShakrShow)) {
				JSONObject jsonShakrShow = new JSONObject(strShakrShow);
				prodHomeListData.setStoreMovieUrl(jsonShakrShow.getString("urlHd"));
			}
			
			/**
			 * banner: [{ "bnrPath", "lnkUrl" }]
			 */
			String strBanner = getString(jObj, "banner");
			// Each list section is parsed only when isNull rejects its text. Items are appended to
			// the vectors the response data already holds.
			if (!isNull(strBanner)) {
				JSONArray jarrBanner = new JSONArray(strBanner);
				int nBannerSize = jarrBanner.length();
				
				for (int i=0; i<nBannerSize; i++) {
					// The cast assumes every array element is an object; any other element throws
					// ClassCastException rather than JSONException.
					JSONObject jBanner = (JSONObject)jarrBanner.get(i);
					Banner banner = new Banner();
					banner.setBnrPath(getString(jBanner, "bnrPath"));
					banner.setLnkUrl(getString(jBanner, "lnkUrl"));
					prodHomeListData.getBannerDataVec().add(banner);
				}
			}
			/**
			 * apkResult: [{
			 * 		"verCd", "apkPkgNm", "apkPkgPath", "odr", "title", "cntnt",
			 * 		"img1Path", "img2Path", "url", "appStoreUrl", "frceUdtYn"
			 * }]
			 */
			String strApkResult = getString(jObj, "apkResult");
			if (!isNull(strApkResult)) {
				JSONArray jarrApkResult = new JSONArray(strApkResult);
				int nApkResultSize = jarrApkResult.length();
				
				for (int i=0; i<nApkResultSize; i++) {
					JSONObject jobjApk = (JSONObject)jarrApkResult.get(i);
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
					// The force-update flag is true only for "Y" in any case: "Y" or "y" gives
					// true, while "N", "" or any other text gives false.
					core.setIsForceUpdate("Y".equalsIgnoreCase(getString(jobjApk, "frceUdtYn")));
					prodHomeListData.getApkResultVec().add(core);
				}
			}
			/**
			 * notice: [{
			 * 		"ntcUid", "storeGrpId", "title", "cntNt", "ntcFileNm",
			 * 		"useYn", "regDttm", "ntcNew", "ntcPath"
			 * }]
			 */
			String strNotice = getString(jObj, "notice");
			if (!isNull(strNotice)) {
				JSONArray jarrNotice = new JSONArray(strNotice);
				int nNoticeSize = jarrNotice.length();
				
				for (int i=0; i<nNoticeSize; i++) {
					JSONObject jobjNotice = (JSONObject)jarrNotice.get(i);
					Notice notice = new Notice();
					// The notice id is read as a long through getLong, while every other notice
					// field is kept as text.
					notice.setNtcUid(getLong(jobjNotice, "ntcUid"));
					notice.setStoreGrpId(getString(jobjNotice, "storeGrpId"));
					notice.setTitle(getString(jobjNotice, "title"));
					notice.setCntNt(getString(jobjNotice, "cntNt"));
					notice.setNtcFileNm(getString(jobjNotice, "ntcFileNm"));
					notice.setUseYn(getString(jobjNotice, "useYn"));
					notice.setRegDttm(getString(jobjNotice, "regDttm"));
					notice.setNtcNew(getString(jobjNotice, "ntcNew"));
					notice.setNtcPath(getString(jobjNotice, "ntcPath"));
					prodHomeListData.getNoticeDataVec().add(notice);
				}
			}
			/**
			 * externalApkResult: [{
			 * 		"verCd", "apkPkgNm", "apkPkgPath", "odr", "title", "cntnt",
			 * 		"img1Path", "img2Path", "url", "appStoreUrl"
			 * }]
			 */
			String strExternalApkResult = getString(jObj, "externalApkResult");
			if (!isNull(strExternalApkResult)) {
				JSONArray jarrExternalApkResult = new JSONArray(strExternalApkResult);
				int nExternalApkResultSize = jarrExternalApkResult.length();
				
				for (int i=0; i<nExternalApkResultSize; i++) {
					JSONObject jobjExternalApk = (JSONObject)jarrExternalApkResult.get(i);
					// External entries carry the same fields as apkResult except the force-update
					// flag, and they are kept in their own vector.
					ApkExternalResult core = new ApkExternalResult();
					
					core.setAppVerCd(getString(jobjExternalApk, "verCd"));
					core.setAppPkgNm(getString(jobjExternalApk, "apkPkgNm"));
					core.setAppPath(getString(jobjExternalApk, "apkPkgPath"));
					core.setOdr(getString(jobjExternalApk, "odr"));
					core.setTitle(getString(jobjExternalApk, "title"));
					core.setCntnt(getString(jobjExternalApk, "cntnt"));
					core.setImg1Path(getString(jobjExternalApk, "img1Path"));
					core.setImg2Path(getString(jobjExternalApk, "img2Path"));
					core.setUrl(getString(jobjExternalApk, "url"));
					core.setAppStoreUrl(getString(jobjExternalApk, "appStoreUrl"));

					prodHomeListData.getExternalApkResultVec().add(core);
				}
			}
		}
	}

}
