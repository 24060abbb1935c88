/*
 * Sends a customer search, made of a search-type code and a keyword, to "/customer/list" and turns
 * the reply into CustomerList entries. Callers set the two fields, and toJSONBody writes them as
 * strings under schType and keyword. parseJSONBody runs only when parseResult accepts the reply:
 * it parses the customerList array and appends one CustomerList per element to the
 * ProdCustomerListData built in the constructor.
 */
package com.skt.myshop.dataprotocols.myshop.protocol;

import com.skt.myshop.dataprotocols.myshop.data.ProdCustomerListData;
import com.skt.myshop.dataprotocols.myshop.data.primitive.response.CustomerList;

import java.security.PublicKey;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProtCustomerList extends ProtBase {
	/**
	 * Codes for setSchType, kept as strings because schType is sent as a JSON string:
	 * SEARCH_TYPE_QRCODE goes out as "3", not 3.
	 */
	public static final String SEARCH_TYPE_KEYWORD = "0";
	public static final String SEARCH_TYPE_FULL_PHN_NUM = "1";
	public static final String SEARCH_TYPE_PHN_NUM = "2";
	public static final String SEARCH_TYPE_QRCODE = "3";
	
	// ---------------------------------------
	// private val
	// ---------------------------------------
	private String m_strSchType = "";		// schType, String, Required, 검색구분(0:검색어, 1:전체번호, 2:번호검색, 3:QRcode 등)
	private String m_strKeyword = "";		// keyword, String, Required, 검색어
	
	// ---------------------------------------
	// constructor of ProtCustomerList
	// ---------------------------------------
	public ProtCustomerList()	{
		super("/customer/list");
		
		m_strSchType = "";
		m_strKeyword = "";
	
		// 결과코드 관련 및 요청이후 처리된 데이터를 가지고 있을 객체 생성 및 초기화 처리
		m_objResponseData = new ProdCustomerListData();
		// The response object is created here because parseJSONBody casts m_objResponseData to
		// ProdCustomerListData, and any other type in that field would fail the cast with
		// ClassCastException.
		m_objResponseData.init();
	}
	
	// ---------------------------------------
	// getter / setter
	// ---------------------------------------
	public String getSchType() { return m_strSchType; }
	public void setSchType(String strSchType) { m_strSchType = strSchType; }

	public String getKeyword() { return m_strKeyword; }
	public void setKeyword(String strKeyword) { m_strKeyword = strKeyword; }
	
	// ---------------------------------------
	// override functions
	// ---------------------------------------
	@Override
	protected JSONObject toJSONBody() throws JSONException {
		JSONObject json = new JSONObject();
		
		json.put("schType", getSchType());
		json.put("keyword", getKeyword());
		
		return json;

	}

	@Override
	protected void parseJSONBody(String json, PublicKey serverPublicKey)
				throws JSONException {
		ProdCustomerListData prodCustomerList = (ProdCustomerListData)m_objResponseData;

    	final JSONObject jObj = new JSONObject(json);

    	// The array is read only when parseResult returns true; on a failed result the customer
    	// list is left untouched.
    	boolean isResultSuccess = parseResult(jObj);
    	if (isResultSuccess) {
    		// The array is fetched as a string through getString and then parsed again by new
    		// JSONArray, which throws JSONException if that text is not a JSON array. The isNull
    		// check skips parsing when no list came back.
    		String strCustomerList = getString(jObj, "customerList");
    		if (isNull(strCustomerList) == false)
    		{
    			final JSONArray jsonArray = new JSONArray(strCustomerList);
    			final int nArrayLength = jsonArray.length();
    			for (int nIndex = 0; nIndex < nArrayLength; nIndex++) {
    				// Each element is cast straight to JSONObject, so an element that is not an
    				// object stops parsing with ClassCastException after earlier entries have
    				// already been added.
    				final JSONObject jsonCustomer = (JSONObject)jsonArray.get(nIndex);

    				CustomerList dataCustomerList = new CustomerList();
    				dataCustomerList.setCstUid(getLong(jsonCustomer, "cstUid"));
    				dataCustomerList.setStoreGrpId(getString(jsonCustomer, "storeGrpId"));
    				dataCustomerList.setCstNm(getString(jsonCustomer, "cstNm"));
    				dataCustomerList.setGndrCd(getString(jsonCustomer, "gndrCd"));
    				dataCustomerList.setCstMb(getString(jsonCustomer, "cstMb"));
    				// Y/N flags become booleans by a case-insensitive match on "Y": "y" gives
    				// true, while "N", any other text or null gives false.
    				dataCustomerList.setSmsRcvYn("Y".equalsIgnoreCase(getString(jsonCustomer, "smsRcvYn")));
    				dataCustomerList.setCstBthd(getString(jsonCustomer, "cstBthd"));
    				dataCustomerList.setClndrTp(getString(jsonCustomer, "clndrTp"));
    				// The JSON keys, not the setter names, must match the reply: "wdngAnvsr" feeds
    				// setWdngAwsr and "lnkSvcRsv" feeds setLinkSvcRsv.
    				dataCustomerList.setWdngAwsr(getString(jsonCustomer, "wdngAnvsr"));
    				dataCustomerList.setMrdYn("Y".equalsIgnoreCase(getString(jsonCustomer, "mrdYn")));
    				dataCustomerList.setCstPhn(getString(jsonCustomer, "cstPhn"));
    				dataCustomerList.setCstMail(getString(jsonCustomer, "cstMail"));
    				dataCustomerList.setMailRcvYn("Y".equalsIgnoreCase(getString(jsonCustomer, "mailRcvYn")));
    				dataCustomerList.setAddrTp(getString(jsonCustomer, "addrTp"));
    				dataCustomerList.setOtptAddr(getString(jsonCustomer, "otptAddr"));
    				dataCustomerList.setCstAddrUid(getLong(jsonCustomer, "cstAddrUid"));
    				dataCustomerList.setCstAddrDtl(getString(jsonCustomer, "cstAddrDtl"));
    				dataCustomerList.setCstMemo(getString(jsonCustomer, "cstMemo"));
    				dataCustomerList.setLinkSvcRsv(getString(jsonCustomer, "lnkSvcRsv"));
    				dataCustomerList.setStoreCstUid(getLong(jsonCustomer, "storeCstUid"));
    				dataCustomerList.setStoreUid(getLong(jsonCustomer, "storeUid"));
    				dataCustomerList.setStoreCstGrdUid(getLong(jsonCustomer, "storeCstGrdUid"));
    				dataCustomerList.setCstCdNum(getString(jsonCustomer, "cstCdNum"));
    				dataCustomerList.setStoreAccPnt(getLong(jsonCustomer, "storeAccPnt"));
    				dataCustomerList.setStoreCstPnt(getLong(jsonCustomer, "storeCstPnt"));
    				dataCustomerList.setStoreAccStlmtAmt(getLong(jsonCustomer, "storeAccStlmtAmt"));
    				dataCustomerList.setStpAccCnt(getLong(jsonCustomer, "stpAccCnt"));
    				dataCustomerList.setStpSaveCnt(getLong(jsonCustomer, "stpSaveCnt"));
    				dataCustomerList.setCpnPssnCnt(getLong(jsonCustomer, "cpnPssnCnt"));
    				dataCustomerList.setRegYmd(getString(jsonCustomer, "regYmd"));
    				dataCustomerList.setCrmCstMb(getString(jsonCustomer, "crmCstMb"));
    				dataCustomerList.setStoreCstYn("Y".equalsIgnoreCase(getString(jsonCustomer, "storeCstYn")));
    				dataCustomerList.setAgeCd(getString(jsonCustomer, "ageCd"));
    				dataCustomerList.setStoreVstAccPnt(getLong(jsonCustomer, "storeVstAccPnt"));
    				dataCustomerList.setStoreVstCstPnt(getLong(jsonCustomer, "storeVstCstPnt"));
    				dataCustomerList.setAgmtYmd(getString(jsonCustomer, "agmtYmd"));
    				
    				// Entries are appended in array order to the list held by the response data;
    				// this method does not clear that list first.
    				prodCustomerList.getCustomerList().add(dataCustomerList);
    			}
    		}
    	}
	}
}
