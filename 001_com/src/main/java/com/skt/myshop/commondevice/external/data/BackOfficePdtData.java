/*
 * Holds one back-office product sales printout: an open time, POS text, and an ordered list of
 * category groups, each with a name, an amount string and its own product rows. Callers add groups
 * with addPdtInfo and read them back by position, so a group's index is the order in which it was
 * added.
 */
package com.skt.myshop.commondevice.external.data;

import java.util.ArrayList;

/**
 * 
 * BackOffice 출력 class
 */
public class BackOfficePdtData {
	/** 시간 */
	private String m_openTime = "";
	
	/** POS 정보 **/
	private String m_posInfo = "";
	
	/** 상품정보 */
	private ArrayList<PdtPrintInfo> m_PdtInfo = null;
	
	/**
	 * 생성자
	 */
	public BackOfficePdtData(){
		// The list is created here so that addPdtInfo and the positional getters can be used right
		// away; it starts empty.
		m_PdtInfo = new ArrayList<PdtPrintInfo>();
	}

	public void setOpenTime(String strOpenTime) {
		this.m_openTime = strOpenTime;
	}
	
	/**
	 * @return the openTime
	 */
	public String getOpenTime() {
		return m_openTime;
	}	

	public void setPosInfo(String strPosInfo) {
		this.m_posInfo = strPosInfo;
	}
	
	/**
	 * @return the m_posInfo
	 */
	public String getPosInfo() {
		return m_posInfo;
	}
	

	public ArrayList<PdtPrintInfo> getPdtInfo() {
		return m_PdtInfo;
	}
	
	

	/**
	 * Builds a new group on every call, even when the category name repeats, and copies the rows
	 * of arrData into the group's own list. A null arrData makes the addAll inside throw
	 * NullPointerException.
	 */
	public void addPdtInfo(String strCategoryname, String strCategoryAmt, ArrayList<CommonStringData> arrData) {
		PdtPrintInfo pdtData = new PdtPrintInfo();
		
		pdtData.setCategoryname(strCategoryname);
		pdtData.setCategoryAmt(strCategoryAmt);
		pdtData.addPdtList(arrData);
		m_PdtInfo.add(pdtData);
	}
	
	/**
	 * position must be from 0 to the number of groups added minus one, or ArrayList.get throws
	 * IndexOutOfBoundsException; the next two getters follow the same rule.
	 */
	public String getCategory(int position) {
		return m_PdtInfo.get(position).getCategoryName();
	}
	
	public String getCategoryAmt(int position) {
		return m_PdtInfo.get(position).getCategoryAmt();
	}
	
	public ArrayList<CommonStringData> getCommonData(int position) {
		return m_PdtInfo.get(position).getData();
	}

	public class PdtPrintInfo{
		
		/** 대분류명 */
		private String categoryName = "";
		
		/** 대분류 집계액 */
		private String categoryAmt = "";
		
		/** 상품집계정보 */
		private ArrayList<CommonStringData> pdtList = new ArrayList<CommonStringData>();
		
		public void setCategoryname(String strCategoryname) {
			categoryName = strCategoryname;
		}
		
		public String getCategoryName() {
			return categoryName;
		}
		
		public void setCategoryAmt(String strCategoryAmt) {
			categoryAmt = strCategoryAmt;
		}
		
		public String getCategoryAmt() {
			return categoryAmt;
		}
		
		public void addPdtList(CommonStringData pdtData) {
			pdtList.add(pdtData);
		}
		
		public ArrayList<CommonStringData> getData() {
			return pdtList;
		}
		
		public void addPdtList(ArrayList<CommonStringData> pdtData) {
			pdtList.addAll(pdtData);
		}
	}
}
