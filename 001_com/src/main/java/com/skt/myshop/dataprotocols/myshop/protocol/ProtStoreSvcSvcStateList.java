/*
 * Requests "/storeSvc/svc/state/list" with an empty body. The reply becomes store header fields
 * plus one SvcList per svcList entry, appended to the ProdStoreSvcSvcStateListData made in the
 * constructor. svcCd and xprdYmd arrive encrypted and are decrypted with the server public key
 * passed to parseJSONBody; a decryption failure ends the parse as a JSONException. When the
 * request tag is a ServiceRequestConfirmPage, MyShopApplication.setPayLog receives either the
 * result code and message on failure, or the whole parsed response as Gson JSON on success.
 */
package com.skt.myshop.dataprotocols.myshop.protocol;

import com.google.gson.Gson;
import com.skt.myshop.MyShopApplication;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.commonsys.cipher.CipherUtils;
import com.skt.myshop.dataprotocols.myshop.data.ProdStoreSvcSvcStateListData;
import com.skt.myshop.dataprotocols.myshop.data.primitive.response.SvcList;
import com.skt.myshop.home.page.ServiceRequestConfirmPage;

import java.security.PublicKey;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProtStoreSvcSvcStateList extends ProtBase
{
	public ProtStoreSvcSvcStateList() {
		super("/storeSvc/svc/state/list");

		m_objResponseData = new ProdStoreSvcSvcStateListData();
		m_objResponseData.init();
	}

	@Override
	protected JSONObject toJSONBody() throws JSONException
	{
		JSONObject json = new JSONObject();

		return json;
	}

	@Override
	protected void parseJSONBody(String strJSONBody, PublicKey serverPubkey) throws JSONException
	{
		ProdStoreSvcSvcStateListData prodStoreSvcSvcList = (ProdStoreSvcSvcStateListData)(m_objResponseData);
		// instanceof is already false for null, so isFileLog is true only when the tag is a
		// ServiceRequestConfirmPage.
		boolean isFileLog = (getTag() != null && getTag() instanceof ServiceRequestConfirmPage);

		JSONObject jObj = new JSONObject(strJSONBody);
		int i, nArrayLength;

		// On a failed result nothing is stored in the response object; the early return skips both
		// the list parsing and the success log.
		if (!parseResult(jObj)) {

			if (isFileLog) {
				String strLog = "resultCode = " + getResultCode()+"\n";
				strLog += "resultMessage = " + getResultMessage()+"\n";
				MyShopApplication.setPayLog(strLog);
			}

			return ;
		}

		prodStoreSvcSvcList.setStoreNm(getString(jObj, "storeNm"));
		prodStoreSvcSvcList.setBrn(getString(jObj, "brn"));
		prodStoreSvcSvcList.setPhn(getString(jObj, "phn"));

		// svcList is read as text and re-parsed. If isNull reports it, the header fields are still
		// kept and the service list is not touched.
		String strSvcList = getString(jObj, "svcList");
		if(!isNull(strSvcList)) {
			JSONArray jaSvcList = new JSONArray(strSvcList);
			JSONObject jSvc;
			// These locals are declared once outside the loop, but every one is reassigned on each
			// pass, so no value carries over from one service to the next.
			String strSvcCd, strSvcGrpCd, strIsOn, strStlmtSts, strXprdYmd, strStoreSvcNm, strPosSn, strSvcId;
			boolean isJoinYn, isStlmtYn, canStlmtYn, isPromotionYn, isDspYn, isPosIconDspYn;
			long lStlmtNever, lStlmtDelay, lStlmtMdtry, lSvcAmt, lOdr, lStoreUid, lPosUid, lPromoEnd, lPrePayAmt;
			String strSvcStsUid, strPosNm, strPosCmt, strPlanedPayday, strDaysFromInstl, strDaysFromPayday, strDaysFromJoinday, strDaysToFocend, strDaysFromFocend, strApkNm;

			nArrayLength = jaSvcList.length();
			for (i = 0; i < nArrayLength; i++) {
				jSvc = (JSONObject)jaSvcList.get(i);
				// A decryption exception is traced and rethrown as a JSONException carrying only
				// its message. Services appended in earlier passes remain in the list.
				try {
					strSvcCd = CipherUtils.decrypt(serverPubkey, getString(jSvc, "svcCd"));
				}catch(Exception e ){
					Trace.Error(e);
					throw new JSONException(e.getMessage());
				}
				strSvcGrpCd = getString(jSvc, "svcGrpCd");
				isJoinYn = "Y".equalsIgnoreCase(getString(jSvc, "joinYn"));
				lStlmtNever = getLong(jSvc, "stlmtNever");
				lStlmtDelay = getLong(jSvc, "stlmtDelay");
				lStlmtMdtry = getLong(jSvc, "stlmtMdtry");
				strIsOn = getString(jSvc, "isOn");
				strStlmtSts = getString(jSvc, "stlmtSts");
				// The expiry date is encrypted like svcCd and fails the same way.
				try {
					strXprdYmd = CipherUtils.decrypt(serverPubkey, getString(jSvc, "xprdYmd"));
				}catch(Exception e ){
					Trace.Error(e);
					throw new JSONException(e.getMessage());
				}
				strStoreSvcNm = getString(jSvc, "storeSvcNm");
				lSvcAmt = getLong(jSvc, "svcAmt");
				lOdr = getLong(jSvc, "odr");
				lStoreUid = getLong(jSvc, "storeUid");
				// -1 marks a service with no POS. An explicit JSON null and a missing posUid key
				// both keep it, since org.json's isNull is true for either.
				lPosUid = -1;
				if (!jSvc.isNull("posUid")) {
					lPosUid = getLong(jSvc, "posUid");
				}
				strPlanedPayday = getString(jSvc, "planedPayday");
				strDaysFromInstl = getString(jSvc, "daysFromInstl");
				strDaysFromPayday = getString(jSvc, "daysFromPayday");
				strDaysFromJoinday = getString(jSvc, "daysFromJoinday");
				strDaysToFocend = getString(jSvc, "daysToFocend");
				strPosSn = getString(jSvc, "posSn");
				strSvcId = getString(jSvc, "svcId");
				isPosIconDspYn = "Y".equalsIgnoreCase(getString(jSvc, "posIconDspYn"));
				strApkNm = getString(jSvc, "apkNm");
				strSvcStsUid = getString(jSvc, "svcStsUid");
				isStlmtYn = "Y".equalsIgnoreCase(getString(jSvc, "stlmtYn"));
				strPosNm = getString(jSvc, "posNm");
				strPosCmt = getString(jSvc, "posCmt");
				canStlmtYn = "Y".equalsIgnoreCase(getString(jSvc, "canStlmtYn"));
				// The promotion flag comes from the key isPromotion, unlike the other flags whose
				// keys end in Yn.
				isPromotionYn = "Y".equalsIgnoreCase(getString(jSvc, "isPromotion"));
				isDspYn = "Y".equalsIgnoreCase(getString(jSvc, "dspYn"));
				lPromoEnd = getLong(jSvc, "promoEnd");
				strDaysFromFocend = getString(jSvc, "daysFromFocend");
				lPrePayAmt = getLong(jSvc, "prePayAmt");

				SvcList svcListData = new SvcList();

				svcListData.setSvcCd(strSvcCd);
				svcListData.setSvcGrpCd(strSvcGrpCd);
				svcListData.setJoinYn(isJoinYn);
				svcListData.setStlmtNever(lStlmtNever);
				svcListData.setStlmtDelay(lStlmtDelay);
				svcListData.setStlmtMdtry(lStlmtMdtry);
				svcListData.setIsOn(strIsOn);
				svcListData.setStlmtSts(strStlmtSts);
				svcListData.setXprdYmd(strXprdYmd);
				svcListData.setStoreSvcNm(strStoreSvcNm);
				svcListData.setSvcAmt(lSvcAmt);
				svcListData.setOdr(lOdr);
				svcListData.setStoreUid(lStoreUid);
				svcListData.setPosUid(lPosUid);
				svcListData.setPlanedPayday(strPlanedPayday);
				svcListData.setDaysFromInstl(strDaysFromInstl);
				svcListData.setDaysFromPayday(strDaysFromPayday);
				svcListData.setDaysFromJoinday(strDaysFromJoinday);
				svcListData.setDaysToFocend(strDaysToFocend);
				svcListData.setPosSn(strPosSn);
				svcListData.setSvcId(strSvcId);
				svcListData.setPosIconDspYn(isPosIconDspYn);
				svcListData.setApkNm(strApkNm);
				svcListData.setSvcStsUid(strSvcStsUid);
				svcListData.setStlmtYn(isStlmtYn);
				svcListData.setPosNm(strPosNm);
				svcListData.setPosCmt(strPosCmt);
				svcListData.setCanStlmtYn(canStlmtYn);
				svcListData.setPromotionYn(isPromotionYn);
				svcListData.setDspYn(isDspYn);
				svcListData.setPromoEnd(lPromoEnd);
				svcListData.setDaysFromFocend(strDaysFromFocend);
				svcListData.setPrePayAmt(lPrePayAmt);

				prodStoreSvcSvcList.getStoreSvcList().add(svcListData);
			}
		}

		// The log is written after the loop so it holds the header and the full list. Any
		// exception from Gson is caught and dropped, so the logging step cannot fail the parse.
		if (isFileLog) {
			try {
				Gson gson = new Gson();
				MyShopApplication.setPayLog(gson.toJson(prodStoreSvcSvcList));
			}catch(Exception e) {
			}
		}
	}
}
