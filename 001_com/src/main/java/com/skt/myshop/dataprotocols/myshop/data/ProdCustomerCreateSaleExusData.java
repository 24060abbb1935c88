/*
 * Holds a success code, the store name and group id, five earning-option flags and a nested
 * CustomerList; each field's trailing comment gives its key name. init() restores the defaults and
 * replaces the nested customer with a new empty one. dump() logs the fields and then the nested
 * customer under the same indent. copy() builds a new instance with the scalar fields copied and
 * the customer taken from its clone().
 */
package com.skt.myshop.dataprotocols.myshop.data;

import com.skt.myshop.assist.Trace;
import com.skt.myshop.dataprotocols.myshop.data.primitive.response.CustomerList;

import java.io.Serializable;

public class ProdCustomerCreateSaleExusData extends Data implements Serializable { 
	/**
	 * Fixed serialization id; changing it makes Java serialization reject instances written with
	 * the old value.
	 */
	private static final long serialVersionUID = -8460254789891120074L;
	private long m_lSuccess							= 0;				// success
	private String m_strStoreNm						= "";				// store_nm
	private String m_strStoreGrpId					= "";				// store_grp_id
	/**
	 * The five flags are plain booleans that default to false; despite the YN suffix in their
	 * names, they hold true or false, not Y/N strings.
	 */
	private boolean m_isEarnVisitPointYN			= false;			// earn_vst_pnt_yn
	private boolean m_isEarnCouponYN				= false;			// earn_cpon_yn
	private boolean m_isEarnStampYN				    = false;			// earn_stmp_yn
	private boolean m_isEarnPointYN				    = false;			// earn_pnt_yn
	private boolean m_isEarnCrmYN					= false;			// earn_crm_yn
	private CustomerList m_objCustomer				= new CustomerList();

	public long getSuccess() { return m_lSuccess; }
	public void setSuccess(long lSuccess) { m_lSuccess = lSuccess; }
	public String getStoreNm() { return m_strStoreNm; }
	public void setStoreNm(String strStoreNm) { m_strStoreNm = strStoreNm; }
	public String getStoreGrpId() { return m_strStoreGrpId; }
	public void setStoreGrpId(String strStoreGrpId) { m_strStoreGrpId = strStoreGrpId; }
	public boolean isEarnVisitPointYN() { return m_isEarnVisitPointYN; }
	public void setEarnVisitPointYN(boolean isEarnVisitPointYN) { m_isEarnVisitPointYN = isEarnVisitPointYN; }
	public boolean isEarnCouponYN() { return m_isEarnCouponYN; }
	public void setEarnCouponYN(boolean isEarnCouponYN) { m_isEarnCouponYN = isEarnCouponYN; }				
	public boolean isEarnStampYN() { return m_isEarnStampYN; }
	public void setEarnStampYN(boolean isEarnStampYN) { m_isEarnStampYN = isEarnStampYN; }					
	public boolean isEarnPointYN() { return m_isEarnPointYN; }
	public void setEarnPointYN(boolean isEarnPointYN) { m_isEarnPointYN = isEarnPointYN; }					
	public boolean isEarnCrmYN() { return m_isEarnCrmYN; }
	public void setEarnCrmYN(boolean isEarnCrmYN) { m_isEarnCrmYN = isEarnCrmYN; }					
	/**
	 * Returns the live nested customer, and there is no setter, so callers fill it in place. After
	 * init(), a reference obtained earlier points at the discarded object.
	 */
	public CustomerList getCustomer() { return m_objCustomer;	}
	
	public void init() {
		m_lSuccess							= 0;				// success
		m_strStoreNm						= "";				// store_nm
		m_strStoreGrpId						= "";				// store_grp_id
		m_isEarnVisitPointYN				= false;			// earn_vst_pnt_yn
		m_isEarnCouponYN					= false;			// earn_cpon_yn
		m_isEarnStampYN						= false;			// earn_stmp_yn
		m_isEarnPointYN						= false;			// earn_pnt_yn
		m_isEarnCrmYN						= false;			// earn_crm_yn
		m_objCustomer						= new CustomerList();
		
	}
	public void dump(String strTab) {
		Trace.Debug(strTab + "++ m_lSuccess           = %s"	, m_lSuccess );
		Trace.Debug(strTab + "++ m_strStoreNm         = %s"	, m_strStoreNm );
		Trace.Debug(strTab + "++ m_strStoreGrpId      = %s"	, m_strStoreGrpId );
		Trace.Debug(strTab + "++ m_isEarnVisitPointYN = %s"	, m_isEarnVisitPointYN );
		Trace.Debug(strTab + "++ m_isEarnCouponYN     = %s"	, m_isEarnCouponYN );
		Trace.Debug(strTab + "++ m_isEarnStampYN      = %s"	, m_isEarnStampYN );
		Trace.Debug(strTab + "++ m_isEarnPointYN      = %s"	, m_isEarnPointYN );
		Trace.Debug(strTab + "++ m_isEarnCrmYN        = %s"	, m_isEarnCrmYN );
		Trace.Debug(strTab + "++ m_objCustomer"		);
		m_objCustomer.dump(strTab);
	}
	@Override
	protected ProdCustomerCreateSaleExusData copy(){
		Trace.Debug("++ ProdCustomerCreateSaleExusData.copy()");
		
		ProdCustomerCreateSaleExusData customerCreate = new ProdCustomerCreateSaleExusData();
		customerCreate.m_lSuccess							= m_lSuccess;				// success
		customerCreate.m_strStoreNm							= m_strStoreNm;				// store_nm
		customerCreate.m_strStoreGrpId						= m_strStoreGrpId;			// store_grp_id
		customerCreate.m_isEarnVisitPointYN					= m_isEarnVisitPointYN;		// earn_vst_pnt_yn
		customerCreate.m_isEarnCouponYN						= m_isEarnCouponYN;			// earn_cpon_yn
		customerCreate.m_isEarnStampYN						= m_isEarnStampYN;			// earn_stmp_yn
		customerCreate.m_isEarnPointYN						= m_isEarnPointYN;			// earn_pnt_yn
		customerCreate.m_isEarnCrmYN						= m_isEarnCrmYN;			// earn_crm_yn
		// Assigns the clone() result rather than m_objCustomer itself, so the copy is not handed
		// this instance's nested object directly.
		customerCreate.m_objCustomer					= m_objCustomer.clone();	// m_objCustomer
		
		return customerCreate;
	}
}
