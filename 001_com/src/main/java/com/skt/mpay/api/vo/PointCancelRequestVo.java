package com.skt.mpay.api.vo;

/**
 * Request to cancel a point transaction. All four fields are unchecked strings, so actDate and
 * apprNo reach the receiver exactly as set.
 */
public class PointCancelRequestVo {
	private String storeUid;
	private String actDate;
	private String customerUid;
	private String apprNo;
	
	
	/**
	 * @return the actDate
	 */
	public String getActDate() {
		return actDate;
	}
	
	/**
	 * @return the apprNo
	 */
	public String getApprNo() {
		return apprNo;
	}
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
	 * @param actDate the actDate to set
	 */
	public void setActDate(String actDate) {
		this.actDate = actDate;
	}
	/**
	 * @param apprNo the apprNo to set
	 */
	public void setApprNo(String apprNo) {
		this.apprNo = apprNo;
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
