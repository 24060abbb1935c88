package com.skt.mpay.api.vo;

/**
 * Carries only the store and customer ids for a point lookup. Both are strings and start null.
 */
public class PointInquiryRequestVo {
	private String storeUid;
	private String customerUid;
	/**
	 * @return the customerUid
	 */
	public String getCustomerUid() {
		return customerUid;
	}
	/**
	 * @return the storeUid
	 */
	public String getStoreUid() {
		return storeUid;
	}
	/**
	 * @param customerUid the customerUid to set
	 */
	public void setCustomerUid(String customerUid) {
		this.customerUid = customerUid;
	}
	/**
	 * @param storeUid the storeUid to set
	 */
	public void setStoreUid(String storeUid) {
		this.storeUid = storeUid;
	}
}
