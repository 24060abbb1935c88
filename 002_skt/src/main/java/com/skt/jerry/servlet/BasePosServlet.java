/*
 * Base for the POS servlets: when mNeedLogin is set, service() checks that the store is open, that
 * the login is valid and that the store uses deferred payment, in that order, before handing off
 * to the subclass's doService. A login can come from an encrypted auth-token header, an encrypted
 * auth_token parameter, or plain userid/password parameters. Each is turned into an encoded
 * password and compared against the user list cached in the static DUserList. That list is shared
 * across instances and requests, and it is reset to null whenever one of these checks fails.
 */
package com.skt.jerry.servlet;

import android.annotation.SuppressLint;
import android.content.Context;

import com.skt.jerry.assist.C;
import com.skt.jerry.assist.ResultCodes;
import com.skt.jerry.assist.util.HttpUtils;
import com.skt.jerryservlet.JerryApplicationInfo;
import com.skt.jerryservlet.JerryHttpServlet;
import com.skt.jerryservlet.JerryHttpServletRequest;
import com.skt.jerryservlet.JerryHttpServletResponse;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.commondb.request.DbReqGetUsrList;
import com.skt.myshop.commondb.request.DbReqIsStoreDailyStsOpen;
import com.skt.myshop.commondb.response.DStore;
import com.skt.myshop.commondb.response.DStorePos;
import com.skt.myshop.commondb.response.DSvcAuth;
import com.skt.myshop.commondb.response.DUsr;
import com.skt.myshop.commonsys.TimeDate;
import com.skt.myshop.commonsys.cipher.CipherUtils;

import java.io.IOException;
import java.io.PrintWriter;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public abstract class BasePosServlet extends JerryHttpServlet {

	/**
	 * Result of isEnable for one MP service entry; retCodeLogin maps each value to a code: ENABLE
	 * 200, DELAY 414, NEED_STLMT 415, NEED_STLMT_OVER_PROMO_DATE 421, DISABLE_OF_NEED_JOIN 416,
	 * DISABLE_OVER_EXPIRE_DATE 419, DISABLE 417.
	 */
	public enum STATUS {
        ENABLE, // 등록 가능
        DELAY, // 연체
        NEED_STLMT, // 미납처리 후 등록 가능
        NEED_STLMT_OVER_PROMO_DATE, // 무료사용기간 끝남, 미납처리 후 등록 가능
        DISABLE, // 등록 불가
        DISABLE_OF_NEED_JOIN, // 등록 불가, 가입 필요
        DISABLE_OVER_EXPIRE_DATE // 등록 불가, 유효기간 지남
    }
	
	/**
	 * Static, so a user list loaded during one login is reused by every servlet instance until a
	 * failed check sets it back to null.
	 */
	public static ArrayList<DUsr> DUserList = null ;
	private int reqId = -1;
	
	/**
	 * Subclasses set this in their constructors to choose whether service() runs the checks before
	 * doService.
	 */
	protected boolean mNeedLogin = true;
	
	/**
	 * usrNm, usrUid and the notice fields are written during login but never cleared at the start
	 * of service(), so values from an earlier call on the same instance stay in place.
	 */
	public String usrNm = "";
	public String notice = "";
	public String notice_summary = "";
	public String summary = "";
	
	public Long usrUid = -1L;
	
	public void service(JerryApplicationInfo jerryApplicationInfo, JerryHttpServletRequest req, JerryHttpServletResponse resp) throws IOException {
		PrintWriter out = resp.getWriter();		
		
		Context context = jerryApplicationInfo.getContext();	
		
		if(mNeedLogin) {
			if(isStoreOpened(context) == false) {
				DUserList = null ;
				out.write(ResultCodes.makeErrorResult(403, "영업개시가 필요합니다.<br/> 개점 후 다시 로그인 해주십시오."));
				return;
			}
			
			int resultCode = isValidLogin(req, context);
			if(resultCode != 200) {
				switch(resultCode) {
					case 411:
						out.write(ResultCodes.makeErrorResult(resultCode, "입력하신 로그인 정보가 정확하지 않습니다.<br/>확인 후 다시 시도해 주십시오"));
						break;
					
					// 414 (payment overdue but still allowed) is turned into success: the warning
					// goes into notice and notice_summary, and the request goes on to the payment
					// check and doService.
					case 414:
						notice = "서비스 요금 미납 중입니다.<br /><br /><span class='pop-txt1'>미납 15일 이내에 요금을 납부하지 않으시면<br /><br />서비스 자동해지처리</span>되며, 해지 후 최소<br /><br />15일간 재가입이 불가능합니다.<br /><br />즉시 해지신청을 원하실 경우 <span class='pop-txt1'>고객센터<br /><br />(1500-0000)</span>로 연락바랍니다.</span>";
						notice_summary = "서비스 요금 미납";
						resultCode = 200;
						break; 
						
					// 415, 416, 417, 419 and 421 are all sent to the client as 413, each with its
					// own message and summary label.
					case 415:
						out.write(ResultCodes.makeErrorResultWithSummary(413, "서비스 요금 미납 중입니다.<br/>결제 후 다시 시도해 주십시오.", "로그인"));
						break;
						
					case 416:
					case 417:
					case 419:
						out.write(ResultCodes.makeErrorResultWithSummary(413, "이동형 주문기 서비스에<br/>가입되어 있지 않습니다.<br/>서비스 이용문의 : 고객센터 1600-0000", "로그인"));
						break;
						
					case 421:
						out.write(ResultCodes.makeErrorResultWithSummary(413, "서비스 요금 미납 중입니다.<br /><br /><span class='pop-txt1'>미납 15일 이내에 요금을 납부하지 않으시면<br /><br />서비스 자동해지처리</span>되며, 해지 후 최소<br /><br />15일간 재가입이 불가능합니다.<br /><br />즉시 해지신청을 원하실 경우 <span class='pop-txt1'>고객센터<br /><br />(1500-0000)</span>로 연락바랍니다.</span>", "서비스 요금 미납"));
						break;
						
					case 600:
						out.write(ResultCodes.makeErrorResult(resultCode, "DB 오류 입니다."));								
						break;
						
					case 700:
						out.write(ResultCodes.makeErrorResult(resultCode, "사용자가 MY SHOP에 로그인 하지 않아<br/>사용자 이용권한을 알 수 없습니다.<br/>MY SHOP에 로그인 후 다시 시도해 주세요."));
						break;
						
					// Other codes, such as 402 when the token could not be used, are written as
					// they are with a null message.
					default:
						out.write(ResultCodes.makeErrorResult(resultCode, null));
						break;						
						
				}
				
				if (resultCode != 200) {
					DUserList = null ;
					return;
				}
			}
			
			// Reached only after a successful login; any sale type other than DPMT is refused with
			// 420.
			if(isDeferredPayment(context) == false) {
				DUserList = null ;
				out.write(ResultCodes.makeErrorResult(420, "이동형주문앱은 후불 매장만 사용 가능 합니다."));
				return;
			}	
		}
		
		doService(context, out, req, resp);
	}
	
  	/**
	 * <pre>
	 * 현재 단말기에 로그인 된 상태가 유효한지 체크
	 * </pre>
	 * @return
	 */
	private int isValidLogin(JerryHttpServletRequest req, Context context) {
		// Stays 402 when a decrypted token has fewer than three colon-separated fields.
		int isAuth = 402;
		String enToken = req.getHeader("auth-token");
		
		String autoLoginToken = req.getParameter("auth_token");
		
		String usrId, encmsg, strEncPW;
		// With no header, the auth_token parameter is tried first; if it is missing or empty, the
		// userid and password parameters are used instead.
		if (enToken == null) {
			String f_user_id = "";
			String f_user_pw = "";
			
			try {
				DStore dStore = DStore.getInstance(context);
				if( dStore == null ) {
					isAuth = 600 ;
				} else if (autoLoginToken != null && !autoLoginToken.isEmpty()) {
					String _auth = HttpUtils.decryptToken(autoLoginToken);

					// The decrypted token holds the user id at index 1 and the secret at index 2;
					// for example "a:u1:s1" gives user u1 and secret s1.
					String[] spData = _auth.split(":");
					if (spData.length > 2) {
						usrId = spData[1];
						encmsg = spData[2];

						String strGrpId = DStore.getInstance(context).getStoreGrpId();
						// The secret is encoded together with the store group id and the user id,
						// so the result can be compared with the stored encoded password.
						strEncPW = CipherUtils.encodePassword(strGrpId,	usrId, encmsg);

						isAuth = retCodeLogin(context, usrId, strEncPW);
					}
				} else {
					f_user_id = req.getParameter("userid");
					f_user_pw = req.getParameter("password");

					String strGrpId = DStore.getInstance(context).getStoreGrpId();
					strEncPW = CipherUtils.encodePassword(strGrpId,	f_user_id, f_user_pw);

					isAuth = retCodeLogin(context, f_user_id, strEncPW);
				}
			} catch (Exception e) {
				// In this branch, any exception, including a failed decrypt, is reported as 600.
				isAuth = 600 ;
			}
		} else {
			isAuth = 402 ;
			// In the header branch, exceptions are swallowed and the result stays 402 rather than
			// 600.
			try {
				String _auth = HttpUtils.decryptToken(enToken);

				String[] spData = _auth.split(":");
				if (spData.length > 2) {
					usrId = spData[1];
					encmsg = spData[2];

					String strGrpId = DStore.getInstance(context).getStoreGrpId();
					strEncPW = CipherUtils.encodePassword(strGrpId,	usrId, encmsg);

					isAuth = retCodeLogin(context, usrId, strEncPW);
				}
			} catch (Exception e) {
			} 
		}
			
		return isAuth;
		
	}
	/**
	 * <pre>
	 * 로그인 유효성 체크 code 리턴
	 * </pre>
	 * 
	 * @param ctx
	 * @param usrId
	 * @param strEncPW
	 * @return
	 */
	private int retCodeLogin(Context ctx, String usrId, String strEncPW) {
		boolean IsExistsNewUSer = false ;
		
		// 411 is returned when the id is not in the list, the password does not match for ENABLE
		// or DELAY, or the user has no MP entry.
		int isAuth = 411 ;
		
		// An exception leaves isAuth at whatever value it had reached and is not reported.
		try {			
			// 캐시된 목록이 없거나, 서비스 권한이 없는 사용자가 있으면 목록을 다시 읽음
			checkUser : if( DUserList != null && DUserList.size() > 0 ) {
				for(DUsr findData : DUserList ) {
					if( findData.getUsrId().equals(usrId) && findData.getSvcAuthList().size() < 1 ) {
						IsExistsNewUSer = true ;
						break checkUser;
					}
				}
			} else {
				IsExistsNewUSer = true ;
			}
						
			if( IsExistsNewUSer ) {
				DbReqGetUsrList Req = new DbReqGetUsrList( ctx, this.reqId, null ) ;
				// The new list replaces the shared cache; if the request returns null, the lookup
				// below is skipped and 411 is returned.
				DUserList = Req.execute() ;
			}
			
			if( DUserList != null ) {
				for( DUsr dUser : DUserList ) {
					if( dUser.getUsrId().equals(usrId) ) {
						ArrayList<DSvcAuth> DsAuth = dUser.getSvcAuthList();
						// A user with no service rights at all gets 700, whatever the password.
						if (DsAuth.size() < 1) {
							return 700;
						}
						
						DSvcAuth dUserAuth;
						String strSvcCode;
						// Every MP entry overwrites isAuth, so when a user has several MP entries
						// the last one decides; other service codes are ignored.
						for( int  i = 0; i < DsAuth.size(); i++ ) {
							dUserAuth = DsAuth.get(i);
							strSvcCode = dUserAuth.getSvcCd();
							if( "MP".equalsIgnoreCase(strSvcCode) ) {
								STATUS isEnable = isEnable(dUserAuth);
								
								if (STATUS.ENABLE.equals(isEnable)) {
									isAuth = 411 ;
									if( dUser.getEncUsrPw().equals(strEncPW) ) {
										isAuth = 200 ;										 
										usrNm = dUser.getUsrNm();
										usrUid = dUser.getUsrUid();
									}
								} else if (STATUS.DELAY.equals(isEnable)) {
									isAuth = 411;
									if( dUser.getEncUsrPw().equals(strEncPW) ) {
										isAuth = 414;
										usrNm = dUser.getUsrNm();
										usrUid = dUser.getUsrUid();
									}
								} else if (STATUS.NEED_STLMT.equals(isEnable)) {
									isAuth = 415 ;
								} else if (STATUS.NEED_STLMT_OVER_PROMO_DATE.equals(isEnable)) {
									isAuth = 421 ;
								} else if (STATUS.DISABLE_OF_NEED_JOIN.equals(isEnable)) {
									isAuth = 416 ;
								} else if (STATUS.DISABLE_OVER_EXPIRE_DATE.equals(isEnable)) {
									// 419 is returned whether or not the password matches; a match
									// only records the user's name and uid.
									isAuth = 419 ;
									if( dUser.getEncUsrPw().equals(strEncPW) ) {
										usrNm = dUser.getUsrNm();
										usrUid = dUser.getUsrUid();
									}
								} else if (STATUS.DISABLE.equals(isEnable)) {
									isAuth = 417 ;
								}
								
								C.printLog("======= isEnable ======== " + isEnable) ;
							}
						}						
					}
				}
			}
		} catch (Exception e) {
		}
		
		return isAuth;
	}
	
	/**
	 * <pre>
	 * 영업개시 상태인지 체크
	 * </pre>
	 * 
	 * @param ctx
	 * @return
	 */
	protected boolean isStoreOpened(Context ctx) {
		// If the request throws, the store counts as closed.
		Boolean IsStoreDailyStsOpen = false ;
		try {
			IsStoreDailyStsOpen = new DbReqIsStoreDailyStsOpen( ctx, -1, null ).execute();
		} catch (Exception e) {
		}
		
		return IsStoreDailyStsOpen;
	}
	
	/**
	 * Only the sale type "DPMT" passes; any other value, including null, fails.
	 */
	protected boolean isDeferredPayment(Context ctx) {
		final DStorePos storePos = DStorePos.getInstance(ctx);
		String saleTypeCode = storePos.getSaleTpCd();
		if("DPMT".equals(saleTypeCode)) {
			return true;
		} else {
			return false;
		}
	}
	
	@SuppressLint("SimpleDateFormat")
	private STATUS isEnable(DSvcAuth dUserAuth) {
		Trace.Debug(">> isEnable(%s)", dUserAuth);
		STATUS isEnable = STATUS.DISABLE;
		String strSvcStatus = dUserAuth.getSvcOnOff();
		Trace.Debug("++ strSvcStatus   = [%s]", strSvcStatus);
		
		Date xprdDate;
		boolean isExpire;
		SimpleDateFormat dateForm = new SimpleDateFormat("yyyyMMdd");
		Date curDate = TimeDate.getCurDate();
		// Rebuilding the date from year, month and day drops the time of day, so the comparison
		// below works on whole days.
		int nYear = curDate.getYear();
		int nMonth = curDate.getMonth();
		int nDate = curDate.getDate();
		Date currYmd = new Date(nYear, nMonth, nDate);
		String strXprdYmd = dUserAuth.getXPrdYmd();
		
		Trace.Debug("++ strcurrYmd     = [%s]", dateForm.format(currYmd));
		Trace.Debug("++ strXprdYmd     = [%s]", strXprdYmd);
		
		// If the expiry string does not parse, xprdDate stays today and after() is false, so the
		// entry counts as not expired.
		xprdDate = currYmd;
		try {
			xprdDate = dateForm.parse(strXprdYmd);
		} catch (ParseException e) {
			Trace.Error(e);
		}
		
		// The expiry day itself still counts as valid; only the following days count as expired.
		isExpire =  currYmd.after(xprdDate);
		Trace.Debug("++ isExpire       = [%s]", isExpire);
		// OFF and CANCEL are decided before the expiry check, so they apply even to an expired
		// entry.
		if("OFF".equalsIgnoreCase(strSvcStatus)) {
			isEnable = STATUS.DISABLE_OF_NEED_JOIN;     
		} else if( "CANCEL".equalsIgnoreCase(strSvcStatus) ) {
			isEnable = STATUS.DISABLE;
		} else if (isExpire == false) {
			if("ON".equalsIgnoreCase(strSvcStatus)) {
				isEnable = STATUS.ENABLE;
			} else if( "DELAY".equalsIgnoreCase(strSvcStatus) ) {
				isEnable = STATUS.DELAY;				
			} else if( dUserAuth.getPromoEnd() > 0 ) {
				// Check free use date
				String strFocEndYmd =  dUserAuth.getFocEndYmd();
				Trace.Debug("++ strFocEndYmd   = [%s]", strFocEndYmd);
				Calendar currCal = TimeDate.getCurCalendar();
				Calendar focEndCal = TimeDate.getCurCalendar();
				try {
					Date focEndDate = dateForm.parse(strFocEndYmd);
					focEndCal.setTimeInMillis(focEndDate.getTime());					
				} catch (ParseException e) {
					Trace.Error(e);
				}
				
				// The free-use end date gets a 16-day grace period: an end date parsed as midnight
				// of day D becomes midnight of D+16, so any moment on D+16 or later gives DISABLE.
				// If the date does not parse, focEndCal is now plus 16 days, so the grace result
				// applies.
				focEndCal.add(Calendar.DATE, 16);
				boolean isFocEndYmd =  currCal.after(focEndCal);
				if(isFocEndYmd == false) {
					isEnable = STATUS.NEED_STLMT_OVER_PROMO_DATE;
				} else {
					isEnable = STATUS.DISABLE;
				}
			} else {
				// Not expired, with a status that is not ON or DELAY and no promotion: payment
				// must be settled.
				isEnable = STATUS.NEED_STLMT;
			}
		} else {
			isEnable = STATUS.DISABLE_OVER_EXPIRE_DATE;
		}
		
		Trace.Debug("++ isEnable       = [%s]", isEnable);
		return isEnable;
	} 
	
	/**
	 * Receives the writer that service() already obtained; when mNeedLogin is true, it runs only
	 * after all checks have passed.
	 */
	abstract protected void doService(Context context, PrintWriter out, JerryHttpServletRequest req, JerryHttpServletResponse resp) throws IOException;
}
