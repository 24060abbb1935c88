/*
 * Sends point requests of the OCB type (inquiry, pay, cancel, save and save cancel) to a server
 * and turns each reply into a ReturnInfoVO. Each public req method follows the same pipeline. It
 * creates a fresh returnInfo, copies request values into instance fields, and moves a 13-character
 * number into userId. It then checks the fields with validateRequest, builds a JSON body whose
 * every value goes through TokenEncoder.encrypt, posts it with postJson, and passes responseJson
 * to a parse method that decrypts the reply. Every step shares the instance fields, and requests
 * overwrite them. Some fields, such as memberId, originalApprNum and originalDate, keep their
 * values from earlier requests on the same instance. A failing step writes its error into
 * returnInfo, and the method returns that object early.
 */
package com.skt.mpay.service.type;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.skt.mpay.api.MPConfig;
import com.skt.mpay.api.vo.OCBInquiryResponseVo;
import com.skt.mpay.api.vo.OCBPayCancelResponseVo;
import com.skt.mpay.api.vo.OCBPayResponseVo;
import com.skt.mpay.api.vo.OCBSaveCancelResponseVo;
import com.skt.mpay.api.vo.PaymentInfoVO;
import com.skt.mpay.api.vo.PointInfoVO;
import com.skt.mpay.api.vo.ResultAuthVO;
import com.skt.mpay.api.vo.ResultPointVO;
import com.skt.mpay.api.vo.ReturnInfoVO;
import com.skt.mpay.api.vo.TradeInfoVO;
import com.skt.mpay.service.MPayPoint;
import com.skt.mpay.state.MPayAction;
import com.skt.mpay.state.MPayResult;
import com.skt.mpay.state.MPayType;
import com.skt.mpay.util.StringUtil;
import com.skt.mpay.util.TokenEncoder;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Locale;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;
import org.json.JSONObject;

/**
 * Subclass of MPayPoint that overrides its request methods; the transport comes from the endpoint
 * fields near the end and from getNewHttpClient.
 */
public class MPayPointOCB extends MPayPoint {
	/**
	 * Refreshed at the start of each request, so authDate and authTime carry the moment of
	 * sending.
	 */
	Date requestTime = new Date();
	
	/**
	 * Field initializers run in textual order, so dateFormat and requestTime must stay above
	 * requestDate; otherwise requestDate's initializer would dereference null during construction.
	 * Both formats use the device's default time zone, since Locale.KOREA only sets the locale.
	 */
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.KOREA);
	String requestDate = dateFormat.format(this.requestTime);
	SimpleDateFormat timeFormat = new SimpleDateFormat("HHmmss",Locale.KOREA);
	/**
	 * requestTime2 holds the time of day as six digits, so 14:05:09 formats to "140509";
	 * requestDate holds the eight-digit date of the same Date instance.
	 */
	String requestTime2 = timeFormat.format(this.requestTime);
	

	//가맹점 개인화번호
	String merchantNum = "";
	
	//멤버 아이디
	String memberId = "";
	
	//사업자 번호
	String merchantBizNum = "";

	// 인증정보
	String authSeqn = "";
	
	//Van Type
	String vanType = "A";

	Hashtable<String, String> headers = null;
	
	//금액
	String totalAmount = "";
	
	//거래타입
	MPayType payType = MPayType.MP_NONE;
	
	String unusedText = "";
	
	//OCB 카드 비밀번호
	String password = "";
	
	//OCB 카드번호
	String cardNum = "";
	
	//OCB 카드ID
	String userId = "";
	
	//처리 결과
	MPayResult payResult = MPayResult.SUCCESS;
	
	/**
	 * Holds the URL picked by the last request.
	 */
	String requestUrl = "";
	
	/**
	 * Raw body of the last HTTP 200 reply; postJson writes it and the get...FromJsonString parsers
	 * read it. Nothing clears it between requests, so it may still hold an earlier body or be
	 * null.
	 */
	String responseJson;
	
	//결제 정보
	ReturnInfoVO returnInfo;
	
	//인증 타입
	String authType;
	
	//Service Type
	String serviceType;
	
	String unusedText2 = "";
	
	int status = 0;
	
	String unusedText3 = "";
	
	//결제 취소용 원거래 인증번호
	String originalApprNum = "";
	
	//결제 취소용 원거래 승인일자
	String originalDate = "";
	
	//승인 시간
	String authTime = "";
	
	String unusedText4 = "";
	
	//에러 메시지용 변수
	String errorMessage;
	
	String unusedText5 = "";
	
	String unusedText6 = "";
	
	String unusedText7 = "";
	
	String unusedText8 = "";

	/**
	 * Only hands the context to MPayPoint; the request fields keep their defaults until a req
	 * method fills them.
	 */
	public MPayPointOCB(Context context) {
		super(context);
	}

	/**
	 * Takes the date and the time strings from one Date, so they always describe the same instant.
	 * Callers must run this before copying requestDate or requestTime2 into other fields.
	 */
	private void refreshRequestTime(){
		this.requestTime = new Date();
		this.requestDate = dateFormat.format(this.requestTime);
		this.requestTime2 = timeFormat.format(this.requestTime);
	}

	/**
	 * Checks the instance fields set by the caller, not the arguments, apart from paymentInfo's
	 * point and cancel info. On the first failed check it stores a message in errorMessage and a
	 * code in payResult, then returns false; callers copy both into returnInfo. It returns true
	 * only when every check for the given action passes.
	 */
	private boolean validateRequest(PaymentInfoVO paymentInfo, TradeInfoVO tradeInfo, MPayAction payAction){
		boolean result = false;
		PointInfoVO pointInfo = paymentInfo.getPointInfo();

		if(paymentInfo != null && pointInfo != null){
			// The business number, merchant number and auth sequence are required for every
			// action, before any per-action rule runs.
			if(!StringUtil.isNull(this.merchantBizNum) && !StringUtil.isNull(this.merchantNum) && !StringUtil.isNull(this.authSeqn)){
				// Inquiry needs a card number, or the ID that the caller moved to userId when a
				// 13-character value was given.
				if(payAction == MPayAction.MP_INQUIRY){
					// Either form of card identity is enough for inquiry. reqInquiry has already
					// moved a 13-character value from cardNum into userId, so exactly one of them
					// is filled.
					if(!StringUtil.isNull(this.cardNum) || !StringUtil.isNull(this.userId)){
						
					} else {
						this.errorMessage = "카드 정보를 넣어주세요";
						this.payResult = MPayResult.INVALID_PARAMETERS;
						return result;
					}
				} else if(payAction == MPayAction.MP_PAY){
					if(!StringUtil.isNull(this.cardNum)){
						if(!StringUtil.isNull(this.password)){
							
						} else {
							this.errorMessage = "비밀번호를 입력하세요";
							this.payResult = MPayResult.INVALID_PARAMETERS;
							return result;
						}
					} else {
						this.errorMessage = "카드 정보를 넣어주세요";
						this.payResult = MPayResult.INVALID_PARAMETERS;
						return result;
					}
				} else if(payAction == MPayAction.MP_SAVE){
					if(!StringUtil.isNull(this.cardNum) || !StringUtil.isNull(this.userId)){
						if(!StringUtil.isNull(this.totalAmount)){
						} else {
							this.errorMessage = "금액 정보를 넣어주세요";
							this.payResult = MPayResult.INVALID_PARAMETERS;
							return result;
						}
					} else {
						this.errorMessage = "카드 정보를 넣어주세요";
						this.payResult = MPayResult.INVALID_PARAMETERS;
						return result;
					}
				} else if(payAction == MPayAction.MP_CANCEL){
					if(paymentInfo.getCancelInfo() != null){
						if(!StringUtil.isNull(this.originalApprNum) && !StringUtil.isNull(this.originalDate)){
							
						} else {
							this.errorMessage = "승인번호와 날짜를 입력해주세요";
							this.payResult = MPayResult.NOTYPE_ERROR;
							return result;
						}
					} else {
						this.errorMessage = "승인번호와 날짜를 입력해주세요";
						this.payResult = MPayResult.INVALID_PARAMETERS;
						return result;
					}
				} else {
					// Any action outside the four handled here is rejected with
					// NOT_EXIST_PARAMETERS.
					this.errorMessage = "잘못된 Action 입니다.";
					this.payResult = MPayResult.NOT_EXIST_PARAMETERS;
					return result;
				}
			} else {
				this.errorMessage = "필수 항목 값이 빠져있습니다.";
				this.payResult = MPayResult.INVALID_PARAMETERS;
				return result;
			}
		} else {
			this.errorMessage = "잘못된 접근.";
			this.payResult = MPayResult.NOTYPE_ERROR;
			return result;
		}
		// Reached only when no branch above returned early.
		result = true;
		
		return result;
	}
	
	/**
	 * Posts the JSON string to url and, on HTTP 200, stores the whole body in responseJson and
	 * returns true. Any other status or any caught exception writes a NETWORK_ERROR and a message
	 * into returnInfo and returns false. The caller must therefore create returnInfo before
	 * calling. A new HttpClient is built for each call.
	 */
	private boolean postJson(String json, String url){
		boolean result = false;
		Log.d("MP", "SendCrashErrorHTTP: " + url);
		HttpClient client = getNewHttpClient();
		HttpPost post = new HttpPost(url);
		String sError = null ;
		StringBuilder builder = new StringBuilder();
		String line = "";
		try {
			// The body is encoded as UTF-8, and the content type declares the same charset to the
			// server.
			StringEntity se = new StringEntity(json, "UTF-8");
			se.setContentType("application/json;charset=UTF-8");
			post.setEntity(se);		
			
			// execute HTTP post request
			HttpResponse httpResponse = client.execute(post);
			int respCd = httpResponse.getStatusLine().getStatusCode();
			// Non-200 replies are not read; a 500 response, for example, leaves errMsg as "Network
			// Error Code :500".
			if (respCd == 200) {
				// LOAD PAGE.
				HttpEntity entity = httpResponse.getEntity();
				InputStream content = entity.getContent();
				BufferedReader reader	= new BufferedReader(new InputStreamReader(content));
				// readLine drops line terminators, so a body spread over several lines is joined
				// into one string; JSON still parses that way.
				while ((line = reader.readLine()) != null){
					builder.append(line);
				}
			} else {
				this.returnInfo.setErrMsg("Network Error Code :" + respCd);
				this.returnInfo.setPayResult(MPayResult.NETWORK_ERROR);
				return result;
			}
		} catch (UnsupportedEncodingException e) {
			sError = e.getMessage();
			this.returnInfo.setErrMsg("Network Error Code :" + sError);
			this.returnInfo.setPayResult(MPayResult.NETWORK_ERROR);
		} catch (ClientProtocolException e) {
			sError = e.getMessage();
			this.returnInfo.setErrMsg("Network Error Code :" + sError);
			this.returnInfo.setPayResult(MPayResult.NETWORK_ERROR);
		} catch (IOException e) {
			sError = e.getMessage();
			this.returnInfo.setErrMsg("Network Error Code :" + sError);
			this.returnInfo.setPayResult(MPayResult.NETWORK_ERROR);
		}
		
		// sError is set only inside the catch blocks. When it is null, the collected body becomes
		// responseJson for the parse method that runs next.
		if(sError != null) {
			Log.e("MP", "!Error SendCrashErrorHTTP: " + sError);
			this.returnInfo.setErrMsg("Network Error Code :" + sError);
			this.returnInfo.setPayResult(MPayResult.NETWORK_ERROR);
		} else {
			Log.d("MP", "End of send log");
			this.responseJson = builder.toString();
			result = true;
		}
		
		return result;
	}
	
	/**
	 * Sends a cancel request with encrypted original-transaction data and parses the reply with
	 * getCancelSaveResultFromJsonString. paymentInfo, its point info, its auth info and the point
	 * number must be non-null, because they are read before validation.
	 */
	@Override
	public ReturnInfoVO reqCancel(PaymentInfoVO paymentInfo, TradeInfoVO tradeInfo) {
		this.returnInfo = new ReturnInfoVO();
		refreshRequestTime();

		PointInfoVO pointInfo = paymentInfo.getPointInfo();

		this.merchantBizNum = pointInfo.getAuthInfo().getAuthBizNo();			//사업자 번호
		this.merchantNum = pointInfo.getAuthInfo().getAuthDptId();				//가맹점번호
		this.authSeqn = pointInfo.getAuthInfo().getAuthSeqn();					//인증일련번호
		this.cardNum = pointInfo.getPointNum();									//OCB 카드번호
		// Without cancel info the original number and date keep whatever an earlier request left.
		// Validation then rejects the call anyway, because cancel info is null.
		if(paymentInfo.getCancelInfo() != null){
			this.originalApprNum = paymentInfo.getCancelInfo().getApprNum();		//원거래 인증번호
			this.originalDate = paymentInfo.getCancelInfo().getApprDate();			//원거래 승인일자
		}
		this.totalAmount = tradeInfo.getTotalAmount();							//승인금액

		// For either of these two merchant numbers memberId gets a fixed value. Otherwise memberId
		// keeps its current value, which starts as an empty string and is never cleared.
		if("20096914".equals(this.merchantNum) || "20096913".equals(this.merchantNum)){
			this.memberId = "O12311";
		}

		// A 13-character value is sent as userId with an empty cardNum; any other length goes as
		// cardNum with an empty userId.
		this.userId = "";
		// Only the length decides. A 13-character value such as "1234567890123" becomes userId
		// with cardNum "", while a 16-character number stays in cardNum with userId "".
		if(this.cardNum.length() == 13){
			this.userId = this.cardNum;
			this.cardNum = "";
		}

		this.vanType = "A";
		this.serviceType = "A1";

		String jsonString = null;

		// Runs after every field is assigned, since validateRequest reads the fields rather than
		// the arguments.
		if(!validateRequest(paymentInfo, tradeInfo, MPayAction.MP_CANCEL)){
			this.returnInfo.setErrMsg(this.errorMessage);
			this.returnInfo.setPayResult(this.payResult);
			return this.returnInfo;
		}

		try {
			JSONObject postObject = new JSONObject();
			// Every value is encrypted separately, empty strings included, while the keys stay
			// plain. authTime and authDate carry the moment of sending, and originalDate carries
			// the cancelled transaction's date.
			postObject.put("vanType", TokenEncoder.encrypt(this.vanType));
			postObject.put("serviceType", TokenEncoder.encrypt(this.serviceType));
			postObject.put("merchantNum", TokenEncoder.encrypt(this.merchantNum));
			postObject.put("merchantBizNum", TokenEncoder.encrypt(this.merchantBizNum));
			postObject.put("authSeqn", TokenEncoder.encrypt(this.authSeqn));
			postObject.put("authTime", TokenEncoder.encrypt(requestTime2));
			postObject.put("authDate", TokenEncoder.encrypt(this.requestDate));
			postObject.put("cardNum", TokenEncoder.encrypt(this.cardNum));
			postObject.put("userId", TokenEncoder.encrypt(this.userId));
			postObject.put("originalPrice", TokenEncoder.encrypt(this.totalAmount));
			postObject.put("originalDate", TokenEncoder.encrypt(this.originalDate));
			postObject.put("originalNum", TokenEncoder.encrypt(this.originalApprNum));
			// statementCode and tradeCode are fixed per request kind (cancel 22/42, pay 11/40,
			// save 01/11, save cancel 21/41). Compare the other req methods before changing any of
			// them.
			postObject.put("statementCode", TokenEncoder.encrypt("22"));
			postObject.put("tradeCode", TokenEncoder.encrypt("42"));
			postObject.put("memberId", TokenEncoder.encrypt(this.memberId));

			jsonString = postObject.toString();

			// A non-empty host name from the auth info is used as the complete request URL,
			// replacing the per-kind default rather than being joined with its path.
			if(!StringUtil.isNull(pointInfo.getAuthInfo().getHostName())){
				this.requestUrl = pointInfo.getAuthInfo().getHostName();
			} else {
				this.requestUrl = this.cancelUsePointUrl;
			}

			// On failure postJson has already written the error into returnInfo, so the method
			// just returns it.
			if(!postJson(jsonString, this.requestUrl)){
				return this.returnInfo;
			}

			// The parser sets the success or error result in returnInfo itself; the boolean only
			// decides the early return.
			if(!getCancelSaveResultFromJsonString()){
				return this.returnInfo;
			}

		} catch (Exception e) {
			// Catches what the steps above throw, such as a JSON or encryption failure, and
			// reports it as PARSING_ERROR. responseJson may still hold a previous request's body,
			// or null, when the failure happens before postJson.
			this.returnInfo.setErrMsg("parsing Error :" + this.responseJson); 
			this.returnInfo.setPayResult(MPayResult.PARSING_ERROR);
			return this.returnInfo;
		}

		return this.returnInfo;
	}

	/**
	 * The one-argument form returns null; an inquiry result comes only from the two-argument form.
	 */
	@Override
	public ReturnInfoVO reqInquiry(PaymentInfoVO paymentInfo) {
		return null;
	}
	/**
	 * Asks for the card's point balance and parses the reply with getInquiryResultFromJsonString.
	 * It skips refreshRequestTime because the inquiry body carries no date or time. The same
	 * non-null preconditions as the other req methods apply.
	 */
	@Override
	public ReturnInfoVO reqInquiry(PaymentInfoVO paymentInfo, TradeInfoVO tradeInfo) {
		this.returnInfo = new ReturnInfoVO();

		PointInfoVO pointInfo = paymentInfo.getPointInfo();

		this.merchantBizNum = pointInfo.getAuthInfo().getAuthBizNo();		//사업자 번호
		this.merchantNum = pointInfo.getAuthInfo().getAuthDptId();			//가맹점번호
		this.authSeqn = pointInfo.getAuthInfo().getAuthSeqn();				//인증일련번호
		this.cardNum = pointInfo.getPointNum();								//OCB 카드번호
		this.password = pointInfo.getAuthInfo().getAuthPasswd();			//인증 비밀번호

		//인증 타입 기본값은 R1
		this.authType = "R1";


		// Inquiry therefore always sends an empty password, whatever the auth info held.
		this.password = "";

		//무조건 13자리 입력받는 경우는 ID 이다
		this.userId = "";
		// A 13-character value switches authType from R1 to R2 and is sent as userId. For example,
		// "1234567890123" goes out with authType R2, userId set and cardNum "".
		if(this.cardNum.length() == 13){
			this.authType = "R2";
			this.userId = this.cardNum;
			this.cardNum = "";
		}

		this.serviceType = "A1";
		this.vanType = "A";

		String jsonString = null;

		// Uses the inquiry rules, which accept either cardNum or userId.
		if(!validateRequest(paymentInfo, tradeInfo, MPayAction.MP_INQUIRY)){
			this.returnInfo.setErrMsg(this.errorMessage);
			this.returnInfo.setPayResult(this.payResult);
			return this.returnInfo;
		}

		try {
			JSONObject postObject = new JSONObject();
			postObject.put("merchantNum", TokenEncoder.encrypt(this.merchantNum));
			postObject.put("merchantBizNum", TokenEncoder.encrypt(this.merchantBizNum));
			postObject.put("authSeqn", TokenEncoder.encrypt(this.authSeqn));
			postObject.put("cardNum", TokenEncoder.encrypt(this.cardNum));
			postObject.put("serviceType", TokenEncoder.encrypt(this.serviceType));
			postObject.put("authType", TokenEncoder.encrypt(this.authType));
			postObject.put("vanType", TokenEncoder.encrypt(this.vanType));
			postObject.put("password", TokenEncoder.encrypt(this.password));
			postObject.put("userId", TokenEncoder.encrypt(this.userId));

			jsonString = postObject.toString();

			if(!StringUtil.isNull(pointInfo.getAuthInfo().getHostName())){
				this.requestUrl = pointInfo.getAuthInfo().getHostName();
			} else {
				this.requestUrl = this.inquiryPointUrl;
			}

			// The URL falls back to inquiryPointUrl only when the auth info has no host name.
			if(!postJson(jsonString, this.requestUrl)){
				return this.returnInfo;
			}

			if(!getInquiryResultFromJsonString()){
				return this.returnInfo;
			}

			Log.i("JsonString :", jsonString);
		} catch (Exception e) {
			this.returnInfo.setErrMsg("parsing Error :" + this.responseJson); 
			this.returnInfo.setPayResult(MPayResult.PARSING_ERROR);
			return this.returnInfo;
		}
		return this.returnInfo;
	}

	/**
	 * Sends a point-use request with card number, password and amount, and parses the reply with
	 * getPayResultFromJsonString. Unlike the other kinds, it never moves a 13-character value into
	 * userId.
	 */
	public ReturnInfoVO reqPay(PaymentInfoVO paymentInfo, TradeInfoVO tradeInfo) {

		this.returnInfo = new ReturnInfoVO();
		refreshRequestTime();

		PointInfoVO pointInfo = paymentInfo.getPointInfo();

		this.merchantBizNum = pointInfo.getAuthInfo().getAuthBizNo();	//사업자 번호
		this.merchantNum = pointInfo.getAuthInfo().getAuthDptId();		//가맹점번호
		this.authSeqn = pointInfo.getAuthInfo().getAuthSeqn();			//인증일련번호
		this.cardNum = pointInfo.getPointNum();							//OCB 카드번호
		this.password = pointInfo.getPointAuthNum();					//OCB 비밀번호
		this.authSeqn = pointInfo.getAuthInfo().getAuthSeqn();			//인증일련번호
		// refreshRequestTime has just run, so originalDate and authTime hold this request's date
		// and time, and they are sent as authDate and authTime.
		this.originalDate = this.requestDate;
		this.authTime = this.requestTime2;
		this.totalAmount = tradeInfo.getTotalAmount();					//승인금액

		String jsonString = null;

		// The URL is chosen before validation here, unlike the other req methods; a failed
		// validation simply leaves it unused.
		if(!StringUtil.isNull(pointInfo.getAuthInfo().getHostName())){
			this.requestUrl = pointInfo.getAuthInfo().getHostName();
		} else {
			this.requestUrl = this.usePointUrl;
		}

		if("20096914".equals(this.merchantNum) || "20096913".equals(this.merchantNum)){
			this.memberId = "O12311";
		}

		//Pay에서는 무조건 R1만 나가야한다.
		this.authType = "R1";

		//R1에서는 UserId는 무조건 빠져야한다
		this.userId = "";

		this.serviceType = "A1";
		this.vanType = "A";

		// Pay rules require both cardNum and password, so an empty point auth number stops the
		// request here.
		if(!validateRequest(paymentInfo, tradeInfo, MPayAction.MP_PAY)){
			this.returnInfo.setErrMsg(this.errorMessage);
			this.returnInfo.setPayResult(this.payResult);
			return this.returnInfo;
		}

		try {
			JSONObject postObject = new JSONObject();
			postObject.put("merchantNum", TokenEncoder.encrypt(this.merchantNum));
			postObject.put("merchantBizNum", TokenEncoder.encrypt(this.merchantBizNum));
			postObject.put("authSeqn", TokenEncoder.encrypt(this.authSeqn));
			postObject.put("vanType", TokenEncoder.encrypt(this.vanType));
			postObject.put("serviceType", TokenEncoder.encrypt(this.serviceType));
			postObject.put("cardNum", TokenEncoder.encrypt(this.cardNum));
			postObject.put("userId", TokenEncoder.encrypt(this.userId));
			postObject.put("password", TokenEncoder.encrypt(this.password));
			postObject.put("authDate", TokenEncoder.encrypt(this.originalDate));
			postObject.put("authTime", TokenEncoder.encrypt(this.authTime));
			postObject.put("price", TokenEncoder.encrypt(this.totalAmount));
			// Pay also sends payTypeCode "08"; save sends "01".
			postObject.put("statementCode", TokenEncoder.encrypt("11"));
			postObject.put("tradeCode", TokenEncoder.encrypt("40"));
			postObject.put("payTypeCode", TokenEncoder.encrypt("08"));
			postObject.put("memberId", TokenEncoder.encrypt(this.memberId));

			jsonString = postObject.toString();

			if(!postJson(jsonString, this.requestUrl)){
				return this.returnInfo;
			}

			// getPayResultFromJsonString also copies the fee fields into the result.
			if(!getPayResultFromJsonString()){
				return this.returnInfo;
			}
		} catch (Exception e) {
			this.returnInfo.setErrMsg("parsing Error :" + this.responseJson); 
			this.returnInfo.setPayResult(MPayResult.PARSING_ERROR);
			return this.returnInfo;
		}
		return this.returnInfo;
	}

	/**
	 * Sends a save-cancel request and parses the reply with getSaveResultFromJsonString. It copies
	 * the same fields as reqCancel, but its body adds receiptType and cancelCode and uses a
	 * different statement and trade code.
	 */
	@Override
	public ReturnInfoVO reqSaveCancel(PaymentInfoVO paymentInfo, TradeInfoVO tradeInfo) {
		this.returnInfo = new ReturnInfoVO();
		refreshRequestTime();

		PointInfoVO pointInfo = paymentInfo.getPointInfo();

		this.merchantBizNum = pointInfo.getAuthInfo().getAuthBizNo();		//사업자 번호
		this.merchantNum = pointInfo.getAuthInfo().getAuthDptId();			//가맹점번호
		this.authSeqn = pointInfo.getAuthInfo().getAuthSeqn();				//인증일련번호
		this.cardNum = pointInfo.getPointNum();								//OCB 카드번호
		if(paymentInfo.getCancelInfo() != null){
			this.originalApprNum = paymentInfo.getCancelInfo().getApprNum();	//원거래 인증번호
			this.originalDate = paymentInfo.getCancelInfo().getApprDate();		//원거래 승인일자
		}
		this.totalAmount = tradeInfo.getTotalAmount();						//승인금액

		if("20096914".equals(this.merchantNum) || "20096913".equals(this.merchantNum)){
			this.memberId = "O12311";
		}

		this.userId = "";
		if(this.cardNum.length() == 13){
			this.userId = this.cardNum;
			this.cardNum = "";
		}

		this.serviceType = "A1";
		this.vanType = "A";

		String jsonString = null;

		// Validated with the MP_CANCEL rules, so cancel info with an approval number and date is
		// required.
		if(!validateRequest(paymentInfo, tradeInfo, MPayAction.MP_CANCEL)){
			this.returnInfo.setErrMsg(this.errorMessage);
			this.returnInfo.setPayResult(this.payResult);
			return this.returnInfo;
		}

		try {
			JSONObject postObject = new JSONObject();
			postObject.put("merchantNum", TokenEncoder.encrypt(this.merchantNum));
			postObject.put("merchantBizNum", TokenEncoder.encrypt(this.merchantBizNum));
			postObject.put("authSeqn", TokenEncoder.encrypt(this.authSeqn));
			postObject.put("vanType", TokenEncoder.encrypt(this.vanType));
			postObject.put("serviceType", TokenEncoder.encrypt(this.serviceType));
			postObject.put("authTime", TokenEncoder.encrypt(this.requestTime2));
			postObject.put("authDate", TokenEncoder.encrypt(this.requestDate));
			postObject.put("cardNum", TokenEncoder.encrypt(this.cardNum));
			postObject.put("userId", TokenEncoder.encrypt(this.userId));
			postObject.put("originalPrice", TokenEncoder.encrypt(this.totalAmount));
			postObject.put("originalDate", TokenEncoder.encrypt(this.originalDate));
			postObject.put("originalNum", TokenEncoder.encrypt(this.originalApprNum));
			postObject.put("statementCode", TokenEncoder.encrypt("21"));
			postObject.put("tradeCode", TokenEncoder.encrypt("41"));
			postObject.put("memberId", TokenEncoder.encrypt(this.memberId));
			postObject.put("receiptType", TokenEncoder.encrypt("1"));
			// cancelCode is always sent as the encryption of an empty string.
			postObject.put("cancelCode", TokenEncoder.encrypt(""));

			jsonString = postObject.toString();

			if(!StringUtil.isNull(pointInfo.getAuthInfo().getHostName())){
				this.requestUrl = pointInfo.getAuthInfo().getHostName();
			} else {
				this.requestUrl = this.cancelSavePointUrl;
			}

			if(!postJson(jsonString, this.requestUrl)){
				return this.returnInfo;
			}

			// On success this parser also fills addedPoint and the fee fields from the reply.
			if(!getSaveResultFromJsonString()){
				return this.returnInfo;
			}

			Log.i("JsonString :", jsonString);
		} catch (Exception e) {
			this.returnInfo.setErrMsg("parsing Error :" + this.responseJson); 
			this.returnInfo.setPayResult(MPayResult.PARSING_ERROR);
			return this.returnInfo;
		}

		return this.returnInfo;
	}

	/**
	 * Sends a point-save request for the total amount and parses the reply with
	 * getSaveResultFromJsonString. A 13-character value goes out as userId, and the body adds
	 * receiptType "1" and userType "0".
	 */
	@Override
	public ReturnInfoVO reqSave(PaymentInfoVO paymentInfo, TradeInfoVO tradeInfo) {
		this.returnInfo = new ReturnInfoVO();
		refreshRequestTime();

		PointInfoVO pointInfo = paymentInfo.getPointInfo();

		this.merchantBizNum = pointInfo.getAuthInfo().getAuthBizNo();	//사업자 번호
		this.merchantNum = pointInfo.getAuthInfo().getAuthDptId();		//가맹점번호
		this.authSeqn = pointInfo.getAuthInfo().getAuthSeqn();			//인증일련번호
		this.cardNum = pointInfo.getPointNum();							//OCB 카드번호
		// These copies match the requestDate and requestTime2 values that the body sends directly,
		// because both come from the same refreshRequestTime call.
		this.originalDate = this.requestDate;
		this.authTime = this.requestTime2;
		this.totalAmount = tradeInfo.getTotalAmount();					//승인금액

		if("20096914".equals(this.merchantNum) || "20096913".equals(this.merchantNum)){
			this.memberId = "O12311";
		}

		//무조건 13자리 입력받는 경우는 ID 이다
		this.userId = "";
		if(this.cardNum.length() == 13){
			this.userId = this.cardNum;
			this.cardNum = "";
		}

		this.serviceType = "A1";
		this.vanType = "A";

		String jsonString = null;

		// Save rules need a card number or userId plus a non-empty total amount.
		if(!validateRequest(paymentInfo, tradeInfo, MPayAction.MP_SAVE)){
			this.returnInfo.setErrMsg(this.errorMessage);
			this.returnInfo.setPayResult(this.payResult);
			return this.returnInfo;
		}

		try {
			JSONObject postObject = new JSONObject();
			postObject.put("merchantNum", TokenEncoder.encrypt(this.merchantNum));
			postObject.put("merchantBizNum", TokenEncoder.encrypt(this.merchantBizNum));
			postObject.put("authSeqn", TokenEncoder.encrypt(this.authSeqn));
			postObject.put("vanType", TokenEncoder.encrypt(this.vanType));
			postObject.put("serviceType", TokenEncoder.encrypt(this.serviceType));
			postObject.put("authDate", TokenEncoder.encrypt(this.requestDate));
			postObject.put("authTime", TokenEncoder.encrypt(this.requestTime2));
			postObject.put("cardNum", TokenEncoder.encrypt(this.cardNum));
			postObject.put("userId", TokenEncoder.encrypt(this.userId));
			postObject.put("price", TokenEncoder.encrypt(this.totalAmount));
			postObject.put("statementCode", TokenEncoder.encrypt("01"));
			postObject.put("tradeCode", TokenEncoder.encrypt("11"));
			postObject.put("payTypeCode", TokenEncoder.encrypt("01"));
			postObject.put("memberId", TokenEncoder.encrypt(this.memberId));
			postObject.put("receiptType", TokenEncoder.encrypt("1"));
			postObject.put("userType", TokenEncoder.encrypt("0"));

			jsonString = postObject.toString();

			if(!StringUtil.isNull(pointInfo.getAuthInfo().getHostName())){
				this.requestUrl = pointInfo.getAuthInfo().getHostName();
			} else {
				this.requestUrl = this.savePointUrl;
			}

			if(!postJson(jsonString, this.requestUrl)){
				return this.returnInfo;
			}

			if(!getSaveResultFromJsonString()){
				return this.returnInfo;
			}

			Log.i("JsonString :", jsonString);
		} catch (Exception e) {
			this.returnInfo.setErrMsg("parsing Error :" + this.responseJson); 
			this.returnInfo.setPayResult(MPayResult.PARSING_ERROR);
			return this.returnInfo;
		}
		return this.returnInfo;
	}

	/**
	 * Maps a pay reply in responseJson into returnInfo and returns true only on success. It
	 * returns true when the decrypted result flag equals "1". If that flag is not "1" and the
	 * plain resultMessage is "SUCCESS", the result is AUTH_ERROR with the decrypted msg1. Any
	 * other flag and message gives NETWORK_ERROR with the raw resultMessage.
	 */
	public boolean getPayResultFromJsonString(){
		boolean result = false;

		ResultPointVO tmpPointResult = new ResultPointVO();
		ResultAuthVO tmpResultAuth = new ResultAuthVO();

		try {
			// Gson returns null for a null or empty string, so a missing body throws on the next
			// line and ends in PARSING_ERROR.
			OCBPayResponseVo responseVo = new Gson().fromJson(this.responseJson, OCBPayResponseVo.class);
			if("1".equals(TokenEncoder.decrypt(responseVo.isResult()))){
				//성공
				tmpResultAuth.setAuthNum(TokenEncoder.decrypt(responseVo.getAuthNum()));
				tmpResultAuth.setAuthDate(TokenEncoder.decrypt(responseVo.getAuthDate()));
				tmpResultAuth.setAuthTime(TokenEncoder.decrypt(responseVo.getAuthTime()));

				// The two decrypted messages are joined with a colon; msg1 "A" and msg2 "B" become
				// "A:B".
				tmpPointResult.setResultMsg(TokenEncoder.decrypt(responseVo.getMsg1()) + ":" + TokenEncoder.decrypt(responseVo.getMsg2()));
				tmpPointResult.setUsablePoint(TokenEncoder.decrypt(responseVo.getUsablePoint1()));
				tmpPointResult.setSavedPoint(TokenEncoder.decrypt(responseVo.getSavedPoint1()));
				tmpPointResult.setFee(TokenEncoder.decrypt(responseVo.getFee1()));
				tmpPointResult.setPointComp(TokenEncoder.decrypt(responseVo.getPointType1()));
				tmpPointResult.setUsablePoint2(TokenEncoder.decrypt(responseVo.getUsablePoint2()));
				tmpPointResult.setSavedPoint2(TokenEncoder.decrypt(responseVo.getSavedPoint2()));
				tmpPointResult.setFee2(TokenEncoder.decrypt(responseVo.getFee2()));
				tmpPointResult.setPointComp2(TokenEncoder.decrypt(responseVo.getPointType2()));

				tmpPointResult.setResultAuth(tmpResultAuth);

				this.returnInfo.setResultPoint(tmpPointResult);
				this.returnInfo.setPayResult(MPayResult.SUCCESS);
				this.returnInfo.setPayType(MPayType.MP_POINT_OCB);

				result = true;
			} else {
				// resultMessage is compared without decryption, unlike every other reply field
				// read here.
				if("SUCCESS".equals(responseVo.getResultMessage())){
					this.returnInfo.setPayResult(MPayResult.AUTH_ERROR);
					this.returnInfo.setPayType(MPayType.MP_POINT_OCB);
					this.returnInfo.setErrMsg(TokenEncoder.decrypt(responseVo.getMsg1()));
				} else {
					this.returnInfo.setPayResult(MPayResult.NETWORK_ERROR);
					this.returnInfo.setPayType(MPayType.MP_POINT_OCB);
					this.returnInfo.setErrMsg(responseVo.getResultMessage());
				}
			}
		} catch (Exception e) {
			// Any exception, including a failed decrypt or a null response object, is reported as
			// PARSING_ERROR, and the method returns false.
			e.printStackTrace();
			Log.e("", e + "Failed to download file");
			this.returnInfo.setErrMsg("OCB Data Parsing Error");
			this.returnInfo.setPayResult(MPayResult.PARSING_ERROR);
		}
		return result;
	}

	/**
	 * Same mapping as getPayResultFromJsonString, but reads an OCBPayCancelResponseVo and copies
	 * no fee fields.
	 */
	public boolean getCancelPayResultFromJsonString(){
		boolean result = false;

		ResultPointVO tmpPointResult = new ResultPointVO();
		ResultAuthVO tmpResultAuth = new ResultAuthVO();

		try {
			OCBPayCancelResponseVo responseVo = new Gson().fromJson(this.responseJson, OCBPayCancelResponseVo.class);
			if("1".equals(TokenEncoder.decrypt(responseVo.isResult()))){
				//성공
				tmpResultAuth.setAuthDate(TokenEncoder.decrypt(responseVo.getAuthDate()));
				tmpResultAuth.setAuthTime(TokenEncoder.decrypt(responseVo.getAuthTime()));
				tmpResultAuth.setAuthNum(TokenEncoder.decrypt(responseVo.getAuthNum()));

				tmpPointResult.setResultMsg(TokenEncoder.decrypt(responseVo.getMsg1()) + ":" + TokenEncoder.decrypt(responseVo.getMsg2()));
				tmpPointResult.setUsablePoint(TokenEncoder.decrypt(responseVo.getUsablePoint1()));
				tmpPointResult.setSavedPoint(TokenEncoder.decrypt(responseVo.getSavedPoint1()));
				tmpPointResult.setPointComp(TokenEncoder.decrypt(responseVo.getPointType1()));
				tmpPointResult.setUsablePoint2(TokenEncoder.decrypt(responseVo.getUsablePoint2()));
				tmpPointResult.setSavedPoint2(TokenEncoder.decrypt(responseVo.getSavedPoint2()));
				tmpPointResult.setPointComp2(TokenEncoder.decrypt(responseVo.getPointType2()));

				tmpPointResult.setResultAuth(tmpResultAuth);

				this.returnInfo.setResultPoint(tmpPointResult);
				this.returnInfo.setPayResult(MPayResult.SUCCESS);
				this.returnInfo.setPayType(MPayType.MP_POINT_OCB);

				result = true;
			} else {
				if("SUCCESS".equals(responseVo.getResultMessage())){
					this.returnInfo.setPayResult(MPayResult.AUTH_ERROR);
					this.returnInfo.setPayType(MPayType.MP_POINT_OCB);
					this.returnInfo.setErrMsg(TokenEncoder.decrypt(responseVo.getMsg1()));
				} else {
					this.returnInfo.setPayResult(MPayResult.NETWORK_ERROR);
					this.returnInfo.setPayType(MPayType.MP_POINT_OCB);
					this.returnInfo.setErrMsg(responseVo.getResultMessage());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("", e + "Failed to download file");
			this.returnInfo.setErrMsg("OCB Data Parsing Error");
			this.returnInfo.setPayResult(MPayResult.PARSING_ERROR);
		}
		return result;
	}

	/**
	 * Parses the reply for reqCancel with the same success and error rules as
	 * getPayResultFromJsonString, reading OCBSaveCancelResponseVo. It copies the auth date, time
	 * and number plus both sets of point fields, without fees.
	 */
	public boolean getCancelSaveResultFromJsonString(){
		boolean result = false;

		ResultPointVO tmpPointResult = new ResultPointVO();
		ResultAuthVO tmpResultAuth = new ResultAuthVO();

		try {
			OCBSaveCancelResponseVo responseVo = new Gson().fromJson(this.responseJson, OCBSaveCancelResponseVo.class);
			if("1".equals(TokenEncoder.decrypt(responseVo.isResult()))){
				//성공
				tmpResultAuth.setAuthDate(TokenEncoder.decrypt(responseVo.getAuthDate()));
				tmpResultAuth.setAuthTime(TokenEncoder.decrypt(responseVo.getAuthTime()));
				tmpResultAuth.setAuthNum(TokenEncoder.decrypt(responseVo.getAuthNum()));

				tmpPointResult.setResultMsg(TokenEncoder.decrypt(responseVo.getMsg1()) + ":" + TokenEncoder.decrypt(responseVo.getMsg2()));
				tmpPointResult.setUsablePoint(TokenEncoder.decrypt(responseVo.getUsablePoint1()));
				tmpPointResult.setSavedPoint(TokenEncoder.decrypt(responseVo.getSavedPoint1()));
				tmpPointResult.setPointComp(TokenEncoder.decrypt(responseVo.getPointType1()));
				tmpPointResult.setUsablePoint2(TokenEncoder.decrypt(responseVo.getUsablePoint2()));
				tmpPointResult.setSavedPoint2(TokenEncoder.decrypt(responseVo.getSavedPoint2()));
				tmpPointResult.setPointComp2(TokenEncoder.decrypt(responseVo.getPointType2()));

				tmpPointResult.setResultAuth(tmpResultAuth);

				this.returnInfo.setResultPoint(tmpPointResult);
				this.returnInfo.setPayResult(MPayResult.SUCCESS);
				this.returnInfo.setPayType(MPayType.MP_POINT_OCB);

				result = true;
			} else {
				if("SUCCESS".equals(responseVo.getResultMessage())){
					this.returnInfo.setPayResult(MPayResult.AUTH_ERROR);
					this.returnInfo.setPayType(MPayType.MP_POINT_OCB);
					this.returnInfo.setErrMsg(TokenEncoder.decrypt(responseVo.getMsg1()));
				} else {
					this.returnInfo.setPayResult(MPayResult.NETWORK_ERROR);
					this.returnInfo.setPayType(MPayType.MP_POINT_OCB);
					this.returnInfo.setErrMsg(responseVo.getResultMessage());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("", e + "Failed to download file");
			this.returnInfo.setErrMsg("OCB Data Parsing Error");
			this.returnInfo.setPayResult(MPayResult.PARSING_ERROR);
		}
		return result;
	}

	/**
	 * Parses save and save-cancel replies through OCBPayResponseVo. It is the only parser that
	 * fills addedPoint, taken from tradePoint1, and it also copies the fee fields.
	 */
	public boolean getSaveResultFromJsonString(){
		boolean result = false;

		ResultPointVO tmpPointResult = new ResultPointVO();
		ResultAuthVO tmpResultAuth = new ResultAuthVO();
		try {
			OCBPayResponseVo responseVo = new Gson().fromJson(this.responseJson, OCBPayResponseVo.class);
			if("1".equals(TokenEncoder.decrypt(responseVo.isResult()))){
				//성공
				tmpResultAuth.setAuthDate(TokenEncoder.decrypt(responseVo.getAuthDate()));
				tmpResultAuth.setAuthTime(TokenEncoder.decrypt(responseVo.getAuthTime()));
				tmpResultAuth.setAuthNum(TokenEncoder.decrypt(responseVo.getAuthNum()));

				tmpPointResult.setResultMsg(TokenEncoder.decrypt(responseVo.getMsg1()) + ":" + TokenEncoder.decrypt(responseVo.getMsg2()));
				tmpPointResult.setAddedPoint(TokenEncoder.decrypt(responseVo.getTradePoint1()));
				tmpPointResult.setUsablePoint(TokenEncoder.decrypt(responseVo.getUsablePoint1()));
				tmpPointResult.setSavedPoint(TokenEncoder.decrypt(responseVo.getSavedPoint1()));
				tmpPointResult.setFee(TokenEncoder.decrypt(responseVo.getFee1()));
				tmpPointResult.setPointComp(TokenEncoder.decrypt(responseVo.getPointType1()));
				tmpPointResult.setUsablePoint2(TokenEncoder.decrypt(responseVo.getUsablePoint2()));
				tmpPointResult.setSavedPoint2(TokenEncoder.decrypt(responseVo.getSavedPoint2()));
				tmpPointResult.setFee2(TokenEncoder.decrypt(responseVo.getFee2()));
				tmpPointResult.setPointComp2(TokenEncoder.decrypt(responseVo.getPointType2()));

				tmpPointResult.setResultAuth(tmpResultAuth);

				this.returnInfo.setResultPoint(tmpPointResult);
				this.returnInfo.setPayResult(MPayResult.SUCCESS);
				this.returnInfo.setPayType(MPayType.MP_POINT_OCB);

				result = true;
			} else {
				if("SUCCESS".equals(responseVo.getResultMessage())){
					this.returnInfo.setPayResult(MPayResult.AUTH_ERROR);
					this.returnInfo.setPayType(MPayType.MP_POINT_OCB);
					this.returnInfo.setErrMsg(TokenEncoder.decrypt(responseVo.getMsg1()));
				} else {
					this.returnInfo.setPayResult(MPayResult.NETWORK_ERROR);
					this.returnInfo.setPayType(MPayType.MP_POINT_OCB);
					this.returnInfo.setErrMsg(responseVo.getResultMessage());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("", e + "Failed to download file");
			this.returnInfo.setErrMsg("OCB Data Parsing Error");
			this.returnInfo.setPayResult(MPayResult.PARSING_ERROR);
		}
		return result;
	}
	/**
	 * Parses an inquiry reply into usable and saved points plus the isSave and isService flags.
	 * The error paths are the same as in the other parsers.
	 */
	public boolean getInquiryResultFromJsonString(){
		boolean result = false;

		ResultPointVO tmpPointResult = new ResultPointVO();
		ResultAuthVO tmpResultAuth = new ResultAuthVO();

		try {
			OCBInquiryResponseVo responseVo = new Gson().fromJson(this.responseJson, OCBInquiryResponseVo.class);
			if("1".equals(TokenEncoder.decrypt(responseVo.isResult()))){
				//성공
				tmpPointResult.setResultMsg(TokenEncoder.decrypt(responseVo.getMsg1()) + ":" + TokenEncoder.decrypt(responseVo.getMsg2()));
				tmpPointResult.setUsablePoint(TokenEncoder.decrypt(responseVo.getUsablePoint1()));
				tmpPointResult.setSavedPoint(TokenEncoder.decrypt(responseVo.getSavedPoint1()));
				tmpPointResult.setIsSave(TokenEncoder.decrypt(responseVo.getIsSave()));
				tmpPointResult.setIsService(TokenEncoder.decrypt(responseVo.getIsService()));

				// The attached ResultAuthVO stays empty, because an inquiry reply yields no auth
				// data here.
				tmpPointResult.setResultAuth(tmpResultAuth);
				this.returnInfo.setResultPoint(tmpPointResult);
				this.returnInfo.setPayResult(MPayResult.SUCCESS);
				this.returnInfo.setPayType(MPayType.MP_POINT_OCB);

				result = true;
			} else {
				if("SUCCESS".equals(responseVo.getResultMessage())){
					this.returnInfo.setPayResult(MPayResult.AUTH_ERROR);
					this.returnInfo.setPayType(MPayType.MP_POINT_OCB);
					this.returnInfo.setErrMsg(TokenEncoder.decrypt(responseVo.getMsg1()));
				} else {
					this.returnInfo.setPayResult(MPayResult.NETWORK_ERROR);
					this.returnInfo.setPayType(MPayType.MP_POINT_OCB);
					this.returnInfo.setErrMsg(responseVo.getResultMessage());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("", e + "Failed to download file");
			this.returnInfo.setErrMsg("OCB Data Parsing Error");
			this.returnInfo.setPayResult(MPayResult.PARSING_ERROR);
		}
		return result;
	}


	/**
	 * Default endpoints, one per request kind, each passed through MPConfig.getServerUrl while the
	 * instance is built. A req method uses one only when the auth info has no host name.
	 */
	private String usePointUrl = MPConfig.getServerUrl("https://203.0.113.60/api/ocb/usePoint");
	private String cancelUsePointUrl = MPConfig.getServerUrl("https://203.0.113.60/api/ocb/cancelUsePoint");
	private String savePointUrl = MPConfig.getServerUrl("https://203.0.113.60/api/ocb/savePoint");
	private String cancelSavePointUrl = MPConfig.getServerUrl("https://203.0.113.60/api/ocb/cancelSavePoint");
	private String inquiryPointUrl = MPConfig.getServerUrl("https://203.0.113.60/api/ocb/inquiryPoint");

	/**
	 * Builds an HTTP/1.1 client with UTF-8 content charset that handles plain http on port 80 and
	 * https on 443 through the platform's default SSL socket factory.
	 */
	public HttpClient getNewHttpClient() {
		HttpClient result = null;
		try {
			SSLSocketFactory sf = SSLSocketFactory.getSocketFactory();

			HttpParams params = new BasicHttpParams();
			HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
			HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);

			SchemeRegistry registry = new SchemeRegistry();
			registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
			registry.register(new Scheme("https", sf, 443));

			// The thread-safe connection manager belongs to this client only, since postJson
			// creates a new client for every request.
			ClientConnectionManager ccm = new ThreadSafeClientConnManager(params, registry);
			result = new DefaultHttpClient(ccm, params);
		} catch (Exception e) {
			// If building the configured client throws, a default DefaultHttpClient is returned
			// instead, so the method never returns null.
			result = new DefaultHttpClient();
		}
		return result;
	}
}
