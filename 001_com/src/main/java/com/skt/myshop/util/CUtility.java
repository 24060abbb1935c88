/*
 * Builds the order summary shown for a sale from stored order lines and settlement totals, spreads
 * one lump discount over several lines, sums set-menu and option surcharges, and reformats compact
 * digit strings as dates and times. makeOrderCrm reads each DOdr line once and turns it into a
 * display row with a name, count, price and discount text. calcDc sorts a copy of the DcData list
 * with the shared comparator and writes each item's share of the discount into the same objects
 * the caller holds. The formatting helpers are independent of each other and cut fixed character
 * positions without checking that the characters are digits.
 */
package com.skt.myshop.util;

import android.content.Context;

import com.skt.myshop.R;
import com.skt.myshop.assist.util.UtilStr;
import com.skt.myshop.assist.util.Utility;
import com.skt.myshop.commondb.response.DOdr;
import com.skt.myshop.commonui.state.OrderState;
import com.skt.myshop.dataprotocols.pos.data.primitive.response.OrderItemList;
import com.skt.myshop.sale.data.ComplexStlmtData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class CUtility {
	
	/**
	 * Carries one line's amounts through calcDc, which reads the total and writes the discount
	 * amount, rate and uid. The constructor leaves discount uid, discount amount, order uid and
	 * rate at zero and the order reference null.
	 */
	public static class DcData {
		
		private long pdtUid , amt , totalAmt ,  dcUid , dcAmt , odrUid;
		
		private int dcRate;
		
		private boolean isPkgYN = false;
		
		private DOdr odr;

		public DcData(long _pdtUid, long _amt, long _totalAmt,
				boolean _isPkgYN) {
			super();
			this.pdtUid = _pdtUid;
			this.amt = _amt;
			this.totalAmt = _totalAmt;
			this.isPkgYN = _isPkgYN;
		}
		
		public long getUid() {
			return pdtUid;
		}

		public void setUid(long uid) {
			this.pdtUid = uid;
		}

		public long getAmt() {
			return amt;
		}

		public void setAmt(long amt) {
			this.amt = amt;
		}
		
		public long getDcAmt() {
			return dcAmt;
		}

		public void setDcAmt(long dcAmt) {
			this.dcAmt = dcAmt;
		}

		public long getDcUid() {
			return dcUid;
		}

		public void setDcUid(long dcUid) {
			this.dcUid = dcUid;
		}

		public long getToTalamt() {
			return totalAmt;
		}

		public void setToTalamt(long toTalamt) {
			this.totalAmt = toTalamt;
		}

		public long getOdrUid() {
			return odrUid;
		}

		public void setOdrUid(long odrUid) {
			this.odrUid = odrUid;
		}			
		
		public void setPkgYN(boolean isPkgYN) {
			this.isPkgYN = isPkgYN;
		}

		public boolean getPkgYN() {
			return isPkgYN;
		}

		public int getDcRate() {
			return dcRate;
		}

		public void setDcRate(int dcRate) {
			this.dcRate = dcRate;
		}

		public DOdr getOdr() {
			return odr;
		}

		public void setOdr(DOdr odr) {
			this.odr = odr;
		}
	}
	
	/**
	 * Orders lines by total amount, largest first: when lhs has the larger total it returns -1,
	 * and when it has the smaller total it returns 1. On equal totals it returns 0 when lhs's
	 * amount is not larger, otherwise -1. calcDc relies on this to put the line with the largest
	 * total at index 0.
	 */
	private static Comparator<DcData> comparator =new  Comparator<DcData>() {
		@Override
		public int compare(DcData lhs, DcData rhs) {
			int x = -1;
			if (lhs.getToTalamt() <= rhs.getToTalamt()) {
				if (lhs.getToTalamt() == rhs.getToTalamt()) {
					if (lhs.getAmt() <= rhs.getAmt()) {
						x = 0;
					}
				} else {
					x = 1;
				}
			}
			
			return x;
		}
	};
	
	/**
	 * DB에 조회 해온 정보를 이용해서 현재 판매를 위해 필요한 정보를 셋팅해준다
	 * @param nCurPosition
	 * @return
	 */
	public static OrderState.OrderData makeOrderCrm( final Context context, long ltblUid, final ComplexStlmtData objStlmtData, final String orderEnd ,
			long nSettlePrice, long nTotalStlmt, long nDiscoutPrice, long nSumPrice,
			final ArrayList<DOdr> arrOdrList, int nCurPosition) {
		
		// Passes -1 as the current table uid, which keeps every row's group flag false.
		return makeOrderCrm(context, ltblUid, objStlmtData, orderEnd , nSettlePrice, nTotalStlmt, nDiscoutPrice, nSumPrice,
				arrOdrList, nCurPosition , -1);
	}
	
	public static OrderState.OrderData makeOrderCrm( final Context context, long ltblUid, final ComplexStlmtData objStlmtData, final String orderEnd ,
								long nSettlePrice, long nTotalStlmt, long nDiscoutPrice, long nSumPrice,
								final ArrayList<DOdr> arrOdrList, int nCurPosition, long lCurrTblUid) {
				
		// The amounts are copied straight from the arguments and the settlement object, and
		// nothing here checks that they add up.
		OrderState.OrderData objOrderData		= new OrderState.OrderData();				
		objOrderData.m_nAmt			= nSettlePrice;								// 결제 상품 금액("결제 상품 금액")
		objOrderData.m_nCard_amt	= objStlmtData.getTotalCardAmountLong();	// 카드결제 금액("카드결제 금액")
		
		objOrderData.m_nCash_amt	= objStlmtData.getTotalCashAmountLong();	// 현금결제 금액("현금결제 금액")
		
		objOrderData.m_nCredit_amt	= objStlmtData.getTotalCreditAmountLong();	// 외부신용 금액("외부신용 금액")
		
		objOrderData.m_nDiscount_amt = nDiscoutPrice;							// 할인금액("할인 금액")

		objOrderData.m_nOkchashbag_amt	= objStlmtData.getTotalOCBAmountLong();	// OK켐백금액("OK캐쉬백 금액")
		objOrderData.m_nPaid_amt		= nSettlePrice;							// 결제 금액("결제 금액")
		
		objOrderData.m_nPoint_amt		= objStlmtData.getTotalStorePointAmountLong();	// 포인트 금액("포인트 금액")
		objOrderData.m_nRemain_amt		= nTotalStlmt;	// 남은금액("남은 금액")
		objOrderData.m_nTotal_amt		= nSumPrice;	// 총주문금액("총주문 금액 ")
		
		objOrderData.m_strOrderEnd		= orderEnd;		// 주문완료 시간
		objOrderData.m_ltblUid			= ltblUid;		// 테이블 UID
		objOrderData.m_nCurPosition		= nCurPosition;	// 현재 위치
		
		// 2. 결재 상품 목록을 만들어서 set
		ArrayList<OrderItemList> arr_item_list = new ArrayList<OrderItemList>();	// item 목록 ("상품 목록",...,...,...)
		// A null order list gives an empty item list rather than an error.
		if(null != arrOdrList) {
			boolean isGroup = false;
			for(final DOdr objOdr : arrOdrList) {
				// The name is built as an optional '(포)' mark for package lines, an optional '+ '
				// when options exist, the product name, and then the weight in grams when it is
				// positive. For example, name X with weight 250 and options gives '+ X(250g)'.
				StringBuffer strBuf = new StringBuffer("");
				long lPdtWeight = objOdr.getPdtWt();																// 상품 무게
				if(objOdr.isPkgYn()) {
					strBuf.append("(포)");
				}
				if(objOdr.getOdrOptList()!=null && objOdr.getOdrOptList().size()>0){
					strBuf.append("+ ");
				}
				strBuf.append(objOdr.getPdt().getPdtNm());
				if (lPdtWeight > 0) {
					strBuf.append("("); strBuf.append(lPdtWeight); strBuf.append("g)");
				}
				
				boolean isService = objOdr.isSvcYn();
				String strDiscountInfo = "";
				// Discount text is chosen in order: uid -3 and uid -4 each pick a fixed resource
				// string, and otherwise a product without discount permission gets its own notice.
				// A negative discount amount on a non-service line then replaces any text except
				// the -3/-4 ones with the amount formatted as negative, and a service line always
				// shows the service text.
				if(objOdr.getDcUid() == -3) {
					strDiscountInfo = context.getString(R.string.str_free_present);
				} else if(objOdr.getDcUid() == -4) {
					strDiscountInfo = context.getString(R.string.str_1plus1);
				} else if(!objOdr.getPdt().isDcYn()) {
					strDiscountInfo = context.getString(R.string.str_not_discount_permission);
				}
				if(!isService) {
					if (objOdr.getDcAmt() <0 && objOdr.getDcUid() != -3 && objOdr.getDcUid() != -4) {
						strDiscountInfo = UtilStr.getDecimalFormat(-1*Math.abs(objOdr.getDcAmt()));
					}
				} else {
					strDiscountInfo = context.getResources().getString(R.string.str_service);
				}
				
				// The base price covers the whole count, and the surcharges below are added as
				// stored on each child without dividing by the parent count. Example: price 5000
				// and count 2 give 10000; a set child with count 2 and extra 500 adds 1000, and an
				// option with count 2 and price 300 adds 600, for 11600.
				long totalPrice = objOdr.getPdtAmt() * objOdr.getPdtCnt();
				
				boolean bSetPdt = ("1".equals(objOdr.getPdt().getPdtTp()) || "3".equals(objOdr.getPdt().getPdtTp()) ||
						(objOdr.getOdrOptList()!=null && objOdr.getOdrOptList().size() > 0))
						?true:false;
				
				// For type '1', type '3' or optioned lines, both the set list and the option list
				// are iterated without null checks, so both must be non-null in that case.
				if(bSetPdt) {
				
				    for(DOdr odr : objOdr.getOdrSetList()) {
					    int nPdtCnt = odr.getPdtCnt();
					    long lPrice = nPdtCnt * odr.getAddtnAmt();
					    totalPrice += lPrice;
					}
					
					// 옵션 상품
					for(DOdr odr : objOdr.getOdrOptList()) {
					    int nPdtCnt = odr.getPdtCnt();
					    long lPrice = nPdtCnt * odr.getPdtAmt();
					    totalPrice += lPrice;
					}
				}
				
				// isGroup is recomputed for each line only when a current table uid was given. A
				// line on another table is then flagged as grouped and tagged with its own table
				// uid.
				if(lCurrTblUid != -1) {
					if(lCurrTblUid != objOdr.getTblUid())  {
						isGroup=true;
					} else {
						isGroup=false;
					}
				}
				
				OrderItemList objOderItem = new OrderItemList();
				objOderItem.setProductName(strBuf.toString());			    	// 상품명
				objOderItem.setProductCnt(Integer.toString(objOdr.getPdtCnt()));
				objOderItem.setProductPrice(Long.toString(totalPrice));	// 각 상품 상세 결제 금액
				objOderItem.setDiscountDesc(strDiscountInfo);			// 할인금액 상세 구분 및 금액
				objOderItem.setGroup(isGroup);
				objOderItem.setGroupUid(objOdr.getTblUid());
				arr_item_list.add(objOderItem);
			}
		}
		
		objOrderData.m_Order_item_list = arr_item_list;
		
		return objOrderData;
	}	

	/**
	 * Returns the set-menu surcharge for one unit of the parent, and only for product type '3'.
	 * Other types and a null set list give 0.
	 */
	public static long getOnlyOpenSetMenuPrice(final DOdr objOrder) {
		
		long fPrice = 0;
		boolean bSetPdt = "3".equals(objOrder.getPdt().getPdtTp());
		if(bSetPdt) {
			
			if(objOrder.getOdrSetList() != null) {
				for(DOdr odr : objOrder.getOdrSetList()) {
					// Integer division turns each child's total count into a per-unit count. For
					// example, child count 4 on a parent count of 2 with extra 500 adds 2 * 500 =
					// 1000. A parent count of 0 throws ArithmeticException when there are
					// children.
					int nPdtCnt = odr.getPdtCnt() / objOrder.getPdtCnt();
					fPrice += (nPdtCnt * odr.getAddtnAmt());
				}
			}
		}
		
		return fPrice;
	}
	
	/**
	 * SetMenu + Option
	 * @param objOrder
	 * @return
	 */
	public static long getSetMenuPrice(final DOdr objOrder) {
		
		// Unlike getOnlyOpenSetMenuPrice, this sums surcharges across the whole count and also
		// includes option prices, using the same type '1'/'3'/options test as makeOrderCrm. Both
		// child lists must be non-null when that test passes.
		long fPrice = 0;
 	    boolean bSetPdt = ("3".equals(objOrder.getPdt().getPdtTp()) || "1".equals(objOrder.getPdt().getPdtTp()) ||
				(objOrder.getOdrOptList()!=null && objOrder.getOdrOptList().size() > 0))
				?true:false;
	    
	    if(bSetPdt) {
	        for(DOdr odr : objOrder.getOdrSetList()) {
	            int nPdtCnt = odr.getPdtCnt();
	            fPrice += (nPdtCnt * odr.getAddtnAmt());
	        }
	        
	        
	        // 옵션 상품
	        for(DOdr odr : objOrder.getOdrOptList()) {
	            int nPdtCnt = odr.getPdtCnt();
	            fPrice += (nPdtCnt * odr.getPdtAmt());
	        }
	    }
		
		return fPrice;
	}
	
	/**
	 * 10원 단위로 변환
	 * @param fPrice
	 * @return fPrice (10원 단위 반환)
	 */
	public static int change10Unit(float fPrice) {
		
		// Math.round on a float rounds halves up: 1234 becomes 1230, 1235 becomes 1240, and -1235
		// becomes -1230.
		return Math.round(fPrice/10)*10;
	}

	/**
	 * DC calc
	 * @param lst
	 * @param dcAmt
	 * @param cutUnit
	 * @param dcUid
	 */
	public static void calcDc(ArrayList<DcData> lst, Long dcAmt , Long cutUnit , long dcUid ) {
		// Forcing is off here, so nothing is written when the discount exceeds the sum of totals.
		calcDc( lst ,dcAmt , cutUnit ,dcUid  , false );
	}

	/**
	 * DC calc
	 * @param lst
	 * @param dcAmt
	 * @param cutUnit
	 * @param isForceCalc - 강제로 할인금액을 할인적용 금액으로 나누어서 적용할건지 여부
	 */
	public static void calcDc(ArrayList<DcData> lst, Long dcAmt , Long cutUnit , boolean isForceCalc ) {
		// -99999999 is the sentinel that the full calcDc reads as leaving each item's discount uid
		// unchanged.
		calcDc( lst ,dcAmt , cutUnit ,-99999999  , isForceCalc );
	}

	/**
	 * DC calc
	 * @param lst
	 * @param dcAmt
	 * @param cutUnit
	 * @param dcUid
	 * @param isForceCalc - 강제로 할인금액을 할인적용 금액으로 나누어서 적용할건지 여부
	 */
	public static void calcDc(ArrayList<DcData> lst, Long dcAmt , Long cutUnit , long dcUid, boolean isForceCalc) {
		
		// nMaxIndex stays 0 because the sort puts the largest total first, and that item absorbs
		// the rounding remainder.
		int nMaxIndex = 0;
		Long lSumAmt = new Long(0);
		Long lRestAmt = new Long(0);
		Long ltmp = new Long(0);
		// Only the list is copied. The DcData objects are shared, so discounts written below
		// appear in the caller's list in its original order.
		ArrayList<DcData> ayCloneList = new ArrayList<CUtility.DcData>();
		
		//정렬
		ayCloneList.addAll(lst);
		
		Collections.sort(ayCloneList, comparator);
		
		for ( int i = 0; i < ayCloneList.size(); i++ ){
			lSumAmt += ayCloneList.get(i).getToTalamt();
		}
		
		//반환율
		double dRate = (double)dcAmt / lSumAmt;
		
		// dcAmt and cutUnit are unboxed here and below, so both must be non-null. Without forcing,
		// a discount larger than the sum of totals changes nothing. An empty list that takes this
		// branch reaches get(0) and throws, so the list must be non-empty whenever the branch
		// runs.
		if ( isForceCalc || dcAmt <= lSumAmt ) {
		
			for ( int i = 0; i < ayCloneList.size(); i++ ){
				
				// Each share is the total times the rate, rounded to the nearest multiple of
				// cutUnit and made negative. Example: totals 7000 and 3000 with discount 1000 and
				// unit 300 give a rate of 0.1. The shares are -600 (700/300 rounds to 2) and -300,
				// so lRestAmt is -900.
				ltmp = -1* Math.round(ayCloneList.get(i).getToTalamt() * dRate /cutUnit) * cutUnit;
				ayCloneList.get(i).setDcAmt(ltmp);
				ayCloneList.get(i).setDcRate(0);
				
				// With the sentinel, the item's existing discount uid stays in place.
				if (-99999999 != dcUid) {
					ayCloneList.get(i).setDcUid(dcUid);
				}
				
				lRestAmt += ltmp;
			}
			
			// 나눈 후 남은 값을 가장 큰금액에 할인으로 적용
			ayCloneList.get(nMaxIndex).setDcAmt(ayCloneList.get(nMaxIndex).getDcAmt() - dcAmt - lRestAmt);
			ayCloneList.get(nMaxIndex).setDcRate(0);
		}
	}

	/**
	 * yyyyMMddHHmm -> yyyy-MM-dd HH:mm
	 * @param strDateTime
	 * @return 변환된 일시
	 */
	public static String getDateTimeFormat(String strDateTime) {
		
		// Cuts positions 0-4, 4-6, 6-8, 8-10 and 10-12 into yyyy-MM-dd HH:mm. Characters past the
		// twelfth are ignored, and shorter non-empty input returns the literal pattern text
		// instead of a date.
		if(strDateTime == null || strDateTime.isEmpty()) {
			return "";
		} else if(strDateTime.length() < 12) {
			return "YYYY/MM/DD hh:mm";
		} else {
			String strDate = strDateTime.substring(0, 4) + "-" +
					strDateTime.substring(4, 6) + "-" +
					strDateTime.substring(6, 8) + " ";
			String strTime = strDateTime.substring(8, 10) + ":" +
					strDateTime.substring(10, 12);
			return strDate + strTime;
		}
	}
	
	/**
	 * yyyyMMdd -> yyyy-MM-dd
	 * @param strDate
	 * @return 변환된 날짜
	 */
	public static String getDateFormat(String strDate) {
		
		// Uses the same scheme for eight characters: null or empty gives an empty string, fewer
		// than eight gives the pattern text, and anything after the eighth character is dropped.
		if(strDate == null || strDate.isEmpty()) {
			return "";
		} else if(strDate.length() < 8) {
			return "YYYY/MM/DD";
		} else {
			String strFormedDate = strDate.substring(0, 4) + "-" +
					strDate.substring(4, 6) + "-" +
					strDate.substring(6, 8);
			return strFormedDate;
		}
	}
	
	/**
	 * yyyyMMdd -> yyyy년 MM월 dd일
	 * @param strDate
	 * @return 변환된 날짜
	 */
	public static String getDateFormat2(String strDate) {
		
		// Cuts the same positions as getDateFormat, with the year, month and day suffixes fixed in
		// the string rather than read from resources.
		if(strDate == null || strDate.isEmpty()) {
			return "";
		} else if(strDate.length() < 8) {
			return "YYYY/MM/DD";
		} else {
			String strFormedDate = strDate.substring(0, 4) + "년 " +
					strDate.substring(4, 6) + "월 " +
					strDate.substring(6, 8) + "일";
			return strFormedDate;
		}
	}
	
	/**
	 * HHmm -> HH:mm
	 * @param strTime
	 * @return 변환된 시간
	 */
	public static String getHmFormat(String strTime) {
		
		// Takes the first four characters as HHmm, and fewer than four return the text 'hh:mm'.
		if(strTime == null || strTime.isEmpty()) {
			return "";
		} else if(strTime.length() < 4) {
			return "hh:mm";
		} else {
			String strFormedTime = strTime.substring(0, 2) + ":" +
					strTime.substring(2, 4);
			return strFormedTime;
		}
	}
	
	/**
	 * HHmmss 또는 yyyyMMddHHmmss -> HH:mm:ss
	 * @param strTime
	 * @return 변환된 시간
	 */
	public static String getHmsFormat(String strTime) {
		
		// Input of 14 or more characters is treated as a full date-time, and its characters 8 to
		// 14 are used. Input of 6 to 13 characters uses the first six. Fewer than six return the
		// text 'hh:mm'.
		if(strTime == null || strTime.isEmpty()) {
			return "";
		} else if(strTime.length() < 6) {
			return "hh:mm";
		} else {
			if(strTime.length() >= 14) {
				strTime = strTime.substring(8, 14);
				return strTime.substring(0, 2) + ":" + strTime.substring(2, 4) + ":" + strTime.substring(4, 6);
			} else {
				return strTime.substring(0, 2) + ":" + strTime.substring(2, 4) + ":" + strTime.substring(4, 6);
			}
		}
	}
	
	/**
	 * yyyyMMdd -> yyyy년 MM월 dd일 (언어별 표기)
	 * @param strDate
	 * @return 변환된 날짜
	 */
	public static String getDateLanguageFormat(Context context, String strDate) {
		
		// The resource strings are read before the null check, so a valid context is needed even
		// for empty input. Short input returns an empty string here rather than a pattern.
		String strYearForm = context.getString(R.string.str_year_form); 		//년
		String strMonthForm = context.getString(R.string.str_month_form);	//월
		String strDayForm = context.getString(R.string.str_day_form);		//일
		
		if(strDate == null || strDate.isEmpty()) {
			return "";
		} else if(strDate.length() < 8) {
			return "";
		} else {
			String strFormedDate = strDate.substring(0, 4) + strYearForm + " " +
					strDate.substring(4, 6) + strMonthForm + " " +
					strDate.substring(6, 8) + strDayForm;
			return strFormedDate;
		}
	}
	
	/**
	 * 오전 08 : 18
	 * @param strTime
	 * @return 변환된 시간
	 */
	public static String getTimeLanguageFormat(Context context, String strTime) {
		
		String strFormedTime = "";
		
		if( strTime == null || strTime.isEmpty()) {
			return "";
		} else if( strTime.length() < 4) {
			return "";
		} else {
			// Non-digit characters in the first four positions throw NumberFormatException. Hours
			// 13-23 lose 12 and take the afternoon text, 12 keeps 12 with the afternoon text, and
			// 0 stays 00 with the morning text. For example, '1305' becomes the afternoon text
			// followed by ' 01 : 05'.
			int nHour 	= Integer.parseInt(strTime.substring(0, 2));
			int nMinute = Integer.parseInt(strTime.substring(2, 4));
			String am_pm = context.getString(R.string.str_lang_am); 		//오전
			if( nHour >= 12 ) {
				am_pm = context.getString(R.string.str_lang_pm);			//오후
				if( nHour > 12 ) {
					nHour = nHour - 12;
				}
			}
			String strHour = "" + nHour;
			if( nHour < 10 ) {
				strHour = "0" + nHour;
			}
			String strMinute = "" + nMinute;
			if( nMinute < 10 ) {
				strMinute = "0" + nMinute;
			}
			strFormedTime = am_pm + " "  + strHour + " : " + strMinute ;

			return strFormedTime;
		}
	}
	
	/**
	 * 0이면 "-", 아니면 콤마 단위 표기
	 * @param count
	 * @return 변환된 수량
	 */
	public static String getCountForm(int count) {
		
		String strCount = "";
		
		// Only zero becomes '-'. Every other value, negatives included, goes through comma
		// formatting.
		if( count == 0 ) {
			strCount = "-";
		} else {
			strCount = Utility.toCommaValue(count);
		}
		
		return strCount;
	}

	
	/**
	 * yyyyMMdd -> yyyy.MM.dd
	 * @param strDate
	 * @return 변환된 날짜
	 */
	public static String getDateFormatDot(String strDate) {
		
		// This is the dot-separated form of getDateFormat, with the same length rules.
		if(strDate == null || strDate.isEmpty()) {
			return "";
		} else if(strDate.length() < 8) {
			return "YYYY.MM.DD";
		} else {
			String strFormedDate = strDate.substring(0, 4) + "." +
					strDate.substring(4, 6) + "." +
					strDate.substring(6, 8) ;
			return strFormedDate;
		}
	}
	
	/**
	 * HHmmss 또는 yyyyMMddHHmmss -> HH:mm
	 * @param strTime
	 * @return 변환된 시간
	 */
	public static String getDeliveryHmFormat(String strTime) {
		
		// Uses the same input rules as getHmsFormat but drops the seconds.
		if(strTime == null || strTime.isEmpty()) {
			return "";
		} else if(strTime.length() < 6) {
			return "hh:mm";
		} else {
			if(strTime.length() >= 14) {
				strTime = strTime.substring(8, 14);
				return strTime.substring(0, 2) + ":" + strTime.substring(2, 4);
			} else {
				return strTime.substring(0, 2) + ":" + strTime.substring(2, 4);
			}
		}
	}
}
