/*
 * Models one order row as typed fields and exports it in two parallel forms: convertToStringArr
 * returns twenty-two values whose order follows the twenty-two column names from getColumnNames.
 * Instances come from createEmptyOrder, which leaves every field at its declared default, and
 * callers then fill the fields through the setters. Beside its own fields, an order keeps three
 * lists of further Order objects, for history, option and set entries, which callers insert by
 * index. Only the history list feeds a calculation: getPdtCntIncludeHis adds its entries'
 * quantities to this order's own.
 */
package com.skt.myshop.model;

import com.skt.myshop.commondb.DbUtils;

import java.util.ArrayList;

/**
 * 주문 테이블
 * 
 */
public class Order extends BaseTableModel {

	/**
	 * The fields carry no access modifier, so other classes in com.skt.myshop.model can read and
	 * change them directly, without going through the setters.
	 */
	long    m_lPosUid = -1;	
	String	m_strStoreOpenYmd = "";	
	long    m_lOdrUid = -1;	
	long 	m_lSaleUid = -1;	
	long	m_lTblUid = -1;	
	long	m_lPdtUid = -1;	
	/**
	 * Quantity; getPdtCntIncludeHis starts from this value and adds the history entries'
	 * quantities.
	 */
	long 	m_lPdtCnt = 0;	
	/**
	 * Price, added amount and discount are stored separately, and this class never combines them
	 * into a total.
	 */
	long 	m_lPdtAmt = 0;	
	long	m_lAddtnAmt = 0;	
	long	m_lDcAmt = 0;
	long    m_lUsrUid = -1L;
	/**
	 * Flags are exported through DbUtils.getDbBoolStr rather than plain String.valueOf, so their
	 * text form is whatever that helper returns.
	 */
	boolean m_isSvcYn = false;	
	String	m_strOdrDttm = "";	
	long	m_lLnkOdrUid = -1;	
	/**
	 * Unlike the other id fields, this one starts at 0, so an untouched order exports "0" under
	 * dc_uid, not "-1".
	 */
	long 	m_lDcUid = 0;	
	/**
	 * The supply, tip and VAT amounts are set independently; nothing here derives one from another
	 * or from the product amount.
	 */
	long 	m_lSplyAmt = 0;	
	long 	m_lTipAmt = 0;	
	long 	m_lVatAmt = 0;	
	long	m_lOptnOdrUid = -1;	
	long	m_lSetOdrUid = -1;	
	/**
	 * Held as a whole number, so fractional weights cannot be stored here.
	 */
	long	m_lPdtWt = 0;	
	boolean m_isPkgYn = false;	

	/**
	 * History entries are full Order objects; getPdtCntIncludeHis sums only their own quantities,
	 * not their nested lists.
	 */
	private ArrayList<Order> m_arrOdrHisList = new ArrayList<Order>();
	/**
	 * Option and set children are stored and handed out, but this class uses them in no
	 * calculation.
	 */
	private ArrayList<Order> m_arrOdrOptnList = new ArrayList<Order>();
	private ArrayList<Order> m_arrOdrSetList = new ArrayList<Order>();
	
	/**
	 * Private, so code outside this class obtains instances through createEmptyOrder.
	 */
	private Order() {
		super();
	}

	@Override
	public long getUniqID() {
		// The order id doubles as the unique id, so setOdrUid also changes what this returns.
		return m_lOdrUid;
	}
	
	@Override
	public String[] convertToStringArr() {
		// Twenty-two values in the same order as getColumnNames; a new field has to go in at the
		// same position in both arrays. Text fields set to null come out as "null".
		return new String[] {
				String.valueOf(m_lPosUid),            
				String.valueOf(m_strStoreOpenYmd),    
				String.valueOf(m_lOdrUid),            
				String.valueOf(m_lSaleUid),           
				String.valueOf(m_lTblUid),            
				String.valueOf(m_lPdtUid),            
				String.valueOf(m_lPdtCnt),            
				String.valueOf(m_lPdtAmt),            
				String.valueOf(m_lAddtnAmt),          
				String.valueOf(m_lDcAmt),             
				String.valueOf(m_lUsrUid),            
				String.valueOf(DbUtils.getDbBoolStr(m_isSvcYn)),   
				String.valueOf(m_strOdrDttm),         
				String.valueOf(m_lLnkOdrUid),         
				String.valueOf(m_lDcUid),             
				String.valueOf(m_lSplyAmt),           
				String.valueOf(m_lTipAmt),            
				String.valueOf(m_lVatAmt),            
				String.valueOf(m_lOptnOdrUid),        
				String.valueOf(m_lSetOdrUid),         
			    String.valueOf(m_lPdtWt),             
				String.valueOf(DbUtils.getDbBoolStr(m_isPkgYn))	
		};
	}

	@Override
	public String[] getColumnNames() {
		// Builds a fresh array on every call. The trailing comma after the last name adds no
		// element, leaving twenty-two names to match convertToStringArr.
		return new String[] {
			"pos_uid",
			"store_open_ymd",
			"odr_uid",
			"sale_uid",
			"tbl_uid",
			"pdt_uid",
			"pdt_cnt",	
			"pdt_amt",
			"addtn_amt",
			"dc_amt",
			"usr_uid",
			"svc_yn",
			"odr_dttm",
			"lnk_odr_uid",
			"dc_uid",
			"sply_amt",
			"tip_amt",
			"vat_amt",
			"optn_odr_uid",
			"set_odr_uid",
			"pdw_wt",
			"pkg_yn",
		};
	}
	
	/********************************************************************
	* 한개의 빈 오더객체리턴.
	********************************************************************/
	public static Order createEmptyOrder() {
		// No setter runs, so every field holds its declared default and all three child lists are
		// empty but non-null.
		Order order = new Order();
		
		return order;
	}
	
	//#############################################################################
	//  GETTERS
	//#############################################################################
	
	/*********************************************************************
	* 매장아이디
	*********************************************************************/
	public long getPosUid() { 
	    return m_lPosUid; 
	}
	
	/*********************************************************************
/	* 매장 개업일자 
	*********************************************************************/
	public String getStoreOpenYmd() { 
	    return m_strStoreOpenYmd; 
	}
	
	/*********************************************************************
/	* 주문아이디 
	*********************************************************************/
	public long getOdrUid() { 
	    return m_lOdrUid; 
	}
	
	/*********************************************************************
/	* 판매아이디 
	*********************************************************************/
	public long getSaleUid() { 
	    return m_lSaleUid; 
	}
	
	/*********************************************************************
/	* 테이블아이디 
	*********************************************************************/
	public long getTblUid() { 
	    return m_lTblUid; 
	}
	
	/*********************************************************************
/	* 상품아이디 
	*********************************************************************/
	public long getPdtUid() { 
	    return m_lPdtUid; 
	}
	
	/*********************************************************************
/	* 수량 
	*********************************************************************/
	public long getPdtCnt() { 
	    return m_lPdtCnt; 
	}
	
	/*********************************************************************
/	* 상품금액 
	*********************************************************************/
	public long getPdtAmt() { 
	    return m_lPdtAmt; 
	}
	
	/*********************************************************************
/	* 추가금액 
	*********************************************************************/
	public long getAddtnAmt() { 
	    return m_lAddtnAmt; 
	}
	
	/*********************************************************************
/	* 할인금액 
	*********************************************************************/
	public long getDcAmt() { 
	    return m_lDcAmt; 
	}
	
	/*********************************************************************
/	* 사용자아이디 
	*********************************************************************/
	public long getUsrUid() { 
	  return m_lUsrUid; 
	}
	
	/*********************************************************************
/	* 서비스상품여부 
	*********************************************************************/
	public boolean isSvcYn() { 
	    return m_isSvcYn; 
	}
	
	/*********************************************************************
/	* 주문일시 
	*********************************************************************/
	public String getOdrDttm() { 
	    return m_strOdrDttm; 
	}
	
	/*********************************************************************
/	* 연결주문아이디 
	*********************************************************************/
	public long getLnkOdrUid() { 
	    return m_lLnkOdrUid; 
	}
	
	/*********************************************************************
/	* 할인아이디 
	*********************************************************************/
	public long getDcUid() { 
	    return m_lDcUid; 
	}
	
	/*********************************************************************
/	* 공급금액   
	*********************************************************************/
	public long getSplyAmt() { 
	    return m_lSplyAmt; 
	}
	
	/*********************************************************************
/	* 팁금액     
	*********************************************************************/
	public long getTipAmt() { 
	    return m_lTipAmt; 
	}
	
	/*********************************************************************
/	* 부가세금액    
	*********************************************************************/
	public long getVatAmt() { 
	    return m_lVatAmt; 
	}
	
	/*********************************************************************
/	* 옵션주문아이디 
	*********************************************************************/
	public long getOptnOdrUid() { 
	    return m_lOptnOdrUid; 
	}
	
	/*********************************************************************
/	* 세트주문아이디 
	*********************************************************************/
	public long getSetOdrUid() { 
	    return m_lSetOdrUid; 
	}
			
	/*********************************************************************
/	* 중량        
	*********************************************************************/
	public long getPdtWt() { 
	    return m_lPdtWt; 
	}
	
	/*********************************************************************
/	* 포장여부
	*********************************************************************/
	public boolean isPkgYn() { 
	    return m_isPkgYn; 
	}
	
    public ArrayList<Order> getOdrHisList() {	
        // Returns the live list rather than a copy, so changes made through it also change the
        // result of getPdtCntIncludeHis.
        return m_arrOdrHisList;	
    }	
    public ArrayList<Order> getOdrOptnList() {	
        // Live list, shared with the caller in the same way as the history list.
        return m_arrOdrOptnList;	
    }	
    public ArrayList<Order> getOdrSetList() {	
        // Live list as well; changes through it are seen by later calls.
        return m_arrOdrSetList;	
    }
		
	//#############################################################################
	//  SETTERS
	//#############################################################################
	
    /*********************************************************************
    /  매장아이디
    *********************************************************************/
    public void setPosUid(long posUid) { 
        m_lPosUid = posUid; 
    }
    
    /*********************************************************************
/	* 매장개업일자 
	*********************************************************************/
	public void setStoreOpenYmd(String openYmd) {  
	    // Stored as given, with no format check, and exported unchanged under store_open_ymd.
	    m_strStoreOpenYmd = openYmd; 
	}

	/*********************************************************************
/	* 주문아이디 
	*********************************************************************/
	public void setOdrUid(long odrUid) {  
	    m_lOdrUid = odrUid; 
	}

	/*********************************************************************
/	* 판매아이디 
	*********************************************************************/
	public void setSaleUid(long saleUid) {  
	    m_lSaleUid = saleUid; 
	}

	/*********************************************************************
/	* 테이블아이디 
	*********************************************************************/
	public void setTblUid(long tblUid) {  
	    m_lTblUid = tblUid; 
	}

	/*********************************************************************
/	* 상품아이디 
	*********************************************************************/
	public void setPdtUid(long pdtUid) {  
	    m_lPdtUid = pdtUid; 
	}

	/*********************************************************************
/	* 수량 
	*********************************************************************/
	public void setPdtCnt(long pdtCnt) {  
	    // Changes the starting value that getPdtCntIncludeHis adds the history quantities to.
	    m_lPdtCnt = pdtCnt; 
	}

	/*********************************************************************
/	* 상품금액 
	*********************************************************************/
	public void setPdtAmt(long pdtAmt) {  
	    m_lPdtAmt = pdtAmt; 
	}

	/*********************************************************************
/	* 추가금액 
	*********************************************************************/
	public void setAddtnAmt(long addtnAmt) {  
	    m_lAddtnAmt = addtnAmt; 
	}

	/*********************************************************************
/	* 할인금액 
	*********************************************************************/
	public void setDcAmt(long dcAmt) {  
	    // Not linked to the discount id; setting the amount leaves m_lDcUid unchanged.
	    m_lDcAmt = dcAmt; 
	}

    /*********************************************************************
/— 사용자아이디   
*********************************************************************/
	public void setUsrUid(long usrUid) {  
	    m_lUsrUid = usrUid; 
	}
	
	/*********************************************************************
/	* 서비스상품여부 
	*********************************************************************/
    public void setSvcYn(boolean svcYn) {
        m_isSvcYn = svcYn; 
    }
	
	/*********************************************************************
/	* 주문일시 
	*********************************************************************/
	public void setOdrDttm(String odrDttm) {  
	    m_strOdrDttm = odrDttm; 
	}

	/*********************************************************************
/	* 연결주문아이디 
	*********************************************************************/
	public void setLnkOdrUid(long lnkOdrUid) {  
	    m_lLnkOdrUid = lnkOdrUid; 
	}

	/*********************************************************************
/	* 할인아이디 
	*********************************************************************/
	public void setDcUid(long dcUid) {  
	    m_lDcUid = dcUid; 
	}

	/*********************************************************************
/	* 공급금액   
	*********************************************************************/
	public void setSplyAmt(long splyAmt) {  
	    m_lSplyAmt = splyAmt; 
	}

	/*********************************************************************
/	* 팁금액     
	*********************************************************************/
	public void setTipAmt(long tipAmt) {  
	    m_lTipAmt = tipAmt; 
	}

	/*********************************************************************
/	* 부가세금액    
	*********************************************************************/
	public void setVatAmt(long vatAmt) {  
	    m_lVatAmt = vatAmt; 
	}

	/*********************************************************************
/	* 옵션주문아이디 
	*********************************************************************/
	public void setOptnOdrUid(long optnOdrUid) {  
	    m_lOptnOdrUid = optnOdrUid; 
	}

	/*********************************************************************
/	* 세트주문아이디 
	*********************************************************************/
	public void setSetOdrUid(long setOdrUid) {  
	    m_lSetOdrUid = setOdrUid; 
	}

	/*********************************************************************
/	* 중량        
	*********************************************************************/
	public void setPdtWt(long pdtWt) {  
	    m_lPdtWt = pdtWt; 
	}
	
    /********************************************************************
     * 포장여부
     ********************************************************************/
  public void setPkgYn(boolean pkgYn) {  
	  // Exported through DbUtils.getDbBoolStr under pkg_yn, the last column.
	  m_isPkgYn = pkgYn; 
  }
		
	public void addOdrHis(int idx, Order odr) {  
		// Inserts at idx and shifts later entries right. idx must lie between 0 and the current
		// size, or ArrayList.add throws IndexOutOfBoundsException. The same order may be added
		// twice, and it then counts twice in the quantity total.
		m_arrOdrHisList.add(idx, odr); 
	}
	
	public void addOdrSet(int idx, Order odr) {
		// Same index rule as addOdrHis; set entries never affect the quantity total.
		m_arrOdrSetList.add(idx, odr); 
	}
	
	public void addOdrOptn(int idx, Order odr) {  
		// Same index rule; getPdtCntIncludeHis does not read the option list.
		m_arrOdrOptnList.add(idx, odr); 
	}
	
	// #############################################################################
	//  method
	// #############################################################################
	
	public long getPdtCntIncludeHis() {
		// Starts from this order's own quantity. For example, an own count of 2 with history
		// entries of 1 and 3 gives 2 + 1 + 3 = 6; with no history the result is just 2.
		long cnt = m_lPdtCnt;
		
		// 히스토리상품
		for (Order order : m_arrOdrHisList) {
			// Takes only each entry's own count, so history attached to a history entry is not
			// included.
			cnt += order.getPdtCnt();
		}
		
		return cnt;
	}

}
