/*
 * Classifies settlement method codes, shows fixed confirmation and info popups through the hosting
 * AbstractPage, and turns DStlmt settlement records into the card, cash, credit, OCB, store point
 * and coupon data objects that ExternalDeviceManager prints. The single receipt path runs the
 * printReceipt overloads into the twelve-argument version. That version may reload the sale, maps
 * the method code to at most one payment object, adds linked OCB and store point data, then picks
 * a normal, split-cancel or cancel print. printIntergratedReceipt reads every settlement of a sale
 * from the database, and printTotalReceipt uses a list it is given. Both gather lists, merge
 * entries for the same card with the checkDuplicate methods, and then print once. All members are
 * static and no state is kept between calls.
 */
package com.skt.myshop.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;

import com.skt.myshop.R;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.assist.provider.DbCode;
import com.skt.myshop.assist.util.Utility;
import com.skt.myshop.commondb.request.DbReqGetSale;
import com.skt.myshop.commondb.request.DbReqGetStlmtList;
import com.skt.myshop.commondb.response.DOdr;
import com.skt.myshop.commondb.response.DSale;
import com.skt.myshop.commondb.response.DStlmt;
import com.skt.myshop.commondevice.external.ExternalDeviceManager;
import com.skt.myshop.commondevice.external.data.CardInfoData;
import com.skt.myshop.commondevice.external.data.CashPaymentInfoData;
import com.skt.myshop.commondevice.external.data.CouponInfoData;
import com.skt.myshop.commondevice.external.data.CreditInfoData;
import com.skt.myshop.commondevice.external.data.OCBInfoData;
import com.skt.myshop.commondevice.external.data.StorePointInfoData;
import com.skt.myshop.commonsys.TimeDate;
import com.skt.myshop.commonsys.util.StringEncoder;
import com.skt.myshop.commonui.interfaces.IUiConstants;
import com.skt.myshop.commonui.page.AbstractPage;
import com.skt.myshop.manager.OrderManager;
import com.skt.myshop.model.RcptSettlement;
import com.skt.myshop.sale.component.OrderInfoView;
import com.skt.myshop.sale.data.ReceiptListData;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Stateless helper holding only static methods and constants, so callers never create an instance.
 */
public class RUtility {

	/**
	 * Values returned by getForcedCancelType; any code that is not a forced cancel gives -1
	 * instead.
	 */
	public static final int TYPE_FOCED_CANCEL_CARD 	= 1;
	public static final int TYPE_FOCED_CANCEL_CASH 	= 2;
	public static final int TYPE_FOCED_CANCEL_OTHER = 3;
	
	/**
	 * True for the cancel codes of every payment kind: cash receipt cancel, CSH_RTN, card cancel,
	 * DC_CNCL, OCB use and save cancels, store point use and save cancels, and CRDT_CRT_CNCL.
	 * printReceipt uses this result to choose between the normal and the cancel receipt.
	 */
	public static boolean isCanceledPayment(String strPaymentTypeCode) {
		if(	DbCode.isCshRcptCnclStlmt(strPaymentTypeCode) ||
			"CSH_RTN".equals(strPaymentTypeCode) || 
			DbCode.isCardCncl(strPaymentTypeCode) || 
			"DC_CNCL".equals(strPaymentTypeCode) || 
			DbCode.isOCBCncl(strPaymentTypeCode) ||
			DbCode.isOCBSaveCncl(strPaymentTypeCode) || 
			DbCode.isPointSaveCncl(strPaymentTypeCode) ||
			DbCode.isPointCncl(strPaymentTypeCode)||
			"CRDT_CRT_CNCL".equals(strPaymentTypeCode)
			)
			return true;
		else
			return false;
	}

	/**
	 * True only for the eleven listed payment codes. Save codes such as OCB_SAVE or PNT_SAVE, and
	 * every cancel code, give false.
	 */
	public static boolean isRealPaymentItem(String strMtdCd){
		if( "BTNG_STLMT"	.equals(strMtdCd) ||
			"CSHCN_STLMT" 	.equals(strMtdCd) ||
			"GFTCN_STLMT" 	.equals(strMtdCd) ||
			"MTIC_STLMT" 	.equals(strMtdCd) ||
			"OCB_STLMT" 	.equals(strMtdCd) ||
			"PNT_STLMT" 	.equals(strMtdCd) || 
			"CRDT_CRT"		.equals(strMtdCd) ||
			"CSH_STLMT" 	.equals(strMtdCd) || 
			"CSH_CORP_STLMT" .equals(strMtdCd) || 
			"CSH_PRIV_STLMT" .equals(strMtdCd) ||
			"CD_STLMT" 		.equals(strMtdCd)
			) {
			return true;
		} else
			return false;
	}

	/**
	 * 결제 및 취소 목록에 쓰는 (~ + 건) 텍스트를 표시할지 여부<br>
	 * (현금, 카드, OCB, 포인트, 외상 결제 및 취소 타입이 아니면 true)
	 * @param strMtdCode
	 * @return
	 */
	public static boolean isDCPaymentOrCancelItem(String strMtdCode) {
		// Inverse test: every listed cash, card, OCB use, point use and credit code, and their
		// cancels, gives false, and anything else gives true. For example, "CPN_USE" or "PNT_SAVE"
		// returns true and "CD_STLMT" returns false.
		if( "CSH_PRIV_STLMT".equals(strMtdCode) == false &&
			"CSH_CORP_STLMT".equals(strMtdCode) == false &&
			DbCode.isCshRcptCnclStlmt(strMtdCode) == false &&
			"CSH_STLMT".equals(strMtdCode) == false &&
			"CSH_RTN".equals(strMtdCode) == false &&
			"CD_STLMT".equals(strMtdCode) == false &&
			
			DbCode.isCardCncl(strMtdCode) == false && 
			
			"OCB_STLMT".equals(strMtdCode) == false &&
			DbCode.isOCBCncl(strMtdCode) == false &&
			
			"PNT_STLMT".equals(strMtdCode) == false &&
			DbCode.isPointCncl(strMtdCode) == false &&
			
			"CRDT_CRT" .equals(strMtdCode) == false &&
			"CRDT_CRT_CNCL" .equals(strMtdCode) == false
			) {
			return true;
		}
		return false;
	}
	
	/**
	 * 현금 결제 및 취소 목록에 쓰이는 (~ + 건) 텍스트를 표시할지 여부<br>
	 * (현금 결제 및 취소 타입이면 true)
	 * @param strMtdCode
	 * @return
	 */
	public static boolean isCashPaymentOrCancelItem(String strMtdCode) {
		// The cash subset of isDCPaymentOrCancelItem's exclusions: plain, personal and corporate
		// cash payments, cash returns and cash receipt cancels.
		if( "CSH_PRIV_STLMT".equals(strMtdCode) ||
			"CSH_CORP_STLMT".equals(strMtdCode) ||
			"CSH_STLMT".equals(strMtdCode) ||
			"CSH_RTN".equals(strMtdCode) ||
			DbCode.isCshRcptCnclStlmt(strMtdCode)
			) {
			return true;
		}
		return false;
	}
	
	/**
	 * Requires both the CAT-use flag and a missing slip number. For example, a flag of true with
	 * slip "" gives true, and a flag of true with slip "123" gives false. A null slip is caught
	 * before equals runs.
	 */
	public static boolean isCatPayment(DStlmt objStlmt) {
		return (objStlmt.getCatUseYn()) &&
				(objStlmt.getSlipNum() == null ||
				 objStlmt.getSlipNum().equals(""));
	}
	
	/**
	 * Unlike isCatPayment, this only reads the CAT-use flag and ignores the slip number.
	 */
	public static boolean isBackupDevPayment(DStlmt objStlmt) {
		return objStlmt.getCatUseYn();
	}
	
	/**
	 * Same flag test for the RcptSettlement model.
	 */
	public static boolean isBackupDevPayment(RcptSettlement objStlmt) {
		return objStlmt.getCatUseYn();
	}
	
	/**
	 * nScrollPosition is the index of the first visible row. For example, with 10 rows and 4
	 * visible: at 0 the top buttons are off and the bottom ones on (0+4<10); at 6 the top ones are
	 * on and the bottom ones off (6+4=10). The view must contain all four button ids, or
	 * findViewById returns null and setEnabled throws.
	 */
	public static void setScollButtonEnable(View vScrollView, int nScrollPosition, int nListTotalSize, int nViewMaxCount) {
		// The top buttons also need more rows than fit on screen, so a list that fits entirely
		// keeps them disabled.
		if( nScrollPosition > 0 && nViewMaxCount < nListTotalSize) {
			vScrollView.findViewById(R.id.IB_SCROLL_FIRST_TOP).setEnabled(true);
			vScrollView.findViewById(R.id.IB_SCROLL_TOP).setEnabled(true);
		} else {
			vScrollView.findViewById(R.id.IB_SCROLL_FIRST_TOP).setEnabled(false);
			vScrollView.findViewById(R.id.IB_SCROLL_TOP).setEnabled(false);
		}
		
		if( nScrollPosition + nViewMaxCount < nListTotalSize ) {
			vScrollView.findViewById(R.id.IB_SCROLL_BOTTOM).setEnabled(true);
			vScrollView.findViewById(R.id.IB_SCROLL_LAST_BOTTOM).setEnabled(true);
		} else {
			vScrollView.findViewById(R.id.IB_SCROLL_BOTTOM).setEnabled(false);
			vScrollView.findViewById(R.id.IB_SCROLL_LAST_BOTTOM).setEnabled(false);
		}
	}

	/**
	 * context must actually be an AbstractPage, or the cast throws ClassCastException. The popup
	 * has only an OK button, so the second button label is "".
	 */
	public static void showNormalInfoPopup(Context context, int nMsgId, int nTitleRscId, int nContentRscId) {
		// A negative id means "no specific id" and falls back to the generic normal message box
		// id.
		if (nMsgId < 0) {
			nMsgId = IUiConstants.MSGBOX_ID_NORMAL;
		}
		((AbstractPage)context).showMsgBox(nMsgId, IUiConstants.MSGBOX_TYPE_OK, context.getResources().getString(nTitleRscId),context.getResources().getString(nContentRscId), context.getResources().getString(R.string.str_ok), "", 0);
	}

	/**
	 * Resolves both string resources and delegates to the String overload.
	 */
	public static void showPopupYesNo(Context context, int nMsgBoxId, int nTitleStringId, int nContentStringId){
		showPopupYesNo(context, nMsgBoxId, context.getResources().getString(nTitleStringId), context.getResources().getString(nContentStringId));
	}
	/**
	 * Builds a yes/no message box; the id passed in comes back to the page's message box handling,
	 * so callers can tell popups apart.
	 */
	public static void showPopupYesNo(Context context, int nMsgBoxId, String strTitle, String strContent) {

		((AbstractPage)context).showMsgBox(nMsgBoxId, IUiConstants.MSGBOX_TYPE_YES_NO, strTitle, strContent,
				context.getResources().getString(R.string.str_yes), context.getString(R.string.str_no), 0);
	}

	/**
	 * Each of these wrappers fixes its own message box id (70 here) and string pair; changing an
	 * id changes which response handler the page matches.
	 */
	public static void showCancelStorePointPopup(Context context){
		RUtility.showPopupYesNo(context, 70, R.string.str_dlg_title_cancle_store_point, R.string.str_dlg_cancle_store_pont_info);
	}
	
	public static void showCancelCashPopup(Context context){
		RUtility.showPopupYesNo(context, 41, R.string.str_dlg_title_cancle_cash, R.string.str_dlg_cancle_cash_info);
	}

	public static void showCancelCouponPopup(Context context){
		RUtility.showPopupYesNo(context, 22, R.string.str_dlg_title_cancle_coupon, R.string.str_dlg_cancle_coupon_info);
	}


	/**
	 * The three backup device popups share one title resource and differ in id and body text.
	 */
	public static void showPopupBckupDevCancelQuest(Context context) {

		RUtility.showPopupYesNo(context, 53, R.string.str_popup_receipt_backup_device_title,R.string.str_popup_receipt_backup_device_quest_cancel);
	}
	
	public static void showPopupBckupDevCancel(Context context) {
		
		// Information-only variant with an OK button, routed through showNormalInfoPopup.
		RUtility.showNormalInfoPopup(context, 54, R.string.str_popup_receipt_backup_device_title,R.string.str_popup_receipt_backup_device_content);
	}
	
	public static void showPopupCatCancelQuest(Context context) {

		RUtility.showPopupYesNo(context, 107, R.string.str_popup_receipt_backup_device_title,R.string.str_popup_receipt_backup_device_quest_cancel2);
	}

	/**
	 * True when the code is longer than five characters and ends with "FCNCL". For example,
	 * "CD_FCNCL" (length 8) takes substring(3,8) = "FCNCL" and returns true. "FCNCL" alone has
	 * length 5 and returns false, as do null and "".
	 */
	public static boolean isForcedFacnel(String strMtdCode) {

		boolean isForcedCancel = false;

		if(!TextUtils.isEmpty(strMtdCode)) {
			if(strMtdCode.length() > 5 ) {
				String strIsFCNCL = strMtdCode.substring(strMtdCode.length() - 5, strMtdCode.length());

				if("FCNCL".equals(strIsFCNCL)) {
					isForcedCancel = true;
				}
			}
		}

		return isForcedCancel;
	}

	/**
	 * 강제취소 경우에 대한 타입을 반환
	 * @param strMtdCode
	 * @return 強制的な取り消しの場合の種類を戻り
	 */
	public static int getForcedCancelType(String strMtdCode) {

		// -1 means "not a forced cancel". The specific card and cash codes are tested first, so
		// the generic suffix test below only labels the remaining codes; for example,
		// "PNT_STLMT_FCNCL" gives TYPE_FOCED_CANCEL_OTHER (3).
		int nForceCancelId = -1;

		if("CD_FCNCL".equals(strMtdCode)) {
			nForceCancelId = TYPE_FOCED_CANCEL_CARD;
		} else if("CSH_CORP_FCNCL".equals(strMtdCode) || "CSH_PRIV_FCNCL".equals(strMtdCode)) {
			nForceCancelId = TYPE_FOCED_CANCEL_CASH;
		} else {
			if(!TextUtils.isEmpty(strMtdCode)) {
				if(strMtdCode.length() > 5 ) {
					String strIsFCNCL = strMtdCode.substring(strMtdCode.length() - 5, strMtdCode.length());

					if("FCNCL".equals(strIsFCNCL)) {
						nForceCancelId = TYPE_FOCED_CANCEL_OTHER;
					}
				}
			}
		}

		return nForceCancelId;
	}
	
	/**
	 * 해당 판매Id가 몇개의 영수증에 매칭 되는지 검색한다.
	 * @param arrReceiptList
	 * @param lSaleUid
	 * @return 該当 販売Idがいくつの領収書にマッチするか検索する。
	 */
	public static int getStlmtCountOnSale(ArrayList<ReceiptListData> arrReceiptList, long lSaleUid) {
		// Counts entries with the given sale id but stops at the first non-match after a match, so
		// it relies on rows of one sale being adjacent. For example, ids [5,7,7,9,7] searched for
		// 7 give 2, not 3. A null or empty list gives 0.
		int nCount = 0;

		if(arrReceiptList != null && arrReceiptList.size() > 0) {
			for (int i = 0; i < arrReceiptList.size(); i++) {
				if(arrReceiptList.get(i).getSaleId() == lSaleUid) {
					nCount++;
				} else {
					if(nCount > 0) {
						break;
					}
				}
			}
		}

		return nCount;
	}
	public  static void printReceipt(boolean isForcePrintReceipt, Context context, ArrayList<DOdr> orderList, DStlmt itemDStlmt,
									 String strReceiptNum, long lSalePrice, boolean isPaymentOfPart, String strCouponNum, String strCouponName, boolean isPrintMenuNotList, int printCount){
		// Non-reprint entry point: forwards everything with beReprint fixed to false.
		boolean bRePrint = false;
		printReceipt(isForcePrintReceipt, context, orderList, itemDStlmt, strReceiptNum, lSalePrice, isPaymentOfPart, strCouponNum, strCouponName, isPrintMenuNotList, printCount, bRePrint);
	}
	public static void printReceipt(Context context, ArrayList<DOdr> orderList, DStlmt itemDStlmt,
				String strReceiptNum, long lSalePrice, boolean isPaymentOfPart, String strCouponNum, String strCouponName, boolean isPrintMenuList, int printCount) {
		// Forwards with isForcePrintReceipt false; isPrintMenuList lands in the isPrintMenuNotList
		// position of the next overload.
		boolean isForcePrintReceipt = false;
		printReceipt(isForcePrintReceipt, context, orderList, itemDStlmt, strReceiptNum, lSalePrice, isPaymentOfPart,
			strCouponNum, strCouponName, isPrintMenuList, printCount);
	}
	/**
	 * Core single-settlement print. Only one payment object is built from the method code. Linked
	 * OCB and store point data and the coupon parameters are then added, and the cancel test
	 * decides which ExternalDeviceManager print call receives them.
	 */
	public static void printReceipt(boolean isForcePrintReceipt, Context context, ArrayList<DOdr> orderList, DStlmt itemDStlmt,
									String strReceiptNum, long lSalePrice, boolean isPaymentOfPart, String strCouponNum, String strCouponName, boolean isPrintMenuNotList, int printCount, boolean beReprint) {

		CashPaymentInfoData cashinfo = null;
		CardInfoData cardData = null;
		OCBInfoData ocbData = null;
		CouponInfoData couponInfoData = null;
		DStlmt stlmtStorePoint = null;
		CreditInfoData creditData = null;

		// Defaults -1 and "" are what the printer receives when the settlement carries no sale id.
		int	itemRcvOdrNum = -1;

		String	itemTblNm = "";
		// When a sale id exists, the sale row replaces the receipt number passed by the caller and
		// supplies the table name and order number.
		if( itemDStlmt.getSaleUid() > 0 ) {
			//결제정보의 판매 ID를 이용하여,영수증번호&테이블정보&예약고객호출번호를 가져옵니다.
			DSale itemDSale = new DbReqGetSale(context, 1, itemDStlmt.getSaleUid(), null).execute();
			strReceiptNum = itemDSale.getRcptNum();
			itemTblNm = itemDSale.getTblNm();
			itemRcvOdrNum = itemDSale.getRcvOdrNum();
		}

		
		// Approval date and time strings are joined before being parsed into one display string.
		String strDateNTime = Utility.parseDateNTimeS(itemDStlmt.getStlmtAprvYmd() + itemDStlmt.getStlmtAprvHms() );
		String strMdtCode = itemDStlmt.getStlmtMtdCd() ;
		String strStlmtAprvNum = itemDStlmt.getStlmtAprvNum() ;
		String strStoreNum = itemDStlmt.getMbrStoreNum() ;
		String strSlipNum = itemDStlmt.getSlipNum() ;
		String strAcqCorp = itemDStlmt.getAcqCorp();
		int nInstlmtNum = itemDStlmt.getInstlmtNum();
		long lSlmtmAmt = itemDStlmt.getStlmtAmt();
		long lTipAmt = itemDStlmt.getTipAmt();
		String strRtnMsg = itemDStlmt.getStlmtRtnMsg() ;
		String strCardNum = "";
		// A null encrypted id leaves the card number "". The one fixed literal is printed
		// unchanged, and any other id goes through HomeUtility.getMaskedCardNumberString.
		if( itemDStlmt.getEncStlmtMtdId() != null ) {
			if( "0100001234".equals( itemDStlmt.getEncStlmtMtdId() ) ) {
				strCardNum = itemDStlmt.getEncStlmtMtdId();
			} else {
				strCardNum = HomeUtility.getMaskedCardNumberString(itemDStlmt.getEncStlmtMtdId());
			}
		}
		
		// Card payment or card cancel becomes a CardInfoData. The else-if chain below guarantees
		// that at most one of card, cash or OCB data is created here.
		if( DbCode.isCardCncl(strMdtCode) ||
			"CD_STLMT".equals(strMdtCode)) {
			cardData = new CardInfoData(strCardNum, strAcqCorp, strStlmtAprvNum,
					strStoreNum, strSlipNum, nInstlmtNum, lSlmtmAmt);

		} else if( "CSH_STLMT".equals(strMdtCode) ||
				   "CSH_RTN".equals(strMdtCode)) {

			cashinfo = new CashPaymentInfoData(lSlmtmAmt);
		
		} else if( 
			"CSH_PRIV_STLMT".equals(strMdtCode) ||
			"CSH_CORP_STLMT".equals(strMdtCode) ||
			DbCode.isCshRcptCnclStlmt(strMdtCode)) {
			// For the same fixed literal, the six-argument constructor ending in 2 is used,
			// without a personal/corporate flag.
			if( "0100001234".equals( itemDStlmt.getEncStlmtMtdId() ) ) {
				cashinfo = new CashPaymentInfoData(true,
						strCardNum, strStlmtAprvNum, lSlmtmAmt, lSlmtmAmt, 2);
			} else {
				boolean isPersonal = true;
				
				// Only corporate codes turn the flag off; every other cash receipt code, including
				// personal cancels, prints as personal.
				if( "CSH_CORP_CNCL".equals(strMdtCode) ||
					"CSH_CORP_FCNCL".equals(strMdtCode) ||
					"CSH_CORP_STLMT".equals(strMdtCode) ) {
					isPersonal = false;
				}
				
				cashinfo = new CashPaymentInfoData(true,
						strCardNum, strStlmtAprvNum, isPersonal, lSlmtmAmt, lSlmtmAmt);
			}			

		} else if( DbCode.isOCBCncl(strMdtCode) || 
				   "OCB_STLMT".equals(strMdtCode) ) {
			long lAvailablePoint = 0; 
			// OCB use return message has the form "a|b", and only b is read as the available
			// point. For example, "100|2500" gives 2500. Without "|" the value stays 0, and a
			// non-numeric b throws NumberFormatException, which is not caught here.
			if( strRtnMsg != null &&
				strRtnMsg.contains("|") ) {
				lAvailablePoint = Long.parseLong(strRtnMsg.split("\\|")[1]);
			}
			ocbData = new OCBInfoData(false, strCardNum, strStlmtAprvNum, 0, lAvailablePoint, lSlmtmAmt);
			
		} else if( DbCode.isOCBSaveCncl(strMdtCode) ||
		 		   "OCB_SAVE".equals(strMdtCode) ) {
			long lAddedPoint = 0;
			long lAvailablePoint = 0;
			// OCB save message "added|available". For example, "300|2800" gives 300 added and 2800
			// available.
			if( strRtnMsg != null &&
				strRtnMsg.contains("|") ) {
				String[] addedPointAndAvailablePoint = strRtnMsg.split("\\|");
				lAddedPoint = Long.parseLong(addedPointAndAvailablePoint[0]);
				lAvailablePoint = Long.parseLong(addedPointAndAvailablePoint[1]);
			}
					
			if( DbCode.isOCBSaveCncl(strMdtCode) ) {
				// For a save cancel the added point is always printed as negative: both 300 and
				// -300 become -300.
				lAddedPoint = Math.abs( lAddedPoint ) * -1;
			}
			ocbData = new OCBInfoData(true, strCardNum, strStlmtAprvNum, lAddedPoint, lAvailablePoint, 0);	
		} 
		StorePointInfoData storePointData;

		// For every code except OCB use and its cancel, ocbData is replaced by the linked save
		// lookup, which can return null. For OCB_SAVE codes the object built above is therefore
		// replaced by getOCBPointInfo's result.
		if( DbCode.isOCBCncl(strMdtCode) == false &&
			"OCB_STLMT".equals(strMdtCode) == false ) {
			//연결된 OCB 적립 정보를 가져옵니다.
			ocbData = getOCBPointInfo(itemDStlmt);
		}

		// Remembers a store point use, use cancel or use forced cancel, so its amount can be
		// printed as used points.
		if( "PNT_STLMT".equals(strMdtCode) ||
			"PNT_STLMT_CNCL".equals(strMdtCode) ||
			"PNT_STLMT_FCNCL".equals(strMdtCode) ) {
			stlmtStorePoint = itemDStlmt;
		}

		// Linked store point save data is preferred. When it exists, only its use point is set
		// from this payment's amount.
		storePointData = getStorePointInfo(itemDStlmt);

		if(storePointData != null) {
			if(stlmtStorePoint != null) {

				long usePoint = stlmtStorePoint.getStlmtAmt();

				storePointData.setUsePoint(usePoint);
			}
		} else {
			if(stlmtStorePoint != null){
				long usePoint = stlmtStorePoint.getStlmtAmt();
				// Fallback for a point payment with no linked save: the return message is read as
				// "customer,usable,name" and needs at least three comma fields, or the index
				// access throws. For example, "C1,500,N" gives customer C1 and usable 500, with
				// the name passed through getMaskingName.
				String[] rtnMsg = stlmtStorePoint.getStlmtRtnMsg().split(",");
				String strCustomNum = rtnMsg[0];
				String strComfirmNum = stlmtStorePoint.getStlmtAprvNum();
				long lUsablePoint = Long.valueOf(rtnMsg[1]);
				String strCustNm = HomeUtility.getMaskingName(rtnMsg[2]);

				//카드번호는 마스킹처리하도록함
				String strCardNo = HomeUtility.getMaskedCardNumberString(strCustomNum);

				storePointData = new StorePointInfoData(strCardNo, strComfirmNum, 0, usePoint, lUsablePoint, strCustNm, null);
			}
		}

		//전달된 쿠폰 정보가 있는 경우
		if(!TextUtils.isEmpty(strCouponNum) && !TextUtils.isEmpty(strCouponName)) {
			couponInfoData = new CouponInfoData(strCouponNum, strCouponName);
		}

		// Credit data comes from the settlement itself for credit and credit cancel codes.
		if("CRDT_CRT".equals(strMdtCode) ||
				"CRDT_CRT_CNCL".equals(strMdtCode) ) {

			creditData = getCreditInfo(itemDStlmt);

		}
		// Non-cancel codes print a normal receipt with 0 and the settlement amount in the amount
		// slots.
		if(!isCanceledPayment(strMdtCode)) {
			//정상결제 영수증 출력
			ExternalDeviceManager.getInstance(context).printReceipt(isForcePrintReceipt, isPrintMenuNotList, orderList, strReceiptNum, cashinfo, cardData, creditData, ocbData, storePointData, couponInfoData, strDateNTime, 0, lSlmtmAmt, beReprint, itemTblNm, itemRcvOdrNum);
		}else if( isCanceledPayment(strMdtCode) ) {

			// The forced-cancel flag is computed only on the cancel path, from the "FCNCL" suffix.
			boolean isForcedCancel = isForcedFacnel(strMdtCode);

			// 분할 결제 취소의 경우
			if( isPaymentOfPart ) {
				// Split payment cancel print gets no order list, tip or sale price; the full
				// cancel below passes all three.
				ExternalDeviceManager.getInstance(context).printDevidedCancelReceipt(isForcePrintReceipt, isForcedCancel, isPrintMenuNotList, strReceiptNum, cashinfo,cardData, creditData, ocbData, storePointData, couponInfoData,strDateNTime, itemTblNm, beReprint);
			} else {
				ExternalDeviceManager.getInstance(context).printCancelReceipt(isForcePrintReceipt, isForcedCancel, isPrintMenuNotList, orderList, strReceiptNum, cashinfo, cardData, creditData, ocbData, storePointData, couponInfoData, strDateNTime,lTipAmt, lSalePrice, beReprint, itemTblNm);
			}
		}
	}


	/**
	 * 통합영수증 출력
	 * @param context
	 * @param nDeferredMode
	 * @param order
	 * @param groupOrder
	 * @param strReciptNum
	 * @param isPrintReceipt
	 * @param isMenuNotPrint
	 * @param strResult
	 * @param lSaleUid
	 * @param strTblNm
	 */
	public static void printIntergratedReceipt(Context context, OrderInfoView.PAYMENTMODE nDeferredMode, ArrayList<DOdr> order, ArrayList<DOdr> groupOrder, String strReciptNum, boolean isPrintReceipt, boolean isMenuNotPrint, String strResult, long lSaleUid, String strTblNm) {
		
		// Returns before any database query when printing is off, so nothing is loaded needlessly.
		if( isPrintReceipt == false ) {
			return;
		}
		
		ArrayList<CardInfoData> cardData = new ArrayList<CardInfoData>();
    	ArrayList<CashPaymentInfoData> cashData = new ArrayList<CashPaymentInfoData> ();
    	ArrayList<CreditInfoData> creditData = new ArrayList<CreditInfoData>();
    	ArrayList<OCBInfoData> ocbInfoData = new ArrayList<OCBInfoData> ();
    	ArrayList<StorePointInfoData> storeInfoData = new ArrayList<StorePointInfoData> ();
    	CouponInfoData	couponInfoData = null;
    
    	// Running totals across all settlements of the sale, passed to the printer as the tip and
    	// settled amounts.
    	long	lTipPrice = 0;
    	long	lSettlePrice = 0;

		int		rcvOdrNum = -1;

    	// A null sale leaves the receipt order number at -1.
    	DSale		objSale = new DbReqGetSale(context, -1, lSaleUid, null).execute();
    	if( objSale != null ) {
    		rcvOdrNum =objSale.getRcvOdrNum();
    	}
    	// Every settlement of the sale, canceled rows included; each branch below filters on
    	// isCncled as needed.
    	ArrayList<DStlmt> itemList = new DbReqGetStlmtList(context, -1, lSaleUid, null).execute();
    	
    	for( DStlmt itemDStlmt :itemList ) {
    		DStlmt stlmtStorePoint = null;

    		String strMtdCode = itemDStlmt.getStlmtMtdCd();
    		String strStlmtAprvNum = itemDStlmt.getStlmtAprvNum();  
			String strStoreNum = itemDStlmt.getMbrStoreNum();	
			String strSlipNum = itemDStlmt.getSlipNum(); 
			String strAcqCorp = itemDStlmt.getAcqCorp();
			String strRtnMsg = itemDStlmt.getStlmtRtnMsg(); 
			int nInstlmtNum = itemDStlmt.getInstlmtNum();
			long lStlmtAmt = itemDStlmt.getStlmtAmt();
			long lTipAmt = itemDStlmt.getTipAmt();
//1) 결제정보에서 카드정보를 추출합니다.
			String strCardNum = "";

			// Same card number rule as in printReceipt: the fixed literal is kept as is, other ids
			// are masked, and null gives "".
			if( itemDStlmt.getEncStlmtMtdId() != null ) {
				String stlmtMtdCode = itemDStlmt.getEncStlmtMtdId();
				if( "0100001234".equals( stlmtMtdCode ) ) {
					strCardNum = stlmtMtdCode;
				} else {
					strCardNum = HomeUtility.getMaskedCardNumberString(stlmtMtdCode);
				}
			}

			// Point and OCB saves, their cancels and discount codes add nothing to the totals, and
			// every other row does, since isCncled is not checked here. For example, CD_STLMT
			// 10000 with tip 500 plus PNT_SAVE 300 gives settle 10000 and tip 500.
			if( "PNT_SAVE".equals(strMtdCode) ||
   	    			DbCode.isPointSaveCncl(strMtdCode) ||
   	    				"OCB_SAVE".equals(strMtdCode) ||
   	    					DbCode.isOCBSaveCncl(strMtdCode) ||
   	    						DbCode.isDiscountStlmt(strMtdCode) ) {
			} else {
				lTipPrice += lTipAmt;
				lSettlePrice += lStlmtAmt;
			}
//2) 카드정보 데이터를 산정합니다.
			if( "CD_STLMT".equals(strMtdCode) &&
				itemDStlmt.isCncled() == false ) {
				CardInfoData cardItemData = new CardInfoData(strCardNum, strAcqCorp, strStlmtAprvNum,
						strStoreNum, strSlipNum, nInstlmtNum, lStlmtAmt);

				cardData.add(cardItemData);
				
			} else if( "CSH_STLMT".equals(strMtdCode) &&
				itemDStlmt.isCncled() == false ) {  
//3) 현금정보 데이터를 산정합니다.
				CashPaymentInfoData cashItemData = new CashPaymentInfoData(lStlmtAmt);
				cashData.add(cashItemData);
				
			} else if( ("CSH_PRIV_STLMT".equals(strMtdCode) ||
					   "CSH_CORP_STLMT".equals(strMtdCode)) &&
					   itemDStlmt.isCncled() == false ) {

				// Fixed literal id: the six-argument cash receipt constructor ending in 2 is used
				// here as well.
				if( "0100001234".equals( itemDStlmt.getEncStlmtMtdId() ) ) {
					CashPaymentInfoData cashItemData = new CashPaymentInfoData(true,
							strCardNum, strStlmtAprvNum, lStlmtAmt, lStlmtAmt, 2);
					cashData.add(cashItemData);
				} else {
					boolean isPersonal = true;
					if( "CSH_CORP_STLMT".equals(strMtdCode) ) {
						isPersonal = false;
					}
					CashPaymentInfoData cashItemData = new CashPaymentInfoData(true,
							strCardNum, strStlmtAprvNum, isPersonal, lStlmtAmt, lStlmtAmt);
					cashData.add(cashItemData);
				}	
			} else if( "CRDT_CRT".equals(strMtdCode) &&
					itemDStlmt.isCncled() == false ){

				// One credit entry per non-canceled CRDT_CRT row; entries on the same card are
				// merged later by checkDuplicateCreditData.
				CreditInfoData creditInfoData = getCreditInfo(itemDStlmt);
				creditData.add(creditInfoData);

			} else if( "OCB_STLMT".equals(strMtdCode) &&
				itemDStlmt.isCncled() == false ) {
//4) OCB정보 데이터를 산정합니다.
				long lAvailablePoint = 0;
				
	    		if( strRtnMsg != null &&
		    		strRtnMsg.contains("|") ) {
		    		// Only the part after "|" is used. A message without "|" leaves 0, and a
		    		// non-numeric part throws.
		    		lAvailablePoint = Long.parseLong(strRtnMsg.split("\\|")[1]);
		    	}
		    		
	    		OCBInfoData ocbData = new OCBInfoData(false, strCardNum, strStlmtAprvNum, 0, lAvailablePoint, lStlmtAmt);
	    		ocbInfoData.add(ocbData);
			} else if( "OCB_SAVE".equals(strMtdCode) &&
					itemDStlmt.isCncled() == false ) {

				long lAddedPoint = 0;
				long lAvailablePoint = 0;
			
				if( strRtnMsg != null &&
						strRtnMsg.contains("|") ) {
					// Splits "added|available" just as in printReceipt; both parts must be
					// numeric.
					String[] addedPointAndAvailablePoint = strRtnMsg.split("\\|");
					lAddedPoint = Long.parseLong(addedPointAndAvailablePoint[0]);
					lAvailablePoint = Long.parseLong(addedPointAndAvailablePoint[1]);
				}

				if( DbCode.isOCBSaveCncl(strMtdCode) ) {
					lAddedPoint = Math.abs( lAddedPoint ) * -1;
				}
				OCBInfoData ocbData = new OCBInfoData(true, strCardNum, strStlmtAprvNum, lAddedPoint, lAvailablePoint, 0);
				ocbInfoData.add(ocbData);
			}

			// Each row except OCB use rows may add its linked OCB save data; null results are
			// skipped, and repeats on the same OCB card are merged later.
			if( "OCB_STLMT".equals(strMtdCode) == false &&
					DbCode.isOCBCncl(strMtdCode) == false ) {
				//연결된 OCB 적립 정보를 가져옵니다.
				OCBInfoData ocbData = getOCBPointInfo(itemDStlmt);
				if(ocbData != null) {
					ocbInfoData.add(ocbData);
				}
			}

//5) 매장포인트정보 데이터를 산정합니다.
			StorePointInfoData storePointData;
			
			// A non-canceled store point use row is kept for the fallback below.
			if( "PNT_STLMT".equals(strMtdCode) &&
				itemDStlmt.isCncled() == false ) {
				stlmtStorePoint = itemDStlmt; 
			}

			// Unlike printReceipt, this reads the row's own point save through getStorePoint
			// rather than its linked list.
			storePointData = getStorePoint(itemDStlmt);

			if(storePointData != null) {
				storeInfoData.add(storePointData);
			} else {
				if(stlmtStorePoint != null) {
					long usePoint = stlmtStorePoint.getStlmtAmt();
					// Fallback message "customer,usable,name" needs three comma fields. The name
					// is passed on as read here, while printReceipt passes it through
					// getMaskingName.
					String[] rtnMsg = stlmtStorePoint.getStlmtRtnMsg().split(",");
					String strCustomNum = rtnMsg[0];
					String strCustomerName = rtnMsg[2];
					String strComfirmNum = stlmtStorePoint.getStlmtAprvNum();
					long lUsablePoint = Long.valueOf(rtnMsg[1]);

					//카드번호는 마스킹처리하도록함
					String strCardNo = HomeUtility.getMaskedCardNumberString(strCustomNum);

					StorePointInfoData storePointData2 = new StorePointInfoData(strCardNo, strComfirmNum, 0, usePoint, lUsablePoint, strCustomerName, null);
					storeInfoData.add(storePointData2);
				}
			}

//6) 쿠폰정보 데이터를 산정합니다.
			if( "CPN_USE".equals(strMtdCode) ||
				"FREE_PDT".equals(strMtdCode) ||
				"1PLUS1".equals(strMtdCode) ) {
				
				String rtnMsg = itemDStlmt.getStlmtRtnMsg();
				
				String[] strCouponInfo = rtnMsg.split(",");
 				String strCouponNum = "";
				String strCouponName = "";
				
				if( strCouponInfo.length > 1 ) {
					strCouponNum = strCouponInfo[0];
					for( int i=1; i<strCouponInfo.length; i++) {
						strCouponName += strCouponInfo[i];
						if( i+1 < strCouponInfo.length ) {
							strCouponName += ",";
						}
					}
				}
				if( itemDStlmt.isCncled() == false ) {	
					couponInfoData = new CouponInfoData(strCouponNum, strCouponName);
				}
			}
    	}
//결제정보 데이터(포인트,OCB,신용 결제정보)에 중복된 건이 있는지 확인합니다.
    	checkDuplicateStorePointData(storeInfoData);
    	// Store points were merged just above; OCB entries merge here and credit entries next,
    	// each keyed by card or customer number, before anything reaches the printer.
    	checkDuplicateOCBData(ocbInfoData);
    	checkDuplicateCreditData(creditData);

//7) 통합 영수증 출력에 대한 정보를 전달합니다.
    	
    	if(OrderInfoView.PAYMENTMODE.DEFERRED_PAYMENT == nDeferredMode) {

			// In deferred mode, a group receipt is printed only while OrderManager has a current
			// table; otherwise nothing is printed.
			if(OrderManager.getTable() != null) {
				ExternalDeviceManager.getInstance(context).printIntegratedGroupReceipt(strReciptNum, isMenuNotPrint, order, groupOrder, cashData, cardData, creditData, ocbInfoData, storeInfoData, couponInfoData, strResult, lTipPrice, lSettlePrice, strTblNm);
			}

    	} else {
			// Non-deferred mode prints the single-sale integrated receipt with the order number
			// read from the sale.
			ExternalDeviceManager.getInstance(context).printIntegratedReceipt(strReciptNum, isMenuNotPrint, order, cashData, cardData, creditData, ocbInfoData, storeInfoData, couponInfoData, strResult, lTipPrice, lSettlePrice, strTblNm, false, rcvOdrNum);
		}

	}


	/**
	 * Builds the integrated receipt from the caller's settlement list instead of the database.
	 * Unlike printIntergratedReceipt, cancel codes get entries and every row's tip is counted.
	 */
	public static void printTotalReceipt(boolean isForcePrintReceipt, boolean isMenuNotPrint, Context context, ArrayList<DOdr> orderList, ArrayList<DStlmt> receiptList,
								   String strReceiptNum, String strCouponNum, String strCouponName, long lSalePrice, String saleDate, boolean isPrintMenuList, int printCount) {

		ArrayList<CashPaymentInfoData> cashinfos = new ArrayList<CashPaymentInfoData>();
		ArrayList<CardInfoData> cardDatas = new ArrayList<CardInfoData>();
		ArrayList<CreditInfoData> creditDatas = new ArrayList<CreditInfoData>();
		ArrayList<OCBInfoData> ocbDatas = new ArrayList<OCBInfoData>();
		ArrayList<StorePointInfoData> storePointDatas = new ArrayList<StorePointInfoData>();
		CouponInfoData couponInfoData = null;

		// A null receiptList throws here; an empty list prints a receipt with empty payment lists
		// and no coupon.
		int size = receiptList.size();
		long lTipAmount = 0;

		for (int i = 0; i < size; i++) {
			DStlmt stlmtStorePoint = null;
			DStlmt itemDStlmt = receiptList.get(i);

			CashPaymentInfoData cashinfo = null;
			CardInfoData cardData = null;
			OCBInfoData ocbData = null;
			CreditInfoData creditData = null;

			String strMdtCode = itemDStlmt.getStlmtMtdCd();
			String strStlmtAprvNum = itemDStlmt.getStlmtAprvNum();
			String strStoreNum = itemDStlmt.getMbrStoreNum();
			String strSlipNum = itemDStlmt.getSlipNum();
			String strAcqCorp = itemDStlmt.getAcqCorp();

			int nInstlmtNum = itemDStlmt.getInstlmtNum();
			long lSlmtmAmt = itemDStlmt.getStlmtAmt();

			long lTipAmt = itemDStlmt.getTipAmt();
			String strRtnMsg = itemDStlmt.getStlmtRtnMsg();
			String strCardNum = "";

			// Tips from every row, including cancels, are added, while the printed amount is the
			// caller's lSalePrice.
			lTipAmount += lTipAmt;

			if( itemDStlmt.getEncStlmtMtdId() != null ) {
				if( "0100001234".equals( itemDStlmt.getEncStlmtMtdId() ) ) {
					strCardNum = itemDStlmt.getEncStlmtMtdId();
				} else {
					strCardNum = HomeUtility.getMaskedCardNumberString(itemDStlmt.getEncStlmtMtdId());
				}
			}

			// The same code-to-object mapping as printReceipt, but each built object is appended
			// to its list so many settlements fit on one receipt.
			if( DbCode.isCardCncl(strMdtCode) ||
					"CD_STLMT".equals(strMdtCode)) {
				cardData = new CardInfoData(strCardNum, strAcqCorp, strStlmtAprvNum,
						strStoreNum, strSlipNum, nInstlmtNum, lSlmtmAmt);
				cardDatas.add(cardData);
			} else if( "CSH_STLMT".equals(strMdtCode) ||
					"CSH_RTN".equals(strMdtCode)) {
				cashinfo = new CashPaymentInfoData(lSlmtmAmt);
				cashinfos.add(cashinfo);

			} else if(
					"CSH_PRIV_STLMT".equals(strMdtCode) ||
							"CSH_CORP_STLMT".equals(strMdtCode) ||
							DbCode.isCshRcptCnclStlmt(strMdtCode)) {
				if( "0100001234".equals( itemDStlmt.getEncStlmtMtdId() ) ) {
					cashinfo = new CashPaymentInfoData(true,
							strCardNum, strStlmtAprvNum, lSlmtmAmt, lSlmtmAmt, 2);
				} else {
					boolean isPersonal = true;

					if( "CSH_CORP_CNCL".equals(strMdtCode) ||
							"CSH_CORP_FCNCL".equals(strMdtCode) ||
							"CSH_CORP_STLMT".equals(strMdtCode) ) {
						isPersonal = false;
					}

					cashinfo = new CashPaymentInfoData(true,
							strCardNum, strStlmtAprvNum, isPersonal, lSlmtmAmt, lSlmtmAmt);
				}
				cashinfos.add(cashinfo);

			} else if( "CRDT_CRT".equals(strMdtCode) ||
					"CRDT_CRT_CNCL".equals(strMdtCode) ){

				// Both credit and credit cancel rows are collected; checkDuplicateCreditData later
				// sums the amounts of the same card.
				creditData = getCreditInfo(itemDStlmt);

				creditDatas.add(creditData);

			} else if( DbCode.isOCBCncl(strMdtCode) ||
					"OCB_STLMT".equals(strMdtCode) ) {
				long lAvailablePoint = 0;
				if( strRtnMsg != null &&
						strRtnMsg.contains("|") ) {
					lAvailablePoint = Long.parseLong(strRtnMsg.split("\\|")[1]);
				}
				ocbData = new OCBInfoData(false, strCardNum, strStlmtAprvNum, 0, lAvailablePoint, lSlmtmAmt);

				ocbDatas.add(ocbData);
			} else if( DbCode.isOCBSaveCncl(strMdtCode) ||
					"OCB_SAVE".equals(strMdtCode) ) {
				long lAddedPoint = 0;
				long lAvailablePoint = 0;
				if( strRtnMsg != null &&
						strRtnMsg.contains("|") ) {
					String[] addedPointAndAvailablePoint = strRtnMsg.split("\\|");
					lAddedPoint = Long.parseLong(addedPointAndAvailablePoint[0]);
					lAvailablePoint = Long.parseLong(addedPointAndAvailablePoint[1]);
				}

				if( DbCode.isOCBSaveCncl(strMdtCode) ) {
					lAddedPoint = Math.abs( lAddedPoint ) * -1;
				}
				ocbData = new OCBInfoData(true, strCardNum, strStlmtAprvNum, lAddedPoint, lAvailablePoint, 0);

				ocbDatas.add(ocbData);
			}

			// Each non-OCB-use row may add its linked OCB save data, and null is skipped.
			if( "OCB_STLMT".equals(strMdtCode) == false &&
					DbCode.isOCBCncl(strMdtCode) == false ) {
				//연결된 OCB 적립 정보를 가져옵니다.
				ocbData = getOCBPointInfo(itemDStlmt);
				if(ocbData != null) {
					ocbDatas.add(ocbData);
				}
			}

			StorePointInfoData storePointData;

			// Point use and point use cancel rows are kept for the fallback below.
			if( "PNT_STLMT".equals(strMdtCode) ||
					DbCode.isPointCncl(strMdtCode) ) {
				stlmtStorePoint = itemDStlmt;
			}

			// Linked store point save data is preferred, as in printReceipt.
			storePointData = getStorePointInfo(itemDStlmt);

			if(storePointData != null) {

				storePointDatas.add(storePointData);

			} else {

				if(stlmtStorePoint != null) {

					long usePoint = stlmtStorePoint.getStlmtAmt();
					// Fallback reads "customer,usable,…" and needs at least two comma fields; the
					// five-argument constructor carries no customer name.
					String[] rtnMsg = stlmtStorePoint.getStlmtRtnMsg().split(",");
					String strCustomNum = rtnMsg[0];
					String strComfirmNum = stlmtStorePoint.getStlmtAprvNum();
					long lUsablePoint = Long.valueOf(rtnMsg[1]);
					strCustomNum = HomeUtility.getMaskedCardNumberString(strCustomNum);

					StorePointInfoData storePointData1 = new StorePointInfoData(strCustomNum, strComfirmNum, 0, usePoint, lUsablePoint);

					storePointDatas.add(storePointData1);
				}
			}

			// The coupon comes from the parameters, so it is rebuilt identically each loop and
			// exists only when the list has at least one row.
			if(!TextUtils.isEmpty(strCouponNum) && !TextUtils.isEmpty(strCouponName)) {
				couponInfoData = new CouponInfoData(strCouponNum, strCouponName);
			}
		}

		checkDuplicateStorePointData(storePointDatas);
		checkDuplicateOCBData(ocbDatas);
		checkDuplicateCreditData(creditDatas);


			// Uses the context-free getInstance, prints saleDate as the date, and passes "" and -1
			// for the table name and order number.
			ExternalDeviceManager.getInstance().printIntegratedReceipt(strReceiptNum, isMenuNotPrint, orderList, cashinfos, cardDatas, creditDatas, ocbDatas, storePointDatas, couponInfoData, Utility.parseDateNTimeS(saleDate), lTipAmount, lSalePrice, "", false, -1);
	}

	/**
	 * Among the linked settlements, the first OCB_SAVE is kept, and any OCB save cancel replaces
	 * it, so the last cancel wins. For example, [SAVE a, SAVE b, CNCL c] picks c, and [SAVE a,
	 * SAVE b] picks a. No links give null.
	 */
	public static OCBInfoData getOCBPointInfo(DStlmt selectedStlmt) {
		OCBInfoData ocbData = null;
		
		//선택된 결제 정보를 이용하여 연결결제번호별 포인트적립에 대한 정보를 가져옵니다.
		ArrayList<DStlmt> arrLinkedPointList = selectedStlmt.getLinkStlmtList();
		if( arrLinkedPointList != null && arrLinkedPointList.size()>0 ) {
			// OCB 포인트 적립 결제 정보
			DStlmt stlmtOCBPoint = null;
			for (int i = 0; i < arrLinkedPointList.size(); i++) {
				DStlmt itemStlmt = arrLinkedPointList.get(i);
				if( "OCB_SAVE".equals(itemStlmt.getStlmtMtdCd()) &&
					stlmtOCBPoint == null ) {
					stlmtOCBPoint = itemStlmt;
				} else if( DbCode.isOCBSaveCncl(itemStlmt.getStlmtMtdCd()) ){
					stlmtOCBPoint = itemStlmt;
				} 
			}
			if(stlmtOCBPoint != null) {
				long lAddedPoint = 0;
				long lAvailablePoint = 0;
				String strRtnMsg = stlmtOCBPoint.getStlmtRtnMsg();
				if( strRtnMsg != null &&
						strRtnMsg.contains("|") ) {
					String[] addedPointAndAvailablePoint = strRtnMsg.split("\\|");
					// Unlike the callers' own parsing, bad numbers here are caught, logged, and
					// printed as zero points.
					try {
						lAddedPoint = Long.parseLong(addedPointAndAvailablePoint[0]);
						lAvailablePoint = Long.parseLong(addedPointAndAvailablePoint[1]);
					} catch (NumberFormatException e) {
						lAddedPoint = 0;
						lAvailablePoint = 0;
						Trace.Error("NumberFormatException 발생함.");

					}
				}

				if( DbCode.isOCBSaveCncl(stlmtOCBPoint.getStlmtMtdCd()) ) {
					lAddedPoint = Math.abs( lAddedPoint ) * -1;
				}

				// The OCB card number is always masked here, with no fixed-literal exception.
				String strOCBCardNum = HomeUtility.getMaskedCardNumberString(stlmtOCBPoint.getEncStlmtMtdId());
				String strOCBStlmtAprvNum = stlmtOCBPoint.getStlmtAprvNum();
				ocbData = new OCBInfoData(true, strOCBCardNum, strOCBStlmtAprvNum, lAddedPoint, lAvailablePoint, 0);
			} 
		}
		return ocbData;
	}

	/**
	 * Returns null for a null settlement. The customer id number is always null. The card number
	 * is decrypted from the original encrypted id only when that id is non-empty, and stays ""
	 * otherwise.
	 */
	public static CreditInfoData getCreditInfo(DStlmt stlmt){

		CreditInfoData creditInfoData = null;

		if(stlmt != null) {
			String customerIdNo = null;
			String customerCardNo = "";

			if (!TextUtils.isEmpty(stlmt.getOrgEncStlmtMtdId())) {
				customerCardNo = StringEncoder.decrypt(stlmt.getOrgEncStlmtMtdId());
			}
			long stlmtAmt = stlmt.getStlmtAmt();

			creditInfoData = new CreditInfoData(customerIdNo, customerCardNo, stlmtAmt);

			// The name is the first "|" field. split never returns null, and for "" it returns
			// [""], so the name becomes "". A null return message throws.
			String[] rtnMsg = stlmt.getStlmtRtnMsg().split("\\|");

			if(rtnMsg != null && rtnMsg.length > 0){
				creditInfoData.setCustomerName(rtnMsg[0]);
			}
		}


		return creditInfoData;
	}

	// 선택된 결제 정보 자체가 포인트 적립(취소)인 경우 포인트 정보를 만듭니다.
	public static StorePointInfoData getStorePoint(DStlmt selectedStlmt){
		StorePointInfoData storePointData = null;

		DStlmt stlmtStorePoint = null;

		if("PNT_SAVE".equals(selectedStlmt.getStlmtMtdCd()) ||
				DbCode.isPointSaveCncl(selectedStlmt.getStlmtMtdCd() ) ) {

			if(isNeedUpdateStlmt(stlmtStorePoint, selectedStlmt)) {
				stlmtStorePoint = selectedStlmt;
			}
		}

		if(stlmtStorePoint != null) {
			String strCustomNum = stlmtStorePoint.getEncStlmtMtdId();

			String strComfirmNum = stlmtStorePoint.getStlmtAprvNum();
			long lSavePoint = stlmtStorePoint.getStlmtAmt();

			// Message "usable,name". For example, "1200,N" gives 1200 usable points and name N. An
			// empty first field gives 0, and a missing second field leaves the name "".
			String[] strRtnMsg = stlmtStorePoint.getStlmtRtnMsg().split(",");
			String strUsablePoint = strRtnMsg[0];
			long lUsablePoint = 0 ;
			if(TextUtils.isEmpty(strUsablePoint) == false) {
				lUsablePoint = Long.parseLong(strUsablePoint);
			}

			strCustomNum = HomeUtility.getMaskedCardNumberString(strCustomNum);

			String strCustomerName = "";
			if(strRtnMsg != null) {
				if(strRtnMsg.length > 1) {
					strCustomerName = strRtnMsg[1];
				}
			}


			// The saved amount goes in the save slot and 0 in the use slot; callers fill in a use
			// amount separately.
			storePointData = new StorePointInfoData(strCustomNum, strComfirmNum, lSavePoint, 0, lUsablePoint, strCustomerName, null);
		}

		return storePointData;
	}
	/**
	 * Picks the newest linked point save or save cancel by date and time, and returns null when
	 * there are no links or none of those codes.
	 */
	public static StorePointInfoData getStorePointInfo(DStlmt selectedStlmt) {
		StorePointInfoData storePointData = null;

		//선택된 결제 정보를 이용하여 연결결제번호별 포인트적립에 대한 정보를 가져옵니다.
		ArrayList<DStlmt> arrLinkedPointList = selectedStlmt.getLinkStlmtList();
		if( arrLinkedPointList != null && arrLinkedPointList.size()>0 ) {
			// 가장 최근의 포인트 적립 결제 정보
			DStlmt stlmtStorePoint = null;
			for (int i = 0; i < arrLinkedPointList.size(); i++) {
				DStlmt itemStlmt = arrLinkedPointList.get(i);
				if( "PNT_SAVE".equals(itemStlmt.getStlmtMtdCd()) ||
					DbCode.isPointSaveCncl(itemStlmt.getStlmtMtdCd()) ) {
					// Ties keep the earlier-listed entry, because only a strictly later timestamp
					// replaces it.
					if(isNeedUpdateStlmt(stlmtStorePoint, itemStlmt)) {
						stlmtStorePoint = itemStlmt;
					}
				}
			}
			if(stlmtStorePoint != null) {

				String strCustomNum = stlmtStorePoint.getEncStlmtMtdId();
				String strComfirmNum = stlmtStorePoint.getStlmtAprvNum();
				long lSavePoint = stlmtStorePoint.getStlmtAmt();

				String[] strRtnMsg = stlmtStorePoint.getStlmtRtnMsg().split(",");
				String strUsablePoint = strRtnMsg[0];
				long lUsablePoint = 0 ;
				if(TextUtils.isEmpty(strUsablePoint) == false) {
					lUsablePoint = Long.parseLong(strUsablePoint);
				}

				strCustomNum = HomeUtility.getMaskedCardNumberString(strCustomNum);

				String strCustomerName = "";
				if(strRtnMsg != null) {
					if(strRtnMsg.length > 1) {
						strCustomerName = strRtnMsg[1];
					}
				}

				storePointData = new StorePointInfoData(strCustomNum, strComfirmNum, lSavePoint, 0, lUsablePoint, strCustomerName, null);
			}
		}

		return storePointData;
	}

	/**
	 * A null original always yields true, which seeds the search; a null candidate never replaces
	 * an existing one.
	 */
	private static boolean isNeedUpdateStlmt(DStlmt oriStlmt, DStlmt newStlmt) {
		boolean isUpdate = false;
		if(oriStlmt == null) {
			isUpdate = true;
		} else {
			if(newStlmt == null) {
				isUpdate = false;
			} else {
				// The date and time strings are joined and compared as numbers, which matches time
				// order only while both parts have a fixed width. Non-numeric text throws
				// NumberFormatException.
				if(Long.parseLong(newStlmt.getStlmtYmd() + newStlmt.getStlmtHms()) > Long.parseLong(oriStlmt.getStlmtYmd() + oriStlmt.getStlmtHms())) {
					isUpdate = true;
				}
			}
		}

		return isUpdate;
	}

	/**
	 * 현재 디바이스가 POS형 디바이스인지 확인한다.
	 * @param context
	 * @return POS형 디바이스("true")
	 */
	public static boolean isPosDeviceWidth(Context context) {
		// context must be an Activity for the cast. Any display whose reported width is at most
		// 1024 pixels counts as POS width.
		DisplayMetrics displayMetrics = new DisplayMetrics();
    	((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
    	if(displayMetrics.widthPixels <= 1024) {
    		return true;
    	}else {
    		return false;
    	}
	}

	/**
	 * Merges credit entries with the same card number into the first one, summing their amounts. j
	 * runs from the end down to i+1, so removing index j never shifts an element still to be
	 * visited. For example, [A 100, B 50, A 30] becomes [A 130, B 50]. A null card number on an
	 * earlier entry throws.
	 */
	public static void checkDuplicateCreditData(ArrayList<CreditInfoData> creditInfoDatas) {
		for(int  i = 0; i < creditInfoDatas.size(); i++){
			CreditInfoData creditInfo = creditInfoDatas.get(i);
			for(int j = creditInfoDatas.size() - 1; j > i; j--){
				CreditInfoData temp = creditInfoDatas.get(j);
				if(temp.getCardNo().equals(creditInfo.getCardNo())){
					creditInfo.setCreditAmt(creditInfo.getCreditAmt() + temp.getCreditAmt());
					creditInfoDatas.remove(j);
				}
			}
		}
	}

	/**
	 * Merges entries with the same customer number: save and use points are summed, and the usable
	 * point is taken from the entry whose confirm number sorts later as a string. For example,
	 * "0005" against "0007" takes the usable point of the "0007" entry.
	 */
	public static void checkDuplicateStorePointData(ArrayList<StorePointInfoData> pointInfoDatas)  {
		for(int  i = 0; i < pointInfoDatas.size(); i++){
			StorePointInfoData pointInfo = pointInfoDatas.get(i);
			for(int j = pointInfoDatas.size() - 1; j > i; j--){
				StorePointInfoData temp = pointInfoDatas.get(j);
				if(pointInfo.getCustomerNo().equals(temp.getCustomerNo())){
					pointInfo.setSavePoint(pointInfo.getSavePoint() + temp.getSavePoint());
					pointInfo.setUsePoint(pointInfo.getUsePoint() + temp.getUsePoint());
					if(pointInfo.getConfirmNo().compareTo(temp.getConfirmNo()) < 0) {
						pointInfo.setUsablePoint(temp.getUsablePoint());
					}
					pointInfoDatas.remove(j);
				}
			}
		}
	}

	/**
	 * Same merge for OCB, keyed by OCB card number: save and payment points are summed, and the
	 * usable point follows the larger confirm number.
	 */
	public static void checkDuplicateOCBData(ArrayList<OCBInfoData> ocbInfoDatas){
		for(int  i = 0; i < ocbInfoDatas.size(); i++){
			OCBInfoData infoData = ocbInfoDatas.get(i);
			for(int j = ocbInfoDatas.size() - 1; j > i; j--){
				OCBInfoData temp = ocbInfoDatas.get(j);
				if(infoData.getOcbCardNo().equals(temp.getOcbCardNo())){
					infoData.setSavePoint(infoData.getSavePoint() + temp.getSavePoint());
					infoData.setPaymentPoint(infoData.getPaymentPoint() + temp.getPaymentPoint());
					if(infoData.getConfirmNo().compareTo(temp.getConfirmNo()) < 0) {
						infoData.setUsablePoint(temp.getUsablePoint());
					}
					ocbInfoDatas.remove(j);
				}
			}
		}
	}
	
	/**
	 * Formats the app's current date from TimeDate.getCurDate as yyyyMMdd, using
	 * SimpleDateFormat's default time zone.
	 */
	public static String convertDateToString(){

		DateFormat sdFormat = new SimpleDateFormat("yyyyMMdd");
		Date nowDate = TimeDate.getCurDate();
		String tempDate = sdFormat.format(nowDate);
				
		return tempDate;
	}
}
