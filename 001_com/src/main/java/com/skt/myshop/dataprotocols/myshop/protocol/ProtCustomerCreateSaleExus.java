package com.skt.myshop.dataprotocols.myshop.protocol;

import com.skt.myshop.dataprotocols.myshop.data.ProdCustomerCreateSaleExusData;
import com.skt.myshop.dataprotocols.myshop.data.primitive.response.CustomerList;

import java.security.PublicKey;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Request for /customer/createSaleExus. Every field below is sent on each call, so optional ones
 * go out as "" or 0 unless set. The parsed reply lands in the ProdCustomerCreateSaleExusData built
 * by the constructor.
 */
public class ProtCustomerCreateSaleExus extends ProtBase {
	// ---------------------------------------
	// public static final
	// ---------------------------------------
	public static final int RECALL_CD_NOTI = 0;		/** 부활 멤버십 회원 회수 알림 [0] */
	public static final int RECALL_CD_REG = 1;		/** 부활 멤버십 회원 회수 등록 [1] */
	
	public static final String GNDR_CD_MALE = "M";		/** 구분코드 성별코드 - 남성 */
	public static final String GNDR_CD_FEMALE = "F";	/** 구분코드 성별코드 - 여성 */
	
	public static final String AGE_CD_CHILDREN = "00";	/** 구분코드 연령코드 - 미취학 아동(10세 미만) */
	public static final String AGE_CD_10 = "10";		/** 구분코드 연령코드 - 10대 */
	public static final String AGE_CD_20 = "20";		/** 구분코드 연령코드 - 20대 */
	public static final String AGE_CD_30 = "30";		/** 구분코드 연령코드 - 30대 */
	public static final String AGE_CD_40 = "40";		/** 구분코드 연령코드 - 40대 */
	public static final String AGE_CD_50 = "50";		/** 구분코드 연령코드 - 50대 */
	public static final String AGE_CD_60 = "60";		/** 구분코드 연령코드 - 60대 */
	
	/**
	 * posTp values. The request starts with POS_CD_POS, so a tablet-only sale must call
	 * setPosTp(POS_CD_TABLET).
	 */
	public static final String POS_CD_POS = "P";		/** (결제방식) 포스 사용 시 (가맹점 적립 방식) */
	public static final String POS_CD_TABLET = "T";		/** (결제방식) 태블릿 단독 결제 시 (현금결제 방식) */
	
	
	// ---------------------------------------
	// private val
	// ---------------------------------------
	private String m_strCstNm = "";			// cstNm, String, Optional, 회원명
	private String m_strCstCdNum = "";		// cstCdNum, String, Optional, 고객사회원번호
	private String m_strCstMb = "";			// cstMb, String, Required, 회원 휴대폰번호
	private long m_lStoreCstGrdUid = 0;		// storeCstGrdUid, int, Optional, 가입회원 등급 UID(default:기본회원등급)
	private int	m_nRecallDomain = 0;		// recallDomain, int, Required, 부활예정회원 회수구분코드(0: 부활 멤버십 회원 회수 알림, 1:부활 멤버십회원 회수 등록)
	private String m_strTermsDtlUid = "";	// termsDtlUid, String, Optional, 약관 상세 UID
	private String m_strAgeCd = "";			// ageCd, String(2), Optional, 연령코드
											// 00 : 미취학 아동(10세 미만), 10 : 10대, 20 : 20대, 30 : 30대, 40 : 40대, 50 : 50대, 60 : 60대
	private String m_strGndrCd = "";		// gndrCd, String(1), Optional, 성별코드
											// F: 여성, M: 남성
	private String m_strCstMemo = "";		// cstMemo, String, Optional, 회원 메모
	/**
	 * Both flags default to true and are sent as the strings "Y"/"N", never as JSON booleans.
	 */
	private boolean m_isSmsRcvYn = true;	// whether or not to receive sms, boolean, Required, Y : 수신 N : 수신거부(Default Y)
	private boolean m_isAgmtYn = true;		// agmtYn, String, Required
	private String m_strPosTp = POS_CD_POS;	// posTp, String, Required
	
	// ---------------------------------------
	// constructor of ProtCustomerCreateSaleExus
	// ---------------------------------------
	public ProtCustomerCreateSaleExus()	{
		// Endpoint path handed to ProtBase; every request from this class goes there.
		super("/customer/createSaleExus");
		
		m_strCstNm = "";			// cstNm, String, Optional, 회원명
		m_strCstCdNum = "";			// cstCdNum, String, Optional, 고객사회원번호
		m_strCstMb = "";			// cstMb, String, Required, 회원 휴대폰번호
		m_lStoreCstGrdUid = 0;		// storeCstGrdUid, int, Optional, 가입회원 등급 UID(default:기본회원등급)
		// Starts as a notice (0). Call setRecallDomain(RECALL_CD_REG) to register the recall
		// instead.
		m_nRecallDomain = RECALL_CD_NOTI;
		m_strTermsDtlUid = "";		// termsDtlUid, String, Optional, 약관 상세 UID
		m_strAgeCd = "";			// ageCd, String(2), Optional, 연령코드
									// 00 : 미취학 아동(10세 미만), 10 : 10대, 20 : 20대, 30 : 30대, 40 : 40대, 50 : 50대, 60 : 60대
		m_strGndrCd = "";			// gndrCd, String(1), Optional, 성별코드
									// F: 여성, M: 남성
		m_strCstMemo = "";			// cstMemo, String, Optional, 회원 메모
		m_isSmsRcvYn = true;	// whether or not to receive sms, boolean, Required, Y : 수신 N : 수신거부(Default Y)
		m_isAgmtYn = true;				// agmtYn, String, Required
		m_strPosTp = POS_CD_POS;	// posTp, String, Required
	
		// 결과코드 관련 및 요청이후 처리된 데이터를 가지고 있을 객체 생성 및 초기화 처리
		m_objResponseData = new ProdCustomerCreateSaleExusData();
		// parseJSONBody casts m_objResponseData to ProdCustomerCreateSaleExusData, so the object
		// created here must stay that type.
		m_objResponseData.init();
	}
	
	// ---------------------------------------
	// getter / setter
	// ---------------------------------------
	public String getCstNm() { return m_strCstNm; }
	public void setCstNm(String strCstNm) { m_strCstNm = strCstNm; }

	public String getCstMb() { return m_strCstMb; }
	public void setCstMb(String strCstMb) { m_strCstMb = strCstMb; }
	
	public long getStoreCstGrdUid() { return m_lStoreCstGrdUid; }
	public void setStoreCstGrdUid(long lStoreCstGrdUid) { m_lStoreCstGrdUid = lStoreCstGrdUid; }

	public String getCstCdNum() { return m_strCstCdNum; }
	public void setCstCdNum(String strCstCdNum) { m_strCstCdNum = strCstCdNum; }
	
	public String getGndrCd() { return m_strGndrCd; }
	public void setGndrCd(String strGndrCd) { m_strGndrCd = strGndrCd; }

	public String getAgeCd() { return m_strAgeCd; }
	public void setAgeCd(String strAgeCd) { m_strAgeCd = strAgeCd; }

	public String getCstMemo() { return m_strCstMemo; }
	public void setCstMemo(String strCstMemo) { m_strCstMemo = strCstMemo; }
	

	/**
	 * The int field is widened to long, so recallDomain goes into the body as a number, e.g. 1,
	 * not "1".
	 */
	public long getRecallDomain() { return m_nRecallDomain; }
	public void setRecallDomain(int nRecallDomain) { m_nRecallDomain = nRecallDomain; }
	
	public String getTermsDtlUid() { return m_strTermsDtlUid; }
	public void setTermsDtlUid(String termsDtlUid) { m_strTermsDtlUid = termsDtlUid; }
	
	public boolean isSmsRcvYn() { return m_isSmsRcvYn; }
	public void setSmsRcvYn(boolean isSmsRcvYn) {m_isSmsRcvYn = isSmsRcvYn; }
	
	public boolean isAgmtYn() { return m_isAgmtYn; }
	public void setAgmtYn(boolean isAgmtYn) { m_isAgmtYn = isAgmtYn; }
	
	public String getPosTp() { return m_strPosTp; }
	public void setPosTp(String strPosTp) { m_strPosTp = strPosTp;	}

	// ---------------------------------------
	// override functions
	// ---------------------------------------
	@Override
	protected JSONObject toJSONBody() throws JSONException {
		// Keys match the server field names one to one. Renaming a key here changes what the
		// server receives.
		final JSONObject json = new JSONObject();
		
		json.put("cstNm", getCstNm());
		json.put("cstCdNum", getCstCdNum());
		json.put("cstMb", getCstMb());
		// 0 is sent when no grade was set.
		json.put("storeCstGrdUid", getStoreCstGrdUid());
		json.put("recallDomain", getRecallDomain());
		json.put("termsDtlUid", getTermsDtlUid());
		json.put("ageCd", getAgeCd());
		json.put("gndrCd", getGndrCd());
		json.put("cstMemo", getCstMemo());
		// Booleans are turned into the "Y"/"N" text the server reads.
		json.put("smsRcvYn", isSmsRcvYn() ? "Y" : "N");
		json.put("agmtYn", isAgmtYn() ? "Y" : "N");
		json.put("posTp", getPosTp());

		return json;
	}

	@Override
	protected void parseJSONBody(String json, PublicKey serverPublicKey)
			throws JSONException {
		ProdCustomerCreateSaleExusData prodCustomerCreateSaleExusData = (ProdCustomerCreateSaleExusData)m_objResponseData;

    	final JSONObject jObj = new JSONObject(json);

    	// Fields are read only when parseResult reports success. Otherwise the response data is
    	// left untouched.
    	boolean isResultSuccess = parseResult(jObj);
    	if (isResultSuccess)
    	{
    		prodCustomerCreateSaleExusData.setSuccess(getLong(jObj, "success"));
    		prodCustomerCreateSaleExusData.setStoreNm(getString(jObj, "storeNm"));
    		prodCustomerCreateSaleExusData.setStoreGrpId(getString(jObj, "storeGrpId"));
    		// Only "Y" or "y" gives true. "N" or any other value, including null, gives false.
    		prodCustomerCreateSaleExusData.setEarnVisitPointYN("Y".equalsIgnoreCase(getString(jObj, "earnVisitPointYN")));
    		prodCustomerCreateSaleExusData.setEarnCouponYN("Y".equalsIgnoreCase(getString(jObj, "earnCouponYN")));
    		prodCustomerCreateSaleExusData.setEarnStampYN("Y".equalsIgnoreCase(getString(jObj, "earnStampYN")));
    		prodCustomerCreateSaleExusData.setEarnPointYN("Y".equalsIgnoreCase(getString(jObj, "earnPointYN")));
    		prodCustomerCreateSaleExusData.setEarnCrmYN("Y".equalsIgnoreCase(getString(jObj, "earnCrmYN")));
    		
    		// The nested customer object is fetched as text and parsed again. When isNull reports
    		// it empty, the customer data is left untouched.
    		String strCustomer = getString(jObj, "customer");
    		if (isNull(strCustomer) == false)
    		{
    			final JSONObject jsonCustomer = new JSONObject(strCustomer);
    			
    			// Fills the CustomerList held by the response data in place instead of creating a
    			// new one.
    			CustomerList dataCustomer = prodCustomerCreateSaleExusData.getCustomer();
    			dataCustomer.setCstUid(getLong(jsonCustomer, "cstUid"));
    			dataCustomer.setStoreGrpId(getString(jsonCustomer, "storeGrpId"));
    			dataCustomer.setCstNm(getString(jsonCustomer, "cstNm"));
    			dataCustomer.setGndrCd(getString(jsonCustomer, "gndrCd"));
    			dataCustomer.setCstMb(getString(jsonCustomer, "cstMb"));
    			dataCustomer.setSmsRcvYn("Y".equalsIgnoreCase(getString(jsonCustomer, "smsRcvYn")));
    			dataCustomer.setCstBthd(getString(jsonCustomer, "cstBthd"));
    			dataCustomer.setClndrTp(getString(jsonCustomer, "clndrTp"));
    			// The server key is wdngAnvsr and the setter is setWdngAwsr; the same goes for
    			// lnkSvcRsv and setLinkSvcRsv. Search by the key, not the setter name.
    			dataCustomer.setWdngAwsr(getString(jsonCustomer, "wdngAnvsr"));
    			dataCustomer.setMrdYn("Y".equalsIgnoreCase(getString(jsonCustomer, "mrdYn")));
    			dataCustomer.setCstPhn(getString(jsonCustomer, "cstPhn"));
    			dataCustomer.setCstMail(getString(jsonCustomer, "cstMail"));
    			dataCustomer.setMailRcvYn("Y".equalsIgnoreCase(getString(jsonCustomer, "mailRcvYn")));
    			dataCustomer.setAddrTp(getString(jsonCustomer, "addrTp"));
    			dataCustomer.setOtptAddr(getString(jsonCustomer, "otptAddr"));
    			dataCustomer.setCstAddrUid(getLong(jsonCustomer, "cstAddrUid"));
    			dataCustomer.setCstAddrDtl(getString(jsonCustomer, "cstAddrDtl"));
    			dataCustomer.setCstMemo(getString(jsonCustomer, "cstMemo"));
    			dataCustomer.setLinkSvcRsv(getString(jsonCustomer, "lnkSvcRsv"));
    			dataCustomer.setStoreCstUid(getLong(jsonCustomer, "storeCstUid"));
    			dataCustomer.setStoreUid(getLong(jsonCustomer, "storeUid"));
    			dataCustomer.setStoreCstGrdUid(getLong(jsonCustomer, "storeCstGrdUid"));
    			dataCustomer.setCstCdNum(getString(jsonCustomer, "cstCdNum"));
    			dataCustomer.setStoreAccPnt(getLong(jsonCustomer, "storeAccPnt"));
    			dataCustomer.setStoreCstPnt(getLong(jsonCustomer, "storeCstPnt"));
    			dataCustomer.setStoreAccStlmtAmt(getLong(jsonCustomer, "storeAccStlmtAmt"));
    			dataCustomer.setStpAccCnt(getLong(jsonCustomer, "stpAccCnt"));
    			dataCustomer.setStpSaveCnt(getLong(jsonCustomer, "stpSaveCnt"));
    			dataCustomer.setCpnPssnCnt(getLong(jsonCustomer, "cpnPssnCnt"));
    			dataCustomer.setRegYmd(getString(jsonCustomer, "regYmd"));
    			dataCustomer.setCrmCstMb(getString(jsonCustomer, "crmCstMb"));
    			dataCustomer.setStoreCstYn("Y".equalsIgnoreCase(getString(jsonCustomer, "storeCstYn")));
    			dataCustomer.setAgeCd(getString(jsonCustomer, "ageCd"));
    			dataCustomer.setStoreVstAccPnt(getLong(jsonCustomer, "storeVstAccPnt"));
    			dataCustomer.setStoreVstCstPnt(getLong(jsonCustomer, "storeVstCstPnt"));
    			dataCustomer.setAgmtYmd(getString(jsonCustomer, "agmtYmd"));
    		}
    	}
	}
	@Override
	protected boolean isExceptionResult()
	{
		// 위쪽의 정의된 서버 에러 코드 이외의 코드에 대해서는 ProtBase::isExceptionResult 을 호출하여 예외처리 해 주어야 한다.
	    switch (getIntResultCode()) {
		    // 4007 is always treated as an exception result here. Every other code falls through
		    // to ProtBase.isExceptionResult.
		    case Prot.PROT_ERR_REG_CUSTOMER_04007:
		    	return true;
		    default:
		    	break;
	    }

	    return super.isExceptionResult();
	}
}
