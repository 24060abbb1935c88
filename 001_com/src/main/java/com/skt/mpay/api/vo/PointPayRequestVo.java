package com.skt.mpay.api.vo;

public class PointPayRequestVo {
	private String storeUid;
	private String customerUid;
	/**
	 * The amount is text. Callers must parse it, and an empty or non-numeric value is not rejected
	 * here.
	 */
	private String point;
	
	/**
	 * @return the customerUid
	 */
	public String getCustomerUid() {
		return customerUid;
	}
	/**
	 * @return the point
	 */
	public String getPoint() {
		return point;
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
	 * @param point the point to set
	 */
	public void setPoint(String point) {
		this.point = point;
	}
	/**
	 * @param storeUid the storeUid to set
	 */
	public void setStoreUid(String storeUid) {
		this.storeUid = storeUid;
	}
	
}
