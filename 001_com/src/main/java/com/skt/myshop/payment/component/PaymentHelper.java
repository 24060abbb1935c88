/*
 * Routes a POS app's payment requests to the VAN helper that matches the store's configured VAN
 * code. It also runs OCB point requests and credit-check compares. Each card, cash receipt and
 * check method first calls isValidParams, which reads the store POS record, picks or reuses a
 * VanHelper, copies the settings onto it and flags whether they differ from the PREV_ values kept
 * in app config. checkVanAuth then authenticates only when the helper has no confirmed earlier
 * auth, and processVan dispatches on the helper's request type. A successful auth there goes
 * through updateData, which saves the returned key and records the current settings as the PREV_
 * values. The single shared instance keeps the last caller's context, the current helper, the OCB
 * id found by validation and the last credit compare result across calls.
 */
package com.skt.myshop.payment.component;

import android.content.Context;

import com.skt.mpay.api.vo.ResultVanAuthVO;
import com.skt.mpay.debug.MpDebug;
import com.skt.mpay.state.MPayAction;
import com.skt.mpay.state.MPayResult;
import com.skt.myshop.R;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.assist.util.UtilStr;
import com.skt.myshop.commondb.DbConfig;
import com.skt.myshop.commondb.request.DbReqGetStlmtByCrdtHisUid;
import com.skt.myshop.commondb.request.DbReqGetStlmtUseList;
import com.skt.myshop.commondb.response.DStlmt;
import com.skt.myshop.commondb.response.DStlmtUse;
import com.skt.myshop.commondb.response.DStorePos;
import com.skt.myshop.dataprotocols.DataManager;
import com.skt.myshop.dataprotocols.interfaces.IDataTransferListener;
import com.skt.myshop.dataprotocols.myshop.data.Data;
import com.skt.myshop.dataprotocols.myshop.data.ProdCrdtCustomerCompareData;
import com.skt.myshop.dataprotocols.myshop.data.primitive.request.CreditCompareCompletionList;
import com.skt.myshop.dataprotocols.myshop.data.primitive.response.CreditCompareList;
import com.skt.myshop.model.Settlement;
import com.skt.myshop.payment.van.IVanConstants;
import com.skt.myshop.payment.van.OCBHelper;
import com.skt.myshop.payment.van.OnCallBack;
import com.skt.myshop.payment.van.VanHelper;
import com.skt.myshop.payment.van.list.FDKHelper;
import com.skt.myshop.payment.van.list.JTNETHelper;
import com.skt.myshop.payment.van.list.KCPHelper;
import com.skt.myshop.payment.van.list.KICCHelper;
import com.skt.myshop.payment.van.list.KISHelper;
import com.skt.myshop.payment.van.list.BRAVETOHelper;
import com.skt.myshop.payment.van.list.KOVANHelper;
import com.skt.myshop.payment.van.list.KSNETHelper;
import com.skt.myshop.payment.van.list.NICEHelper;
import com.skt.myshop.payment.van.list.DRANODEXHelper;
import com.skt.myshop.payment.van.list.SPCHelper;
import com.skt.myshop.payment.van.list.CALVILIXHelper;

import java.util.ArrayList;

/**
 * 결제 LIB 를 총괄하는 Class
 * 결제 VAN사 관리 및 초기값 설정, 결제 요청등 결제의 전반적 부분을 담당한다.
 * Singleton Pattern
 */
public class PaymentHelper implements IVanConstants {

	// VAN 인증 실패 LOG Tag
	public static final String ASSERT_LOG_TAG = "VAN_AUTH_FAILED";

	// Singleton 인스턴스
	private static PaymentHelper m_paymentMgr = new PaymentHelper();
	private final String OCB_AFFILIATE_TEST_ID = "000000000000";				// OCB Test Mode의 AFFILIATE_ID

	/**
	 * Context of the most recent getInstance caller; every DB read, string lookup and helper built
	 * afterwards uses it, whichever component asked.
	 */
	private Context m_context = null;
	/**
	 * Current VAN helper, shared between calls; it is replaced only when the configured VAN code
	 * changes or authInit runs, so its confirmed-auth state carries over to the next request.
	 */
	private VanHelper m_vanHelper = null;
	/**
	 * OCB type id found by the last OCB validation; the OCB methods read it right after
	 * isValidParams succeeds, so it must be set by that call first.
	 */
	private String m_strOcbTpId = null;
	/**
	 * Result slot written by the credit compare listeners and returned by startCrdtCompare; it is
	 * reset to null at the start of each compare.
	 */
	private OnCallBack m_crdtOnCallBack = null;


	/**
	 * constructor
	 */
	private PaymentHelper() {

	}

	/**
	 * Returns the eagerly created instance and overwrites its context each time, so all callers
	 * share one set of fields and the last context wins.
	 */
	public static PaymentHelper getInstance(Context context) {
		/*
		  Singleton Pattern
		 */
		m_paymentMgr.setContext(context);
		return m_paymentMgr;
	}

	private void setContext(Context context) {
		m_context = context;
	}

	/**
	 * 설정된 환경설정에 따라 VAN사 선택 및 Request 가능여부 판단.
	 *
	 * @param reqType 요청 타입
	 * @return Request 가능/불가능 여부
	 */
	private OnCallBack isValidParams(int reqType) {
		Trace.Debug("++ isValidParams");
	
		// Store settings are read fresh on every request; the password is only ever logged masked
		// as asterisks.
		DStorePos dbPos = DStorePos.getInstance(m_context);
		String strVanCd = dbPos.getVanCd();
		MpDebug.Info("INIT", "++ isValidParams db Van사 이름=" + strVanCd);		

		String strBrn = dbPos.getBrn();
		MpDebug.Info("INIT", "++ isValidParams db 사업자번호 =" + strBrn);		
			
		String strVanMbrStoreNum = dbPos.getVanMbrStoreNum();
		MpDebug.Info("INIT", "++ isValidParams db 단말기 번호=" + strVanMbrStoreNum);		
		
		String strVanPw = dbPos.getVanPw();
		MpDebug.Info("INIT", "++ isValidParams db 인증번호=" + (UtilStr.isEmpty(strVanPw) ? "" : "****"));
		
		// The business number is required for every request type, OCB included, so it is checked
		// before the OCB branch.
		if (UtilStr.isEmpty(strBrn)) {
			return new OnCallBack(reqType, IVanConstants.ERROR_INVALID_PARAMS, m_context.getString(R.string.str_van_auth_error2), null);
		}
		
		// OCB사용자 거래 관련 추가 기능으로 OCB affiliateID가 등록되어 있으면 VANID를 체크하지 않는다.
		if (reqType == OCBHelper.REQTYPE_OCB_QUERY || reqType == OCBHelper.REQTYPE_OCB_SAVE || reqType == OCBHelper.REQTYPE_OCB_PAY || reqType == OCBHelper.REQTYPE_OCB_CANCEL_SAVE || reqType == OCBHelper.REQTYPE_OCB_CANCEL_PAY) {
			// OCB에선 store id가 없어도 동작함.
			// STLMT_USE 테이블에 OCB값이 없어도 error
			DbReqGetStlmtUseList req = new DbReqGetStlmtUseList(m_context, 0, null);
			// OCB requests need no terminal number or VAN code; they need an OCB row in the
			// settlement-method list, and this branch returns before m_vanHelper is touched.
			ArrayList<DStlmtUse> list = req.execute();

			m_strOcbTpId = null;
			// Rows are scanned in order and the first OCB row decides: a blank id fails, otherwise
			// the id is stored and validation succeeds. A list with no OCB row falls through to
			// the failure below.
			for (DStlmtUse stlmtUse : list) {
				if ("OCB".equals(stlmtUse.getStlmtMtdTpCd())) {
					String strOcbTpId = stlmtUse.getStlmtMtdTpId();
					if (UtilStr.isEmpty(strOcbTpId)) {
						return new OnCallBack(reqType, IVanConstants.ERROR_INVALID_PARAMS, m_context.getString(R.string.str_van_auth_error2), null);
					}
					m_strOcbTpId = strOcbTpId;
					return new OnCallBack(reqType, 0, null, null);
				}
			}
			return new OnCallBack(reqType, IVanConstants.ERROR_INVALID_PARAMS, m_context.getString(R.string.str_van_auth_error2), null);
		}
		
		// Only non-OCB requests reach these checks for the terminal number and VAN code.
		if (UtilStr.isEmpty(strVanMbrStoreNum)) {
			return new OnCallBack(reqType, IVanConstants.ERROR_INVALID_PARAMS, m_context.getString(R.string.str_van_auth_error2), null);
		}
		
		if (UtilStr.isEmpty(strVanCd)) {
			return new OnCallBack(reqType, IVanConstants.ERROR_INVALID_PARAMS, m_context.getString(R.string.str_van_auth_error2), null);
		}
		
		// 환경정보의 이전값 변경을 체크
		String strPrevVanName = DbConfig.AppInfo.getString(m_context, "PREV_VANNAME");
		// These PREV_ values are written only by updateData after a successful auth, so before the
		// first one they are empty and the settings count as changed.
		String strPrevDeviceNum = DbConfig.AppInfo.getString(m_context, "PREV_DEVICE_NUM");
		String strPrevVanPw = DbConfig.AppInfo.getString(m_context, "PREV_VAN_PASSWORD");
		String strPrevBrn = DbConfig.AppInfo.getString(m_context, "PREV_LICENSE_NUM");
		
		MpDebug.Info("INIT", "++ isValidParams SharedPreference 이전 Van사명 =" + strPrevVanName);		
		MpDebug.Info("INIT", "++ isValidParams SharedPreference 이전  단말기 번호 =" + strPrevDeviceNum);		
		MpDebug.Info("INIT", "++ isValidParams SharedPreference 이전 인증번호 =" + (UtilStr.isEmpty(strPrevVanPw) ? "" : "****"));
		MpDebug.Info("INIT", "++ isValidParams SharedPreference 이전 사업자번호 =" + strPrevBrn);
		
		// A missing previous VAN code, terminal or business number counts as a change. When all
		// three match, the password decides: both empty is no change, exactly one empty is a
		// change, and two non-empty values change only if they differ. Example: previous and
		// current password both "A1" leave bChanged false; current "A1" against an empty previous
		// sets it true.
		boolean bChanged = false;
		if (UtilStr.isEmpty(strPrevVanName) || UtilStr.isEmpty(strPrevDeviceNum) || UtilStr.isEmpty(strPrevBrn)) {
			bChanged = true;
		} else {
			if (strVanCd.equals(strPrevVanName) == true && 
				strVanMbrStoreNum.equals(strPrevDeviceNum) == true &&
				strBrn.equals(strPrevBrn) == true) {
				
				if((UtilStr.isEmpty(strVanPw) && UtilStr.isEmpty(strPrevVanPw)) == true) {

					bChanged = false;
				} else if((UtilStr.isEmpty(strVanPw) && !UtilStr.isEmpty(strPrevVanPw)) == true) {

					bChanged = true;
				} else if((!UtilStr.isEmpty(strVanPw) && UtilStr.isEmpty(strPrevVanPw)) == true) {
					
					bChanged = true;
				} else {
					// not null 이면서 서로 같지 않으면 true
					if(strVanPw.equals(strPrevVanPw) == false) {
						
						bChanged = true;
					} 
				}
			} else {
				
				bChanged = true;
			}
		}

		if (bChanged) MpDebug.Info("INIT", "POS 환경 설정 변경되었음");
		
		// VAN사 정보를 Factory에서 가져옴
		if (m_vanHelper == null || !strVanCd.equals(m_vanHelper.getVanName())) {
			// A helper is built when none exists or the VAN code differs from the helper's. Otherwise
			// a helper made by an earlier call or by authInit is reused, and the settings below are written onto it.
			m_vanHelper = getVan(strVanCd);
		}

		// getVan returns null for a VAN code it does not know, which fails the request here.
		if (m_vanHelper == null) {
			return new OnCallBack(reqType, IVanConstants.ERROR_INVALID_PARAMS, m_context.getString(R.string.str_van_auth_error2), null);
		}
		
		String strHelperClassName = m_vanHelper.getClass().getName();
		MpDebug.Info("INIT", "++ isValidParams Van ClassName=" + strHelperClassName);
		// Settings are written onto the helper on every request, reused or new, so an edited
		// password or terminal number reaches the helper even when the VAN code stays the same.
		m_vanHelper.setVanName(strVanCd);
		m_vanHelper.setLicenseNum(strBrn);
        m_vanHelper.setDeviceNum(strVanMbrStoreNum);
		// The change flag goes to the helper as computed; updateData clears it after a successful
		// auth.
		m_vanHelper.setChangeYN(bChanged);
		m_vanHelper.setAuthNum(strVanPw);
		m_vanHelper.setReqType(reqType);
		m_vanHelper.setContext(m_context);

		MpDebug.Info("INIT", "New POS ",
				"vanName=" + strVanCd,
				"deviceNum=" + strVanMbrStoreNum,
				"authNum" + (UtilStr.isEmpty(strVanPw) ? "" : "****"));

		// Result code 0 is the success signal that the public methods test before calling
		// checkVanAuth.
		return new OnCallBack(reqType, 0, null, null);
	}

	// VAN사 이름에 맞는 VanHelper 생성. 지원하지 않는 VAN사는 null
	private VanHelper getVan(String vanCd) {
		Trace.Debug("++ getVan() =" + vanCd);
		VanHelper ivhVanHelper = null;
		// equals is case-sensitive, so "nice" matches nothing and yields null; each match builds a
		// fresh helper with the current context and none of the old helper's state.
		if(vanCd.equals("DRANODEX")) {			
			ivhVanHelper = new DRANODEXHelper(m_context);
		}else if(vanCd.equals("NICE")) {
			ivhVanHelper = new NICEHelper(m_context);			
		}else if(vanCd.equals("BRAVETO")) {
			ivhVanHelper = new BRAVETOHelper(m_context);
		}
		else if(vanCd.equals("KCP")) {
			ivhVanHelper = new KCPHelper(m_context);
		}
		else if(vanCd.equals("KSNET")) {
			ivhVanHelper = new KSNETHelper(m_context);
		}
		else if(vanCd.equals("KIS")) {
			ivhVanHelper = new KISHelper(m_context);
		}
		else if(vanCd.equals("KOVAN")) {
			ivhVanHelper = new KOVANHelper(m_context);
		}
		else if(vanCd.equals("JTNET")) {
			ivhVanHelper = new JTNETHelper(m_context);
		}
		else if(vanCd.equals("KICC")) {
			ivhVanHelper = new KICCHelper(m_context);
		}
		else if(vanCd.equals("CALVILIX")) {
			ivhVanHelper = new CALVILIXHelper(m_context);
		}
		else if(vanCd.equals("FDK")) {
			ivhVanHelper = new FDKHelper(m_context);
		}
		else if(vanCd.equals("SPC")) {
			ivhVanHelper = new SPCHelper(m_context);
		}
		
		return ivhVanHelper;
		
	}
	
	// VAN Auth 성공 후 POS 환경정보 상태 업데이트
	private void updateData(String tmKey) {
		// Called only from checkVanAuth after vanAuth succeeds, so m_vanHelper is already set when
		// it runs.
		Trace.Debug("++ updateData authNum=" + (UtilStr.isEmpty(tmKey) ? "" : "****"));

		MpDebug.Info("INIT", "++ updateData authNum=" + (UtilStr.isEmpty(tmKey) ? "" : "****"));
		

		DStorePos dbPos = DStorePos.getInstance(m_context);
		
		
		// An empty key leaves the stored password alone; a new key is committed to the POS record
		// and handed to the helper before the snapshot below reads it back.
		if (!UtilStr.isEmpty(tmKey)) {
			// TmKey 저장
			dbPos.setVanPw(tmKey);
			dbPos.commit(m_context);
			
			m_vanHelper.setAuthNum(tmKey);
		}

		// Values are re-read after the commit so the PREV_ snapshot holds the key just saved; the
		// next isValidParams then finds all four equal and reports no change.
		String strVanCd = dbPos.getVanCd();						// Van사 이름
		String strBrn = dbPos.getBrn();							// 사업자 번호
		String strVanMbrStoreNum = dbPos.getVanMbrStoreNum();	// Van사 디바이스 ID
		String strVanPw = dbPos.getVanPw();						// Van사 인증번호

		// 최신 환경설정 저장
		DbConfig.AppInfo.setString(m_context, "PREV_VANNAME", UtilStr.checkNull(strVanCd));
		DbConfig.AppInfo.setString(m_context, "PREV_DEVICE_NUM", UtilStr.checkNull(strVanMbrStoreNum));
		DbConfig.AppInfo.setString(m_context, "PREV_VAN_PASSWORD", UtilStr.checkNull(strVanPw));
		DbConfig.AppInfo.setString(m_context, "PREV_LICENSE_NUM", UtilStr.checkNull(strBrn));
		
		// Sets this config flag to true after any auth that succeeds on this path; nothing here
		// clears it.
		DbConfig.AppInfo.setBoolean(m_context, "VAN_AUTH_ONCE_212H3", true);
		
		m_vanHelper.setChangeYN(false);
	}

	/**
	 * VAN사별 VAN Auth 호출
	  */
	public OnCallBack authInit(String vanName, String deviceNum, String licenseNum, String authNum) {
		// VAN Authentication 초기화
		if (UtilStr.isEmpty(vanName) || UtilStr.isEmpty(deviceNum) || UtilStr.isEmpty(licenseNum)) {
			// Only the VAN code, terminal and business number are required; the auth number may be
			// empty. Nothing is read from the POS record, and a new helper is always built.
			return new OnCallBack(VanHelper.REQTYPE_AUTH_INIT, IVanConstants.ERROR_INVALID_PARAMS, m_context.getString(R.string.str_van_auth_error2), null);
		}

		m_vanHelper = getVan(vanName);
		if (m_vanHelper == null) {
			return new OnCallBack(VanHelper.REQTYPE_AUTH_INIT, IVanConstants.ERROR_INVALID_PARAMS, m_context.getString(R.string.str_van_auth_error2), null);
		}
		
		String strHelperClassName = m_vanHelper.getClass().getName();
		Trace.Debug("++ isValidParams Van ClassName=" + strHelperClassName);
		m_vanHelper.setVanName(vanName);
		m_vanHelper.setLicenseNum(licenseNum);
        m_vanHelper.setDeviceNum(deviceNum);
		// The change flag is forced true so the helper treats these as new settings.
		m_vanHelper.setChangeYN(true);
		m_vanHelper.setAuthNum(authNum);
		m_vanHelper.setReqType(8);
		m_vanHelper.setContext(m_context);
		
		// On success this path does not go through updateData, so no key is stored and the PREV_
		// values stay as they were.
		ResultVanAuthVO resultAuthVO = m_vanHelper.vanAuth();

		if (resultAuthVO != null && resultAuthVO.getPayResult() == MPayResult.SUCCESS) {
			return new OnCallBack(VanHelper.REQTYPE_AUTH_INIT, 0, null, null);
		} else {
			String errorMsg = null;
			if(resultAuthVO == null){
				errorMsg = "no auth result";
			}
			else {
				// Example: error message "Declined", result value 5 and response code "E1" give
				// "Declined (5:E1)".
				errorMsg  = String.format("%s (%d:%s)",
						resultAuthVO.getErrMsg(),
						resultAuthVO.getPayResult().getValue(),
						resultAuthVO.getRespCode());
			}
			
			return new OnCallBack(VanHelper.REQTYPE_AUTH_INIT, IVanConstants.ERROR_AUTHDETIFICATION, errorMsg, null);
		}
	}

	/**
	 * VAN 요청별 Plugin 호출
	 * 요청 타입에 따라 VanHelper의 결제 함수를 호출한다.
	 */
	private OnCallBack processVan(Object obj)
	{
		OnCallBack onCallBack = null;
		PaymentResult data = null;

		// The type was set by isValidParams. The values 1, 2, 4, 5 and 13 are the ones the card,
		// cash receipt, cancel and check methods pass. obj must be of the matching input class, or
		// the cast throws.
		switch (m_vanHelper.getReqType()) {
			case 1 :
				onCallBack = m_vanHelper.payCard((CardInputParam)obj);
				break;
			case 2 :
				onCallBack = m_vanHelper.payCashReceipt((CashReceiptInputParam)obj);
				break;
			case 4 :
				onCallBack = m_vanHelper.cancelCard((CardInputParam)obj);
				break;
			case 5 :
				onCallBack = m_vanHelper.cancelCashReceipt((CashReceiptInputParam)obj);
				break;
			case 13 :
				onCallBack = m_vanHelper.searchCheck((CheckInputParam)obj);
				break;
		}

		// Any other type, or a helper call that returns null, ends with NODEFINED_ERROR and
		// "Unknown Error"; data is always null here.
		if (onCallBack == null) {
			onCallBack = new OnCallBack(m_vanHelper.getReqType(), MPayResult.NODEFINED_ERROR.getValue(), "Unknown Error", data);
		}

		return onCallBack;
	}

	/**
	 * 이전 VAN AUTH 성공여부 확인. 성공된 경우 VAN공급사의 인증과정 처리하지 않고 바로 결제 함수 호출.
	 */
	private OnCallBack checkVanAuth(Object obj)
	{
		OnCallBack onCallBack = null;

		// 이전 VAN AUTH 성공여부 확인
		if (m_vanHelper.isConfirmAuth()) {
			onCallBack = processVan(obj);
		} else {
			ResultVanAuthVO resultAuthVO = m_vanHelper.vanAuth();
			if (resultAuthVO != null && resultAuthVO.getPayResult() == MPayResult.SUCCESS) {
				// The key and settings are saved before the payment runs, so a later request with
				// unchanged settings compares equal even if this payment fails.
				updateData(resultAuthVO.getTmKey());
				onCallBack = processVan(obj);
			} else {
				// Same message format as authInit; the failure carries REQTYPE_AUTH_INIT, not the
				// caller's request type.
				String errorMsg = null;
				if(resultAuthVO == null){
					errorMsg = "no auth result";
				}
				else {
					errorMsg  = String.format("%s (%d:%s)",
							resultAuthVO.getErrMsg(),
							resultAuthVO.getPayResult().getValue(),
							resultAuthVO.getRespCode());
				}
				onCallBack = new OnCallBack(VanHelper.REQTYPE_AUTH_INIT, IVanConstants.ERROR_AUTHDETIFICATION, errorMsg, null);
			}
		}

		return onCallBack;
	}

	/**
	 * 신용카드 결제 호출
	 *
	 * @param cardData CardInputParam
	 * @return 결과 : OnCallBack
	 */
	public OnCallBack payCard(CardInputParam cardData)
	{
		Trace.Debug("++ payCard");

		OnCallBack onCallBack = isValidParams(1);
		// A non-zero code from validation is returned unchanged. The null branch turns into
		// NODEFINED_ERROR, although every path of isValidParams returns an object.
		if (onCallBack != null && onCallBack.getResultCode() == 0) {
			onCallBack = checkVanAuth(cardData);
		} else if(onCallBack == null) {
			onCallBack = new OnCallBack(VanHelper.REQTYPE_PAY_CARD, MPayResult.NODEFINED_ERROR.getValue(), "Unknown Error", null);
		}

		return onCallBack;
	}

	/**
	 * 현금영수증 결제 호출
	 *
	 * @param cashReceiptData CashReceiptInputParam
	 * @return 결과 : OnCallBack
	 */
	public OnCallBack payCashReceipt(CashReceiptInputParam cashReceiptData)
	{
		Trace.Debug("++ payCashReceipt");

		OnCallBack onCallBack = isValidParams(2);
		if (onCallBack != null && onCallBack.getResultCode() == 0) {
			onCallBack = checkVanAuth(cashReceiptData);
		} else if(onCallBack == null) {
			onCallBack = new OnCallBack(VanHelper.REQTYPE_PAY_CASHRECEIPT, MPayResult.NODEFINED_ERROR.getValue(), "Unknown Error", null);
		}

		return onCallBack;
	}

	/**
	 * 코드결제 호출
	 *
	 * @param codeData CodeInputParam
	 * @return 결과 : OnCallBack
	 */
	public OnCallBack payCode(CodeInputParam codeData)
	{
		// Same validate-then-authenticate flow as payCard, with request type 3.
		OnCallBack onCallBack = isValidParams(3);
		if (onCallBack != null && onCallBack.getResultCode() == 0) {
			onCallBack = checkVanAuth(codeData);
		} else if(onCallBack == null) {
			onCallBack = new OnCallBack(VanHelper.REQTYPE_PAY_CODE, MPayResult.NODEFINED_ERROR.getValue(), "Unknown Error", null);
		}

		return onCallBack;
	}

	/**
	 * 신용카드 결제 취소 호출
	 *
	 * @param cardData CardInputParam
	 * @return 결과 : OnCallBack
	 */
	public OnCallBack cancelCard(CardInputParam cardData)
	{
		Trace.Debug("++ cancelCard");

		// Same flow as payCard; only request type 4 differs, and processVan uses it to call
		// cancelCard instead of payCard.
		OnCallBack onCallBack = isValidParams(4);
		if (onCallBack != null && onCallBack.getResultCode() == 0) {
			onCallBack = checkVanAuth(cardData);
		} else if(onCallBack == null) {
			onCallBack = new OnCallBack(VanHelper.REQTYPE_CANCEL_CARD, MPayResult.NODEFINED_ERROR.getValue(), "Unknown Error", null);
		}

		return onCallBack;
	}

	/**
	 * 현금영수증 결제 취소 호출
	 *
	 * @param cashReceiptData CashReceiptInputParam
	 * @return 결과 : OnCallBack
	 */
	public OnCallBack cancelCashReceipt(CashReceiptInputParam cashReceiptData)
	{
		Trace.Debug("++ cancelCashReceipt");

		// Type 5 makes processVan call cancelCashReceipt with the same input class as
		// payCashReceipt.
		OnCallBack onCallBack = isValidParams(5);
		if (onCallBack != null && onCallBack.getResultCode() == 0) {
			onCallBack = checkVanAuth(cashReceiptData);
		} else if(onCallBack == null) {
			onCallBack = new OnCallBack(VanHelper.REQTYPE_CANCEL_CASHRECEIPT, MPayResult.NODEFINED_ERROR.getValue(), "Unknown Error", null);
		}

		return onCallBack;
	}

	/**
	 * OCB 포인트 조회 호출
	 *
	 * @param pointData PointInputParam
	 * @return 결과 : OnCallBack
	 */
	public OnCallBack queryOCBPoint(PointInputParam pointData)
	{
		Trace.Debug("++ queryOCBPoint");

		// OCB requests bypass the VAN helper and its auth. A fresh OCBHelper is built on each
		// call, with the OCB type id from validation as its device number and the business number
		// re-read from the POS record.
		OnCallBack onCallBack = isValidParams(103);
		if (onCallBack != null && onCallBack.getResultCode() == 0) {
			DStorePos dbPos = DStorePos.getInstance(m_context);
			String strBrn = dbPos.getBrn();
			String strOcbTpId = m_strOcbTpId;
			Trace.Debug(">> licenseNum : " + strBrn);
			Trace.Debug(">> ocbTpId : " + strOcbTpId);

			OCBHelper helper = new OCBHelper(m_context);
			helper.setDeviceNum(strOcbTpId);
			helper.setLicenseNum(strBrn);
			helper.setReqType(103);
			onCallBack = helper.queryPoint(pointData);
		}

		// Catches a null from the OCB helper; a validation error is returned as it is.
		if (onCallBack == null) {
			onCallBack = new OnCallBack(OCBHelper.REQTYPE_OCB_QUERY, MPayResult.NODEFINED_ERROR.getValue(), "queryOCBPoint Unknown Error", null);
		}

		return onCallBack;
	}

	/**
	 * OCB 포인트 사용 처리 호출
	 *
	 * @param pointData PointInputParam
	 * @return 결과 : OnCallBack
	 */
	public OnCallBack payOCBPoint(PointInputParam pointData)
	{
		// Same flow as queryOCBPoint with type 101 and payPoint; this method logs no entry trace.
		OnCallBack onCallBack = isValidParams(101);
		if (onCallBack != null && onCallBack.getResultCode() == 0) {
			DStorePos dbPos = DStorePos.getInstance(m_context);
			String strBrn = dbPos.getBrn();
			String strOcbTpId = m_strOcbTpId;
			Trace.Debug(">> licenseNum : " + strBrn);
			Trace.Debug(">> ocbTpId : " + strOcbTpId);

			OCBHelper helper = new OCBHelper(m_context);
			helper.setDeviceNum(strOcbTpId);
			helper.setLicenseNum(strBrn);
			helper.setReqType(101);
			onCallBack = helper.payPoint(pointData);
		}

		if (onCallBack == null) {
			onCallBack = new OnCallBack(OCBHelper.REQTYPE_OCB_PAY, MPayResult.NODEFINED_ERROR.getValue(), "payOCBPoint Unknown Error", null);
		}

		return onCallBack;
	}

	/**
	 * OCB 포인트 적립 처리 호출
	 *
	 * @param pointData PointInputParam
	 * @return 결과 : OnCallBack
	 */
	public OnCallBack saveOCBPoint(PointInputParam pointData)
	{
		Trace.Debug("++ savePoint");

		// Type 102 routes to savePoint; the helper setup matches the other OCB methods.
		OnCallBack onCallBack = isValidParams(102);
		if (onCallBack != null && onCallBack.getResultCode() == 0) {
			DStorePos dbPos = DStorePos.getInstance(m_context);
			String strBrn = dbPos.getBrn();
			String strOcbTpId = m_strOcbTpId;
			Trace.Debug(">> licenseNum : " + strBrn);
			Trace.Debug(">> ocbTpId : " + strOcbTpId);

			OCBHelper helper = new OCBHelper(m_context);
			helper.setDeviceNum(strOcbTpId);
			helper.setLicenseNum(strBrn);
			helper.setReqType(102);
			onCallBack = helper.savePoint(pointData);
		}

		if (onCallBack == null) {
			onCallBack = new OnCallBack(OCBHelper.REQTYPE_OCB_SAVE, MPayResult.NODEFINED_ERROR.getValue(), "saveOCBPoint Unknown Error", null);
		}

		return onCallBack;
	}

	/**
	 * OCB 포인트 적립 취소 처리 호출
	 *
	 * @param pointData PointInputParam
	 * @return 결과 : OnCallBack
	 */
	public OnCallBack cancelOCBSavePoint(PointInputParam pointData)
	{
		Trace.Debug("++ cancelSavePoint");

		OnCallBack onCallBack = isValidParams(104);
		if (onCallBack != null && onCallBack.getResultCode() == 0) {
			DStorePos dbPos = DStorePos.getInstance(m_context);
			String strBrn = dbPos.getBrn();
			String strOcbTpId = m_strOcbTpId;
			Trace.Debug(">> licenseNum : " + strBrn);
			Trace.Debug(">> ocbTpId : " + strOcbTpId);

			OCBHelper helper = new OCBHelper(m_context);
			helper.setDeviceNum(strOcbTpId);
			helper.setLicenseNum(strBrn);
			helper.setReqType(104);
			// The two OCB cancel methods both call cancelPoint and differ only in request type and
			// action: MP_CANCEL_SAVE here, MP_CANCEL for a point payment.
			onCallBack = helper.cancelPoint(pointData, MPayAction.MP_CANCEL_SAVE);
		}

		if (onCallBack == null) {
			onCallBack = new OnCallBack(OCBHelper.REQTYPE_OCB_CANCEL_SAVE, MPayResult.NODEFINED_ERROR.getValue(), "cancelOCBSavePoint Unknown Error", null);
		}

		return onCallBack;
	}

	/**
	 * OCB 포인트 사용 취소 처리 호출
	 *
	 * @param pointData PointInputParam
	 * @return 결과 : OnCallBack
	 */
	public OnCallBack cancelOCBPayPoint(PointInputParam pointData)
	{
		Trace.Debug("++ cancelPayPoint");

		OnCallBack onCallBack = isValidParams(105);
		if (onCallBack != null && onCallBack.getResultCode() == 0) {
			DStorePos dbPos = DStorePos.getInstance(m_context);
			String strBrn = dbPos.getBrn();
			String strOcbTpId = m_strOcbTpId;
			Trace.Debug(">> licenseNum : " + strBrn);
			Trace.Debug(">> ocbTpId : " + strOcbTpId);

			OCBHelper helper = new OCBHelper(m_context);
			helper.setDeviceNum(strOcbTpId);
			helper.setLicenseNum(strBrn);
			helper.setReqType(105);
			// Type 105 with MP_CANCEL undoes a point payment made through payOCBPoint's path.
			onCallBack = helper.cancelPoint(pointData, MPayAction.MP_CANCEL);
		}

		if (onCallBack == null) {
			onCallBack = new OnCallBack(OCBHelper.REQTYPE_OCB_CANCEL_PAY, MPayResult.NODEFINED_ERROR.getValue(), "cancelOCBPayPoint Unknown Error", null);
		}

		return onCallBack;
	}

	/**
	 * 수표조회 요청
	 *
	 * @param checkData CheckInputParam
	 * @return 결과 : OnCallBack
	 */
	public OnCallBack searchCheck(CheckInputParam checkData)
	{
		Trace.Debug("++ searchCheck");

		// The VAN name check runs after validation and reads whatever helper is current, so for
		// FDK or KOVAN the not-supported result replaces any validation result.
		OnCallBack onCallBack = isValidParams(13);
		if (m_vanHelper != null && (m_vanHelper.getVanName().equals("FDK") || m_vanHelper.getVanName().equals("KOVAN"))) {
			onCallBack = new OnCallBack(VanHelper.REQTYPE_SEARCH_CHECK, IVanConstants.ERROR_CHECK_NOT_SUPPORT, "수표조회를 지원하지 않는 VAN사 입니다.", null);
		} else {
			if (onCallBack != null && onCallBack.getResultCode() == 0) {
				onCallBack = checkVanAuth(checkData);
			} else if (onCallBack == null) {
				onCallBack = new OnCallBack(VanHelper.REQTYPE_SEARCH_CHECK, MPayResult.NODEFINED_ERROR.getValue(), "Unknown Error", null);
			}
		}

		return onCallBack;
	}

	/**
	 * 크레디트 수표 대사
	 *
	 * @return 결과 : OnCallBack
	 */
	public OnCallBack startCrdtCompare(final int nType, Settlement orgStlmt )
	{
		// Reset so that a result from an earlier compare is never returned for this one.
		m_crdtOnCallBack = null;
		// Only settlements with method CRDT_CRT start a compare. Other settlements go straight to
		// the return, with null.
		if("CRDT_CRT".equals(orgStlmt.getStlmtMtdCd()) == true) {
			
			long lCstUid = orgStlmt.getCstUid();
			// 크레딧 수표 대사 요청
			DataManager.getInstance().postCrdtCustomerCompare(
					lCstUid, new IDataTransferListener() {

				@Override
				public void onResponseError(int nDataID, int nError, String errorMsg, Data objData) {

					// A server error ends the compare; every result keeps the caller's nType as
					// its request type.
					m_crdtOnCallBack = new OnCallBack(nType, IVanConstants.ERROR_CRDT_CST_COMPARE, errorMsg, null);
				}

				@Override
				public void onResponseData(int nDataID, Data objResponseData) {

					ProdCrdtCustomerCompareData data = (ProdCrdtCustomerCompareData)objResponseData;
					// No data, or an empty compare list, is a success with nothing to match; the
					// response data is passed through as it came.
					if (data == null) {
						m_crdtOnCallBack = new OnCallBack(nType, 0, null, data);
					} else {
						ArrayList<CreditCompareList> listCreditCompareList = data.getCreditCompareList();
						if (listCreditCompareList == null || listCreditCompareList.isEmpty()) {
							m_crdtOnCallBack = new OnCallBack(nType, 0, null, data);
						} else {

							// 크레딧 수표 대사완료 목록 생성
							ArrayList<CreditCompareCompletionList> listCreditCompareCompletionList = new ArrayList<>();
							CreditCompareCompletionList itemCrdtCompareCompletionList;
							for (CreditCompareList itemCrdtCompareList : listCreditCompareList) {
								// Each credit history uid is looked up in the local settlement
								// table. A match gives status "2" with its settlement uid; no
								// match gives status "0" with -1. Every item is added, so the
								// completion list has one entry per compare entry.
								DStlmt stlmt = new DbReqGetStlmtByCrdtHisUid(m_context, -1, itemCrdtCompareList.getCrdtHisUid(), null).execute();

								itemCrdtCompareCompletionList = new CreditCompareCompletionList();
								if (stlmt != null) {
									itemCrdtCompareCompletionList.setCrdtHisUid(itemCrdtCompareList.getCrdtHisUid());
									itemCrdtCompareCompletionList.setStlmtUid(stlmt.getStlmtUid());
									itemCrdtCompareCompletionList.setStsTp("2");

									listCreditCompareCompletionList.add(itemCrdtCompareCompletionList);
								} else {
									itemCrdtCompareCompletionList.setCrdtHisUid(itemCrdtCompareList.getCrdtHisUid());
									itemCrdtCompareCompletionList.setStlmtUid(-1L);
									itemCrdtCompareCompletionList.setStsTp("0");

									listCreditCompareCompletionList.add(itemCrdtCompareCompletionList);
								}

								Trace.Debug("++postCrdtCustomerCompare item " +
										"getCrdtHisUid : " + itemCrdtCompareCompletionList.getCrdtHisUid() + ", " +
										"getStlmtUid : " + itemCrdtCompareCompletionList.getStlmtUid() + ", " +
										"getStsTp : " + itemCrdtCompareCompletionList.getStsTp());
							}

							// 서버로 크레딧 수표 대사완료 처리
							DataManager.getInstance().postCrdtCustomerCompareCompletion(
									lCstUid, listCreditCompareCompletionList, new IDataTransferListener() {

										@Override
										public void onResponseError(int nDataID, int nError, String errorMsg, Data objData) {

											m_crdtOnCallBack = new OnCallBack(nType, IVanConstants.ERROR_CRDT_CST_COMPARE, errorMsg, null);
										}

										@Override
										public void onResponseData(int nDataID, Data objResponseData) {

											// Code 0 comes only from a successful completion post
											// (or the empty cases above); a failure of either post
											// sets ERROR_CRDT_CST_COMPARE.
											m_crdtOnCallBack = new OnCallBack(nType, 0, null, objResponseData);
										}

										@Override
										public void onFatalError(int nError, String strErrorMessage) {

											// Fatal errors of the completion post report the same
											// error code as a normal server error, with the fatal
											// message.
											m_crdtOnCallBack = new OnCallBack(nType, IVanConstants.ERROR_CRDT_CST_COMPARE, strErrorMessage, null);
										}

									}, true);					
						}
					}
				}

				@Override
				public void onFatalError(int nError, String strErrorMessage) {

					// Fatal errors of the first post report ERROR_CRDT_CST_COMPARE too, so callers
					// see one error code for every compare failure.
					m_crdtOnCallBack = new OnCallBack(nType, IVanConstants.ERROR_CRDT_CST_COMPARE, strErrorMessage, null);
				}

			}, true);
		}
			
		// The posts are blocking, so the listeners have run by now. The field holds this call's
		// result, or null if no listener ran (callers count null as a failed compare).
		return m_crdtOnCallBack;
	}
}
