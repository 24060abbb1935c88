/*
 * Logs in to "/settlement/state/login" with a domain id, user id and password. On an accepted
 * reply it fills ProdSettlementStateLoginData with the token, user details, settlement counters
 * and two lists. The token is also passed to TokenUtil.decrypt to take the user uid from it. The
 * auth list and service list arrive as strings holding JSON arrays, and each element becomes a
 * UserAuthList or SvcList appended to the lists the response object holds. Three service fields
 * are decrypted with the server public key handed to parseJSONBody, so that key decides whether
 * the service list can be read at all.
 */
package com.skt.myshop.dataprotocols.myshop.protocol;

import com.skt.myshop.assist.Trace;
import com.skt.myshop.commonsys.auth.model.TknVo;
import com.skt.myshop.commonsys.auth.util.TokenUtil;
import com.skt.myshop.commonsys.cipher.CipherUtils;
import com.skt.myshop.dataprotocols.myshop.data.ProdSettlementStateLoginData;
import com.skt.myshop.dataprotocols.myshop.data.primitive.response.SvcList;
import com.skt.myshop.dataprotocols.myshop.data.primitive.response.UserAuthList;

import java.security.PublicKey;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProtSettlementStateLogin   extends ProtBase 
{
	/**
	 * The credential fields start as empty strings, so any field never set is sent as "" rather
	 * than left out of the body.
	 */
	private String m_strDomainId; 
	private String m_strUserId;    
	private String m_strPassword;  
	
	public ProtSettlementStateLogin()
	{
		super("/settlement/state/login");
		this.m_strDomainId = "";
		this.m_strUserId = "";
		this.m_strPassword = "";		
		this.m_objResponseData = new ProdSettlementStateLoginData();
		this.m_objResponseData.init();
	}
	
	public void setDomainId(String strDomainId){
		this.m_strDomainId = strDomainId;
	}
	
	public String getDomainId(){
		return this.m_strDomainId;
	}
	
	public void setUserId(String strUserId){
		this.m_strUserId = strUserId;
	}
	
	public String getUserId(){
		return this.m_strUserId;
	}
	
	public void setPassword(String strPassword){
		this.m_strPassword = strPassword;
	}
	
	public String getPassword(){
		return this.m_strPassword;
	}
	
	@Override
	protected JSONObject toJSONBody() throws JSONException {
		JSONObject json = new JSONObject();

		json.put("domainId", this.getDomainId());
		json.put("userId", this.getUserId());
		json.put("password", this.getPassword());

		return json;
	}
	
	@Override
	protected void parseJSONBody(String strJsonData, PublicKey serverPublicKey) throws JSONException {	
	
		// The constructor created the response object as ProdSettlementStateLoginData, which is
		// what makes this cast hold.
		ProdSettlementStateLoginData prodLoginData = (ProdSettlementStateLoginData)this.m_objResponseData;
		JSONObject jObj = new JSONObject(strJsonData);
		
		if(this.parseResult(jObj)){
			// The raw token is stored before decryption is tried, so it is kept even when it
			// cannot be decoded.
			String strToken = this.getString(jObj, "token");
			prodLoginData.setToken(strToken);
			// If the token cannot be decoded, vo is null and usrUid keeps whatever init() gave it.
			TknVo vo = TokenUtil.decrypt(strToken);
			if(vo != null){
				prodLoginData.setUsrUid(vo.getUsrUid());
			}
			
			prodLoginData.setUserName(this.getString(jObj, "userName"));
			// expMsg is set only when the key is present and not JSON null; otherwise the response
			// object keeps its initialised value.
			if(jObj.isNull("expMsg") == false){
				prodLoginData.setExpMsg(this.getString(jObj, "expMsg"));
			}
			prodLoginData.setFrmYn("Y".equalsIgnoreCase(this.getString(jObj, "frmYn")));

			String strUserAuthList = this.getString(jObj, "userAuthList");
			// The list is fetched with getString and parsed again as an array, so the server's
			// array arrives as a string value. When isNull judges that value empty, the whole auth
			// block is skipped and no entries are added.
			if(!this.isNull(strUserAuthList))
			{
				JSONArray jaAuthList = new JSONArray(strUserAuthList);
				JSONObject jAuthData = null;
				
				Long lStoreUid = null;
				String strAuthCode = null;
	
				int nCnt = jaAuthList.length();
				for(int i=0;i<nCnt;i++){
					// Each element is cast to JSONObject; an element of any other type throws
					// ClassCastException, which is not a JSONException and leaves the method.
					jAuthData = (JSONObject)jaAuthList.get(i);		
					
					lStoreUid = this.getLong(jAuthData, "storeUid");	
					strAuthCode = this.getString(jAuthData,"authCode");						
					
					UserAuthList authListData = new UserAuthList();
					authListData.setStoreUid(lStoreUid);
					authListData.setAuthCode(strAuthCode);
							
					prodLoginData.getUserAuthList().add(authListData);
				}
			}
				
			 
			// These login-level counters and limits are read with getLong and stored as they are,
			// with no range check here.
			prodLoginData.setStlmtNeverCnt(this.getLong(jObj, "stlmtNeverCnt"));
			prodLoginData.setStlmtDelayCnt(this.getLong(jObj, "stlmtDelayCnt"));
			prodLoginData.setStlmtMdtryCnt(this.getLong(jObj, "stlmtMdtryCnt"));
            prodLoginData.setPromoEndCnt(this.getLong(jObj, "promoEndCnt"));
            prodLoginData.setDaysFromPaydayMax(this.getLong(jObj, "daysFromPaydayMax"));
            prodLoginData.setDaysFromFocendMax(this.getLong(jObj, "daysFromFocendMax"));
            prodLoginData.setStoreCrmTp(this.getString(jObj, "storeCrmTp"));            
            prodLoginData.setPwChgPlnYn("Y".equalsIgnoreCase(this.getString(jObj, "pwChgPlnYn")));
            prodLoginData.setSbpCstYn("Y".equalsIgnoreCase(this.getString(jObj, "sbpCstYn")));
            
			String strSvcList = this.getString(jObj, "svcList");
			if(!this.isNull(strSvcList))
			{
				JSONArray jaSvcList = new JSONArray(strSvcList);
				JSONObject jSvc = null;
				
				String strSvcCd = null;
				String strSvcGrpCd = null;
				boolean isJoinYn = false;
				long lStlmtNever = 0;
				long lStlmtDelay = 0;
				long lStlmtMdtry = 0;
				String strIsOn = null;
				String strStlmtSts = null;
				String strXprdYmd = null;
				String strFocEndYmd = null;
				String strStoreSvcNm = null;
				long lSvcAmt = 0;
				long lOdr = 0;
				long lStoreUid = 0;
				long lPosUid = -1;
			    String strPlanedPayday = null;
			    String strDaysFromInstl = null;
			    String strDaysFromPayday = null;
			    String strDaysFromJoinday = null;
			    String strDaysToFocend = null;
			    String strPosSn = null;
			    String strSvcId = null;
			    boolean isPosIconDspYn = false;
				String strApkNm = null;
				String strSvcStsUid = null;
				boolean isStlmtYn = false;
				String strPosNm = null;
				String strPosCmt = null;
				boolean canStlmtYn = false;
				boolean isPromotionYn = false;
				boolean isDspYn = false;
				long lPromoEnd = 0;
				String strDaysFromFocend = null;
				
				
				int nCnt = jaSvcList.length();
				for(int i=0;i<nCnt;i++){
					jSvc = (JSONObject)jaSvcList.get(i);		
					
					try
					{
						// A decryption failure is logged and rethrown as JSONException, which ends
						// the parse. Service entries appended in earlier passes stay in the list.
						// xprdYmd and focEndYmd below follow the same pattern.
						strSvcCd = CipherUtils.decrypt(serverPublicKey, this.getString(jSvc, "svcCd") );
					}
		            catch (Exception e)
		            {
		                Trace.Error(e);
		                throw new JSONException(e.getMessage());
		            }
					// Apart from svcCd, xprdYmd and focEndYmd, every service field is read as
					// plain text.
					strSvcGrpCd = this.getString(jSvc,"svcGrpCd");
					isJoinYn = "Y".equalsIgnoreCase(this.getString(jSvc, "joinYn"));
					
					lStlmtNever = this.getLong(jSvc, "stlmtNever");
					lStlmtDelay = this.getLong(jSvc, "stlmtDelay");
					lStlmtMdtry = this.getLong(jSvc, "stlmtMdtry");
					
					strIsOn = this.getString(jSvc, "isOn");
					strStlmtSts = this.getString(jSvc, "stlmtSts");
					
					try
					{
						strXprdYmd = CipherUtils.decrypt(serverPublicKey, this.getString(jSvc, "xprdYmd") );
					}
		            catch (Exception e)
		            {
		                Trace.Error(e);
		                throw new JSONException(e.getMessage());
		            }
					
					try
					{
						strFocEndYmd = CipherUtils.decrypt(serverPublicKey, this.getString(jSvc, "focEndYmd") );
					}
		            catch (Exception e)
		            {
		                Trace.Error(e);
		                throw new JSONException(e.getMessage());
		            }
					
					strStoreSvcNm  = this.getString(jSvc, "storeSvcNm");
					
					lSvcAmt = this.getLong(jSvc, "svcAmt");
					lOdr = this.getLong(jSvc, "odr");
					lStoreUid = this.getLong(jSvc, "storeUid");
					if(jSvc.isNull("posUid") == false){
						lPosUid = this.getLong(jSvc, "posUid");
					}
					strPlanedPayday = this.getString(jSvc, "planedPayday");
					strDaysFromInstl = this.getString(jSvc, "daysFromInstl");
					strDaysFromPayday = this.getString(jSvc, "daysFromPayday");
					strDaysFromJoinday = this.getString(jSvc, "daysFromJoinday");
					strDaysToFocend = this.getString(jSvc, "daysToFocend");
					strPosSn = this.getString(jSvc, "posSn");
					strSvcId = this.getString(jSvc, "svcId");
					isPosIconDspYn = "Y".equalsIgnoreCase(this.getString(jSvc, "posIconDspYn"));
					strApkNm = this.getString(jSvc, "apkNm");
					strSvcStsUid = this.getString(jSvc, "svcStsUid");
					isStlmtYn = "Y".equalsIgnoreCase(this.getString(jSvc, "stlmtYn"));
					strPosNm = this.getString(jSvc, "posNm");
					strPosCmt = this.getString(jSvc, "posCmt");
					canStlmtYn = "Y".equalsIgnoreCase(this.getString(jSvc, "canStlmtYn"));
					// The promotion flag comes from the key "isPromotion", not a key ending in Yn.
					// Like the other flags, it is true only for "Y" in either case.
					isPromotionYn = "Y".equalsIgnoreCase(this.getString(jSvc, "isPromotion"));
					isDspYn = "Y".equalsIgnoreCase(this.getString(jSvc, "dspYn"));
					lPromoEnd = this.getLong(jSvc, "promoEnd");
					strDaysFromFocend = this.getString(jSvc, "daysFromFocend");
					
					// Each pass builds a new SvcList, so no two entries in the response list share
					// an object.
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
					svcListData.setFocEndYmd(strFocEndYmd);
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
							
					prodLoginData.getSvcList().add(svcListData);
				}
			}
		}
	}
}
