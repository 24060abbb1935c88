/*
 * Keeps entered cash figures for closing: a check price, a transfer price, and eight counts named
 * after amounts from 50000 down to 10. At most two shared instances exist, both created lazily.
 * getInstance(1001) returns one of them, and every other value returns the second. init() zeroes
 * every field of whichever instances already exist instead of replacing them, so references that
 * callers still hold stay valid and read as zero afterward. The setters store values exactly as
 * given, with no range or sign checks.
 */
package com.skt.myshop.calculate.view.slide;

public class CloseInputFieldCashData{
	////////////////////////////////////////////////////////////////////////////////
	// Members.
	////////////////////////////////////////////////////////////////////////////////
	private static CloseInputFieldCashData m_closeinstance = null;
	/**
	 * This is the instance that getInstance returns for any close type other than 1001.
	 */
	private static CloseInputFieldCashData m_tempCloseinstance = null;
	private long m_lCheckPrice = 0;
	private int m_n50000Count = 0;
	private int m_n10000Count = 0;
	private int m_n5000Count = 0;
	private int m_n1000Count = 0;
	private int m_n500Count = 0;
	private int m_n100Count = 0;
	private int m_n50Count = 0;
	private int m_n10Count = 0;
	private long m_lTransferPrice = 0;
	////////////////////////////////////////////////////////////////////////////////
	// Methods.
	////////////////////////////////////////////////////////////////////////////////
    
    
	/**
	 * 최초 실행시점에 호출되는 생성자함수. 
	 * 생성자내에서 singleton 클래스로 생성됩니다.
	 */
	private CloseInputFieldCashData() {
		
	}
	
	/**
	 * singleton 객채를 리턴함.
	 */
	static CloseInputFieldCashData getInstance(int nCloseType) {
    	// Only the exact value 1001 selects the first instance. For example, 1000, 1002 and 0 all
    	// share the second one.
    	if(nCloseType == 1001){
	    	// The instance is created on the first call. Later calls with the same kind of type
	    	// return that same object, so data set through one caller is seen by all of them.
	    	if( CloseInputFieldCashData.m_closeinstance == null ){
	        	CloseInputFieldCashData.m_closeinstance = new CloseInputFieldCashData();
	        }
	    	
	        return CloseInputFieldCashData.m_closeinstance;
    	}else{
 			if( CloseInputFieldCashData.m_tempCloseinstance == null ){
			   	CloseInputFieldCashData.m_tempCloseinstance = new CloseInputFieldCashData();
			}
			
			return CloseInputFieldCashData.m_tempCloseinstance;
    	}
    }

    /**
     * Resets the fields in place. An instance that was never requested stays null and is not
     * created here.
     */
    static void init(){
    	if(CloseInputFieldCashData.m_closeinstance != null ){
    		m_closeinstance.m_lCheckPrice = 0;
    		m_closeinstance.m_n50000Count = 0;
    		m_closeinstance.m_n10000Count = 0;
    		m_closeinstance.m_n5000Count = 0;
    		m_closeinstance.m_n1000Count = 0;
    		m_closeinstance.m_n500Count = 0;
    		m_closeinstance.m_n100Count = 0;
    		m_closeinstance.m_n50Count = 0;
    		m_closeinstance.m_n10Count = 0;
    		m_closeinstance.m_lTransferPrice = 0;
        }
    	if(CloseInputFieldCashData.m_tempCloseinstance != null ){
    		m_tempCloseinstance.m_lCheckPrice = 0;
    		m_tempCloseinstance.m_n50000Count = 0;
    		m_tempCloseinstance.m_n10000Count = 0;
    		m_tempCloseinstance.m_n5000Count = 0;
    		m_tempCloseinstance.m_n1000Count = 0;
    		m_tempCloseinstance.m_n500Count = 0;
    		m_tempCloseinstance.m_n100Count = 0;
    		m_tempCloseinstance.m_n50Count = 0;
    		m_tempCloseinstance.m_n10Count = 0;
    		m_tempCloseinstance.m_lTransferPrice = 0;
        }
    }
    
    //////////////////////////////////////////////////////////////////////////////
    // Getter / Setter
    //////////////////////////////////////////////////////////////////////////////    
    void setCheckPrice(long lCheckPrice) {
    	m_lCheckPrice = lCheckPrice;
    }
    
    long getCheckPrice() {
    	return m_lCheckPrice;
    }
    
    void set50000Count(int n50000Count) {
    	m_n50000Count = n50000Count;
    }
    
    int get50000Count() {
    	return m_n50000Count;
    }
    
    void set10000Count(int n10000Count) {
    	m_n10000Count = n10000Count;
    }
    
    int get10000Count() {
    	return m_n10000Count;
    }
    
    void set5000Count(int n5000Count) {
    	m_n5000Count = n5000Count;
    }
    
    int get5000Count() {
    	return m_n5000Count;
    }
    
    void set1000Count(int n1000Count) {
    	m_n1000Count = n1000Count;
    }
    
    int get1000Count() {
    	return m_n1000Count;
    }
    
    void set500Count(int n500Count) {
    	m_n500Count = n500Count;
    }
    
    int get500Count() {
    	return m_n500Count;
    }
    
    void set100Count(int n100Count) {
    	m_n100Count = n100Count;
    }
    
    int get100Count() {
    	return m_n100Count;
    }
    
    void set50Count(int n50Count) {
    	m_n50Count = n50Count;
    }
    
    int get50Count() {
    	return m_n50Count;
    }
    
    void set10Count(int n10Count) {
    	m_n10Count = n10Count;
    }
    
    int get10Count() {
    	return m_n10Count;
    }
    
    void setTransferPrice(long lTransferPrice) {
    	m_lTransferPrice = lTransferPrice;
    }
    
    long getTransferPrice() {
    	return m_lTransferPrice;
    }    
}
