/*
 * Authenticates a merchant terminal with a VAN and records the outcome in the VanAuthManager
 * singleton. reqVanInit is the entry point and runs its steps in order. applyVanInit copies and
 * checks the input and hands it to setReqVanInfo, then MPConfig.isSupportVan screens the VAN name,
 * requestVanAuth queries VanManager and fills the response fields, and buildResult registers the
 * terminal as enabled or disabled and builds the ResultVanAuthVO. Each step passes its data to the
 * next through instance fields rather than parameters. processVanAuth calls reqVanInit only when
 * isVanEnable does not already report the terminal as authenticated.
 */
package com.skt.mpay.auth.type;

import android.content.Context;

import com.skt.mpay.api.MPConfig;
import com.skt.mpay.api.vo.ResultVanAuthVO;
import com.skt.mpay.api.vo.VanInitVO;
import com.skt.mpay.auth.MPayAuth;
import com.skt.mpay.debug.CommonCode;
import com.skt.mpay.debug.MPException;
import com.skt.mpay.debug.PaymentCode;
import com.skt.mpay.debug.ValidationCode;
import com.skt.mpay.state.MPayResult;
import com.skt.mpay.util.StringUtil;
import com.skt.mpay.vanlib.VanAuthManager;
import com.skt.mpay.vanlib.VanManager;

import java.util.Hashtable;

/**
 * <pre>
 * VAN 인증 클래스
 * </pre>
 * 
 */
public class MPayAuthVan extends MPayAuth {
	
	/** VAN 인증 응답 **/
	Hashtable<Integer, String> authResponse = null;
	
	
	/**
	 * Merchant and terminal values taken from the VAN response by requestVanAuth. They start as
	 * empty strings and are overwritten only on a successful response, so a failed call leaves any
	 * values from an earlier success in place.
	 */
	String vanUrl = "";
	String vanUserId = "";
	String tmNo = "";
	String tmKey = "";
	String stName = "";
	String stMaster = "";
	String stAddr = "";
	String stTel = "";
	String stBizNo = "";
	String agTel = "";
	String vanServerAddr ="";
	String vanInfo1 = "";
	String vanInfo2 = "";
	String vanAccount = "";
	/** 가맹점 활성화 여부 */
	boolean enabled = true; 
	
	
	/** Van중앙 Response */
	String respCode = "";
	/**
	 * The two response messages that reqVanInit joins into resultMessage.
	 */
	String firstMessage = "";
	String secondMessage = "";
	String resultMessage = "";
	/**
	 * Starts as SUCCESS in the constructor and is set again by every requestVanAuth call that
	 * receives a response.
	 */
	MPayResult payResult;
	

	/* 공통 */
	String vanName = "";
	/**
	 * The caller's input as copied by applyVanInit. It is sent in the request and is the key used
	 * to disable the terminal on failure.
	 */
	String terminalNo = "";
	String bizNo = "";
	String agPassword = "";
	String productCode = "";
	String versionCode = "";
	
	/** VAN Manager */
	VanAuthManager vanAuthManager;
	
	protected Context mContext;
	
	public MPayAuthVan(Context context) {
		super(context);
		payResult = MPayResult.SUCCESS;
		vanAuthManager = VanAuthManager.getInstance();

	}
	
	/**
	 * VAN 인증 VO구성
	 * @param errorMessage
	 * @param payResult
	 * @return
	 */
	private ResultVanAuthVO buildResult(String errorMessage, MPayResult payResult) {
		// On success, registers the response-derived identity as enabled and copies the trimmed
		// merchant fields into the result. On failure, registers the caller's input as disabled
		// and fills in only respCode and the error message.
		ResultVanAuthVO retValue = new ResultVanAuthVO();
		retValue.setPayResult(payResult);
		VanInitVO vanInitInfo = new VanInitVO();
		
		if (payResult == MPayResult.SUCCESS) {
			vanInitInfo.setVanName(vanName);
			// On success the registration uses stBizNo, tmNo and tmKey as set by requestVanAuth,
			// which can differ from the caller's input depending on the VAN.
			vanInitInfo.setBizNo(stBizNo);
			vanInitInfo.setTmNo(tmNo);
			vanInitInfo.setAgPw(tmKey);
			
			if (vanAuthManager.setVanEnable(vanInitInfo, true) == true) {
			} else {
				// A refused registration throws instead of returning a result, so a VAN success
				// never produces a SUCCESS result without an enabled entry.
				throw new MPException(PaymentCode.AUTH_INIT_FAILED, "입력정보로 인증을 받을 수가 없습니다. 고객센터 및 대리점 문의 바랍니다", false)
				.set("VAN사", vanName)
				.set("사업자번호", bizNo)
				.set("단말번호", terminalNo)
				.set("인증키", tmKey);
			}
			retValue.setErrMsg("");
			// Null fields become "" and the others are trimmed, for example a stName of " Shop "
			// becomes "Shop". VanPassWd is always set to "".
			retValue.setRespCode(StringUtil.isNull(respCode) ? "" : respCode);
			retValue.setVanName(StringUtil.isNull(vanName) ? "" : vanName.trim());
			retValue.setTmNo(StringUtil.isNull(tmNo) ? "" : tmNo.trim());
			retValue.setStBizNo(StringUtil.isNull(stBizNo) ? "" : stBizNo.trim());
			retValue.setAgTel(StringUtil.isNull(agTel) ? "" : agTel.trim());
			retValue.setVanPassWd("");
			retValue.setStAddr(StringUtil.isNull(stAddr) ? "" : stAddr.trim());
			retValue.setStMaster(StringUtil.isNull(stMaster) ? "" : stMaster.trim());
			retValue.setStName(StringUtil.isNull(stName) ? "" : stName.trim());
			retValue.setStTel(StringUtil.isNull(stTel) ? "" : stTel.trim());
			retValue.setTmKey(StringUtil.isNull(tmKey) ? "" : tmKey.trim());
		} else {
			// The failure path disables the entry keyed by the caller's own bizNo, terminalNo and
			// agPassword.
			vanInitInfo.setVanName(vanName);
			vanInitInfo.setBizNo(bizNo);
			vanInitInfo.setTmNo(terminalNo);
			vanInitInfo.setAgPw(agPassword);
			
			vanAuthManager.setVanEnable(vanInitInfo, false);

			retValue.setRespCode(StringUtil.isNull(respCode) ? "" : respCode);
			retValue.setErrMsg(errorMessage); // 에러 메시지
		}
		
		return retValue;
	}
	
	/**
	 * VAN사에 인증을 요청한다.
	 */
	private boolean requestVanAuth() {
		// The outcome is kept in payResult and the response fields, and the returned boolean
		// mirrors it.
		boolean rtnVal = true;

	
		/* Van 인증 요청 */
		authResponse = VanManager.getInstance().reqVanAuth(vanName, terminalNo, bizNo, agPassword);
		
		if(authResponse == null) {
			// A null response throws before any field changes, so payResult keeps its previous
			// value.
			throw new MPException(CommonCode.NOT_RECEIVED_VANP, "전문 수신 에러", false)
				.set("VAN", vanName)
				.set("단말기번호",  terminalNo)
				.set("사업자번호", bizNo);
		}
		
		// The call counts as successful only when key 0 holds exactly "1000". A null value or any
		// other string takes the failure branch.
		if (authResponse.get(0) != null && authResponse.get(0).equals(Integer.toString(1000))) {
			payResult = MPayResult.SUCCESS;
		
			// Keys 1, 3 and 4 are read the same way in both branches. A missing key yields null,
			// and buildResult and reqVanInit turn that into "".
			respCode = authResponse.get(1);
			firstMessage = authResponse.get(3);
			secondMessage = authResponse.get(4);
		
			stName = authResponse.get(111);
			stMaster = authResponse.get(110);
			stAddr = authResponse.get(112);
			agTel =  authResponse.get(122);
		
			vanInfo2 =  authResponse.get(120);
			vanInfo1 =  authResponse.get(121);

			// KIS and FDK keep the caller's business number, terminal number and password. KCP,
			// CALVILIX and KSNET keep only the business number. Every other VAN takes all three
			// from the response.
			if ("KIS".equals(vanName) || "FDK".equals(vanName)) {
				stBizNo = bizNo;
				tmNo = terminalNo;
				tmKey = agPassword;
			} else if("KCP".equals(vanName) || "CALVILIX".equals(vanName) || "KSNET".equals(vanName)) {
				stBizNo = bizNo;
				tmNo = authResponse.get(32);
				tmKey = authResponse.get(130);
			} else {
				stBizNo = authResponse.get(114);
				tmNo = authResponse.get(32);
				tmKey = authResponse.get(130);
			}
		} else {
			// On failure only respCode and the messages are refreshed.
			payResult = MPayResult.VAN_AUTH_ERROR;
			
			respCode = authResponse.get(1);
			firstMessage = authResponse.get(3);
			secondMessage = authResponse.get(4);
			
			rtnVal = false;
		}
		
		return rtnVal;
	}

	/**
	 * Van 초기화 정보를 검증한다.
	 * @param vanInitInfo
	 * @return
	 */
	private boolean applyVanInit(VanInitVO vanInitInfo) {
		boolean rtnVal = true;

		// The values are copied as given, without trimming.
		vanName = vanInitInfo.getVanName();
		terminalNo = vanInitInfo.getTmNo();
		bizNo = vanInitInfo.getBizNo();
		agPassword = vanInitInfo.getAgPw();
		
		productCode = "16703905";
		versionCode = "02";
		
		// The checks run in this order: VAN name, business number, terminal number. The first
		// empty value throws, so an input missing all three reports only the VAN name. Invalid
		// input always throws here, and false comes only from setReqVanInfo.
		if (StringUtil.isNull(vanName)) {
			throw new MPException(ValidationCode.VALUE_EMPTY_VANNAME, "VAN사를 선택해주세요", true);
		} 
		
		if (StringUtil.isNull(bizNo)) {
			throw new MPException(ValidationCode.VALUE_EMPTY_BIZNO, "사업자번호를 입력해주세요", true);
		}
		
		if (StringUtil.isNull(terminalNo)) {
			throw new MPException(ValidationCode.VALUE_EMPTY_DPTID, "단말기번호를 입력해주세요", true);
		}
		
		// An authentication password is required only for KIS, BRAVETO and NICE. Other VANs accept
		// an empty agPassword.
		if ("KIS".equals(vanName) || "BRAVETO".equals(vanName) || "NICE".equals(vanName)) {
			if (StringUtil.isNull(agPassword)) {
				throw new MPException(ValidationCode.VALUE_EMPTY_AUTHPASSWD, "인증번호를 입력해주세요", true);
			}
		}
		
		// 설정
		if (!vanAuthManager.setReqVanInfo(vanInitInfo)) rtnVal = false;
		return rtnVal;
	}
	
	
	/**
	 * VAN사 인증 여부 확인
	 */
	public boolean isValidAuth(VanInitVO vanInitInfo) {
		// Asks the shared VanAuthManager directly, so the result depends on earlier registrations
		// and not on this instance's fields.
		return VanAuthManager.getInstance().isVanEnable(vanInitInfo.getVanName(), vanInitInfo.getBizNo(), vanInitInfo.getTmNo(), vanInitInfo.getAgPw());
	}
	
	public boolean isValidAuth(String vanID, String bizNo, String tmNo, String agPassword) {
		return VanAuthManager.getInstance().isVanEnable(vanID, bizNo, tmNo, agPassword);
	}
	
	/**
	 * Returns true without any network request when the terminal is already enabled. Otherwise it
	 * returns true only if reqVanInit yields SUCCESS. Exceptions from reqVanInit propagate to the
	 * caller.
	 */
	public boolean processVanAuth(String vanID, String bizNo, String tmNo, String agPassword) {
		boolean retValue = true;
		
		if (isValidAuth(vanID, bizNo, tmNo, agPassword) != true) {
			VanInitVO vanInfo = new VanInitVO();
			
			vanInfo.setVanName(vanID);
			vanInfo.setBizNo(bizNo);
			vanInfo.setTmNo(tmNo);
			vanInfo.setAgPw(agPassword);
			
			ResultVanAuthVO vanAuthResult = reqVanInit(vanInfo);
			if (vanAuthResult.getPayResult() != MPayResult.SUCCESS) retValue = false;
		}
		
		return retValue;
	}
	
	/**
	 * VAN 인증 요청
	 * 1. 초기화 정보 확인
	 * 2. 지원범위 확인
	 * 3. VAN사에 요청
	 * 4. 검증된 정보로 결과 Code 구성
	 */
	public ResultVanAuthVO reqVanInit(VanInitVO vanInitInfo) {
		
		ResultVanAuthVO retValue = null;
		// applyVanInit must run first because isSupportVan and requestVanAuth read the vanName
		// field it sets.
		if (!applyVanInit(vanInitInfo)) {
			retValue = buildResult("입력정보가 올바르지 않습니다", MPayResult.VAN_AUTH_ERROR);
		} else if (!MPConfig.isSupportVan(vanName)) {
			retValue = buildResult("지원하지 않는 VAN사입니다", MPayResult.VAN_AUTH_ERROR);
		} else {
			// The boolean result is not needed here because buildResult reads the outcome from
			// payResult.
			requestVanAuth();
			StringBuilder sb = new StringBuilder();
			// Example: a firstMessage of "OK " with a secondMessage of " done" gives "OK\ndone".
			// When secondMessage is empty, the newline is left out.
			sb.append(StringUtil.isNull(firstMessage) ? "" : firstMessage.trim());
			sb.append(StringUtil.isNull(secondMessage) ? "" : "\n" + secondMessage.trim());
			resultMessage = sb.toString();
			
			retValue = buildResult(resultMessage, payResult);
		}

		return retValue;
	}
}
