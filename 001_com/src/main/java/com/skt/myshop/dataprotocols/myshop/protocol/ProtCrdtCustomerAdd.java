/*
 * Sends five fields for a customer to "/crdt/customer/add" and, on success, reads crdtHisUid and
 * crdtUid into ProdCrdtCustomerAddData. The TYPE_ constants are the codes that the field comment
 * lists for crdtslTpCd. setCrdtslTpCd stores whatever text it is given and never checks it against
 * them.
 */
package com.skt.myshop.dataprotocols.myshop.protocol;

import com.skt.myshop.dataprotocols.myshop.data.ProdCrdtCustomerAddData;

import java.security.PublicKey;

import org.json.JSONException;
import org.json.JSONObject;

public class ProtCrdtCustomerAdd extends ProtBase {
	
	/** 등록 ID */
	public static final String			TYPE_REGIST				= "CRDT_CRT";
	/** 상환( 신용카드 ) */
	public static final String			TYPE_REPAY_CARD			= "CRDT_RTN_CD";
	/** 상환( 현금 ) */
	public static final String			TYPE_REPAY_CASH			= "CRDT_RTN_CSH";
	/** 상환( 현금 영수증 ) */
	public static final String			TYPE_REPAY_RECEIPT		= "CRDT_RTN_CSH_PRV";
	
	
	/** 고객 유니크 아이디 */
	private long						m_lCstUid		= 0;
	/** 결제 유니크 아이디 */
	private long						m_lStlmtUid		= 0;
	/** 외상등록날짜 */
	private String						m_strCrdtYmd	= "";
	/** 외상금액  */
	private long						m_lCrdtAmt		= 0;
	/** CRDT_CRT  : 등록 CRDT_RTN_CD : 상환( 신용카드 ) CRDT_RTN_CSH: 상환( 현금 ) CRDT_RTN_CSH_PRV : 상환( 현금 영수증 )  */
	private String						m_strCrdtslTpCd	= "";

	public ProtCrdtCustomerAdd() {
		super("/crdt/customer/add");
		m_objResponseData = new ProdCrdtCustomerAddData();
		m_objResponseData.init();
	}

	public long getCstUid() {
		return m_lCstUid;
	}

	/**
	 * The parameters reuse the field names and so shadow them, which makes the this. prefix what
	 * stores each value into the field.
	 */
	public void setCstUid(long m_lCstUid) {
		this.m_lCstUid = m_lCstUid;
	}

	public long getStlmtUid() {
		return m_lStlmtUid;
	}

	public void setStlmtUid(long m_lStlmtUid) {
		this.m_lStlmtUid = m_lStlmtUid;
	}

	public String getCrdtYmd() {
		return m_strCrdtYmd;
	}

	/**
	 * The date is sent exactly as given, with no format check here, and an unset value goes out as
	 * "".
	 */
	public void setCrdtYmd(String m_strCrdtYmd) {
		this.m_strCrdtYmd = m_strCrdtYmd;
	}

	public long getCrdtAmt() {
		return m_lCrdtAmt;
	}

	public void setCrdtAmt(long m_lCrdtAmt) {
		this.m_lCrdtAmt = m_lCrdtAmt;
	}

	public String getCrdtslTpCd() {
		return m_strCrdtslTpCd;
	}

	public void setCrdtslTpCd(String m_strCrdtslTpCd) {
		this.m_strCrdtslTpCd = m_strCrdtslTpCd;
	}
	
	@Override
	protected JSONObject toJSONBody() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("cstUid", getCstUid());
		json.put("stlmtUid", getStlmtUid());
		json.put("crdtYmd", getCrdtYmd());
		json.put("crdtAmt", getCrdtAmt());
		json.put("crdtslTpCd", getCrdtslTpCd());
		return json;
	}

	@Override
	protected void parseJSONBody(String json, PublicKey serverPublicKey) throws JSONException {
		ProdCrdtCustomerAddData data = (ProdCrdtCustomerAddData)m_objResponseData;
		
		JSONObject jObj = new JSONObject(json);
		
		//prod result
		if (!parseResult(jObj))
			return;
	
		// Both uids are required on success. If crdtUid is missing, crdtHisUid has already been
		// stored when getLong throws.
		data.setCrdtHisUid(getLong(jObj, "crdtHisUid"));
		data.setCrdtUid(getLong(jObj, "crdtUid"));
	}
}
